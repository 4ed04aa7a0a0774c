/*
 * Builds a ticket user request on the common parameters. The ticket and a fixed invoker are added
 * after the common step.
 */
package com.cyvenor.auto.usr.net.params;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class TicketUserParams extends CommonParams {

    public String ticket;

    public TicketUserParams(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // Written after the common step, so ticket and invoker replace any values the common step
        // set for those keys.
        put("ticket", ticket);
        put("invoker", "tvossdk");
        return this;
    }
}
