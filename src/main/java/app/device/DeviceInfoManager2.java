/*
 * Reads device facts from system properties through MiddleDeviceUtils.getSystemProp. The
 * manufacturer comes from a device-resource record held in a public static cache that
 * ResourceDeviceInfo also reads and fills. Whichever caller first needs the record loads it; if
 * the load returns null, the cache stays empty and the next call tries again.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class DeviceInfoManager2 {
    // 设备信息缓存，与ResourceDeviceInfo共用
    public static NewDeviceInfo cachedDeviceInfo;


    public static String getNunaiosVersion() {
        return MiddleDeviceUtils.getSystemProp("ro.mgtv.nunaios.version", "");
    }

    public static String getDeviceLine(){
        // Falls back to "dev" when the property is absent, while the other readers here fall back
        // to an empty string.
        return MiddleDeviceUtils.getSystemProp("ro.device.line", "dev");
    }

    public static String getDeviceUtc() {
        String currentVersion = MiddleDeviceUtils.getSystemProp("ro.build.date.utc", "");
        Log.d("c.e.e.a.a", "currentVersion:" + currentVersion);

        return MiddleDeviceUtils.getSystemProp("ro.build.date.utc", "");
    }

    public static String getCompany(Context context) {
        // The record is looked up by the device model that DeviceInfoProviderHelp reports for this
        // context.
        if (cachedDeviceInfo == null) {
            cachedDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
        }

        if (cachedDeviceInfo != null) {
            return cachedDeviceInfo.getCompany();
        }

        return "";
    }

}
