/*
 * Supplies the values written by HBEventReport. It has the same field set as the drag and stop
 * builders, plus the abstract getHt, with logtype "hb" and bid "33.1.25". Subclasses implement the
 * abstract getters, while plid, bdid and bsid default to -1 and the extra map to null.
 * getReportType returns TYPE_NAME, the name of HBEventReport, linking builder and report.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

public abstract class HBEventParamBuilder extends AutoPublicParamBuilder {
    public static final String TYPE_NAME = HBEventReport.class.getName();

    public abstract String getCNTP();//当前页

    public abstract String getLastP();//上个页面

    public abstract int getVid();//视频ID

    public abstract String getSuuid();//UUID

    public abstract int getIdx();

    public abstract int getPt();//视频类型

    public abstract int getCpt();//观看权限

    public abstract int getPay();//是否付费视频

    public abstract int getDef();//请求的码流值

    public int getPlid() {
        return -1;
    }

    public abstract int getCt();//数据来源

    public abstract int getCid();//媒资类型

    public abstract int getIstry();//试看角标的显示

    public abstract int getCf();//是否跨屏投射

    public abstract int getVts();//视频位置

    /**
     * The only getter beyond the drag builder's set; HBEventReport writes it under the key "ht".
     */
    public abstract int getHt();

    public int getBdid() {
        return -1;//栏目编号
    }

    public abstract int getAp();//二段码--一级幕id

    public int getBsid() {
        return -1;//二段码--二级幕id
    }

    public abstract int getSwitcher();//码流切换行为

    public abstract int getSubmit();//是否完全拖动

    public Map<String, String> getLob() {
        return null;
    }

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public String getLogType() {
        return "hb";
    }

    public String getBid() {
        return "33.1.25";
    }
}
