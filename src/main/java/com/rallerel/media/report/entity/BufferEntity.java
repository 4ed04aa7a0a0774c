package com.rallerel.media.report.entity;

/**
 * The report of a stall while playing.
 */
public class BufferEntity {
    /**
     * act names the event kind of this report, and common carries the shared fields.
     */
    public String act = "buffer";
    public String buffer_type;
    public String buffer_kind;

    public CommonEntity common;
}
