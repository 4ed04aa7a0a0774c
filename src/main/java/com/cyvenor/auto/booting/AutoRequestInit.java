/*
 * Runs the startup chain that prepares the app for network calls: fetch the API config, settle a
 * device MAC, then authenticate, reporting each step to an IInitApiCallback. Each stage starts the
 * next from its completion callback, so the path is initApiConfig, onGetApiConfig,
 * doDeviceIdCheckAndGetMac, getRemoteMacId and then initAppAuth. Stages share state through
 * PreferenceStore keys for the MAC, its type and the device-id strategy, and through the static
 * isDoneStartTask flag that lets init skip the chain after a successful auth. A config answer
 * without errno "0" falls back to the locally stored config, and a failed auth request falls back
 * to cached auth info.
 */
package com.cyvenor.auto.booting;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.util3.UiHandler;
import app.common.params.CommonParams;
import app.info.AppInfoFetcher;
import base.device.net.mac.MacUtil;
import app.prefs.PreferenceStore;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.booting.callback.IInitApiCallback;
import com.cyvenor.auto.booting.request.GetRemoteMacModel;
import com.cyvenor.auto.booting.request.GetRemoteMacParams;
import com.cyvenor.auto.booting.request.GetRemoteMacRequest;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.LocalConfigUtil;
import com.cyvenor.tvos.appconfig.bean.NetAuthConfigInfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.AuthModel;
import com.cyvenor.tvos.network.lib.parameter.ConfigParameter;
import com.cyvenor.tvos.network.lib.request.AuthRequest;
import com.cyvenor.tvos.network.lib.request.ConfigRequest;
import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.util.HashMap;
import java.util.Locale;

public class AutoRequestInit {

    public static final String TAG = "Auto-Boot-Init";

    /**
     * Set to true only on the auth success paths in initAppAuth; while true, init reports success
     * at once without any request, and resetStartTaskState clears it so the next init reruns the
     * whole chain.
     */
    public static boolean isDoneStartTask = false;

    /**
     * Preference key under which writeAuthInfo2Cache stores the auth info as JSON and
     * readAuthInfoFromCache reads it back.
     */
    public static final String AUTH_INFO_KEY = "auth_info_key";
    /**
     * 如果是使用设备id的方式进行注册，则需要区别厂商id和随机生成的区别
     */
    public static final String USE_MANUFACTURER_DEVICE_ID = "0";
    public static final String USE_DEFAULT_RANDOM_DEVICE_ID = "1";

    /**
     * The callback may be null; every use of it in this class is null-checked.
     */
    public static void init(IInitApiCallback initApiCallback) {
        if (isDoneStartTask) {
            if (initApiCallback != null) {
                initApiCallback.onInitialSuccess();
            }
        } else {
            initApiConfig(initApiCallback);
        }
    }

    /**
     * Only the flag is cleared; the stored config, MAC and auth preferences stay, so a rerun may
     * reuse them.
     */
    public static void resetStartTaskState() {
        isDoneStartTask = false;
    }

    /**
     * A failed config request stops the chain here after reporting. A response whose errno is not
     * "0" still continues, passing an empty string so that onGetApiConfig switches to the locally
     * stored config.
     */
    public static void initApiConfig(final IInitApiCallback callback) {
        AppInfoFetcher userSession = (AppInfoFetcher) ConfigManager.getInstance().userSession;
        ConfigParameter configurations = new ConfigParameter(userSession.getAppId());
        ConfigRequest configRequest = new ConfigRequest(new TaskCallback<String>() {
            @Override
            public void onFailure(ErrorObject statusCode, String reason) {
                Logger.i(TAG, "config request failure, reason:" + reason);
                ReportUtils.reportError("04010201", statusCode, reason);
                if (callback != null) {
                    callback.onApiFailure("config_api", statusCode);
                }
            }

            @Override
            public void onSuccess(ResultObject<String> result) {
                if (result != null && "0".equals(result.getErrno()))
                    onGetApiConfig(result.getResult(), callback);
                else {
                    ReportUtils.reportServerError("04010201", result);
                    onGetApiConfig("", callback);
                }
                // This is sent only after onGetApiConfig returns, and even when errno was not "0";
                // later stages can run inside that call (a usable local MAC reports getmac_api at
                // once), so the callback can see their events first.
                if (callback != null) callback.onApiSuccess("config_api", result);
            }

        }, configurations);
        configRequest.execute();
    }

