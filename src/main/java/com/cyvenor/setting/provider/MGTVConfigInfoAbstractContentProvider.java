/*
 * Answers "getdevice" calls for configuration values of the device and of installed apps. call
 * maps each known arg to one abstract getter, stores the string result in the extras bundle under
 * the arg's own name, and returns that bundle. Anything it does not recognise goes to
 * ContentProvider's default call, which returns null. The insert, delete, getType, query and
 * update overrides only return null or 0, so call is the only way to read data here.
 */
package com.cyvenor.setting.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public abstract class MGTVConfigInfoAbstractContentProvider extends ContentProvider {
    public final String tag = MGTVConfigInfoAbstractContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        Log.i(tag, "onCreate");
        return false;
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.i(tag, "call:" + method + "," + arg);
        // A fresh bundle stands in for null extras, so the reply is never null for a recognised
        // arg; when extras are given, the caller's own keys come back as well.
        if (extras == null) {
            extras = new Bundle();
        }
        // An empty targetKey means no case matched; every case sets it to a non-empty name, which
        // the check below relies on.
        String targetKey = "";
        String targetValue = "";
        // Both switches are on strings, so a null method, or a null arg with method "getdevice",
        // throws NullPointerException.
        switch (method) {
            case "getdevice":
                switch (arg) {
                    case "device_channel_code":
                        targetKey = "device_channel_code";
                        targetValue = getDeviceChannelCode();
                        break;
                    case "is_configed_device":
                        targetKey = "is_configed_device";
                        targetValue = isConfigedDevice();
                        break;
                    case "device_policy":
                        targetKey = "device_policy";
                        targetValue = getDevicePolicy();
                        break;
                    case "device_os_name":
                        targetKey = "device_os_name";
                        targetValue = getDeviceOsName();
                        break;
                    case "device_os_business_version":
                        targetKey = "device_os_business_version";
                        targetValue = getDeviceOsBusinessVersion();
                        break;
                    case "app_business_version":
                        // This case reads its inputs from the same bundle that carries the reply.
                        // packageName comes back null and isDebug false when they are absent, and
                        // the reply keeps both keys beside app_business_version.
                        String packageName = extras.getString("packageName");
                        boolean isDebug = extras.getBoolean("isDebug");
                        Log.i(tag, "packageName:" + packageName);
                        targetKey = "app_business_version";
                        targetValue = getAppBusinessVersion(packageName, isDebug);
                        break;
                    case "chip_company_number":
                        targetKey = "chip_company_number";
                        targetValue = getChipCompanyNumber();
                        break;
                    case "chip_type_number":
                        targetKey = "chip_type_number";
                        targetValue = getChipTypeNumber();
                        break;
                    case "device_jump_type":
                        targetKey = "device_jump_type";
                        targetValue = getDeviceJumpType();
                        break;
                    case "app_sort":
                        targetKey = "app_sort";
                        // Bundle.getInt yields 0 when "strategy" is absent.
                        targetValue = getAppSort(extras.getInt("strategy"));
                        break;
                    case "json_config_model":
                        targetKey = "json_config_model";
                        targetValue = getJsonConfigModel();
                        break;
                }
                // 已知的参数直接返回结果,其余交给父类处理
                if (!targetKey.isEmpty()) {
                    extras.putString(targetKey, targetValue);
                    return extras;
                }
                break;
        }
        // Reached for other methods and for unknown args; the framework default returns null
        // rather than the bundle.
        return super.call(method, arg, extras);
    }

    public abstract String getDeviceChannelCode();

    public abstract String isConfigedDevice();

    public abstract String getDevicePolicy();

    public abstract String getDeviceOsName();

    public abstract String getDeviceOsBusinessVersion();

    public abstract String getAppBusinessVersion(String outerMainProcessPackageName, boolean isDebug);

    public abstract String getChipCompanyNumber();

    public abstract String getChipTypeNumber();

    public abstract String getDeviceJumpType();

    public abstract String getAppSort(int strategy);

    public abstract String getJsonConfigModel();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
