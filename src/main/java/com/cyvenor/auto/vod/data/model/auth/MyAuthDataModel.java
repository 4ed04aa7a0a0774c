/*
 * Holds an authorization result as public fields with getters and setters. Nearly every value is a
 * String, including duration, urlType and drmFlag, which MppAuthDataModel keeps as ints. This
 * class implements no interface and has no derived methods, so any numeric use or DRM decision
 * depends on callers parsing the text. Nested beans carry the account flags, picture key frames,
 * points and an empty seek type.
 */
package com.cyvenor.auto.vod.data.model.auth;

import java.util.List;

public class MyAuthDataModel {

    public String url;
    /**
     * A String here; turning it into a number is left to callers, and null or non-numeric text
     * gets no handling in this class.
     */
    public String duration;
    public AaaAuthBean aaaAuth;
    public List<PickeyframesBean> pickeyframes;
    /**
     * Kept as raw text; no range parsing happens here.
     */
    public String previewRange;
    /**
     * A String here, while MppPlayUrlModel stores its isothercdn as an int.
     */
    public String isothercdn;
    public String fileformat;
    public String svrip;
    public String videoFormat;
    public String urlType;
    /**
     * preview, ottDrmFlag, drmRootControl, drmFirm and drmFlag are raw strings. Nothing here maps
     * them to booleans the way MppAuthDataModel.isDrm does with its int drmFlag.
     */
    public String preview;
    public String ottDrmFlag;
    public String drmRootControl;
    public String drmFirm;
    public String drmFlag;
    /**
     * Typed as the empty SeekBean below, so it records only whether a seek object was present.
     */
    public SeekBean seek;
    public List<PointBean> point;
    /**
     * Stored and returned unchanged; no relation to any other field is enforced here.
     */
    public String reportFstlvlId;

    public String getPreviewRange() {
        return previewRange;
    }

    public void setPreviewRange(String previewRange) {
        this.previewRange = previewRange;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public AaaAuthBean getAaaAuth() {
        return aaaAuth;
    }

    public void setAaaAuth(AaaAuthBean aaaAuth) {
        this.aaaAuth = aaaAuth;
    }

    public String getFileformat() {
        return fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }

    public List<PickeyframesBean> getPickeyframes() {
        return pickeyframes;
    }

    public void setPickeyframes(List<PickeyframesBean> pickeyframes) {
        this.pickeyframes = pickeyframes;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(String isothercdn) {
        this.isothercdn = isothercdn;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getDrmFirm() {
        return drmFirm;
    }

    public void setDrmFirm(String drmFirm) {
        this.drmFirm = drmFirm;
    }


    public String getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(String drmFlag) {
        this.drmFlag = drmFlag;
    }

    public String getOttDrmFlag() {
        return ottDrmFlag;
    }

    public void setOttDrmFlag(String ottDrmFlag) {
        this.ottDrmFlag = ottDrmFlag;
    }


    public String getDrmRootControl() {
        return drmRootControl;
    }

    public void setDrmRootControl(String drmRootControl) {
        this.drmRootControl = drmRootControl;
    }

    public SeekBean getSeek() {
        return seek;
    }

    public void setSeek(SeekBean seek) {
        this.seek = seek;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public void setPoint(List<PointBean> point) {
        this.point = point;
    }

    public String getReportFstlvlId() {
        return reportFstlvlId;
    }

    public void setReportFstlvlId(String reportFstlvlId) {
        this.reportFstlvlId = reportFstlvlId;
    }

    /**
     * Every flag, including isVip and isCoupon, is a String, so comparisons are textual. This bean
     * is a different type from the AAAAuthDataModel that MppAuthDataModel returns.
     */
    public static class AaaAuthBean {

        public String is_advance_play;
        public String isSingle;
        public String isVip;
        public String coupon;
        public String isCoupon;

        public String getIs_advance_play() {
            return is_advance_play;
        }

        public void setIs_advance_play(String is_advance_play) {
            this.is_advance_play = is_advance_play;
        }

        public String getIsSingle() {
            return isSingle;
        }

        public void setIsSingle(String isSingle) {
            this.isSingle = isSingle;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(String isCoupon) {
            this.isCoupon = isCoupon;
        }
    }

    /**
     * keyframes is one String, while orderNo, imgWidth and imgHeight are ints; splitting keyframes
     * into separate entries is left to callers.
     */
    public static class PickeyframesBean {

        public String keyframes;
        public String picframeName;
        /**
         * Stored as given; the pickeyframes list is not sorted by it here.
         */
        public int orderNo;
        public int imgWidth;
        public int imgHeight;

        public String getKeyframes() {
            return keyframes;
        }

        public void setKeyframes(String keyframes) {
            this.keyframes = keyframes;
        }

        public String getPicframeName() {
            return picframeName;
        }

        public void setPicframeName(String picframeName) {
            this.picframeName = picframeName;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }
    }

    /**
     * Has four of the seven fields of MppAuthDataModel.PointBean. The two are separate classes
     * with the same simple name, so the import decides which one a caller gets.
     */
    public static class PointBean {

        public int partId;
        public int pointId;
        public int pointType;
        public int pointStart;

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
    }

    /**
     * Declares no fields.
     */
    public static class SeekBean {
    }
}
