/*
 * Repeats a callback on the handler's thread until cancelled. startPolling records a start time
 * and queues an immediate message. Each handled message runs the IPolling callback and queues the
 * next one, so the loop continues until cancelPolling clears the queue. isPollingExpired only
 * compares elapsed time against the limit; it does not stop the loop.
 */
package com.cyvenor.auto.pay.util;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.tvos.network.util.TimeUtils;

public class PollingUtilHandler extends Handler {
    public static final int POLLING_CODE = 1;
    public static final int DELAY = 3000;
    public static final int MAX_RETRY_TIMES = 3;
    /**
     * Static, so calling setPollingExpireTime on any instance changes the limit for all instances;
     * the value is in milliseconds and defaults to five minutes.
     */
    public static Long COMMON_POLLING_EXPIRED_TIME = 300000L;

    public final IPolling mPolling;
    public long startPollingTime;

    public PollingUtilHandler(IPolling polling){
        mPolling = polling;
    }

    /**
     * 轮询
     */
    private void sendPollingMsg() {
        Message message = Message.obtain();
        message.what = POLLING_CODE;
        sendMessageDelayed(message, DELAY);
    }

    public void cancelPolling() {
        removeCallbacksAndMessages(null);
    }

    public void startPolling() {
        startPollingTime = System.currentTimeMillis();
        Message message = Message.obtain();
        message.what = POLLING_CODE;
        sendMessageDelayed(message,0);

    }

    public void setPollingExpireTime(int time){
        // Takes seconds: 60 becomes 60000 ms.
        COMMON_POLLING_EXPIRED_TIME = time*1000L;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case POLLING_CODE: {
                if(mPolling!=null){
                    mPolling.polling();
                }
                // Each run queues exactly one next message, so the gap between runs is the
                // callback's duration plus 3 seconds.
                sendPollingMsg();
                break;
            }
            default:
        }
    }

    public boolean isPollingExpired(){
        return TimeUtils.getCurrentTime()-startPollingTime>COMMON_POLLING_EXPIRED_TIME;
    }

    public void resumePolling(){
        // Restarts the loop without resetting startPollingTime, so expiry still counts from the
        // last startPolling. If a loop is already queued, a second one runs alongside it.
        Message message = Message.obtain();
        message.what = POLLING_CODE;
        sendMessageDelayed(message,0L);
    }
    public interface IPolling {
        void polling();
    }
}
