/*
 * Supplies page-view report fields for the main page to the PVEventParamBuilder base. These are a
 * content type name that defaults to ch_channel, the extra data given at construction, and the
 * previous page name, which is read from ReportCacheManager each time it is requested.
 */
package com.cyvenor.auto.main.report;

import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;

import java.util.Map;

/**
 * 主页面PV参数 <p/>
 * 标题：CNTP=ch_channel <p/>
 *
 */
public class HomePVEventParam extends PVEventParamBuilder {
    /** 其他数据 */
    public final PVLobData mPVLobData;
    public String cntpName = "";

    public HomePVEventParam(PVLobData lobData) {
        this("ch_channel", lobData);
    }

    /**
     * @param cntpName CNTP参数
     */
    public HomePVEventParam(String cntpName, PVLobData lobData) {
        this.cntpName = cntpName;
        mPVLobData = lobData;
    }

    @Override
    public String getCNTP() {
        return cntpName;
    }

    @Override
    public Map<String, String> getLOB() {
        // PVLobData is a Map<String, String>, so the object given at construction is returned as
        // is, including null.
        return mPVLobData;
    }

    @Override
    public String getLastp() {
        return ReportCacheManager.getInstance().getLastPageName();
    }

    @Override
    public String toString() {
        return "HomePVEventParam{" +
                "mPVLobData=" + mPVLobData +
                '}';
    }
}
