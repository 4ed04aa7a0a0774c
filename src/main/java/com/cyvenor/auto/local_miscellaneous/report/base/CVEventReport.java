/*
 * Report for CV events that adds the five CVPrivateParam keys to mProperties from a
 * CVEventParamBuilder.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class CVEventReport extends AutoBaseEventReport<CVEventParamBuilder> {

    @Override
    public String getReportUrl() {
        return AutoReportUrl.AUTO_CV_EVENT_URL;
    }

    @Override
    public void buildPrivateData(CVEventParamBuilder autoBaseParamBuilder) {
        // There is no null check here, so the builder passed in must be non-null or the first
        // getter call throws NullPointerException.
        mProperties.setProperty(AutoParamConstants.CVPrivateParam.LOGTYPE, autoBaseParamBuilder.getLogtype());
        mProperties.setProperty(AutoParamConstants.CVPrivateParam.BID, autoBaseParamBuilder.getBid());
        mProperties.setProperty(AutoParamConstants.CVPrivateParam.CNTP, autoBaseParamBuilder.getCNTP());
        mProperties.setProperty(AutoParamConstants.CVPrivateParam.MOD, autoBaseParamBuilder.getMod());
        mProperties.setProperty(AutoParamConstants.CVPrivateParam.LOB, autoBaseParamBuilder.getLobStr(autoBaseParamBuilder.getLOB()));
    }
}
