/*
 * Carries a pend report. Subclasses supply a free-form key/value map from getPlayerReportFileds,
 * while act "pend" and bid "33.8.4" are overridable defaults that PlayerPENDEventReport adds.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

public abstract class PlayerPENDEventParamBuilder extends AutoPublicParamBuilder {

    public static final String TYPE_NAME = PlayerPENDEventReport.class.getName();

    public String getAct(){
        return "pend";
    }

    public abstract Map<String, String> getPlayerReportFileds();

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public String getBid() {
        return "33.8.4";
    }
}
