/*
 * Queues user-behaviour events and sends them one at a time from a single background thread. init
 * creates the event and delayed queues and starts UploadRunnable. commitEvent appends to the event
 * queue and notifies the thread. The thread peeks the head, sends it as a POST or GET report,
 * removes it and goes back to idle. When the event queue is empty, the loop moves one delayed
 * event across through flushDelayedEvent, and with nothing pending it waits on the thread object.
 * All state is static, so the queues and the thread are shared by every caller, and unInit tears
 * them down.
 */
package app.report.track;

import android.content.Context;
import android.os.Process;

import app.util3.AppInfoUtils;
import app.util3.Logger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用户行为监控
 * 通过一条单独的线程去上报数据
 */
public class UserTrackReport {

    //队列锁object
    public final static Object queueLock = new Object();
    //上报线程当前的状态，初始值为空闲(256)
    public static volatile int uploadState = 256;
    //服务是否已停止，置位后上报线程退出循环
    public static boolean stopped;
    //上报线程
    public static Thread uploadThread;
    //事件队列
    public static ConcurrentLinkedQueue<EventRecord> eventQueue;
    //延迟上报事件队列
    public static ConcurrentLinkedQueue<EventRecord> delayedQueue;

    /**
     * 初始化参数以及启动线程
     */
    public static void init(Context app) {
        // With no context nothing is created, so eventQueue stays null and commitEvent then drops
        // every event.
        if(app ==null){
            return;
        }
        Logger.d("UserTrackReport",new StringBuilder()
                .append("BIGDATA, build cfg,invoke app: ").append(AppInfoUtils.getAppInfo(app))
                .append(",BIGDATA_OUTPUT_TIME=").append("20230324_175225").append("]")
                .toString());

        // The queues are created before the thread starts, so its first pass already sees them.
        // Calling init again replaces any earlier queues and thread.
        eventQueue = new ConcurrentLinkedQueue<EventRecord>();
        delayedQueue = new ConcurrentLinkedQueue<EventRecord>();

        // The Thread object also serves as the monitor: the idle loop waits on it, and commitEvent
        // and commitDelayedEvent notify on it.
        uploadThread = new Thread(new UploadRunnable());
        uploadThread.start();
    }

    /**
     * 停止线程
     */
    public static void unInit() {
        if (uploadThread != null) {
            try {
                if (!uploadThread.isInterrupted()) {
                    // Interrupting wakes the thread if it is blocked in wait(). The resulting
                    // InterruptedException is caught and logged inside run.
                    uploadThread.interrupt();
                    // Once the field is null, commit calls skip their notify and the idle branch
                    // skips wait().
                    uploadThread = null;
                }
            } catch (Exception e) {
                Logger.e("UserTrackReport", "unInit: uploadThread interrupt fail.");
            }
        }

        // eventQueue is cleared under queueLock, the same lock that commitEvent and the loop hold
        // when they touch it.
        synchronized (queueLock) {
            if (eventQueue != null && eventQueue.size() > 0) {
                eventQueue.clear();
                eventQueue = null;
            }
            if (delayedQueue != null && delayedQueue.size() > 0) {
                delayedQueue.clear();
                delayedQueue = null;
            }
        }
        // The loop reads this flag only at the top of each pass, so it exits on the pass after
        // this is set.
        stopped = true;
    }

    /**
     * 外部方法
     * 用于提交事件到事件上报队列当中
     */
    public static void commitEvent(String eventId, TrackProperties eventType, boolean needCache, String action, Map<String, String> params) {
        Logger.i("UserTrackReport", "commitEvent :" + eventId + " needCache:" + needCache + " action:" + action);
        EventRecord eventRecord = new EventRecord();
        eventRecord.eventId = eventId;
        eventRecord.eventType = eventType;
        String requestId = UUID.randomUUID().toString();
        eventRecord.needCache = needCache;
        eventRecord.action = action;
        eventRecord.params = params;


        // Holding queueLock keeps this add from interleaving with the loop's peek and remove.
        // After unInit, eventQueue is null and the event is silently dropped.
        synchronized (queueLock) {
            if (eventQueue != null) {
                eventQueue.add(eventRecord);
            }
        }

        // notify must be called while holding uploadThread's monitor, or it throws
        // IllegalMonitorStateException. It wakes the loop only if the loop is currently in wait().
        if (uploadThread != null) {
            synchronized (uploadThread) {
                try {
                    uploadThread.notify();
                } catch (Exception e) {
                    Logger.e("UserTrackReport", "commitEvent: uploadThread notify fail.");
                }
            }
        }
    }

    /**
     * 上报延迟事件
     */
    public static void flushDelayedEvent() {
        // Moves at most one delayed event per call. The head is recommitted to the event queue
        // with needCache forced to false, and the loop's next pass then uploads it.
        if (delayedQueue != null && delayedQueue.size() > 0) {
            synchronized (delayedQueue) {
                Logger.d("UserTrackReport", "Delayed event size:" + delayedQueue.size());
                EventRecord eventRecord = delayedQueue.peek();
                if (eventRecord != null) {
                    Logger.i("UserTrackReport", "delay eventId：" + eventRecord.eventId);
                    commitEvent(eventRecord.eventId, eventRecord.eventType, false, eventRecord.action, eventRecord.params);
                    // Removal comes after the recommit, so the event always sits in at least one
                    // of the two queues.
                    delayedQueue.remove(eventRecord);
                }
            }
        }
    }

