/*
 * Mobile implementation of IFlavorAdapter, installed by FlavorRequestAdapter.getInstance. Each
 * method builds a new request object with the given callback and a matching params object made
 * from the given argument.
 */
package com.cyvenor.auto.usr.net.mobile;

import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.IFlavorAdapter;
import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.params.MobileLoginQrCodeParams;
import com.cyvenor.auto.usr.net.params.MobilePollingLoginQrCodeParams;
import com.cyvenor.auto.usr.net.params.MobileTicketVipUserParams;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobileRequestAdapter implements IFlavorAdapter {
    @Override
    public BaseUsrRequest<IQrCode> getLoginQrcode(TaskCallback<IQrCode> callback) {
        // The QR code request takes no input from the caller, so MobileLoginQrCodeParams is built
        // with no arguments.
        return new MobileGetLoginQrcodeRequest(callback,new MobileLoginQrCodeParams());
    }

    @Override
    public BaseUsrRequest<IPollingInfo> pollingLoginQrcode(TaskCallback<IPollingInfo> callback, String uuid) {
        return new MobilePollingLoginQrcodeRequest(callback,new MobilePollingLoginQrCodeParams(uuid));
    }

    @Override
    public BaseUsrRequest<UserInfo> getUserInfoRequest(TaskCallback<UserInfo> callback, String uuid) {
        // The uuid argument is used as the ticket for MobileTicketVipUserParams, the same params
        // type that the VIP request uses.
        return new MobileGetUserByTicketRequest(callback, new MobileTicketVipUserParams(uuid));
    }

    @Override
    public BaseUsrRequest<IVipInfo> getVipUserInfoRequest(TaskCallback<IVipInfo> callback, String ticket) {
        // This uses the same params type and endpoint as getUserInfoRequest, and differs only in
        // its request class and transform.
        return new MobileGetUserVipByTicketRequest(callback, new MobileTicketVipUserParams(ticket));
    }
}
