/*
 * Writes the play fields of a VVEventParamBuilder into mProperties under short keys. String
 * getters go in as returned, and int getters go through String.valueOf, so an isad of 1 is stored
 * as "1".
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class VVEventReport extends AutoBaseEventReport<VVEventParamBuilder> {

    @Override
    public void buildPrivateData(VVEventParamBuilder entity) {
        mProperties.setProperty("logtype", entity.getLogType());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("cntp", entity.getCNTP());
        mProperties.setProperty("lastp", entity.getLastp());
        mProperties.setProperty("vid", entity.getVid());
        mProperties.setProperty("suuid", entity.getSuuid());
        mProperties.setProperty("pt", String.valueOf(entity.getPt()));
        mProperties.setProperty("cpt", String.valueOf(entity.getCpt()));
        mProperties.setProperty("pay", String.valueOf(entity.getPay()));
        mProperties.setProperty("def", String.valueOf(entity.getDef()));
        mProperties.setProperty("ap", String.valueOf(entity.getAp()));
        // Defaults differ in kind here: unoverridden plid and cid are stored as empty strings,
        // while bdid and bsid become "-1".
        mProperties.setProperty("plid", entity.getPlid());
        mProperties.setProperty("cid", entity.getCid());
        mProperties.setProperty("istry", String.valueOf(entity.getIstry()));
        mProperties.setProperty("bdid", String.valueOf(entity.getBdid()));
        mProperties.setProperty("bsid", String.valueOf(entity.getBsid()));
        mProperties.setProperty("idfa", entity.getIdfa());
        mProperties.setProperty("isad", String.valueOf(entity.getIsad()));
        mProperties.setProperty("p2p", String.valueOf(entity.getP2p()));
        mProperties.setProperty("url", entity.getUrl());
        // The lob value comes from passing getLob's map, null by default, to the builder's
        // getLobStr.
        mProperties.setProperty("lob", entity.getLobStr(entity.getLob()));
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
