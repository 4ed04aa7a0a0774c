/*
 * Reads device and app configuration strings from a configuration content provider by calling its
 * "getdevice" method with one key and, for app-scoped keys, an extras bundle. Each public getter
 * passes one key constant to getInfoFromConfigProvider. That method makes the provider call, logs
 * the answer and mirrors it into MiddlePreferenceUtils under the same key. The stored copy is read
 * back only when the call throws IllegalArgumentException. The other caught failures return an
 * empty string instead of propagating.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.utils.MiddlePreferenceUtils;

public class ConfigInfoProviderHelp {
    public static final String TAG = ConfigInfoProviderHelp.class.getSimpleName();
    /**
     * Provider URI passed to ContentResolver.call. The key travels as the call's arg, and the
     * response bundle is read under that same key.
     */
    public static final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.configprovider";
    public static final String GET_DEVICE_METHOD = "getdevice";

    /**
     * Its value is a text flag that DeviceInfoManager compares with "true" and "false", ignoring
     * case.
     */
    public static final String ARG_IS_CONFIGED_DEVICE = "is_configed_device";

    public static final String ARG_JSON_CONFIG_MODEL = "json_config_model"; // configured device model
    public static final String ARG_CHIP_COMPANY_NUMBER = "chip_company_number"; // chip company
    public static final String ARG_CHIP_TYPE_NUMBER = "chip_type_number"; // chip type
    public static final String ARG_DEVICE_POLICY = "device_policy"; // device policy
    public static final String ARG_DEVICE_CHANNEL_CODE = "device_channel_code"; // channel code
    public static final String ARG_DEVICE_OS_NAME = "device_os_name"; // device operation system
    public static final String ARG_DEVICE_JUMP_TYPE = "device_jump_type"; // JumpType
    public static final String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";

    // Special for App Version
    public static final String ARG_APP_BUSINESS_VERSION = "app_business_version";
    /**
     * Requests for this key carry an int extra named "strategy"; see getARGAppSort.
     */
    public static final String ARG_APP_SORT = "app_sort";

    public static String getDeviceJumpType(Context context){
        return getInfoFromConfigProvider(context, ARG_DEVICE_JUMP_TYPE, null);
    }

    public static String getDeviceChannleCode(Context context){
        return getInfoFromConfigProvider(context, ARG_DEVICE_CHANNEL_CODE, null);
    }

    public static String getDeviceOsName(Context context){
        return getInfoFromConfigProvider(context, ARG_DEVICE_OS_NAME, null);
    }

    public static String getDevicePolicyNumber(Context context){
        return getInfoFromConfigProvider(context, ARG_DEVICE_POLICY, null);
    }

    public static String getChipCompanyNumber(Context context){
        return getInfoFromConfigProvider(context, ARG_CHIP_COMPANY_NUMBER, null);
    }

    public static String getChipTypeNumber(Context context){
        return getInfoFromConfigProvider(context, ARG_CHIP_TYPE_NUMBER, null);
    }

    public static String getConfigDeviceModel(Context context){
        return getInfoFromConfigProvider(context, ARG_JSON_CONFIG_MODEL, null);
    }

    public static String getArgIsConfigedDevice(Context context){
        return getInfoFromConfigProvider(context, ARG_IS_CONFIGED_DEVICE, null);
    }

    public static String getDeviceOSBusinessVersion(Context context){
        return getInfoFromConfigProvider(context, ARG_DEVICE_OS_BUSINESS_VERSION, null);
    }

    /**
     * The package name and debug flag travel in the extras bundle, but the answer is stored under
     * ARG_APP_BUSINESS_VERSION alone. The fallback copy is therefore shared by all packages, not
     * kept per package.
     */
    public static String getAppBusinessVersion(Context context, String packageName, boolean isDebug){
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putBoolean("isDebug", isDebug);
        return getInfoFromConfigProvider(context, ARG_APP_BUSINESS_VERSION, bundle);
    }

    /**
     * The strategy goes in as the int extra "strategy". As with the app version, the stored
     * fallback copy is shared across all strategies.
     */
    public static String getARGAppSort(Context context, int strategy){
        Bundle bundle = new Bundle();
        bundle.putInt("strategy", strategy);
        return getInfoFromConfigProvider(context, ARG_APP_SORT, bundle);
    }

    /**
     * @param bundle 拓展信息，可以为null
     */
    public static String getInfoFromConfigProvider(Context context, String inputKey, Bundle bundle){
        // Starts empty, so a failure caught before the assignment below returns "".
        String data = "";
        // A null context or empty key returns "" without calling the provider or reading the
        // stored copy.
        if (context == null || TextUtils.isEmpty(inputKey)){
            Log.e(TAG, "getInfoFromConfigProvider error:"+inputKey);
            return "";
        }
        try {
            // Every key uses the same method name; the key alone selects the value. A null
            // response bundle makes the next line throw NullPointerException, which is caught
            // below and leaves data as "".
            Bundle result = context.getContentResolver().call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, inputKey, bundle);
            // Bundle.getString yields null when the key is absent, so data can be null here, and
            // that null is what gets logged, stored and returned.
            data = result.getString(inputKey);
            Log.i(TAG, inputKey + ":" + data);
            // Written after each successful call so the IllegalArgumentException branch below has
            // a value to fall back on.
            MiddlePreferenceUtils.putStringValue(context, inputKey, data);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString() + " for " + inputKey);
        } catch (IllegalArgumentException e) {
            // Only this failure consults the stored copy. If "device_policy" was stored earlier,
            // that value comes back here, while a SecurityException for the same key returns "".
            data = MiddlePreferenceUtils.getStringValue(context, inputKey, "");
            Log.e(TAG, "IllegalArgumentException:" + e.toString() + ",use cache data:[" + inputKey + ":" + data + "]");
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString() + " for " + inputKey);
        }
        return data;
    }

}
