/*
 * Factory contract for the QR-code login flow. Its methods build a request for a login code, one
 * that polls the code's state by uuid, and ones that fetch user and VIP info, each returning a
 * BaseUsrRequest typed to the result of its callback.
 */
package com.cyvenor.auto.usr.net;

import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.network.base.TaskCallback;

public interface IFlavorAdapter {

    BaseUsrRequest<IQrCode> getLoginQrcode(TaskCallback<IQrCode> callback);

    BaseUsrRequest<IPollingInfo> pollingLoginQrcode(TaskCallback<IPollingInfo> callback, String uuid);

    BaseUsrRequest<UserInfo> getUserInfoRequest(TaskCallback<UserInfo> callback, String uuid);

    BaseUsrRequest<IVipInfo> getVipUserInfoRequest(TaskCallback<IVipInfo> callback, String ticket);

}
