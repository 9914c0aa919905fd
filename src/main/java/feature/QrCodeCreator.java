/*
 * Turns text into a QR image file in one synchronous call. ZXing encodes the text to a bit matrix,
 * and each bit becomes a black or white pixel. The bitmap is written as PNG under the cache
 * directory and its absolute path is returned. Any encoding or file error is logged and gives "".
 */
package feature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.host.UserAppHelper;
import app.util.GameLogger;

/**
 * Draws a QR code (through ZXing) into a PNG file in the app's cache and gives its path.
 */
public class QrCodeCreator {
    private static final String TAG = "COM-QrCodeCreator";

    /**
     * widthPx is the side of the square image (0 gives one pixel per module); margin is the quiet
     * zone in modules. Returns the PNG's path, or "" for empty content or a failure.
     */
    public static String create(String content, int widthPx, int margin) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 sets how non-ASCII text is turned into the bytes the code stores.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, margin);
            // The matrix can come back larger than widthPx when the code needs more modules, which
            // is why its own size is read next.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, widthPx, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: in a matrix 200 pixels wide, module (3, 1) lands at index
                    // 1 * 200 + 3 = 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            Context context = UserAppHelper.getApplication();
            File dir = new File(context.getCacheDir(), "qrcode");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The name hashes content, size and margin together, so repeating the same request
            // rewrites the same file instead of adding another.
            File file = new File(dir, Integer.toHexString((content + "_" + widthPx + "_" + margin).hashCode()) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG ignores the quality value; the image is lossless either way.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (WriterException | IOException e) {
            GameLogger.e(TAG, "create qrcode failed: " + e);
            return "";
        }
    }
}
