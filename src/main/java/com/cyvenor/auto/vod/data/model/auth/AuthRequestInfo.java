/*
 * Groups the inputs a stream-auth request needs: the video info, the chosen QualityInfo and the
 * force-AVC and audio flags. Instances come only from Builder.build, which copies the builder's
 * current values into a new object. The public setters still allow changes after that.
 */
package com.cyvenor.auto.vod.data.model.auth;

import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/**
 * 拉流请求依赖参数
 */
public class AuthRequestInfo {

    public QualityInfo bitStream;
    public VideoInfoDataModel data;
    public boolean isForceAvc;
    public boolean isAudio;

    public QualityInfo getBitStream() {
        return bitStream;
    }

    public VideoInfoDataModel getData() {
        return data;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public boolean isForceAvc() {
        return isForceAvc;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setBitStream(QualityInfo bitStream) {
        this.bitStream = bitStream;
    }

    public void setData(VideoInfoDataModel data) {
        this.data = data;
    }

    public void setForceAvc(boolean forceAvc) {
        isForceAvc = forceAvc;
    }

    /**
     * Only references are copied, so the QualityInfo and VideoInfoDataModel objects are shared
     * with the builder. Later builder calls do not change this instance's fields.
     */
    private AuthRequestInfo(Builder builder) {
        setData(builder.data);
        setBitStream(builder.bitStream);
        setForceAvc(builder.isForceAvc);
        setAudio(builder.isAudio);
    }

    /**
     * Both flags start false, and bitStream and data stay null unless set. build can be called
     * again to make more instances from the same values.
     */
    public static final class Builder {
        public QualityInfo bitStream;
        public VideoInfoDataModel data;
        public boolean isForceAvc = false;
        public boolean isAudio = false;

        public Builder() {
        }

        public Builder bitStream(QualityInfo val) {
            bitStream = val;
            return this;
        }

        public AuthRequestInfo build() {
            return new AuthRequestInfo(this);
        }

        public Builder data(VideoInfoDataModel val) {
            data = val;
            return this;
        }

        public Builder isAudio(boolean val) {
            isAudio = val;
            return this;
        }

        public Builder isForceAvc(boolean val) {
            isForceAvc = val;
            return this;
        }
    }
}
