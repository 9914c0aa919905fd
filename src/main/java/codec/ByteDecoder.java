package codec;

import java.nio.charset.StandardCharsets;

/**
 * Turns the app's hidden byte strings into text. The bytes are returned as they stand, undecoded.
 */
public class ByteDecoder {

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
