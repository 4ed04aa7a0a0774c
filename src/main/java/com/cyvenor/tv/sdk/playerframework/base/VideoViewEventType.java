package com.cyvenor.tv.sdk.playerframework.base;

/**
 * One type per event delivered through onEvent. Constant order may matter to code that uses
 * ordinals, so add new entries at the end.
 */
public enum VideoViewEventType {
    /**
     * seek bar开始拖动
     */
    EVENT_TYPE_SEEK_BAR_DRAG_START,
    /**
     * seek bar拖动结束
     */
    EVENT_TYPE_SEEK_BAR_DRAG_END,
    /**
     * seek bar预览
     */
    EVENT_TYPE_SEEK_BAR_TO_PREVIEW,
    /**
     * seek bar跳片尾
     */
    EVENT_TYPE_SEEK_BAR_TO_TAIL,
    /**
     * Menu按键按下
     */
    EVENT_TYPE_MENU_KEY_EVENT,
    /**
     * Menu触屏按下
     */
    EVENT_TYPE_MENU_TOUCH_EVENT,
    /**
     * Menu鼠标在间隙悬浮事件
     */
    EVENT_TYPE_MENU_HOVER_EVENT,
    /**
     * menu 码率切换
     */
    EVENT_TYPE_MENU_SWITCH_QUALITY,
    /**
     * menu 显示
     */
    EVENT_TYPE_MENU_SHOW,
    /**
     * menu 隐藏
     */
    EVENT_TYPE_MENU_HIDE,
    /**
     * menu 缩放切换
     */
    EVENT_TYPE_MENU_SWITCH_SCALING,
    /**
     * menu 头尾切换
     */
    EVENT_TYPE_MENU_SKIP_HEAD_AND_TAIL,
    /**
     * menu 开关弹幕
     */
    EVENT_TYPE_MENU_SWITCH_BARRAGE,
    /**
     * menu 设置弹幕
     */
    EVENT_TYPE_MENU_BARRAGE_SETTING,
    /**
     * menu 用户反馈
     */
    EVENT_TYPE_MENU_FEEDBACK,
    /**
     * 播放/暂停状态
     */
    EVENT_TYPE_STATE_CHANGED,
    /**
     * PlaybackView的显示状态
     */
    EVENT_TYPE_PLAYBACK_VIEW_CHANGED,
    /**
     * 直播全屏/小屏切换播放状态
     */
    EVENT_TYPE_NEED_PLAYER_SWITCH_PLAY,
    /**
     * 用户开始触摸遥控器事件
     */
    EVENT_TYPE_USER_START_TOUCH,
    /**
     * 用户接收移动事件
     */
    EVENT_TYPE_USER_START_MOVE,
    /**
     * 用户停止触摸遥控器事件
     */
    EVENT_TYPE_USER_STOP_TOUCH,
    /**
     * 播放上一个视频事件
     */
    EVENT_TYPE_PLAY_PREVIOUS,

    /**
     * 播放下一个视频事件
     */
    EVENT_TYPE_PLAY_NEXT,
    /**
     * 显示投屏界面
     */
    EVENT_TYPE_SHOW_CAST,

    /**
     * 显示项目内配置界面
     */
    EVENT_TYPE_SHOW_SETTINGS,

    /**
     * 显示epg列表
     */
    EVENT_TYPE_SHOW_EPG,

    /**
     * 显示详情界面
     */
    EVENT_TYPE_SHOW_DETAIL,
    /**
     * keyframe显示
     */
    EVENT_TYPE_KEYFRAME_UPDATE,
    /**
     * 切换至小屏幕
     */
    EVENT_TYPE_SWITCH_LITTLE_SCREEN,

    /**
     * 切换至全屏
     */
    EVENT_TYPE_SWITCH_FULL_SCREEN,

    /**
     * 切换至音频全屏
     */
    EVENT_TYPE_SWITCH_AUDIO_ONLY_SCREEN,

    /**
     * 退出当前页面
     */
    EVENT_TYPE_EXIT_PAGE,
    /**
     * 点击暂停/播放状态显示icon
     */
    EVENT_TYPE_CLICK_STATE_ICON
}