    /**
     * 用户行为上报线程
     */
    public static class UploadRunnable implements Runnable {
        @Override
        public void run() {

            // Background priority keeps uploads from competing with foreground work for CPU time.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Thread.currentThread().setName("big_data_report");

            //只要处于运行的情况，该线程永不结束，阻塞式的写法
            while (!stopped) {
                EventRecord msg = null; //当前事件
                // The loop looks for new work only in state 256. A peeked event moves it to 258,
                // which the switch below handles by sending.
                if (uploadState == 256) {
                    if (eventQueue != null && eventQueue.size() > 0) {
                        // peek leaves the event in the queue, and it is removed only after the
                        // send has been handed off below.
                        synchronized (queueLock) {
                            try {
                                msg = eventQueue.peek();
                            } catch (Exception e) {
                                Logger.e("UserTrackReport", "run: mEventQueue peek fail.");
                            }
                        }
                    } else {
                        //事件队列没有则读延迟队列
                        flushDelayedEvent();
                    }


                    if (msg != null) {
                        uploadState = 258;
                    }
                }
                // Example: in state 256 with both queues empty, msg stays null and the state stays
                // 256, so the thread blocks in wait() until a commit notifies it.
                switch (uploadState) {
                    case 256:
                        //空闲：如果uploadThread被销毁，则不再wait等待
                        if (uploadThread != null) {
                            // The null check is repeated after the lock is taken because unInit
                            // can clear the field in between.
                            synchronized (uploadThread) {
                                if (uploadThread != null) {
                                    try {
                                        uploadThread.wait();
                                    } catch (Exception e) {
                                        Logger.e("UserTrackReport", "run: uploadThread wait fail.");
                                    }
                                }
                            }
                        }
                        break;
                    case 257:
                        uploadState = 258;
                        break;
                    case 258:
                        //上报中
                        if (msg != null) {
                            String eventId = msg.eventId;
                            TrackProperties eventType = msg.eventType;
                            boolean needCache = msg.needCache;
                            String action = msg.action;
                            Map<String, String> params = msg.params;

                            if (eventId != null && eventType != null) {
                                TrackReport report;
                                // Any action other than exactly "POST", null included, is sent as
                                // a GET report.
                                if("POST".equals(action)){
                                    report = new UserTrackPostReport(eventId, eventType, needCache, params);
                                }else{
                                    report = new UserTrackGetReport(eventId,eventType, needCache, params);
                                }

                                // The callback receives this runnable and every field of the
                                // event, so it holds enough to build a new record from them.
                                report.send(new RetryCallback2(this, eventId, eventType, needCache, action, params));

                            } else {
                                Logger.e("UserTrackReport", "uploadData fail");
                            }

                            // The event is removed whether the fields were valid or not. A record
                            // with a null id or type is logged once and discarded, not picked up
                            // again on every pass.
                            synchronized (queueLock) {
                                try {
                                    //这是一个可能抛异常的操作，将这个操作单独try,防止从mEventQueue取出事件后，由于其他原因抛出异常导致mEventQueue中的对象无法remove
                                    if (eventQueue.size() > 0) {
                                        eventQueue.remove(msg);
                                    }
                                } catch (Exception e) {
                                    Logger.e("UserTrackReport", "run: mEventQueue remove msg fail.");
                                }
                            }
                            // Returning to idle makes the next pass peek the following event.
                            uploadState = 256;
                        } else {
                            Logger.e("UserTrackReport", "msg object == null,in read status");
                        }
                        break;
                    // State 259 sets stopped, so the loop ends after this pass.
                    case 259:
                        stopped = true;
                        break;

                    default:
                        break;
                }

            }
        }

        /**
         * 将事件放入延迟队列并唤醒上报线程
         */
        public final void commitDelayedEvent(String eventId, TrackProperties eventType, boolean needCache,
                                        String action, Map<String, String> params) {
            // params is stored by reference, so later changes to the caller's map show up when the
            // event is sent.
            final EventRecord eventRecord = new EventRecord();
            eventRecord.eventId = eventId;
            eventRecord.eventType = eventType;
            eventRecord.needCache = needCache;
            eventRecord.action = action;
            eventRecord.params = params;

            // This locks on delayedQueue, the same monitor flushDelayedEvent holds while it moves
            // an event out.
            if (delayedQueue != null) {
                synchronized (delayedQueue) {
                    delayedQueue.add(eventRecord);
                }
            }

            // The wake-up lets an idle loop see the new delayed event; the loop takes delayed
            // events only when the event queue is empty.
            if (uploadThread != null) {
                synchronized (uploadThread) {
                    try {
                        uploadThread.notify();
                    } catch (Exception e) {
                        Logger.e("UserTrackReport", "commitEvent: uploadThread notify fail.");
                    }
                }
            }
        }
    }

    /**
     * 上报的事件格式
     */
    public static class EventRecord {
        /**
         * Each field is copied from the arguments of commitEvent or commitDelayedEvent and is read
         * back in the sending branch of run.
         */
        public String eventId;
        public TrackProperties eventType;
        public boolean needCache;
        public String action;
        public Map<String, String> params;
    }


}
