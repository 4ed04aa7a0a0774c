/*
 * Builds the query for the paged list request: fixed device and platform fields, the channel, the
 * pn and pc values, and one entry for each non-empty filter held in the key bean. The presenter
 * creates it with the current key bean and passes it to PiankuDataInfoRequest.
 */
package com.cyvenor.auto.pianku.request;

import android.text.TextUtils;

import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.common.params.CommonParams;
import app.config.ConfigManager;

import com.cyvenor.auto.pianku.bean.PiankuKeyBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class PiankuDataInfoParams extends CommonParams {
    public final PiankuKeyBean piankuKeyBean;
    public final int pn;
    public final String channelId;

    public PiankuDataInfoParams(PiankuKeyBean piankuKeyBean, int pn, String channelId) {
        this.piankuKeyBean = piankuKeyBean;
        this.pn = pn;
        this.channelId = channelId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The base parameters are added first, and the fields below are put after them.
        super.combineParams();
        put("carType", PlayConfig.getInstance().getCarType());
        put("platform", "carplay");
        put("src", "mgtv");
        put("seqId", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        // An empty channelId is left out, not sent blank. Each filter below follows the same rule,
        // so a key bean with only a year set adds just year.
        if (!TextUtils.isEmpty(channelId)) {
            put("channelId", channelId);
        }
        put("pn", pn);
        put("pc", 24);
        // piankuKeyBean is read without a null check, so it must be non-null.
        if (!TextUtils.isEmpty(piankuKeyBean.getFstlvlId())) {
            put("fstlvlId", piankuKeyBean.getFstlvlId());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getArea())) {
            put("area", piankuKeyBean.getArea());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getChargeInfo())) {
            put("chargeInfo", piankuKeyBean.getChargeInfo());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getEdition())) {
            put("edition", piankuKeyBean.getEdition());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getFitAge())) {
            put("fitAge", piankuKeyBean.getFitAge());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getKind())) {
            put("kind", piankuKeyBean.getKind());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getMusicStyle())) {
            put("musicStyle", piankuKeyBean.getMusicStyle());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getSort())) {
            put("sort", piankuKeyBean.getSort());
        }
        if (!TextUtils.isEmpty(piankuKeyBean.getYear())) {
            put("year", piankuKeyBean.getYear());
        }
        // Returns this same instance, now holding every added field.
        return this;
    }
}
