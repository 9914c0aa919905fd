/*
 * Static helpers for files in the app's private storage, JSON-to-map parsing, logging under fixed
 * tags, and encryption of stored values. encryptValue puts the app channel in front of the
 * ciphertext, and decryptParam only decrypts strings that start with that channel, returning any
 * other string unchanged. This lets plain and encrypted values share the same storage. writeFile
 * and readFile both use the platform default charset, so text written by one reads back the same
 * through the other.
 */
package online.torranor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import codec.ByteDecoder;
import app.host.UserAppHelper;
import app.util.CryptoUtil;
import app.util.GameLogger;

public class ConfigFileHelper {
    /**
     * The one key used by encryptValue, decryptValue and decryptParam; values encrypted under a
     * different key will not decrypt with it.
     */
    private static final String encryptionKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only checks existence, so an empty file counts as present, unlike
     * OssConfigLoader.isFileCached.
     */
    public static boolean fileExists(Context ctx, String filename) {
        File file = new File(ctx.getFilesDir(), filename);
        return file.exists();
    }

    /**
     * Does no channel-prefix check, so the caller must pass ciphertext with the prefix already
     * stripped, as decryptParam does.
     */
    public static String decryptValue(String encrypted) {
        return CryptoUtil.decrypt(encrypted, encryptionKey, "0000000000000000");
    }

    public static void reportGameCallback(String pid) {
        GameLogger.log("COM-NewOnlineParams_gameCallback", pid);
    }

    /**
     * MODE_PRIVATE replaces any existing file rather than appending.
     */
    public static void writeFile(Context context, String fileName, String content) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
        } catch (Exception e) {
            // Any failure, including a null content throwing on getBytes, deletes the file so a
            // partly written one is not kept.
            deleteFile(context, fileName);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Only values carrying the channel prefix are encrypted
    public static String decryptParam(String str) {
        // For example, with channel "abc", "abcXYZ" is decrypted as "XYZ", while "XYZ", null or ""
        // come back unchanged.
        String channel = UserAppHelper.getAppChannel();
        if (TextUtils.isEmpty(str) || !str.startsWith(channel)) {
            return str;
        } else {
            return CryptoUtil.decrypt(str.substring(channel.length()), encryptionKey, "0000000000000000");
        }
    }

    public static void logInfo(String msg) {
        GameLogger.log("COM-NewOnlineParams", msg);
    }

    /**
     * Never returns null: empty input, a parse error, or JSON that Gson maps to null all yield an
     * empty map. With Object values, Gson turns JSON numbers into Double, so 5 comes back as 5.0.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                map = gson.fromJson(json, type);
                if (map == null) {
                    map = new HashMap<>();
                }
            } catch (Exception e) {
                logInfo("JSON转ObjectMap失败: " + e.getMessage());
                map = new HashMap<>();
            }
        }

        return map;
    }

    /**
     * Inverse of decryptParam: the channel prefix is what lets decryptParam recognise the result
     * as encrypted.
     */
    public static String encryptValue(String str) {
        return UserAppHelper.getAppChannel() + CryptoUtil.encrypt(str, encryptionKey);
    }

    /**
     * A missing file raises an IOException that is caught, so the result is "" rather than an
     * error.
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream fis = null;
        StringBuilder sb = new StringBuilder();
        try {
            fis = context.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine drops line separators, so a file holding "a\nb" reads back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static boolean deleteFile(Context ctx, String filename) {
        return ctx.deleteFile(filename);
    }
}
