/*
 * Holds one play-authorization result as public fields with matching getters and setters, and
 * hands it to the player through the IAuthModel contract. Most members read or write one field,
 * while the @Override methods add small derivations: the int drmFirm and drmFlag come back as
 * strings, and drmFlag equal to 1 is what marks the stream as DRM. Several interface methods share
 * one field: getQualityInfo and getBitStream both return mBitStream, and getPreviewTime and
 * getPreviewDuration both return previewTime. Nested static beans model the lists and objects the
 * result carries: video, shadow and audio sources, points, and empty placeholder types. Because
 * the fields are public, direct assignment and the setters change the same state.
 */
package com.cyvenor.auto.vod.data.model.auth;

import app.player.support.PlayerUtil2;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

public class MppAuthDataModel implements IAuthModel {

    public List<String> videoDomains;
    public String videoName;
    public String videoImage;
    public String videoId;
    public String drmCid;
    /**
     * plName, plId, fstlvlId and seriesId are plain strings read back unchanged; no method here
     * checks or combines them.
     */
    public String plName;
    public String plId;
    public String fstlvlId;
    public String seriesId;
    /**
     * videoSources, shadowSources and audioSource stay null until assigned, and no method in this
     * class picks an entry from them or derives a top-level value such as url or videoFormat from
     * them.
     */
    public List<VideoSourcesBean> videoSources;
    public List<ShadowSourcesBean> shadowSources;
    public List<AudioSourcesBean> audioSource;
    /**
     * This flag is kept apart from the audioSource list. hasAudioSource() returns the flag as
     * stored, so an empty or null list still reports true if the flag was set, and both have to be
     * set for them to agree.
     */
    public boolean hasAudioSource;
    public List<PointBean> point;
    public String clipId;
    public String clipName;
    /**
     * drmToken is returned unchanged by the interface getter; it is not checked against drmFlag.
     */
    public String drmToken;
    /**
     * drmFirm is stored as an int, but the interface getter returns it as a decimal string; see
     * getDrmFirm.
     */
    public int drmFirm;
    /**
     * drmFlag is the single input to both isDrm and isOttDrm, and getDrmFlag returns it as text.
     */
    public int drmFlag;
    public int duration;
    /**
     * previewTime backs both getPreviewTime and the interface's getPreviewDuration, so one
     * assignment changes what both report.
     */
    public int previewTime;
    public String info;
    /**
     * isPay, pip and isFull are stored ints with no method here that interprets them.
     */
    public int isPay;
    public int pip;
    public int isFull;
    public String playPriority;
    public BottomBean bottom;
    /**
     * default_quality and default_quality_force are stored only; nothing in this class applies
     * them to mBitStream.
     */
    public int default_quality;
    public int default_quality_force;
    /**
     * getAaaAuth hands out this reference itself, so changes made through it show up here.
     */
    public AAAAuthDataModel aaaAuth;
    public FreeTryTipsBean freeTryTips;
    public int hdcp;
    /**
     * getUrl returns this as stored; videoDomains, svrip and pcUrl are never merged into it by
     * this class.
     */
    public String url;
    public String audioUrl;
    /**
     * Starts at 1 rather than the int default of 0, so getUrlType returns 1 until setUrlType or a
     * direct assignment changes it.
     */
    public int urlType = 1;
    public String svrip;
    /**
     * fileFormat, audioFormat and videoFormat are top-level values, independent of the same-named
     * fields inside the source beans; of these, only videoFormat feeds a decision, through isH265.
     */
    public String fileFormat;
    public String audioFormat;
    public String videoFormat;
    public String pcUrl;
    /**
     * Shared by getQualityInfo, getBitStream and setBitStream, so a stream chosen later through
     * setBitStream is what both getters report. It is null until then.
     */
    public QualityInfo mBitStream;

    /**
     * Written by setSeek and read by getSeekFile; no other member touches it.
     */
    public String mSeek;
    /**
     * Starts false, and only setPreviewStream or a direct assignment changes it. isPreview reports
     * it, while canPreview does not read it.
     */
    public boolean isPreviewStream = false;
    public int retry;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    @Override
    public String getDrmCid() {
        return drmCid;
    }

