/*
 * Gives callers a single interface over either auth payload that AuthModel.data can hold. It
 * covers stream and audio URLs, DRM details, preview limits, the retry count, codec and format
 * info, quality, key frames and seek data.
 */
package com.cyvenor.auto.vod.data.model.auth;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * mpp 和 ott 拉流model数据承载类的接口
 */
public interface IAuthModel {

    String getUrl();

    boolean isDrm();

    String getDrmFirm();

    String getDrmFlag() ;

    String getDrmCid();

    boolean isOttDrm();

    int getRetry();

    /**
     * setRetry, setPreviewStream and setBitStream are the only mutators; every other method here
     * only reads.
     */
    void setRetry(int retry);

    int getDuration() ;

    QualityInfo getBitStream() ;

    boolean isH265() ;

    boolean isPreview();

    boolean isDrmRootControl();

    int getDrmRootControl();

    boolean canPreview();

    int getPreviewDuration() ;

    void setPreviewStream(boolean isPreview);

    String getDrmToken();

    boolean hasAudioSource();

    String getVideoFormat();

    String getAudioFormat();

    String getAudioUrl();

    String getFileFormat();

    int getUrlType();

    void setBitStream(QualityInfo bitStream) ;

    AAAAuthDataModel getAaaAuth();

    QualityInfo getQualityInfo();

    String getSvrip();

    List<KeyFrameData> getKeyFrames();

    String getSeekFile();
}
