/*
 * Keeps the playback seek bar and its time labels in step with the player, refreshing once a
 * second on the main thread until reset. mSeekingPos is the shared state: at -1 the bar follows
 * the player; a drag or a key move sets it, freezes the automatic position refresh, and
 * getProgress reads it back as the target. Clearing it takes updateProgress() with no argument.
 * Every moved position is clamped to the preview point and the duration.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.player.api.VideoPlayer;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import ui.scale.SelfScaleCalculator;

/**
 * The seek bar of the playback controls: follows the player's position, moves by keys or by drag,
 * and reports drags; the seek itself is committed by the owner through SeekBarCallback.
 */
public class SeekBarController {
    /**
     * Ten seconds in milliseconds, returned by getDefaultMoveOffSet.
     */
    public static final int DEFAULT_MOVE_OFFSET_MS = 10 * 1000;
    public static final int UPDATE_INTERVAL_MS = 1000;

    public VideoPlayer mPlayer;
    public ViewGroup mSeekLayout;
    public ICustomResources mCustomRes;
    public ICustomAction mCustomAction;
    public DataSaver mDataSaver;
    public SeekBarCallback mCallback;
    public SelfScaleCalculator mScaleCalculator;
    public VideoViewEventListener mListener;

    public SeekBar mSeekBar;
    public TextView mCurTimeTv;
    public TextView mTotalTimeTv;
    public TextView mCurTipTv;
    public View mCurTipView;

    /** The position the bar shows while the user moves it; -1 when it follows the player. */
    public int mSeekingPos = -1;
    /**
     * Player position when a drag began, sent with the drag start and end events; -1 when no drag
     * is running.
     */
    public int mDragStartPos = -1;
    public boolean mIsKeyFrameMode;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes and reposts itself, so once started it runs every second until reset removes it
     * from the handler.
     */
    public final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            upDataProgressBar();
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public interface SeekBarCallback {
        void onStopTrackingTouch();
    }

