/*
 * Answers DeviceInfoProvider queries mainly from the device-resource record in
 * DeviceInfoManager2.cachedDeviceInfo. Each getter that needs the record loads it by device model
 * if it is still null. A getter returns "" when the context is null or the load yields nothing.
 * Chip vendor, chip type and ROM version are read from that record. The manufacturer comes through
 * DeviceInfoManager2.getCompany, which fills the same cache. Model and build time come from system
 * helpers, and the version line is a constant.
 */
package app.device.impl;

import android.content.Context;

import app.device.DeviceInfoManager2;
import app.device.api.DeviceInfoProvider;

import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.utils.MacUtils;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class ResourceDeviceInfo implements DeviceInfoProvider {

    public Context context = null;

    public ResourceDeviceInfo(Context context) {
        this.context = context;
    }


    @Override
    public String getCompany() {

        return context != null ? DeviceInfoManager2.getCompany(context) : "";
    }

    @Override
    public String getMacAddress() {

        // A null context returns "" without calling MacUtils.
        return context != null ? MacUtils.getDeviceEthMac(context) : "";
    }

    @Override
    public String getChipManufacture() {
        if (null != context) {
            // This load check is repeated in each getter that reads the record, because any of
            // them may be called first. The first one to run fills the shared cache for the others
            // and for DeviceInfoManager2.getCompany.
            if (DeviceInfoManager2.cachedDeviceInfo == null) {
                DeviceInfoManager2.cachedDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
            }

            if (DeviceInfoManager2.cachedDeviceInfo != null) {
                return DeviceInfoManager2.cachedDeviceInfo.getChip_company_name();
            }
        }
        return "";
    }

    @Override
    public String getChipModel() {
        if (null != context) {
            if (DeviceInfoManager2.cachedDeviceInfo == null) {
                DeviceInfoManager2.cachedDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
            }

            if (DeviceInfoManager2.cachedDeviceInfo != null) {
                return DeviceInfoManager2.cachedDeviceInfo.getChip_type_name();
            }
        }
        return "";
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
        // Unlike DefaultDeviceInfo, which reads a system property, this returns the config ROM
        // version stored in the resource record.
        if (null != context) {
            if (DeviceInfoManager2.cachedDeviceInfo == null) {
                DeviceInfoManager2.cachedDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
            }

            if (DeviceInfoManager2.cachedDeviceInfo != null) {
                return DeviceInfoManager2.cachedDeviceInfo.getConfig_rom_version();
            }
        }
        return "";
    }

    @Override
    public String getOSROMVersionLine() {
        // Always returns "release", whereas DefaultDeviceInfo reads the line from a property and
        // falls back to "dev".
        return "release";
    }
}
