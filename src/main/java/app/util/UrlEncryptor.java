package app.util;

import com.common.common.utils.DevicesUtils;

import java.nio.charset.StandardCharsets;

/**
 * Makes a file-safe local name from a URL (hex MD5 of the URL).
 */
public class UrlEncryptor {

    public static String encrypt(String url) {
        return DevicesUtils.md5Hex(url.getBytes(StandardCharsets.UTF_8));
    }
}
