/*
 * Supplies start-report values. sptime and logtype are abstract, and unlike the other builders
 * here logtype has no default. cpu is read from the app config's device info, and bid defaults to
 * "33.1.3".
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

import java.util.Map;

public abstract class StartEventParamBuilder extends AutoPublicParamBuilder {
    public static final String TYPE_NAME = StartEventReport.class.getName();

    public abstract String getSPTime();

    /**
     * Requires mAppConfigDataProvider to be a ConfigManager whose deviceInfo is a DeviceInfoBase;
     * otherwise the casts throw ClassCastException.
     */
    public String getCPU() {
        return ((DeviceInfoBase) ((ConfigManager) mAppConfigDataProvider).deviceInfo).getCpuAbi();
    }

    public Map<String, String> getLOB() {
        return null;
    }

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public abstract String getLogType();

    public String getBid() {
        return "33.1.3";
    }
}
