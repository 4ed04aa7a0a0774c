/*
 * Singleton that rewrites playback URLs through CdnAuth.packUrl, passing a device string that the
 * app-level device info builds with "-" as separator.
 */
package player.cdn;

import app.config.provider.DeviceInfoBase;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.cdn.CdnAuth;

/**
 * @brief CDN鉴权管理类
 * @detail CDN鉴权管理类
 */
public class CdnAuthManager {
    public static CdnAuthManager instance;

    /**
     * @brief 单例
     * @detail 单例
     */
    public static synchronized CdnAuthManager getInstance() {
        if (null == instance) {
            instance = new CdnAuthManager();
        }
        return instance;
    }

    /**
     * @brief 构建鉴权url
     * @detail 构建鉴权url
     * @param url 输入url
     * @return 输出url
     */
    public String buildAuthUrl(String url) {
        // Empty input returns null without calling the library.
        if (StringUtils2.isEmpty(url)) {
            return null;
        }

        Logger.info("CdnAuthManager", "need getCdnAuth.");
        String separator = "-";
        String smid = ((DeviceInfoBase) app.config.ConfigManager.getInstance().deviceInfo).separateByPairs(separator);
        String newUrl = null;

        // On any Throwable the URL gets crt=999 appended instead: "a/b?x=1" becomes
        // "a/b?x=1&crt=999" and "a/b" becomes "a/b?crt=999"; a "?" only at index 0 still takes
        // "?".
        try {
            newUrl = CdnAuth.getInstance().packUrl(smid, url);

        } catch (Throwable e) {
            e.printStackTrace();
            if (url.indexOf("?") > 0) {
                newUrl = url + "&" + "crt=999";
            } else {
                newUrl = url + "?" + "crt=999";
            }
        }

        return newUrl;
    }
}
