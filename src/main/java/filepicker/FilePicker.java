/*
 * Runs a pick in two steps. pick starts the system's content chooser from the current game
 * activity, with a MIME type derived from the requested format. onActivityResult is handed every
 * result by that activity and keeps only this request's successful one. The chosen content is
 * copied into the cache, so the game receives a plain file path rather than a content URI.
 */
package filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.game.GameActHolder;
import app.util.GameLogger;
import certification.CertificationManager;
import game.callback.GameCallbackHelper;

/**
 * Lets the player choose a file through the system's picker; the chosen file is copied into the
 * app's cache and its path is sent to the game (callback 81). The game activity hands its
 * onActivityResult to {@link #onActivityResult}.
 */
public class FilePicker {
    private static final String TAG = "COM-FilePicker";
    /**
     * Package-private so code in this package can match the result; any other request code is
     * ignored.
     */
    static final int REQUEST_CODE = 6072;

    /** fileFormat: a MIME type ("image/*") or a file extension ("txt"); anything else opens all files. */
    public static void pick(String fileFormat) {
        GameActHolder holder = CertificationManager.getInstance().getCurrentActivity();
        if (holder == null || holder.getAct() == null) {
            // Without a current game activity nothing is started and the game gets no callback.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType(fileFormat));
        holder.getAct().startActivityForResult(intent, REQUEST_CODE);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request or an empty result returns quietly, so the game hears
        // only about successful copies.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToCache(activity, data.getData());
        if (path != null) {
            GameCallbackHelper.getInstance().onServerFileSelector(path);
        }
    }

    /** Copies the content at uri into cacheDir/picked and returns the copy's path; null on failure. */
    public static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "picked");
        // If the folder cannot be made, opening the output stream fails and is caught below.
        dir.mkdirs();
        // The millisecond prefix gives picks of files with the same name separate copies.
        File file = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            GameLogger.e(TAG, "copy failed: " + e.getMessage());
            return null;
        }
    }

    private static String mimeType(String fileFormat) {
        if (TextUtils.isEmpty(fileFormat)) {
            return "*/*";
        }
        if (fileFormat.contains("/")) {
            return fileFormat;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFormat.replace(".", "").toLowerCase());
        return type == null ? "*/*" : type;
    }
}
