/*
 * Extends BaseJumpParams with tagId, title and channelId strings, each null until set.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

/**
 * 片库跳转参数数据
 *
 */
public class PiankuJumpParams extends BaseJumpParams {
    /**
     * 标签ID
     */
    public String tagId;
    public String title;
    /**
     * 频道id
     */
    public String channelId;

    public String getChannelId() {
        return channelId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
