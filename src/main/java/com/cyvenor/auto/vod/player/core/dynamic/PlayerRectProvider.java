/*
 * Computes and caches the on-screen rectangle the player occupies in each window state.
 * getPlayerRect maps a state code to a provide method. The full state uses the screen size or a
 * size given to reset. The little and middle states fit a 16:9 box into the design-fit layout
 * params. The drive state picks dimension resources by screen aspect, and float drive scales the
 * layout to 30%. Rects are built on first request and cached in fields; the no-arg reset drops the
 * full, little and drive ones, and a single shared instance serves all callers.
 */
package com.cyvenor.auto.vod.player.core.dynamic;

import android.graphics.Rect;
import android.widget.FrameLayout;

import app.util2.AppContextHolder;
import app.util3.ScreenSize;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.designfit.DesignFit4VodDetailManager;

/**
 * 各种状态下的player宽高参数
 */
public class PlayerRectProvider {

    public static final String TAG = "PlayerRectProvider";

    /**
     * Set only by provideLittlePlayerRect, so both read 0 until the little rect is first built.
     */
    public int mLittleWidth;
    public int mLittleHeight;
    /**
     * -1 in either, as set by the no-arg reset, makes provideFullPlayerRect fall back to the
     * screen size.
     */
    public int mFullWidth;
    public int mFullHeight;

    public Rect mFullPlayerRect;

    public Rect mSmallPlayerRect;
    /**
     * Shared by every drive provider except the 1:1 one, so whichever runs first fills it and the
     * others then return that same cached rect.
     */
    public Rect mDrivePlayerRect;
    public Rect mDrive1x1WindowRect;
    public Rect mDriveFloatPlayerRect;
    public Rect mLittleWindowRect;

    /**
     * Created eagerly on class load, so the constructor logs the screen size as read at that
     * moment.
     */
    public static PlayerRectProvider sInstance = new PlayerRectProvider();

    /**
     * When false, a non-16:9 layout keeps its own width and height with no fitting.
     */
    public static boolean mIsFixedScale = true; //是否是宽高比固定的构造方式

    public static PlayerRectProvider getInstance() {
        return sInstance;
    }

    public PlayerRectProvider() {
        Logger.i(TAG, "screen width:" + ScreenSize.screenWidth +
                " height:" + ScreenSize.screenHeight + " mIsFixedScale:" + mIsFixedScale);
    }

    /**
     * Drops only the cached full rect, so the next full lookup rebuilds it from these values;
     * other cached rects stay.
     */
    public void reset(int fullWidth, int fullHeight) {
        this.mFullPlayerRect = null;
        this.mFullHeight = fullHeight;
        this.mFullWidth = fullWidth;
        Logger.i(TAG, "reset mFullHeight:" + mFullHeight + " mFullWidth: " + mFullWidth);
    }

    /**
     * Adopts the given rect as the full rect, offset included; a null argument changes nothing.
     */
    public void reset(Rect playerRect) {
        if (playerRect != null) {
            this.mFullPlayerRect = playerRect;
            this.mFullHeight = mFullPlayerRect.height();
            this.mFullWidth = mFullPlayerRect.width();
            Logger.d(TAG, "mFullPlayerRect:" + mFullPlayerRect.toString());
        }
    }

    /**
     * Clears the full, little and drive caches and marks the full size unknown;
     * mDriveFloatPlayerRect and mLittleWidth/mLittleHeight are kept.
     */
    public void reset() {
        this.mFullPlayerRect = null;
        this.mDrivePlayerRect = null;
        this.mDrive1x1WindowRect = null;
        this.mLittleWindowRect = null;
        this.mFullHeight = -1;
        this.mFullWidth = -1;
    }

    /**
     * A cached full rect wins; otherwise one is built from mFullWidth and mFullHeight.
     */
    private Rect provideFullPlayerRect() {
        if (mFullPlayerRect != null) {
            return mFullPlayerRect;
        }
        if (mFullWidth == -1 || mFullHeight == -1) {
            int width = ScreenSize.screenWidth;
            int height = ScreenSize.screenHeight;
            mFullWidth = width;
            mFullHeight = height;
        }
        // Always anchored at the origin: a 1920x720 size gives (0, 0, 1920, 720).
        mFullPlayerRect = new Rect(0, 0, 0 + mFullWidth, mFullHeight);
        Logger.d(TAG, "provideFullPlayerRect mFullWidth:" + mFullWidth + "  mFullHeight:" + mFullHeight);
        return mFullPlayerRect;
    }

    public int getFullWidth() {
        return mFullWidth;
    }

    public int getFullHeight() {
        return mFullHeight;
    }

    public int getLittleWidth() {
        return mLittleWidth;
    }

    public int getLittleHeight() {
        return mLittleHeight;
    }

