/*
 * Reads a selfScale flag from a view's XML attributes and forwards widget lifecycle points to the
 * shared ScaleCalculator. On attach, a view with the flag scales itself once. After inflation, a
 * group scales its direct children. Text sizes are passed through scaleTextSize.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import skin.support.R;
import skin.support.utils.ScaleCalculator;

/**
 * Scale Helper
 */

public class ScaleHelper {

    public boolean mSelfScale;

    /**
     * Without attributes the flag stays false, so the view never scales itself on attach.
     */
    public ScaleHelper(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            mSelfScale = a.getBoolean(R.styleable.Scale_selfScale, false);
            a.recycle();

        }
    }

    public static ScaleHelper create(Context context, AttributeSet attrs) {
        return new ScaleHelper(context, attrs);
    }

    /**
     * The flag is cleared before scaling so that a later reattach does not apply the factor a
     * second time.
     */
    public void onAttachedToWindow(View _view) {
        if (mSelfScale) {
            mSelfScale = false;
            ScaleCalculator.getInstance().scaleView(_view);
        }
    }

    public void onFinishInflate(ViewGroup vp) {
        try {
            ScaleCalculator.getInstance().scaleViewGroup(vp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unit argument is not read. The size comes back as whole scaled pixels, or unchanged if
     * scaling throws; for example, 30 becomes 20 at 1280 by 720 on a 1920 by 1080 design.
     */
    public float resetTextSize(int unit, float size) {
        try {
            size = ScaleCalculator.getInstance().scaleTextSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
