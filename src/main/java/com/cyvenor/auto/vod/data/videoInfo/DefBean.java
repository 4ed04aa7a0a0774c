package com.cyvenor.auto.vod.data.videoInfo;

/**
 * One definition (quality) entry of the video info attach block: its stream type and display name.
 */
public class DefBean {
    /**
     * type stays 0 when never set.
     */
    public int type;
    public String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
