/*
 * Describes a job failure: the reporting job's name, a numeric code, a message, and optionally a
 * request URL and an ErrorObject, all changeable through setters. Job.run creates one with
 * UNKONW_ERROR when onRun throws.
 */
package com.cyvenor.tv.sdk.playerframework.player.Job.base;

import app.text.TextBuilder;
import app.util2.AppContextHolder;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tvos.network.base.ErrorObject;

public class JobError {
    /**
     * Negative code that Job.run uses for any exception escaping onRun.
     */
    public static final int UNKONW_ERROR = -100;

    /**
     * Resolved once when the class initializes, so the application context must exist by the first
     * use of JobError or initialization fails. Later locale changes do not update this string.
     */
    public static final String JOB_DATA_IS_NULL = AppContextHolder.getContext().getResources().getString(R.string.sdkplayer_media_not_exit);

    public String mJobName;
    public String mErrmsg;
    public int mErrorCode;
    public String mRequestUrl;
    public ErrorObject mErrorType;

    /**
     * The request URL and error type stay null unless set afterwards.
     */
    public JobError(String jobName, int code, String msg) {
        mErrmsg = msg;
        mErrorCode = code;
        mJobName = jobName;
    }

    public String getErrmsg() {
        return mErrmsg;
    }

    public void setErrmsg(String errmsg) {
        this.mErrmsg = errmsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.mRequestUrl = requestUrl;
    }

    public String getmJobName() {
        return mJobName;
    }

    public void setmJobName(String mJobName) {
        this.mJobName = mJobName;
    }
    public ErrorObject getErrorType() {
        return mErrorType;
    }
    public void setErrorType(ErrorObject errorType) {
        this.mErrorType = errorType;
    }
    @Override
    public String toString() {
        StringBuilder builder = TextBuilder.create("JobError[jobName: ");
        builder.append(mJobName).append(", code : ").append(mErrorCode).append(", msg: ");
        return TextBuilder.build(builder, mErrmsg, "]");
    }
}