    public void setDrmCid(String drmCid) {
        this.drmCid = drmCid;
    }

    public String getPlName() {
        return plName;
    }

    public void setPlName(String plName) {
        this.plName = plName;
    }

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public String getFstlvlId() {
        return fstlvlId;
    }

    public void setFstlvlId(String fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public BottomBean getBottom() {
        return bottom;
    }

    @Override
    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }

    public void setBottom(BottomBean bottom) {
        this.bottom = bottom;
    }

    public List<VideoSourcesBean> getVideoSources() {
        return videoSources;
    }

    public void setVideoSources(List<VideoSourcesBean> videoSources) {
        this.videoSources = videoSources;
    }

    public List<ShadowSourcesBean> getShadowSources() {
        return shadowSources;
    }

    public void setShadowSources(List<ShadowSourcesBean> shadowSources) {
        this.shadowSources = shadowSources;
    }

    public List<AudioSourcesBean> getAudioSource() {
        return audioSource;
    }

    @Override
    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public void setAudioSource(List<AudioSourcesBean> audioSource) {
        this.audioSource = audioSource;
    }

    @Override
    public boolean hasAudioSource() {
        return hasAudioSource;
    }

    public void setHasAudioSource(boolean hasAudioSource) {
        this.hasAudioSource = hasAudioSource;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public void setPoint(List<PointBean> point) {
        this.point = point;
    }

    public List<String> getVideoDomains() {
        return videoDomains;
    }

    public void setVideoDomains(List<String> videoDomains) {
        this.videoDomains = videoDomains;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public void setDrmFirm(int drmFirm) {
        this.drmFirm = drmFirm;
    }

    public void setDrmFlag(int drmFlag) {
        this.drmFlag = drmFlag;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPip() {
        return pip;
    }

    public void setPip(int pip) {
        this.pip = pip;
    }

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public String getPlayPriority() {
        return playPriority;
    }

    public void setPlayPriority(String playPriority) {
        this.playPriority = playPriority;
    }

    public int getDefault_quality() {
        return default_quality;
    }

    public void setDefault_quality(int default_quality) {
        this.default_quality = default_quality;
    }

    public int getDefault_quality_force() {
        return default_quality_force;
    }

    public void setDefault_quality_force(int default_quality_force) {
        this.default_quality_force = default_quality_force;
    }

    @Override
    public AAAAuthDataModel getAaaAuth() {
        return aaaAuth;
    }

    public void setAaaAuth(AAAAuthDataModel aaaAuth) {
        this.aaaAuth = aaaAuth;
    }

    public FreeTryTipsBean getFreeTryTips() {
        return freeTryTips;
    }

    public void setFreeTryTips(FreeTryTipsBean freeTryTips) {
        this.freeTryTips = freeTryTips;
    }

    public int getHdcp() {
        return hdcp;
    }

    public void setHdcp(int hdcp) {
        this.hdcp = hdcp;
    }

    @Override
    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    @Override
    public int getRetry() {
        return 0;
    }

    @Override
    public void setRetry(int retry) {
        this.retry = retry;
    }

    @Override
    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    @Override
    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    @Override
    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    public boolean isDrm() {
        // Only the value 1 counts, so drmFlag 0 or 2 gives false and 1 gives true. isOttDrm
        // applies the same test, so the two always agree for this class.
        return drmFlag == 1;
    }

    @Override
    public boolean isDrmRootControl() {
        // Returns false for every instance, without reading any field.
        return false;
    }

    @Override
    public boolean isOttDrm() {
        return drmFlag == 1;
    }

    @Override
    public int getDrmRootControl() {
        // Returns 1 for every instance, without reading any field.
        return 1;
    }

    @Override
    public QualityInfo getQualityInfo() {
        // Returns the very object that getBitStream returns, or null before setBitStream is called
        // or mBitStream is assigned.
        return mBitStream;
    }

    @Override
    public QualityInfo getBitStream() {
        return mBitStream;
    }

    @Override
    public String getDrmFirm() {
        // Converts through string concatenation, so drmFirm 3 becomes "3" and an unset field gives
        // "0", never null.
        return this.drmFirm + "";
    }

    @Override
    public String getDrmFlag() {
        // Uses the same conversion: drmFlag 1 yields "1", matching isDrm returning true, while an
        // unset flag yields "0" and isDrm false.
        return this.drmFlag + "";
    }

    @Override
    public int getPreviewDuration() {
        // Returns previewTime exactly as stored, with no scaling or unit change.
        return previewTime;
    }

    @Override
    public String getSeekFile() {
        // Returns the string given to setSeek, or null if none was given.
        return mSeek;
    }

    @Override
    public void setBitStream(QualityInfo bitStream) {
        // Replaces the object that both getQualityInfo and getBitStream return; passing null makes
        // both return null.
        this.mBitStream = bitStream;
    }

    @Override
    public boolean isPreview() {
        return isPreviewStream;
    }

    @Override
    public void setPreviewStream(boolean isPreviewStream) {
        this.isPreviewStream = isPreviewStream;
    }

    /**
     * 试看片段
     */
    @Override
    public boolean canPreview() {
        // Returns false for every instance, whatever previewTime or isPreviewStream hold.
        return false;
    }

    @Override
    public boolean isH265() {
        // Decided by PlayerUtil2.isHevc on the top-level videoFormat alone; the videoFormat of
        // each VideoSourcesBean is not consulted, so the top-level field must carry the chosen
        // stream's format.
        return PlayerUtil2.isHevc(this.videoFormat);
    }

    public void setSeek(String seek) {
        this.mSeek = seek;
    }

    @Override
    public List<KeyFrameData> getKeyFrames() {
        // Returns null for every instance, so callers reading key frames through the interface get
        // no list from this model and have to handle null.
        return null;
    }

    @Override
    public String getAudioUrl() {
        // Independent of url and of the audioSource list; it changes only through setAudioUrl or
        // direct assignment.
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    /**
     * Declares no fields, so a bottom value carries nothing beyond being null or present.
     */
    public static class BottomBean {
    }

    /**
     * One selectable video source. definition, videoWidth, videoHeight, ftime and isPreview are
     * strings here, while ShadowSourcesBean and AudioSourcesBean hold some of the same names as
     * ints, so values need conversion when moved between these beans.
     */
    public static class VideoSourcesBean {

        public String url;
        public String definition;
        /**
         * Refers to the nested SeekBean below, a different type from MyAuthDataModel.SeekBean
         * despite the shared simple name.
         */
        public SeekBean seek;
        public String name;
        public String videoWidth;
        public String videoHeight;
        public String audioFormat;
        public String tips;
        public String videoFormat;
        public String fileFormat;
        public int needPay;
        /**
         * A String here but an int in AudioSourcesBean, so a flag test on it compares text, not
         * numbers.
         */
        public String isPreview;
        public String ftime;
        public String fileId;
        public String fileEx;
        public String terminalCode;
        public CornerLabelStyleBean cornerLabelStyle;

        public SeekBean getSeek() {
            return seek;
        }

        public void setSeek(SeekBean seek) {
            this.seek = seek;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(String videoWidth) {
            this.videoWidth = videoWidth;
        }

        public String getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(String videoHeight) {
            this.videoHeight = videoHeight;
        }

        public String getAudioFormat() {
            return audioFormat;
        }

        public void setAudioFormat(String audioFormat) {
            this.audioFormat = audioFormat;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public String getIsPreview() {
            return isPreview;
        }

        public void setIsPreview(String isPreview) {
            this.isPreview = isPreview;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileEx() {
            return fileEx;
        }

        public void setFileEx(String fileEx) {
            this.fileEx = fileEx;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public CornerLabelStyleBean getCornerLabelStyle() {
            return cornerLabelStyle;
        }

        public void setCornerLabelStyle(CornerLabelStyleBean cornerLabelStyle) {
            this.cornerLabelStyle = cornerLabelStyle;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }

        /**
         * Holds identifiers and a hash for one source's seek file; the outer model's mSeek is a
         * separate plain string, and nothing in this class links the two.
         */
        public static class SeekBean {
            public int seekId;
            public String fileHash;
            public String fileName;
            public int assetFileId;
            public int seekType;

            public int getSeekId() {
                return seekId;
            }

            public void setSeekId(int seekId) {
                this.seekId = seekId;
            }

            public String getFileHash() {
                return fileHash;
            }

            public void setFileHash(String fileHash) {
                this.fileHash = fileHash;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getAssetFileId() {
                return assetFileId;
            }

            public void setAssetFileId(int assetFileId) {
                this.assetFileId = assetFileId;
            }

            public int getSeekType() {
                return seekType;
            }

            public void setSeekType(int seekType) {
                this.seekType = seekType;
            }
        }

        /**
         * font and color are kept as raw strings; no parsing or validation happens here.
         */
        public static class CornerLabelStyleBean {
            public String font;
            public String color;

            public String getFont() {
                return font;
            }

            public void setFont(String font) {
                this.font = font;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }

    /**
     * definition is an int here, unlike the String definition in VideoSourcesBean.
     */
    public static class ShadowSourcesBean {
        public int definition;
        public String name;
        public String type;
        public String url;

        public int getDefinition() {
            return definition;
        }

        public void setDefinition(int definition) {
            this.definition = definition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * ftime and isPreview are ints here but Strings in VideoSourcesBean, and fileSize is a String
     * while filebitrate is an int; each is stored without conversion.
     */
    public static class AudioSourcesBean {
        public int definition;
        public String name;
        public String url;
        public String fileFormat;
        public int isPreview;
        public String fileSize;
        public int ftime;
        public String fileHash;
        public String audioFormat;
        public int needPay;
        public int filebitrate;

        public int getDefinition() {
            return definition;
        }

        public void setDefinition(int definition) {
            this.definition = definition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public int getIsPreview() {
            return isPreview;
        }

        public void setIsPreview(int isPreview) {
            this.isPreview = isPreview;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public int getFtime() {
            return ftime;
        }

        public void setFtime(int ftime) {
            this.ftime = ftime;
        }

        public String getFileHash() {
            return fileHash;
        }

        public void setFileHash(String fileHash) {
            this.fileHash = fileHash;
        }

        public String getAudioFormat() {
            return audioFormat;
        }

        public void setAudioFormat(String audioFormat) {
            this.audioFormat = audioFormat;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getFilebitrate() {
            return filebitrate;
        }

        public void setFilebitrate(int filebitrate) {
            this.filebitrate = filebitrate;
        }
    }

    /**
     * Has seven fields, a superset of the four in MyAuthDataModel.PointBean. The two are separate
     * classes, so one cannot be assigned to the other.
     */
    public static class PointBean {

        public int partId;
        public int pointId;
        public int pointType;
        public int pointStart;
        public String pointTitle;
        public String imgHash;
        public String pointPic;

        public int getPartId() {
            return partId;
        }

        public void setPartId(int partId) {
            this.partId = partId;
        }

        public int getPointId() {
            return pointId;
        }

        public void setPointId(int pointId) {
            this.pointId = pointId;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getPointStart() {
            return pointStart;
        }

        public void setPointStart(int pointStart) {
            this.pointStart = pointStart;
        }

        public String getPointTitle() {
            return pointTitle;
        }

        public void setPointTitle(String pointTitle) {
            this.pointTitle = pointTitle;
        }

        public String getImgHash() {
            return imgHash;
        }

        public void setImgHash(String imgHash) {
            this.imgHash = imgHash;
        }

        public String getPointPic() {
            return pointPic;
        }

        public void setPointPic(String pointPic) {
            this.pointPic = pointPic;
        }
    }

    /**
     * Declares no fields, so getFreeTryTips tells only whether a value was present.
     */
    public static class FreeTryTipsBean {
    }

    /**
     * Declares no fields; getKeyFrames works with KeyFrameData, not this type.
     */
    public static class FrameBean {

    }

}
