/*
 * Holds the playback-authorization response for one video as public fields, filled by direct
 * assignment or setters, and serves them to the player through the IAuthModel getters. Several
 * getters derive a flag instead of returning a raw field. The DRM and OTT-DRM checks compare
 * string flags with "1", and root control and preview eligibility compare ints with 1. H.265
 * detection and preview duration are delegated to player utility classes. The preview-stream flag
 * is set by callers through setPreviewStream and is separate from the server's preview field.
 */
package com.cyvenor.auto.vod.data.model.auth;

import app.util3.StringUtils2;
import app.player.support.PlayerUtil2;

import com.cyvenor.auto.vod.data.videoInfo.VideoPointModel;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * 鉴权接口的返回数据的Model
 */
public class OttAuthDataModel implements IAuthModel {

    public String audioUrl;

    public String isothercdn;

    public String svrip;

    public String videoFormat;

    public String audioFormat;

    public String fileFormat;

    public String drmToken;

    /**
     * isDrm reads "1" here as DRM-protected; any other value, null included, reads as not
     * protected.
     */
    public String drmFlag;

    public String drmFirm;

    public String drmCid;

    /**
     * isOttDrm applies the same "1" convention; there is no getter for the raw string.
     */
    public String ottDrmFlag;

    /**
     * A value of 1 makes isDrmRootControl true; getDrmRootControl returns the raw int.
     */
    public int drmRootControl;

    /**
     * Text form of the preview length; getPreviewDuration turns it into an int through
     * PlayerUtils.getIntFormString.
     */
    public String previewRange;

    public String url;

    /**
     * canPreview requires this to equal 1.
     */
    public int urlType;

    /**
     * getSeekFile reads only its fileName, and returns null when this is absent.
     */
    public SeekData seek;

    public List<VideoPointModel> point;

    public List<KeyFrameData> pickeyframes;  // 视频关键帧

    public boolean hasAudioSource;

    // 始终返回 false，不使用 hasAudioSource 字段
    @Override
    public boolean hasAudioSource() {
        return false;
    }

    // 始终返回 null，不使用 audioUrl 字段
    @Override
    public String getAudioUrl() {
        return null;
    }

    public AAAAuthDataModel aaaAuth;

    /**
     * Set by callers through setPreviewStream and read by isPreview and toString; the server's
     * preview field does not change it.
     */
    public boolean isPreviewStream = false; // 是否为试看流

    /**
     * A value of 1 is one of the three conditions in canPreview.
     */
    public int preview;

    /**
     * getBitStream and getQualityInfo both return this same object.
     */
    public QualityInfo bitStream;

    public int retry;

    // 视频时长，视频的总播放时长
    public int duration;


    @Override
    public AAAAuthDataModel getAaaAuth() {
        return aaaAuth;
    }

    public void setAaaAuth(AAAAuthDataModel aaaAuth) {
        this.aaaAuth = aaaAuth;
    }

    @Override
    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }

    @Override
    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    @Override
    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    @Override
    public String getDrmFirm() {
        return drmFirm;
    }

    public void setDrmFirm(String drmFirm) {
        this.drmFirm = drmFirm;
    }

    @Override
    public String getDrmCid() {
        return drmCid;
    }

    public void setDrmCid(String drmCid) {
        this.drmCid = drmCid;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(String isothercdn) {
        this.isothercdn = isothercdn;
    }

    @Override
    public void setBitStream(QualityInfo bs) {
        bitStream = bs;
    }

    @Override
    public QualityInfo getBitStream() {
        return bitStream;
    }

    public List<VideoPointModel> getPoint() {
        return point;
    }

    public void setPoint(List<VideoPointModel> point) {
        this.point = point;
    }

    @Override
    public List<KeyFrameData> getKeyFrames() {
        return pickeyframes;
    }

    public void setPickeyframes(List<KeyFrameData> pickeyframes) {
        this.pickeyframes = pickeyframes;
    }

    @Override
    public boolean isDrm() {
        // Calling equals on the constant first means a null drmFlag yields false instead of
        // throwing.
        return "1".equals(drmFlag);
    }

    @Override
    public String getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(String drmFlag) {
        this.drmFlag = drmFlag;
    }

    @Override
    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    @Override
    public boolean isDrmRootControl() {
        return drmRootControl == 1;
    }

    @Override
    public int getDrmRootControl() {
        return drmRootControl;
    }

    public void setDrmRootControl(int drmRootControl) {
        this.drmRootControl = drmRootControl;
    }

    @Override
    public boolean isOttDrm() {
        return "1".equals(ottDrmFlag);
    }

    public void setOttDrmFlag(String ottDrmFlag) {
        this.ottDrmFlag = ottDrmFlag;
    }

    public String getPreviewRange() {
        return previewRange;
    }

    public void setPreviewRange(String previewRange) {
        this.previewRange = previewRange;
    }

    @Override
    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    @Override
    public void setPreviewStream(boolean previewStream) {
        isPreviewStream = previewStream;
    }

    @Override
    public boolean canPreview() {
        // All three must hold. With preview=1, a non-empty url and urlType=1 the result is true;
        // with preview=1 and urlType=2, or with an empty url, it is false.
        return this.preview == 1 && !StringUtils2.isEmpty(this.url) && this.urlType == 1;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    @Override
    public boolean isH265() {
        // The HEVC decision depends only on the videoFormat string.
        return PlayerUtil2.isHevc(videoFormat);
    }

    @Override
    public int getPreviewDuration() {
        return PlayerUtils.getIntFormString(getPreviewRange());
    }

    public boolean isPreviewStream() {
        return isPreviewStream;
    }

    @Override
    public boolean isPreview() {
        // Reports the caller-set preview-stream flag, not the server's preview field, so isPreview
        // and canPreview can disagree.
        return isPreviewStream();
    }

    @Override
    public int getDuration() {
        return duration;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public SeekData getSeek() {
        return seek;
    }

    @Override
    public String getSeekFile() {
        // The null guard lets responses without seek data return a null seek file instead of
        // throwing.
        return seek != null ? seek.getFileName() : null;
    }

    public void setSeek(SeekData seek) {
        this.seek = seek;
    }

    @Override
    public QualityInfo getQualityInfo() {
        // Alias for getBitStream, so both interface methods always agree.
        return getBitStream();
    }

    @Override
    public int getRetry() {
        return retry;
    }

    @Override
    public void setRetry(int retry) {
        this.retry = retry;
    }


    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setHasAudioSource(boolean hasAudioSource) {
        this.hasAudioSource = hasAudioSource;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Logs the derived DRM flags rather than the raw flag strings; the point list is formatted
        // through PlayerUtils.getListAsString.
        sb.append("[ svrip: ").append(svrip).append(", videoFormat:  ").append(videoFormat).append(", fileFormat:  ").append(fileFormat)
                .append(", drmToken:  ").append(drmToken).append(", isDrm:  ").append(isDrm()).append(", drmCid:  ").append(drmCid)
                .append(", isOttDrm:  ").append(isOttDrm())
                .append(", isDrmRootControl:  ").append(isDrmRootControl())
                .append(", url:  ").append(url)
                .append(", isothercdn: ").append(isothercdn)
                .append(", point: ").append(PlayerUtils.getListAsString(getPoint()))
                .append(", isPreview: ").append(isPreviewStream)
                .append("，bitStream").append(bitStream)
                .append(" ]");
        return sb.toString();
    }

}//end class