    /**
     * Serves LITTLE, MIDDLE, MIDDLE_AD and the fallback cases, and records the fitted size in
     * mLittleWidth/mLittleHeight.
     */
    private Rect provideLittlePlayerRect() {
        if (mLittleWindowRect != null) {
            return mLittleWindowRect;
        }
        // The empty rect is cached first, so without an app context it is returned now and on
        // every later call until reset.
        mLittleWindowRect = new Rect();
        FrameLayout.LayoutParams littleLp = DesignFit4VodDetailManager.getInstance().getDynamicPlayerLayoutParams();

        if (AppContextHolder.getContext() != null) {
            int height = littleLp.height;
            int width = littleLp.width;
            int left = littleLp.leftMargin;
            int top = littleLp.topMargin;

            // Cross-multiplying avoids division; 1600x900 gives 14400 on both sides and is used
            // unchanged.
            if ((width * 9) == (height * 16)) {
                Logger.d(TAG, "provideLittlePlayerRect screen safe size is 16:9");
            } else {
                if (mIsFixedScale) {
                    // Wider than 16:9 keeps the height, narrows the width and centres
                    // horizontally; otherwise it keeps the width, shortens the height and centres
                    // vertically. For 1000x400: 9000 > 6400, so the width becomes 711 and left
                    // grows by 144.
                    boolean useWidth = (width * 9 > height * 16);
                    Logger.d(TAG, "provideLittlePlayerRect useWidth:" + useWidth);
                    if (useWidth) {
                        left += getPlayerRecLeft(width, height);
                        width = get16X9Width(width, height);
                    } else {
                        top += getPlayerRecTop(width, height);
                        height = get16X9Height(width, height);
                    }
                }
            }
            mLittleWidth = width;
            mLittleHeight = height;
            Logger.i(TAG, "provideLittlePlayerRect mLittleWidth:" + mLittleWidth + "  mLittleHeight:" + mLittleHeight + " top:" + top + " left:" + left);
            mLittleWindowRect = new Rect(left, top, left + mLittleWidth, top + mLittleHeight);
        }
        return mLittleWindowRect;
    }

    /**
     * Cached once built, and no reset clears it.
     */
    private Rect provideDriveFloatPlayerRect() {
        if (mDriveFloatPlayerRect != null) {
            return mDriveFloatPlayerRect;
        }
        mDriveFloatPlayerRect = new Rect();
        FrameLayout.LayoutParams littleLp = DesignFit4VodDetailManager.getInstance().getDynamicPlayerLayoutParams();

        if (AppContextHolder.getContext() != null) {
            // Scales the layout size to 30%; a 1600x900 layout gives 480x270.
            float v = 0.3f;
            int height = (int) (littleLp.height * v);
            int width = (int) (littleLp.width * v);
            int left = 0;
            int top = littleLp.topMargin;

            if ((width * 9) == (height * 16)) {
                Logger.d(TAG, "provideDriveFloatPlayerRect screen safe size is 16:9");
            } else {
                if (mIsFixedScale) {
                    boolean useWidth = (width * 9 > height * 16);
                    Logger.d(TAG, "provideDriveFloatPlayerRect useWidth:" + useWidth);
                    if (useWidth) {
                        left += getPlayerRecLeft(width, height);
                        width = get16X9Width(width, height);
                    } else {
                        top += getPlayerRecTop(width, height);
                        height = get16X9Height(width, height);
                    }
                }
            }
            Logger.i(TAG, "provideDriveFloatPlayerRect mDriveFloatWidth:" + width + "  mDriveFloatHeight:" + height + " top:" + top + " left:" + left);
            // Only the fitted width and height are used; the computed left and top go only to the
            // log, and the rect sits at the origin.
            mDriveFloatPlayerRect = new Rect(0, 0, width, height);
        }
        return mDriveFloatPlayerRect;
    }

    /**
     * Codes not listed, including 0, fall to the little rect.
     */
    public Rect getPlayerRect(@DynamicState int state) {
        switch (state) {
            case DynamicState.FULL:
                return provideFullPlayerRect();
            case DynamicState.LITTLE:
            case DynamicState.MIDDLE:
            case DynamicState.MIDDLE_AD:
                return provideLittlePlayerRect();//最小屏
            case DynamicState.DRIVER:
                // The first matching aspect check wins; an unmatched aspect falls back to the
                // little rect.
                if (DesignFitUtils.isScale_1_1()) {
                    return provideDrivePlayer1X1Rect();
                } else if (DesignFitUtils.isScale_12_5()) {
                    return provideDrivePlayer12x5Rect();
                } else if (DesignFitUtils.isScale_8_3()) {
                    return provideDrivePlayer8X3Rect();
                } else if (DesignFitUtils.isScale_2_1()) {
                    return provideDrivePlayer2X1Rect();
                } else if (DesignFitUtils.isScale_3_1()) {
                    return provideDrivePlayer3X1Rect();
                } else if (DesignFitUtils.isScale_10_3()) {
                    return provideDrivePlayer10X3Rect();
                } else if (DesignFitUtils.isScale_9_16()) {
                    return provideDrivePlayer9X16Rect();
                } else {
                    return provideLittlePlayerRect(); //默认的小屏，最小分辨率
                }
            case DynamicState.FLOAT_DRIVER:
                return provideDriveFloatPlayerRect();
            default:
                return provideLittlePlayerRect(); //默认的小屏，最小分辨率
        }
    }

