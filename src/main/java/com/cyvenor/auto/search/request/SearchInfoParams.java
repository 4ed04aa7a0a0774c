/*
 * Holds one search query and page, and writes them into the parameter map with a fixed page size,
 * the car type and the device id. Its own keys go in before the parent's combineParams runs.
 */
package com.cyvenor.auto.search.request;

import android.text.TextUtils;

import app.info.DeviceInfoFetcher;
import app.info.PlayConfig;
import app.common.params.CommonParams;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class SearchInfoParams extends CommonParams {
    public final String from;
    /**
     * The default of 1 is always overwritten by the constructor's page argument.
     */
    public int pn = 1;
    public final String q;
    public final String ty;

    public SearchInfoParams(String q, String ty, int page, String from) {
        this.q = q;
        this.ty = ty;
        this.pn = page;
        this.from = from;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("q", this.q);
        // When ty is null or empty it is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(this.ty)) {
            put("ty", this.ty);
        }
        put("pn", Integer.valueOf(this.pn));
        put("pc", Integer.valueOf(36));
        put("from", this.from);
        put("carType", Integer.valueOf(PlayConfig.getInstance().getCarType()));
        put("seqId", ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        return super.combineParams();
    }
}
