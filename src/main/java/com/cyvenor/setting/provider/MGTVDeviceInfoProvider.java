/*
 * Supplies the device properties that AbstractContentProvider dispatches on, reading them from a
 * DeviceInfoProvider that onCreate builds through DeviceInfoFactory. Most values are cached in
 * static fields shared by all instances, filled on the first non-empty read. Until onCreate has
 * set deviceInfo, each getter returns its current field value or "".
 */
package com.cyvenor.setting.provider;

import android.text.TextUtils;

import app.device.api.DeviceInfoProvider;
import app.device.impl.DeviceInfoFactory;

/**
 * 提供设备信息
 */
public class MGTVDeviceInfoProvider extends MGTVDeviceInfoAbstractContentProvider {
    public static String deviceBrand = "";
    public static String deviceMac = "";
    public static String chipManufacture = "";
    public static String chipModel = "";
    public static String deviceModel = "";
    public static String osRomVersion = "";
    public static String osLine = "";
    public DeviceInfoProvider deviceInfo;

    @Override
    public String getDeviceBrand() {
        if (!TextUtils.isEmpty(deviceBrand)) {
            return deviceBrand;
        }
        if (deviceInfo != null) {
            deviceBrand = deviceInfo.getCompany();
        }
        return deviceBrand;
    }

    @Override
    public String getDeviceMac() {
        // The MAC address is read afresh on every call rather than cached; when deviceInfo is
        // null, the last value read is returned.
        if (deviceInfo != null) {
            deviceMac = deviceInfo.getMacAddress();
        }
        return deviceMac;
    }

    @Override
    public String getChipManufacture() {
        if (!TextUtils.isEmpty(chipManufacture)) {
            return chipManufacture;
        }
        if (deviceInfo != null) {
            chipManufacture = deviceInfo.getChipManufacture();
        }
        return chipManufacture;
    }

    @Override
    public String getChipModel() {
        if (!TextUtils.isEmpty(chipModel)) {
            return chipModel;
        }
        if (deviceInfo != null) {
            chipModel = deviceInfo.getChipModel();
        }
        return chipModel;
    }

    @Override
    public String getDeviceModel() {
        // "default" is treated like an empty value, so a placeholder model is fetched again
        // instead of being kept.
        if (!TextUtils.isEmpty(deviceModel) && !"default".equals(deviceModel)) {
            return deviceModel;
        }
        if (deviceInfo != null) {
            deviceModel = deviceInfo.getDeviceModel();
        }
        return deviceModel;
    }

    @Override
    public String getDeviceUtc() {
        // Device UTC is never cached and comes back as "" when deviceInfo is null.
        if (deviceInfo != null) {
            return deviceInfo.getDeviceUTC();
        }
        return "";
    }

    @Override
    public String getOsRomVersion() {
        if (!TextUtils.isEmpty(osRomVersion)) {
            return osRomVersion;
        }
        if (deviceInfo != null) {
            osRomVersion = deviceInfo.getDeviceVersion();
        }
        return osRomVersion;
    }

    @Override
    public String getOsLine() {
        if (!TextUtils.isEmpty(osLine)) {
            return osLine;
        }
        if (deviceInfo != null) {
            osLine = deviceInfo.getOSROMVersionLine();
        }
        return osLine;
    }

    @Override
    public boolean onCreate() {
        // Built only when not already set, so a repeated onCreate keeps the existing instance.
        if (deviceInfo == null) {
            deviceInfo = DeviceInfoFactory.getInstance().create(getContext());
        }
        return super.onCreate();
    }
}
