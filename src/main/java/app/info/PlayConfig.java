/*
 * Lazily created singleton that exposes playback and account-call parameters from the AppInfoBean
 * held by AppInfoLoader. Each getter reads the loader's current bean on every call, so it sees
 * whatever was last loaded, and returns a fixed default while that bean is null.
 */
package app.info;

import appinfo.AppInfoLoader;

import app.prefs.PreferenceStore;

public class PlayConfig {

    public static PlayConfig sInstance;

    public static PlayConfig getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists.
        if (sInstance == null) {
            synchronized (PlayConfig.class) {
                if (sInstance == null) {
                    sInstance = new PlayConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取调用passport时使用的invoker标识
     */
    public String getPassportInvoker() {
        return AppInfoLoader.getInstance().appInfo != null ? AppInfoLoader.getInstance().appInfo.getInvokerForPassport() : "vendorauto";
    }

    /**
     * 获取调用VIP接口时使用的invoker标识
     */
    public String getVipInvoker() {
        return AppInfoLoader.getInstance().appInfo != null ? AppInfoLoader.getInstance().appInfo.getInvokerForVip() : "ott";
    }

    /**
     * 获取车型参数，未配置时为1
     */
    public int getCarType() {
        // The configured car type is a string, parsed here with 1 as the fallback value.
        return AppInfoLoader.getInstance().appInfo != null ? PreferenceStore.parseInt(AppInfoLoader.getInstance().appInfo.getCarType(), 1) : 1;
    }

    /**
     * 获取from参数，未配置时为"4"
     */
    public String getFrom() {
        return AppInfoLoader.getInstance().appInfo != null ? AppInfoLoader.getInstance().appInfo.getFrom() : "4";
    }

}
