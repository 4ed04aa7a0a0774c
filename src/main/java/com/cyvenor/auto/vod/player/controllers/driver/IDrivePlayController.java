/*
 * Contract for the driving-mode play controller. It defines the three checkDriveLimit results: 0
 * plays video, 1 switches to audio only, and -1 means no permission to play. It covers drive-limit
 * queries, window-state changes, play order, the float player and the current video and auth data.
 * Its nested OnDrivePlayCallback is how the controller asks for drive-mode auth and reports login,
 * limit-state and permission changes.
 */
package com.cyvenor.auto.vod.player.controllers.driver;

import android.app.Activity;
import android.content.Context;

import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;

public interface IDrivePlayController {
    /**
     * DrivePlayController also returns this for any device state it does not recognise.
     */
    int DRIVE_LIMIT_RESULT_CAN_PLAY_VIDEO = 0;

    int DRIVE_LIMIT_RESULT_PLAY_TERMINAL = -1;

    int DRIVE_LIMIT_RESULT_SWITCH_PLAY_AUDIO = 1;

    /**
     * 是否是车联网行驶中
     */
    boolean isDriveLimit();

    /**
     * 窗口状态变化
     */
    void onWindowStateChanged(int oldWindowState, int newWindowState);

        /**
         * 是否支持进车联功能
         */
        boolean isSupportDrivePlay();

        /**
         * 连续播放/单次稍后播放(视具体实现)
         */
        void setPlayOrder(int order);

        /**
         * 稍后/单次播放
         */
        boolean isSinglePlay();

        /**
         * 根据当前驾驶限制状态判断可以播放视频、只能播放音频或无权限
         */
        int checkDriveLimit(Activity activity);

        /**
         * 取消回调
         */
        void cancel();

        /**
         * 是否支持后台播放
         */
        boolean isSupportDriveFloatPlay();

        /**
         * In DrivePlayController, isCleanFloat is passed straight to the float player's stop call.
         */
        void exitFloatPlay(Context context, boolean isCleanFloat);

        /**
         * Returns whether a float player was there to start, not whether playback began.
         */
        boolean startFloatPlay(Activity activity, MgtvDynamicPlayer player);

        void init(Context context, IDrivePlayController.OnDrivePlayCallback callback);


        void setData(VideoInfoDataModel videoInfoDataModel, IAuthModel authModel);

        /**
         * 音视频模式切换时返回 true
         */
        boolean isChangeAVMode();

        /**
         * 进车联模式
         */
        interface OnDrivePlayCallback {


                /**
                 * 进车联模式鉴权
                 * 只播放音频 isOnlyAudio = true
                 */
                void doDriveAuth(boolean isOnlyAudio);

                /**
                 * 跳转到驾驶模式点播回调
                 */
                void gotoVodDrivePlay();


                /**
                 * 设置是否需要切换到点播播放
                 */
                void onNeedPlayerSwitchPlay(boolean isPlayVod);


                void onLoginStateChanged(boolean isLogin);

                void onDriveLimitStateChanged(boolean isLimit);

                /**
                 * Receives the int state from the device permission notification unchanged.
                 */
                void onDriveLimitPermissionChanged(int state);
        }

}
