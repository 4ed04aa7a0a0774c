/*
 * Forwards every AppConfigProvider query to a wrapped provider and gives subclasses a base whose
 * super calls reach that provider. When the wrapped provider is null, each string getter returns
 * an empty string and getPathInfo returns null, so callers get no value rather than an exception.
 * ManualConfigFetcherImpl extends it to put local values in front.
 */
package com.cyvenor.tvos.appconfig;

import app.config.model.ApiPathInfo;
import app.config.provider.AppConfigProvider;

public class RemoteResponseDecorator implements AppConfigProvider {

    /**
     * Public and mutable, so it can be replaced or cleared after construction; each getter reads
     * it again on every call.
     */
    public AppConfigProvider remoteResponseFetcher;

    public RemoteResponseDecorator(AppConfigProvider value) {
        remoteResponseFetcher = value;
    }

    @Override
    public String getAbt() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getAbt() : "";
    }

    @Override
    public String getBusinessId() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getBusinessId() : "";
    }

    @Override
    public String getBussId() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getBussId() : "";
    }

    @Override
    public String getConfigData(String configDataName) {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getConfigData(configDataName) : "";
    }

    @Override
    public String getLics() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getLics() : "";
    }

    @Override
    public String getNetId() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getNetId() : "";
    }

    @Override
    public String getOutIp() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getOutIp() : "";
    }

    @Override
    public ApiPathInfo getPathInfo(String apiType, String apiName) {
        // Unlike the string getters, the absent case here is null, so callers must null-check the
        // result.
        return remoteResponseFetcher != null ? remoteResponseFetcher.getPathInfo(apiType, apiName) : null;
    }

    @Override
    public String getSessionId() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getSessionId() : "";
    }

    @Override
    public String getSettingAboutMgtv() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getSettingAboutMgtv() : "";
    }

    @Override
    public String getSettingConnectQQ() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getSettingConnectQQ() : "";
    }

    @Override
    public String getSettingConnectUs() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getSettingConnectUs() : "";
    }

    @Override
    public String getSingleConfigValueByKey(String key) {
        // The key is passed through unchanged; with no wrapped provider, any key yields an empty
        // string.
        return remoteResponseFetcher != null ? remoteResponseFetcher.getSingleConfigValueByKey(key) : "";
    }

    @Override
    public String getUserFeedbackQrcodeUrl() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getUserFeedbackQrcodeUrl() : "";
    }

    @Override
    public String getVideoLicence() {
        return remoteResponseFetcher != null ? remoteResponseFetcher.getVideoLicence() : "";
    }
}
