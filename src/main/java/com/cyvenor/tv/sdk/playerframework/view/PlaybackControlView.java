/*
 * Drives a playback control overlay with a seek area, a title bar with a clock, a play-state icon
 * and, when FeatureFlags.enabled is set, touch buttons. init inflates the title layout, builds the
 * SeekBarController and StateViewController, and must run before the other methods can do
 * anything, because most of them return early or do nothing while those fields are null. Key
 * presses go through dispatchMediaKeyEvent. Left and right presses only move the seek bar, and the
 * player is sought once on key-up in dealSeekKeyUp, which then posts a refresh of the state icon.
 * The shared Handler runs both the 30-second clock refresh and that state-icon refresh, and reset,
 * also called on detach, removes both and drops the Handler and the seek controller. Events from
 * clicks, keys and state changes reach a single VideoViewEventListener, held directly here and
 * weakly inside ClickProcessor.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.app.util.RectUtils;
import app.player.api.VideoPlayer;
import app.util2.FeatureFlags;
import app.util3.ScreenSize;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomDesignFit;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.SeekBarController;
import com.cyvenor.tv.sdk.playerframework.ui.StateViewController;
import com.cyvenor.tv.sdk.playerframework.util.PlayerViewHelper;
import com.cyvenor.tvos.baseview.selfscale.BaseSelfScaleView;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.lang.ref.WeakReference;

/**
 * 进度条版本（PlaybackControlView）
 */
public class PlaybackControlView extends BaseSelfScaleView {
    public final String TAG = "PlaybackControlView";
    public final String FALVOR_XDZJ = "XDZJ";

    /**
     * Delay in milliseconds after a seek key is released before the state icon is redrawn from the
     * player, so the forward or rewind icon stays up for a second.
     */
    public int DELAY_UPDATE_PAUSE_STATE_TIME = 1000;
    /**
     * Set in init and read without a null check by the state-icon click listeners;
     * dispatchMediaKeyEvent returns false while it is null.
     */
    public VideoPlayer mPlayer;
    public ICustomAction mCustomAction;
    public SeekBarController mSeekBarController;
    public StateViewController mStateController;

    public VideoViewEventListener mListener;
    /**
     * Supplied by init and shared by the clock and pause-state runnables; reset sets it to null,
     * after which no further posts are made.
     */
    public Handler mHandler;
    /**
     * Used by switchPlay when this view drives the player itself; it returns true only when it
     * actually changed the player's state.
     */
    public final ControlDispatcher mControlDispatcher = new ControlDispatcher() {
        @Override
        public boolean dispatchSwitchPlay(VideoPlayer player, boolean play) {
            // Example: play=true while the player is already playing makes no call and falls
            // through to return false.
            if (play) {
                if (!player.isPlaying()) {
                    player.start();
                    return true;
                }
            } else {
                if (player.isPlaying()) {
                    player.pause();
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean dispatchSeekTo(VideoPlayer player, int positionMs) {
            // Always reports success; the seek is passed straight to the player with no range
            // check here.
            player.seekTo(positionMs);
            return true;
        }
    };

    public static final String TIME_STYLE = "HH:mm";
    /**
     * Clock refresh period of 30,000 ms; with the HH:mm format a change of minute shows up within
     * 30 seconds at most.
     */
    public int TIME_INTERVAL_30S = 30 * 1000;

    public ICustomResources mCustomRes;
    public ICustomDesignFit mCustomDesignFit;

    /**
     * 是否需要显示标题
     */
    public boolean isTitleNeedShow = false;
    public TextView mClockTv;
    public View mPrevious, mNextView, mEpgView, mDetailView, mSettingsView,
            mFullScreenView, mMoreBtnView, mLittleScreenView;

    public ImageView mAudioOnlyView;
    public TextView mQualitySwitchView, mSpeedPlayTv, mPlayTitleTv, mPlayQualityTv;
    public ViewGroup mSeekLayout;
    /**
     * Layout height captured on the first initFullBgLayout call, so that switching screen modes
     * many times never stacks the nav bar height. Example: base 200 plus a 48 px nav bar gives 248
     * in full screen, and 200 again in little screen.
     */
    private Integer mSeekLayoutBaseHeight;
    /**
     * Reads the player's state when it runs, not when it is posted, so the icon matches whatever
     * happened during the delay.
     */
    public Runnable mPauseViewUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                dealPauseView(mPlayer.isPlaying());
            }
        }
    };
    /**
     * When a touch drag on the seek bar ends, the seek is committed the same way as a seek key-up.
     */
    public final SeekBarController.SeekBarCallback mSeekBarCallback = new SeekBarController
            .SeekBarCallback() {
        @Override
        public void onStopTrackingTouch() {
            dealSeekKeyUp();
        }
    };
    public View mPlayTitleLayout;
    /**
     * Scaled in init and used as slide distances: the seek layout moves down by the bottom height,
     * and the title moves up by the title height.
     */
    public int mPlayBackTitleHeight, mPlayBackBottomHeight;
    public ClickProcessor mClickProcessor;
    /**
     * Reschedules itself through updateClock, which forms the 30-second loop.
     */
    public Runnable mClockRunnable = new Runnable() {
        @Override
        public void run() {
            updateClock();
        }
    };

    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Events are dropped silently until setOnEventListener has been called.
     */
    private void onEvent(VideoViewEventType type, Object... objs) {
        if (null != mListener) {
            mListener.onEvent(type, objs);
        }
    }

