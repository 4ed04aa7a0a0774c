/*
 * Writes logtype, bid, cpu, sptime and lob from a StartEventParamBuilder into mProperties, with
 * cpu taken from the builder's getCPU lookup. It is the only report class here not declared final,
 * so it can be subclassed.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public class StartEventReport extends AutoBaseEventReport<StartEventParamBuilder> {

    public static final String TAG = "StartEventReport";

    @Override
    public void buildPrivateData(StartEventParamBuilder entity) {
        mProperties.setProperty("logtype", entity.getLogType());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("cpu", entity.getCPU());
        mProperties.setProperty("sptime", entity.getSPTime());
        mProperties.setProperty("lob", entity.getLobStr(entity.getLOB()));
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
