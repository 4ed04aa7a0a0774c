/*
 * Extends BaseJumpParams with three string ids and a definition string, all null until set.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

/**
 * 支付跳转参数数据
 */
public class PayJumpParams extends BaseJumpParams {
    /**
     * These ids are kept as strings, while VodJumpParams stores its part and clip ids as ints that
     * default to -1, so moving values between the two needs a conversion.
     */
    public String playlistId;
    public String partId;
    public String clipId;
    /**
     * 清晰度
     */
    public String definition;

    public String getClipId() {
        return clipId;
    }

    public String getDefinition() {
        return definition;
    }

    public String getPartId() {
        return partId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
