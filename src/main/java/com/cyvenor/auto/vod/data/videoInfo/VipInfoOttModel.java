/*
 * Holds the VIP entitlement record that VideoInfoDataModel stores in vipInfoOtt: mark, p_range,
 * preview and the vip_defs list. It is either filled directly or built from a VipInfoMppModel by
 * VideoInfoDataModel.adapterVipInfoOtt, which copies all four values. The constants name codes 0
 * to 5 and preview codes 0 and 1. No setter checks that a stored value is one of them.
 */
package com.cyvenor.auto.vod.data.videoInfo;

import com.cyvenor.auto.vod.utils.PlayerUtils;

import java.util.List;

/**
 * 影片详情vip权益信息
 **/
public class VipInfoOttModel {
    //免费视频
    public final static int FREE_VIDEO = 0;

    //VIP权益
    public final static int VIP_VIDEO = 1;

    //单点付费
    public final static int VIP_SINGLE_VIDEO = 2;

    //购买vip限免券
    public final static int VIP_COUPON_VIDEO = 3;

    //能看付费的普通用户
    public final static int VIP_PAY_VIDEO = 4;

    //能看付费的普通用户(预付券)
    public final static int VIP_PAY_ADVANCE_VIDEO = 5;

    //是否支持试看
    public final static int PREVIEW_FALSE = 0;

    /**
     * Together with PREVIEW_FALSE, one of the two values documented for preview.
     */
    public final static int PREVIEW_TRUE = 1;

    public int mark;
    public int p_range;
    //是否支持试看
    public int preview;
    public List<Integer> vip_defs;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getP_range() {
        return p_range;
    }

    public void setP_range(int p_range) {
        this.p_range = p_range;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public List<Integer> getVip_defs() {
        return vip_defs;
    }

    public void setVip_defs(List<Integer> vip_defs) {
        this.vip_defs = vip_defs;
    }

    /**
     * Prints vip_defs through PlayerUtils.getListAsString; the field order differs from the
     * declaration order.
     */
    @Override
    public String toString() {
        return "[ vip_defs: " + PlayerUtils.getListAsString(vip_defs) +
                ", p_range: " + p_range +
                ", preview: " + preview +
                ", mark: " + mark +
                " ]";
    }
}
