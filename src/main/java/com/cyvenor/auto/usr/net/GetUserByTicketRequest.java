/*
 * Fetches the user for a ticket from "passport/getUser" on the LIVE_API host. It does not override
 * parseData, so turning the reply into a TicketUser is left to MgtvRequestWrapper.
 */
package com.cyvenor.auto.usr.net;

import com.cyvenor.auto.usr.net.model.TicketUser;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class GetUserByTicketRequest extends MgtvRequestWrapper<TicketUser> {

    public GetUserByTicketRequest(TaskCallback<TicketUser> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "passport/getUser";
    }
    @Override
    public String getApiType() {
        return ApiType.LIVE_API;
    }
}
