/*
 * Collects device and app details as strings: app version, SDK level, OS release, model, maker,
 * CPU hardware name and package name. App version and CPU hardware are cached in static fields
 * after the first successful lookup. Model and maker come from ReportParams.GlobalSet when it
 * supplies a non-null value, otherwise from Build. Every getter returns a fallback string instead
 * of null or an exception.
 */
package com.rallerel.media.report.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.report.ReportParams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * Set once by getCpuHardware under its lock; volatile so other threads see the stored value.
     */
    public static volatile String cpuHardware = null;
    public static String appVersion;

    //应用版本信息
    public static String getAppVersion(Context context) {
        // A cached value is returned without touching the context, so later calls may pass null.
        if (appVersion != null)
            return appVersion;
        if (context == null)
            return "1.0";

        try {
            // When versionName is null or the lookup throws, "1.0" is returned but nothing
            // non-null is cached, so the next call tries the lookup again.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            if (appVersion == null) {
                return "1.0";
            }
        } catch (Exception e) {
            return "1.0";
        }

        return appVersion;
    }

    //系统SDK版本
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    //系统发行版本
    public static String getOsVersion() {
        String release_version = android.os.Build.VERSION.RELEASE;
        return release_version == null ? "UNKNOWN" : release_version;
    }

    public static String getModel() {
        // A non-null override from GlobalSet replaces the Build value; getMod is read twice, once
        // to test and once to return.
        if (ReportParams.GlobalSet.getMod() == null) {
            return android.os.Build.MODEL;
        } else {
            return ReportParams.GlobalSet.getMod();
        }
    }

    public static String getManufacturer() {
        if (ReportParams.GlobalSet.getMf() == null) {
            return android.os.Build.MANUFACTURER;
        } else {
            return ReportParams.GlobalSet.getMf();
        }
    }

    /**
     * Reads /proc/cpuinfo once per process; the result, including an "unknown" fallback, is cached
     * for all later calls.
     */
    public static synchronized String getCpuHardware() {
        if (cpuHardware == null) {
            String hardWare = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
                String str = null;

                // The first line of the form "Hardware : xyz" wins, giving "xyz"; each line read
                // is also logged.
                while ((str = reader.readLine()) != null) {
                    ReportLogger.log("theo", "chip:" + str);
                    Pattern ppat = Pattern.compile("Hardware\\s+\\:\\s*(.*)");
                    Matcher pmatch = ppat.matcher(str);
                    if (pmatch.find()) {
                        hardWare = pmatch.group(1);
                        break;
                    }
                }

                // fall back to the vendor part of the H.264 decoder name
                if (hardWare == null) {
                    // Example: a decoder named "a.vendor.h264" leaves "vendor.h264" after the
                    // first dot and then "vendor" before the next, giving "unknown_vendor"; with
                    // fewer than two such dots only "unknown_" is kept.
                    hardWare = "unknown_";
                    String mediacodecH264Decoder = MediaCodecHelp.getH264Decoder();
                    int dis = mediacodecH264Decoder.indexOf(".");
                    if (dis > 0) {
                        mediacodecH264Decoder = mediacodecH264Decoder.substring(dis + 1);
                        dis = mediacodecH264Decoder.indexOf(".");
                        if (dis > 0) {
                            hardWare += mediacodecH264Decoder.substring(0, dis);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(reader);
            }
            // Null here means an exception hit before the fallback was set.
            if (hardWare == null) {
                cpuHardware = "unknown";
            } else {
                cpuHardware = hardWare;
            }
        }
        return cpuHardware;
    }

    /**
     * Returns an empty string rather than failing when no context is given.
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

}
