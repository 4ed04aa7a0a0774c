/*
 * Common VIP fields plus a ticket supplied by the caller, written after BaseVipParameter has put
 * the user-info ticket, so it is the last ticket written.
 */
package com.cyvenor.auto.pay.net.mobile.params;

import com.cyvenor.auto.pay.net.BaseVipParameter;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class MobileTicketVipUserParams extends BaseVipParameter {

    public final String ticket;

    public MobileTicketVipUserParams(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("ticket", ticket);
        return this;
    }
}
