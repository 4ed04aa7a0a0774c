/*
 * During init, reads a JSON device configuration from a fixed system path into the static
 * mDeviceBean. Later, getDevice picks the entry under mgtv whose model equals
 * MiddleDeviceUtils.getHwName() and caches it in the static device. Until mDeviceBean is set,
 * getDevice returns null without caching, so each call repeats the lookup until an entry matches.
 * A missing or empty file leaves mDeviceBean unchanged, while an unparsable one sets it to null.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.middle.bean.DevicesBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 初始化系统信息
 */
public class BaseInit {

    public final static String TAG = BaseInit.class.getSimpleName();

    /**
     * 配置设备参数的json路径
     */
    public final static String CONFIG_URL = "/system/pmservice/nunai_device_config.json";

    public static DevicesBean mDeviceBean;

    public static DevicesBean.Mgtv.Devices device;

    public static void init(Context context) {
        // 获取系统配置参数，供系统使用
        String mDeviceConfigData = initConfigDeviceData(CONFIG_URL);
        if (TextUtils.isEmpty(mDeviceConfigData)) {
            return;
        }
        mDeviceBean = json2DevicesBean(mDeviceConfigData);
    }

    /**
     * 获取配置文件数据
     */
    public static String initConfigDeviceData(String configPath) {

        // A missing file yields an empty string, which makes init return before touching
        // mDeviceBean.
        File configFile = new File(CONFIG_URL);
        if (!configFile.exists()) {
            Log.w(TAG, "This File not exists:" + CONFIG_URL);
            return "";
        }

        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        FileReader fr = null;

        try {
            try {
                fr = new FileReader(configPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                // Blank lines are dropped and the rest are joined with no separator and no
                // trimming, so lines '{', '' and ' "a":1}' become '{ "a":1}'.
                if (!TextUtils.isEmpty(line)) {
                    result.append(line);
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
            // A read failure empties the result, so init treats it like a missing file, while
            // other exceptions keep whatever was read.
            result.delete(0, result.length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (br != null) {
                    br.close();
                }
                if (null != fr) {
                    fr.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                // A failure while closing also discards the content already read.
                result.delete(0, result.length());
            }
        }
        return result.toString();
    }

    /**
     * Returns null for empty input or when fastjson throws on malformed JSON, so init can store
     * null in mDeviceBean.
     */
    public static DevicesBean json2DevicesBean(String devicesData) {
        DevicesBean devicesBean = null;
        try {
            if (TextUtils.isEmpty(devicesData)) {
                return devicesBean;
            }
            devicesBean = JSON.parseObject(devicesData, DevicesBean.class);
            if (devicesBean != null) {
                Log.i(TAG, "devicesBean: " + devicesBean.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "devicesBean: " + ex.getMessage());

        }
        return devicesBean;
    }

    public static DevicesBean.Mgtv.Devices getDevice() {
        // device存在时直接返回
        if (null != device) {
            return device;
        }
        String mHWName = MiddleDeviceUtils.getHwName();
        Log.i(TAG, "hw: " + mHWName);
        // HW读取为空时直接返回
        if (TextUtils.isEmpty(mHWName)) {
            return device;
        }
        if (null == mDeviceBean) {
            return device;
        }
        DevicesBean.Mgtv mgtv = mDeviceBean.getMgtv();
        if (mgtv == null) {
            return device;
        }
        List<DevicesBean.Mgtv.Devices> devices = mgtv.getDevices();
        if (devices == null || devices.size() <= 0) {
            return device;
        }
        for (DevicesBean.Mgtv.Devices device1 : devices) {
            // The comparison is exact and case-sensitive, unlike the ignore-case match in
            // LocalDeviceResource. The break keeps the first of any entries that share a model.
            if (mHWName.equals(device1.getModel())) {
                // Once cached, this entry is returned by later calls even if init reloads a
                // different file, since nothing here resets device.
                device = device1;
                Log.i(TAG, "device: " + device);
                break;
            }
        }
        return device;
    }

}
