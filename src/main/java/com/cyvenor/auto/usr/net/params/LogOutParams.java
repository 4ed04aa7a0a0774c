/*
 * Builds the logout request by adding the current session ticket before the passport base fields.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.UserInfo2;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * Log out
 */
public class LogOutParams extends BasePassportParameter {

    @Override
    public MgtvBaseParameter combineParams() {
        // The ticket is read from the provider each time this runs, so it reflects the session at
        // send time.
        put("ticket", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("ticket"));
        return super.combineParams();
    }
}
