/*
 * Mirrors the top-level object of device_config.json. device_configs stays null when that key is
 * absent, and getDeviceConfig checks for that before scanning; toString prints each entry through
 * NewDeviceInfo.toString.
 */
package com.cyvenor.tvos.middle.deviceinfo;

import java.util.List;

public class NewDeviceInfoList {
    public List<NewDeviceInfo> device_configs;

    public List<NewDeviceInfo> getDevice_configs() {
        return device_configs;
    }

    public void setDevice_configs(List<NewDeviceInfo> device_configs) {
        this.device_configs = device_configs;
    }

    @Override
    public String toString() {
        return "NewDeviceInfoList{" +
                "device_configs=" + device_configs +
                '}';
    }
}
