/*
 * Builds config request parameters by taking the wrapper's common ones and adding the configAppId
 * given at construction.
 */
package com.cyvenor.tvos.network.lib.parameter;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class ConfigParameter extends MgtvParameterWrapper {
    public String configAppId;

    public ConfigParameter(String configAppId) {
        this.configAppId = configAppId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Runs first so the configAppId entry is added on top of the common parameters.
        super.combineParams();
        put("configAppId", this.configAppId);
        return this;
    }
}
