/*
 * Records the outcome of one CDN request made during playback: the IP and URL used, the error
 * code, the success and preload flags, the time taken, the proxy type, the PlayStep it belongs to
 * and a hardware flag. All fields are public and the accessors only read or write them, so a
 * caller fills one instance field by field and then passes it on.
 */
package com.cyvenor.auto.vod.data.model;

public class CDNF1PenetrateData {

    /**
     * Request result codes. Here "0" means success, but in the FINAL_INVOKE pair below it means
     * failure, so compare against the pair that fits.
     */
    public static final String REQUEST_SUCCESS ="0";
    public static final String REQUEST_FAILED = "-1";

    public static final String FINAL_INVOKE_SUCCESS = "1";
    public static final String FINAL_INVOKE_FAILED = "0";

    public String mIp;
    public String mRequestUrl;
    public String mErrorCode;
    public boolean mIsSuccess;
    public boolean mIsPreLoad;
    public boolean mIsFinalInvoke; // 是否是最终
    /**
     * Stays 0 until setConsumeTime is called; this class enforces no unit.
     */
    public long mConsumeTime = 0;
    public int mProxyType;
    public PlayStep mPlayStep;

    public boolean mIsHardware;

    public long getConsumeTime() {
        return mConsumeTime;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getIp() {
        return mIp;
    }

    public PlayStep getPlayStep() {
        return mPlayStep;
    }

    public int getProxyType(){
        return mProxyType;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public boolean isFinalInvoke() {
        return mIsFinalInvoke;
    }

    public boolean isHardware() {
        return mIsHardware;
    }

    public boolean isPreLoad() {
        return mIsPreLoad;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setConsumeTime(long consumeTime) {
        mConsumeTime = consumeTime;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setFinalInvoke(boolean finalInvoke) {
        mIsFinalInvoke = finalInvoke;
    }

    public void setHardware(boolean hardware) {
        mIsHardware = hardware;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void setPlayStep(PlayStep playStep) {
        mPlayStep = playStep;
    }

    public void setPreLoad(boolean preLoad) {
        mIsPreLoad = preLoad;
    }

    public void setProxyType(int proxyType){
        mProxyType = proxyType;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }
}
