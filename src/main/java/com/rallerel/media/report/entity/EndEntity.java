package com.rallerel.media.report.entity;

/**
 * The report of a playback that ended.
 */
public class EndEntity {
    /**
     * act is fixed to "pend" for every end report.
     */
    public String act = "pend";
    public String endtp;
    public String ptst;
    public String hddc;
    public String dectp;
    public String cdtp;
    public String cip;

    public CommonEntity common;
}
