package app.util3;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders text as a square QR code bitmap (black on white) with zxing.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** Null when the text is empty or the size is not positive; a text zxing can't encode throws, as the callers catch. */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Without this hint zxing encodes as ISO-8859-1, so text outside Latin-1 would not read
        // back.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone instead of zxing's default four, so the code fills more of the
        // bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is at least size by size, and zxing enlarges it when the code needs more
            // modules. Width and height are therefore read from the matrix, not taken from size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major, one colour per pixel at y * width + x, which matches setPixels with
            // stride width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (IllegalArgumentException e) {
            Logger.error("QrCodeUtils", "createQrCode fail: " + e);
            return null;
        }
    }
}
