/*
 * Holds a data type code and a video id as a mutable pair. Both fields are public and can also be
 * read and changed through getters and setters, and neither value is checked.
 */
package com.cyvenor.auto.vod.epg.model;

/**
 * 选中类型的视频信息
 */
public class SelectedVideoInfo {
    public int mDataType;
    public String mVideoId;

    public SelectedVideoInfo(int mDataType, String mVideoId) {
        this.mDataType = mDataType;
        this.mVideoId = mVideoId;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }
}
