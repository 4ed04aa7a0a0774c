/*
 * Reads VIP state for a ticket from "GetUserInfo" on the NUC_API host and maps the reply to an
 * IVipInfo through MobileVipInfoTransform.
 */
package com.cyvenor.auto.usr.net.mobile;

import com.cyvenor.auto.usr.net.ApiType;
import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.auto.usr.net.transform.MobileVipInfoTransform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobileGetUserVipByTicketRequest extends BaseUsrRequest<IVipInfo> {

    public MobileGetUserVipByTicketRequest(TaskCallback<IVipInfo> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public IdataTranform<IVipInfo> createDataTransform() {
        // MobileGetUserByTicketRequest shares this endpoint, so this transform is what pulls out
        // VIP data instead of user data.
        return new MobileVipInfoTransform();
    }

    @Override
    public String getApiName() {
        return "GetUserInfo";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
