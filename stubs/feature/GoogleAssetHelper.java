// Stands in for Play Asset Delivery (the store's asset packs). No store is here: the packs it knows
// are the ones it was given (addPack: name, the folder they land in, their size). Downloading a known
// pack completes at once (progress to its full size, then success with its path); an unknown pack
// fails with Play's PACK_UNAVAILABLE.
package feature;

import com.common.route.other.GoogleAssetDownloadCallBack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleAssetHelper {
    /** Play's AssetPackErrorCode.PACK_UNAVAILABLE. */
    private static final int PACK_UNAVAILABLE = -2;

    private static final Map<String, String> paths = new HashMap<>();
    private static final Map<String, Long> sizes = new HashMap<>();
    private static final Set<String> downloaded = new HashSet<>();

    /** A pack the store holds for this app. */
    public static synchronized void addPack(String name, String path, long size) {
        paths.put(name, path);
        sizes.put(name, size);
    }

    public static void download(String name, GoogleAssetDownloadCallBack callBack) {
        String path;
        long size;
        synchronized (GoogleAssetHelper.class) {
            path = paths.get(name);
            size = getTotalSize(name);
            if (path != null) {
                downloaded.add(name);
            }
        }
        if (path == null) {
            callBack.downloadFailCallBack(name, PACK_UNAVAILABLE);
            return;
        }
        callBack.downloadScheduleCallBack(name, size, size);
        callBack.downloadSuccessCallBack(name, path);
    }

    /** Where a downloaded pack lies, "" before it is downloaded. */
    public static synchronized String getAssetPath(String name) {
        return downloaded.contains(name) ? paths.get(name) : "";
    }

    public static synchronized long getTotalSize(String name) {
        Long size = sizes.get(name);
        return size == null ? 0 : size;
    }

    public static synchronized long getDownloadSize(String name) {
        return downloaded.contains(name) ? getTotalSize(name) : 0;
    }
}