    /**
     * The loop stops by itself once the clock is hidden or missing. Removing any pending post
     * before posting keeps at most one pending, so repeated calls from showControlView don't
     * stack.
     */
    private void updateClock() {
        if (mClockTv == null || mClockTv.getVisibility() != View.VISIBLE) {
            return;
        }

        final String clockStr = TimeUtils.transformToString(TimeUtils.getCurrentTime(), TIME_STYLE);
        mClockTv.setText(clockStr);
        if (mHandler != null) {
            mHandler.removeCallbacks(mClockRunnable);
            mHandler.postDelayed(mClockRunnable, TIME_INTERVAL_30S);
        }
    }

    /**
     * Builds the view tree and the controllers. A title layout id of 0, or no custom resources,
     * selects the default title layout.
     */
    public void init(VideoPlayer player, ICustomAction action, ICustomInfoModel model,
                     ICustomResources
                             customResources, DataSaver dataHolder,
                     Handler handler, float[] tbrListData, boolean tbrPolicy) {
        mHandler = handler;
        mPlayer = player;
        mCustomAction = action;
        mCustomRes = customResources;
        int titleId = 0;
        if (null != mCustomRes) {
            titleId = mCustomRes.getPlaybackTitleViewId();
        }
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added, so the title layout becomes the last child
        // and is drawn above the existing ones.
        mPlayTitleLayout = mInflater.inflate(titleId == 0 ? R.layout.sdkplayer_playback_title_view : titleId, this, false);
        mClockTv = mPlayTitleLayout.findViewById(R.id.sdkplayer_title_clock);
        addView(mPlayTitleLayout);

        // These lookups run after addView, so they search the newly added title layout as well as
        // the existing children.
        mSpeedPlayTv = findViewById(R.id.sdkplayer_playback_speed_play);
        mPlayTitleTv = findViewById(R.id.sdkplayer_playback_title);
        mPlayQualityTv = findViewById(R.id.sdkplayer_playback_quality);
        mSeekLayout = findViewById(R.id.sdkplayer_playback_seek_layout);


        mSeekBarController = new SeekBarController(mPlayer, this.mSeekLayout, model, mCustomRes,
                action, dataHolder, mSeekBarCallback, getScaleCalculator());

        ImageView stateIcon = findViewById(R.id.sdkplayer_playback_state_iv);
        // With the flag on, the whole state frame is the click target; otherwise only the icon is.
        // Both paths report the target state (true means about to play) and then toggle.
        if(FeatureFlags.enabled) {
            final View stateWrapper = findViewById(R.id.sdkplayer_playback_state_fl);
            stateWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent(VideoViewEventType.EVENT_TYPE_CLICK_STATE_ICON, !mPlayer.isPlaying());
                    switchPlay(!mPlayer.isPlaying());
                }
            });
        } else {
            stateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvent(VideoViewEventType.EVENT_TYPE_CLICK_STATE_ICON, !mPlayer.isPlaying());
                    switchPlay(!mPlayer.isPlaying());
                }
            });
        }
        // Must exist before dealPauseView runs just below, since dealPauseView uses it without a
        // check.
        mStateController = new StateViewController(mCustomRes, mPlayer, stateIcon);

        // Starts the icon in step with the player's current state.
        if (null != mPlayer) {
            dealPauseView(mPlayer.isPlaying());
        }


        if (null != mCustomRes && mCustomRes.isShowPlaybackTitle()) {
            isTitleNeedShow = true;
        }

        if (mCustomRes != null && mCustomRes.isShowPlaybackQuality()) {
            mPlayQualityTv.setVisibility(VISIBLE);
        } else {
            mPlayQualityTv.setVisibility(GONE);
        }

        // Dimension resources are passed through the scale calculator, so the animation distances
        // match the scaled layout.
        mPlayBackTitleHeight = getScaleCalculator().scaleHeight(getContext().getResources()
                .getDimensionPixelOffset(R.dimen.sdkplayer_seek_title_area_height));
        mPlayBackBottomHeight = getScaleCalculator().scaleHeight(getContext().getResources()
                .getDimensionPixelOffset(R.dimen.sdkplayer_seek_seekbar_area_height));

        // Created before the listener is set; setOnEventListener only hands the listener over if
        // this already exists, so it belongs after init.
        mClickProcessor = new ClickProcessor();
        // bind the on-screen buttons of the touch layout
        if (FeatureFlags.enabled) {
            final View back = findViewById(R.id.sdkplayer_playback_back_btn);
            if (back != null && mCustomRes != null && mCustomRes.isShowPlaybackTitleBackButton()) {
                PlayerViewHelper.initBackView(back, false);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(mClickProcessor);
            }

            mPrevious = findViewById(R.id.sdkplayer_touch_playback_previous_sv);
            mNextView = findViewById(R.id.sdkplayer_touch_playback_next_sv);
            mEpgView = findViewById(R.id.sdkplayer_touch_playback_episode_sv);
            mDetailView = findViewById(R.id.sdkplayer_touch_playback_detail_tv);
            mFullScreenView = findViewById(R.id.sdkplayer_playback_switch_full_screen);
            mQualitySwitchView = findViewById(R.id.sdkplayer_touch_playback_quality_info);
            mAudioOnlyView = findViewById(R.id.sdkplayer_playback_audio_only);

            if (mFullScreenView != null) {
                mFullScreenView.setOnClickListener(mClickProcessor);
            }
            if (mLittleScreenView != null) {
                mLittleScreenView.setOnClickListener(mClickProcessor);
            }
            if (mQualitySwitchView != null) {
                mQualitySwitchView.setOnClickListener(mClickProcessor);
            }
            if (mAudioOnlyView != null) {
                mAudioOnlyView.setOnClickListener(mClickProcessor);
            }

            // When the custom resources turn off touch function buttons, the next button is
            // hidden.
            if (mCustomRes != null && !mCustomRes.isShowTouchPlayFunBtn()) {
                mNextView.setVisibility(View.GONE);
            }

            if (mEpgView != null) {
                mEpgView.setOnClickListener(mClickProcessor);
            }

            if (mDetailView != null) {
                mDetailView.setOnClickListener(mClickProcessor);
            }

            if (mPrevious != null) {
                mPrevious.setOnClickListener(mClickProcessor);
            }

            if (mNextView != null) {
                mNextView.setOnClickListener(mClickProcessor);
            }

            if (mSettingsView != null) {
                mSettingsView.setOnClickListener(mClickProcessor);
            }

            // In the touch layout the view itself takes no focus.
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
        }
        // Without custom resources, no window-state layout is applied and the inflated defaults
        // stay.
        if (null == mCustomRes) {
            return;
        }
        Logger.d(TAG, "CurrentPlayerWindowStats : " + mCustomRes
                .getCurrentPlayerWindowStats());
        // The window state value chooses the layout: 101 runs updateFullScreen, 105 runs
        // updateCastScreen, and 103 or 106 run upDateLittleScreen. Any other value changes
        // nothing. The Rect argument isn't read by any of them.
        if (mCustomRes.getCurrentPlayerWindowStats() == 101) {
            updateFullScreen(null);
        } else if (mCustomRes.getCurrentPlayerWindowStats() == 105) {
            updateCastScreen(null);
        } else if (mCustomRes.getCurrentPlayerWindowStats() == 103) {
            upDateLittleScreen(null);
        } else if (mCustomRes.getCurrentPlayerWindowStats() == 106) {
            upDateLittleScreen(null);
        }
    }

    private void initDesignFit() {
    }

    public void setCustomDesignFit(ICustomDesignFit customDesignFit) {
    }

    public void show() {
    }

    /**
     * Posting with zero delay runs the icon refresh on the handler's next pass rather than inline,
     * after the progress bar update.
     */
    public void updatePlayControlView() {
        if (mSeekBarController != null) {
            mSeekBarController.upDataProgressBar();
        }
        if (mHandler != null) {
            mHandler.postDelayed(mPauseViewUpdateRunnable, 0);
        }
    }

    /**
     * Does nothing before init or after reset, when the controller is null.
     */
    public void updateProgress(int currentProgress) {
        if (null != mSeekBarController) {
            mSeekBarController.updateProgress(currentProgress);
        }
    }

    /**
     * Restarts the clock loop each time the controls are shown. With animation, the seek layout
     * slides up from mPlayBackBottomHeight to 0 and fades from 0.5 to 1 alpha over 300 ms, and the
     * title slides down from minus its height when it is shown.
     */
    public void showControlView(boolean isNeedAnimat) {
        if (isTitleNeedShow) {
            mPlayTitleLayout.setVisibility(View.VISIBLE);
        }
        updateClock();
        if (isNeedAnimat) {
            // end() jumps the hide animation to its final values and fires its end callback, so
            // the hide listener runs before the slide-in starts.
            if (null != outAnim && outAnim.isRunning()) {
                outAnim.end();
            }

            PropertyValuesHolder pvh0 = PropertyValuesHolder.ofFloat("translationY",
                    mPlayBackBottomHeight, 0f);
            PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f);
            ObjectAnimator bottomAnim1 = ObjectAnimator.ofPropertyValuesHolder(mSeekLayout, pvh0, pvh1);

            inAnim = new AnimatorSet();
            inAnim.setDuration(300);
            if (isTitleNeedShow) {
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY",
                        -mPlayBackTitleHeight, 0f);
                PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f);
                ObjectAnimator topAnim1 = ObjectAnimator.ofPropertyValuesHolder(mPlayTitleLayout,
                        pvh2, pvh3);
                inAnim.playTogether(bottomAnim1, topAnim1);
            } else {
                inAnim.play(bottomAnim1);
            }

            inAnim.start();
        } else {
            // Without animation, both layouts snap back to zero translation. Alpha is left as it
            // is, because the hide animation never changes it.
            if (null != outAnim && outAnim.isRunning()) {
                outAnim.end();
            }
            if (null != mSeekLayout) {
                mSeekLayout.setTranslationY(0f);
            }
            if (null != mPlayTitleLayout) {
                mPlayTitleLayout.setTranslationY(0f);
            }
        }
    }

    /**
     * Called by hideControlView once the slide-out has ended or been cancelled.
     */
    public interface OnAnimatorFinishListener {
        void onFinish();
    }

    /**
     * Each method returns whether the player was told to do something.
     */
    public interface ControlDispatcher {
        boolean dispatchSeekTo(VideoPlayer player, int positionMs);

        boolean dispatchSwitchPlay(VideoPlayer player, boolean play);
    }

    public AnimatorSet outAnim;
    public AnimatorSet inAnim;

    /**
     * Ends any running show animation first, then slides the seek layout down and the title up
     * over 300 ms. The listener is called without a null check, so callers must pass one.
     */
    public void hideControlView(final OnAnimatorFinishListener listener) {
        Logger.i(TAG, "hideControlView");
        if (null != inAnim && inAnim.isRunning()) {
            inAnim.end();
        }

        ObjectAnimator bottomAnim0 = ObjectAnimator.ofFloat(mSeekLayout, "translationY", 0f,
                mPlayBackBottomHeight);
        outAnim = new AnimatorSet();
        outAnim.setDuration(300);
        if (isTitleNeedShow) {
            ObjectAnimator topAnim0 = ObjectAnimator.ofFloat(mPlayTitleLayout, "translationY",
                    0f, -mPlayBackTitleHeight);
            outAnim.playTogether(topAnim0, bottomAnim0);
        } else {
            outAnim.play(bottomAnim0);
        }
        outAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the callback after its first end notification, so this listener's
                // onFinish runs once.
                animation.removeAllListeners();
                listener.onFinish();
            }
        });
        outAnim.start();
    }

    /**
     * The icon is updated first, before the player confirms. Then either the dispatcher drives the
     * player, when there are no custom resources or they say playback handles the state view, or
     * the listener is asked to switch through EVENT_TYPE_NEED_PLAYER_SWITCH_PLAY.
     */
    public void switchPlay(boolean isPlay) {
        dealPauseView(isPlay);
        // 当前播放器主动处理状态图标
        if (mCustomRes == null || mCustomRes.isPlaybackDealStateView()) {
            mControlDispatcher.dispatchSwitchPlay(mPlayer, isPlay);
        } else {
            onEvent(VideoViewEventType.EVENT_TYPE_NEED_PLAYER_SWITCH_PLAY, isPlay);
        }
    }

    /**
     * Hides the full-screen button and shows the quality switch. The little-screen button is
     * hidden when a title back button is configured. Then the seek background is reshaped for full
     * screen.
     */
    public void updateFullScreen(Rect rect) {
        if (mLittleScreenView != null) {
            if (mCustomRes.isShowPlaybackTitleBackButton()) {
                mLittleScreenView.setVisibility(View.GONE);
            } else {
                mLittleScreenView.setVisibility(View.VISIBLE);
            }
        }
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.GONE);
        }
        if (mQualitySwitchView != null) {
            mQualitySwitchView.setVisibility(View.VISIBLE);
        }

        initFullBgLayout(true);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the buttons keep their space. Unlike the other two
     * modes, it leaves the seek layout's height and background untouched.
     */
    public void updateCastScreen(Rect rect) {
        if (mLittleScreenView != null) {
            if (mCustomRes.isShowPlaybackTitleBackButton()) {
                mLittleScreenView.setVisibility(View.GONE);
            } else {
                mLittleScreenView.setVisibility(View.INVISIBLE);
            }
        }
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.INVISIBLE);
        }
        if (mQualitySwitchView != null) {
            mQualitySwitchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides the title layout, and resets the seek layout to its base height with no nav bar
     * padding.
     */
    public void upDateLittleScreen(Rect rect) {
        if (mFullScreenView != null) {
            mFullScreenView.setVisibility(View.VISIBLE);
        }
        if (mQualitySwitchView != null) {
            mQualitySwitchView.setVisibility(View.GONE);
        }
        if (null != mPlayTitleLayout) {
            mPlayTitleLayout.setVisibility(View.GONE);
        }


        initFullBgLayout(false);
    }

    /**
     * With the flag on, playing shows the pause icon and paused shows the play icon. With it off,
     * playing hides the icon and paused shows the pause icon. The event carries true when playback
     * is paused.
     */
    public void dealPauseView(boolean isPlay) {
        if(FeatureFlags.enabled) {
            if (isPlay) {
                mStateController.showView(StateViewController.TYPE_PAUSE_ID);
            } else {
                mStateController.showView(StateViewController.TYPE_PLAY_ID);
            }
        } else {
            if (isPlay) {
                mStateController.hideView();
            } else {
                mStateController.showView(StateViewController.TYPE_PAUSE_ID);
            }
        }

        onEvent(VideoViewEventType.EVENT_TYPE_STATE_CHANGED, !isPlay);
    }

    /**
     * On ACTION_DOWN, seek keys act on every repeat, so holding the key keeps moving the bar,
     * while the other keys act only on the first press. ACTION_UP of any seek key commits the
     * seek. Unhandled keys return false.
     */
    private boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (null == mPlayer) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                fastForward();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                rewind();
                return true;
            } else if (event.getRepeatCount() == 0) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    onEvent(VideoViewEventType.EVENT_TYPE_CLICK_STATE_ICON, !mPlayer.isPlaying());
                    switchPlay(!mPlayer.isPlaying());
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    next();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    previous();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    // PLAY and PAUSE force a direction instead of toggling, but the event still
                    // reports the inverse of the current state.
                    onEvent(VideoViewEventType.EVENT_TYPE_CLICK_STATE_ICON, !mPlayer.isPlaying());
                    switchPlay(true);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    onEvent(VideoViewEventType.EVENT_TYPE_CLICK_STATE_ICON, !mPlayer.isPlaying());
                    switchPlay(false);
                    return true;
                }
            }
        } else if (((event.getAction() == KeyEvent.ACTION_UP))
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
            dealSeekKeyUp();
            return true;
        }

        return false;
    }

    /**
     * Moves by the seek bar's default step.
     */
    private void fastForward() {
        if (mSeekBarController == null) {
            //在播放前按快进，会出现NPE
            return;
        }
        seekForward(true, mSeekBarController.getDefaultMoveOffSet());
    }

    /**
     * Asks the custom action to switch items; no event is sent to the listener.
     */
    private void previous() {
        if(mCustomAction == null) {
            return;
        }
        mCustomAction.switchToPrevious();
    }

    private void rewind() {
        if (mSeekBarController == null) {
            //在播放前按快倒，会出现NPE
            return;
        }
        seekForward(false, mSeekBarController.getDefaultMoveOffSet());
    }

    private void next() {
        if(mCustomAction == null) {
            return;
        }
        mCustomAction.switchToNext();
    }

    /**
     * Doesn't call super, so every key that reaches this view is handled only by
     * dispatchMediaKeyEvent and never passed on to child views.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchMediaKeyEvent(event);
    }

    /**
     * Returns -1 when there is no controller, before init or after reset.
     */
    public int getSeekBarDefaultMoveOffset() {
        return mSeekBarController != null ? mSeekBarController.getDefaultMoveOffSet() : -1;
    }

    public int getSeekBarProgress() {
        return mSeekBarController != null ? mSeekBarController.getProgress() : -1;
    }

    /**
     * Goes to the player directly, bypassing mControlDispatcher.
     */
    private void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * 快进快退时调用
     *
     * @param isForward 是否为快进
     */
    public void seekForward(boolean isForward, int step) {
        // Only the seek bar position moves here. The player is sought later in dealSeekKeyUp, so
        // holding a key gives a single seek.
        if (mSeekBarController == null) {
            //在播放前按快进快退，会出现NPE
            return;
        }
        // Cancels a pending state refresh so it can't replace the forward or rewind icon mid-seek.
        if (null != mHandler) {
            // 按左/右下键的时候不需要更新播放空闲时的画面
            mHandler.removeCallbacks(mPauseViewUpdateRunnable);
        }
        boolean isLeft = !isForward;
        if (mSeekBarController != null) {
            mSeekBarController.seekToLeftOrRight(isLeft, step);
        }
        boolean show = true;
        if (null != mCustomRes) {
            // The custom resources can return false to keep the forward or rewind icon from
            // showing.
            show = mCustomRes.updateSeekState();
        }
        if (!show) {
            return;
        }
        int stateType = isForward ? StateViewController.TYPE_FORWARD_ID :
                StateViewController.TYPE_REWIND_ID;
        mStateController.showView(stateType);
    }

    // Key弹起时候处理
    public void dealSeekKeyUp() {
        // Sends the bar's accumulated progress to the player in one seek. Example: three right
        // presses and one release give one seekTo. After DELAY_UPDATE_PAUSE_STATE_TIME ms, the
        // icon is redrawn from the player's state.
        if (mSeekBarController != null) {
            seekTo(mSeekBarController.getProgress());
        }
        if (mSeekBarController != null) {
            mSeekBarController.updateProgress();
        }
        if (null != mHandler) {
            mHandler.postDelayed(mPauseViewUpdateRunnable, DELAY_UPDATE_PAUSE_STATE_TIME);
        }
    }

    /**
     * Reaches only the controllers that already exist, so call it after init. ClickProcessor keeps
     * only a weak reference, so the caller must hold the listener strongly or touch clicks are
     * dropped.
     */
    public void setOnEventListener(VideoViewEventListener listener) {
        if (mSeekBarController != null) {
            mSeekBarController.setListener(listener);
        }
        if (mStateController != null) {
            mStateController.setListener(listener);
        }
        mListener = listener;
        if (null != mClickProcessor) {
            mClickProcessor.setEventListener(mListener);
        }
    }

    public void setKeyFrameMode(boolean isKeyFrameMode) {
        if (mSeekBarController != null) {
            mSeekBarController.setKeyFrameMode(isKeyFrameMode);
        }
    }

    public void setMoreBtnEnable(boolean enable, View.OnClickListener clickListener) {
        if (mMoreBtnView == null) {
            return;
        }
        mMoreBtnView.setOnClickListener(clickListener);
    }

    /**
     * After reset, seek keys do nothing because the controller is null, and the clock stops
     * rescheduling. Cancelling a running hide animation still fires its end callback, so the hide
     * listener runs.
     */
    public void reset() {
        if (mSeekBarController != null) {
            mSeekBarController.reset();
            mSeekBarController = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mClockRunnable);
            mHandler.removeCallbacks(mPauseViewUpdateRunnable);
            mHandler = null;
        }

        //清理动画
        if (null != inAnim && inAnim.isRunning()) {
            inAnim.cancel();
        }
        if (null != outAnim && outAnim.isRunning()) {
            outAnim.cancel();
        }
    }

    /**
     * Detaching releases the controllers, so reattaching the view needs another init before
     * seeking works.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Sizes the seek layout and paints its gradient background for the screen mode. It relies on
     * mCustomRes being non-null, which holds for the calls from init.
     */
    private void initFullBgLayout(boolean isFullScreen) {

        if (mSeekLayout == null) {
            return;
        }

        boolean needNarBarHeight;
        // The nav bar space is added only in full screen, and only when the custom resources ask
        // for it.
        if (isFullScreen && mCustomRes.isShowControllerWithNavbar()) {
            needNarBarHeight = true;  //开关打开且is全屏模式
        } else {
            needNarBarHeight = false; //开关关闭或非全屏
        }

        int navBarHeight = ScreenSize.getNavBarHeight(getContext());

        ViewGroup.LayoutParams layoutParams = mSeekLayout.getLayoutParams();
        // Only the first call records the height; later calls always start from that base.
        if (mSeekLayoutBaseHeight == null) {
            mSeekLayoutBaseHeight = layoutParams.height;
        }
        int height = mSeekLayoutBaseHeight;
        Logger.i(TAG, "navBarHeight:" + navBarHeight + " needAddNarBarHeight:"
                + needNarBarHeight);
        // The nav bar height is added to the layout's original height, and size constants such as
        // wrap or match are kept as they are.
        layoutParams.height = height < 0 ? height : height + (needNarBarHeight ? navBarHeight : 0);
        // Example: base 200 and nav bar 48 in full screen with the switch on give a height of 248.
        // With the switch off, the height stays 200.
        mSeekLayout.setLayoutParams(layoutParams);

        int right = mSeekLayout.getPaddingRight();
        int left = mSeekLayout.getPaddingLeft();
        int top = mSeekLayout.getPaddingTop();
        // The bottom padding is replaced, not added to, so switching back to little screen clears
        // it. The other three paddings are kept.
        int bottom = needNarBarHeight ? navBarHeight : 0;
        mSeekLayout.setPadding(left, top, right, bottom);

        int totalHeight = layoutParams.height;
        // For a positive height, level is the share above the nav bar: 200 of 248 is about 0.806,
        // so the gradient ends there and the padded strip below takes the end color. Wrap or match
        // heights skip the background and only request a layout.
        if (totalHeight > 0) {
            float level = height / (float) totalHeight;
            int toColor = getResources().getColor(isFullScreen ? R.color
                    .sdkplayer_seek_bar_bg_color_end_full : R.color.sdkplayer_seek_bar_bg_color_end);
            mSeekLayout.setBackground(getBgDrawable(0, toColor, level));
        } else {
            requestLayout();
        }
    }

    /**
     * Builds a top-to-bottom gradient, where a startColor of 0 is fully transparent. The level is
     * applied only strictly between 0 and 1. For 0.806 it becomes 8064 out of 10000, which stops
     * the gradient at 80.6% of the height; at 1 the gradient spans the whole height.
     */
    private GradientDrawable getBgDrawable(int startColor, int endColor, float backLevel) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (backLevel > 0 && backLevel < 1) {
            drawable.setUseLevel(true);
            drawable.setLevel((int) (backLevel * 10000));
        }
        return drawable;
    }

    public void updateTitle(String title) {
        // The text is set only when both the title text view and the title layout exist.
        if (mPlayTitleTv != null && mPlayTitleLayout != null) {
            mPlayTitleTv.setText(StringUtils2.toDisplayText(title));
        }
    }

    public void updateQuality(String quality) {
        // The overlay quality text is updated only while init has left it visible; the touch
        // quality switch is always updated.
        if (mPlayQualityTv != null && mPlayQualityTv.getVisibility() == VISIBLE) {
            mPlayQualityTv.setText(StringUtils2.toDisplayText(quality));
        }
        if (mQualitySwitchView != null) {
            mQualitySwitchView.setText(StringUtils2.toDisplayText(quality));
        }
    }

    /**
     * Any speed other than exactly 1 shows the label. Example: 1.5 becomes "1.5" inside the speed
     * tip string. A speed of 1 clears and hides it.
     */
    public void updateSpeedPlay(float speed) {
        if (null != mCustomRes && !mCustomRes.isShowPlaybackSpeedPlay()) {
            return;
        }

        if (null == mSpeedPlayTv) {
            return;
        }

        if (speed != 1) {
            mSpeedPlayTv.setVisibility(VISIBLE);
            String speedPlay = getContext().getResources().getString(R.string.sdkplayer_playback_speed_play_tip, String.valueOf(speed));
            mSpeedPlayTv.setText(RectUtils.toStyledText(speedPlay));
        } else {
            mSpeedPlayTv.setText("");
            mSpeedPlayTv.setVisibility(GONE);
        }
    }

    /**
     * Asks the seek bar to resize its current-time tip; does nothing before init or after reset.
     */
    public void scaleInnerView() {
        if (mSeekBarController != null) {
            mSeekBarController.updateCurTipSize();
        }
    }

    /**
     * Maps the id of each clicked button to one event type, and ignores unknown ids. It holds the
     * listener weakly, so this view doesn't keep it alive.
     */
    public static class ClickProcessor implements View.OnClickListener {
        public WeakReference<VideoViewEventListener> mListenerRef;

        /**
         * The private constructor means only the enclosing view creates instances.
         */
        private ClickProcessor() {
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.sdkplayer_touch_playback_previous_sv) {
                onEvent(VideoViewEventType.EVENT_TYPE_PLAY_PREVIOUS);
            } else if (viewId == R.id.sdkplayer_touch_playback_next_sv) {
                onEvent(VideoViewEventType.EVENT_TYPE_PLAY_NEXT);
            } else if (viewId == R.id.sdkplayer_touch_playback_episode_sv) {
                onEvent(VideoViewEventType.EVENT_TYPE_SHOW_EPG);
            } else if (viewId == R.id.sdkplayer_touch_playback_detail_tv) {
                onEvent(VideoViewEventType.EVENT_TYPE_SHOW_DETAIL);
            } else if (viewId == R.id.sdkplayer_playback_switch_full_screen) {
                onEvent(VideoViewEventType.EVENT_TYPE_SWITCH_FULL_SCREEN);
            } else if (viewId == R.id.sdkplayer_touch_playback_quality_info) {
                onEvent(VideoViewEventType.EVENT_TYPE_SHOW_SETTINGS);
            }  else if (viewId == R.id.sdkplayer_playback_back_btn) {
                onEvent(VideoViewEventType.EVENT_TYPE_EXIT_PAGE);
            } else if (viewId == R.id.sdkplayer_playback_audio_only) {
                onEvent(VideoViewEventType.EVENT_TYPE_SWITCH_AUDIO_ONLY_SCREEN);
            }
        }

        private void onEvent(VideoViewEventType type) {
            // Clicks are dropped when no listener has been set or the listener has already been
            // garbage-collected.
            if (mListenerRef != null && mListenerRef.get() != null) {
                mListenerRef.get().onEvent(type);
            }
        }

        private void setEventListener(VideoViewEventListener listener) {
            mListenerRef = new WeakReference<>(listener);
        }

    }
}
