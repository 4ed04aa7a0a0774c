/*
 * Supplies show-report values. cntp, flag and cpid are abstract, label and pullsid default to
 * empty strings, and the lob map defaults to null. getMultiLob lets a subclass hand over a
 * finished lob string, which ShowEventReport prefers to the map. logtype and bid default to "show"
 * and "33.1.16".
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

/**
 * 展现数据上报
 *
 */
public abstract class ShowEventParamBuilder extends AutoPublicParamBuilder {

    public static final String TYPE_NAME = ShowEventReport.class.getName();

    public abstract String getCNTP();

    public abstract String getFlag();

    public abstract String getCpid();

    public String getLabel() {
        return "";
    }

    public String getPullsid() {
        return "";
    }

    public Map<String, String> getLob() {
        return null;
    }

    public String getMultiLob() { // 非空时代替 getLob() 上报
        return null;
    }

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public String getLogType() {
        return "show";
    }

    public String getBid() {
        return "33.1.16";
    }
}
