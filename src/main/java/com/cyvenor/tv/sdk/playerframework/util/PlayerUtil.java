/*
 * Helpers for the player UI: duration formatting, download-speed text, screen scale factors, the
 * video display rectangle and the device-wide received byte count. Text comes from the app
 * context's string resources, and scale values come from the shared PxScaleCalculator.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.TrafficStats;

import app.util2.AppContextHolder;
import app.util3.Logger;
import app.display.PxScaleCalculator;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.text.DecimalFormat;

/***
 * 工具类
 */
public class PlayerUtil {
  public static final String TAG = PlayerUtil.class.getSimpleName();

  public static final String TIME_FORMAT = "%02d:%02d:%02d";
  public static final int TIME_UNIT = 60;
  public static final int TIME_MS_UNIT = 1000;
  public static final int TAG_PLAY_TIME_TO_PREVIEW_POS = 1000;
  public static final int TAG_PLAY_TIME_TO_TAIL_POS = 1001;
  public static final float BASE_SCALE_SIZE = 1f;

  public static final String NET_SPEED_FORMAT_STR = "#.00";
  public static final int NET_SPEED_UNIT = 1024;

  /**
   * Current time from TimeUtils in whole seconds, with the milliseconds truncated.
   */
  public static long getTimeSec() {
    return TimeUtils.getCurrentTime() / TIME_MS_UNIT;
  }

  /**
   * 时间格式
   *
   * @param time 时间ms
   * @return 00:00:00
   */
  public static String formatTime(int time) {
    // Negative durations print as the bare string "0", not as 00:00:00.
    if (time < 0) {
      return "0";
    }
    // Example: 3725000 ms gives 3725 s, 62 min and 1 h; the remainders then give "01:02:05". Hours
    // are not wrapped, so 100 hours prints as 100.
    int secTime = time / TIME_MS_UNIT;
    int minTime = secTime / TIME_UNIT;
    int hourTime = minTime / TIME_UNIT;
    secTime = secTime % TIME_UNIT;
    minTime = minTime % TIME_UNIT;

    return String.format(TIME_FORMAT, hourTime, minTime, secTime);
  }

  public static String formatNetSpeed(double bytes) {
    try {
      // Bytes are floored to whole KB; above 1024 KB the value is divided again into MB without
      // flooring. Example: 2621440 bytes gives 2560 KB, then 2.5 MB, shown as "2.50" in the MB
      // string.
      double num = Math.floor(bytes / NET_SPEED_UNIT);
      int strId;
      if (num > NET_SPEED_UNIT) {
        num = num / NET_SPEED_UNIT;
        strId = R.string.sdkplayer_loading_speed_mb;
      } else {
        strId = R.string.sdkplayer_loading_speed_kb;
      }

      Context context = AppContextHolder.getContext();
      // Zero or negative values print as "0" in the chosen unit instead of going through the
      // "#.00" pattern.
      if (num > 0) {
        DecimalFormat format = new DecimalFormat(NET_SPEED_FORMAT_STR);
        return context.getString(strId, format.format(num));
      } else {
        return context.getString(strId, "0");
      }
    } catch (Exception e) {
      // Any exception thrown while picking or formatting the string is printed, and the literal
      // "1" is returned.
      e.printStackTrace();
    }
    return "1";
  }

  /**
   * Returns the calculator's global factors as a two-element array, width first and then height.
   */
  public static float[] getScaleByRect(Rect targetRect) {
    float widthScale = PxScaleCalculator.getInstance().widthScale;
    float heightScale = PxScaleCalculator.getInstance().heightScale;

    return new float[]{widthScale, heightScale};
  }

  /**
   * 获得根据视频宽高比和窗口大小计算出的播放器显示区域
   */
  public static Rect getRectByVideoRatio(int sfWidth, int sfHeight, int vWidth,
      int vHeight) {
    Logger.log(TAG,
        "getRectByVideoRatio, player window (" + sfWidth + "," + sfHeight + ")," + "video ("
            + vWidth + "," + vHeight + ")");
    // Ratios are height over width. A video taller than the window gets a centred, narrower
    // rectangle; anything else fills the window.
    if (vWidth > 0 && vHeight > 0) {
      float sfRatio = 1.0f * sfHeight / sfWidth;
      float vRatio = 1.0f * vHeight / vWidth;
      if (vRatio > sfRatio) {
        // Width follows the video aspect at full window height but is raised to at least 16:9 of
        // that height, capped at the window width. Example: a 2000x900 window and a 1200x900 video
        // give width 1200, raised to 1600, so left is 200 and the rect is (200,0,1800,900).
        int width = (int) (1.0f * vWidth / vHeight * sfHeight);
        int minWidth = Math.min((int) (16 * sfHeight / 9f), sfWidth);
        if (width < minWidth) {
          width = minWidth;
        }
        int realWidth = width;
        int left = (int) ((sfWidth - realWidth) / 2f);
        return new Rect(left, 0, left + realWidth, sfHeight);
      } else {
        return new Rect(0, 0, sfWidth, sfHeight);
      }
    }
    // Zero or negative video sizes fill the whole window.
    return new Rect(0, 0, sfWidth, sfHeight);
  }

  /**
   * 获取设备的网络下载总流量
   */
  public static long getNetRxBytes() {
    //该方法返回结果单位为byte
    return TrafficStats.getTotalRxBytes();
  }
}
