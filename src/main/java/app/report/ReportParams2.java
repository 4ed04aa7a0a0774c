/*
 * Common report parameters read by BaseReport.setBaseProperties. Subclasses must supply the
 * playback values. The rest are fixed defaults or are looked up on each call from the network
 * state, the clock, or the ConfigManager captured at construction and its app, device and user
 * providers. Those lookups cast to the concrete AppInfoFetcher, DeviceInfoFetcher and UserInfo2
 * types, so they throw ClassCastException if other providers are installed.
 */
package app.report;

import android.content.Context;

import app.config.ConfigManager;
import app.config.provider.ConfigContract;
import app.config.provider.DeviceInfoBase;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.report.base.ReportData;
import app.report2.AutoDataReport;
import app.util2.AppContextHolder;
import app.util3.AppInfoUtils;
import app.util3.DateUtils;
import app.util3.NetworkUtils;

import app.text.TextBuilder;

public abstract class ReportParams2 extends ReportData {

    public ConfigContract mAppConfigDataProvider;
    public final Context mContext;

    public ReportParams2() {
        // Captured once; the getters below cast it back to ConfigManager.
        this.mAppConfigDataProvider = ConfigManager.getInstance();
        this.mContext = AppContextHolder.getContext();
    }

    public abstract String getBitrate();

    public String getCdnVersion() {
        return "20170105";
    }

    public String getClientType() {
        return "1";
    }

    public abstract String getErrorCode();

    public abstract String getExtension();

    public abstract String getFlag();

    public String getLD() {
        return "";
    }

    public abstract String getMianLiu();

    public String getPlatform() {
        return "15";
    }

    public abstract String getPlayerType();

    public String getSource() {
        return "vendor";
    }

    public abstract String getSubType();

    public abstract String getType();

    public abstract String getUrl();

    public String getAppVersion() {
        return ((AppInfoFetcher) ((ConfigManager) this.mAppConfigDataProvider).userSession).getAppVersion();
    }

    public String getChannelCode() {
        return ((AppInfoFetcher) ((ConfigManager) this.mAppConfigDataProvider).userSession).getChannelCode();
    }

    public String getDeviceId() {
        // This may create and store a random device id as a side effect, since
        // DeviceInfoFetcher.getDeviceId does so when none is stored.
        return ((DeviceInfoFetcher) ((ConfigManager) this.mAppConfigDataProvider).deviceInfo).getDeviceId();
    }

    public String getLicense() {
        ConfigManager configManager = (ConfigManager) this.mAppConfigDataProvider;
        if (configManager.appConfig != null) {
            return configManager.appConfig.getLics();
        }
        return "";
    }

    public String getMAC() {
        return ((DeviceInfoFetcher) ((ConfigManager) this.mAppConfigDataProvider).deviceInfo).getRawId();
    }

    public String getMF() {
        return ((DeviceInfoBase) ((ConfigManager) this.mAppConfigDataProvider).deviceInfo).getManufacturer();
    }

    public String getModel() {
        return ((DeviceInfoBase) ((ConfigManager) this.mAppConfigDataProvider).deviceInfo).getModel();
    }

    public String getNET() {
        return NetworkUtils.getNetworkType(this.mContext);
    }

    public String getSID() {
        AutoDataReport session = AutoDataReport.sInstance;
        // Empty until AutoDataReport has an instance.
        return session != null ? session.sessionId : "";
    }

    public String getSystemVersion() {
        return ((DeviceInfoBase) ((ConfigManager) this.mAppConfigDataProvider).deviceInfo).getOsVersion();
    }

    public String getTime() {
        // The pattern gives a 14-digit timestamp string, year first.
        return DateUtils.getCurrentTime("yyyyMMddHHmmss");
    }

    public String getUVIP() {
        // Any vip id other than "0" reports "1"; getVipId turns a missing id into "0", so a user
        // without one reports "0".
        return !"0".equals(((UserInfo2) ((ConfigManager) this.mAppConfigDataProvider).getParamProvider()).getVipId()) ? "1" : "0";
    }

    public String getVersion() {
        // Unlike getAppVersion, this is a fixed prefix plus the installed version name only,
        // without the policy and channel parts.
        return TextBuilder.builder("vendortv-auto-").append(AppInfoUtils.getVersionName(this.mContext)).toString();
    }

}