    /**
     * An empty or null config string reads the local copy through LocalConfigUtil instead; in both
     * branches the MAC stage starts only after initNetCommConfig has run, so the MAC and auth
     * requests are built after the config is applied.
     */
    public static void onGetApiConfig(final String configString, final IInitApiCallback callback) {
        if (StringUtils2.isEmpty(configString))
            LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {
                @Override
                public void onResult(String remoteConfig) {
                    Logger.i(TAG, "use local api config info.");
                    AppConfigInitTool.getInstance().initNetCommConfig(remoteConfig);
                    doDeviceIdCheckAndGetMac(callback);
                }
            });
        else {
            Logger.i(TAG, "use server api config info.");
            AppConfigInitTool.getInstance().initNetCommConfig(configString);

            String imageCachePath = "";
            // The disk cache size is copied into preferences only when the applied config has it,
            // so an earlier stored value is otherwise left untouched.
            if (ConfigManager.getInstance().appConfig != null) {
                imageCachePath = ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("image_manager_disk_cache_size");
            }
            if (!TextUtils.isEmpty(imageCachePath)) {
                PreferenceStore.put("", "key_image_disk_cache_size", imageCachePath);
            }

            // Only server-supplied config is written to the cache; the local branch reads it but
            // never rewrites it.
            LocalConfigUtil.writeToCache(configString);
            doDeviceIdCheckAndGetMac(callback);
        }
    }

    /**
     * The strategy check runs only when the stored device id type is "0", so
     * key_device_id_strategy is refreshed only on that path; getRemoteMacId follows in every case.
     */
    public static void doDeviceIdCheckAndGetMac(final IInitApiCallback callback) {
        final String deviceIdStrategy = PreferenceStore.getString("", "key_device_id_type", "");
        if ("0".equals(deviceIdStrategy)) {//上次设备id的获取方式为使用厂商id的
            //开关进行判断设备id的获取策略是否变化
            boolean deviceIdStrategyChange = isDeviceIdStrategyChange();
            //开关策略变化时，原来缓存的mac地址无效，需要重新获取mac地址
            if (deviceIdStrategyChange) {
                setMacInvalid();
            }
        }
        //获取远程MacId，在onSuccess下一步调用initAppAuth(callback)，接着在initAppAuth的成功回调中，初始化成功
        getRemoteMacId(callback);
    }

    /**
     * 判断设备id的获取策略是否变化
     * 开关没有配置的话，则默认开关是“1”，使用默认mac的方式
     */
    public static boolean isDeviceIdStrategyChange() {
        //开关进行判断设备id的获取策略是否变化
        String localDeviceIdStrategy = PreferenceStore.getString("", "key_device_id_strategy", USE_DEFAULT_RANDOM_DEVICE_ID);

        // Example: a stored "0" and no remote setting gives "1", which differs, so this returns
        // true; on a first run with neither set, "1" is compared with "1" and the result is false.
        String deviceIdStrategy = ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("auto_device_id_strategy");
        //开关没有配置的话，则会默认开关是“1”，使用默认mac的方式
        if (TextUtils.isEmpty(deviceIdStrategy)) {
            deviceIdStrategy = USE_DEFAULT_RANDOM_DEVICE_ID;
        }
        // The new value is written before returning, so a second call in the same state returns
        // false.
        PreferenceStore.put("", "key_device_id_strategy", deviceIdStrategy);
        // 开关策略变化时，原来缓存的mac地址无效，需要重新获取mac地址
        return !TextUtils.equals(deviceIdStrategy, localDeviceIdStrategy);
    }

    /**
     * 设置MAC地址无效
     */
    public static void setMacInvalid() {
        // Type "0" with an empty MAC matches neither reuse condition in getRemoteMacId, which
        // forces a fresh lookup.
        PreferenceStore.put("", "key_device_mac_type", "0");
        PreferenceStore.put("", "key_device_mac", "");
    }

    /**
     * 获取远程MAC地址
     */
    public static void getRemoteMacId(final IInitApiCallback callback) {
        // The MAC source is chosen in order: cached value, local interfaces, then the server; each
        // path ends in a single initAppAuth call.
        String initialMac = PreferenceStore.getString("", "key_device_mac", "");
        String macType = PreferenceStore.getString("", "key_device_mac_type", "");

        AppConfigProvider appConfig = ConfigManager.getInstance().appConfig;
        // Local MACs are allowed unless the config value auto_local_mac_invalid is exactly "1"; a
        // missing appConfig counts as allowed.
        boolean localMacInvalid = "1".equals(appConfig != null ? appConfig.getSingleConfigValueByKey("auto_local_mac_invalid") : "");
        boolean localMacValid = !localMacInvalid;
        Logger.i(TAG, "deviceMacType:" + macType + ",validDeviceMac:" + initialMac + ",localMacValid:" + localMacValid);
        // A server-issued MAC (type "1") is reused whenever it is non-empty; a locally read one
        // (type "-1") is reused only while local MACs are still allowed, so switching that setting
        // forces a server lookup.
        if (("1".equals(macType) && !TextUtils.isEmpty(initialMac)) ||
                (localMacValid && "-1".equals(macType) && !TextUtils.isEmpty(initialMac))) {
            initAppAuth(callback);
        } else {
            if (localMacValid) {
                // eth0 / wlan0 sysfs address first, then any eth* / wlan* interface
                String mac;
                String ethMac = MacUtil.readMacFile("/sys/class/net/eth0/address");
                // A blank or all-zero value falls through to the next source.
                if (!StringUtils2.isEmpty(ethMac) && !ethMac.equals("00:00:00:00:00:00")) {
                    mac = MacUtil.formatMac(ethMac);
                } else {
                    String wlanMac = MacUtil.readMacFile("/sys/class/net/wlan0/address");
                    if (!StringUtils2.isEmpty(wlanMac) && !wlanMac.equals("00:00:00:00:00:00")) {
                        mac = MacUtil.formatMac(wlanMac);
                    } else {
                        // Each interface pattern is tried with getInterfaceMac first, and with
                        // readInterfaceMac only when that returns empty.
                        String lanMac = MacUtil.getInterfaceMac("eth[0-9]+");
                        if (StringUtils2.isEmpty(lanMac)) {
                            lanMac = MacUtil.readInterfaceMac("eth[0-9]+");
                        }
                        if (!StringUtils2.isEmpty(lanMac)) {
                            lanMac.toUpperCase(Locale.CHINA);
                        }
                        Logger.i("MacUtil", "getLANMac mac:" + lanMac);
                        if (!StringUtils2.isEmpty(lanMac) && !lanMac.equals("00:00:00:00:00:00")) {
                            mac = MacUtil.formatMac(lanMac);
                        } else {
                            mac = MacUtil.getInterfaceMac("wlan[0-9]+");
                            if (StringUtils2.isEmpty(mac)) {
                                mac = MacUtil.readInterfaceMac("wlan[0-9]+");
                            }
                            if (!StringUtils2.isEmpty(mac)) {
                                mac.toUpperCase(Locale.CHINA);
                            }
                            Logger.i("MacUtil", "getWifiMac mac:" + mac);
                            // In this last branch a blank or all-zero value is kept unformatted
                            // and is then caught by the length check below.
                            if (!StringUtils2.isEmpty(mac) && !mac.equals("00:00:00:00:00:00")) {
                                mac = MacUtil.formatMac(mac);
                            }
                        }
                    }
                }
                Logger.i(TAG, "getInternalMac:" + mac);
                boolean macValue = false;
                // Only a 12-character value other than twelve zeros is accepted; for example
                // "A1B2C3D4E5F6" passes, while a 17-character colon-separated string or
                // "000000000000" fails.
                if (!TextUtils.isEmpty(mac) && 12 == mac.length() && !"000000000000".equals(mac)) {
                    macValue = true;
                }

                if (macValue) {
                    // Stored as type "-1" so the next run reuses it through the second condition
                    // above without probing again.
                    PreferenceStore.put("", "key_device_mac_type", "-1");
                    PreferenceStore.put("", "key_device_mac", mac);
                    if (callback != null) {
                        // No request was made, so a result holding only the MAC and type "-1" is
                        // built to give the callback the same getmac_api event a server answer
                        // would.
                        ResultObject<GetRemoteMacModel> result = new ResultObject<>();
                        GetRemoteMacModel model = new GetRemoteMacModel();
                        model.setMac(mac);
                        model.setMacType("-1");
                        result.setResult(model);
                        callback.onApiSuccess("getmac_api", result);
                    }
                    initAppAuth(callback);
                    // Returning here keeps the server request below from also running.
                    return;
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mac", mac);
                    map.put("AUTO_CHANNEL", AppInfoUtils.getValue("AUTO_CHANNEL"));
                    // When local probing fails, the failure is reported and control falls through
                    // to the server request.
                    ReportUtils.reportError("04010001", map);
                }
            }

            GetRemoteMacRequest request = new GetRemoteMacRequest(new TaskCallback<GetRemoteMacModel>() {
                @Override
                public void onFailure(ErrorObject statusCode, String reason) {
                    Logger.i(TAG, "getRemoteMacId onFailure:" + reason);
                    ReportUtils.reportError("04010202", statusCode, reason);

                    if (callback != null) callback.onApiFailure("getmac_api", statusCode);

                    // A failed MAC lookup does not stop startup; auth still runs with whatever MAC
                    // is stored.
                    initAppAuth(callback);
                }

                @Override
                public void onSuccess(ResultObject<GetRemoteMacModel> result) {
                    Logger.i(TAG, "getRemoteMacId onSuccess:" + result.getResult());
                    GetRemoteMacModel remoteMacModel = result.getResult();
                    if (remoteMacModel != null) {
                        // An empty or all-zero server MAC is reported but not stored, so the
                        // earlier preference values stay; onApiSuccess and initAppAuth follow
                        // either way, also when the model is null.
                        if (!TextUtils.isEmpty(remoteMacModel.getMac()) && !"000000000000".equals(remoteMacModel.getMac())) {
                            PreferenceStore.put("", "key_device_mac_type", remoteMacModel.getMacType());
                            PreferenceStore.put("", "key_device_mac", remoteMacModel.getMac());
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("mac", remoteMacModel.getMac());
                            map.put("macType", remoteMacModel.getMacType());
                            map.put("requestUrl", result.getRequestUrl());
                            map.put("AUTO_CHANNEL", AppInfoUtils.getValue("AUTO_CHANNEL"));
                            ReportUtils.reportError("04010002", map);
                        }
                    }
                    if (callback != null) callback.onApiSuccess("getmac_api", result);
                    initAppAuth(callback);
                }
            }, new GetRemoteMacParams());
            request.execute();
        }
    }

    /**
     * Only this method marks the chain as done and starts the player config. A failed request
     * falls back to the cached auth info, but a response without errno "0" or without a license is
     * a failure with no fallback.
     */
    public static void initAppAuth(final IInitApiCallback callback) {
        AuthRequest authRequest = new AuthRequest(new TaskCallback<AuthModel>() {
            @Override
            public void onFailure(final ErrorObject statusCode, String reason) {
                Logger.i(TAG, "auth request failure, reason:" + reason);
                ReportUtils.reportError("04010203", statusCode, reason);

                // The cache read runs on a background thread and each outcome is posted back
                // through UiHandler.mainHandler, so the callbacks from this path run on the main
                // thread.
                ThreadUtils.startRunInSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        final NetAuthConfigInfo initAuthInfo = readAuthInfoFromCache();
                        if (initAuthInfo != null) {
                            AppConfigInitTool.getInstance().initNetAuthConfig(initAuthInfo);
                            UiHandler.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The callback gets an empty ResultObject because this
                                        // path has no server response.
                                        ResultObject<AuthModel> result = new ResultObject<>();
                                        callback.onApiSuccess("auth_api", result);
                                        callback.onInitialSuccess();
                                        isDoneStartTask = true;
                                        PlayerConfigHelper.INSTANCE.initPlayerConfig();
                                    }
                                }
                            });
                        } else {
                            UiHandler.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // With no cached auth the callback gets a bare
                                        // ErrorObject, and isDoneStartTask stays false so a later
                                        // init retries everything.
                                        callback.onApiFailure("auth_api", new ErrorObject());
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onSuccess(ResultObject<AuthModel> result) {
                if (result != null && "0".equals(result.getErrno())) {
                    AuthModel authModel = result.getResult();
                    Logger.d(TAG, "get auth info:" + authModel);

                    if (authModel == null || StringUtils2.isEmpty(authModel.getLicense())) {
                        Logger.e(TAG, "auth authModel is null or License is null");
                        // Errno is forced to "-1" so the report and buildErrorObject treat this as
                        // an error; the resulting status code is -1.
                        result.setErrno("-1");
                        ReportUtils.reportServerError("04010203", result);
                        if (callback != null) {
                            callback.onApiFailure("auth_api", buildErrorObject(result));
                        }
                        return;
                    }

                    NetAuthConfigInfo initAuthInfo = new NetAuthConfigInfo();
                    initAuthInfo.setIp(authModel.getIp());
                    initAuthInfo.setLicense(authModel.getLicense());
                    initAuthInfo.setNetId(authModel.getNetId());
                    initAuthInfo.setTestUser(authModel.getIsWithin());

                    // The auth params are applied before caching and before onInitialSuccess, so
                    // they are already in place when that fires.
                    AppConfigInitTool.getInstance().initNetAuthConfig(initAuthInfo);// set auth params

                    // Cached so that a later failed auth request can reuse it through
                    // readAuthInfoFromCache.
                    writeAuthInfo2Cache(initAuthInfo);

                    if (callback != null) {
                        callback.onApiSuccess("auth_api", result);
                        callback.onInitialSuccess();
                        isDoneStartTask = true;
                        PlayerConfigHelper.INSTANCE.initPlayerConfig();
                    }
                } else {
                    ReportUtils.reportServerError("04010203", result);
                    if (callback != null) {
                        callback.onApiFailure("auth_api", buildErrorObject(result));
                    }
                }
            }
        }, new CommonParams());
        authRequest.execute();
    }

    /**
     * A null argument is ignored; the JSON write runs on the ThreadUtils single thread, so it may
     * finish after onInitialSuccess has fired.
     */
    public static void writeAuthInfo2Cache(final NetAuthConfigInfo netAuthConfigInfo) {
        if (netAuthConfigInfo == null) {
            return;
        }
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.put((String) null, AUTH_INFO_KEY, JSON.toJSONString(netAuthConfigInfo));
            }
        });
    }

    public static NetAuthConfigInfo readAuthInfoFromCache() {
        // Returns null when nothing is stored or the JSON fails to parse; the parse exception is
        // printed and swallowed.
        final String authInfo = PreferenceStore.getString((String) null, AUTH_INFO_KEY, (String) null);
        NetAuthConfigInfo netAuthConfigInfo = null;
        if (!StringUtils2.isEmpty(authInfo)) {
            try {
                netAuthConfigInfo = JSON.parseObject(authInfo, NetAuthConfigInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return netAuthConfigInfo;
    }

    /**
     * Maps an auth response to an ErrorObject for onApiFailure. The errno is parsed as the status
     * code, so "-1" gives -1, while a non-numeric errno is only logged and the status code is not
     * set by this method.
     */
    public static ErrorObject buildErrorObject(ResultObject<AuthModel> result) {
        ErrorObject errorObject = new ErrorObject();
        errorObject.setErrorReason(result.getMsg());
        errorObject.setRequestMethod("get");
        errorObject.setRequestUrl(result.getRequestUrl());
        try {
            errorObject.setStatusCode(Integer.parseInt(result.getErrno()));
        } catch (Exception e) {
            Logger.e(TAG, "buildErrorObject Exception:" + e.toString());
        }
        errorObject.setTraceId(result.getTraceId());
        return errorObject;
    }
}
