/*
 * Converts pixel sizes written for a fixed design resolution (1920 by 1080 unless initDesignSize
 * changes it) into sizes for the current screen, and applies them in place to layout params,
 * margins, padding, minimum sizes, rectangles and text sizes. A single shared instance is built on
 * first use. Its constructor reads the display, treats the longer side as width, and stores one
 * scale factor per axis. An axis that matches the design exactly is flagged as base, and scaling
 * on that axis is skipped. Values are edited in place, so scaling the same view twice compounds
 * the factor.
 */
package skin.support.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import skin.support.SkinCompatManager;

/**
 * 尺寸计算工具类
 */
public class ScaleCalculator {
    /**
     * Created lazily by init or getInstance; once it is set, a context passed to a later init call
     * is ignored.
     */
    public static ScaleCalculator mInstance = null;
    /**
     * Design size that the scale factors are measured against. Change it through initDesignSize
     * before the first instance exists, because the factors are computed only in the constructor
     * or in initScreenSize.
     */
    public static int BASE_WIDTH = 1920;
    public static int BASE_HEIGHT = 1080;
    /**
     * True when the screen's short side equals BASE_HEIGHT; the height factor is then pinned to 1
     * and height scaling does nothing.
     */
    public boolean mIsBaseHeight;
    public boolean mIsBaseWidth;
    public float mHeightScale;
    public float mWidthScale;
    public int mCurrentHeight;
    public int mCurrentWidth;


    /**
     * These defaults describe a 1920 by 1080 screen at scale 1, and getScreenSize replaces them at
     * once with the real display.
     */
    public ScaleCalculator(Context context) {
        mCurrentWidth = 1920;
        mCurrentHeight = 1080;
        mIsBaseWidth = true;
        mIsBaseHeight = true;
        mWidthScale = 1f;
        mHeightScale = 1f;
        getScreenSize(context);
    }

