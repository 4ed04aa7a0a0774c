/*
 * Request parameters for the remote MAC lookup: empty uuid and mac_id entries, then the shared
 * common parameters.
 */
package com.cyvenor.auto.booting.request;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class GetRemoteMacParams extends CommonParams {
    @Override
    public MgtvBaseParameter combineParams() {
        put("uuid", "");
        put("mac_id", "");
        return super.combineParams();

    }
}
