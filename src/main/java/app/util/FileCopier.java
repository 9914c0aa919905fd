/*
 * Copies a file at a given path into the device's shared photo storage and reports the outcome
 * through CopyCallback status codes. On Android Q and later copyToDcim streams the file into a new
 * MediaStore image entry through saveToGallery and copyStream. On older versions it copies the
 * file straight into the DCIM Camera folder with copyFile, first requesting storage permissions
 * when they are missing. The requester made for that request is kept in the singleton so that
 * onRequestPermissionsResult can hand it the activity's permission result. After copying, copyFile
 * asks the media scanner to index the target path.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import permissions.PermissionCallback;
import permissions.PermissionRequester;
import permission.PermissionUtil;

public class FileCopier {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FileCopier instance;
    private static String TAG = "CopyFileUtil";
    /**
     * Requester from the latest permission request in copyToDcim. It stays null until a copy below
     * Q first lacks permission and is replaced on each later request.
     */
    private PermissionRequester permissionRequester;

    private FileCopier() {
    }

    public PermissionRequester getPermissionRequester() {
        return permissionRequester;
    }

    /**
     * A null or empty path reports COPY_FAILED at once. Otherwise the callback runs either inside
     * this call or later from the permission callback, so callers must not assume it is
     * synchronous.
     */
    public void copyToDcim(final Context context, final String path, final CopyCallback callback) {
        DebugLog.log(TAG, "copy2SystemDCIM---copyFile:" + path);
        if (TextUtils.isEmpty(path)) {
            callback.onStatus(CopyCallback.COPY_FAILED);
            return;
        }
        // fileName keeps its leading slash, so "/sdcard/x/b.jpg" gives "/b.jpg". That is why the
        // DCIM target is built as ".../Camera" + fileName with no extra separator. The path must
        // contain a '/', because lastIndexOf returns -1 otherwise and substring rejects it.
        String fileName = path.substring(path.lastIndexOf("/"), path.length());
        // From Q on, no storage permission is checked here and the file goes to MediaStore instead
        // of a raw DCIM path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DebugLog.log(TAG, "");
            try {
                // Ownership of this stream passes to saveToGallery: copyStream closes it whether
                // the copy succeeds or fails.
                saveToGallery(context, new FileInputStream(path), fileName, callback);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onStatus(CopyCallback.COPY_FAILED);
            }
        } else {
            DebugLog.log(TAG, "");
            // Below Q, writing to the public DCIM folder needs WRITE_EXTERNAL_STORAGE. With it,
            // the copy runs at once with rewrite false, so an existing target is not deleted
            // first.
            if (PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DebugLog.log(TAG, "copy2SystemDCIM---hasPermission");
                copyFile(context, new File(path), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera" + fileName), false, callback);
            } else {
                // Without the permission the copy is deferred. Granting runs the same copyFile
                // call, and denial reports PERMISSION_DENIED. The cast means context must be an
                // Activity on this path.
                permissionRequester = new PermissionRequester((Activity) context, new PermissionCallback() {
                    @Override
                    public String[] getPermissions() {
                        return new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }

                    @Override
                    public void onGranted() {
                        DebugLog.log(TAG, "requestPermissionsSuccess");
                        FileCopier.this.copyFile(context, new File(path), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera" + fileName), false, callback);
                    }

                    @Override
                    public void onDenied() {
                        DebugLog.log(TAG, "requestPermissionsFail");
                        callback.onStatus(CopyCallback.PERMISSION_DENIED);
                    }

                    @Override
                    public int getRequestCode() {
                        return 2333;
                    }
                });
                permissionRequester.request();
            }
        }
    }

    /**
     * Builds a display name for a new MediaStore image row, inserts the row and lets copyStream
     * fill it from source. copyToDcim calls this only on Q and later, so within this file only the
     * RELATIVE_PATH branch runs.
     */
    private void saveToGallery(final Context context, InputStream source, final String sourceName, CopyCallback callback) {
        if (source  == null) {
            callback.onStatus(CopyCallback.COPY_FAILED);
            return;
        }
        // 设置保存图片的各个参数值
        ContentValues values = new ContentValues();
        String time = System.currentTimeMillis() + "";
        // nextInt(100) yields 0 to 99, appended to the millisecond time to make name clashes
        // unlikely.
        String fileName = time + new Random().nextInt(100);
        // The first dot is used, so "/a.tar.gz" splits into "/a" and ".tar.gz".
        int index = sourceName.indexOf(".");
        if (index < 0) {
            // no extension, so the gallery can't tell the image type: a failed copy
            copyStream(context, null, source, callback);
            return;
        }
        // The time and random part go before the extension. For example, "/b.jpg" with time 1000
        // and random 7 becomes "/b10007.jpg".
        fileName = sourceName.substring(0, index) + fileName + sourceName.substring(index);
        DebugLog.log(TAG, "fileName:" + fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + fileName;
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        // 插入数据，开始写入
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        copyStream(context, uri, source, callback);
    }

    /**
     * Copies source into the content URI in 1 KB chunks, flushing after each write, and reports
     * COPY_SUCCESS or COPY_FAILED. A null source or URI fails immediately. A non-null source is
     * closed on every path.
     */
    private static void copyStream(Context context, Uri outUri, InputStream source, CopyCallback callback) {
        if (source == null || outUri == null) {
            callback.onStatus(CopyCallback.COPY_FAILED);
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        OutputStream os = null;
        int len;
        try {
            os = context.getContentResolver().openOutputStream(outUri);
            byte[] buffer = new byte[1024];
            // Stops only when read returns -1. A zero-length read simply loops again.
            while (true) {
                if ((len = source.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                }
                if (len == -1) {
                    break;
                }
            }
            callback.onStatus(CopyCallback.COPY_SUCCESS);
            source.close();
            os.close();
        } catch (Exception e) {
            callback.onStatus(CopyCallback.COPY_FAILED);
            e.printStackTrace();
        } finally {
            // 关流
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static FileCopier getInstance() {
        if (instance == null) {
            synchronized (FileCopier.class) {
                if (instance == null) {
                    instance = new FileCopier();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The host activity forwards its permission result here, and it goes to the requester from the
     * latest copyToDcim request. The result is dropped if no request has been made yet.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLog.log(TAG, "requestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
        if (getPermissionRequester() != null) {
            getPermissionRequester().handleResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fails with COPY_FAILED unless fromFile exists, is a regular file and is readable. It then
     * creates missing parent directories and copies in 1 KB chunks. rewrite must be non-null
     * whenever the target exists, because it is unboxed there.
     */
    public void copyFile(Context context, File fromFile, File toFile, Boolean rewrite, CopyCallback callback) {
        if (!fromFile.exists()) {
            DebugLog.log(TAG, "copyfile---!fromFile.exists");
            callback.onStatus(CopyCallback.COPY_FAILED);
            return;
        }
        if (!fromFile.isFile()) {
            DebugLog.log(TAG, "copyfile---!fromFile.isFile");
            callback.onStatus(CopyCallback.COPY_FAILED);
            return;
        }
        if (!fromFile.canRead()) {
            DebugLog.log(TAG, "copyfile---!fromFile.canRead");
            callback.onStatus(CopyCallback.COPY_FAILED);
            return;
        }
        // The mkdirs result is not checked. If the directories cannot be made, opening the output
        // below throws FileNotFoundException and reports COPY_FAILED.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // Even with rewrite false, an existing target is overwritten, since FileOutputStream
        // truncates it. rewrite only adds an explicit delete first.
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(fromFile);
            output = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            DebugLog.log(TAG, "copy file success");
            callback.onStatus(CopyCallback.COPY_SUCCESS);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            callback.onStatus(CopyCallback.COPY_FAILED);
        } catch (IOException e2) {
            e2.printStackTrace();
            callback.onStatus(CopyCallback.COPY_FAILED);
        } finally {
            {
                if (null != input) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The scan runs after the copy whether it succeeded or failed. The null arguments pass no
        // MIME type and no completion listener.
        MediaScannerConnection.scanFile(
                context,
                new String[]{toFile.getAbsolutePath()},
                null,
                null
        );
    }

    /**
     * onStatus receives PERMISSION_DENIED, COPY_FAILED or COPY_SUCCESS, either inside copyToDcim
     * or copyFile or later from the permission callback.
     */
    public interface CopyCallback {
        int PERMISSION_DENIED = 0;
        int COPY_FAILED = 1;
        int COPY_SUCCESS = 2;

        void onStatus(int code);
    }
}
