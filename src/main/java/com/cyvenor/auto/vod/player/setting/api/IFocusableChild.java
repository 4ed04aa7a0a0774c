package com.cyvenor.auto.vod.player.setting.api;

/**
 * 用于在过渡状态下收到焦点时处理相应的业务
 */
public interface IFocusableChild {
    /**
     * 判断当前是否处于过渡状态
     *
     * @return 返回true表示要进行手动获得焦点后的业务。false则不处理。
     */
    boolean isTransitioning();

    /**
     * 当在过渡状态下收到焦点时回调。
     */
    void onGetFocusWhenTransitioning();

    /**
     * 当过渡完成后回调。
     */
    void onTransitionEnd();
}
