/*
 * Sends a pcode through the common parameters. The pcode is added before the common step runs.
 */
package com.cyvenor.auto.usr.net.params;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * Pcode Params.
 */
public class PcodeParams extends CommonParams {

    public String pcode;

    public PcodeParams(String pcode) {
        this.pcode = pcode;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // A null pcode is passed to put() as it is; nothing checks it here.
        put("pcode", pcode);
        return super.combineParams();
    }
}
