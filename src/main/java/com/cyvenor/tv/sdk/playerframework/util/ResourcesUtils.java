package com.cyvenor.tv.sdk.playerframework.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import app.util2.AppContextHolder;
import app.display.PxScaleCalculator;

public class ResourcesUtils {
  /**
   * Reads the dimension in raw pixels, then scales it by the global height factor; getScaleW uses
   * the width factor.
   */
  public static int getScaleH(@DimenRes int resId) {
    int result =
        PxScaleCalculator.getInstance().scaleHeight(getDimen(resId));
    return result;
  }

  public static int getScaleW(@DimenRes int resId) {
    int result = PxScaleCalculator.getInstance().scaleWidth(getDimen(resId));
    return result;
  }

  public static int getColor(@ColorRes int resId) {
    int result = AppContextHolder.getContext().getResources().getColor(resId);
    return result;
  }

  public static int getDimen(@DimenRes int resId) {
    // Uses getDimensionPixelOffset, which truncates the value to an int.
    int result = AppContextHolder.getContext().getResources().getDimensionPixelOffset(resId);
    return result;
  }
}
