/*
 * Top-level holder for a page: a scene code, a style value, and the list of PageItem sections,
 * each with a getter and setter.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import com.cyvenor.auto.pay.net.model.IPageItem;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;

import java.util.List;

public class PageItemWrapper implements IPageItemWrapper {


    public String sceneCode;
    public String style;
    public List<PageItem> pageItem;

    /**
     * Exposes the concrete list as List<? extends IPageItem>, so callers reading through the
     * interface can't add items; null until set.
     */
    @Override
    public List<? extends IPageItem> getPageItem() {
        return pageItem;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public String getStyle() {
        return style;
    }

    public void setPageItem(List<PageItem> pageItem) {
        this.pageItem = pageItem;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
