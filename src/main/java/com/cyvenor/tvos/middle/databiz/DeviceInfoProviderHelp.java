/*
 * Reads device identity strings from the device-info content provider, such as MAC, brand, model,
 * OS line, versions, UTC and chip details. It calls the provider's "getdevice" method with one key
 * per getter. Each getter forwards to getInfoFromDeviceProvider, which makes the call, logs the
 * result and mirrors it into MiddlePreferenceUtils under the key. The stored copy is returned only
 * when the call throws IllegalArgumentException; the other caught failures yield an empty string.
 * DeviceInfoManager uses these values directly or as fallbacks after ConfigInfoProviderHelp.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.utils.MiddlePreferenceUtils;

public class DeviceInfoProviderHelp {
    public static final String TAG = DeviceInfoProviderHelp.class.getSimpleName();
    /**
     * A different authority from ConfigInfoProviderHelp's. Keys are sent as the call's arg and
     * read back from the response under the same name.
     */
    public static final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.provider";
    public static final String GET_DEVICE_METHOD = "getdevice";
    // 设备MAC地址
    public static final String ARG_DEVICE_MAC = "device_mac";
    public static final String ARG_DEVICE_BRAND = "device_brand";
    public static final String ARG_DEVICE_MODEL = "device_model";
    public static final String ARG_DEVICE_OS_NAME = "device_os_name"; // device operation system
    public static final String ARG_DEVICE_OS_LINE = "device_os_line";
    public static final String ARG_DEVICE_OS_ROM_VERSION = "device_os_rom_version";
    public static final String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";
    public static final String ARG_DEVICE_UTC = "device_utc";                  // 更新时间
    public static final String ARG_DEVICE_POLICY = "device_policy"; // device policy
    public static final String ARG_DEVICE_CHIP_MODEL = "device_chip_model";
    public static final String ARG_DEVICE_CHIP_MANUFACTURE = "device_chip_manufacture";

    public static String getDeviceUtc(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_UTC, null);
    }

    public static String getDeviceBrand(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_BRAND, null);
    }

    /**
     * DeviceInfoManager also uses this in its constructor and in isConfigedDeviceModel to choose
     * the local device record.
     */
    public static String getDeviceModel(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_MODEL, null);
    }

    public static String getDeviceOsName(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_OS_NAME, null);
    }

    public static String getDeviceOsLine(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_OS_LINE, null);
    }

    public static String getDeviceOsVersion(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_OS_ROM_VERSION, null);
    }

    public static String getDeviceOSBusinessVersion(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_OS_BUSINESS_VERSION, null);
    }

    public static String getDeviceMac(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_MAC, null);
    }

    public static String getDevicePolicyNumber(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_POLICY, null);
    }

    public static String getDeviceChipModel(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_CHIP_MODEL, null);
    }

    public static String getDeviceChipManufacture(Context context){
        return getInfoFromDeviceProvider(context, ARG_DEVICE_CHIP_MANUFACTURE, null);
    }

    /**
     * @param bundle 拓展信息，可以为null
     */
    public static String getInfoFromDeviceProvider(Context context, String inputKey, Bundle bundle){
        // Starts empty, so a failure caught before the assignment below returns "".
        String data = "";
        // A null context or empty key short-circuits to "", with no provider call and no stored
        // fallback.
        if (context == null || TextUtils.isEmpty(inputKey)){
            Log.e(TAG, "getInfoFromConfigProvider error:"+inputKey);
            return "";
        }
        try {
            // A null response bundle makes the next line throw NullPointerException, which is
            // caught below with data still "".
            Bundle result = context.getContentResolver().call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, inputKey, bundle);
            // An absent key gives null from Bundle.getString, and that null is then stored and
            // returned.
            data = result.getString(inputKey);
            Log.i(TAG, inputKey + ":" + data);
            // Saved after each successful call so the IllegalArgumentException branch can reuse
            // it.
            MiddlePreferenceUtils.putStringValue(context, inputKey, data);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString() + " for " + inputKey);
        } catch (IllegalArgumentException e) {
            // Falls back to the copy stored by an earlier successful call, or "" if there is none.
            data = MiddlePreferenceUtils.getStringValue(context, inputKey, "");
            Log.e(TAG, "IllegalArgumentException:" + e.toString() + ",use cache data:[" + inputKey + ":" + data + "]");
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString() + " for " + inputKey);
        }
        return data;
    }
}
