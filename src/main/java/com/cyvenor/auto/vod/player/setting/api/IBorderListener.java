package com.cyvenor.auto.vod.player.setting.api;

/**
 * 触及到边界回调
 */
public interface IBorderListener {
    /**
     * 左边界回调
     *
     * @return ture 去做下一级视图的契约交互。
     */
    boolean onLeftBorder();

    /**
     * 右边界回调
     *
     * @return ture 去做下一级视图的契约交互。
     */
    boolean onRightBorder();

    /**
     * 上边界回调
     *
     * @return ture 去做下一级视图的契约交互。
     */
    boolean onTopBorder();

    /**
     * 下边界回调
     *
     * @return ture 去做下一级视图的契约交互。
     */
    boolean onBottomBorder();
}