    public SeekBarController(VideoPlayer player, ViewGroup seekLayout, ICustomInfoModel infoModel,
                             ICustomResources customRes, ICustomAction action, DataSaver dataSaver,
                             SeekBarCallback callback, SelfScaleCalculator scaleCalculator) {
        mPlayer = player;
        mSeekLayout = seekLayout;
        mCustomRes = customRes;
        mCustomAction = action;
        mDataSaver = dataSaver;
        mCallback = callback;
        mScaleCalculator = scaleCalculator;
        if (mSeekLayout != null) {
            mSeekBar = mSeekLayout.findViewById(R.id.sdkplayer_playback_seekbar);
            mCurTimeTv = mSeekLayout.findViewById(R.id.sdkplayer_playback_cur_time);
            mTotalTimeTv = mSeekLayout.findViewById(R.id.sdkplayer_playback_total_time);
            // Without custom resources, or with a layout id of 0, no tip view is made and every
            // tip step below is skipped.
            int tipId = mCustomRes != null ? mCustomRes.getPlaybackCurTimeTipViewId() : 0;
            if (tipId != 0) {
                mCurTipView = LayoutInflater.from(mSeekLayout.getContext()).inflate(tipId, mSeekLayout, false);
                mCurTipTv = mCurTipView.findViewById(R.id.sdkplayer_playback_cur_tip_tv);
                // Added hidden; showTime shows it only during a move.
                mCurTipView.setVisibility(View.GONE);
                mSeekLayout.addView(mCurTipView);
            }
        }
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        }
        upDataProgressBar();
        // One refresh now so the bar is right at once, then the repeating loop.
        mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
    }

    public final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Each user step clamps the position and resends the start-move event, not only
                // the first one.
                mSeekingPos = limitPosition(progress);
                showTime(mSeekingPos);
                onEvent(VideoViewEventType.EVENT_TYPE_USER_START_MOVE);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragStartPos = getPlayerPosition();
            // Setting this at touch start stops the periodic refresh from pulling the bar back to
            // the player while the finger is down.
            mSeekingPos = seekBar.getProgress();
            onEvent(VideoViewEventType.EVENT_TYPE_USER_START_TOUCH);
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_DRAG_START, mDragStartPos);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The target is the clamped drag position; mSeekingPos stays set, so the bar keeps
            // showing it until updateProgress() clears it.
            int target = getProgress();
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_DRAG_END, mDragStartPos, target);
            onEvent(VideoViewEventType.EVENT_TYPE_USER_STOP_TOUCH);
            if (mCallback != null) {
                mCallback.onStopTrackingTouch();
            }
        }
    };

    private void onEvent(VideoViewEventType type, Object... objs) {
        if (mListener != null) {
            mListener.onEvent(type, objs);
        }
    }

    private int getPlayerPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    private int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * A position past the preview point stops at it (and says so); the rest is kept inside the
     * video.
     */
    private int limitPosition(int position) {
        // Example: with preview 60000 and duration 120000, 90000 sends the preview event and gives
        // 60000, and -5000 gives 0. A preview of 0 or less, or a duration of 0 when there is no
        // player, sets no upper bound.
        int duration = getDuration();
        int previewTime = mDataSaver != null ? mDataSaver.getPreviewTime() : -1;
        if (previewTime > 0 && position > previewTime) {
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_PREVIEW);
            position = previewTime;
        }
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return Math.max(position, 0);
    }

    private void showTime(int position) {
        String cur = PlayerUtil.formatTime(position);
        if (mCurTimeTv != null) {
            mCurTimeTv.setText(cur);
        }
        // The tip shows only while a move is in progress and key-frame mode is off.
        if (mCurTipView != null && mSeekingPos >= 0 && !mIsKeyFrameMode) {
            mCurTipView.setVisibility(View.VISIBLE);
            if (mCurTipTv != null) {
                mCurTipTv.setText(cur);
            }
            updateCurTipSize();
        }
    }

    /**
     * Refreshes the bar from the player, unless the user is moving it.
     */
    public void upDataProgressBar() {
        int duration = getDuration();
        // A duration of 0 keeps the bar's old maximum.
        if (mSeekBar != null && duration > 0) {
            mSeekBar.setMax(duration);
        }
        if (mTotalTimeTv != null) {
            mTotalTimeTv.setText(PlayerUtil.formatTime(duration));
        }
        // The total time label is still refreshed during a move; only the position is held.
        if (mSeekingPos < 0) {
            updateProgress(getPlayerPosition());
        }
    }

    /**
     * Leaves mSeekingPos alone; if a move is in progress, showTime also shows and places the tip.
     */
    public void updateProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        showTime(progress);
    }

    /**
     * The move is over: the bar follows the player again.
     */
    public void updateProgress() {
        mSeekingPos = -1;
        mDragStartPos = -1;
        if (mCurTipView != null) {
            mCurTipView.setVisibility(View.GONE);
        }
        updateProgress(getPlayerPosition());
    }

    public int getProgress() {
        if (mSeekingPos >= 0) {
            return mSeekingPos;
        }
        // With no move, the bar's own progress is used, or the player's position when there is no
        // bar.
        return mSeekBar != null ? mSeekBar.getProgress() : getPlayerPosition();
    }

    public int getDefaultMoveOffSet() {
        return DEFAULT_MOVE_OFFSET_MS;
    }

    public void seekToLeftOrRight(boolean isLeft, int step) {
        int from = getProgress();
        // Moves start from the pending position, so presses add up: from 30000 with step 10000,
        // two right presses give 40000 and then 50000.
        mSeekingPos = limitPosition(isLeft ? from - step : from + step);
        if (mSeekBar != null) {
            mSeekBar.setProgress(mSeekingPos);
        }
        showTime(mSeekingPos);
    }

    public void setListener(VideoViewEventListener listener) {
        mListener = listener;
    }

    public void setKeyFrameMode(boolean isKeyFrameMode) {
        mIsKeyFrameMode = isKeyFrameMode;
        if (isKeyFrameMode && mCurTipView != null) {
            mCurTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Places the current-time tip over the thumb.
     */
    public void updateCurTipSize() {
        // A maximum of 0 or less gives no usable thumb position.
        if (mCurTipView == null || mSeekBar == null || mSeekBar.getMax() <= 0) {
            return;
        }
        int barWidth = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
        // Example: a bar 1000 wide with 20 padding on each side gives 960; at progress 30000 of
        // 120000 the thumb sits 240 past the left padding, and the tip is centred there by
        // subtracting half its width.
        float x = mSeekBar.getLeft() + mSeekBar.getPaddingLeft()
                + barWidth * (float) mSeekBar.getProgress() / mSeekBar.getMax();
        mCurTipView.setTranslationX(x - mCurTipView.getWidth() / 2f);
    }

    public void reset() {
        // Clears every pending message, the refresh loop included; nothing in this class starts
        // the loop again, so the bar stops following the player.
        mHandler.removeCallbacksAndMessages(null);
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(null);
        }
        mListener = null;
        mSeekingPos = -1;
        mDragStartPos = -1;
    }
}
