/*
 * Turns media-center commands and hardware media keys into actions on a weakly referenced vod
 * player and the activity that hosts it. Each command reads the player through
 * mgtvBaseVodPlayerRef, or reads its video view through getCurPlayer, and returns an int code: 0
 * on success and 1 when the player is gone or not prepared, with the cause logged. Play and pause
 * go through doPlay and doPause, which set the user-pause flag and pick plain or "AndShow" calls
 * based on float state and playback. Relative seeks go through doSeekBy, which checks the move
 * against the duration, and ratio seeks first turn a fraction into a position with getPosition.
 */
package com.cyvenor.auto.vod.mediacenter;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

import app.player.api.VideoPlayer;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.flavorapi.IMediaButtonCallback;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicStateContext;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;

import java.lang.ref.WeakReference;

public class MediaCenterCtrlImpl implements IMediaButtonCallback {
    public static final String TAG = "MediaCenterCtrlImpl";

    /**
     * Rebuilds instances from a Parcel, but neither the Parcel constructor nor writeToParcel
     * carries any data, so an unparcelled instance has no player, no activity and no error tip.
     */
    public static final Parcelable.Creator<MediaCenterCtrlImpl> CREATOR = new Parcelable.Creator<MediaCenterCtrlImpl>() {
        @Override
        public MediaCenterCtrlImpl createFromParcel(Parcel in) {
            return new MediaCenterCtrlImpl(in);
        }

        @Override
        public MediaCenterCtrlImpl[] newArray(int size) {
            return new MediaCenterCtrlImpl[size];
        }
    };

    /**
     * Turns seconds into milliseconds: 15 * 1000 = 15000, the step used by onForward and onRewind
     * and the fallback offset in doSeekBy.
     */
    public static final int TIME_MS_UNIT = 1000;

    // 前进后退15s
    public static final int FAST_FORWARD_OR_REWIND_SEEK_STEP = 15;

    /**
     * Shown when a seek would pass the end of the video; only the player constructor sets it, so
     * it stays null in an unparcelled instance.
     */
    public String mErrorTip;

    /**
     * Weak references keep this callback from holding the activity or player alive; get() may
     * return null at any time, and onDestroy nulls the fields themselves, so callers check both.
     */
    public WeakReference<Activity> mActivityContextRf;
    public WeakReference<MgtvDynamicPlayer> mgtvBaseVodPlayerRef;

    /**
     * Reads nothing, so both references stay null and player commands take their early-return
     * branches.
     */
    public MediaCenterCtrlImpl(Parcel in) {
    }

    public MediaCenterCtrlImpl(final MgtvDynamicPlayer mgtvBaseVodPlayer, final Activity activity) {
        mgtvBaseVodPlayerRef = new WeakReference(mgtvBaseVodPlayer);
        mActivityContextRf = new WeakReference(activity);
        mErrorTip = "超出影片时长";
    }

    /**
     * 更改是否全屏
     * @param isFullScreen
     * @return
     */
    public int changFullScreen(boolean isFullScreen) {
        // Returns 1 when the reference, the player or its state context is missing.
        if (mgtvBaseVodPlayerRef == null || mgtvBaseVodPlayerRef.get() == null
                || mgtvBaseVodPlayerRef.get().getDynamicStateContext() == null) {
            return 1;
        }
        DynamicStateContext dynamicStateContext = mgtvBaseVodPlayerRef.get().getDynamicStateContext();
        if (dynamicStateContext != null) {
            // With isFullScreen true, state 103 is requested only when isFullWindowMode() is true,
            // but 0 is returned in either case; with false, state 101 is always requested.
            if (isFullScreen) {
                if (dynamicStateContext.isFullWindowMode()) {
                    dynamicStateContext.changePlayerState(103);
                }
            } else {
                dynamicStateContext.changePlayerState(101);
            }
        }
        return 0;
    }

