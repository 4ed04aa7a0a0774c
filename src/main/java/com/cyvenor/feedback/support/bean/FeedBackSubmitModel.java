/*
 * Carries the outcome of a feedback submission: a success flag, an error code and message, and a
 * FeedBackSubmitResponseModel payload, each exposed as a public field with a matching getter and
 * setter.
 */
package com.cyvenor.feedback.support.bean;

public class FeedBackSubmitModel {
    /**
     * Typed as a plain String, so any code can be stored here, not only those defined in Content.
     */
    public String errCode;
    public String errMsg;
    public boolean submitSuccess;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSubmitSuccess() {
        return submitSuccess;
    }

    public void setSubmitSuccess(boolean submitSuccess) {
        this.submitSuccess = submitSuccess;
    }

    public FeedBackSubmitResponseModel data;

    public FeedBackSubmitResponseModel getData() {
        return data;
    }

    public void setData(FeedBackSubmitResponseModel data) {
        this.data = data;
    }

    /**
     * The nested payload is rendered through FeedBackSubmitResponseModel's own toString.
     */
    @Override
    public String toString() {
        return "FeedBackSubmitModel{" +
                "submitSuccess=" + submitSuccess +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
