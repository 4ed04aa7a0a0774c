/*
 * Plain holder for one resume-playback record: an id, info text, watch time and duration,
 * available through public fields or accessors. toString prints all four. VideoInfoDataModel keeps
 * one in its keepPlay field.
 */
package com.cyvenor.auto.vod.data.videoInfo;

public class VideoInfoKeepPlayModel {

    public String vid;
    public String info;
    /**
     * Stored as long here, while VideoInfoDataModel.watchTime is a String.
     */
    public long watchTime;
    public long duration;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "[ vid: " + vid +
                ", info: "  + info +
                ", watchTime: "  + watchTime +
                ", duration: "  + duration +
                " ]";
    }
}
