/*
 * Turns a StopEventParamBuilder into report properties. Each getter is called once, and its result
 * is stored under a short lowercase key in the inherited mProperties. Int getters go through
 * String.valueOf, so an idx of 3 is stored as "3".
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class StopEventReport extends AutoBaseEventReport<StopEventParamBuilder> {

    @Override
    public void buildPrivateData(StopEventParamBuilder entity) {
        // logtype and bid come from overridable builder defaults, "stop" and "33.1.25", which tell
        // this record apart from drag records with the same fields.
        mProperties.setProperty("logtype", entity.getLogType());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("cntp", entity.getCNTP());
        mProperties.setProperty("lastp", entity.getLastP());
        mProperties.setProperty("vid", String.valueOf(entity.getVid()));
        mProperties.setProperty("suuid", entity.getSuuid());
        mProperties.setProperty("idx", String.valueOf(entity.getIdx()));
        mProperties.setProperty("pt", String.valueOf(entity.getPt()));
        mProperties.setProperty("cpt", String.valueOf(entity.getCpt()));
        mProperties.setProperty("pay", String.valueOf(entity.getPay()));
        mProperties.setProperty("def", String.valueOf(entity.getDef()));
        // plid, bdid and bsid fall back to the builder default of -1 and are written as "-1".
        mProperties.setProperty("plid", String.valueOf(entity.getPlid()));
        mProperties.setProperty("ct", String.valueOf(entity.getCt()));
        mProperties.setProperty("cid", String.valueOf(entity.getCid()));
        mProperties.setProperty("istry", String.valueOf(entity.getIstry()));
        mProperties.setProperty("cf", String.valueOf(entity.getCf()));
        mProperties.setProperty("vts", String.valueOf(entity.getVts()));
        mProperties.setProperty("bdid", String.valueOf(entity.getBdid()));
        mProperties.setProperty("ap", String.valueOf(entity.getAp()));
        mProperties.setProperty("bsid", String.valueOf(entity.getBsid()));
        mProperties.setProperty("switcher", String.valueOf(entity.getSwitcher()));
        mProperties.setProperty("submit", String.valueOf(entity.getSubmit()));
        // The map from getLob, null by default, goes through the builder's getLobStr, and that
        // result is stored under "lob".
        mProperties.setProperty("lob", entity.getLobStr(entity.getLob()));
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
