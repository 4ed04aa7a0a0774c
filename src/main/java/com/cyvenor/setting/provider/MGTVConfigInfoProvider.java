package com.cyvenor.setting.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

//提供设备配置信息
public class MGTVConfigInfoProvider extends MGTVConfigInfoAbstractContentProvider {
    public final String tag2 = MGTVConfigInfoProvider.class.getSimpleName();

    /**
     * Empty until onCreate runs; isConfigedDevice and getJsonConfigModel both depend on it.
     */
    public String deviceName = "";
    public static String deviceModel = "";

    public static String appVersion = "";

    public static String osBusinessVersion = "";

    public static NewDeviceInfo deviceInfo;

    /**
     * Uses the same getdevice/device_model protocol that AbstractContentProvider answers. A null
     * reply makes response.getString throw NullPointerException, which is caught. So this returns
     * "" when the provider is unknown, refuses access or returns nothing.
     */
    public String readDeviceModel(Context context) {
        String deviceModel = "";
        Bundle response;
        try {
            response = context.getContentResolver().call(Uri.parse("content://com.cyvenor.os.provider"), "getdevice", "device_model", null);
            Log.i(tag2, "device_model:" + response.getString("device_model"));
            deviceModel = response.getString("device_model");
        } catch (NullPointerException e) {
            Log.e(tag2, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(tag2, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(tag2, "SecurityException:" + e.toString());
        }
        return deviceModel;

    }

    @Override
    public boolean onCreate() {
        deviceName = readDeviceModel(getContext());
        if (TextUtils.isEmpty(deviceName)) {
            Log.e(tag2, "Get device name fail");
            deviceName = MiddleDeviceUtils.getHwName();
        }

        // deviceInfo is static, so each onCreate overwrites the value that every instance reads.
        deviceInfo = LocalDeviceResource.getDeviceResourceInstance(getContext(), deviceName).getDeviceInfoObj();

        return super.onCreate();
    }

    @Override
    public String isConfigedDevice() {
        // Looks up the LocalDeviceResource instance again on each call and turns its boolean into
        // "true" or "false", because call replies carry strings.
        if (LocalDeviceResource.getDeviceResourceInstance(getContext(), deviceName).isConfigedModel()) {
            return "true";
        } else {
            return "false";
        }
    }

    @Override
    public String getDeviceChannelCode() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getCompany() : "";
    }

    @Override
    public String getDevicePolicy() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getPolicy_number() : "";
    }

    @Override
    public String getDeviceOsName() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getTvos_name() : "";
    }

    @Override
    public String getDeviceOsBusinessVersion() {
        // Cached only once non-empty, so an empty result is fetched again on the next call.
        if (!TextUtils.isEmpty(osBusinessVersion)) {
            return osBusinessVersion;
        }
        osBusinessVersion = MiddleDeviceUtils.getMgtvOSBusinessVersion(getContext());
        return osBusinessVersion;
    }


    @Override
    public String getAppBusinessVersion(String outerMainProcessPackageName, boolean isDebug) {
        Log.i(tag2, "packageName:" + outerMainProcessPackageName);
        // Not cached, because the result depends on the package name and flag, so each call
        // queries again; appVersion only keeps the latest answer.
        appVersion = MiddleDeviceUtils.getMgtvAppVersionName(getContext(), outerMainProcessPackageName, isDebug);
        return appVersion;
    }

    @Override
    public String getChipCompanyNumber() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getChip_company_number() : "";
    }

    @Override
    public String getChipTypeNumber() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getChip_type_number() : "";
    }

    @Override
    public String getDeviceJumpType() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return deviceInfo != null ? deviceInfo.getJump_type() : "";
    }

    @Override
    public String getAppSort(int strategy) {
        // The strategy is ignored, and every request gets "00".
        return "00";
    }

    @Override
    public String getJsonConfigModel() {
        // The static deviceModel caches the first non-empty result across instances; while it is
        // empty, deviceName is copied in on each call.
        if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        }
        deviceModel = deviceName;

        if (!TextUtils.isEmpty(deviceModel)) {
            // For model 55MZ1 with a non-empty third.get.barcode property, the name becomes the
            // first two barcode characters followed by ro.build.skytype. For example, barcode
            // "AB..." and skytype "X9" give "ABX9". In every other case the device name is used
            // unchanged.
            if ("55MZ1".equals(deviceModel)) {
                String bCode = MiddleDeviceUtils.getSystemProp("third.get.barcode", "");
                if (!TextUtils.isEmpty(bCode)) {
                    String hwName = String.format("%s%s", bCode.substring(0, 2), MiddleDeviceUtils.getSystemProp("ro.build.skytype", ""));
                    deviceModel = hwName;
                    Log.i(tag2, "getDeviceModel:" + "hwName = " + hwName);
                    return deviceModel;
                }
            }
        }
        return deviceModel;
    }
}
