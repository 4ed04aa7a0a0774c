/*
 * Writes the show fields of a ShowEventParamBuilder into mProperties under short keys. Every
 * getter here already returns a string, so no conversion is needed.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class ShowEventReport extends AutoBaseEventReport<ShowEventParamBuilder> {

    @Override
    public void buildPrivateData(ShowEventParamBuilder entity) {
        mProperties.setProperty("logtype", entity.getLogType());
        mProperties.setProperty("flag", entity.getFlag());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("label", entity.getLabel());
        mProperties.setProperty("cntp", entity.getCNTP());
        mProperties.setProperty("cpid", entity.getCpid());
        mProperties.setProperty("pullsid", entity.getPullsid());
        // getMultiLob wins whenever it returns non-null, even an empty string, and in that case
        // getLob is never read. Only a null result falls back to getLobStr(getLob()).
        mProperties.setProperty("lob", entity.getMultiLob() != null ? entity.getMultiLob() : entity.getLobStr(entity.getLob()) );
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
