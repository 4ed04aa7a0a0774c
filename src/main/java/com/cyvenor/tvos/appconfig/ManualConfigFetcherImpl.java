/*
 * Answers app configuration queries with manually supplied values when the local store has them,
 * and otherwise falls back to the wrapped provider held by the decorator base class. Each
 * overriding getter asks the ManualConfigProvider singleton for a fixed key, a path entry or the
 * player info. It returns that result only if it is non-empty or non-null, and otherwise calls
 * super, which forwards to the wrapped provider. Getters that only call super have no local
 * override.
 */
package com.cyvenor.tvos.appconfig;

import app.config.model.ApiPathInfo;
import app.config.provider.AppConfigProvider;
import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;

/**
 * Layered over another AppConfigProvider given to the constructor, so wrapping a
 * RemoteResponseFetcherImpl, for example, lets local values take precedence over server ones.
 */
public class ManualConfigFetcherImpl extends RemoteResponseDecorator {
    public ManualConfigFetcherImpl(AppConfigProvider value) {
        super(value);
    }

    @Override
    public String getAbt() {
        return super.getAbt();
    }

    @Override
    public String getBusinessId() {
        // getSingleConfigValueByKey below reads the same store, so setting "business_id" locally
        // changes both this getter and a generic lookup of that key.
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("business_id");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getBusinessId();
    }

    @Override
    public String getBussId() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("buss_id");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getBussId();
    }

    @Override
    public String getConfigData(String configDataName) {
        PlayerConfigInfo info = null;
        // Only the name "PlayerConfigInfo" is served locally; for any other name info stays null
        // and the request goes straight to the wrapped provider.
        if ("PlayerConfigInfo".equals(configDataName)) {
            info = ManualConfigProvider.getInstance().getSysPlayInfo();
        }
        if (info != null) {
            // The local player info is serialized with fastjson, which is the same JSON string
            // form that RemoteResponseFetcherImpl produces.
            return JSON.toJSONString(info);
        }
        return super.getConfigData(configDataName);
    }

    @Override
    public String getLics() {
        return super.getLics();
    }

    @Override
    public String getNetId() {
        return super.getNetId();
    }

    @Override
    public String getOutIp() {
        return super.getOutIp();
    }

    @Override
    public ApiPathInfo getPathInfo(String apiType, String apiName) {
        ApiPathInfo apiPathInfo = ManualConfigProvider.getInstance().getPathInfo(apiType, apiName);
        // A null entry means there is no local override for this apiType and apiName pair.
        if (apiPathInfo != null) {
            return apiPathInfo;
        }

        return super.getPathInfo(apiType, apiName);
    }

    @Override
    public String getSessionId() {
        return super.getSessionId();
    }

    @Override
    public String getSettingAboutMgtv() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("about_page_desc");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getSettingAboutMgtv();
    }

    @Override
    public String getSettingConnectQQ() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("about_page_qq");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getSettingConnectQQ();
    }

    @Override
    public String getSettingConnectUs() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("about_page_phonenumber");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getSettingConnectUs();
    }

    @Override
    public String getSingleConfigValueByKey(String key) {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey(key);
        // Any key the manual store holds with a non-empty value wins over the wrapped provider, so
        // the fixed-key getters here are special cases of this lookup.
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getSingleConfigValueByKey(key);
    }

    @Override
    public String getUserFeedbackQrcodeUrl() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("userfeedback_qrcode_url");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getUserFeedbackQrcodeUrl();
    }

    @Override
    public String getVideoLicence() {
        String value = ManualConfigProvider.getInstance().getSingleConfigValueByKey("video_network_licence");
        if (StringUtils2.isNotEmpty(value)) {
            return value;
        }
        return super.getVideoLicence();
    }
}
