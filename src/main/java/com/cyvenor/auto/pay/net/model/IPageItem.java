/*
 * Describes one tab of the payment page: its texts, background and the billing packages listed
 * under it.
 */
package com.cyvenor.auto.pay.net.model;

import java.util.List;

/**
 * 页面元素（tab）
 */
public interface IPageItem {
    /**元素ID*/
    String getType();

    /**元素展示名*/
    String getTitle();

    /**元素副标题*/
    String getSubTitle();

    /**元素下所有的计费包*/
    List<? extends IFeePackages> getFeePackages();

    /**元素背景图*/
    String getBackgroundUrl();

    String getPreTips();

    String getNextTips();
}
