/*
 * Holds one process-wide set of providers (user session, token, device info, app config) that
 * other code reaches through getInstance, and derives ticket, uuid and debug state from them. Each
 * setter ignores null, so a provider can be replaced but never cleared once set. ImageLoader reads
 * userSession from here on every URL load, so that provider must be set before any image loads.
 */
package app.config;

import app.config.provider.AppConfigProvider;
import app.config.provider.ConfigContract;
import app.config.provider.DeviceInfoProvider;
import app.config.provider.TokenProvider;
import app.config.provider.UserSessionProvider;
import app.info.AppInfoFetcher;
import app.info.UserInfo2;
import app.util3.SystemPropertyUtils;

/**
 * 配置管理器（单例）
 */
public class ConfigManager implements ConfigContract {
    public static ConfigManager sInstance;
    public UserSessionProvider userSession;
    public TokenProvider paramProvider;
    public DeviceInfoProvider deviceInfo;
    public AppConfigProvider appConfig;

    public static ConfigManager getInstance() {
        // The lock is taken only while no instance exists, and the second null check inside it
        // stops two threads that both passed the first check from each creating one.
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public final void setParamProvider(TokenProvider paramProvider) {
        if (null != paramProvider) {
            this.paramProvider = paramProvider;
        }
    }

    public TokenProvider getParamProvider() {
        // Reads the field of the shared singleton rather than of this object, so it gives the same
        // value whichever instance is called.
        return getInstance().paramProvider;
    }

    public final void setUserSession(UserSessionProvider userSession) {
        if (null != userSession) {
            this.userSession = userSession;
        }
    }

    public final void setAppConfig(AppConfigProvider appConfig) {
        if (null != appConfig) {
            this.appConfig = appConfig;
        }
    }

    public final void setDeviceInfo(DeviceInfoProvider deviceInfo) {
        if (null != deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }

    public String getTicket() {
        if (this.paramProvider != null) {
            // The stored provider must be a UserInfo2, or the cast throws ClassCastException;
            // getUuid has the same requirement.
            return ((UserInfo2) this.paramProvider).getValue("ticket");
        } else {
            return "";
        }
    }

    public String getUuid() {
        if (this.paramProvider != null) {
            return ((UserInfo2) this.paramProvider).getValue("uuid");
        } else {
            return "";
        }
    }

    public boolean isDebugMode() {
        // Three sources are ORed and the first true one wins. The system property defaults to
        // "false", so an unset property counts as off. equals is case-sensitive, so only the exact
        // lowercase "true" switches a source on.
        return (null != userSession && ((AppInfoFetcher) userSession).isDebugMode())
                || "true".equals(SystemPropertyUtils.getSystemProperty("app.debug.mode", "false"))
                || (null != appConfig && "true".equals(appConfig.getSingleConfigValueByKey("app_debug_mode")));
    }
}
