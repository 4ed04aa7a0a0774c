/*
 * Builds the page-view report for the feedback page. The page name and extra data are fixed at
 * construction. The previous page name is fetched from the shared report cache whenever it is
 * asked for.
 */
package com.cyvenor.auto.feedback.report;

import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;

import java.util.Map;

/**
 * @description: 意见反馈页面PV埋点数据
 */
public class FeedBackPVEventParam extends PVEventParamBuilder {
    /**PV点的页面名称*/
    public final String cntpName;
    public final PVLobData mPvLobData;
    public FeedBackPVEventParam(String cntpName, PVLobData pvLobData) {
        super();
        this.cntpName = cntpName;
        this.mPvLobData = pvLobData;
    }

    @Override
    public String getCNTP() {
        return cntpName;
    }

    @Override
    public Map<String, String> getLOB() {
        // Returned as is; PVLobData must itself be a Map<String, String> for this to compile.
        return mPvLobData;
    }

    @Override
    public String getLastp() {
        // Read at call time rather than at construction, so it reflects the cache when the report
        // is built.
        return ReportCacheManager.getInstance().getLastPageName();
    }
}
