/*
 * Joins one video player engine and one on-screen controller into a single IPlayerVideoView. The
 * constructor gets the engine from PlayerFactory and builds a ViewControllerImpl. init then gives
 * the controller the engine, an optional layout rectangle and mPlayerViewEventListener, so
 * controller events reach this class only after init has run. Playback, query and engine-listener
 * calls go straight to the engine; overlay, seek-bar and key handling go to the controller;
 * switchSpeed, adjust and setParentView update both. Events raised by the controller come back
 * through dealPlayerViewEvent and are passed to whichever of the five listener fields is set.
 */
package com.cyvenor.tv.sdk.playerframework.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.player.api.PlayerListener;
import app.player.api.VideoPlayer;
import app.player.api.PlayerConfig;
import app.player.support.AdjustType;
import app.player.support.PlayerUtil2;
import app.player.engine.info.PlayerInfo;
import app.player.engine.info.TargetTime;
import player.config.PlayConfig;
import player.config.bean.QualitySourceInfo;

import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.ui.IViewController;
import com.cyvenor.tv.sdk.playerframework.ui.ViewControllerImpl;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

public class PlayerVideoViewImpl implements IPlayerVideoView {

    /**
     * Engine that playback, seeking, position queries and engine listeners are delegated to. The
     * controller also receives this same instance in init.
     */
    public VideoPlayer mBasePlayer;
    /**
     * Overlay controller that owns the loading view, menu, playback bar and key handling. It is
     * bound to mBasePlayer and to mPlayerViewEventListener during init.
     */
    public IViewController mViewController;
    /**
     * Stays null until init stores it; both init steps that follow read this field rather than the
     * parameter.
     */
    public Context mContext;

    /* 监听事件 */
    public VideoViewEventListener.OnMenuEventListener mMenuEventListener;
    /**
     * Each listener field is assigned only by its setter, and a later call replaces the earlier
     * listener. dealPlayerViewEvent null-checks the field before each call, so an event whose
     * listener is unset is dropped without error.
     */
    public VideoViewEventListener.OnPlaybackEventListener mPlaybackEventListener;
    public VideoViewEventListener.OnStateEventListener mStateEventListener;
    public VideoViewEventListener.OnSeekBarEventListener mSeekBarEventListener;
    public VideoViewEventListener.OnStateSwitchPlayListener mStateSwitchPlayListener;

    /**
     * Adapter handed to the controller in init. Every event the controller reports lands in
     * dealPlayerViewEvent with its type and raw payload.
     */
    public VideoViewEventListener mPlayerViewEventListener = new VideoViewEventListener() {
        @Override
        public void onEvent(VideoViewEventType eventType, Object... data) {
            dealPlayerViewEvent(eventType, data);
        }
    };

    /**
     * Both collaborators exist from construction, but neither is usable for playback or UI until
     * init has been called.
     */
    public PlayerVideoViewImpl() {
        mBasePlayer = PlayerFactory.getInstance().createPlayer();
        mViewController = new ViewControllerImpl();
    }

