/*
 * Plain data holder for one dynamically configured VIP entry item: images, jump target, placement,
 * delivery ids, button text and an extension string. Every field is a public String with a
 * matching getter and setter, so values can be read or written directly or through the accessors,
 * and nothing is validated or converted. Instances are carried in the data list of
 * VipDynamicEntryNewBeanWrapper.
 */
package com.cyvenor.auto.vod.data.userinfo;

/**
 * A field left unset stays null, so callers should null-check before use, for example before
 * loading imgBgUrl.
 */
public class VipDynamicEntryNewBean {
    /**
     * Kept as received; no accessor or other code here interprets it.
     */
    public String abt;
    public String imgUrl1;        //按钮图片1
    public String imgUrl2;        //按钮图片2
    public String imgBgUrl;     //背景图
    /**
     * The jump type and its parameter are separate strings, and this class does not check that
     * they agree.
     */
    public String jumpType;       // 跳转方式
    public String jumpPara;        //跳转参数
    public String matId;                //所属素材id
    public String taskId;              //投放任务id
    /**
     * Held as a String, the same type as the VipEntryPlace constants; compare with equals, because
     * == on strings tests identity.
     */
    public String place;               //素材位置
    public String putId;               //投放策略id
    public String putName;            //投放策略名称
    public String qrcodeType;   //二维码类型
    public String btnText;           //按钮文案
    /**
     * Free-form text; this class does not parse its format.
     */
    public String extend;             //扩展字段
    public String strategyId;         //投放策略的id
    public String showTitle;         //显示的title

    public String getAbt() {
        return abt;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgBgUrl() {
        return imgBgUrl;
    }

    public void setImgBgUrl(String imgBgUrl) {
        this.imgBgUrl = imgBgUrl;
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

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPutId() {
        return putId;
    }

    public void setPutId(String putId) {
        this.putId = putId;
    }

    public String getPutName() {
        return putName;
    }

    public void setPutName(String putName) {
        this.putName = putName;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
