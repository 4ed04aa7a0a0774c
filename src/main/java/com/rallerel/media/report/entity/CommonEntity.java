package com.rallerel.media.report.entity;

import com.rallerel.media.report.entity.annotation.ReportSubModule;

import java.util.Map;

/**
 * The fields that every quality report carries (device, app, stream and session).
 */
@ReportSubModule
public class CommonEntity {
    /**
     * All values are strings, so numbers are converted to text before they are placed here.
     */
    public String abt;
    public String afmt;
    public String appgn;
    public String aver;
    public String cdpf;
    public String chash;
    public String dcpf;
    public String devci;
    public String did;
    public String dnst;
    public String drmdi;
    public String drmt;
    public String dsc;
    public String encinfo;
    public String fhash;
    public String flowt;
    public String fstime;
    public String has_ad;
    public String imp4d;
    public String iskid;
    public String logver;
    public String mf;
    public String mod;
    public String mpx;
    public String net;
    public String p2ps;
    public String p2pt;
    public String pbox;
    public String pcdnf;
    public String prottp;
    public String proxy;
    public String prst;
    public String psdkv;
    public String psuuid;
    public String ptp;
    public String rdtp;
    public String renvtp;
    public String reschg;
    public String retry;
    public String s2;
    public String s3;
    public String s4k;
    public String scid;
    public String sctp;
    public String snum1;
    public String srpf;
    public String suuid;
    public String svds;
    public String sver;
    public String svtp;
    public String taver;
    public String time;
    public String tldls;
    public String url;
    public String vid;
    public String vtp;
    public String wadls;
    public String waev;
    /**
     * Extra key-value pairs sent with the common fields. This may be null.
     */
    public Map<String, String> exCommonFields;
}
