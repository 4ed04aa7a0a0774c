/*
 * Base controller for the key-frame overlay that shows playback time. It holds the Handler, the
 * event callback, the root view and the timer text that subclasses share, and gives empty defaults
 * for key handling, seek-bar touch and item selection. initView must run before reset, because
 * reset clears the Handler that initView creates. hide and cancel report a visibility change to
 * the callback only when the root actually goes from shown to GONE.
 */
package com.cyvenor.auto.vod.player.controllers.keyframe;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;

public class BaseKeyFrameController {
    public static final String TAG = "KeyFrameController";
    public static final int TIME_UNIT = 1000;
    public static final long MIN_UPDATE_TIME = 250L;
    public Handler mHandler;
    public IKeyFrameEventCallback mCallback;
    public View mRoot;
    public TextView mTimer;
    /**
     * Set by setData; subclasses pass it straight to getTimeStr, so it is read as whole seconds.
     */
    public int mDuration = -1;
    public float mAverageItemDuration = -1;
    public long mLastUpdateTime = 0;
    public boolean mStopped = false;

    public boolean isShowKeyFrameView() {
        return false;
    }

    public boolean interruptKeyEvent(KeyEvent event) {
        return false;
    }

    public void onSeekBarTouch(boolean isDown) {
    }

    public void selectCurrentItem(int position) {
    }

    /**
     * 将秒数格式化为 时:分:秒。
     */
    public String getTimeStr(final int position) {
        // Worked example: 3725 gives hour 1, min 62 % 60 = 2, second 5, so the result is
        // "01:02:05". Hours are not wrapped, so a value past 99 hours prints three hour digits.
        long time = position;
        int hour = (int) (time / 3600);
        int min = (int) (time / 60 % 60);
        int second = (int) (time % 60);

        return increaseTo(hour) + ":" + increaseTo(min) + ":" + increaseTo(second);
    }

    /**
     * 保证时间都是两位
     */
    private String increaseTo(int value) {
        // Pads single digits only: 7 becomes "07", while 100 stays "100".
        return value < 10 ? "0" + value : value + "";
    }

    public void cancel() {
        hide();
    }

    public void hide() {
        // The GONE check keeps repeated hide calls from sending onKeyframeShow(false) more than
        // once.
        if (mRoot != null && mRoot.getVisibility() != View.GONE) {
            mRoot.setVisibility(View.GONE);
            if (mCallback != null) {
                mCallback.onKeyframeShow(false);
            }
        }
    }

    public void initView(@NonNull Context context, ViewGroup parent) {
        mHandler = new Handler();
    }

    public void reset() {
        // Drops every pending runnable and message, so nothing queued earlier can run after the
        // reset.
        mHandler.removeCallbacksAndMessages(null);
        mStopped = true;
    }

    public void setData(int duration) {
        mDuration = duration;
    }

    public void updateViewSize(Rect rect, @DynamicState int state) {
    }

    public interface IKeyFrameEventCallback {
        void seekToAndHide(int pos);

        boolean isShowingSeekBar();

        boolean isLoadingShow();

        int getSeekProgress();

        void updateSeekProgress(int position);

        boolean hasFirstFrame();

        boolean onKeyframeShow(boolean isShow);
    }

    public void setKeyFrameCallback(IKeyFrameEventCallback callback) {
        mCallback = callback;
    }
}
