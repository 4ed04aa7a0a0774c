/*
 * Loads the app's API configuration and hands it to ServerConfigProvider, with isDoneStartTask
 * shared as the success flag. When a load has already succeeded, init just reports success.
 * Otherwise it optionally requests config from the server with the app id, then installs a
 * ManualConfigFetcherImpl into ConfigManager and starts manual-config watching, which deInit
 * stops. An empty server reply falls back to locally stored config. That fallback, like a failed
 * request, schedules a retry after 60 s on a private HandlerThread, and the retry runs only if the
 * SDK asked for the network load.
 */
package com.cyvenor.tvos.appconfig;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.config.ConfigManager;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.info.AppInfoFetcher;
import app.text.TextBuilder;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.appconfig.bean.NetAuthConfigInfo;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.StartTaskCallback;
import com.cyvenor.tvos.network.lib.parameter.ConfigParameter;
import com.cyvenor.tvos.network.lib.request.NewConfigRequest;

public class AppConfigInitTool {
    public static final String TAG = "AppConfigInitTool";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile AppConfigInitTool appConfigInitTool;
    /**
     * Set by initNetCommConfig and cleared just before each retry; init returns early while it is
     * true.
     */
    public boolean isDoneStartTask;

    public final long DEFAULT_REINIT_DELAY = 1 * 60 * 1000;  // 60s
    public final int MSG_REINIT = 0x01;

    /**
     * Bound to the looper of a HandlerThread started in the constructor, so delayed retries run
     * off the calling thread.
     */
    public final Handler mHandler;

    /**
     * Set only when init is called with isInitNetConfig true; until then, scheduled retries do
     * nothing.
     */
    public boolean mRequestBySDK = false;

    public AppConfigInitTool() {
        HandlerThread thread = new HandlerThread("AppConfigHandlerThread");
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_REINIT) {
                    if (mRequestBySDK) {
                        Logger.info(TAG, "reinit");
                        resetStartTaskState();
                        // Retries pass a null callback, so the original caller hears only the
                        // first outcome.
                        realStartInitProcess(null);
                    }
                }
            }
        };
    }

    public static AppConfigInitTool getInstance() {
        if (appConfigInitTool == null) {
            synchronized (AppConfigInitTool.class) {
                if (appConfigInitTool == null) {
                    appConfigInitTool = new AppConfigInitTool();
                }
            }
        }
        return appConfigInitTool;
    }

    /**
     * Builds a new fetcher chain on each call and returns the data for the given type name, for
     * example "PlayerConfigInfo".
     */
    private String getConfigData(String manualConfigurationType) {
        RemoteResponseFetcherImpl iRemoteFetcher = new RemoteResponseFetcherImpl();
        ManualConfigFetcherImpl manualConfigFetcherImpl = new ManualConfigFetcherImpl(iRemoteFetcher);
        return manualConfigFetcherImpl.getConfigData(manualConfigurationType);
    }


    public void init(boolean isInitNetConfig, final StartTaskCallback callback) {
        // The early return skips the fetcher install and manual-config watching, and success is
        // reported with a null result.
        if (isInitSuc()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        if (isInitNetConfig) {
            mRequestBySDK = true;
            realStartInitProcess(callback);
        }
        // Runs whether or not a network request was started, once no earlier load has succeeded.
        setRemoteFetcherToBaselib();
        startWatchingManualConfig();
    }

    private void realStartInitProcess(final StartTaskCallback callback) {

        // Requires ConfigManager's userSession to implement AppInfoFetcher; otherwise the cast
        // throws.
        String appId = ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppId();
        initApiConfig(callback, appId);
    }


    private void startWatchingManualConfig(){
        ManualConfigProvider.getInstance().startWatchingManualConfig();
    }

    private void stopWatchingManualConfig(){
        ManualConfigProvider.getInstance().stopWatchingManualConfig();
    }

    public void deInit() {
        stopWatchingManualConfig();
    }

    /**
     * 获取下发的系统播放器配置信息
     *
     * @return PlayerConfigInfo
     */
    public PlayerConfigInfo getSysPlayInfo() {
        String playerJson = getConfigData("PlayerConfigInfo");
        // Returns null for empty data or a parse error, and does not store the result in
        // ServerConfigProvider.
        if (!StringUtils2.isEmpty(playerJson)) {
            try {
                return JSON.parseObject(playerJson, PlayerConfigInfo.class);
            } catch (Exception e) {
                Logger.error(TAG, "getSysPlayInfo error " + e.getMessage());
            }
        }
        return null;
    }

    private void initApiConfig(final StartTaskCallback callback, String appId) {
        NewConfigRequest newConfigRequest = new NewConfigRequest(new TaskCallback<String>() {
            @Override
            public void onFailure(ErrorObject errorObject, String exception) {
                TextBuilder.joinAndLog("api config init failure, reason:", exception, TAG);
                if (callback != null) {
                    callback.onRequestFailure(errorObject, exception);
                }
                // Each failure schedules one more retry, so failures keep retrying every 60 s
                // while mRequestBySDK is true.
                mHandler.sendEmptyMessageDelayed(MSG_REINIT, DEFAULT_REINIT_DELAY);
            }

            @Override
            public void onSuccess(ResultObject<String> result) {
                onGetApiConfig(result, callback);
            }
        }, new ConfigParameter(appId));
        newConfigRequest.execute();
    }

    private void onGetApiConfig(ResultObject<String> result, final StartTaskCallback callback) {
        String apiConfigInfo = result.getResult();
        Logger.info(TAG, "get api config info:" + apiConfigInfo);
        if (StringUtils2.isEmpty(apiConfigInfo)) {
            // The local callback runs on the ThreadUtils worker thread. A retry is still scheduled
            // so that server config can later replace the local copy.
            LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {
                @Override
                public void onResult(String content) {
                    Logger.warn(TAG, "use local api config info.");
                    initNetCommConfig(content);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REINIT, DEFAULT_REINIT_DELAY);
                }
            });
        } else {
            Logger.warn(TAG, "use server api config info.");
            initNetCommConfig(apiConfigInfo);
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    public void initNetCommConfig(String apiConfigStr) {
        ServerConfigProvider.getInstance().initApiConfig(apiConfigStr);
        // Marks the load done, so later init calls report success at once.
        isDoneStartTask = true;
    }

    public void initNetSysPlayerConfig(PlayerConfigInfo playerConfigInfo) {
        ServerConfigProvider.getInstance().initNetSysPlayerConfig(playerConfigInfo);
    }

    public void initNetAuthConfig(NetAuthConfigInfo netAuthConfigInfo) {
        ServerConfigProvider.getInstance().initNetAuthConfig(netAuthConfigInfo);
    }

    private boolean isInitSuc() {
        return isDoneStartTask;
    }

    private void setRemoteFetcherToBaselib() {
        RemoteResponseFetcherImpl iRemoteFetcher = new RemoteResponseFetcherImpl();
        ManualConfigFetcherImpl manualConfigFetcherImpl = new ManualConfigFetcherImpl(iRemoteFetcher);
        ConfigManager.getInstance().setAppConfig(manualConfigFetcherImpl);
    }

    private void resetStartTaskState() {
        isDoneStartTask = false;
    }


}
