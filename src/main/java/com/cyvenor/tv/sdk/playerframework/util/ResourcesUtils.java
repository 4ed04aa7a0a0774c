/*
 * Reads dimension and color resources through the app-wide context. getScaleH and getScaleW take
 * the dimension as a truncated pixel offset via getDimensionPixelOffset, then scale it to the
 * current screen through PxScaleCalculator.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import app.util2.AppContextHolder;
import app.display.PxScaleCalculator;

public class ResourcesUtils {
  public static int getScaleH(@DimenRes int resId) {
    return PxScaleCalculator.getInstance().scaleHeight(getDimen(resId));
  }

  public static int getScaleW(@DimenRes int resId) {
    return PxScaleCalculator.getInstance().scaleWidth(getDimen(resId));
  }

  public static int getColor(@ColorRes int resId) {
    return AppContextHolder.getContext().getResources().getColor(resId);
  }

  public static int getDimen(@DimenRes int resId) {
    return AppContextHolder.getContext().getResources().getDimensionPixelOffset(resId);
  }
}
