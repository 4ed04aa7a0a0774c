/*
 * Implements AppConfigProvider by reading each value from the static ServerSideConfigs accessors.
 * This makes it an innermost layer that decorators such as ManualConfigFetcherImpl can wrap. Most
 * getters are one-to-one calls. getConfigData is the only one with its own logic: it turns the
 * player config into JSON.
 */
package com.cyvenor.tvos.appconfig;

import app.config.model.ApiPathInfo;
import app.config.provider.AppConfigProvider;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;

public class RemoteResponseFetcherImpl implements AppConfigProvider {
    @Override
    public String getAbt() {
        return ServerSideConfigs.getAbt();
    }

    @Override
    public String getBusinessId() {
        return ServerSideConfigs.getBusinessId();
    }

    @Override
    public String getBussId() {
        return ServerSideConfigs.getBussId();
    }

    @Override
    public String getConfigData(String configDataName) {
        // Only the name "PlayerConfigInfo" is supported; any other name, or a null player info,
        // yields an empty string rather than null.
        PlayerConfigInfo sysPlayerInfo = null;
        if ("PlayerConfigInfo".equals(configDataName)) {
            sysPlayerInfo = ServerSideConfigs.getSysPlayerInfo();
        }
        return sysPlayerInfo != null ? JSON.toJSONString(sysPlayerInfo) : "";
    }

    @Override
    public String getLics() {
        // The interface's getLics maps to the license accessor, and getOutIp below maps to the
        // outer-IP accessor.
        return ServerSideConfigs.getLicense();
    }

    @Override
    public String getNetId() {
        return ServerSideConfigs.getNetId();
    }

    @Override
    public String getOutIp() {
        return ServerSideConfigs.getOuterIp();
    }

    @Override
    public ApiPathInfo getPathInfo(String apiType, String apiName) {
        return ServerSideConfigs.getPathInfo(apiType, apiName);
    }

    @Override
    public String getSessionId() {
        return ServerSideConfigs.getSessionId();
    }

    @Override
    public String getSettingAboutMgtv() {
        return ServerSideConfigs.getSettingAboutMgtv();
    }

    @Override
    public String getSettingConnectQQ() {
        return ServerSideConfigs.getSettingConnectQQ();
    }

    @Override
    public String getSettingConnectUs() {
        return ServerSideConfigs.getSettingConnectUs();
    }

    @Override
    public String getSingleConfigValueByKey(String key) {
        // The key goes straight to ServerSideConfigs, and whatever it returns is passed on
        // unchanged, with no empty-value handling here.
        return ServerSideConfigs.getSingleConfigValueByKey(key);
    }

    @Override
    public String getUserFeedbackQrcodeUrl() {
        return ServerSideConfigs.getUserFeedbackQrcodeUrl();
    }

    @Override
    public String getVideoLicence() {
        return ServerSideConfigs.getVideoLicence();
    }
}
