/*
 * Stores configuration received from the server in one shared instance: network auth values, GUID,
 * action source id, app and system config objects, API path config and player config. Callers push
 * data in through the init methods and read it back through getters. Several getters create and
 * store an empty default object when nothing has been set, so they do not return null. The API and
 * player config fields are inherited from BaseConfigProvider and are filled here before the base
 * getters are called.
 */
package com.cyvenor.tvos.appconfig;

import android.support.annotation.NonNull;

import com.cyvenor.tvos.appconfig.bean.AppConfigInfo;
import com.cyvenor.tvos.appconfig.bean.NetAuthConfigInfo;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.appconfig.bean.SysConfigInfo;
import com.cyvenor.tvos.appconfig.model.ApiConfigDataProvider;
import com.cyvenor.tvos.appconfig.model.ApiConfigModel;

/**
 * 服务端配置信息提供者
 */
public class ServerConfigProvider extends BaseConfigProvider {
    public static final String TAG = "SeverConfigManager";

    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * share one instance.
     */
    public static ServerConfigProvider sAppConfigManager;

    public String mGuid;

    public String mOuterIp;

    public String abt;

    /**
     * auth信息
     */
    public String mNetId;
    public boolean mIsTestUser;
    public String mLicense;

    public AppConfigInfo mAppConfigInfo;

    public SysConfigInfo mSysConfigInfo;

    public String mAsid;

    public synchronized static ServerConfigProvider getInstance() {
        if (sAppConfigManager == null) {
            sAppConfigManager = new ServerConfigProvider();
        }
        return sAppConfigManager;
    }

    public String getAbt() {
        return abt;
    }

    @Override
    @NonNull
    public ApiConfigDataProvider getApiConfigInfo() {
        // An empty ApiConfigDataProvider built from a null model is created until
        // initNetCommConfig replaces it, keeping the @NonNull contract.
        if (mApiConfigProvider == null) {
            mApiConfigProvider = new ApiConfigDataProvider(null);
        }
        return super.getApiConfigInfo();
    }

    @NonNull
    public AppConfigInfo getAppConfigInfo() {
        // If initAppConfig passed null or was never called, a new empty AppConfigInfo is stored
        // and returned, and later reads get that same object.
        if (mAppConfigInfo == null) {
            mAppConfigInfo = new AppConfigInfo();
        }
        return mAppConfigInfo;
    }

    public String getAsid() {
        return mAsid;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getLicense() {
        return mLicense;
    }

    public String getNetId() {
        return mNetId;
    }

    public String getOuterIp() {
        return mOuterIp;
    }

    @NonNull
    public SysConfigInfo getSysConfigInfo() {
        if (mSysConfigInfo == null) {
            mSysConfigInfo = new SysConfigInfo();
        }
        return mSysConfigInfo;
    }

    @NonNull
    public PlayerConfigInfo getSysPlayerInfo() {
        // Fills the inherited player field with an empty object when it is unset, then returns
        // what the base getter reports.
        if (mPlayerConfigInfo == null) {
            mPlayerConfigInfo = new PlayerConfigInfo();
        }
        return super.getSysPlayInfo();
    }

    public boolean isTestUser() {
        return mIsTestUser;
    }

    public void initActionSourceId(String asId) {
        this.mAsid = asId;
    }

    public void initAppConfig(AppConfigInfo appConfigInfo) {
        mAppConfigInfo = appConfigInfo;
    }

    public void initNetAuthConfig(NetAuthConfigInfo config) {
        // A null config leaves the previous auth values untouched; a non-null one overwrites all
        // four, including the test-user flag.
        if (config != null) {
            mNetId = config.getNetId();
            mLicense = config.getLicense();
            mOuterIp = config.getIp();
            mIsTestUser = config.isTestUser();
        }
    }

    public void initNetCommConfig(ApiConfigModel apiConfigModel) {
        // Each call replaces the whole provider, dropping earlier API path data.
        mApiConfigProvider = new ApiConfigDataProvider(apiConfigModel);
    }

    public void initNetGuid(String guid) {
        mGuid = guid;
    }

    public void initNetSysConfig(SysConfigInfo config) {
        // Null is accepted here; getSysConfigInfo then replaces it with an empty object on the
        // next read.
        mSysConfigInfo = config;
    }

    public void initNetSysPlayerConfig(PlayerConfigInfo config) {
        mPlayerConfigInfo = config;
    }
}
