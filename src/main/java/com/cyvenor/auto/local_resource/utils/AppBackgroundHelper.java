/*
 * Tracks in static fields how many activities are started and which activity last resumed, and
 * broadcasts foreground, background and top-activity changes to registered listeners. Callers must
 * forward the lifecycle events, pairing each start with a stop. The started count moving from 0 to
 * 1 signals foreground, and moving from 1 to 0 signals background. All state is process-wide and
 * has no locking.
 */
package com.cyvenor.auto.local_resource.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 提供应用切换前后台的能力
 */
public class AppBackgroundHelper {
    public static final String TAG = "AppBackgroundHelper";
    public static ArrayList<IBackgroundListener> mListeners;
    /**
     * Held weakly so the helper does not keep a finished activity alive. get() may return null
     * once the activity is collected.
     */
    public static WeakReference<Activity> mTopActivityRef; //最顶部弱引用
    public static int mStartActivityNum;    //已启动的activity数目

    /**
     * Resets the counters and drops every listener. The list is recreated lazily on the next
     * register.
     */
    public static void clear() {
        mStartActivityNum = 0;
        mTopActivityRef = null;
        if (mListeners != null) {
            mListeners.clear();
        }
        mListeners = null;
    }

    public static void onActivityResume(Activity resumeActivity) {
        if (resumeActivity == null) {
            return;
        }

        // A collected referent reads as null, so a resume after collection always counts as a
        // change and notifies listeners.
        Activity topActivity = mTopActivityRef != null ? mTopActivityRef.get() : null;
        if (topActivity != resumeActivity) {
            mTopActivityRef = new WeakReference<Activity>(resumeActivity);
            onAppTopActivityChanged(mTopActivityRef);
        }
    }

    public static void onActivityStarted(Activity startActivity) {
        mStartActivityNum += 1;
        if (mStartActivityNum == 1) {    //由后台转到前台
            onAppForeground();
        }
    }

    public static void onActivityStopped(Activity startActivity) {
        // Only an exact return to 0 fires background. For example, starting A and B and then
        // stopping B leaves 1, so nothing fires.
        mStartActivityNum -= 1;
        if (mStartActivityNum == 0) {    //等于0,由前台转到后台
            onAppBackground();
        }
    }

    public static void onAppBackground() {
        if (mListeners != null && mListeners.size() > 0) {
            // Dispatch iterates the live list, so a listener that registers or unregisters inside
            // a callback triggers ConcurrentModificationException.
            for (IBackgroundListener listener : mListeners) {
                listener.onAppBackground();
            }
        }
    }

    public static void onAppForeground() {
        if (mListeners != null && mListeners.size() > 0) {
            for (IBackgroundListener listener : mListeners) {
                listener.onAppForeground();
            }
        }
    }

    public static void onAppTopActivityChanged(WeakReference<Activity> topAtyRef) {
        if (mListeners != null && mListeners.size() > 0) {
            for (IBackgroundListener listener : mListeners) {
                listener.onAppTopActivityChanged(topAtyRef);
            }
        }
    }

    public static void registerListener(IBackgroundListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        if (listener != null) {
            // There is no duplicate check. A listener added twice is notified twice and needs two
            // unregister calls to remove.
            mListeners.add(listener);
        }
    }

    public static Activity topActivity() {
        return mTopActivityRef != null ? mTopActivityRef.get() : null;
    }

    public static void unregisterListener(IBackgroundListener listener) {
        if (listener != null) {
            if (mListeners != null && mListeners.size() > 0) {
                mListeners.remove(listener);
            }
        }
    }

    public interface IBackgroundListener {
        void onAppForeground();

        void onAppBackground();

        void onAppTopActivityChanged(WeakReference<Activity> topAty);
    }
}
