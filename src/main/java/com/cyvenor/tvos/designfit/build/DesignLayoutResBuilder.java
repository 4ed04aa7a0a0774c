/*
 * Picks a layout resource id for the device's current screen design scale. Chained build calls
 * store one id per scale in an array indexed by the ScreenSize.ScreenDesignScale ordinal. Any slot
 * never set keeps Integer.MIN_VALUE as an unset marker. getFitResLayout reads the active scale
 * index from the user session held by ConfigManager and falls back to the constructor's default
 * layout when that slot is still unset. Build calls may come in any order, and a second call for
 * the same scale overwrites the first.
 */
package com.cyvenor.tvos.designfit.build;

import android.support.annotation.LayoutRes;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.util3.ScreenSize;

/**
 * 提供根据系统缩放设置的布局id
 */
public class DesignLayoutResBuilder {
    public final String TAG = "DesignResLayoutBuilder";

    /**
     * There is one slot per ScreenDesignScale constant, so every ordinal has a place. The
     * constructor fills all slots with the unset marker.
     */
    @LayoutRes
    public final int[] mResLayoutFits = new int[ScreenSize.ScreenDesignScale.values().length];

    /**
     * 当前设备分辨率没有对应 全屏or 控件 的分辨率时可使用的默认布局, 防止找不到设置失败
     */
    @LayoutRes
    public final int mDefaultResLayout;

    /**
     * 默认的布局
     */
    public DesignLayoutResBuilder(@LayoutRes int defaultResLayout) {
        this.mDefaultResLayout = defaultResLayout;

        // Java zero-fills new int arrays, so this loop is what makes an untouched slot read as
        // Integer.MIN_VALUE and trigger the fallback in getFitResLayout.
        for (int i = 0; i < mResLayoutFits.length; i++) {
            mResLayoutFits[i] = Integer.MIN_VALUE;
        }
    }

    public DesignLayoutResBuilder buildDefaultResLayout(@LayoutRes int layoutId) {
        // This slot is used only when the active scale is Default_1920x880; mDefaultResLayout is
        // the separate fallback for every scale left unset.
        mResLayoutFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build10_3ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build1_1ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build2_1ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build3_1ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build8_3ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build12_5ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build16_9ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build9_16ScaleResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()] = layoutId;
        return this;
    }

    public DesignLayoutResBuilder build1760x670ResLayout(@LayoutRes int layoutId) {
        mResLayoutFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()] = layoutId;
        return this;
    }

    /**
     * Get现在适配的布局
     *
     * @return 找到则返回适配布局资源的layoutId
     */
    @LayoutRes
    public int getFitResLayout() {
        // The index from getScaleFit is used directly as the array index, so it must be a valid
        // ordinal, and userSession must be an AppInfoFetcher or the cast throws. Example: if the
        // index is Scale_16_9's ordinal and build16_9ScaleResLayout was never called, the slot
        // holds Integer.MIN_VALUE and mDefaultResLayout is returned.
        int fitResId = mResLayoutFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()];
        //若该分辨率没有对应值就 使用默认分辨率的值
        if (fitResId == Integer.MIN_VALUE) {
            fitResId = mDefaultResLayout;
        }
        return fitResId;
    }
}
