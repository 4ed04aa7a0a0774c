package com.cyvenor.auto.vod.player.setting.api;

import app.player.support.AdjustType;

import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/**
 * 设置窗口的动作回调
 */
public interface IVodSettingMenuEventListener {
    /**
     * 设置框已打开
     */
    void onMenuShow();

    /**
     * 设置框已关闭
     */
    void onMenuHide();

    /**
     * 放大缩小切换回调
     *
     * @param adjustType 切换到的类型
     */
    void onClickSwitchScaling(AdjustType adjustType);

    /**
     * 播放器倍速设置回调
     *
     * @param speedFactor 倍速值
     */
    void onSwitchSpeed(float speedFactor);

    /**
     * 播发列表切换回调
     *
     * @param item 切换到的item
     */
    void onSwitchVideo(IVodEpgBaseItem item);

    /**
     * 清晰度点击回调
     *
     * @param item 点击的清晰度
     */
    void onClickQuality(QualityInfo item);
}
