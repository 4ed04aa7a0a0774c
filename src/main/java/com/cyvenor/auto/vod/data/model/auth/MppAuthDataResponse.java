package com.cyvenor.auto.vod.data.model.auth;

/**
 * Response of the video source request: code, msg and the auth data.
 */
public class MppAuthDataResponse {
    /**
     * code is text here, unlike ResponseWrapper's int code, so compare it as a string.
     */
    public String code;
    public String msg;
    public MppAuthDataModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MppAuthDataModel getData() {
        return data;
    }

    public void setData(MppAuthDataModel data) {
        this.data = data;
    }
}
