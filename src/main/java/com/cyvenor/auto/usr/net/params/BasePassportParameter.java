/*
 * Base for passport requests: it runs the common parameter step first and then sets the invoker
 * from PlayConfig.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.PlayConfig;
import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * Base Params used for Passport
 */
public class BasePassportParameter extends CommonParams {
    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // Runs after super.combineParams(), so this invoker replaces any invoker the common step
        // set.
        put("invoker", PlayConfig.getInstance().getPassportInvoker());
        return this;
    }
}
