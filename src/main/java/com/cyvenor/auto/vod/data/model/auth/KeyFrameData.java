/*
 * Describes one thumbnail sheet from the auth reply, as listed by IAuthModel.getKeyFrames: a
 * keyframes string, an order number, a picture name and the image width and height.
 */
package com.cyvenor.auto.vod.data.model.auth;

public class KeyFrameData {

    /**
     * Kept as raw text; this class does not parse it.
     */
    public String keyframes;
    public int orderNo;
    public String picframeName;
    public int imgHeight;
    public int imgWidth;

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getKeyframes() {
        return keyframes;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getPicframeName() {
        return picframeName;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setKeyframes(String keyframes) {
        this.keyframes = keyframes;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setPicframeName(String picframeName) {
        this.picframeName = picframeName;
    }
}
