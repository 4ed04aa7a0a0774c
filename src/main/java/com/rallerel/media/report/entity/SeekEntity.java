package com.rallerel.media.report.entity;

/**
 * The report of a seek.
 */
public class SeekEntity {
    /**
     * act is fixed to "seek"; seek_type tells the kind of seek.
     */
    public String act = "seek";
    public String seek_type;

    public CommonEntity common;
}
