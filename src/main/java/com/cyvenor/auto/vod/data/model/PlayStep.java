/*
 * Tags the fetch stage a CDN URL served, each stage carrying a fixed number from 1 to 3 that
 * getValue returns.
 */
package com.cyvenor.auto.vod.data.model;

/**
 * 标识当前请求的 CDN URL 属于 拉流过程中的哪一步请求
 */
public enum PlayStep {

    ACCESS_CMS_ADSERVER(1),
    ACCESS_DISPATCHER(2),
    ACCESS_CACHE(3);

    PlayStep(int value) {
        this.value = value;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
