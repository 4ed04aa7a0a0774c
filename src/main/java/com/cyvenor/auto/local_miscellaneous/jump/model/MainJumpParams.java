/*
 * Extends BaseJumpParams with a single channelId string, which is null until set.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

public class MainJumpParams extends BaseJumpParams {
    public String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
