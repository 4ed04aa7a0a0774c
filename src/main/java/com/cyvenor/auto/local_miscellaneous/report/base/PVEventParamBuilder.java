/*
 * Supplies page-view report values. Only getCNTP is abstract: lastp defaults to an empty string,
 * the extra map to null, and logtype and bid to "pv" and "33.1.2". PVEventReport calls these exact
 * spellings, getLastp, getLOB and getLogtype.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

/**
 * 进入页面数据上报
 */
public abstract class PVEventParamBuilder extends AutoPublicParamBuilder {
    public static final String TYPE_NAME = PVEventReport.class.getName();

    public abstract String getCNTP();//当前页

    public String getLastp() {//上个页面
        return "";
    }

    public Map<String, String> getLOB() {
        return null;
    }

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public String getLogtype() {
        return "pv";
    }

    public String getBid() {
        return "33.1.2";
    }
}
