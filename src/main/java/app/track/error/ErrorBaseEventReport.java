/*
 * Turns a BaseEventParams object into the properties of a POST error report. buildData copies each
 * field into mProperties under a short key and Base64-encodes the event data. buildPrivateData
 * adds nothing, and needCache returns false, so nothing is cached.
 */
package app.track.error;

import android.text.TextUtils;

import app.report.base.BaseReporter;
import app.util3.Base64Utils;
import app.util3.Logger;

/**
 * 报错上报
 */
public class ErrorBaseEventReport extends BaseReporter {
    @Override
    public String getRequestMethod() {
        return "POST";
    }

    /**
     * 填充基本参数
     */
    private void fillBaseParams(Object baseParamBuilder) {
        // The cast happens before the null check. A null argument passes the cast and is only
        // logged, but an object of any other type throws ClassCastException.
        BaseEventParams baseEventParams = (BaseEventParams) baseParamBuilder;
        if (baseEventParams == null) {
            Logger.e("ErrorBaseEventReport", "baseParamBuilder null");
            return;
        }

        mProperties.setProperty("act", baseEventParams.getAct());
        mProperties.setProperty("ec", baseEventParams.getEC());
        mProperties.setProperty("subec", baseEventParams.getSubEC());
        mProperties.setProperty("etp", baseEventParams.getEtp());

        String ed = baseEventParams.getED();
        // Null or empty event data leaves the ed key unset. Otherwise the bytes in the platform
        // default charset are Base64-encoded.
        if (!TextUtils.isEmpty(ed)) {
            mProperties.setProperty("ed", Base64Utils.encode(ed.getBytes()));
        }
        mProperties.setProperty("et", baseEventParams.getET());

        mProperties.setProperty("bid", baseEventParams.getBid());
        mProperties.setProperty("did", baseEventParams.getDID());
        mProperties.setProperty("av", baseEventParams.getAppVersion());
        mProperties.setProperty("sv", baseEventParams.getSystemVersion());
        mProperties.setProperty("apN", baseEventParams.getAPN());
        mProperties.setProperty("pn", baseEventParams.getPN());
    }

    @Override
    public void buildPrivateData(Object baseParamBuilder) {
        BaseEventParams baseParam = (BaseEventParams) baseParamBuilder;


    }

    @Override
    public void buildData(Object baseParamBuilder) {
        // All properties come from fillBaseParams, which reads every value fresh from the params
        // object at build time.
        fillBaseParams(baseParamBuilder);
    }

    @Override
    public String getReportUrl() {
        return "http://crash.data.example/dispatcher.do";
    }

    @Override
    public boolean needCache() {
        return false;
    }
}
