/*
 * Builds the polling request that checks whether a login QR code has been scanned. It sends the
 * same device fields as the QR code request, plus the code given to the constructor.
 */
package com.cyvenor.auto.usr.net.params;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 轮询二维码登录
 */
public class MobilePollingLoginQrCodeParams extends BasePassportParameter {

    /**
     * Sent under the key "rcode", not "pcode".
     */
    public String pcode;

    public MobilePollingLoginQrCodeParams(String pcode){
        this.pcode = pcode;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // These match the QR code request, so the poll describes the same device that asked for
        // the code.
        put("mac", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getMac());
        put("deviceid", ((DeviceInfoFetcher)ConfigManager.getInstance().deviceInfo).getDeviceId());
        put("appVersion", ((AppInfoFetcher)ConfigManager.getInstance().userSession).getAppVersion());
        put("osType", "android");
        put("osVersion", ((DeviceInfoBase)ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        put("platform", "auto");
        put("rcode", pcode);
        return this;

    }
}