    /**
     * Compares top, left and right only, so a rect differing just in its bottom edge still counts
     * as full.
     */
    public boolean isFullPlayerRect(Rect playerRect) {
        Rect fullPlayerRect = provideFullPlayerRect();
        return playerRect.top == fullPlayerRect.top && playerRect.left == fullPlayerRect.left && playerRect.right == fullPlayerRect.right;
    }

    /**
     * 1:1 屏幕的驾驶模式：屏幕全宽，固定的顶部位置与高度
     */
    public Rect provideDrivePlayer1X1Rect() {
        if (mDrive1x1WindowRect != null) {
            return mDrive1x1WindowRect;
        }

        int width = ScreenSize.screenWidth;
        int marginTop = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_640px);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_274px);
        int marginLeft = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_0px);

        // The value read into height becomes the top edge and marginTop becomes the rect's height,
        // which is also what the log prints as height.
        mDrive1x1WindowRect = new Rect(marginLeft, height, marginLeft + width, height + marginTop);
        Logger.i(TAG, "provideDrivePlayer1X1Rect width:" + width + "  height:" + marginTop);
        return mDrive1x1WindowRect;
    }

    /**
     * Returns any drive rect already cached, even one built by another aspect's provider.
     */
    public Rect provideDrivePlayer12x5Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }
        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_w_12x5);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_h_12x5);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_top_12x5);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_left_12x5);

        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "mDriveFloatPlayerRect_8x3 width:" + width + "  height:" + height);
        return mDrivePlayerRect;
    }

    public Rect provideDrivePlayer8X3Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }
        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_w_8x3);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_h_8x3);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_top_8x3);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_left_8x3);

        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "mDriveFloatPlayerRect_8x3 width:" + width + "  height:" + height);
        return mDrivePlayerRect;
    }

    /**
     * Like the other drive providers, it reads four scaled dimensions and caches the rect in the
     * shared field.
     */
    public Rect provideDrivePlayer2X1Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }

        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_w_2x1);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_h_2x1);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_top_2x1);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_left_2x1);
        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "mDriveFloatPlayerRect_8x3 width:" + width + "  height:" + height);
        return mDrivePlayerRect;
    }

    public Rect provideDrivePlayer3X1Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }

        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_1157px); //1157
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_708px);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_338px);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_374px);
        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "provideDrivePlayer3X1Rect width:" + width + "  height:" + height);

        return mDrivePlayerRect;
    }

    public Rect provideDrivePlayer10X3Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }

        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_878px);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_536px);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_229px);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_572px);
        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "provideDrivePlayer10X3Rect width:" + width + "  height:" + height);

        return mDrivePlayerRect;
    }

    public Rect provideDrivePlayer9X16Rect() {
        if (mDrivePlayerRect != null) {
            return mDrivePlayerRect;
        }

        int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_925px);
        int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_652px);
        int top = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_692px);
        int left = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_138px);
        mDrivePlayerRect = new Rect(left, top, left + width, top + height);
        Logger.i(TAG, "provideDrivePlayer9X16Rect width:" + width + "  height:" + height);

        return mDrivePlayerRect;
    }

    /**
     * Offset that centres a 16:9 box of height h within width w, or 0 when the box is not
     * narrower; w=1000, h=400 gives a box of 711 and left 144.
     */
    public static int getPlayerRecLeft(int w, int h) {
        int left = 0;
        int recW = (int) (h * 16 / 9f);
        if (recW < w) {
            left = (int) ((w - recW) / 2f);
        }
        return left;
    }

    /**
     * Vertical counterpart: w=800, h=600 gives a box height of 450 and top 75.
     */
    public static int getPlayerRecTop(int w, int h) {
        int top = 0;
        int recH = (int) (w * 9 / 16f);
        if (recH < h) {
            top = (int) ((h - recH) / 2f);
        }
        return top;
    }

    /**
     * 固定正常的16:9的高度
     */
    public static int get16X9Height(int w, int h) {
        // The height is truncated and capped at h; 800x600 gives 450, while 800x300 keeps 300.
        int recH = (int) (w * 9 / 16f);
        if (recH < h) {
            return recH;
        }
        return h;
    }

    public static int get16X9Width(int w, int h) {
        // Width counterpart: 1000x400 gives 711, while 600x400 keeps 600 because 711 is not below
        // it.
        int recW = (int) (h * 16 / 9f);
        if (recW < w) {
            return recW;
        }
        return w;
    }

}
