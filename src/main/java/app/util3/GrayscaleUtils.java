package app.util3;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view (and its children) in black and white through a desaturating layer paint.
 */
public final class GrayscaleUtils {

    private GrayscaleUtils() {
    }

    /** hardwareLayer picks a hardware layer for the paint, else a software one. */
    public static void setGrayscale(View view, boolean hardwareLayer) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to a grey of the same luminance.
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The paint applies to the whole layer, so children drawn into it turn grey too. A later
        // call replaces the paint.
        view.setLayerType(hardwareLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, paint);
    }

    /** Back to colour: the layer keeps its type but draws without a filter. */
    public static void clearGrayscale(View view, boolean hardwareLayer) {
        if (view == null) {
            return;
        }
        // Only the hardware case keeps a layer; passing false removes the layer altogether rather
        // than keeping a software one.
        view.setLayerType(hardwareLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }
}
