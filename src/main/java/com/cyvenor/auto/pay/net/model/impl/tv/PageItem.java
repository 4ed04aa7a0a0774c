/*
 * Describes one page section: display text such as title, subTitle, preTips and nextTips, a
 * background image URL, a type and template code, an int sortNo, and the list of FeePackages
 * offered in it. PageItemWrapper keeps these in a list. Every member is a plain field accessor
 * with no checks.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItem;

import java.util.List;

public class PageItem  implements IPageItem {


    public String backgroundUrl;
    /**
     * Flags kept as text, not booleans; no code here interprets them.
     */
    public String isPopQuit;
    public String isShowCard;
    public String nextTips;
    public String preTips;
    public String showTemplate;
    public String subTitle;
    public String title;
    public String type;
    /**
     * Defaults to 0 when never set; nothing here sorts by it.
     */
    public int sortNo;

    /**
     * Typed as the concrete FeePackages, so the setter only accepts that class; null until set.
     */
    public List<FeePackages> feePackages;

    @Override
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Returns the same list widened to List<? extends IFeePackages>; through that type a caller
     * can read items but cannot add anything except null.
     */
    @Override
    public List<? extends IFeePackages> getFeePackages() {
        return feePackages;
    }

    public String getIsPopQuit() {
        return isPopQuit;
    }

    public String getIsShowCard() {
        return isShowCard;
    }

    @Override
    public String getNextTips() {
        return nextTips;
    }

    @Override
    public String getPreTips() {
        return preTips;
    }

    public String getShowTemplate() {
        return showTemplate;
    }

    public int getSortNo() {
        return sortNo;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setFeePackages(List<FeePackages> feePackages) {
        this.feePackages = feePackages;
    }

    public void setIsPopQuit(String isPopQuit) {
        this.isPopQuit = isPopQuit;
    }

    public void setIsShowCard(String isShowCard) {
        this.isShowCard = isShowCard;
    }

    public void setNextTips(String nextTips) {
        this.nextTips = nextTips;
    }

    public void setPreTips(String preTips) {
        this.preTips = preTips;
    }

    public void setShowTemplate(String showTemplate) {
        this.showTemplate = showTemplate;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
