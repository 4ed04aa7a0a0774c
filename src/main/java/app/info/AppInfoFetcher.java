/*
 * Supplies app identity values (version, channel codes, app id, platform, log file limit, scale
 * fit) from the AppInfoBean loaded for the given car code, and rewrites server URLs. The
 * constructor loads that bean once and keeps it in appInfo. The bean may be null, so each getter
 * falls back to a fixed default when it is. The version and scale fit are computed on the first
 * request and cached in fields. Other code reaches the instance through getFetcher, which only
 * works if it was installed as ConfigManager's user session.
 */
package app.info;

import android.net.Uri;
import android.text.TextUtils;

import appinfo.AppInfoLoader;
import app.config.ConfigManager;
import app.config.provider.UserSessionProvider;
import app.util2.AppContextHolder;
import app.util3.AppInfoUtils;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_configdata.bean.AppInfoBean;
import com.cyvenor.tvos.network.lib.HttpConstants;

import app.prefs.PreferenceStore;
import app.text.TextBuilder;

public class AppInfoFetcher implements UserSessionProvider {

    public final String carCode;
    public String cachedVersion;
    public final AppInfoBean appInfo;
    /**
     * -1 means "not computed yet"; getScaleFit replaces it with its result on the first call.
     */
    public int cachedScaleFit = -1;

    public AppInfoFetcher(String carCode) {
        this.carCode = carCode;
        // Each construction switches debug mode off, so isDebugMode reads false until something
        // writes the key again.
        PreferenceStore.put("", "key_debug_mode_switch", false);

        AppInfoLoader.getInstance().loadFromAsset(carCode);
        // Read after loadFromAsset so it holds the bean loaded for this car code; it may be null,
        // and every getter checks for that.
        appInfo = AppInfoLoader.getInstance().appInfo;
    }

    /**
     * The fetcher installed as the session provider at start.
     */
    public static AppInfoFetcher getFetcher() {
        // Throws ClassCastException if the installed session provider is not an AppInfoFetcher.
        return (AppInfoFetcher) ConfigManager.getInstance().userSession;
    }

    public String getAppVersion() {
        // An empty cache, including the "" stored when appInfo is null, means the version is
        // rebuilt on the next call.
        if (!TextUtils.isEmpty(cachedVersion)) {
            return cachedVersion;
        }

        if (appInfo == null || !TextUtils.isEmpty(appInfo.getAppVerName())) {
            cachedVersion = appInfo != null ? appInfo.getAppVerName() : "";
        } else {
            // Reached only when appInfo is non-null and its version name is empty. Example:
            // version name "2.1", policy "7", sub-channel "s1" and build type "release" give
            // "2.1.7.3.s1.0.0_release".
            final String buildType = AppInfoUtils.getBuildConfigField("BUILD_TYPE");
            cachedVersion = AppInfoUtils.getVersionName(AppContextHolder.getContext()) +
                    "." + (appInfo != null ? appInfo.getPolicyNumber() : "")
                    + ".3." + getSubChannelCode() + ".0.0_" + buildType;
        }
        return cachedVersion;
    }

    public String getChannelCode() {
        return appInfo != null ? appInfo.getChannelCode() : "";
    }

    public String getAppId() {
        return appInfo != null ? appInfo.getConfigAppId() : "25";
    }

    public int getLogFileAmount() {
        final int amountDef = appInfo != null ? appInfo.getLogFileAmount() : 10;
        // The configured value is parsed with amountDef as the fallback, then clamped below.
        int amountValue = PreferenceStore.parseInt(ConfigManager.getInstance().appConfig.getSingleConfigValueByKey("auto_save_logfile_max_amount"), amountDef);
        // A negative value yields 10, not amountDef, and anything above 100 is cut to 100, e.g.
        // "250" gives 100 and "-3" gives 10.
        if (amountValue < 0) {
            return 10;
        }
        return amountValue > 100 ? 100 : amountValue;
    }

    public String getPlatform() {
        return appInfo != null ? appInfo.getPlatform() : "ott";
    }

    public int getScaleFit() {
        if (cachedScaleFit != -1) {
            return cachedScaleFit;
        }

        // these car codes take the scale fit from the screen size instead of the config
        if (!"carmaker_a".equals(carCode) && !"carmaker_b".equals(carCode) && !"carmaker_c".equals(carCode) && !"carmaker_d".equals(carCode)
                && !"carmaker_e".equals(carCode) && !"carmaker_f".equals(carCode) && !"carmaker_g".equals(carCode) && !"carmaker_h_a02".equals(carCode)
                && !"carmaker_h_a18".equals(carCode) && !"carmaker_h".equals(carCode)) {
            if (appInfo != null) {
                cachedScaleFit = appInfo.getScaleFit();
            } else {
                cachedScaleFit = 0;
            }
        } else {
            // Stores the enum ordinal that ScreenSize.scaleFitOf returns for the current screen
            // width and height.
            cachedScaleFit = ScreenSize.scaleFitOf(ScreenSize.screenWidth, ScreenSize.screenHeight).ordinal();
        }
        
        return cachedScaleFit;
    }

    public String getSubChannelCode() {
        return appInfo != null ? appInfo.getSubChannelCode() : "";
    }

    public boolean isDebugMode() {
        return PreferenceStore.getBoolean("", "key_debug_mode_switch", false);
    }

    public String convertHttps(String oldUrl) {
        // The URL first goes through HttpConstants.serverUrl; the port rewrite applies only when
        // appInfo's isHttp443 flag is 1 and the result starts with "https".
        oldUrl = HttpConstants.serverUrl(oldUrl);
        if (appInfo != null && appInfo.getIsHttp443() == 1 && !TextUtils.isEmpty(oldUrl) && oldUrl.startsWith("https")) {
            Uri parse = Uri.parse(oldUrl);
            if (parse != null) {
                String host = parse.getHost();
                if (!TextUtils.isEmpty(host)) {
                    // turns https://host/path into http://host:443/path
                    String url = oldUrl.substring(host.length() + 8);
                    String textBuilder2 = TextBuilder.concat(host, ":443");
                    if (!TextUtils.isEmpty(textBuilder2)) {
                        oldUrl = TextBuilder.concat("http://", textBuilder2, url);
                    }
                }
            }
            // Logged for every URL that entered this branch, whether or not it was rewritten.
            TextBuilder.logConcat("carmaker_i url: ", oldUrl, "AppInfoFetcherImpl");
        }
        return oldUrl;
    }

}
