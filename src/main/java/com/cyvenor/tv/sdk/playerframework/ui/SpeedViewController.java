/*
 * Samples PlayerUtil's received-data counter about once a second on the main thread and shows the
 * rate in the text view. updateSpeed compares each sample with the previous one, stores it and
 * reschedules itself; reset stops that loop and clears the baseline, so the next call only records
 * a sample.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;

/**
 * Shows the device's download speed in a text view, refreshed every second until reset.
 */
public class SpeedViewController {
    public static final int UPDATE_INTERVAL_MS = 1000;

    public final TextView mSpeedView;
    public long mLastRxBytes = -1;
    public long mLastTime;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateSpeed();
        }
    };

    public SpeedViewController(TextView speedView) {
        mSpeedView = speedView;
    }

    public void updateSpeed() {
        // Cancelling first keeps at most one pending run, even when updateSpeed is also called
        // from outside the loop.
        mHandler.removeCallbacks(mUpdateRunnable);
        if (mSpeedView == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long rxBytes = PlayerUtil.getNetRxBytes();
        // A rate is shown only with a baseline, a counter that did not fall and elapsed time; e.g.
        // 500,000 more over 1000 ms shows 500,000 per second.
        if (mLastRxBytes >= 0 && rxBytes >= mLastRxBytes && now > mLastTime) {
            mSpeedView.setText(PlayerUtil.formatNetSpeed((rxBytes - mLastRxBytes) * 1000.0 / (now - mLastTime)));
        }
        mLastRxBytes = rxBytes;
        mLastTime = now;
        mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
    }

    public void reset() {
        mHandler.removeCallbacks(mUpdateRunnable);
        mLastRxBytes = -1;
    }
}
