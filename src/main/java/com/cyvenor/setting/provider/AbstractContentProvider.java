/*
 * Serves device properties through ContentProvider.call. A caller asks with method "getdevice" and
 * an arg naming one property, and the answer comes back in a Bundle under a key equal to that arg.
 * Subclasses supply each value through the abstract getters, and this class only dispatches to
 * them.
 */
package com.cyvenor.setting.provider;

import android.content.ContentProvider;
import android.os.Bundle;
import android.util.Log;

public abstract class AbstractContentProvider extends ContentProvider {

    public final String tag = AbstractContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        Log.i(tag, "onCreate");
        return false;
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.i(tag, "call:" + method + "," + arg);
        // The caller's extras bundle is reused as the reply, so any keys it already held are
        // returned along with the answer.
        if (extras == null) {
            extras = new Bundle();
        }
        // A string switch on null throws NullPointerException, so method must be non-null, and so
        // must arg when method is "getdevice".
        switch (method) {
            case "getdevice":
                // An unknown arg, or any method other than "getdevice", adds nothing and returns
                // the bundle as it came in, or empty if none was given.
                switch (arg) {
                    case "device_brand":
                        extras.putString("device_brand", getDeviceBrand());
                        break;
                    case "device_mac":
                        extras.putString("device_mac", getDeviceMac());
                        break;
                    case "device_chip_manufacture":
                        extras.putString("device_chip_manufacture", getChipManufacture());
                        break;
                    case "device_chip_model":
                        extras.putString("device_chip_model", getChipModel());
                        break;
                    case "device_model":
                        extras.putString("device_model", getDeviceModel());
                        break;
                    case "device_utc":
                        extras.putString("device_utc", getDeviceUtc());
                        break;
                    case "device_os_rom_version":
                        extras.putString("device_os_rom_version", getOsRomVersion());
                        break;
                    case "device_os_line":
                        extras.putString("device_os_line", getOsLine());
                        break;

                }
                break;
        }
        return extras;
    }

    public abstract String getDeviceBrand();

    public abstract String getDeviceMac();

    public abstract String getChipManufacture();

    public abstract String getChipModel();

    public abstract String getDeviceModel();

    public abstract String getDeviceUtc();

    public abstract String getOsRomVersion();

    public abstract String getOsLine();

}
