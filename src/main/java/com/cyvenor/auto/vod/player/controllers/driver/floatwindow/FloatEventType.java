/*
 * Events FloatDriveView sends its listener: three for taps on the state, title and close views,
 * and one for media keys.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

public enum FloatEventType {
    /**
     * 点击播放或者暂停按钮
     */
    EVENT_TYPE_STATE_CHANGED,
    /**
     * 点击标题返回到点播页面
     */
    EVENT_TYPE_BACK_TO_DRIVE_SCREEN,
    /**
     * 点击关闭按钮,退出点播页面
     */
    EVENT_TYPE_EXIT_VOD_PAGE,
    /**
     * 媒体按键发生变化
     */
    EVENT_TYPE_MEDIA_KEY;
}
