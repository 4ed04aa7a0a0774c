/*
 * Copies every getter of an HBEventParamBuilder into the inherited mProperties under short keys.
 * Int values become decimal strings through String.valueOf, so the stored record holds the page,
 * video and playback fields plus ht.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class HBEventReport extends AutoBaseEventReport<HBEventParamBuilder> {

    @Override
    public void buildPrivateData(HBEventParamBuilder entity) {
        mProperties.setProperty("logtype", entity.getLogType());
        mProperties.setProperty("bid", entity.getBid());
        mProperties.setProperty("cntp", entity.getCNTP());
        mProperties.setProperty("lastp", entity.getLastP());
        mProperties.setProperty("vid", String.valueOf(entity.getVid()));
        mProperties.setProperty("suuid", entity.getSuuid());
        // ht goes in right after suuid. Whatever the subclass returns is stored as text, so 30
        // becomes "30".
        mProperties.setProperty("ht", String.valueOf(entity.getHt()));
        mProperties.setProperty("idx", String.valueOf(entity.getIdx()));
        mProperties.setProperty("pt", String.valueOf(entity.getPt()));
        mProperties.setProperty("cpt", String.valueOf(entity.getCpt()));
        mProperties.setProperty("pay", String.valueOf(entity.getPay()));
        mProperties.setProperty("def", String.valueOf(entity.getDef()));
        // plid, bdid and bsid stay at the builder default of -1, stored as "-1", unless the
        // subclass overrides them.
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
        // The map from getLob, null by default, is handed to the builder's getLobStr, and that
        // result is what gets stored under "lob".
        mProperties.setProperty("lob", entity.getLobStr(entity.getLob()));
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
