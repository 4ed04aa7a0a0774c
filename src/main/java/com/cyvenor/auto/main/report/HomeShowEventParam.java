/*
 * Builds main-page exposure report fields for the ShowEventParamBuilder base. Chained build
 * methods put extra fields into one map under the keys stype, smod and vids. The page id is
 * fetched from ReportCacheManager on each getCpid() call rather than stored. The content type
 * defaults to ch_channel and the flag to 100 unless a constructor is given other values.
 */
package com.cyvenor.auto.main.report;

import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.ShowEventParamBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面曝光相关参数
 *
 */
public class HomeShowEventParam extends ShowEventParamBuilder {
    /** lob参数 */
    public final Map<String, String> lobData = new HashMap<>();
    /**
     * Stays null until setMultiLob is called, and getMultiLob returns it unchanged.
     */
    public String multiLob = null;
    // C/P
    public String cntpName = "";

    // 系统来源/播放流程标识
    public String mFlag = "100";

    public HomeShowEventParam() {
        this("ch_channel");
    }

    public HomeShowEventParam(String cntpName) {
        this.cntpName = cntpName;
    }

    public HomeShowEventParam(String cntpName, String flag) {
        this.cntpName = cntpName;
        this.mFlag = flag;
    }

    /**
     * 曝光类型：进入（stype=1）
     */
    public HomeShowEventParam buildEnterType() {
        // buildEnterType and buildScrollType write the same key, so the last one called wins.
        lobData.put("stype", "1");
        return this;
    }

    /**
     * 曝光类型：滑动（stype=2）
     */
    public HomeShowEventParam buildScrollType() {
        lobData.put("stype", "2");
        return this;
    }

    /**
     * 增加模块ID
     */
    public HomeShowEventParam buildSmod(String smod) {
        lobData.put("smod", smod);
        return this;
    }

    /**
     * 增加当前模块曝光的vid
     */
    public HomeShowEventParam buildVids(String vids) {
        lobData.put("vids", vids);
        return this;
    }

    /** 清除扩展参数 */
    public void clearLobDatas() {
        // This returns nothing, so it cannot be chained like the build methods. It leaves
        // multiLob, cntpName and mFlag unchanged.
        if (lobData != null) {
            lobData.clear();
        }
    }

    @Override
    public String getCNTP() {
        return this.cntpName;
    }

    @Override
    public String getCpid() {
        return ReportCacheManager.getInstance().getCurrentPageId();
    }

    @Override
    public String getFlag() {
        return mFlag;
    }

    @Override
    public Map<String, String> getLob() {
        return lobData;
    }

    @Override
    public String getMultiLob() {
        return multiLob;
    }

    public void setMultiLob(String multiLob) {
        this.multiLob = multiLob;
    }

    @Override
    public String toString() {
        // Only the three known keys are printed, so other lobData entries and multiLob are left
        // out.
        return "HomeShowEventParam{" +
                "lobData:" + "smod=" + lobData.get("smod") + ",vids=" + lobData.get("vids") + ",stype=" + lobData.get("stype") +
                '}';
    }
}
