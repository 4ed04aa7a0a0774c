/*
 * Supplies the player framework's IPlayerModel from a held VodJumpParams. Clip, part, pllid, start
 * time and the jump flags are read through to that object on every call, while play length and URL
 * are stored in this class. Replacing the params with setVodJumpParams therefore changes every
 * delegated getter at once.
 */
package com.cyvenor.auto.vod.data;

import app.text.TextBuilder;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.tv.sdk.playerframework.player.data.IPlayerModel;

public class VodPlayerData implements IPlayerModel {
    public static final String TAG = "VodPlayerData";

    public VodJumpParams mVodJumpParams = new VodJumpParams();

    public int mPlayLength;

    /**
     * Starts empty, so getPlayUrl returns "" rather than null until a URL is assigned.
     */
    public String mUrl = "";

    @Override
    public int getClipId() {
        return mVodJumpParams.getClipId();
    }

    @Override
    public int getPartId() {
        return mVodJumpParams.getPartId();
    }

    @Override
    public int getPlayLength() {
        return mPlayLength;
    }

    @Override
    public String getPlayUrl() {
        return mUrl;
    }

    @Override
    public int getPllid() {
        return mVodJumpParams.getPllid();
    }

    @Override
    public int getVideoPlayTime() {
        return mVodJumpParams.getPlayTime();
    }

    /**
     * Returns the held instance itself, so changes made through it show up in this model's
     * getters.
     */
    public VodJumpParams getVodJumpParams() {
        return mVodJumpParams;
    }

    public boolean isClearCache() {
        return mVodJumpParams.isClearCache();
    }

    public boolean isDrivePlay() {
        // True when either jump flag is set, e.g. a float-to-drive jump counts even if the default
        // drive-play flag is off.
        return mVodJumpParams.isJumpDefaultDrivePlay() || mVodJumpParams.isFloat2DrivePlay();
    }

    public boolean isFloat2DrivePlay() {
        return mVodJumpParams.isFloat2DrivePlay();
    }

    public boolean isFullPlay() {
        return mVodJumpParams.isFullPlay();
    }

    public boolean isOutJump() {
        return mVodJumpParams.isFromOut();
    }

    public boolean isSkipFrontAd() {
        return mVodJumpParams.isSkipFrontAd();
    }

    public void setPlayLength(int playLength) {
        mPlayLength = playLength;
    }

    public void setVodJumpParams(VodJumpParams vodJumpParams) {
        mVodJumpParams = vodJumpParams;
    }

    @Override
    public String toString() {
        return TextBuilder.build("VodPlayerData [ hashCode = ")
                .append(hashCode()).append(", mUrl = ").append(mUrl)
                .append(", mPlayLength = ").append(mPlayLength)
                .append(", mVodJumpParams = ").append(mVodJumpParams)
                .append("]").toString();
    }
}
