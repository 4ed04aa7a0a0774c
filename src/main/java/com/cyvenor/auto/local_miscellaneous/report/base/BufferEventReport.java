/*
 * Report for buffer events: it adds all 24 BufferPrivateParam keys to mProperties from a
 * BufferEventParamBuilder, alongside the public keys written by AutoBaseEventReport.buildData. Int
 * getters are turned into decimal text, String getters are passed as returned, and the lob map is
 * flattened by getLobStr.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public final class BufferEventReport extends AutoBaseEventReport<BufferEventParamBuilder>{

    @Override
    public String getReportUrl() {
        // Resolves to the endpoint string shared by every constant in AutoReportUrl.
        return AutoReportUrl.AUTO_BUFFER_EVENT_URL;
    }

    @Override
    public void buildPrivateData(BufferEventParamBuilder autoBaseParamBuilder) {

        // A null builder leaves the private keys unset instead of throwing, matching the null
        // check in buildData.
        if (autoBaseParamBuilder == null) {
            return;
        }

        // logtype and bid come from the builder's fixed defaults, "buffer" and the shared bid,
        // unless a subclass overrides them.
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.LOGTYPE, autoBaseParamBuilder.getLogType());
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.BID, autoBaseParamBuilder.getBid());
        // cntp, lastp and suuid are Strings used as returned, so the subclass decides their
        // format.
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.CNTP, autoBaseParamBuilder.getCNTP());
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.LASTP, autoBaseParamBuilder.getLastP());

        // Numeric fields go through String.valueOf, e.g. a vid of 1024 is sent as "1024".
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.VID, String.valueOf(autoBaseParamBuilder.getVid()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.SUUID, autoBaseParamBuilder.getSuuid());
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.IDX, String.valueOf(autoBaseParamBuilder.getIdx()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.PT, String.valueOf(autoBaseParamBuilder.getPt()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.CPT, String.valueOf(autoBaseParamBuilder.getCpt()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.PAY, String.valueOf(autoBaseParamBuilder.getPay()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.DEF, String.valueOf(autoBaseParamBuilder.getDef()));
        // plid keeps -1 when not overridden, so the report carries "-1" rather than omitting the
        // key.
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.PLID, String.valueOf(autoBaseParamBuilder.getPlid()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.CT, String.valueOf(autoBaseParamBuilder.getCt()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.CID, String.valueOf(autoBaseParamBuilder.getCid()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.ISTRY, String.valueOf(autoBaseParamBuilder.getIstry()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.CF, String.valueOf(autoBaseParamBuilder.getCf()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.VTS, String.valueOf(autoBaseParamBuilder.getVts()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.BDID, String.valueOf(autoBaseParamBuilder.getBdid()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.AP, String.valueOf(autoBaseParamBuilder.getAp()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.BSID, String.valueOf(autoBaseParamBuilder.getBsid()));

        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.SWITCHER, String.valueOf(autoBaseParamBuilder.getSwitcher()));
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.SUBMIT, String.valueOf(autoBaseParamBuilder.getSubmit()));

        // bftype is the one key that sets this group apart from the stop key set.
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.BFTYPE, String.valueOf(autoBaseParamBuilder.getBftype()));

        // With the default getLob returning null, getLobStr yields "" and lob is sent empty.
        mProperties.setProperty(AutoParamConstants.BufferPrivateParam.LOB, autoBaseParamBuilder.getLobStr(autoBaseParamBuilder.getLob()));
    }
}
