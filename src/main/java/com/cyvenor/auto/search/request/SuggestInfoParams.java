/*
 * Sends a suggest key as q after the parent's common parameters; a key passed to the constructor,
 * even null, replaces the empty default.
 */
package com.cyvenor.auto.search.request;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class SuggestInfoParams extends CommonParams {
    public String key = "";

    public SuggestInfoParams(String key) {
        this.key = key;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("q", this.key);
        return this;
    }
}
