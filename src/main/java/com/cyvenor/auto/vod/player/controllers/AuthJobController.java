/*
 * Runs one authorization job at a time for a playback request. startAuth cancels any running job,
 * wraps the current event callback in a fresh AuthJobListener and runs a new MppAuthJob. Quality
 * changes and retries are forwarded to that live job. The job reference also serves as the
 * cancelled flag, so after cancel the controller reports isCancelled until the next startAuth.
 * Pre-auth is not handled here.
 */
package com.cyvenor.auto.vod.player.controllers;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.auth.AuthJobListener;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;
import com.cyvenor.auto.vod.player.controllers.base.IAuthController;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;
import com.cyvenor.auto.vod.player.job.AbstractAuthJob;
import com.cyvenor.auto.vod.player.job.MppAuthJob;

public class AuthJobController extends IAuthController implements IJobController {
	public AbstractAuthJob mAuthJob;
	public OnAuthEventCallback mCallback;
	public AuthJobListener mJobListener;

	/**
	 * Detaches the listener from the job and the callback from the listener before cancelling, so
	 * a job that still finishes cannot deliver results through this controller.
	 */
	private void cancelCurJob() {
		if (mAuthJob != null) {
			mAuthJob.setJobListener(null);
			mAuthJob.cancel();
			mAuthJob = null;
		}
		if (mJobListener != null) {
			mJobListener.setCallback(null);
			mJobListener = null;
		}
	}

	@Override
	public void cancel() {
		cancelCurJob();
		mCallback = null;
	}

	@Override
	public void doAuth(AuthRequestInfo authRequestInfo) {
		startAuth(authRequestInfo, false);
	}

	@Override
	public void doAuthQuality(AuthRequestInfo mAuthRequestInfo) {
		// Without a running job the quality request is dropped; no new job is started.
		if (mAuthJob != null) {
			mAuthJob.doAuthQuality(mAuthRequestInfo.isForceAvc(), mAuthRequestInfo.getBitStream());
		}
	}

	@Override
	public void doPreAuth(AuthRequestInfo mAuthRequestInfo, PreLoadController.PreAuthCallback callback) {
		// Pre-auth is not supported by this controller
	}

	@Override
	public void doRetryAuth(AuthRequestInfo mAuthRequestInfo) {
		if (mAuthJob != null) {
			mAuthJob.onPlayErrRetryAuth(mAuthRequestInfo.getBitStream(), mAuthRequestInfo.isForceAvc());
		}
	}

	@Override
	public IAuthModel getPreAuthData(VideoInfoDataModel mVideoInfo) {
		return null;
	}

	@Override
	public boolean isCancelled() {
		return mAuthJob == null;
	}

	@Override
	public void resetPre() {

	}

	@Override
	public void setAuthEventCallback(OnAuthEventCallback callback) {
		mCallback = callback;
	}

	public void startAuth(AuthRequestInfo mAuthRequestInfo, boolean isPreLoad) {
		// A request without data starts nothing and leaves any current job running.
		if (mAuthRequestInfo.getData() == null) {
			return;
		}
		cancelCurJob();
		mJobListener = new AuthJobListener(mCallback);
		mAuthJob = new MppAuthJob(mAuthRequestInfo, mJobListener, isPreLoad);
		mAuthJob.run();
	}

}
