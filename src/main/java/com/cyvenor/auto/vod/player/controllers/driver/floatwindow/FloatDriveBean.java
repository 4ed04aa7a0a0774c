/*
 * Holds the poster image URL, title and play state that FloatDriveView.updateData renders into the
 * floating card. Fields are public and also have setters, so callers may fill either way.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

public class FloatDriveBean {
    /**
     * The play state must be one of these four values; FloatDriveView.updateState matches them
     * case by case and only logs an error for any other value, leaving the views as they were.
     */
    public static final int PLAY_STATE_LOADING = 0;
    public static final int PLAY_STATE_PAUSED = 1;
    public static final int PLAY_STATE_PLAYING = 2;
    public static final int PLAY_STATE_BUFFERING = 3;

    public String mVideoImage;
    public String mVideoName;
    public int mPlayState;

    public int getPlayState() {
        return mPlayState;
    }

    public String getVideoImage() {
        return mVideoImage;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setPlayState(int playState) {
        this.mPlayState = playState;
    }

    public void setVideoImage(String videoImage) {
        this.mVideoImage = videoImage;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    @Override
    public String toString() {
        return "FloatDriveBean{" +
                "mVideoImage='" + mVideoImage + '\'' +
                ", mVideoName='" + mVideoName + '\'' +
                ", mPlayState=" + mPlayState +
                '}';
    }
}
