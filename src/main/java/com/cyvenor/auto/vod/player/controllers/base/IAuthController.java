/*
 * Contract for an auth controller, written as an abstract class whose members are all abstract. It
 * covers normal, quality, pre- and retry auth requests built from an AuthRequestInfo, fetching or
 * resetting pre-auth data, registering the event callback, and cancelling.
 */
package com.cyvenor.auto.vod.player.controllers.base;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.PreLoadController;
import com.cyvenor.auto.vod.player.controllers.auth.OnAuthEventCallback;

/**
 * 鉴权相关接口
 */
public abstract class IAuthController {

    public abstract void doAuth(AuthRequestInfo authRequestInfo);

    public abstract void doAuthQuality(AuthRequestInfo authRequestInfo);

    /**
     * Pre-auth takes its own PreLoadController.PreAuthCallback on each call.
     */
    public abstract void doPreAuth(AuthRequestInfo authRequestInfo, PreLoadController.PreAuthCallback callback);

    public abstract void doRetryAuth(AuthRequestInfo authRequestInfo);

    public abstract IAuthModel getPreAuthData(VideoInfoDataModel videoInfoDataModel);

    public abstract void resetPre();

    public abstract void setAuthEventCallback(OnAuthEventCallback eventCallback);

    public abstract void cancel();
}
