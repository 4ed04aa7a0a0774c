/*
 * Writes the five page-view fields of a PVEventParamBuilder into mProperties. The getLOB map
 * passes through the builder's getLobStr, and an unoverridden lastp is stored as an empty string.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class PVEventReport extends AutoBaseEventReport<PVEventParamBuilder> {

    @Override
    public void buildPrivateData(PVEventParamBuilder entity) {
        mProperties.setProperty("logtype", entity.getLogtype());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("cntp", entity.getCNTP());
        mProperties.setProperty("lastp", entity.getLastp());
        mProperties.setProperty("lob", entity.getLobStr(entity.getLOB()));
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
