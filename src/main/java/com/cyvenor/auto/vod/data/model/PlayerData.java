/*
 * Holds one video's playback details and gives the player framework its URL, play length and play
 * time through IBasicVideoModel. Every field is public. mTitle, mVideoId, mDramType and
 * mReportTime have getters but no setters here, so callers assign them directly.
 */
package com.cyvenor.auto.vod.data.model;

import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;

public class PlayerData implements IBasicVideoModel {

    public String mPlayUrl;
    public String mTitle;
    public String mVideoId;
    public String mFielHash;
    public String mDramType;
    public int mPlayLength;
    public int mPlayTime;
    public int mDuration;
    public int mReportTime;
    public boolean mIsRetry;
    public String mRetrySvip;

    public String getDramType() {
        return mDramType;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getFielHash() {
        return mFielHash;
    }

    @Override
    public int getPlayLength() {
        return mPlayLength;
    }

    @Override
    public String getPlayUrl() {
        return mPlayUrl;
    }

    /**
     * 获取上报信息
     */
    public int getReportTime() {
        return mReportTime;
    }

    public String getRetrySvip() {
        return mRetrySvip;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * 视频id
     */
    public String getVideoId() {
        return mVideoId;
    }

    /**
     * Returns mPlayTime, the value that setPlayTime stores, under the interface's play-time name.
     */
    @Override
    public int getVideoPlayTime() {
        return mPlayTime;
    }

    public boolean isRetry() {
        return mIsRetry;
    }

    /**
     * Sets the value that getDuration returns; nothing else in this class uses it.
     */
    public void setDuration(int duration){
        mDuration = duration;
    }
    public void setFielHash(String fielHash) {
        this.mFielHash = fielHash;
    }

    public void setIsRetry(boolean isRetry) {
        this.mIsRetry = isRetry;
    }

    public void setPlayLength(int playLength) {
        this.mPlayLength = playLength;
    }
    public void setPlayTime(int time) {
        this.mPlayTime = time;
    }

    public void setPlayUrl(String playUrl) {
        this.mPlayUrl = playUrl;
    }

    public void setRetrySvip(String retrySvip) {
        this.mRetrySvip = retrySvip;
    }

    /**
     * Includes the identity hashCode so that separate instances can be told apart in logs;
     * mDuration, mIsRetry and mRetrySvip are not printed.
     */
    @Override
    public String toString() {
        return "VodPlayerData [ hashCode = "+hashCode()+
                ", mUrl = " + mPlayUrl +
                ", mPlayLength = " + mPlayLength +
                ", playTime = " + mPlayTime +
                ", mVideoId = " + mVideoId+
                ", mFielHash = " + mFielHash+
                ", mReportTime = " + mReportTime+
                ",mDramType"+mDramType+
                ",mTitle = "+mTitle+"]";
    }
}
