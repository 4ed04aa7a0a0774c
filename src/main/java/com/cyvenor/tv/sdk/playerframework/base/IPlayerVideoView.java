package com.cyvenor.tv.sdk.playerframework.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.player.api.PlayerConfig;
import app.player.api.VideoPlayer;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * 播放器和播控接口
 */
public interface IPlayerVideoView extends VideoPlayer {

    /**
     * 初始化
     */
    void init(PlayerConfig config,Context context, boolean isPreload);

    /**
     * 设置父容器View
     *
     * @param vg 存放播放器View
     * @param fg 存放浮层
     */
    void setParentView(ViewGroup vg, ViewGroup fg);

    /**
     * 设置开始或暂停监听事件
     */
    void setOnStateEventListener(VideoViewEventListener.OnStateEventListener listener);

    /**
     * 全屏2小屏切换开始或暂停，或者退出监听事件
     */
    void setOnStateSwitchPlayListener(VideoViewEventListener.OnStateSwitchPlayListener listener);

    /**
     * 设置播放器ui状态监听事件
     */
    void setOnPlaybackEventListener(VideoViewEventListener.OnPlaybackEventListener listener);

    /**
     * 设置播放器菜单监听事件
     */
    void setOnMenuEventListener(VideoViewEventListener.OnMenuEventListener listener);

    /**
     * 设置播放器座椅气泡按键监听事件
     */
    void setOnSeekBarEventListener(VideoViewEventListener.OnSeekBarEventListener listener);

    /**
     * 重新绑定定制ui组件
     */
    void reBindCustomConfig();

    /**
     * 设置用户是否是vip的返回监听事件
     */
    void setUserVipInfoListener(VideoViewEventListener.OnGetUserVipListener listener);

    /**
     * 开始播放并显示ui
     */
    void startAndShow();

    /**
     * 暂停播放并显示ui
     */
    void pauseAndShow();

    /**
     * 更新座椅气泡
     */
    void updateSeekBarProgress(int progress);

    /**
     * 将seekbar恢复到播放位置
     */
    void seekToAndShow(int offset);

    /**
     * 快进快退预览
     */
    void seekByAndShow(boolean isForward, int durationS);

    /**
     * 快退快进预览
     */
    void seekFast(boolean isForward,int durationS);

    /**
     * 隐藏快进快退座椅
     */
    void hidePlaybackView();

    /**
     * 取消快退快进预览
     */
    void cancelSeek();

    /**
     * 得到快进快退的偏移量
     */
    int getSeekOffset();

    /**
     * 是否话单彩蛋
     */
    void setKeyFrameMode(boolean isKeyFrame);

    /**
     * 显示菜单
     */
    void showMenu();

    /**
     * 隐藏菜单
     */
    void hideMenu();

    /**
     * 设置头
     */
    void setHeadPos(int duration);

    /**
     * 设置预览位置
     */
    void setPreviewPos(int duration);

    /**
     * 设置尾
     */
    void setTailPos(int duration);

    /**
     * 设置码率列表
     */
    void setQuality(List<QualityInfo> quality);

    /**
     * 设置当前码率
     */
    void setCurQuality(QualityInfo quality);

    /**
     * 返回菜单是否显示
     *
     */
    boolean isMenuShow();

    /**
     * 通过遥控控制播放器
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 显示加载loading
     */
    void showLoadingView();

    /**
     * 隐藏加载loading
     */
    void hideLoadingView();

    /**
     * lauding是否显示
     */
    boolean isLoadingShow();

    /**
     * 更新加载标题
     *
     * @param title
     */
    void updateLoadingTitle(String title);

    /**
     * 更新倍速播放倍率
     */
    void updateSpeedPlay(float speed);

    /**
     * 显示直播赫兹加载框
     *
     */
    void updatePlaybackView();

    /**
     * 显示直播赫兹加载框
     */
    boolean showPlaybackView();

    /**
     * playback状态
     */
    boolean isPlaybackShow();

    /**
     * 设置moreButton
     */
    void setMoreButtonVisible(boolean vis, View.OnClickListener l);

    /**
     *
     * @param rect 小屏位置大小
     * @param state PlayStatusEvent中的值
     */
    void switchScreenState(Rect rect, int state);

    /**
     * 获得当前SeekBar上的进度
     * @return int 进度值
     */
    int getSeekBarProgress();

    /**
     * playback座椅时候在底部显示
     * @param isAdjust
     */
    void setPlayBackViewAdjust(boolean isAdjust);
}
