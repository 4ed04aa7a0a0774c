/*
 * Holds the crash-report settings for one device and app build: app version, MAC address, hardware
 * name, OS version, a tst string and flags choosing which crash sources to collect. The
 * constructor sets every field except xcrashJava, and toString renders all fields in one string
 * for logging.
 */
package app.crash3;

import android.text.TextUtils;

public class CrashParam {

    public String tst = "0";
    public String appVersionName;
    public String deviceMac;
    public String deviceHwName;
    public String osVersionName = "";

    public boolean xcrashNative;
    /**
     * Not a constructor parameter, so it stays false unless it is assigned directly.
     */
    public boolean xcrashJava;
    public boolean xcrashANR; // anr
    public boolean systemTombstone; // system tombstone
    public boolean appTombstone; // app tombstone

    /**
     * The constructor always overwrites the initial values of tst and osVersionName, so a null
     * argument leaves those fields null.
     */
    public CrashParam(String appVersionName, String deviceMac, String tst, String osVersionName,
            String deviceHwName, boolean xcrashANR, boolean xcrashNative, boolean systemTombstone,
            boolean appTombstone) {
        this.appVersionName = appVersionName;
        this.tst = tst;
        this.osVersionName = osVersionName;
        this.deviceHwName = deviceHwName;
        this.systemTombstone = systemTombstone;
        this.appTombstone = appTombstone;

        this.xcrashANR = xcrashANR;
        this.xcrashNative = xcrashNative;
        // mac adress节点过滤(去除":"与"-")
        if (!TextUtils.isEmpty(deviceMac)) {
            // Example: "aa:bb-cc" becomes "aabbcc" here and "AABBCC" after the upper-casing below.
            // Null or empty input skips both steps and is stored as given.
            deviceMac = deviceMac.replace("-", "").replace(":", "");
        }

        // mac 大写
        this.deviceMac = !TextUtils.isEmpty(deviceMac) ? deviceMac.toUpperCase() : deviceMac;
    }

    /**
     * The tombstone flags are printed under the keys mSystemTombstone and mAppTombstone, not under
     * their field names, so log searches must use those keys.
     */
    @Override
    public String toString() {
        return "CrashParam{" +
                "tst='" + tst + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceHwName='" + deviceHwName + '\'' +
                ", osVersionName='" + osVersionName + '\'' +
                ", xcrashNative=" + xcrashNative +
                ", xcrashJava=" + xcrashJava +
                ", xcrashANR=" + xcrashANR +
                ", mSystemTombstone=" + systemTombstone +
                ", mAppTombstone=" + appTombstone +
                '}';
    }
}