    /**
     * Returns true on the down event of a media key without acting, then runs the command on the
     * following non-down event, so one press triggers one command.
     */
    public boolean dealMediaKey(KeyEvent event) {
        if (event == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;

        if (PlayerUtils.isMediaKeyCode(keyCode)) {
            if (isDown) {
                // 确认是media键后，如果是ACTION_DOWN，则直接返回true.
                return true;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Source 3 is not 1, so doPause marks a key-driven pause as a user pause.
                    playOrPause(3);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    pause(3);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    next();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    previous();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    onRewind();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    onForward();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    play();
                    return true;
                // Codes accepted by isMediaKeyCode but not listed here return false on release,
                // even though their down event returned true.
                default:
                    return false;
            }
        }
        return false;
    }

    public int exit() {
        Logger.info(TAG, " exit ~");
        final Activity activity = mActivityContextRf != null ? mActivityContextRf.get() : null;
        if (activity != null) {
            // Both the weak reference and its referent are checked before finishing.
            activity.finish();
        }
        return 0;
    }

    /**
     * 根据index选集
     * @param index
     * @return
     */
    public int pick(int index) {
        // Returns 0 when the player is gone and 1 only when processJumpVideoByIndex reports
        // failure; the index is not checked here.
        Logger.info(TAG, " pick index:" + index);

        if (mgtvBaseVodPlayerRef == null) {
            return 0;
        }
        // get() is read once. A collected player is treated like a missing reference.
        final MgtvDynamicPlayer player = mgtvBaseVodPlayerRef.get();
        if (player == null) {
            return 0;
        }
        VodPlayerData plData = player.getPlayerData();
        boolean isSuccess = player.processJumpVideoByIndex(plData, index);
        return isSuccess ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * 播放
     *
     * @return errcode
     */
    @Override
    public int play() {
        Logger.info(TAG, " play ~");
        // doPlay always returns 0, so play reports success even when there is no video view.
        return doPlay(getCurPlayer());
    }

    /**
     * 暂停当前播放。
     *
     * @return ErrorCode
     */
    @Override
    public int pause(int from) {
        Logger.info(TAG, " pause ~");
        // Unlike play, this returns 1 when there is no video view, because doPause does.
        return doPause(getCurPlayer(), from);
    }

    /**
     * 快进15s
     *
     * @return ErrorCode
     */
    public int onForward() {
        Logger.info(TAG, " onForward ~");
        return doSeekBy(true, FAST_FORWARD_OR_REWIND_SEEK_STEP * TIME_MS_UNIT);
    }

    /**
     * 快退15s
     *
     * @return ErrorCode
     */
    public int onRewind() {
        Logger.info(TAG, " onRewind ~");
        return doSeekBy(false, FAST_FORWARD_OR_REWIND_SEEK_STEP * TIME_MS_UNIT);
    }

    /**
     * Chooses pause or play from isPlaying(); the result of doPause or doPlay is dropped, so 0 is
     * returned even when the view is missing.
     */
    public int playOrPause(int from) {
        Logger.info(TAG, "playOrPause ~");
        final IPlayerVideoView player = getCurPlayer();
        if (player != null) {
            if (player.isPlaying()) {
                doPause(player, from);
            } else {
                doPlay(player);
            }
        } else {
            Logger.info(TAG, "playOrPause player == null");
        }
        return 0;
    }

    /**
     * 停止播放
     *
     * @return ErrorCode
     */
    @Override
    public int stop() {
        Logger.info(TAG, " stop ~");
        // The 1 that doStop returns for a missing player is ignored here.
        doStop();
        return 0;
    }

    /**
     * 上一个视频。
     * 若已是第一集，则提示用户。
     *
     * @return ErrorCode
     */
    @Override
    public int previous() {
        Logger.info(TAG, " previous ~");

        if (mgtvBaseVodPlayerRef == null) {
            return 0;
        }
        final MgtvDynamicPlayer player = mgtvBaseVodPlayerRef.get();
        if (player == null) {
            return 0;
        }
        VodPlayerData plData = player.getPlayerData();
        // At the first episode a toast is shown and 0 is returned without jumping.
        if (PlayerUtils.isFirstPlay(plData)) {
            showToast(mActivityContextRf, "当前已经是第一集", 1);
            return 0;
        }
        // Uses the same jump method as next(), but with false where next() passes true.
        player.processJumpNextVideo(plData, false);
        return 0;
    }

    /**
     * 下一个视频。
     *
     * @return ErrorCode
     */
    @Override
    public int next() {
        Logger.info(TAG, " next ~");

        if (mgtvBaseVodPlayerRef == null) {
            return 0;
        }
        final MgtvDynamicPlayer player = mgtvBaseVodPlayerRef.get();
        if (player == null) {
            return 0;
        }
        VodPlayerData plData = player.getPlayerData();
        // Unlike previous(), there is no boundary check before the jump.
        player.processJumpNextVideo(plData, true);
        return 0;
    }

    /**
     * 播放进度拖动
     *
     * @param time
     * @return
     */
    @Override
    public int seekTo(int time) {
        // time is an absolute position on the same scale as getDuration(). A negative time is
        // clamped to 0, values up to and including the duration are sought, and larger ones only
        // show mErrorTip. For example, duration 600000 and time 650000 shows the toast. The method
        // returns 0 in every case, even when the player is not prepared.
        final IPlayerVideoView player = getCurPlayer();
        if (player != null && player.isPrepared()) {
            Logger.info(TAG, "seekTo position:" + time);

            //视频时长
            int duration = player.getDuration();
            if (time < 0) {
                player.seekToAndShow(0);
            } else if (time <= duration) {
                player.seekToAndShow(time);
            } else {
                showToast(mActivityContextRf, mErrorTip, 1);
            }
        } else {
            Logger.error(TAG, "seekTo Player has not init!!!");
        }

        return 0;

    }

    /**
     * 按视频时长的比率拖动进度
     *
     * @param ratio 时长的比率
     * @return
     */
    public int seekTo(float ratio) {
        // A ratio of 0.5 with duration 600000 gives 300000. A ratio above 1 overshoots the
        // duration and shows the toast, and a negative ratio clamps to 0 inside seekTo(int).
        int position = getPosition(ratio);
        if (position == -1) {
            return 1;
        }
        return seekTo(position);
    }

    public int seekBy(boolean forward, int time) {
        // A time of zero or less is replaced by 15000 inside doSeekBy.
        return doSeekBy(forward, time);
    }

    /**
     * 快进退
     *
     * @param forward 是否是前进（true表示前进，否则为后退）
     * @param ratio   表示进行seek的比率
     * @return 返回seek的情况
     */
    public int seekBy(boolean forward, float ratio) {
        // Forward uses a share of the time left, backward a share of the time played. With
        // duration 600000 and current position 200000, a forward ratio of 0.5 gives (400000) * 0.5
        // = 200000, and a backward ratio of 0.5 gives 100000. A result of 0 becomes 15000 in
        // doSeekBy.
        int position = getPosition(forward, ratio);
        if (position == -1) {
            return 1;
        }

       return doSeekBy(forward, position);
    }

    /**
     * 切换清晰度
     * @param res
     * @return
     */
    public int switchQuality(int res) {
        return 7;
    }

    public int switchSpeed(float speed) {
        return 13;
    }

    /**
     * After this, setActivity can restore the activity, but the player reference stays null, so
     * player commands keep returning early.
     */
    public void onDestroy() {
        if (mActivityContextRf != null) {
            mActivityContextRf.clear();
            mActivityContextRf = null;
        }
        if (mgtvBaseVodPlayerRef != null) {
            mgtvBaseVodPlayerRef.clear();
            mgtvBaseVodPlayerRef = null;
        }
    }

    public void setActivity(Activity activity) {
        // A null activity is ignored and the old reference is kept.
        if (activity != null) {
            mActivityContextRf = new WeakReference<Activity>(activity);
        }
    }

    public IPlayerVideoView getCurPlayer() {
        // get() is called twice; the view comes from the player, and null is returned when the
        // reference or the player is gone.
        if (mgtvBaseVodPlayerRef != null && mgtvBaseVodPlayerRef.get() != null) {
            return mgtvBaseVodPlayerRef.get().getPlayer();
        }
        return null;
    }

    private boolean isFloatPlay() {
        // True only when the player's dynamic state equals 107; doPlay and doPause then use plain
        // start and pause.
        return mgtvBaseVodPlayerRef != null && mgtvBaseVodPlayerRef.get() != null
                && mgtvBaseVodPlayerRef.get().getDynamicState() == 107;
    }

    /**
     * Returns 1 when the reference or the player is missing, and 0 after stopPlayer.
     */
    private int doStop() {
        if (mgtvBaseVodPlayerRef == null) {
            return 1;
        }
        final MgtvDynamicPlayer player = mgtvBaseVodPlayerRef.get();
        if (player != null) {
            player.stopPlayer();
            return 0;
        }
        return 1;
    }

    private int doResumePlay() {
        if (mgtvBaseVodPlayerRef == null) {
            return 1;
        }
        final MgtvDynamicPlayer player = mgtvBaseVodPlayerRef.get();
        if (player != null) {
            player.resumePlayer();
            return 0;
        }
        return 1;
    }

    private int doPlay(IPlayerVideoView player) {
        // The user-pause flag is cleared before the view check, so it is reset even when there is
        // no view to start.
        if (mgtvBaseVodPlayerRef != null && mgtvBaseVodPlayerRef.get() != null) {
            mgtvBaseVodPlayerRef.get().setIsUserClickPause(false);
        }
        if (player != null) {
            // Float state always uses start(); otherwise a stopped view gets startAndShow() and a
            // playing one gets start().
            if (isFloatPlay()) {
                player.start();
            } else {
                if (!player.isPlaying()) {
                    player.startAndShow();
                } else {
                    Logger.info(TAG, "doPlay start");
                    player.start();
                }
            }
        } else {
            Logger.info(TAG, "doPlay player == null");
        }
        return 0;
    }

    /**
     * 暂停播放
     * @param player
     * @return
     */
    private int doPause(IPlayerVideoView player, int from) {
        if (player != null) {
            // Source 1 leaves the user-pause flag as it is; any other source sets it to true.
            if (mgtvBaseVodPlayerRef != null && mgtvBaseVodPlayerRef.get() != null && from != 1) {
                // 来源不为1时记录为用户主动暂停
                mgtvBaseVodPlayerRef.get().setIsUserClickPause(true);
            }

            // Float state always uses pause(); otherwise pauseAndShow() runs only while playing.
            if (isFloatPlay()) {
                player.pause();
            } else {
                if (player.isPlaying()) {
                    player.pauseAndShow();
                } else {
                    Logger.info(TAG, "doPause pause when not playing");
                    player.pause();
                }
            }
        } else {
            Logger.info(TAG, "doPause player == null");
            return 1;
        }

        return 0;
    }

    // 进退时间不可超过上限
    private int doSeekBy(boolean forward, int time) {
        final IPlayerVideoView player = getCurPlayer();
        if (player != null && player.isPrepared()) {
            // Zero or negative offsets fall back to 15000.
            if (time <= 0) {
                time = FAST_FORWARD_OR_REWIND_SEEK_STEP * TIME_MS_UNIT;
            }
            Logger.info(TAG, "doSeekBy forward:" + forward + " offset:" + time);

            int currentPosition = player.getCurrentPosition();
            //视频时长
            int duration = player.getDuration();
            if (forward) {
                // Landing exactly on the duration is allowed. For example, position 590000 plus
                // 15000 against duration 600000 gives 605000, so the toast is shown and 1 is
                // returned without seeking.
                if ((currentPosition + time) > duration) {
                    showToast(mActivityContextRf, mErrorTip, 1);
                    return 1;
                } else {
                    player.seekByAndShow(forward, time);
                }
            } else {
                // When the offset reaches or passes the start, for example position 10000 minus
                // 15000, a plain seekTo(0) is used instead of seekByAndShow.
                if ((currentPosition - time) > 0) {
                    player.seekByAndShow(forward, time);
                } else {
                    player.seekTo(0);
                }
            }
        } else {
            Logger.error(TAG, "doSeekBy Player has not init!!!");
            return 1;
        }
        return 0;
    }

    private int getPosition(float ratio) {
        final VideoPlayer player = getCurPlayer();
        if (player != null && player.isPrepared()) {

            long duration = player.getDuration();
            // The long duration times the float ratio is computed as a float and then cast to int;
            // -1 from this method means the player is not prepared.
            return (int) (duration * ratio);
        } else {
            Logger.error(TAG, "getPosition Player has not init!!!");
        }
        return -1;
    }

    private int getPosition(boolean forward, float ratio) {
        final VideoPlayer player = getCurPlayer();
        if (player != null && player.isPrepared()) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            if (forward) {
                // The ratio applies to the time left when moving forward and to the time played
                // when moving back; -1 again marks an unprepared player.
                return (int) ((duration - currentPosition) * ratio);
            } else {
                return (int) (currentPosition * ratio);
            }
        } else {
            Logger.error(TAG, "getPosition Player has not init!!!");
        }
        return -1;
    }

    //各种异常弹窗
    public void showToast(WeakReference<Activity> mActivityContextRf, String msg, int showTime) {
        // The parameter hides the field of the same name. The toast is skipped for an empty
        // message or a null reference field, but the referent is passed on as it is, and may be
        // null.
        if (!StringUtils2.isEmpty(msg) && mActivityContextRf != null) {
            PlayerUtils.showToast(mActivityContextRf.get(), msg, showTime);
        }
    }

}
