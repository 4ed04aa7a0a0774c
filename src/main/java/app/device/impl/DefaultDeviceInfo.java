/*
 * Answers DeviceInfoProvider queries by delegating to helpers. The manufacturer, build time,
 * version and version line come from DeviceInfoManager2, the MAC address from MacUtils, the chip
 * data from the device object in BaseInit, and the model from MiddleDeviceUtils.
 */
package app.device.impl;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfoManager2;
import app.device.api.DeviceInfoProvider;

import com.cyvenor.tvos.middle.utils.BaseInit;
import com.cyvenor.tvos.middle.utils.MacUtils;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class DefaultDeviceInfo implements DeviceInfoProvider {


    public Context context = null;

    public DefaultDeviceInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getCompany() {
        // A null context yields "" without reaching the cached lookup, which needs the context to
        // load the device record.
        return context != null ? DeviceInfoManager2.getCompany(context): "";
    }

    @Override
    public String getMacAddress() {
        // The context is passed on even when it is null, unlike ResourceDeviceInfo, which returns
        // "" in that case.
        return MacUtils.getDeviceEthMac(context);
    }

    @Override
    public String getChipManufacture() {
        String chipManufacture = "";
        // If BaseInit has no device, or the device reports a null or empty value, the method
        // returns "". This method and getChipModel therefore never return null.
        if (BaseInit.getDevice() != null) {
            String manufature = BaseInit.getDevice().getChipManufacture();
            if (!TextUtils.isEmpty(manufature)) {
                chipManufacture = manufature;
            }
        }
        return chipManufacture;
    }

    @Override
    public String getChipModel() {
        String chipModel = "";
        if (BaseInit.getDevice() != null) {
            String modelStr = BaseInit.getDevice().getCpuType();
            if (!TextUtils.isEmpty(modelStr)) {
                chipModel = modelStr;
            }
        }
        return chipModel;
    }

    @Override
    public String getDeviceModel() {
        return MiddleDeviceUtils.getHwName();
    }

    @Override
    public String getDeviceUTC() {
        return DeviceInfoManager2.getDeviceUtc();
    }

    @Override
    public String getDeviceVersion() {
        return DeviceInfoManager2.getNunaiosVersion();
    }

    @Override
    public String getOSROMVersionLine() {
        return DeviceInfoManager2.getDeviceLine();
    }

}
