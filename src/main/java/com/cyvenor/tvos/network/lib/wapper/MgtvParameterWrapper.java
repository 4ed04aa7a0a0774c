/*
 * Builds the common parameter set added to every request, on top of what the base class combines.
 * combineParams reads the app config, device info and user session from the ConfigManager
 * singleton. It casts deviceInfo and userSession to the concrete fetcher types, so those objects
 * must be of those types. If the app config is missing, its values become empty strings. If app
 * info is missing, fixed fallback codes are used. The method returns this so calls can be chained.
 */
package com.cyvenor.tvos.network.lib.wapper;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.config.provider.DeviceInfoBase;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;

import com.cyvenor.auto.local_configdata.bean.AppInfoBean;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.TimeZone;

public class MgtvParameterWrapper extends MgtvBaseParameter {
    /**
     * Parameter names used as keys in the request map.
     */
    public static final String UUID = "uuid";
    public static final String DEVICE_ID = "device_id";
    public static final String PLATFORM = "platform";
    public static final String TICKET = "ticket";
    public static final String APP_TYPE = "app_type";
    public static final String CHANNEL_CODE = "channel_code";
    public static final String TIME_ZONE = "time_zone";
    public static final String MODEL_CODE = "model_code";
    public static final String ROM_VERSION = "rom_version";
    public static final String MF = "mf";
    public static final String MOD = "mod";
    public static final String OS_VERSION = "os_ver";
    public static final String NET_ID = "net_id";
    public static final String BUSINESS_ID = "business_id";
    public static final String LICENSE = "license";
    public static final String ABT = "abt";
    public static final String MAC_ID = "mac_id";
    public static final String VERSION = "version";
    public static final String SUPPORT = "_support";
    public static final String PRE = "pre";
    /**
     * The constant name is used as it stands; the key it maps to is "type".
     */
    public static final String TPYE = "type";
    public static final String BUSS_ID = "buss_id";
    public static final String ANDROID_SDK_VERSION = "android_sdk_ver";


    @Override
    public MgtvBaseParameter combineParams() {
        // The base parameters are combined before the values below are added.
        super.combineParams();
        AppConfigProvider config = ConfigManager.getInstance().appConfig;
        // If there is no app config, net_id, business_id, buss_id, license and abt are all sent as
        // empty strings.
        put(NET_ID, config != null ? config.getNetId() : "");
        String businessId = config != null ? config.getBusinessId() : "";
        put(BUSINESS_ID, businessId);
        String bussId = config != null ? config.getBussId() : "";
        // buss_id prefers the config's own bussId and falls back to businessId. With businessId
        // "a" and bussId "", both keys get "a". With bussId "b", business_id is "a" and buss_id is
        // "b".
        if (!TextUtils.isEmpty(bussId))
            businessId = bussId;
        put(BUSS_ID, businessId);

        put(LICENSE, config != null ? config.getLics() : "");
        put(ABT, config != null ? config.getAbt() : "");
        // deviceInfo is cast to DeviceInfoFetcher here and to DeviceInfoBase below. The same
        // object must be both types, or a ClassCastException is thrown.
        put(MAC_ID, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacId());
        put(DEVICE_ID, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        put(VERSION, ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        put(MF, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getManufacturer());
        put(MOD, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel());
        put(OS_VERSION, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        AppInfoBean appInfo = ((AppInfoFetcher) ConfigManager.getInstance().userSession).appInfo;
        // Fallback support code used when the session has no app info.
        put(SUPPORT, appInfo != null ? appInfo.getSupport() : "10000101");
        ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getFallbackCode();
        // pre is always sent as "0".
        put(PRE, "0");

        put(UUID, ConfigManager.getInstance().getUuid());
        put(PLATFORM, ((AppInfoFetcher) ConfigManager.getInstance().userSession).getPlatform());
        put(TICKET, ConfigManager.getInstance().getTicket());
        AppInfoBean appTypeInfo = ((AppInfoFetcher) ConfigManager.getInstance().userSession).appInfo;
        // app_type and type (set below) read the same getter with the same "13" fallback.
        put(APP_TYPE, appTypeInfo != null ? appTypeInfo.getAppType() : "13");
        put(CHANNEL_CODE, ((AppInfoFetcher) ConfigManager.getInstance().userSession).getChannelCode());
        // The short, non-daylight display name of the device's default time zone, so the value
        // depends on device settings and locale.
        put(TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        put(MODEL_CODE, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getOptionalInfo();
        // rom_version is always sent empty.
        put(ROM_VERSION, "");
        // The SDK level is an int and is turned into a string because the map holds strings.
        put(ANDROID_SDK_VERSION, String.valueOf(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getSdkVersion()));
        AppInfoBean typeInfo = ((AppInfoFetcher) ConfigManager.getInstance().userSession).appInfo;
        put(TPYE, typeInfo != null ? typeInfo.getAppType() : "13");
        // abroad_id is always "0" and has no key constant.
        put("abroad_id", "0");
        return this;
    }
}
