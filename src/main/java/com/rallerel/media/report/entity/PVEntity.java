package com.rallerel.media.report.entity;

/**
 * The report of a playback request (page view).
 */
public class PVEntity {
    /**
     * act is fixed to "ppv" for every playback request report.
     */
    public String act = "ppv";

    public CommonEntity common;
}
