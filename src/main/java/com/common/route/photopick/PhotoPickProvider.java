package com.common.route.photopick;

import android.app.Activity;

/**
 * The photo-pick module: takes a picture with the camera or chooses one from the album.
 */
public interface PhotoPickProvider {
    void registerPickLauncher(Activity activity);

    void unregisterPickLauncher(Activity activity);

    void pickPicFromCamera(Activity activity, boolean flag, PhotoPickCallBack callBack);

    void pickPicFromAlbum(Activity activity, boolean flag, PhotoPickCallBack callBack);
}
