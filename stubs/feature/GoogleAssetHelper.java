// Stands in for Play Asset Delivery (the store's asset packs). No store is here, so it holds no pack:
// downloading one fails with Play's PACK_UNAVAILABLE, and no pack has a path or a size.
package feature;

import com.common.route.other.GoogleAssetDownloadCallBack;

public class GoogleAssetHelper {
    /** Play's AssetPackErrorCode.PACK_UNAVAILABLE. */
    private static final int PACK_UNAVAILABLE = -2;

    public static void download(String name, GoogleAssetDownloadCallBack callBack) {
        callBack.downloadFailCallBack(name, PACK_UNAVAILABLE);
    }

    /** Where a downloaded pack lies: "", none is downloaded. */
    public static String getAssetPath(String name) {
        return "";
    }

    public static long getTotalSize(String name) {
        return 0;
    }

    public static long getDownloadSize(String name) {
        return 0;
    }
}
