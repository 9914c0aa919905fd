/*
 * Static wrapper that routes photo-picker launcher registration and album or camera picks to a
 * PhotoPickProvider found through ServiceRouter, doing nothing when none is registered.
 */
package analytics;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import router.ServiceRouter;

public class PhotoPickHelper {

    private static PhotoPickProvider provider;

    public static void unregisterLauncher(Activity activity) {
        if (getProvider() != null) {
            provider.unregisterPickLauncher(activity);
        }
    }

    public static void pickFromAlbum(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            provider.pickPicFromAlbum(activity, true, callBack);
        }
    }

    /**
     * Caches the provider after the first non-null lookup. The public methods call this first and
     * then read the field it filled.
     */
    private static PhotoPickProvider getProvider() {
        if (provider == null) {
            provider = ServiceRouter.getInstance().getService(PhotoPickProvider.class);
        }
        return provider;
    }

    public static void registerLauncher(Activity activity) {
        if (getProvider() != null) {
            provider.registerPickLauncher(activity);
        }
    }

    public static void pickFromCamera(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            provider.pickPicFromCamera(activity, true, callBack);
        }
    }
}
