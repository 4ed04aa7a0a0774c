/*
 * Keeps one pre-auth capable controller per video, keyed by video id and playlist id, and routes
 * each request to the child for that request's video. Every request first cancels and removes the
 * children for other videos, so at most the current video's controller survives. doAuth and
 * doPreAuth create the child on demand, while quality changes, retries and pre-auth lookups act
 * only on an existing child. The event callback is handed to each child when it is created.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.support.annotation.NonNull;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;
import com.cyvenor.auto.vod.player.controllers.base.IAuthController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthWithPreController extends IAuthController {
	public Map<String, IAuthController> mSources = new HashMap<>();
	public OnAuthEventCallback mCallback;

	@NonNull
	private IAuthController addChild(String id) {
		AuthPreJobController child = new AuthPreJobController();
		// Children receive the callback current at their creation; a later setAuthEventCallback on
		// this controller does not reach them.
		child.setAuthEventCallback(mCallback);
		mSources.put(id, child);
		return child;
	}

	/**
	 * When curId is null, equals never matches, so every child is cancelled and removed. Removal
	 * goes through the iterator to avoid a ConcurrentModificationException while walking the key
	 * set.
	 */
	private void cancelOther(String curId) {
		if (mSources != null) {
			Iterator<String> iterator = mSources.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (!key.equals(curId)) {
					mSources.get(key).cancel();
					iterator.remove();
				}
			}
		}
	}

	private IAuthController getAuth(VideoInfoDataModel option) {
		String videoId = option.getVideoId();
		String plId = option.getPlId();
		return mSources.get(getId(videoId, plId));
	}

	private String getId(VideoInfoDataModel option) {
		if (isNull(option)) {
			return null;
		}
		String videoId = option.getVideoId();
		String plId = option.getPlId();
		return getId(videoId, plId);
	}

	/**
	 * Plain concatenation: for example, videoId v1 and plId p2 give _v1_p2, and a null part
	 * becomes the text null.
	 */
	public static String getId(String videoId, String plId) {
		return "_" + videoId + "_" + plId;
	}

	@NonNull
	private IAuthController getOrAddAuth(VideoInfoDataModel option) {
		IAuthController authProcessor = getAuth(option);
		if (authProcessor == null) {
			authProcessor = addChild(getId(option.getVideoId(), option.getPlId()));
		}
		return authProcessor;
	}

	private boolean isNull(VideoInfoDataModel option) {
		return option == null;
	}

	@Override
	public void cancel() {
		if (mSources != null) {
			for (String key : mSources.keySet()) {
				mSources.get(key).cancel();
			}
			mSources.clear();
		}
		mCallback = null;
	}

	@Override
	public void doAuth(AuthRequestInfo mAuthRequestInfo) {
		// Cancelling runs before the null check, so a request without data still clears all
		// children.
		cancelOther(getId(mAuthRequestInfo.getData()));
		if (isNull(mAuthRequestInfo.getData())) {
			return;
		}
		getOrAddAuth(mAuthRequestInfo.getData()).doAuth(mAuthRequestInfo);
	}

	@Override
	public void doAuthQuality(AuthRequestInfo mAuthRequestInfo) {
		cancelOther(getId(mAuthRequestInfo.getData()));
		if (isNull(mAuthRequestInfo.getData())) {
			return;
		}
		// No child is created here, so quality changes apply only to a video already being
		// authorized.
		IAuthController authProcessor = getAuth(mAuthRequestInfo.getData());
		if (authProcessor == null) {
			return;
		}
		authProcessor.doAuthQuality(mAuthRequestInfo);
	}

	@Override
	public void doPreAuth(AuthRequestInfo mAuthRequestInfo, PreLoadController.PreAuthCallback callback) {
		cancelOther(getId(mAuthRequestInfo.getData()));
		if (isNull(mAuthRequestInfo.getData())) {
			return;
		}
		IAuthController authProcessor = getOrAddAuth(mAuthRequestInfo.getData());
		authProcessor.doPreAuth(mAuthRequestInfo, callback);
	}

	@Override
	public void doRetryAuth(AuthRequestInfo mAuthRequestInfo) {
		cancelOther(getId(mAuthRequestInfo.getData()));
		if (isNull(mAuthRequestInfo.getData())) {
			return;
		}
		IAuthController authProcessor = getAuth(mAuthRequestInfo.getData());
		if (authProcessor == null) {
			return;
		}
		authProcessor.doRetryAuth(mAuthRequestInfo);
	}

	@Override
	public IAuthModel getPreAuthData(VideoInfoDataModel mVideoInfo) {
		if (isNull(mVideoInfo)) {
			return null;
		}
		IAuthController authProcessor = getAuth(mVideoInfo);
		if (authProcessor == null) {
			return null;
		}
		return authProcessor.getPreAuthData(mVideoInfo);
	}

	@Override
	public void resetPre() {
		if (mSources != null) {
			for (String key : mSources.keySet()) {
				mSources.get(key).resetPre();
			}
		}
	}

	@Override
	public void setAuthEventCallback(OnAuthEventCallback callback) {
		mCallback = callback;
	}
}
