package com.cyvenor.tv.sdk.playerframework.model;

/**
 * 布局类型
 */
public enum MLayoutKind {
    //选集
    EPISODE,
    /**
     * Has no comment of its own, unlike the others.
     */
    GRAPHICS,
    //垂直绘制
    VERTICAL,
    //水平绘制
    HORIZONTAL,
}
