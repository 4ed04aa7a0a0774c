/*
 * Keeps an estimate of server time for TimeUtils. startTimer registers the singleton with
 * TimeUtils and sends a SysTimeRequest. On success, updateTime converts the server value from
 * seconds to milliseconds, stores it with the local clock reading taken at that moment, and
 * schedules a new request an hour later through mHandler. On the first success it also starts a
 * thread that adds 1000 ms to mCurrentTime every second. getCurrentTime chooses between local
 * elapsed time and that ticking counter. destroy cancels the pending request and stops the ticker.
 */
package com.cyvenor.tvos.network.lib;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.SystemTimeModel;
import com.cyvenor.tvos.network.lib.request.SysTimeRequest;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.tvos.network.util.MGLog;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.util.Date;

/**
 * @Desc 时间处理类  单例
 */
public class TimeHandler implements TimeUtils.ITimeHandler {

    public static final String TAG = "TimeHandler";
    // 本地时间更新
    public static final int COUNT_TIME = 1000;
    // 后台网络时间更新
    public static final int UPDATE_TIME = 60 * 60 * 1000;
    public static final int MESSAGE_UPDATE = 1;
    public static final int  REASONABLE_TIME_DIFF = 10 * 1000;

    public static TimeHandler sTimeHandler;

    public long mServiceUpdateTime;
    public long mSystemUpdateTime;
    public long mCurrentTime;

    public Thread mTimerThread;
    public boolean mTimeSwitch;
    public boolean mIsStartTimeTask;

    /**
     * The callback skips null results, and updateTime skips non-positive times. A failure only
     * logs, so no further fetch is scheduled until startTimer runs again.
     */
    public final SysTimeRequest mSysTimeRequest = new SysTimeRequest(new TaskCallback<SystemTimeModel>() {

        @Override
        public void onSuccess(ResultObject<SystemTimeModel> result) {
            if (result == null || result.getResult() == null) {
                return;
            }
            MGLog.i(TAG, "system time:" + result.getResult());
            updateTime(result.getResult().getTime());
        }

        @Override
        public void onFailure(ErrorObject error, String message) {
            MGLog.i(TAG, "system request failure, reason:" + message);
        }
    }, new MgtvParameterWrapper());

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread whose first
     * getInstance call creates the singleton, and that thread must have one.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_UPDATE) {
                mSysTimeRequest.execute();
            }
        }
    };

    public synchronized static TimeHandler getInstance() {
        if (sTimeHandler == null) {
            sTimeHandler = new TimeHandler();
        }
        return sTimeHandler;
    }

    private void setCurrentTime(long time) {
        synchronized (TimeHandler.class) {
            mCurrentTime = time;
        }
    }

    private void startTimeTask() {
        mTimerThread = new Thread(new Runnable() {
            public void run() {
                // The loop checks mTimeSwitch once per pass, so clearing it in destroy ends the
                // loop after the current sleep. An interrupt cuts the sleep short but still adds
                // one tick before the next check.
                while (mTimeSwitch) {
                    try {
                        Thread.sleep(COUNT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    // Adds a fixed 1000 ms per pass, however long the sleep actually lasted.
                    setCurrentTime(mCurrentTime + COUNT_TIME);
                }
            }
        });
        mTimerThread.start();
    }

    /**
     * manage with timeUtils
     */
    private void updateTime(long serverTime) {
        // A non-positive value leaves any earlier sync and its scheduled refresh untouched.
        if (serverTime <= 0) {
            return;
        }
        // Clears any earlier scheduled refresh, so only one hourly request is pending at a time.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // serverTime is in seconds: 5 becomes 5000 ms, which is stored as 6000 after
            // COUNT_TIME is added.
            Date date = new Date(serverTime * 1000);
            mServiceUpdateTime = date.getTime() + COUNT_TIME;
            mSystemUpdateTime = TimeUtils.getSystemCurrentTime();
            setCurrentTime(mServiceUpdateTime);
            MGLog.i(TAG, "currentTime:" + mCurrentTime);

            mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, UPDATE_TIME);
            // The ticker thread starts only on the first successful sync. Later syncs only reset
            // the stored values.
            if (!mIsStartTimeTask) {
                mTimeSwitch = true;
                startTimeTask();
                mIsStartTimeTask = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no sync has ever succeeded, mTimerThread is null; the resulting exception from interrupt
     * is caught and logged.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mTimeSwitch = false;
        try {
            mTimerThread.interrupt();
        } catch (Exception e) {
            MGLog.d(TAG, e.getMessage());
        }
    }

    @Override
    public long getCurrentTime() {
        // Before any successful sync, mCurrentTime is 0 and the device clock is returned.
        if (mCurrentTime <= 0) {
            return System.currentTimeMillis();
        }
        long systemTimeDiff = TimeUtils.getSystemCurrentTime() - mSystemUpdateTime;
        long serviceTimeDiff = mCurrentTime - mServiceUpdateTime;
        // Compares how far the local clock and the ticker each moved since the sync. For example,
        // 30000 ms local against 29000 ms ticked differs by 1000, within the 10000 limit, so the
        // method returns mServiceUpdateTime plus 30000. A local jump of 3600000 against 29000
        // fails the check, and the method returns mCurrentTime.
        boolean useSystemCurrentTime = Math.abs(systemTimeDiff - serviceTimeDiff) <= REASONABLE_TIME_DIFF;
        MGLog.d(TAG, "systemTimeDiff："+systemTimeDiff + ",serviceTimeDiff："+serviceTimeDiff + ",是否可以用系统时间差进行矫正："+useSystemCurrentTime);
        if (useSystemCurrentTime) {
            return mServiceUpdateTime + systemTimeDiff;
        } else {
            return mCurrentTime;
        }
    }

    /**
     * Can be called again to force an immediate sync. It does not cancel a refresh that is already
     * scheduled, although a successful response clears it in updateTime.
     */
    public void startTimer() {
        TimeUtils.setTimeHandler(this);
        mSysTimeRequest.execute();
    }
}
