/*
 * Wraps a video view from PlayerFactory and keeps a FrameLayout render container as the first
 * child of a root ViewGroup. init must run after a root view is known, or it throws. Pause and
 * stop save the playback position after the first frame, and stop also resets playback and sets a
 * flag. Resume either restarts an initialised, idle player or hands the saved position to the
 * subclass's resumePlayer. onDestroy empties the container and root view and resets the player.
 */
package com.cyvenor.auto.vod.player.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.api.PlayerConfig;
import app.player.support.AdjustType;
import app.util2.AppContextHolder;
import app.util3.Logger;

import com.cyvenor.auto.vod.player.IVodVideoPlayer;
import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;

/**
 * 对外制品播放器
 */
public abstract class VodBasePlayer implements IVodVideoPlayer {
    public static final String TAG = "VodBasePlayer";

    public IPlayerVideoView mPlayer;
    /**
     * Set by onStop and cleared by onResume after it calls resumePlayer.
     */
    public boolean mIsRestOnStop = false;
    /**
     * -1 until a position is saved; it is in milliseconds, as returned by getCurrentPosition.
     */
    public long mHistoryPosition = -1L;
    public Context mAppContext;
    /**
     * 根布局
     */
    public ViewGroup mRootView;
    /**
     * 播放视图
     */
    public ViewGroup mPlayerView;

    public VodBasePlayer(Context context, ViewGroup rootView) {
        // The application context, not the passed one, is later used to build the FrameLayout.
        mAppContext = AppContextHolder.getContext();
        // An explicit rootView wins, then an Activity's content view; otherwise mRootView stays
        // null and init() throws.
        if (rootView != null) {
            mRootView = rootView;
        } else if (context instanceof Activity) {
            mRootView = getRootView((Activity) context);
        }
        mPlayer = PlayerFactory.getInstance().createVideoView();
    }

    private boolean isTextureRender() {
        return mPlayer != null && mPlayer.getPlayConfig() != null && PlayerConfig.ViewType.TYPE_TEXTURE_VIEW == mPlayer.getPlayConfig().getViewType();
    }

    @Override
    public void adjust(AdjustType adjustType) {
        mPlayer.adjust(adjustType);
    }

