/*
 * Tracks the vehicle's driving-restriction state for playback and manages a floating player used
 * while driving. init stores the callback and either creates a FloatPlayService or stops the
 * existing one. checkDriveLimit registers a device drive-limit listener on first use, then maps
 * the device's current mode to play video, audio only or terminal; cancel unregisters that
 * listener. setData records the current video and auth model and resets the play order when the
 * playlist or clip changes. onWindowStateChanged asks the callback for a video or audio-only
 * re-auth when the window moves between states 106 and 101, and marks that in mIsChangeAv.
 */
package com.cyvenor.auto.vod.player.controllers.driver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.util3.Logger;
import device.api.DriveLimitStateCallback;

import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatPlayService;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.IFloatPlayer;

public class DrivePlayController implements IDrivePlayController {
    public final static String TAG = "DrivePlayController";
    /**
     * Switch that isSupportDriveFloatPlay requires, in addition to a float player existing and
     * reporting support.
     */
    public final boolean DRIVE_PLAY_SUPPORT = true;
    /**
     * 进车联模式
     */
    public OnDrivePlayCallback mCallback;

    /**
     * Created in init only when drive play is supported. While it is null, startFloatPlay returns
     * false, exitFloatPlay does nothing and isSupportDriveFloatPlay is false.
     */
    public IFloatPlayer mFloatPlayer;
    public VideoInfoDataModel mCurVideoInfoDataModel;


    public IAuthModel mCurAuthModel;
    /**
     * Not assigned anywhere else in this class; isSupportDrivePlay returns it as is.
     */
    public boolean mIsSupport = true;
    /**
     * Set when onWindowStateChanged requests a drive auth, and cleared on the next window change
     * or on a setData call with a non-null auth model.
     */
    public boolean mIsChangeAv = false;
    /**
     * isSinglePlay treats 0 as single play. The constructor, a playlist or clip change, and window
     * states 101 and 103 all reset this to 1.
     */
    public int mPlayOrder = 1;

    /**
     * Keeps the device drive-limit listener from being registered twice; cleared when cancel
     * unregisters it.
     */
    public boolean mHasRegisterDriveLimit = false;

    public DrivePlayController() {
        // Goes through setPlayOrder, so constructing the controller also writes playMod to
        // preferences.
        setPlayOrder(1);
    }

    /**
     * 是否支持进车联功能
     */
    public boolean isSupportDrivePlay() {
        return mIsSupport;
    }

    /**
     * 连续播放/单次稍后播放(视具体实现)
     */
    public void setPlayOrder(int order) {
        mPlayOrder = order;
        // Persists the order under "playMod" on every call, even when the value is unchanged.
        PreferenceStore.put(null, "playMod", mPlayOrder);
    }

    public boolean isSinglePlay() {
        return mPlayOrder == 0;
    }


    public boolean isDriveLimit() {
        // Passes false where checkDriveLimit passes true. Only the audio-switch result counts as
        // limited here, so a terminal result yields false.
        int driveMode = Adapter4DeviceAbility.getInstance().inDriveLimitMode(false);
        return DRIVE_LIMIT_RESULT_SWITCH_PLAY_AUDIO == driveMode;
    }


    public void init(Context context, OnDrivePlayCallback callback) {
        mCallback = callback;
        // An unsupported device keeps the callback but gets no float player.
        if (!isSupportDrivePlay()) {
            return;
        }
        // A second init reuses the existing float player and stops it without cleaning the float,
        // instead of creating another.
        if (mFloatPlayer == null) {
            mFloatPlayer = new FloatPlayService();
        } else {
            mFloatPlayer.stop(context, false);
        }
    }


    public void cancel() {
        // Only unregisters the drive-limit listener; the float player and callback are kept.
        delDrivingSafeListener();
    }

    /**
     * 根据当前驾驶限制状态判断可以播放视频、只能播放音频或无权限
     */
    public int checkDriveLimit(Activity activity) {
        // The listener is registered lazily on the first check, using the activity's Application.
        if (!mHasRegisterDriveLimit) {
            initDrivingLimitListener(activity);
        }
        // Example: a device result of 1 returns DRIVE_LIMIT_RESULT_SWITCH_PLAY_AUDIO. Any value
        // other than 0, 1 or -1 falls through and is treated as playable video.
        int driveLimitResult = Adapter4DeviceAbility.getInstance().inDriveLimitMode(true);
        if (driveLimitResult == DRIVE_LIMIT_RESULT_CAN_PLAY_VIDEO) {
            return DRIVE_LIMIT_RESULT_CAN_PLAY_VIDEO;
        }
        if (driveLimitResult == DRIVE_LIMIT_RESULT_SWITCH_PLAY_AUDIO) {
            Logger.d(TAG, "checkDriveLimit need switch audio");
            return DRIVE_LIMIT_RESULT_SWITCH_PLAY_AUDIO;
        }
        if (driveLimitResult == DRIVE_LIMIT_RESULT_PLAY_TERMINAL) {
            Logger.d(TAG, "checkDriveLimit no permission");
            return DRIVE_LIMIT_RESULT_PLAY_TERMINAL;
        }
        Logger.d(TAG, "checkDriveLimit unkown state");
        return DRIVE_LIMIT_RESULT_CAN_PLAY_VIDEO;
    }


