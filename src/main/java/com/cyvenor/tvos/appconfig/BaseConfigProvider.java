/*
 * Holds two parsed configurations built from JSON strings with fastjson: the API config wrapped in
 * an ApiConfigDataProvider, and a PlayerConfigInfo. Blank input leaves the current value in place,
 * while a parse error clears it to null. The lookup methods return null while no API config is
 * loaded, and initConfigByType sends data to the right parser by type name.
 */
package com.cyvenor.tvos.appconfig;

import android.support.annotation.Nullable;

import app.config.model.ApiPathInfo;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.appconfig.model.ApiConfigDataProvider;
import com.cyvenor.tvos.appconfig.model.ApiConfigModel;

public class BaseConfigProvider {
    public static final String TAG = "BaseConfigManager";

    public ApiConfigDataProvider mApiConfigProvider;
    public PlayerConfigInfo mPlayerConfigInfo;

    public PlayerConfigInfo getSysPlayInfo() {
        return mPlayerConfigInfo;
    }

    public ApiConfigDataProvider getApiConfigInfo() {
        return mApiConfigProvider;
    }

    @Nullable
    public String getSingleConfigValueByKey(String Key) {
        return null != mApiConfigProvider ? mApiConfigProvider.getSingleConfigValueByKey(Key) : null;
    }

    @Nullable
    public ApiPathInfo getPathInfo(String BusCode, String unifiedPageId) {
        return null != mApiConfigProvider ? mApiConfigProvider.getManualPathInfo(BusCode, unifiedPageId) : null;
    }

    public void initApiConfig(String data) {
        if (!StringUtils2.isBlank(data)) {
            try {
                ApiConfigModel apiConfigModel = JSON.parseObject(data, ApiConfigModel.class);
                // The previous provider goes to the new one's constructor along with the freshly
                // parsed model.
                mApiConfigProvider = new ApiConfigDataProvider(apiConfigModel, mApiConfigProvider);
            } catch (Exception e) {
                mApiConfigProvider = null;
                Logger.severe(TAG, "initManualConfig fail. e=" + e);
            }
        }
    }

    public void initSysPlayerConfig(String data) {
        if (!StringUtils2.isBlank(data)) {
            try {
                mPlayerConfigInfo = JSON.parseObject(data, PlayerConfigInfo.class);
            } catch (Exception e) {
                mPlayerConfigInfo = null;
                Logger.severe(TAG, "initSysPlay fail. e=" + e);
            }
        }
    }

    public void initConfigByType(String type, String value) {
        // Types other than these two strings are ignored.
        if ("manual_config".equals(type)) {
            initApiConfig(value);
        } else if ("PlayerConfigInfo".equals(type)) {
            initSysPlayerConfig(value);
        }
    }

    public void resetConfigs() {
        mPlayerConfigInfo = null;
        mApiConfigProvider = null;
    }

    public void resetConfigs(String type) {
        if (PlayerConfigInfo.class.getSimpleName().equals(type)) {
            mPlayerConfigInfo = null;
        } else if (ApiConfigModel.class.getSimpleName().equals(type)) {
            mApiConfigProvider = null;
        }
    }
}
