/*
 * Plain bean holding one channel's player settings, filled by fastjson from JSON keys that match
 * its field names. Most settings are 0/1 ints exposed through is* getters, and each of those
 * getters returns true only for exactly 1. The rest are returned raw for PlayerChannelConfig to
 * interpret. Field initializers are the values that apply whenever a key is missing from the JSON,
 * or when no file is found at all.
 */
package com.cyvenor.auto.vod.config;

import android.view.Gravity;

public class PlayerChannelConfigInfo {
    public static final String CONFIG_NAME = "PlayerChannelConfigInfo";
    public int adjustVolumeByPlayer = 0;//是否由播放器调节音量
    public int keepPlayState = 0;//是否保留播放器的播放状态 仅仅是生命周期不重置播放状态
    /**
     * Initialised from a static field declared further down. This is allowed because static fields
     * are set at class load, before any instance exists, so the default is 1.
     */
    public int keepSystemBarsShown = SHOW_SYSTEM_BAR_WITH_PLAY_CONTROLLERS;//系统导航栏显示方式，取值见 SHOW_SYSTEM_BAR_*
    public int enableBrightnessSetting = 1;//是否启用播放器自带的亮度条 0不启用 1启用
    public int enableVolumeSetting = 1;//是否启用播放器自带的音量条 0不启用 1启用
    public int enableShowGuideView = 1;//是否显示教程引导页
    /**
     * 是否播放器监听AudioFocus抢占事件
     *
     */
    public int needSdkListenerAudioFocus = 0;
    /**
     * Passed through unchanged. How -1 is treated is left to the code that reads
     * getPlaybackAutoHideTimeMs.
     */
    public int playbackAutoHideTimeMs = -1;//播放器的自动隐藏控制器的时间
    /**
     * Holds android.view.Gravity flags, which can be combined with "|". For example, LEFT |
     * CENTER_VERTICAL places the player at the left, centred vertically.
     */
    public int playerRectGravity = Gravity.CENTER;// 播放界面布局，CENTER：屏幕中间 LEFT | CENTER_VERTICAL左边
    public int saveHistoryPosition = 0;//是否记录进度
    /**
     * Inverted flag: 0 means follow the video size. The default 1 makes
     * isControllerSizeChangeByVideo return false.
     */
    public int controllerSizeChangeByVideo = 1;//控制器模块布局是否跟随视频大小改变，0 跟随
    public int adjustType = 0;//根据视频调整播放器大小的计算方式
    /**
     * These numbers must match the values stored in the config file, because keepSystemBarsShown
     * is compared against them by plain equality.
     */
    public static int SHOW_SYSTEM_BAR_ALWAYS = 0;//对应后台值 0
    public static int SHOW_SYSTEM_BAR_WITH_PLAY_CONTROLLERS = 1;//对应后台值 1 跟随播控显示
    public static int SHOW_SYSTEM_BAR_WITH_CLICK_HIDE = 2;//对应后台值 2

    /**
     * Each is* getter here treats only 1 as enabled. Any other stored number, including 2 or -1,
     * reads as false.
     */
    public boolean isAdjustVolumeByPlayer() {
        return adjustVolumeByPlayer == 1;
    }

    public void setAdjustVolumeByPlayer(int adjustVolumeByPlayer) {
        this.adjustVolumeByPlayer = adjustVolumeByPlayer;
    }

    public boolean isKeepPlayState() {
        return keepPlayState == 1;
    }

    public void setKeepPlayState(int keepPlayState) {
        this.keepPlayState = keepPlayState;
    }

    public int getKeepSystemBarsShown() {
        return keepSystemBarsShown;
    }

    public void setKeepSystemBarsShown(int keepSystemBarsShown) {
        this.keepSystemBarsShown = keepSystemBarsShown;
    }

    public boolean isEnableBrightnessSetting() {
        return enableBrightnessSetting == 1;
    }

    public void setEnableBrightnessSetting(int enableBrightnessSetting) {
        this.enableBrightnessSetting = enableBrightnessSetting;
    }

    public boolean isEnableVolumeSetting() {
        return enableVolumeSetting == 1;
    }

    public void setEnableVolumeSetting(int enableVolumeSetting) {
        this.enableVolumeSetting = enableVolumeSetting;
    }

    public boolean isNeedSdkListenerAudioFocus() {
        return needSdkListenerAudioFocus == 1;
    }

    public void setNeedSdkListenerAudioFocus(int needSdkListenerAudioFocus) {
        this.needSdkListenerAudioFocus = needSdkListenerAudioFocus;
    }

    public int getPlaybackAutoHideTimeMs() {
        return playbackAutoHideTimeMs;
    }

    public void setPlaybackAutoHideTimeMs(int playbackAutoHideTimeMs) {
        this.playbackAutoHideTimeMs = playbackAutoHideTimeMs;
    }

    public int getPlayerRectGravity() {
        return playerRectGravity;
    }

    public void setPlayerRectGravity(int playerRectGravity) {
        this.playerRectGravity = playerRectGravity;
    }

    public void setSaveHistoryPosition(int saveHistoryPosition) {
        this.saveHistoryPosition = saveHistoryPosition;
    }

    /**
     * Returned raw. PlayerChannelConfig.isSaveHistoryPosition applies the "== 1" rule itself.
     */
    public int getSaveHistoryPosition() {
        return saveHistoryPosition;
    }

    public void setControllerSizeChangeByVideo(int controllerSizeChangeByVideo) {
        this.controllerSizeChangeByVideo = controllerSizeChangeByVideo;
    }

    public int getControllerSizeChangeByVideo() {
        return controllerSizeChangeByVideo;
    }

    public boolean isEnableShowGuideView() {
        return enableShowGuideView == 1;
    }

    public void setEnableShowGuideView(int enableShowGuideView) {
        this.enableShowGuideView = enableShowGuideView;
    }

    public int getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * Static accessor for CONFIG_NAME. It is not used by the loading path in PlayerChannelConfig,
     * which uses FILE_NAME instead.
     */
    public static String getConfigName() {
        return CONFIG_NAME;
    }

    @Override
    public String toString() {
        return "PlayerChannelConfigInfo{" +
                "adjustVolumeByPlayer=" + adjustVolumeByPlayer +
                ", keepPlayState=" + keepPlayState +
                ", keepSystemBarsShown=" + keepSystemBarsShown +
                ", enableBrightnessSetting=" + enableBrightnessSetting +
                ", enableVolumeSetting=" + enableVolumeSetting +
                ", needSdkListenerAudioFocus=" + needSdkListenerAudioFocus +
                ", playbackAutoHideTimeMs=" + playbackAutoHideTimeMs +
                ", playerRectGravity=" + playerRectGravity +
                ", saveHistoryPosition=" + saveHistoryPosition +
                ", controllerSizeChangeByVideo=" + controllerSizeChangeByVideo +
                ", adjustType=" + adjustType +
                '}';
    }
}
