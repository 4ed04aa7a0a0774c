/*
 * Reads device identity values: a hardware name taken from system properties, and a device ID. The
 * ID is built by concatenating build fields, memory and disk sizes and a MAC address, then passing
 * the string to HelpUtils.encryptSHA. System properties are read through getSystemProp, which
 * calls android.os.SystemProperties.get by reflection and falls back to the given default. Several
 * methods simply forward to HelpUtils.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MiddleDeviceUtils {
    public static final String TAG = "MiddleDeviceUtils";
    public static final String RO_DEVICE_HW = "ro.device.hw";
    public static final String RO_PRODUCT_MODEL = "ro.product.model";
    public static final String RO_PRODUCT_NAME = "ro.product.name";
    public static final String RO_BUILD_PRODUCT = "ro.build.product";

    /**
     * Cache for the getDeviceID overload without a MAC argument. Null or empty means it is
     * computed on the next call.
     */
    public static String deviceID;

    public static String getHwName() {
        // On this platform the name is the first two characters of the third.get.barcode property
        // followed by ro.build.skytype. An empty barcode returns an empty name.
        if (PlatformUtils.isSkyWorthPlatform()) {
            String barcode = getSystemProp("third.get.barcode", "");
            barcode = TextUtils.isEmpty(barcode) ? "" : barcode;
            if (!TextUtils.isEmpty(barcode)) {
                barcode = barcode.substring(0, 2);
                barcode += getSystemProp("ro.build.skytype", "");
            }
            return barcode;
        } else {
            // Other platforms try the four properties in order and keep the first non-empty value.
            // If all are empty, the name is empty.
            String hwName = getSystemProp(RO_DEVICE_HW, "");
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_PRODUCT_MODEL, "");
            }
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_PRODUCT_NAME, "");
            }
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_BUILD_PRODUCT, "");
            }
            return hwName;
        }
    }

    public static boolean isHasNunaiVersionCodeProp() {
        return !TextUtils.isEmpty(getSystemProp("ro.mgtv.nunaios.version", ""));
    }

    public static String getMgtvOSBusinessVersion(Context context) {
        return HelpUtils.getMgtvOSBusinessVersion_(context);
    }

    /**
     * 获取Device ID
     */
    public static String getDeviceID(Context context) {
        // The ID is computed once and reused for the life of the process. Its MAC part is the
        // cached dash-free address from MacUtils.
        if (TextUtils.isEmpty(deviceID)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Build.PRODUCT);
            sb.append(Build.DEVICE);
            sb.append(Build.BOARD);
            sb.append(Build.CPU_ABI);
            sb.append(Build.MODEL);
            sb.append(Build.SERIAL);
            sb.append(HelpUtils.getTotalMemorySize(context));
            sb.append(HelpUtils.getTotalDiskSize());
            sb.append(MacUtils.getDeviceMACAddress(false, context));
            deviceID = HelpUtils.encryptSHA(sb.toString());
        }
        return deviceID;
    }

    /**
     * Unlike the overload above, this one does not cache. It takes the MAC from the caller and
     * gets the sizes from MachineUtils instead of HelpUtils.
     */
    public static String getDeviceID(Context context, String mac) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.PRODUCT);
        sb.append(Build.DEVICE);
        sb.append(Build.BOARD);
        sb.append(Build.CPU_ABI);
        sb.append(Build.MODEL);
        sb.append(Build.SERIAL);
        sb.append(MachineUtils.getTotalMemorySize(context));
        sb.append(MachineUtils.getTotalDiskSize());
        sb.append(mac);
        final String deviceID = HelpUtils.encryptSHA(sb.toString());
        return deviceID;
    }

    public static String getMgtvAppVersionName(Context context, String packageName, boolean isMiddleApp) {
        return HelpUtils.getMgtvAppVersionName_(context, packageName, isMiddleApp);
    }

    /**
     * This method returns the value of an Android system property.
     *
     * @param key          The system property key
     * @param defaultValue The default value if the property does not exist
     * @return The value or the default value if it doesn't exist
     */
    public static String getSystemProp(final String key, final String defaultValue) {
        String prop = defaultValue;

        try {
            // Any exception leaves prop at defaultValue. The return inside finally also discards
            // any other throwable the reflective call raises.
            prop = (String) ReflectionUtil.invokeStaticMethod("android.os.SystemProperties",
                    "get", new Object[]{key, defaultValue});
            Log.i(TAG, "get property," + key + " = " + prop);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            return prop;
        }
    }

}
