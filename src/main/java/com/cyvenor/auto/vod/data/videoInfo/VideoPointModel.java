/*
 * Holds one point entry for a video: an int start value, a title, an int type, an image hash, a
 * part id and a picture string. The values are public fields with matching getters and setters and
 * no further logic.
 */
package com.cyvenor.auto.vod.data.videoInfo;

/**
 * 打点信息model
 **/
public class VideoPointModel {
    public int pointStart;
    public String pointTitle;
    public int pointType;
    public int imgHash;
    public int partId;
    public String pointPic;

    public int getPointStart() {
        return pointStart;
    }

    public void setPointStart(int pointStart) {
        this.pointStart = pointStart;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    /**
     * The parameter is spelled pointTitile, but it is assigned to pointTitle; callers and
     * serializers see only the field name.
     */
    public void setPointTitle(String pointTitile) {
        this.pointTitle = pointTitile;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getImgHash() {
        return imgHash;
    }

    public void setImgHash(int imgHash) {
        this.imgHash = imgHash;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public String getPointPic() {
        return pointPic;
    }

    public void setPointPic(String pointPic) {
        this.pointPic = pointPic;
    }

    /**
     * Leaves out pointPic and labels the title "pointTitile", so log output does not match the
     * field name exactly.
     */
    @Override
    public String toString() {
        return "[ pointStart: " + pointStart +
                ", pointTitile: " + pointTitle +
                ", pointType: " + pointType +
                ", imgHash: " + imgHash +
                ", partId: " + partId +
                " ]";
    }
}
