/*
 * Implements PhotoPickProvider with startActivityForResult. A pick stores its callback in one
 * static slot; onActivityResult, fed by the game activity, takes that callback out and calls it
 * with a cache file path. Only one pick can wait at a time: a new pick replaces the waiting
 * callback, and no callback is made on cancel or failure.
 */
package com.common.route.photopick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.util.GameLogger;
import filepicker.FilePicker;

/**
 * The photo-pick module the program registers: the system camera or album opens through an intent,
 * and the picture is kept in the app's cache, whose path the callback receives. The game activity
 * hands its onActivityResult to {@link #onActivityResult}.
 */
public class IntentPhotoPickProvider implements PhotoPickProvider {
    private static final String TAG = "COM-PhotoPick";
    static final int REQUEST_CAMERA = 6070;
    static final int REQUEST_ALBUM = 6071;

    /**
     * Static so that the static result method can find it; unregisterPickLauncher clears it,
     * dropping any result that arrives later.
     */
    private static PhotoPickCallBack pending;

    /** Results come through the activity's onActivityResult, so there is no launcher to register. */
    @Override
    public void registerPickLauncher(Activity activity) {
    }

    @Override
    public void unregisterPickLauncher(Activity activity) {
        pending = null;
    }

    @Override
    public void pickPicFromCamera(Activity activity, boolean flag, PhotoPickCallBack callBack) {
        pending = callBack;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void pickPicFromAlbum(Activity activity, boolean flag, PhotoPickCallBack callBack) {
        pending = callBack;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    /** The camera's picture (its "data" bitmap) or the album's chosen image goes to the waiting callback. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no waiting pick, leave the slot untouched.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || pending == null) {
            return;
        }
        PhotoPickCallBack callBack = pending;
        // Cleared before the result is checked, so a cancelled pick also drops its callback.
        pending = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // Without an output URI, the camera app returns only a small thumbnail bitmap in the
            // data extra.
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                path = saveBitmap(activity, (Bitmap) bitmap);
            }
        } else if (data.getData() != null) {
            path = FilePicker.copyToCache(activity, data.getData());
        }
        if (path != null) {
            callBack.onImagePickSuccess(path);
        }
    }

    private static String saveBitmap(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "picked");
        dir.mkdirs();
        // Millisecond timestamps keep the names apart, for example camera_<millis>.jpg under
        // cache/picked; if mkdirs fails, the stream below throws.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            GameLogger.e(TAG, "save failed: " + e.getMessage());
            return null;
        }
    }
}
