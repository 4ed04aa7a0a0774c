/*
 * Declares the background auth entry point and the result codes its callback receives; cancel and
 * isCancelled reach implementations through IJobController.
 */
package com.cyvenor.auto.vod.mediacenter;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;

/**
 * 批量鉴权
 */
public interface IBackgroundAuthController extends IJobController {
    /**
     * Success is 0 and every other code is negative, so a code below 0 always means the video was
     * not confirmed playable.
     */
    int RESULT_CODE_SUCCESS = 0;
    int RESULT_CODE_REQUEST_CANCELED = -1; //request cancel
    int RESULT_CODE_REQUEST_FAIL = -2; //other error
    int RESULT_CODE_AUTH_NOT_PASS = -3;
    int RESULT_CODE_AUTH_NOT_LOGIN = -4; //not login

    void getAuthResult(VodJumpParams params, OnBackgroundAuthCallback callback);
}
