/*
 * Builder contract for CV events: logtype and bid are fixed, cntp and mod are left to subclasses,
 * and the lob map defaults to null so the report sends an empty lob.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

public abstract class CVEventParamBuilder extends AutoPublicParamBuilder{

    public String getBid() {
        return AutoParamConstants.Bid.BID_CV;
    }

    public String getLogtype() {
        return AutoParamConstants.LogType.CV;
    }

    public abstract String getCNTP();

    public Map<String, String> getLOB() {
        return null;
    }

    public abstract String getMod();

    public static final String TYPE_NAME = CVEventReport.class.getName();
    @Override
    public String getReportType() {
        return TYPE_NAME;
    }
}
