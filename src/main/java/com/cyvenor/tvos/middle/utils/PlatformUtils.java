/*
 * Works out which vendor TV or box platform the app runs on by checking Android system properties,
 * the app's manifest metadata, a factory binary file with a content provider, and a reflective
 * call on the "tv" system service. Each platform check stores a positive answer in a public static
 * flag, so later calls return true without probing again. A false answer is not stored, so it is
 * worked out again on every call. isToshibaPlatform combines the two Toshiba checks, and the flags
 * and model lists they read are declared at the end of the class.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlatformUtils {

    //判断是否为统一通道
    public static boolean isLauncherCommonChannel(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it metaData is null
            // and the method falls through to false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String channelValue = appInfo.metaData.getString("TVOS_CHANNEL");
                Log.i(TAG, "getChannelValue:" + channelValue);
                // Both conditions must hold: the package must be one of the three listed names and
                // the channel must equal "COMMON" exactly, so "common" in lower case gives false.
                if (("com.cyvenor.mgui".equals(context.getPackageName()) || "com.rallerel.license".equals(context.getPackageName())
                || "com.pivos.tofu".equals(context.getPackageName())) && "COMMON".equals(channelValue)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException:" + e.toString());
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.toString());
        }
        return false;
    }

    public static boolean isNunaiBoxPlatform() {
        if (isBoxPlatform) {
            return isBoxPlatform;
        }
        String product = MiddleDeviceUtils.getSystemProp("ro.build.product", "");
        String model = MiddleDeviceUtils.getSystemProp("ro.product.model", "");
        String name = MiddleDeviceUtils.getSystemProp("ro.product.name", "");
        // All three properties must be non-empty before any prefix is tested; product "nunai_x1"
        // with an empty model still returns false.
        if (!TextUtils.isEmpty(product) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(name)) {
            if (product.startsWith("nunai_") || product.startsWith("NunaiM")) {
                isBoxPlatform = true;
                return true;
            }
            if (model.startsWith("nunai_") || model.startsWith("NunaiM")) {
                isBoxPlatform = true;
                return true;
            }
            if (name.startsWith("nunai_") || name.startsWith("NunaiM")) {
                isBoxPlatform = true;
                return true;
            }
        }
        return false;
    }

    public static boolean isPhilipsPlatform() {
        if (isPhilipsPlatform) {
            return true;
        }
        String product = MiddleDeviceUtils.getSystemProp("ro.build.product", "");
        String model = MiddleDeviceUtils.getSystemProp("ro.product.model", "");
        String brand = MiddleDeviceUtils.getSystemProp("ro.product.brand", "");
        // The brand match is exact and case-sensitive, while the product test only looks for the
        // lowercase prefix "philips".
        if ("PHILIPS".equals(brand)) {
            isPhilipsPlatform = true;
            return true;
        }
        if (!TextUtils.isEmpty(product)) {
            if (product.startsWith("philips")) {
                isPhilipsPlatform = true;
                return true;
            }
        }
        // The model must equal a list entry exactly; an empty model matches none, so the result is
        // false.
        for (String tvName : PHILIPS_MODEL_ARRAY) {
            if (tvName.equals(model)) {
                isPhilipsPlatform = true;
                return true;
            }
        }
        return false;
    }

    public static boolean isSkyWorthPlatform() {
        // Shares the isImgoMZ1Platform flag; Build.PRODUCT and the ro.device.hw property are each
        // compared against the MZ1 name list.
        if (isImgoMZ1Platform) {
            return true;
        }
        String product = Build.PRODUCT;
        String device = MiddleDeviceUtils.getSystemProp(RO_DEVICE_HW, "");
        Log.i(TAG, "RO Device HW:" + device);
        for (String tvName : IMGO_MZ1_TVNAME_ARRAY) {
            if (tvName.equals(product) || tvName.equals(device)) {
                Log.i(TAG, "is imgo MZ1 tv platform");
                isImgoMZ1Platform = true;
                return true;
            }
        }
        return false;
    }

    public static boolean isToshibaMS638Platform(Context context) {
        if (isToshibaMS638) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // -1 marks "no project id read"; the provider query below runs only after a successful
        // read replaces it.
        int projectID = -1;
        FileInputStream inputStream = null;
        try {
            File file = new File("/impdat/project_id.bin");
            if (!file.exists()) {
                return false;
            }
            inputStream = new FileInputStream(file);
            // The buffer is sized from available(), but only the first byte is used as the id.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            projectID = buffer[0];
            // Masking turns the signed byte into 0 to 255, e.g. byte -56 becomes 200, so a read
            // value can never collide with the -1 marker.
            projectID = projectID & 0xff;
            Log.i(TAG, "getProjectID:" + projectID);
        } catch (IOException e) {
            Log.e(TAG, "IOException:" + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String clientType = "";
        if (projectID != -1) {
            Log.v(TAG, "get factory projectid:" + projectID);
            Uri uri;
            Cursor c;
            // The project id forms the last path segment, e.g. id 200 queries .../ProjectID/200;
            // the first row's ClientType column supplies the client type.
            uri = Uri.parse("content://mstar.tv.factory/factoryclienttypetemp/ProjectID/" + projectID);
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                clientType = c.getString(c.getColumnIndex("ClientType"));
                Log.i(TAG, "getClientType:" + clientType);
            }
            if (c != null) {
                c.close();
            }
        }
        // A substring test, so any client type containing "MS638" counts as a match.
        if (!TextUtils.isEmpty(clientType) && clientType.contains("MS638")) {
            Log.i(TAG, "isToshibaMS638Platform Device HW:" + clientType);
            isToshibaMS638 = true;
            return true;
        }
        return false;
    }

    public static boolean isToshibaPlatform(Context context) {
        boolean isToshibaPlatform = false;
        // Short-circuit order: the MS638 check reads a file and queries a provider, and it runs
        // only when the RT2969 check returns false. This method stores nothing itself but relies
        // on the flags the two checks set.
        if (isToshibaRT2969Platform(context) || isToshibaMS638Platform(context)) {
            isToshibaPlatform = true;
        }
        Log.i(TAG, "isToshibaPlatform Device " + isToshibaPlatform);
        return isToshibaPlatform;
    }

    public static boolean isToshibaRT2969Platform(Context context) {
        if (isToshibaRT2969) {
            return true;
        }

        if (context == null) {
            return false;
        }
        String clientType = "";
        // The service is looked up by the name "tv". getDeclaredMethod finds getClientType only if
        // the service's own runtime class declares it, not if it is inherited; any failure is
        // logged and leaves clientType empty.
        Object obj = context.getSystemService("tv");
        if (obj != null) {
            Class objClass = obj.getClass();
            try {
                Method method = objClass.getDeclaredMethod("getClientType");
                if (method != null) {
                    clientType = (String) method.invoke(obj);
                }
                Log.i(TAG, "getClientType " + clientType);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "NoSuchMethodException:" + e.toString());
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException:" + e.toString());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException:" + e.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.toString());
            }
        }
        // A substring test on "RTD2969"; an empty client type skips straight to false.
        if (!TextUtils.isEmpty(clientType) && clientType.contains("RTD2969")) {
            Log.i(TAG, "isToshibaRT2969Platform Device HW:" + clientType);
            isToshibaRT2969 = true;
            return true;
        }
        return false;
    }

    public static final String RO_DEVICE_HW = "ro.device.hw";
    public static final String[] IMGO_MZ1_TVNAME_ARRAY = {
            "43MZ1",
            "50MZ1",
            "55MZ1",
            "65MZ1",
            "50MZ1E",
            "55MZ1E",
            "65MZ1E",
            "75MZ1E"
    };
    /**
     * Cache flags such as this one are set to true once a check succeeds and are never set back to
     * false within this class.
     */
    public static boolean isImgoMZ1Platform = false;

    public static final String[] PHILIPS_MODEL_ARRAY = {
            "SCN550CN",
            "NPX120CN",
            "NPX125CN",
            "NPX525CN",
            "NPX525CN"
    };
    public static boolean isPhilipsPlatform = false;
    public static boolean isBoxPlatform = false;
    public static boolean isToshibaMS638 = false;
    public static boolean isToshibaRT2969 = false;
    public static final String TAG = PlatformUtils.class.getSimpleName();
}
