/*
 * Builder contract for click events: logtype and bid are fixed, the cntp, label, mod, pos and dc
 * strings are left to subclasses, and lob defaults to null, which getLobStr turns into an empty
 * string.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

public abstract class ClickEventParamBuilder extends AutoPublicParamBuilder{

    public String getLogType() {
        return AutoParamConstants.LogType.CLICK;
    }

    public String getBid() {
        return AutoParamConstants.Bid.BID_CLICK;
    }

    public abstract String getCNTP();

    public abstract String getLabel();

    public abstract String getMod();

    public abstract String getPos();

    public Map<String, String> getLob() {
        return null;
    }

    public abstract String getDc();

    public static final String TYPE_NAME = ClickEventReport.class.getName();
    @Override
    public String getReportType() {
        return TYPE_NAME;
    }
}
