package com.cyvenor.auto.login.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cyvenor.tvos.network.base.MgtvAbstractRequest;

/**
 * Polls the login QR code state: sends the request now and again every DELAY ms on the main looper until
 * cancelPolling; once EXPIRED_TIME has passed it stops and tells the callback that the code expired.
 */
public class TaskUtil {
    public static final int DELAY = 3000;
    public static final long EXPIRED_TIME = 300000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;

    public void startTask(final MgtvAbstractRequest<?> request, final IPollingCallBack callBack) {
        // Clearing first means a second start replaces a running poll rather than adding another
        // one.
        cancelPolling();
        // elapsedRealtime is unaffected by wall-clock changes, so the expiry can't jump.
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked before each request: 300000 ms at 3000 ms gives about 100 requests.
                if (SystemClock.elapsedRealtime() - mStartTime > EXPIRED_TIME) {
                    if (callBack != null) {
                        callBack.onExpired();
                    }
                    // Not posting again ends the polling, so onExpired fires once.
                    return;
                }
                request.execute();
                mHandler.postDelayed(this, DELAY);
            }
        });
    }

    public void cancelPolling() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface IPollingCallBack {
        void onExpired();
    }
}
