/*
 * Turns the outcome of an auth job into calls on an OnAuthEventCallback, and forwards auth-start
 * and CDNF1 report events to that same callback. The callback can be replaced through setCallback
 * at any time. Each forwarding method checks it for null first, so events are dropped while none
 * is set; a failure is only logged in that case.
 */
package com.cyvenor.auto.vod.player.controllers.auth;

import app.util3.Logger;

import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.auth.AuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class AuthJobListener implements JobListener<Job<VideoInfoDataModel, AuthModel>> {
    public static final String TAG = "AuthJobListener";
    public OnAuthEventCallback mCallback;

    public AuthJobListener(OnAuthEventCallback callback) {
        mCallback = callback;

    }

    @Override
    public void onJobDone(Job<VideoInfoDataModel, AuthModel> job) {
        // 3: 任务失败
        if (job.getState() == 3) {
            if (mCallback != null) {
                mCallback.onAuthFailed(job.getError());
            } else {
                Logger.e(TAG, "on AuthJob Failed:" + job);
            }
            // Returning here keeps a failed job out of the result handling below.
            return;
        }

        // Any other state falls through to this point; a null result is only logged and the
        // callback is not told.
        AuthModel authModeModel = job.getResult();
        if (authModeModel != null) {
            Logger.i(TAG, "onJobDone authModel : " + authModeModel.toString());
            if (mCallback != null) {
                // The callback receives the inner getData() value rather than the AuthModel.
                mCallback.onAuthDone(authModeModel.getData());
            }
        } else {
            Logger.i(TAG, "onJobDone getResult is null error : " + job.getError().toString());
        }

    }


    public void onStartAuth(int args) {
        if (mCallback != null) {
            mCallback.onStartAuth(args);
        }
    }


    public void reportCDNF1(CDNF1PenetrateData cdnf1PenetrateData) {
        if (mCallback != null) {
            mCallback.onReportCDNF1(cdnf1PenetrateData);
        }
    }

    public void setCallback(OnAuthEventCallback callback) {
        mCallback = callback;
    }
}