    public int getCurPosWithSecond() {
        // Integer division truncates, e.g. 12999 ms gives 12.
        return getCurrentPosition() / 1000;
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getDurationWithSecond() {
        return getDuration() / 1000;
    }

    public long getHistoryPosition() {
        return mHistoryPosition;
    }

    public IPlayerVideoView getPlayer() {
        return mPlayer;
    }

    public ViewGroup getRootView(Activity activity) {
        if (mRootView == null) {
            // Cached on first call, so later calls return this view even when given a different
            // activity.
            mRootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return mRootView;
    }

    /**
     * 隐藏播放界面
     */
    public void hideRenderView() {
        if (mPlayerView == null) {
            Logger.info(TAG, "hideRenderView mPlayerView == null");
            return;
        }
        Logger.info(TAG, "hideRenderView mPlayerView：" + mPlayerView);
        // Texture rendering is hidden with alpha 0 while staying VISIBLE; other view types become
        // INVISIBLE. showRenderView reverses each branch.
        if (isTextureRender()) {
            mPlayerView.setVisibility(View.VISIBLE);
            mPlayerView.setAlpha(0F);
        } else {
            mPlayerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 播放器初始化
     */
    @Override
    public void init() {
        if (mRootView == null) {
            Logger.error(TAG, "init rootView is null, player init failed, please check your code!!!");
            // Logged first because the exception carries no message.
            throw new IllegalStateException();
        }
        if (mPlayerView == null) {
            mPlayerView = new FrameLayout(mAppContext);
            // Index 0 places the render container behind the root's other children.
            mRootView.addView(mPlayerView, 0);
        }
    }

    @Override
    public void onDestroy() {
        Logger.error(TAG, "Player onDestroy");
        // Removes every child of the root view, not only the render container.
        removeRootView();
        mPlayer.resetPlay();
    }

    @Override
    public void onPause() {
        Logger.error(TAG, "Player onPause");
        // Saves only after a first frame and for a positive position, so pausing before rendering
        // keeps the older saved value.
        if (mPlayer.hasFirstFrame()) {
            long position = mPlayer.getCurrentPosition();
            if (position > 0) {
                setHistoryPosition("Player onPause", position);
            }
        }
        mPlayer.pause();
    }

    @Override
    public void onResume() {
        Logger.error(TAG, "Player onResume mHistoryPosition = " + mHistoryPosition + ",mIsRestOnStop = " + mIsRestOnStop);

        // An initialised but idle player restarts directly. Only otherwise, and after onStop, is
        // the saved position passed on; the int cast truncates the long, and -1 is passed if
        // nothing was saved.
        if (mPlayer.isPlayerInited() && !mPlayer.isPlaying()) {
            mPlayer.startAndShow();
        } else if (mIsRestOnStop) {
            resumePlayer((int) mHistoryPosition);
            mIsRestOnStop = false;
        }
    }

    @Override
    public void onStop() {
        Logger.error(TAG, "Player onStop");
        if (mPlayer.hasFirstFrame()) {
            long position = mPlayer.getCurrentPosition();
            if (position > 0) {
                setHistoryPosition("Player onStop", position);
            }
        }
        // The flag lets the next onResume rebuild playback through resumePlayer after this reset.
        mIsRestOnStop = true;
        mPlayer.resetPlay();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    public void removeRootView() {
        if (mPlayerView != null) {
            mPlayerView.removeAllViews();
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        mPlayerView = null;
        mRootView = null;
    }

    public void setFloatView(ViewGroup view) {
        // Passes the render container as well, which is null before init() or setRootView.
        mPlayer.setParentView(mPlayerView, view);
    }

    public void setHistoryPosition(String note, long position) {
        Logger.info(TAG, "for " + note + ",setHistoryPosition:" + position);
        mHistoryPosition = position;
    }

    /**
     * @param isBackground 是否进入后台播放
     */
    public void setIsBackground(boolean isBackground) {
        if (mPlayer != null) {
            //后台播放从这里传递
            mPlayer.setBackground(isBackground);
            mPlayer.setBackPlayEnable(isBackground);
        }
    }

    /**
     * 更换根布局，并把播放视图挂到新的根布局上
     */
    public void setRootView(ViewGroup rootView) {
        if (rootView == null || rootView == mRootView) {
            return;
        }

        if (mPlayerView == null) {
            mPlayerView = new FrameLayout(mAppContext);
            Logger.info(TAG, "setRootView new playerView " + mPlayerView);
        } else {
            // An existing container is emptied before it is moved to the new root.
            mPlayerView.removeAllViews();
        }

        if (mRootView != null) {
            // Emptying the old root also detaches the container, which addView requires, since an
            // Android view can have only one parent.
            mRootView.removeAllViews();
        }
        rootView.addView(mPlayerView, 0);
        mRootView = rootView;
        Logger.info(TAG, "setRootView mRootView:" + mRootView);
    }

    /**
     * 显示播放界面
     */
    public void showRenderView() {
        if (mPlayerView == null) {
            Logger.info(TAG, "showRenderView mPlayerView == null");
            return;
        }
        Logger.info(TAG, "showRenderView mPlayerView：" + mPlayerView);
        if (isTextureRender()) {
            mPlayerView.setVisibility(View.VISIBLE);
            mPlayerView.setAlpha(1.0F);
        } else {
            mPlayerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewGroup getVideoView() {
        return mPlayerView;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * 请在子类实现
     *
     * @param mHistoryPosition 恢复时定位的播放起始点
     */
    public abstract void resumePlayer(int mHistoryPosition);
}
