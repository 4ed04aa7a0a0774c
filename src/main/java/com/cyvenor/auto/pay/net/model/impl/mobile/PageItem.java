/*
 * Holds one tab of the mobile payment page and maps its snake_case fields onto IPageItem. getTitle
 * returns type_name, getSubTitle returns type_tips, getPreTips and getNextTips return pre_tips and
 * next_tips, and getFeePackages returns products. Fields such as isPopQuit, isShowCard, page_url,
 * showTemplate and sortNo have no IPageItem counterpart and are reachable only through this class.
 */
package com.cyvenor.auto.pay.net.model.impl.mobile;

import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItem;

import java.util.List;

/**
 * 页面元素（tab）
 */
public class PageItem implements IPageItem {

    public String backgroundUrl;
    public String isPopQuit;
    public String isShowCard;
    public String next_tips;
    public String page_url;
    public String pre_tips;
    /**
     * The one package list; getProducts gives it as List<FeePackages> and getFeePackages as List<?
     * extends IFeePackages>, both the same object and both null if unset.
     */
    public List<FeePackages> products;
    public String showTemplate;
    /**
     * Plain int, 0 unless set; nothing in this class sorts by it.
     */
    public int sortNo;
    public String type;
    public String type_name;
    public String type_tips;

    @Override
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public List<? extends IFeePackages> getFeePackages() {
        return products;
    }

    public String getIsPopQuit() {
        return isPopQuit;
    }

    public String getIsShowCard() {
        return isShowCard;
    }

    public String getNext_tips() {
        return next_tips;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getPre_tips() {
        return pre_tips;
    }

    public List<FeePackages> getProducts() {
        return products;
    }

    public String getShowTemplate() {
        return showTemplate;
    }

    public int getSortNo() {
        return sortNo;
    }

    @Override
    public String getType() {
        // In IPageItem terms type serves as the tab's element ID, while type_name supplies its
        // shown title.
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_tips() {
        return type_tips;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setIsPopQuit(String isPopQuit) {
        this.isPopQuit = isPopQuit;
    }

    public void setIsShowCard(String isShowCard) {
        this.isShowCard = isShowCard;
    }

    public void setNext_tips(String next_tips) {
        this.next_tips = next_tips;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPre_tips(String pre_tips) {
        this.pre_tips = pre_tips;
    }

    public void setProducts(List<FeePackages> products) {
        this.products = products;
    }

    public void setShowTemplate(String showTemplate) {
        this.showTemplate = showTemplate;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_tips(String type_tips) {
        this.type_tips = type_tips;
    }

    @Override
    public String getTitle() {
        // Title and subtitle read type_name and type_tips, so setType_name and setType_tips change
        // what IPageItem callers see.
        return type_name;
    }

    @Override
    public String getSubTitle() {
        return type_tips;
    }

    @Override
    public String getPreTips() {
        return pre_tips;
    }

    @Override
    public String getNextTips() {
        return next_tips;
    }
}
