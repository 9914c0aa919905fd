package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Makes a file-safe local name from a URL (hex MD5 of the URL).
 */
public class UrlEncryptor {

    public static String encrypt(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