    /**
     * Returns the running platform's API level taken from Build.VERSION.SDK_INT.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            Log.e("MxScaleCalculator", new StringBuilder().append("getAndroidSDKVersion exception:").append(e.getMessage()).toString());
        }
        return version;
    }


    public static ScaleCalculator init(Context context) {
        if (mInstance == null) {
            mInstance = new ScaleCalculator(context);
        }
        return mInstance;
    }

    public static void initDesignSize(int width, int height) {
        BASE_WIDTH = width;
        BASE_HEIGHT = height;
    }

    public static ScaleCalculator getInstance() {
       return mInstance == null? init(SkinCompatManager.getInstance().getContext()):mInstance;
    }

    /**
     * True on API level 15 and below. There, View.getMinimumWidth, View.getMinimumHeight and the
     * TextView minimum getters are not available, so the helpers below read private fields by
     * reflection instead.
     */
    private boolean isIceCreamSandwichMR1OrOld() {
        return getAndroidSDKVersion() <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    //----------------------------------------------------------------------
    private Integer getMinimumHeight(View _view) {
        // On old platforms this reads the private field. If the field is missing or its value is
        // not an Integer, it falls back to the view's current laid-out height, which is zero
        // before layout.
        if (isIceCreamSandwichMR1OrOld()) {
            Field field = null;
            Object value = null;
            try {
                field = View.class.getDeclaredField("mMinHeight");
                value = Utils.getFieldValueSafely(field, _view);
                return (Integer) value;
            } catch (Exception e) {
                return _view.getHeight();
            }
        } else return _view.getMinimumHeight();
    }

    private Integer getMinimumWidth(View _view) {
        if (isIceCreamSandwichMR1OrOld()) {
            Field field = null;
            Object value = null;
            try {
                field = View.class.getDeclaredField("mMinWidth");
                value = Utils.getFieldValueSafely(field, _view);
                return (Integer) value;
            } catch (Exception e) {
                return _view.getWidth();
            }
        } else return _view.getMinimumWidth();
    }

    private Integer getMinWidth(TextView _textView) {
        if (isIceCreamSandwichMR1OrOld()) {
            Field field = null;
            Object value = null;
            try {
                field = TextView.class.getDeclaredField("mMinWidth");
                value = Utils.getFieldValueSafely(field, _textView);
                return (Integer) value;
            } catch (Exception e) {
                return _textView.getWidth();
            }
        } else return _textView.getMinWidth();
    }

    private Integer getMinHeight(TextView _textView) {
        if (isIceCreamSandwichMR1OrOld()) {
            Field field = null;
            Object value = null;
            try {
                field = TextView.class.getDeclaredField("mMinimum");
                value = Utils.getFieldValueSafely(field, _textView);
                return (Integer) value;
            } catch (Exception e) {
                return _textView.getHeight();
            }
        } else return _textView.getMinHeight();
    }

    //----------------------------------------------------------------------
    public final void getScreenSize(Context context) {
        // These pixel sizes follow the display's current orientation.
        DisplayMetrics outMetrics = Utils.getScreenSize(context);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Puts the shorter side in width, and the swapped call below then makes the longer side
        // the current width in any orientation. For example, a 1080x1920 portrait display and a
        // 1920x1080 landscape display both end up as width 1920, height 1080.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        initScreenSize(height, width);
    }

    /**
     * Stores the current size and derives each axis factor as current divided by design size. For
     * example, 1280 by 720 against 1920 by 1080 gives 1280/1920 = 0.6667 and 720/1080 = 0.6667. It
     * can also be called directly to override the measured display.
     */
    public void initScreenSize(int width, int height) {
        mCurrentWidth = width;
        mCurrentHeight = height;
        mIsBaseWidth = (BASE_WIDTH == mCurrentWidth);
        mIsBaseHeight = (BASE_HEIGHT == mCurrentHeight);
        if (!mIsBaseWidth) {
            mWidthScale = mCurrentWidth * 1.0f / BASE_WIDTH;
        } else {
            mWidthScale = 1f;
        }
        if (!mIsBaseHeight) {
            mHeightScale = mCurrentHeight * 1.0f / BASE_HEIGHT;
        } else {
            mHeightScale = 1f;
        }
    }

    /**
     * Rounds to the nearest pixel, so with factor 0.6667 a width of 30 becomes round(20.0) = 20
     * and 1 becomes round(0.667) = 1. The value is returned unchanged when the width axis is at
     * base.
     */
    public final int scaleWidth(int width) {
        if (!mIsBaseWidth) {
            width = Math.round(width * mWidthScale);
        }
        return width;
    }

    public final int scaleHeight(int height) {
        if (!mIsBaseHeight) {
            height = Math.round(height * mHeightScale);
        }
        return height;
    }

    /**
     * Only non-zero margins are scaled, negative ones included; a zero margin would stay zero
     * either way.
     */
    private final void scaleMargin(ViewGroup.MarginLayoutParams _margins) {
        if (_margins == null || isBaseSize()) {
            return;
        }
        if (!mIsBaseWidth) {
            if (_margins.leftMargin != 0) {
                _margins.leftMargin = scaleWidth(_margins.leftMargin);
            }
            if (_margins.rightMargin != 0) {
                _margins.rightMargin = scaleWidth(_margins.rightMargin);
            }
        }
        if (!mIsBaseHeight) {
            if (_margins.topMargin != 0) {
                _margins.topMargin = scaleHeight(_margins.topMargin);
            }
            if (_margins.bottomMargin != 0) {
                _margins.bottomMargin = scaleHeight(_margins.bottomMargin);
            }
        }
    }

    /**
     * Scales the rectangle's edges in place: left and right by the width factor, top and bottom by
     * the height factor.
     */
    public void scaleBounds(Rect rect) {
        if (rect == null || isBaseSize()) {
            return;
        }
        rect.left = scaleWidth(rect.left);
        rect.right = scaleWidth(rect.right);
        rect.top = scaleHeight(rect.top);
        rect.bottom = scaleHeight(rect.bottom);
    }

    /**
     * Besides padding, this scales the view's minimum width and height and, for a TextView, its
     * own minimum width and height. Only positive values are changed, so zero padding and zero
     * minimums stay as they are.
     */
    private final void scalePadding(View view) {
        if (view == null || isBaseSize()) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        if (!mIsBaseWidth) {
            if (left > 0) {
                left = scaleWidth(left);
            }
            if (right > 0) {
                right = scaleWidth(right);
            }
            int miWidth = getMinimumWidth(view);
            if (miWidth > 0) {
                view.setMinimumWidth(scaleWidth(miWidth));
            }
            if (view instanceof TextView) {
                TextView _textView = (TextView) view;
                int min = getMinWidth(_textView);
                if (min > 0) {
                    _textView.setMinWidth(scaleWidth(min));
                }

            }
        }
        if (!mIsBaseHeight) {
            if (bottom > 0) {
                bottom = scaleHeight(bottom);
            }
            if (top > 0) {
                top = scaleHeight(top);
            }
            int miHeight = getMinimumHeight(view);
            if (miHeight > 0) {
                view.setMinimumHeight(scaleHeight(miHeight));
            }
            if (view instanceof TextView) {
                TextView _textView = (TextView) view;
                int min = getMinHeight(_textView);
                if (min > 0) {
                    _textView.setMinHeight(scaleHeight(min));
                }
            }
        }
        // Padding is written back even when unchanged, so an axis at base keeps its original
        // values.
        view.setPadding(left, top, right, bottom);
    }

    /**
     * A negative size gives 0, and the fractional part is dropped before scaling, e.g. 24.7
     * becomes 24. The axis with the smaller ratio is used. At 1280 by 720 on a 1920 by 1080 design
     * both ratios are 0.6667, rx >= ry picks the height path, and 24 becomes 16.
     */
    public final int scaleTextSize(float size) {
        if (size < 0) {
            return 0;
        }
        if (isBaseSize()) {
            return (int) size;
        }
        float rx = mCurrentWidth * 1.0f / BASE_WIDTH;
        float ry = mCurrentHeight * 1.0f / BASE_HEIGHT;
        if (rx >= ry) {
            return scaleHeight((int) size);
        } else {
            return scaleWidth((int) size);
        }
    }

    public final View scaleView(View view) {
        if (view == null || isBaseSize()) {
            return view;
        }
        // A view without layout params yet gets only its padding and minimum sizes scaled.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int height = params.height;
            int width = params.width;
            // Only positive sizes are scaled, so the negative MATCH_PARENT and WRAP_CONTENT
            // constants are kept. The params object is edited in place.
            if (height > 0 && !mIsBaseHeight) {
                params.height = scaleHeight(height);
            }
            if (width > 0 && !mIsBaseWidth) {
                params.width = scaleWidth(width);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                scaleMargin((ViewGroup.MarginLayoutParams) params);
            }
        }
        scalePadding(view);
        return view;
    }

    /**
     * Scales only the direct children, not the root itself and not deeper descendants.
     */
    public final void scaleViewGroup(ViewGroup root) {
        if (root == null || isBaseSize()) {
            return;
        }
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            scaleView(root.getChildAt(i));
        }
    }

    /**
     * When both axes match the design, every public scaling method returns early without changing
     * anything.
     */
    private final boolean isBaseSize() {
        return mIsBaseWidth && mIsBaseHeight;
    }

}