    private void delDrivingSafeListener() {
        if (mHasRegisterDriveLimit) {
            Adapter4DeviceAbility.getInstance().unRegisterListener();

        }
        // Reset unconditionally so the next checkDriveLimit registers again.
        mHasRegisterDriveLimit = false;
    }

    private void initDrivingLimitListener(Activity activity) {
        Logger.i(TAG, "checkDriveLimit initDrivingLimitListener");
        mHasRegisterDriveLimit = true;
        // The anonymous callback forwards limit-state and permission changes to whatever mCallback
        // holds when each event arrives.
        Adapter4DeviceAbility.getInstance().initDriveLimit(activity.getApplication(), false, new DriveLimitStateCallback() {
            @Override
            public void getDriveState(boolean isLimit) {

                Logger.d(TAG, "getDriveState " + isLimit);
                if (mCallback != null) {
                    mCallback.onDriveLimitStateChanged(isLimit);
                }
            }

            public void notifyPermissionGrantedState(int state) {

                Logger.i(TAG, "notifyPermissionGrantedState " + state);
                if (mCallback != null) {
                    mCallback.onDriveLimitPermissionChanged(state);
                }
            }
        });
    }

    public boolean isSupportDriveFloatPlay() {
        // All three conditions must hold, so a null float player (unsupported device, or before
        // init) gives false.
        return DRIVE_PLAY_SUPPORT && mFloatPlayer != null && mFloatPlayer.isSupport();
    }

    public void exitFloatPlay(Context context, boolean isCleanFloat) {
        // Only a started player is stopped, so calling this while idle does nothing.
        if (mFloatPlayer != null && mFloatPlayer.isStarted()) {
            mFloatPlayer.stop(context, isCleanFloat);
        }
    }


    public boolean startFloatPlay(Activity activity, MgtvDynamicPlayer player) {
        if (mFloatPlayer != null) {
            // Returns true whenever a float player exists, without checking isSupport or whether
            // start succeeded.
            mFloatPlayer.start(activity, player);
            return true;
        }
        return false;
    }

    public void setData(VideoInfoDataModel videoInfoDataModel, IAuthModel authModel) {
        // The comparison needs both the old and the new model, so the first setData or a null
        // model skips it.
        if (videoInfoDataModel != null && mCurVideoInfoDataModel != null) {
            String curId = mCurVideoInfoDataModel.getPlId();
            String newPlId = videoInfoDataModel.getPlId();
            String clipId = mCurVideoInfoDataModel.getClipId();
            String newClipId = videoInfoDataModel.getClipId();

            // Only a non-empty new id that differs from the current one counts as a change. For
            // example, plId A to B resets the play order to 1, while an empty new clip id is
            // ignored.
            if ((!TextUtils.isEmpty(newPlId) && !newPlId.equals(mCurVideoInfoDataModel.getPlId()))
                    || (!TextUtils.isEmpty(newClipId) && !newClipId.equals(mCurVideoInfoDataModel.getClipId()))) {
                Logger.d(TAG, "setData PlId " + curId + "->" + newPlId + ",ClipId:" + clipId + "->" + newClipId);
                setPlayOrder(1);

            }
        }
        // A null auth model leaves mIsChangeAv as it was, but still replaces mCurAuthModel with
        // null.
        if (authModel != null) {
            mIsChangeAv = false;
        }
        mCurAuthModel = authModel;
        mCurVideoInfoDataModel = videoInfoDataModel;

        // Called after both fields are replaced, so any read of them from updateData sees the new
        // values.
        if (mFloatPlayer != null) {
            mFloatPlayer.updateData();
        }
    }

    /**
     * 音视频模式切换时返回 true
     */
    public boolean isChangeAVMode() {

        return mIsChangeAv;
    }

    @Override
    public void onWindowStateChanged(int oldState, int newState) {
        // Cleared first; only the two transitions below set it again.
        mIsChangeAv = false;
        // Entering window state 101 or 103 resets the play order to 1.
        if (newState == 101
                || newState == 103) {
            setPlayOrder(1);
        }

        // 106 -> 101: 切回视频鉴权; 101 -> 106: 切到只播放音频鉴权
        if (oldState == 106 && newState == 101) {
            // With no callback, no auth is requested and mIsChangeAv stays false.
            if (mCallback != null) {
                mIsChangeAv = true;
                mCallback.doDriveAuth(false);
            }
        } else if (oldState == 101 && newState == 106) {
            // Audio-only auth is requested only when there is no current auth model or the model
            // has an audio source; otherwise mIsChangeAv stays false.
            if (mCurAuthModel == null || mCurAuthModel.hasAudioSource()) {
                if (mCallback != null) {
                    mIsChangeAv = true;
                    mCallback.doDriveAuth(true);
                }
            }
        }
    }


}
