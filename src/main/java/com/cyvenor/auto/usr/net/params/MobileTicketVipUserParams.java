/*
 * Builds the request for the user info of a ticket obtained by scanning a QR code with a phone.
 * The passport base runs first, then the ticket, the source, a timestamp and the device fields are
 * added.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 手机扫二维码用户信息接口
 */
public class MobileTicketVipUserParams extends BasePassportParameter {

    public String ticket;

    public MobileTicketVipUserParams(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("ticket", ticket);
        put("src", "mgtv");
        // The timestamp is taken on each combine call, so rebuilding the same object sends a new
        // value.
        put("t", "" + System.currentTimeMillis());

        put("mac", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getMac());
        put("deviceid", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getDeviceId());
        put("appVersion", ((AppInfoFetcher)ConfigManager.getInstance().userSession).getAppVersion());
        put("osType", "android");
        put("osVersion", ((DeviceInfoBase)ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        put("platform", "auto");
        return this;
    }
}
