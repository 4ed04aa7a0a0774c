/*
 * Plain holder of sixteen String fields for one put entry, covering ids, a place, titles, button
 * text, image addresses, jump settings and extra markers. Every field is public and has a matching
 * getter and setter with no checks, parsing or defaults, so values stay exactly as assigned,
 * including null. There is no toString, so logging an instance shows only the default object text.
 */
package com.cyvenor.auto.vod.data.videoInfo;

public class VipPutData {
    public String extend;
    public String place;
    public String putName;
    public String putId;
    /**
     * imgUrl1, imgUrl2 and imgBgUrl are independent slots; no getter here falls back from one to
     * another when a value is missing.
     */
    public String imgUrl1;
    public String showTitle;
    /**
     * jumpType and jumpPara are kept as raw strings; nothing in this class interprets or validates
     * them.
     */
    public String jumpType;
    public String jumpPara;
    public String taskId;
    public String btnText;
    public String strategyId;
    public String abt;
    /**
     * Also kept as a raw string, not converted to a number or enum.
     */
    public String qrcodeType;
    public String imgBgUrl;
    public String matId;
    public String imgUrl2;

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPutName() {
        return putName;
    }

    public void setPutName(String putName) {
        this.putName = putName;
    }

    public String getPutId() {
        return putId;
    }

    public void setPutId(String putId) {
        this.putId = putId;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpPara() {
        return jumpPara;
    }

    public void setJumpPara(String jumpPara) {
        this.jumpPara = jumpPara;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getAbt() {
        return abt;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public String getImgBgUrl() {
        return imgBgUrl;
    }

    public void setImgBgUrl(String imgBgUrl) {
        this.imgBgUrl = imgBgUrl;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }
}
