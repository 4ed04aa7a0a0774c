/*
 * Picks an int design value for the device's current screen design scale and can scale it to
 * pixels. Chained build calls store one value per scale in an array indexed by the
 * ScreenSize.ScreenDesignScale ordinal, with Integer.MIN_VALUE marking slots never set.
 * getFitValue reads the active scale index from the user session and falls back to the
 * constructor's default. getFitHorScaleValue and getFitVerScaleValue pass that result through
 * PxScaleCalculator's width or height scaling.
 */
package com.cyvenor.tvos.designfit.build;

import app.config.ConfigManager;
import app.display.PxScaleCalculator;
import app.info.AppInfoFetcher;
import app.util3.ScreenSize;

/**
 * 提供根据系统缩放处理的分辨率值
 */
public class DesignValueBuilder {
    public final String TAG = "DesignValueBuilder";

    /**
     * Integer.MIN_VALUE is the unset marker, so it cannot be stored as a real value: a slot built
     * with it behaves as unset and yields mDefaultValue.
     */
    public final int[] mValueFits = new int[ScreenSize.ScreenDesignScale.values().length];

    /**
     * 当前分辨率没有对应分辨率时对应的value, 防止没有设置适配codeValue
     */
    public final int mDefaultValue;

    /**
     * 默认的值
     *
     * @param defaultValue 如果未找到设置的适配分辨率则使用默认值
     */
    public DesignValueBuilder(int defaultValue) {
        this.mDefaultValue = defaultValue;
        // Without this fill, the zero-initialised slots would read as a stored 0 and the default
        // would never be used.
        for (int i = 0; i < mValueFits.length; i++) {
            mValueFits[i] = Integer.MIN_VALUE;
        }
    }

    public DesignValueBuilder buildDefaultScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build10_3ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build1_1ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build2_1ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build3_1ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build8_3ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build12_5ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build16_9ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build9_16ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()] = value;
        return this;
    }

    public DesignValueBuilder build1760x670ScaleValue(int value) {
        mValueFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()] = value;
        return this;
    }

    /**
     * Get现在适配的分辨率值
     *
     * @return 找到则返回适配的code值,
     */
    public int getFitValue() {
        // This uses the same lookup as the layout builder: the index must be a valid ordinal and
        // userSession must be an AppInfoFetcher. Example: with active scale Scale_1_1,
        // build1_1ScaleValue(40) and a default of 30, this returns 40; without that build call it
        // returns 30.
        int fitValue = mValueFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()];
        //若该分辨率没有对应值就 使用默认分辨率的值
        if (fitValue == Integer.MIN_VALUE) {
            fitValue = mDefaultValue;
        }
        return fitValue;
    }

    /**
     * Get 适配横向分辨率之后的值
     */
    public int getFitHorScaleValue() {
        // Scaling happens after the fallback, so a default value is scaled the same way as a
        // per-scale one. Each call repeats the session lookup.
        return PxScaleCalculator.getInstance().scaleWidth(getFitValue());
    }

    /**
     * Get 适配纵向分辨率之后的值
     */
    public int getFitVerScaleValue() {
        // This uses the height factor; use it for vertical sizes and getFitHorScaleValue for
        // horizontal ones.
        return PxScaleCalculator.getInstance().scaleHeight(getFitValue());
    }
}
