/*
 * Supplies the common fields of an error report, which ErrorBaseEventReport copies into request
 * properties. Device id, OS version and model come from ConfigManager's device info, and the app
 * version comes from its user session. Subclasses supply the network type, event codes, event
 * type, event data and act.
 */
package app.track.error;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.report.base.ReportData;
import app.util3.DateUtils;

public abstract class BaseEventParams extends ReportData {
    /**
     * 业务id
     */
    public String getBid() {
        return "43.13.20.1";
    }

    /**
     * 设备ID
     */
    public String getDID() {
        // If the configured device info is not a DeviceInfoFetcher, this cast throws
        // ClassCastException, and the same holds for the casts in the getters below.
        return ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId();
    }

    /**
     * 客户端版本
     */
    public String getAppVersion() {
        return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
    }

    /**
     * 客户端操作系统版本
     */
    public String getSystemVersion() {
        return ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getOsVersion();
    }

    /**
     * 上报网络类型
     */
    public abstract String getAPN();

    /**
     * 机型
     */
    public String getPN() {
        return ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel();
    }

    /**
     * 系统事件类型
     */
    public abstract String getEC();

    /**
     * 系统事件子类型
     */
    public abstract String getSubEC();

    /**
     * 事件类型
     */
    public abstract String getEtp();

    /**
     * 事件字段
     */
    public abstract String getED();

    /**
     * 系统事件时间，格式 yyyyMMddHHmmss
     */
    public String getET() {
        // The value is computed on each call, so it reflects when the report is built, not when
        // this object was created.
        return DateUtils.formatDate("yyyyMMddHHmmss");
    }

    /**
     * track 类型
     */
    public abstract String getAct();

}
