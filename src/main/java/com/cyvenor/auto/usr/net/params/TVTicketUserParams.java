/*
 * Builds a ticket lookup request on the common parameters. The ticket and invoker are added after
 * the common step.
 */
package com.cyvenor.auto.usr.net.params;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class TVTicketUserParams extends CommonParams {

    public String ticket;

    public TVTicketUserParams(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // Put after super.combineParams(), so these two keys replace any values the common step
        // set.
        put("ticket", ticket);
        put("invoker", "tvossdk");
        return this;
    }
}
