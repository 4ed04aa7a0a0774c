package com.rallerel.media.report.entity;

/**
 * The report of a playback that started (video view), with its stage timings.
 */
public class VVEntity {
    public String act = "pvv";
    /**
     * t1 to t6 hold the stage timings, stored as text like every field here.
     */
    public String t1;
    public String t2;
    public String t3;
    public String t4;
    public String t5;
    public String t6;
    public String vvt;
    public String vvbt;
    public String dlpt;
    public String ltst;
    public String netd;
    public String mp;
    public String vvs;
    public String hddc;
    public String dectp;
    public String cdtp;
    public String cip;

    public CommonEntity common;
}
