/*
 * Provides the device's MAC and device id from PreferenceStore and fills in fallbacks when nothing
 * is stored. getRawId is the single MAC source behind the alias getters. getDeviceId follows a
 * stored strategy and writes back any random id it creates, so later calls return the same value.
 */
package app.info;

import android.text.TextUtils;

import app.config.provider.DeviceInfoBase;
import app.util3.Logger;
import app.util3.ScreenSize;

import app.prefs.PreferenceStore;

public class DeviceInfoFetcher extends DeviceInfoBase {

    @Override
    public String getRawId() {
        String mac = "";
        if (TextUtils.isEmpty(mac)) {
            // Falls back to a fixed value when no MAC is stored, so callers never get an empty
            // string.
            mac = PreferenceStore.getString("", "key_device_mac", "");
            if (TextUtils.isEmpty(mac)) {
                mac = "AABBCCDDEEFF";
            }
        }
        return mac;
    }

    // The MAC under the names its readers use.
    public String getDeviceMac() {
        return getRawId();
    }

    public String getMac() {
        return getRawId();
    }

    public String getMacAddress() {
        return getRawId();
    }

    public String getMacId() {
        return getRawId();
    }

    public String getStbUid() {
        return getRawId();
    }


    public String getDeviceId() {
        String deviceId;
        // Strategy "0" uses the stored id as it is; any other value consults key_device_id_type.
        if ("0".equals(PreferenceStore.getString("", "key_device_id_strategy", "0"))) {
            deviceId = PreferenceStore.getString("", "key_device_id", "");
        } else {
            boolean isVendorId = "1".equals(PreferenceStore.getString("", "key_device_id_type", "0"));
            if (isVendorId) {
                deviceId = PreferenceStore.getString("", "key_device_id", "");
            } else {
                // The generated id is saved with type "1", so the next call takes the stored-id
                // branch and returns the same id.
                deviceId = ScreenSize.randomDeviceId();
                PreferenceStore.put("", "key_device_id_type", "1");
                PreferenceStore.put("", "key_device_id", deviceId);
            }
        }

        // An empty id from either stored-id path is replaced the same way. Example: strategy "0"
        // with nothing stored generates and saves a random id, and that id is returned from then
        // on.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.info("DeviceInfoFetcher", "vendor deviceId is null,use random device id");
            deviceId = ScreenSize.randomDeviceId();
            PreferenceStore.put("", "key_device_id_type", "1");
            PreferenceStore.put("", "key_device_id", deviceId);
        }

        return deviceId;
    }

}
