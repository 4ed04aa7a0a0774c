/*
 * Holds manually supplied configuration as a lazily created singleton and feeds it from the local
 * config folder. startWatchingManualConfig connects the folder observer, so each updated file is
 * parsed through initConfigByType with its file name as the type. Each deleted file clears the
 * configs stored under that name. A "close_manual_config" value of "1" in ConfigManager's app
 * config makes every incoming file clear all configs instead of being loaded.
 */
package com.cyvenor.tvos.appconfig;

import app.config.ConfigManager;
import app.util3.Logger;

/**
 * 手动配置信息提供者
 */
public class ManualConfigProvider extends BaseConfigProvider {
    public final String TAG = "ManualConfigProvider";
    public final ManualConfigFileObserver mLocalFileObserver;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ManualConfigProvider manualConfigProvider;

    public ManualConfigProvider() {
        mLocalFileObserver = new ManualConfigFileObserver();
    }

    public static ManualConfigProvider getInstance() {
        if (manualConfigProvider == null) {
            synchronized (ManualConfigProvider.class) {
                if (manualConfigProvider == null) {
                    manualConfigProvider = new ManualConfigProvider();
                }
            }
        }
        return manualConfigProvider;
    }

    @Override
    public void initConfigByType(String type, String json) {
        // The check runs for every incoming file, so the switch takes effect on the next update
        // without restarting the watch.
        if (ConfigManager.getInstance().appConfig != null
                && "1".equals(ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("close_manual_config"))) {
            Logger.warn(TAG, "initManualConfig: VALUE_CLOSE_MANUAL_CONFIG = 1, close it");
            resetConfigs();
            return;
        }

        super.initConfigByType(type, json);
    }

    public void startWatchingManualConfig() {
        if (mLocalFileObserver != null) {
            mLocalFileObserver.startWatchingManualConfig(new ManualConfigFileObserver.ICallback() {

                @Override
                public void onUpdate(String fileName, String fileContent) {
                    Logger.warn(TAG, "onUpdate " + fileName);
                    // Update callbacks arrive on pool threads, so initConfigByType can run for
                    // several files at once.
                    ManualConfigProvider.this.initConfigByType(fileName, fileContent);
                }

                @Override
                public void onDelete(String fileName) {
                    Logger.warn(TAG, "onDelete " + fileName);
                    ManualConfigProvider.this.resetConfigs(fileName);
                }
            });
        }
    }

    public void stopWatchingManualConfig() {
        if (mLocalFileObserver != null) {
            mLocalFileObserver.stopWatchingManualConfig();
        }
    }
}
