/*
 * Holds a VIP entitlement record: mark, p_range, preview and a list of integer vip_defs, with no
 * logic besides accessors. VideoInfoDataModel.adapterVipInfoOtt copies these four values into a
 * VipInfoOttModel.
 */
package com.cyvenor.auto.vod.data.videoInfo;

import java.util.List;

/**
 * 影片详情vip权益信息 mpp
 **/
public class VipInfoMppModel {
    public int mark;
    public int p_range;
    public int preview;
    /**
     * Passed by reference when adapterVipInfoOtt copies it, so both models then share one list.
     */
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
}
