/*
 * Adds a pre-authorization stage on top of the single-job controller by tracking a state and
 * intercepting the job's events. doPreAuth starts a preload job, keeps its result in mPreAuthData
 * or mPreAuthJobError, and sends it to the pre-auth callback. A later doAuth either replays that
 * kept result to the main callback at once, or, if the pre-auth job is still running, switches the
 * state so that job's outcome goes to the main callback. Only from other states does doAuth start
 * a new job. setAuthEventCallback must be called first, because it installs the routing wrapper in
 * the parent.
 */
package com.cyvenor.auto.vod.player.controllers;

import app.util3.Logger;

import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;

public class AuthPreJobController extends AuthJobController {
	public static final String TAG = "AuthPreJobController";
	public int STATE_DO_PRE_AUTH = 1;
	public int STATE_DO_AUTH = 2;
	public int STATE_PRE_AUTH_DONE = 3;
	public int STATE_AUTH_DONE = 4;
	public int STATE_PRE_AUTH_FAIL = 5;
	public int STATE_AUTH_FAIL = 6;
	public int STATE_IDOL = 0;
	public int mCurState = STATE_IDOL;
	public IAuthModel mPreAuthData;
	public JobError mPreAuthJobError;
	public PreLoadController.PreAuthCallback mPreCallback;
	/**
	 * Hides the parent's field of the same name. This one holds the caller's callback, while the
	 * parent's field holds the routing wrapper built in setAuthEventCallback.
	 */
	public OnAuthEventCallback mCallback;

	@Override
	public void cancel() {
		// The parent cancel clears the job and the wrapper. resetPre then drops any kept pre-auth
		// result, so a later doAuth starts a new job.
		super.cancel();
		resetPre();
		mCallback = null;
	}

	@Override
	public void doAuth(AuthRequestInfo mAuthRequestInfo) {
		if (mCallback == null) {
			return;
		}
		// Once a real auth is requested, pre-auth results are no longer reported to the preload
		// side.
		mPreCallback = null;
		Logger.info("AuthPreJobController", "doAuth mCurState:" + mCurState + " isForceAvc:" +
				mAuthRequestInfo.isForceAvc());
		if (mCurState == STATE_PRE_AUTH_DONE) {
			mCallback.onAuthDone(mPreAuthData);
		} else if (mCurState == STATE_PRE_AUTH_FAIL) {
			mCallback.onAuthFailed(mPreAuthJobError);
		} else if (mCurState == STATE_DO_PRE_AUTH) {
			// The pre-auth job keeps running and is not restarted; because the state is now
			// STATE_DO_AUTH, the wrapper sends its result to the main callback.
			mCurState = STATE_DO_AUTH;
		} else {
			mCurState = STATE_DO_AUTH;
			super.doAuth(mAuthRequestInfo);
		}
	}

	@Override
	public void doAuthQuality(AuthRequestInfo mAuthRequestInfo) {
		mCurState = STATE_DO_AUTH;
		super.doAuthQuality(mAuthRequestInfo);
	}

	@Override
	public void doPreAuth(AuthRequestInfo mAuthRequestInfo, PreLoadController.PreAuthCallback callback) {
		mCurState = STATE_DO_PRE_AUTH;
		mPreCallback = callback;
		startAuth(mAuthRequestInfo, true);
	}

	@Override
	public void doRetryAuth(AuthRequestInfo mAuthRequestInfo) {
		mCurState = STATE_DO_AUTH;
		super.doRetryAuth(mAuthRequestInfo);
	}

	@Override
	public IAuthModel getPreAuthData(VideoInfoDataModel mVideoInfo) {
		return mPreAuthData;
	}

	@Override
	public void resetPre() {
		mCurState = STATE_IDOL;
		mPreAuthData = null;
		mPreAuthJobError = null;
		mPreCallback = null;
	}

	@Override
	public void setAuthEventCallback(final OnAuthEventCallback callback) {
		mCallback = callback;
		if(mCallback == null){
			return;
		}
		super.setAuthEventCallback(new OnAuthEventCallback() {
			@Override
			public void onAuthDone(IAuthModel authData) {
				// The state at the moment the job reports decides where the result goes. A
				// pre-auth whose doAuth arrived meanwhile is already in STATE_DO_AUTH and reports
				// to the main callback.
				if (mCurState == STATE_DO_PRE_AUTH) {
					mCurState = STATE_PRE_AUTH_DONE;
					mPreAuthData = authData;
					if(mPreCallback != null){
						mPreCallback.onDone(authData);
					}
				} else {
					mCurState = STATE_AUTH_DONE;
					callback.onAuthDone(authData);
				}
			}

			@Override
			public void onAuthFailed(JobError error) {
				if (mCurState == STATE_DO_PRE_AUTH) {
					mCurState = STATE_PRE_AUTH_FAIL;
					mPreAuthJobError = error;
					if(mPreCallback != null){
						mPreCallback.onFail(error);
					}
				} else {
					mCurState = STATE_AUTH_FAIL;
					callback.onAuthFailed(error);
				}
			}

			@Override
			public void onReportCDNF1(CDNF1PenetrateData data) {
				callback.onReportCDNF1(data);
			}

			@Override
			public void onStartAuth(int startAuthVal) {
				if (mCurState == STATE_DO_AUTH) {
					callback.onStartAuth(startAuthVal);
				} else if (mCurState == STATE_DO_PRE_AUTH) {
					// the start of a pre-auth is not reported
				}
			}
		});


	}
}
