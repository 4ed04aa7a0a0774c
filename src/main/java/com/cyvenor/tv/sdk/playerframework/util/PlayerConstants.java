/*
 * Reads and writes the player menu settings by layering a runtime config over stored preferences.
 * The settings are quality, skipping the head and tail, scaling, and barrage options. For quality,
 * skip and scaling, the getters ask ConfigManager first and treat -1 as unset, then fall back to
 * SharePreferTools. The matching setters write both ConfigManager's debugConfig and the
 * preferences. Barrage settings go only through preferences.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.support.annotation.NonNull;

import app.player.config.ConfigNode;
import app.player.config.JsonConfig;
import app.player.config.ConfigManager;
import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

public class PlayerConstants {

  /**
   * The config skip value is 2 for on and 1 for off; any other value except -1 reads as off.
   */
  public static final int VALUE_ON = 2;
  public static final int VALUE_OFF = 1;
  public static final float DEFAULT_SPEED = 1.0f;
  public static final int NULL_INT = -1;

  /**
   * Fallback stream number used when neither config nor preferences supply a quality.
   */
  public static int getDefBitStreamType() {
    return 2;
  }

  @NonNull
  public static QualityInfo getMenuQuality() {
    // The chain may be null, which counts as unset; its head is cast to JsonConfig before reading
    // the key.
    ConfigNode.ConfigChain configWrapper = ConfigManager.getInstance().chain;
    int value;
    if (configWrapper != null) {
      value = ((JsonConfig) configWrapper.head).getIntValue("defaultDefinition");
    } else {
      value = -1;
    }
    // Example: a configured 4 returns new QualityInfo(4) without consulting preferences.
    if (value != -1) {
      return new QualityInfo(value);
    }
    // Falls back to the stored choice and then to stream 2, so this method never returns null.
    QualityInfo quality = SharePreferTools.getQuality();
    if (quality == null) {
      quality = new QualityInfo(getDefBitStreamType());
    }
    return quality;
  }

  /**
   * Same lookup as getMenuQuality but without the stream-2 fallback, so it returns null when
   * config is unset and nothing has been stored.
   */
  public static QualityInfo getMenuQualityWithOutDef() {
    ConfigNode.ConfigChain configWrapper = ConfigManager.getInstance().chain;
    int value;
    if (configWrapper != null) {
      value = ((JsonConfig) configWrapper.head).getIntValue("defaultDefinition");
    } else {
      value = -1;
    }
    if (value != -1) {
      return new QualityInfo(value);
    }
    return SharePreferTools.getQuality();
  }

  public static void setMenuQuality(QualityInfo qualityInfo) {
    // A null argument still writes stream 2 to config and passes null on, so SharePreferTools
    // stores its own default.
    int bitStream = PlayerConstants.getDefBitStreamType();
    if (qualityInfo != null) {
      bitStream = qualityInfo.getStream();
    }
    ConfigManager.getInstance().debugConfig.setDefaultDefinition(bitStream);
    SharePreferTools.setQuality(qualityInfo);
  }

  public static boolean getMenuSkipHeadAndTail() {
    int value = ConfigManager.getInstance().getSkipHeadAndTail();
    if (value != -1) {
      return (value == VALUE_ON);
    }
    return SharePreferTools.getSkipHeadAndTail();
  }

  /**
   * The getter reads config first, so updating only the preference would leave an existing config
   * value in effect.
   */
  public static void setMenuSkipHeadAndTail(boolean isSkip) {
    SharePreferTools.setSkipHeadAndTail(isSkip);
    ConfigManager.getInstance().debugConfig
        .setConfigInt("skipHeadAndTail", isSkip ? VALUE_ON : VALUE_OFF);
  }

  public static boolean getBarrageLowTransparency() {
    return SharePreferTools.getBarrageLowTransparency();
  }

  public static void setBarrageLowTransparency(boolean isLow) {
    SharePreferTools.setBarrageLowTransparency(isLow);
  }

  public static AdjustType getMenuScaling() {
    // The config video ratio wins unless it is -1; otherwise the stored scaling type is used,
    // which defaults to 0.
    int value = ConfigManager.getInstance().getVideoRatio();
    if (value != -1) {
      return new AdjustType(value);
    }
    return SharePreferTools.getScalingType();
  }

  public static void setMenuScaling(AdjustType adjustType) {
    // A null type is ignored and neither layer is written.
    if (adjustType == null) {
      return;
    }
    ConfigManager.getInstance().debugConfig.setVideoRatio(adjustType.type);
    SharePreferTools.setScalingType(adjustType.type);
  }

  public static boolean getBarrageEnable() {
    return SharePreferTools.getBarrageEnable();
  }

  public static void setBarrageEnable(boolean enable) {
    SharePreferTools.setBarrageEnable(enable);
  }
}
