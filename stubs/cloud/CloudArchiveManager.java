// A small working replacement for the maker's cloud archive server (the player's saves by key). It
// keeps the archives in memory: upload stores a value under its key, pull answers the value kept
// under a key, delete removes the archives under one key or several (comma-separated). Code 0 is
// success, 1 a failure with its message.
package cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudArchiveManager {
    private static final int OK = 0;
    private static final int FAILED = 1;
    private static final Map<String, String> archives = new HashMap<>();

    public interface UploadCallback {
        void onResult(int errCode, String key, String message);
    }

    /** iniArchive is the archive kept under the key; this server keeps no automatic one ("" always). */
    public interface PullCallback {
        void onResult(int errCode, String iniArchive, String autoArchive, String message);
    }

    /** extra holds the deleted archives as they were, comma-separated. */
    public interface DeleteCallback {
        void onResult(int errCode, String message, String extra);
    }

    public static void upload(String key, String value, UploadCallback callback) {
        if (TextUtils.isEmpty(key) || value == null) {
            callback.onResult(FAILED, key, "no key or no value");
            return;
        }
        synchronized (archives) {
            archives.put(key, value);
        }
        callback.onResult(OK, key, "");
    }

    public static void pull(String key, PullCallback callback) {
        String value;
        synchronized (archives) {
            value = archives.get(key);
        }
        if (value == null) {
            callback.onResult(FAILED, "", "", "no archive under " + key);
        } else {
            callback.onResult(OK, value, "", "");
        }
    }

    public static void delete(String keys, DeleteCallback callback) {
        List<String> deleted = new ArrayList<>();
        if (!TextUtils.isEmpty(keys)) {
            synchronized (archives) {
                for (String key : keys.split(",")) {
                    String value = archives.remove(key);
                    if (value != null) {
                        deleted.add(value);
                    }
                }
            }
        }
        if (deleted.isEmpty()) {
            callback.onResult(FAILED, "no archive under " + keys, "");
        } else {
            callback.onResult(OK, "", TextUtils.join(",", deleted));
        }
    }
}
