/*
 * Persists the player menu choices in PreferenceStore under fixed keys. Quality is kept as a
 * stream number plus its display name; the other keys hold the skip switch, barrage on/off,
 * barrage low transparency and the scaling type. Each getter supplies its own default when a key
 * is absent, and setQuality always writes both quality keys together.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import app.prefs.PreferenceStore;
import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.model.BitStream;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

public class SharePreferTools {

  public static final String KEY_SDKPLAYER_MENU_QUALITY = "sdkplayer_menu_quality";
  public static final String KEY_SDKPLAYER_MENU_QUALITY_NAME = "sdkplayer_menu_quality_name";
  public static final String KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL =
      "sdkplayer_menu_skip_head_and_tail";
  public static final String KEY_SDKPLAYER_MENU_BARRAGE_ENABLE =
      "sdkplayer_menu_barrage_enable";// 弹幕开关
  public static final String KEY_SDKPLAYER_MENU_BARRAGE_SETTING =
      "sdkplayer_menu_barrage_setting";

  public static final String KEY_SDKPLAYER_MENU_SCALING = "sdkplayer_menu_scaling";

  public static QualityInfo getQuality() {
    // -999 marks a quality that was never saved, so callers get null and apply their own default.
    int value = PreferenceStore.getInt(null, KEY_SDKPLAYER_MENU_QUALITY, -999);
    if (value == -999) {
      return null;
    }

    // A missing name key falls back to BitStream's text for the stored stream.
    String name = PreferenceStore
        .getString(null, KEY_SDKPLAYER_MENU_QUALITY_NAME, BitStream.getString(value));
    return new QualityInfo(value, name);
  }

  public static void setQuality(QualityInfo quality) {
    // Null stores stream 2 with BitStream's name for it. Otherwise the stream and getName() are
    // stored, and getName() may itself resolve the name from BitStream.
    int gear = PlayerConstants.getDefBitStreamType();
    if (quality != null) {
      gear = quality.getStream();
    }
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_QUALITY, gear);

    String name = quality == null ? BitStream.getString(gear) : quality.getName();
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_QUALITY_NAME, name);
  }

  /**
   * 获取跳过片头片尾的状态
   */
  public static boolean getSkipHeadAndTail() {
    return PreferenceStore.getBoolean(null, KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL, false);
  }

  public static void setSkipHeadAndTail(boolean isSkip) {
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL, isSkip);
  }

  public static boolean getBarrageEnable() {
    // Barrage defaults to on when unset, while the skip and low-transparency switches default to
    // off.
    return PreferenceStore.getBoolean(null, KEY_SDKPLAYER_MENU_BARRAGE_ENABLE, true);
  }

  public static void setBarrageEnable(boolean enable) {
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_BARRAGE_ENABLE, enable);
  }

  public static boolean getBarrageLowTransparency() {
    return PreferenceStore.getBoolean(null, KEY_SDKPLAYER_MENU_BARRAGE_SETTING, false);
  }

  public static void setBarrageLowTransparency(boolean isLow) {
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_BARRAGE_SETTING, isLow);
  }

  public static AdjustType getScalingType() {
    // The scaling type defaults to 0 when nothing is stored.
    int value = PreferenceStore.getInt(null, KEY_SDKPLAYER_MENU_SCALING, 0);
    return new AdjustType(value);
  }

  public static void setScalingType(int scalingType) {
    PreferenceStore.put(null, KEY_SDKPLAYER_MENU_SCALING, scalingType);
  }
}
