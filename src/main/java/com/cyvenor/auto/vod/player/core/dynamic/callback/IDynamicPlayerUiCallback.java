/*
 * Callbacks a dynamic player sends to its UI layer: window mode changes with the playing flag,
 * video and auth results, first-frame and preload events, VIP entry and pay-button updates,
 * corner-label data, and focus save/restore around UI changes.
 */
package com.cyvenor.auto.vod.player.core.dynamic.callback;

import android.support.annotation.Nullable;

import com.cyvenor.auto.vod.data.model.auth.ClipAttachInfo;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.callback.ISwitchVideoCallback;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;

/**
 * Extends ISwitchVideoCallback, so an implementer must also handle every video-switch callback
 * declared there.
 */
public interface IDynamicPlayerUiCallback extends ISwitchVideoCallback {

    /**
     * 窗口状态改变
     */
    void onWindowStateChanged(@DynamicState int lastWindowMode, @DynamicState int nowWindowMode, boolean isPlaying);

    /**
     * 获取到视频信息
     */
    void onGetVideoInfo(VideoInfoDataModel model, boolean addTag, boolean isSysFauch);

    /**
     * 获取到鉴权
     */
    void onGetAuthInfo(int lastPlayClipIndex, int errorCode);

    /**
     * 重置用户提示信息
     */
    void resetUserTip();

    /**
     * 跳转到视频详情页
     */
    void goToDetail(VideoInfoDataModel model);

    /**
     * 内核获取到第一帧
     */
    void onPlayerFirstFrame();

    /**
     * 获取到vip入口
     */
    void onGeVipEntry(VipDynamicEntryNewBeanWrapper beanWrapper);


    /**
     * 预加载成功
     */
    void dealSwitchSmallByPreload();

    /**
     * 更新支付按钮内容
     */
    void updatePayBtnText(boolean isVip);

    /**
     * 回调打角标需要的数据
     */
    void onGetClipAttachInfo(@Nullable ClipAttachInfo intent);

    /**
     * 保存焦点位置
     */
    void saveFocus();

    /**
     * 恢复焦点位置
     */
    void revertFocus();
}
