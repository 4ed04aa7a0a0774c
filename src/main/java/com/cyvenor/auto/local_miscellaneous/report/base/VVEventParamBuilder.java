package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

/**
 * 播放数据上报
 */
public abstract class VVEventParamBuilder extends AutoPublicParamBuilder {
    public static final String TYPE_NAME = VVEventReport.class.getName();

    public abstract String getCNTP();//当前页

    /**
     * A String here, where the other video builders return an int; VVEventReport stores it
     * unchanged.
     */
    public abstract String getVid();//视频ID

    public abstract String getSuuid();//UUID

    public abstract int getPt();//视频类型

    public abstract int getCpt();//观看权限

    public abstract int getPay();//是否付费视频

    public abstract int getDef();//请求的码流值

    public abstract int getAp();//二段码--一级幕id

    public String getPlid() {
        return "";
    }

    public String getCid() {
        return "";//媒资类型
    }

    public abstract int getIstry();//试看角标的显示

    public int getBdid() {
        return -1;//栏目编号
    }

    public int getBsid() {
        return -1;//二段码--二级幕id
    }

    public abstract int getIsad();//是否有广告

    public abstract int getP2p();//是否 p2p

    public String getLastp() {//上个页面
        return "";
    }

    public String getIdfa() {
        return "";
    }

    public String getUrl() {
        return "";
    }

    public Map<String, String> getLob() {
        return null;
    }

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    public String getLogType() {
        return "play";
    }

    public String getBid() {
        return "33.1.1.0";
    }
}
