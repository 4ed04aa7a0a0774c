/*
 * Holds the tab list of one mobile payment page along with its scene_code and style. getPageItem
 * and getPage_items return the same page_items list, typed as IPageItem or PageItem, and it is
 * null until set.
 */
package com.cyvenor.auto.pay.net.model.impl.mobile;

import com.cyvenor.auto.pay.net.model.IPageItem;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;

import java.util.List;

/**
 * 页面元素
 */
public class PageItemWrapper implements IPageItemWrapper {

    public List<PageItem> page_items;
    public String scene_code;
    public String style;

    public List<PageItem> getPage_items() {
        return page_items;
    }

    public String getScene_code() {
        return scene_code;
    }

    @Override
    public List<? extends IPageItem> getPageItem() {
        // No copy is made; the caller gets the stored list.
        return page_items;
    }

    public String getStyle() {
        return style;
    }

    public void setPage_items(List<PageItem> page_items) {
        this.page_items = page_items;
    }

    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