    /**
     * Routes a controller event to the matching listener, casting payload elements to the type
     * that listener expects. The sender must supply those elements: a short data array throws
     * ArrayIndexOutOfBoundsException, and a wrong element type throws ClassCastException. For
     * example, a quality-switch event must carry a QualityInfo at data[0].
     */
    private void dealPlayerViewEvent(VideoViewEventType eventType, Object... data) {
        switch (eventType) {
            // menu
            case EVENT_TYPE_MENU_SWITCH_QUALITY:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickQuality((QualityInfo) data[0]);
                }
                break;
            case EVENT_TYPE_MENU_SHOW:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onMenuShow();
                }
                break;
            case EVENT_TYPE_MENU_HIDE:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onMenuHide();
                }
                break;
            // The payload here is the AdjustType the user picked; this only notifies the listener
            // and does not call adjust on the engine itself.
            case EVENT_TYPE_MENU_SWITCH_SCALING:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickSwitchScaling((AdjustType) data[0]);
                }
                break;
            case EVENT_TYPE_MENU_SKIP_HEAD_AND_TAIL:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickSkipHeadAndTail((Boolean) data[0]);
                }
                break;
            case EVENT_TYPE_MENU_SWITCH_BARRAGE:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickSwitchBarrage((Boolean) data[0]);
                }
                break;
            case EVENT_TYPE_MENU_BARRAGE_SETTING:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickBarrageSetting((Boolean) data[0]);
                }
                break;
            case EVENT_TYPE_MENU_FEEDBACK:
                if (mMenuEventListener != null) {
                    mMenuEventListener.onClickFeedback();
                }
                break;

            // playback
            case EVENT_TYPE_NEED_PLAYER_SWITCH_PLAY:
                // Goes to the switch-play listener rather than the playback listener, even though
                // it sits under the playback group.
                if (mStateSwitchPlayListener != null) {
                    mStateSwitchPlayListener.onNeedPlayerSwitchPlay((Boolean) data[0]);
                }
                break;

            // These fifteen event types share one listener method and pass through the whole data
            // array unchanged. The listener has to branch on eventType itself and decode whatever
            // payload each type carries.
            case EVENT_TYPE_PLAYBACK_VIEW_CHANGED:
            case EVENT_TYPE_PLAY_PREVIOUS:
            case EVENT_TYPE_PLAY_NEXT:
            case EVENT_TYPE_SHOW_SETTINGS:
            case EVENT_TYPE_SHOW_CAST:
            case EVENT_TYPE_SHOW_EPG:
            case EVENT_TYPE_SHOW_DETAIL:
            case EVENT_TYPE_USER_START_TOUCH:
            case EVENT_TYPE_USER_START_MOVE:
            case EVENT_TYPE_USER_STOP_TOUCH:
            case EVENT_TYPE_SWITCH_LITTLE_SCREEN:
            case EVENT_TYPE_SWITCH_FULL_SCREEN:
            case EVENT_TYPE_SWITCH_AUDIO_ONLY_SCREEN:
            case EVENT_TYPE_EXIT_PAGE:
            case EVENT_TYPE_CLICK_STATE_ICON:
                if (mPlaybackEventListener != null) {
                    mPlaybackEventListener.onEvent(eventType, data);
                }
                break;

            // videoview
            case EVENT_TYPE_STATE_CHANGED:
                // The Boolean at data[0] is passed on as the new state flag.
                if (mStateEventListener != null) {
                    mStateEventListener.onStateChanged((Boolean) data[0]);
                }
                break;
            // seekbar
            case EVENT_TYPE_SEEK_BAR_DRAG_START:
                // The (int) cast on an Object unboxes it, so data[0] must be an Integer holding
                // the drag start position.
                if (mSeekBarEventListener != null) {
                    mSeekBarEventListener.onDragStart((int) data[0]);
                }
                break;

            case EVENT_TYPE_SEEK_BAR_DRAG_END:
                // Needs at least two Integer elements: data[0] and data[1] are passed in that
                // order as the two drag-end arguments.
                if (mSeekBarEventListener != null) {
                    mSeekBarEventListener.onDragEnd((int) data[0], (int) data[1]);
                }
                break;
            case EVENT_TYPE_SEEK_BAR_TO_PREVIEW:
                if (mSeekBarEventListener != null) {
                    mSeekBarEventListener.onSeekBarToPreview();
                }
                break;
            case EVENT_TYPE_SEEK_BAR_TO_TAIL:
                if (mSeekBarEventListener != null) {
                    mSeekBarEventListener.onSeekBarToTail();
                }
                break;
            // Event types without a case here, including any added later, are ignored silently.
            default:
                break;
        }
    }

    /**
     * Shared teardown used by release and both destroyAll overloads. It resets the controller and
     * also calls CustomBinder.removeAll(), which is invoked on the class itself rather than on
     * this view's controller.
     */
    private void resetView() {
        mViewController.reset();
        CustomBinder.removeAll();
    }
    /********************** 实现 BasePlayer的接口 *********************/

    @Override
    public void setAudioStreamType(int streamType) {
        if (mBasePlayer != null) {
            mBasePlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setSurfaceHolderListener(PlayerListener.SurfaceHolderListener surfaceHolderListener) {
        mBasePlayer.setSurfaceHolderListener(surfaceHolderListener);
    }

    @Override
    public void setKeyFrameMode(boolean isKeyFrameMode) {
        // Key-frame mode is applied to the controller, not the engine. The same flag can also be
        // set once through the three-argument init.
        if (mViewController != null) {
            mViewController.setKeyFrameMode(isKeyFrameMode);
        }
    }

    /**
     * Convenience path: uses a freshly constructed PlayConfig and keyFrameMode false.
     */
    public void init(Context context) {
        init(new PlayConfig(), context);
    }

    @Override
    public void init(PlayerConfig config, Context context) {
        init(config, context, false);
    }

    @Override
    public void init(PlayerConfig playConfig, Context context, boolean keyFrameMode) {
        // Order matters here. The context is stored first because the next two calls read
        // mContext. The engine is initialised before the controller because the controller
        // receives the engine as an argument.
        mContext = context;
        mBasePlayer.init(playConfig, mContext);
        // The rectangle stays null unless both the config and its AdjustType are present.
        // init(null, ctx, false), for instance, passes null to the engine and a null rect to the
        // controller.
        Rect rect = null;
        if (playConfig != null && playConfig.getAdjustType() != null) {
            rect = playConfig.getAdjustType().rect;
        }
        mViewController.init(mBasePlayer, rect, mPlayerViewEventListener, mContext, keyFrameMode);
    }

    @Override
    public void setTouchControllerEnable(boolean enable) {
        if (mBasePlayer != null) {
            mBasePlayer.setTouchControllerEnable(enable);
        }
    }

    @Override
    public void setHeadPos(int headPos) {
        mViewController.setHeadPos(headPos);
    }

    @Override
    public void setTailPos(int tailPos) {
        mViewController.setTailPos(tailPos);
    }

    @Override
    public void setPreviewPos(int previewPos) {
        mViewController.setPreviewPos(previewPos);
    }

    @Override
    public void setCurQuality(QualityInfo curQuality) {
        mViewController.setCurQuality(curQuality);
    }

    @Override
    public void rewind(int elapse) {
        mBasePlayer.rewind(elapse);
    }

    @Override
    public void forward(int elapse) {
        mBasePlayer.forward(elapse);
    }

    @Override
    public void seekTo(int elapse) {
        mBasePlayer.seekTo(elapse);
    }

    public void open(String url) {
        // Start position 0 means playback begins at the start of the media.
        open(url, 0);
    }

    @Override
    public void open(String url, int startPos) {
        mBasePlayer.open(url, startPos);
    }

    @Override
    public void open(PlayerInfo playerInfo) {
        mBasePlayer.open(playerInfo);
    }

    @Override
    public boolean isHardware() {
        if (mBasePlayer != null) {
            return mBasePlayer.isHardware();
        }
        // Reports true when there is no engine, so callers see hardware decoding as the default
        // answer.
        return true;
    }

    @Override
    public void start() {
        mBasePlayer.start();
    }

    @Override
    public void startByPreload() {
        // The loading view is shown only if the engine is not yet prepared. If preloading already
        // finished, playback starts without flashing the loader.
        if(!mBasePlayer.isPrepared()){
            showLoadingView();
        }
        mBasePlayer.startByPreload();
    }

    @Override
    public void pause() {
        mBasePlayer.pause();
    }

    @Override
    public void switchSpeed(float speed) {
        // The engine changes rate first, then the controller updates its speed display. At 1.5,
        // for example, both receive 1.5. Calling updateSpeedPlay alone changes only the display.
        mBasePlayer.switchSpeed(speed);
        mViewController.updateSpeedPlay(speed);
    }

    @Override
    public void release() {
        // Releases the engine and then clears the view state. This differs from destroyAll, which
        // calls the engine's resetPlay instead of release.
        mBasePlayer.release();
        resetView();
    }

    @Override
    public void resetPlay() {
        // The no-argument resetPlay of this view is the same as destroyAll(): engine resetPlay
        // followed by resetView.
        destroyAll();
    }

    public void setVideoPath(String url) {
        setVideoPath(url, 0);
    }

    @Override
    public void setVideoPath(String url, int pos) {
        mBasePlayer.setVideoPath(url, pos);
    }

    @Override
    public int getCurrentPosition() {
        return mBasePlayer.getCurrentPosition();
    }

    @Override
    public int getCurrentPositionUnSafe() {
        return mBasePlayer.getCurrentPositionUnSafe();
    }

    @Override
    public int getDurationMedia() {
        return mBasePlayer.getDurationMedia();
    }

    @Override
    public int getDuration() {
        return mBasePlayer.getDuration();
    }

    @Override
    public PlayerConfig.PlayerType getPlayerType() {
        return mBasePlayer.getPlayerType();
    }

    @Override
    public PlayerConfig getPlayConfig() {
        // Returns null when the engine is missing instead of throwing.
        return mBasePlayer == null ? null : mBasePlayer.getPlayConfig();
    }

    @Override
    public boolean hasFirstFrame() {
        return mBasePlayer.hasFirstFrame();
    }

    @Override
    public Bitmap getCurrentScreenShot(int imgW, int imgH) {
        return mBasePlayer.getCurrentScreenShot(imgW, imgH);
    }

    @Override
    public int getPlayerPt() {
        return mBasePlayer.getPlayerPt();
    }

    @Override
    public String getPath() {
        return mBasePlayer.getPath();
    }

    @Override
    public boolean isUseP2p() {
        return mBasePlayer.isUseP2p();
    }

    @Override
    public long[] getPlayerRxBytes() {
        return mBasePlayer.getPlayerRxBytes();
    }

    @Override
    public String getLastIp() {
        return mBasePlayer.getLastIp();
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        // The single-argument form puts the engine's output and the controller's overlay into the
        // same container.
        mBasePlayer.setParentView(parentView);
        mViewController.setParentView(parentView);
    }

    @Override
    public void setParentView(ViewGroup playerParentView, ViewGroup viewParentView) {
        // The two-argument form lets the video surface and the overlay UI live in different
        // containers. The first group goes to the engine, the second to the controller.
        mBasePlayer.setParentView(playerParentView);
        mViewController.setParentView(viewParentView);
    }

    @Override
    public void setTsFlowTag(String tag) {
        if (mBasePlayer != null) {
            mBasePlayer.setTsFlowTag(tag);
        }
    }

    @Override
    public void adjust(AdjustType type) {
        // Scaling must reach both sides: the engine resizes the picture and the controller updates
        // its own layout for the same AdjustType.
        mBasePlayer.adjust(type);
        mViewController.adjust(type);
    }

    @Override
    public void destroyAll() {
        mBasePlayer.resetPlay();
        resetView();

    }

    @Override
    public void addListener(PlayerListener listener) {
        mBasePlayer.addListener(listener);
    }

    @Override
    public void rmListener(PlayerListener listener) {
        mBasePlayer.rmListener(listener);
    }

    @Override
    public boolean isPrepared() {
        return mBasePlayer.isPrepared();
    }

    @Override
    public void destroyAll(PlayerUtil2.PlayEndReason reason) {
        // Same as destroyAll() but passes the end reason to the engine's resetPlay.
        // resetPlay(reason) on this view routes here.
        mBasePlayer.resetPlay(reason);
        resetView();
    }

    @Override
    public void resetPlay(PlayerUtil2.PlayEndReason reason) {
        destroyAll(reason);
    }

    @Override
    public void setOnBufferListener(PlayerListener.BufferListener bufferListener) {
        mBasePlayer.setOnBufferListener(bufferListener);
    }

    @Override
    public void setOnFirstFrameListener(PlayerListener.FirstFrameListener firstFrameListener) {
        mBasePlayer.setOnFirstFrameListener(firstFrameListener);
    }

    @Override
    public void setOnCompletionListener(PlayerListener.CompletionListener completionListener) {
        mBasePlayer.setOnCompletionListener(completionListener);
    }

    @Override
    public void setOnPreparedListener(PlayerListener.PreparedListener preparedListener) {
        mBasePlayer.setOnPreparedListener(preparedListener);
    }

    @Override
    public void setOnStopListener(PlayerListener.StopListener stopListener) {
        mBasePlayer.setOnStopListener(stopListener);
    }

    @Override
    public void setOnPauseListener(PlayerListener.PauseListener pauseListener) {
        mBasePlayer.setOnPauseListener(pauseListener);
    }

    @Override
    public void setOnStartListener(PlayerListener.StartListener startListener) {
        mBasePlayer.setOnStartListener(startListener);
    }

    @Override
    public void setOnErrorListener(PlayerListener.ErrorListener errorListener) {
        mBasePlayer.setOnErrorListener(errorListener);
    }

    @Override
    public void setOnErrorListenerV2(PlayerListener.ErrorListenerV2 errorListenerV2) {
        mBasePlayer.setOnErrorListenerV2(errorListenerV2);
    }

    @Override
    public void setOnInfoListener(PlayerListener.InfoListener infoListener) {
        mBasePlayer.setOnInfoListener(infoListener);
    }

    @Override
    public void setOnSeekCompleteListener(PlayerListener.SeekCompleteListener seekCompleteListener) {
        mBasePlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(PlayerListener.VideoSizeListener surfaceSizeChangeListener) {
        mBasePlayer.setOnVideoSizeChangedListener(surfaceSizeChangeListener);
    }

    @Override
    public void addOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener) {
        // Target-time listeners and the times themselves are kept by the engine. This view only
        // forwards add and remove calls, so removal must use the same TargetTime or the same
        // start/end values the engine received.
        mBasePlayer.addOnPlayToTargetTimeListener(listener);
    }

    @Override
    public void rmOnPlayToTargetTimeListener(PlayerListener.PlayToTargetTimeListener listener) {
        mBasePlayer.rmOnPlayToTargetTimeListener(listener);
    }

    @Override
    public void addPlayToTargetTime(TargetTime time) {
        mBasePlayer.addPlayToTargetTime(time);
    }

    @Override
    public void addPlayToTargetTime(int start, int end) {
        mBasePlayer.addPlayToTargetTime(start, end);
    }

    @Override
    public void rmPlayToTargetTime(TargetTime time) {
        mBasePlayer.rmPlayToTargetTime(time);
    }

    @Override
    public void rmPlayToTargetTime(int start) {
        mBasePlayer.rmPlayToTargetTime(start);
    }

    @Override
    public void rmPlayToTargetTime(int start, int end) {
        mBasePlayer.rmPlayToTargetTime(start, end);
    }

    @Override
    public void setOnSetDataSourceListener(PlayerListener.SetDataSourceListener listener) {
        mBasePlayer.setOnSetDataSourceListener(listener);
    }


    @Override
    public void setPlayBackViewAdjust(boolean playbackAdjust) {
        if (mViewController != null) {
            mViewController.setPlayBackViewAdjust(playbackAdjust);
        }
    }

    @Override
    public void setOnStateEventListener(VideoViewEventListener.OnStateEventListener l) {
        mStateEventListener = l;
    }

    @Override
    public void setOnMenuEventListener(VideoViewEventListener.OnMenuEventListener l) {
        mMenuEventListener = l;
    }

    @Override
    public void setUserVipInfoListener(VideoViewEventListener.OnGetUserVipListener listener) {
        // Unlike the other listener setters, the VIP listener is not stored here; it goes straight
        // to the controller and does not pass through dealPlayerViewEvent.
        mViewController.setUserVipInfoListener(listener);
    }

    @Override
    public void setOnPlaybackEventListener(VideoViewEventListener.OnPlaybackEventListener l) {
        mPlaybackEventListener = l;
    }

    @Override
    public void setOnSeekBarEventListener(VideoViewEventListener.OnSeekBarEventListener l) {
        mSeekBarEventListener = l;
    }

    @Override
    public void setOnStateSwitchPlayListener(VideoViewEventListener.OnStateSwitchPlayListener l) {
        mStateSwitchPlayListener = l;
    }

    @Override
    public void setQuality(List<QualityInfo> qualities) {
        // Sets the list of qualities the controller can offer. It does not change the stream;
        // switchQuality on the engine does that.
        mViewController.setQuality(qualities);
    }

    @Override
    public boolean isPlayerInited() {
        return mBasePlayer.isPlayerInited();
    }

    @Override
    public boolean isPlaying() {
        return mBasePlayer.isPlaying();
    }

    @Override
    public void setBackPlayEnable(boolean enable) {
        if (mBasePlayer != null) {
            mBasePlayer.setBackPlayEnable(enable);
        }
    }

    @Override
    public void setMoreButtonVisible(boolean visible, View.OnClickListener onClickListener) {
        mViewController.setMoreButtonVisible(visible, onClickListener);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mBasePlayer.setVolume(leftVolume, rightVolume);
    }

    /******************* VideoView 自身  ***********************/

    @Override
    public void startAndShow() {
        // Only the controller is called here. Whether the engine resumes depends on the
        // controller, which was bound to the engine in init.
        mViewController.startAndShow();
    }

    @Override
    public void pauseAndShow() {
        mViewController.pauseAndShow();
    }

    @Override
    public void updateSpeedPlay(float updateSpeed) {
        mViewController.updateSpeedPlay(updateSpeed);
    }

    @Override
    public void setVoiceRecordState(int stateVoice) {
        if (mBasePlayer != null) {
            mBasePlayer.setVoiceRecordState(stateVoice);
        }
    }

    @Override
    public void setBackground(boolean background) {
        if (mBasePlayer != null) {
            mBasePlayer.setBackground(background);
        }
    }

    @Override
    public void seekToAndShow(int elapseTime) {
        // Unlike seekTo, which moves the engine directly, this goes through the controller so the
        // seek is also shown on screen.
        mViewController.seekToAndShow(elapseTime);
    }

    @Override
    public void seekByAndShow(boolean isForward, int elapseTime) {
        mViewController.seekByAndShow(isForward, elapseTime);
    }

    @Override
    public int getSeekOffset() {
        if (mViewController != null) {
            return mViewController.getSeekOffset();
        }
        // Returns -1 when there is no controller, so callers can tell that case apart from a real
        // offset.
        return -1;
    }

    @Override
    public void cancelSeek() {
        if (mViewController != null) {
            mViewController.cancelSeek();
        }
    }

    @Override
    public void seekFast(boolean isForward, int elapseTime) {
        if (mViewController != null) {
            mViewController.seekFast(isForward, elapseTime);
        }
    }

    @Override
    public boolean showPlaybackView() {
        return mViewController.showPlaybackView();
    }

    @Override
    public void updatePlaybackView() {
        if (mViewController != null) {
            mViewController.updatePlayBackView();
        }
    }

    @Override
    public void updateSeekBarProgress(int progress) {
        if (mViewController != null) {
            mViewController.updateSeekBarProgress(progress);
        }
    }

    @Override
    public int getSeekBarProgress() {
        if (mViewController != null) {
            return mViewController.getSeekBarProgress();
        }
        // As with getSeekOffset, -1 means no controller was available to report progress.
        return -1;
    }

    @Override
    public void hidePlaybackView() {
        mViewController.hidePlaybackView();
    }

    @Override
    public boolean isPlaybackShow() {
        return mViewController.isPlaybackShow();
    }

    @Override
    public void showMenu() {
        mViewController.showMenu();
    }

    @Override
    public void hideMenu() {
        mViewController.hideMenu();
    }

    @Override
    public boolean isMenuShow() {
        return mViewController.isMenuShow();
    }

    @Override
    public boolean isLoadingShow() {
        return mViewController.isLoadingShow();
    }

    @Override
    public void showLoadingView() {
        mViewController.showLoadingView();
    }

    @Override
    public void hideLoadingView() {
        mViewController.hideLoadingView();
    }

    @Override
    public void updateLoadingTitle(String text) {
        mViewController.updateLoadingTitle(text);
    }

    @Override
    public boolean isInPlaybackState() {
        return mBasePlayer.isInPlaybackState();
    }

    @Override
    public void switchScreenState(Rect rect, int adjustType) {
        if (mViewController != null) {
            // The public name maps to the controller's switchDynamicState, passing the target
            // rectangle and adjust type unchanged.
            mViewController.switchDynamicState(rect, adjustType);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go only to the controller; the boolean it returns tells the caller whether
        // the key was consumed.
        return mViewController.dispatchKeyEvent(event);
    }

    @Override
    public void switchQuality(QualitySourceInfo info) {
        // Quality switching at source level goes to the engine; setCurQuality and setQuality only
        // update what the controller displays.
        mBasePlayer.switchQuality(info);
    }

    @Override
    public void reBindCustomConfig() {
        // Re-binding is left to the controller and skipped when no controller is present.
        if (mViewController != null) {
            mViewController.reBindCustomConfig();
        }
    }

}
