/*
 * Fetches user details from "GetUserInfo" on the NUC_API host and turns the reply into a UserInfo
 * through MobileUserInfoTransform. MobileRequestAdapter builds its parameters from the given
 * string with MobileTicketVipUserParams.
 */
package com.cyvenor.auto.usr.net.mobile;

import com.cyvenor.auto.usr.net.ApiType;
import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.auto.usr.net.transform.MobileUserInfoTransform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobileGetUserByTicketRequest extends BaseUsrRequest<UserInfo> {

    public MobileGetUserByTicketRequest(TaskCallback<UserInfo> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public IdataTranform<UserInfo> createDataTransform() {
        // The VIP request uses the same endpoint, so only this transform decides that the reply
        // yields a UserInfo.
        return new MobileUserInfoTransform();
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
