/*
 * Builds params for the tag-list request: base params, a fixed platform value of "ott", and
 * channelId only when it is non-empty.
 */
package com.cyvenor.auto.pianku.request;

import android.text.TextUtils;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 一级和二级结构
 */
public class PiankuTagListInfoParams extends CommonParams {
    public final String channelId;

    public PiankuTagListInfoParams(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("platform", "ott");
        if (!TextUtils.isEmpty(channelId)) {
            put("channelId", channelId);
        }
        return this;
    }
}
