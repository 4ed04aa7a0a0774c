/*
 * Builds params for the tag-data request: base params, pn, a fixed pc of 20 (the list request
 * sends 24), and tagId only when it is non-empty.
 */
package com.cyvenor.auto.pianku.request;

import android.text.TextUtils;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class PiankuDataTagInfoParams extends CommonParams {
    public final String tagId;
    public final int pn;

    public PiankuDataTagInfoParams(String tagId, int pn) {
        this.tagId = tagId;
        this.pn = pn;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("pn", pn);
        put("pc", 20);
        if (!TextUtils.isEmpty(tagId)) {
            put("tagId", tagId);
        }
        return this;
    }
}
