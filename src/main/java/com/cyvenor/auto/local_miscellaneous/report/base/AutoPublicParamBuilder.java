/*
 * Base builder that supplies the public report values, each fetched fresh when its getter is
 * called, from the ConfigManager singleton, the shared AutoDataReport session, network state and
 * fixed defaults. Event-specific builders extend it, and AutoBaseEventReport.buildData reads these
 * getters; getLobStr turns a lob map into one query-style string for the private lob key.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import android.content.Context;

import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.config.provider.ConfigContract;
import app.config.provider.DeviceInfoBase;
import app.util3.NetworkUtils;
import app.report2.AutoDataReport;
import app.report.base.ReportData;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;

import com.cyvenor.auto.local_configdata.bean.AppInfoBean;

import java.util.Iterator;
import java.util.Map;

public abstract class AutoPublicParamBuilder extends ReportData {

    /**
     * Most getters cast this field to ConfigManager, so whatever it holds must be a ConfigManager
     * or those getters throw ClassCastException.
     */
    public  ConfigContract mAppConfigDataProvider  = null;

    public String mSid;
    /**
     * Application context captured once in the constructor and used by getNET.
     */
    public final Context mContext;

    public AutoPublicParamBuilder() {
        mAppConfigDataProvider = ConfigManager.getInstance();
        mContext = AppContextHolder.getContext();

    }

    public String getNTime() { // 当前时间戳
        // Milliseconds since the epoch as decimal text, read anew on each call.
        return String.valueOf(System.currentTimeMillis());
    }

    public String getSID() { //string 一次会话期间标记
        AutoDataReport report = AutoDataReport.sInstance;
        // Returns "" while AutoDataReport has no instance, rather than failing.
        return report != null ? report.sessionId : ""; //获取当前端的会话期间id
    }

    public void setSID(String sid) {
        this.mSid = sid;
    }

    public String getMAC() {

        String mac = "";
        mac = ((DeviceInfoFetcher) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getMacAddress();
        return mac;
    }

    public String getDID() { //设备唯一标识码
        return ((DeviceInfoFetcher) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getDeviceId();
    }

    public String getUUID() {
        return ((ConfigManager) mAppConfigDataProvider).getUuid();
    }

    public String getNET() { //网络类型
        return NetworkUtils.getNetworkType(mContext);
    }

    public int getISDebug() {
        return 0;
    }

    public String getSver() {
        // getSver comes from getOsVersion while getOSVer below uses getReleaseVersion, so the two
        // keys can carry different text.
        return ((DeviceInfoBase) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getOsVersion();
    }
    public String getPatchid() {
        String patchid = "";
        AppInfoBean appInfo = ((AppInfoFetcher) ((ConfigManager) mAppConfigDataProvider).userSession).appInfo;
        // Without app info the patch id stays "".
        if (appInfo != null) {
            patchid = appInfo.getAppPatchId();
        }
        return patchid;
    }
    public  String getModel() { //设备型号
        return  ((DeviceInfoBase) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getModel();
    }


    public  String getMF() {
        return  ((DeviceInfoBase) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getManufacturer();
    }
    public String getAver() { //APP版本
        return ((AppInfoFetcher) ((ConfigManager) mAppConfigDataProvider).userSession).getAppVersion();
    }

    public  String getCH() {
        //子渠道号
        return  ((AppInfoFetcher) ((ConfigManager) mAppConfigDataProvider).userSession).getSubChannelCode();
    }
    /**
     * Returns an empty string when configManager.appConfig is null.
     */
    public String getLics() {
        ConfigManager configManager = (ConfigManager) mAppConfigDataProvider;
        String lics = "";
        if (configManager.appConfig != null) {
            lics = configManager.appConfig.getLics();
        }
        return lics;
    }

    public String getSrc(){
        return AutoParamConstants.AUTO_SRC;
    }
    public String getUVIP() { //用户VIP->1 非VIP ->0
        String vipId = ((UserInfo2) ((ConfigManager) mAppConfigDataProvider).getParamProvider()).getVipId();
        // Anything other than exactly "0", including a null id, yields "1".
        if (!"0".equals(vipId)) {
            return "1";
        } else {
            return "0";
        }
    }
    public String getASID() {
        return "";
    }
    public String getOSVer() {
        return ((DeviceInfoBase) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getReleaseVersion();
    }

    /**
     * Joins entries as key=value pairs separated by &, e.g. one entry def=2 gives "def=2" and two
     * give "a=1&b=2"; the order follows the map's iteration, which a HashMap does not fix.
     */
    public String getLobStr(Map<String, String > lobMap) {
        try {
            if (lobMap != null && lobMap.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator<Map.Entry<String,String >> it = lobMap.entrySet().iterator();
                while(it.hasNext()) {
                    Map.Entry<String,String> mEntry = it.next();
                    sb.append(mEntry.getKey()).append("=").append(mEntry.getValue()).append("&");
                }
                // Drops the trailing & left by the loop; the size check above ensures there is at
                // least one character to delete.
                return sb.deleteCharAt(sb.length() - 1).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty map, or any exception while building, gives "".
        return "";
    }
}
