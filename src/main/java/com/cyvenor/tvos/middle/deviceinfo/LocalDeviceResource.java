/*
 * Loads the bundled device_config.json asset, parses it with fastjson into per-model entries, and
 * returns the entry whose model matches. When none matches, it returns a NewDeviceInfo holding its
 * field defaults. Context, model and the match flag are static and shared by all instances. The
 * double-checked singleton keeps its first call's arguments, but the public constructor overwrites
 * both statics each time it runs, and getDeviceInfoObj reads whatever was stored last.
 */
package com.cyvenor.tvos.middle.deviceinfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.middle.utils.PlatformUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class LocalDeviceResource {
    public static final String TAG = LocalDeviceResource.class.getSimpleName();
    public static Context mContext;
    /**
     * Only ever set to true in this file, by a successful match in getDeviceConfig, so it reports
     * whether any lookup in the process has matched.
     */
    public static boolean isConfigedModel = false;
    public static String deviceModel;

    public LocalDeviceResource(Context ctx, String model) {
        mContext = ctx;
        deviceModel = model;
    }

    public volatile static LocalDeviceResource instance;

    public static LocalDeviceResource getDeviceResourceInstance(Context ctx, String model) {
        if (instance == null) {
            synchronized (LocalDeviceResource.class) {
                if (null == instance) {
                    instance = new LocalDeviceResource(ctx, model);
                }
            }
        }
        return instance;
    }

    public NewDeviceInfo getDeviceInfoObj() {
        // When this platform check passes, the lookup ignores the stored model and uses the fixed
        // key 55MZ1 instead.
        if (PlatformUtils.isSkyWorthPlatform()) {
            return getDeviceConfig(mContext, "55MZ1");
        }
        return getDeviceConfig(mContext, deviceModel);
    }

    public static NewDeviceInfo getDeviceConfig(Context context, String model) {
        Log.i(TAG, "Device model:" + model);
        NewDeviceInfoList newDeviceInfoList;

        String str = getStringFromAssets(context, "device_config.json");
        newDeviceInfoList = JSON.parseObject(str, NewDeviceInfoList.class);
        Log.i(TAG, "NewDeviceInfoList:" + newDeviceInfoList.toString());

        if(newDeviceInfoList.getDevice_configs()!=null){
            /*** Find the corresponding model ***/
            List<NewDeviceInfo> deviceInfoList = newDeviceInfoList.getDevice_configs();
            for(int count =0;count<deviceInfoList.size();count++) {
                // The match ignores case, so a requested model 55mz1 matches an entry whose model
                // is 55MZ1. The first matching entry in file order is returned.
                if(model.equalsIgnoreCase(deviceInfoList.get(count).getModel())) {
                    isConfigedModel = true;
                    return deviceInfoList.get(count);
                }
            }
        }
        Log.w(TAG, "Match device fail");
        return new NewDeviceInfo();
    }

    public static String getStringFromAssets(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try {
            String line;
            inputReader = new InputStreamReader(assetManager.open(fileName));
            bufReader = new BufferedReader(inputReader);
            while ((line = bufReader.readLine()) != null) {
                // Each line is trimmed and appended with no separator, so lines '  {' and '
                // "model": "x"}' become '{"model": "x"}'. Whitespace at the edge of a line inside
                // a JSON string value is lost as well.
                sb.append(line.trim());
            }
        } catch (IOException e) {
            Log.e(TAG, "getStringFromAssets IOException:" + e.toString());
            // A read failure returns an empty string, while any other exception falls through with
            // the partial text read so far.
            sb.delete(0, sb.length());
        } catch (Exception e) {
            Log.e(TAG, "getStringFromAssets Exception:" + e.toString());
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
            }

            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    public boolean isConfigedModel() {
        return isConfigedModel;
    }

}
