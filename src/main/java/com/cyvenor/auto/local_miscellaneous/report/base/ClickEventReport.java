/*
 * Report for click events that writes eight private keys from a ClickEventParamBuilder into
 * mProperties, with lob flattened by getLobStr.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class ClickEventReport extends AutoBaseEventReport<ClickEventParamBuilder> {

    @Override
    public String getReportUrl() {
        return AutoReportUrl.AUTO_CLICK_EVENT_URL;
    }

    @Override
    public void buildPrivateData(ClickEventParamBuilder autoBaseParamBuilder) {
        // Like CVEventReport it has no null check, so callers must pass a non-null builder.
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.LOGTYPE, autoBaseParamBuilder.getLogType());
        // ShowPrivateParam.BID holds the same "bid" text as ClickPrivateParam.BID, so the key
        // written is the same and the value is the click bid.
        mProperties.setProperty(AutoParamConstants.ShowPrivateParam.BID, autoBaseParamBuilder.getBid());
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.CNTP, autoBaseParamBuilder.getCNTP());
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.MOD, autoBaseParamBuilder.getMod());
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.POS, autoBaseParamBuilder.getPos());
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.LABEL, autoBaseParamBuilder.getLabel());
        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.DC, autoBaseParamBuilder.getDc());

        mProperties.setProperty(AutoParamConstants.ClickPrivateParam.LOB, autoBaseParamBuilder.getLobStr(autoBaseParamBuilder.getLob()));
    }
}
