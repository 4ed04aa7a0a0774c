/*
 * Holds the list of tabs that make up one payment page.
 */
package com.cyvenor.auto.pay.net.model;

import java.util.List;

/**
 * 页面元素
 */
public interface IPageItemWrapper {
    List<? extends IPageItem> getPageItem();
}
