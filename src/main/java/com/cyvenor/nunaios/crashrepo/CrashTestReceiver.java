/*
 * Lets a test broadcast deliberately crash or hang this app so that crash reporting can be
 * checked. onReceive acts only when the action matches and the broadcast's pkg and mmdd extras
 * equal this app's package name and today's month-day. The content extra then picks the failure: a
 * Java exception, an endless sleep, or a native crash through XCrashCore.
 */
package com.cyvenor.nunaios.crashrepo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import crashcapture.XCrashCore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashTestReceiver extends BroadcastReceiver {

    public final String tag = CrashTestReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(tag, "onReceive:" + intent);
        if (intent == null) {
            return;
        }
        Log.i(tag, "onReceive action:"
                + intent.getAction()
                + ","
                + intent.getExtras());
        if ("com.cyvenor.nunaios.crashrepo.test".equals(intent.getAction())) {
            String pkg = intent.getStringExtra("pkg");
            String mmdd = intent.getStringExtra("mmdd");
            String content = intent.getStringExtra("content");
            if (content == null) {
                content = "javaCrash";
            }
            Log.i(tag, "onReceive pkg:" + pkg + ",mmdd:" + mmdd + ",content:" + content);
            Date curDate = new Date(System.currentTimeMillis());
            // MMdd gives a zero-padded month and day, so 7 March formats as "0307"; a broadcast
            // that carries another day's value is ignored.
            SimpleDateFormat formatter = new SimpleDateFormat("MMdd");
            String curMmDd = formatter.format(curDate);
            String curPkgName = context.getPackageName();
            Log.i(tag, "cur pkg:" + curPkgName + ",cur mmdd:" + curMmDd);
            if (!TextUtils.isEmpty(curMmDd) && !TextUtils.isEmpty(curPkgName)) {
                // A missing pkg or mmdd extra arrives as null, so equals fails and the event is
                // only logged.
                if (curPkgName.equals(pkg) && curMmDd.equals(mmdd)) {
                    // "nativeCrash" is checked before "anr", so content containing both words
                    // triggers the native crash.
                    if (!content.contains("nativeCrash")) {
                        if (!content.contains("anr")) {
                            throw new NullPointerException(pkg + "," + mmdd + ",crash report check test:" + content);
                        } else {
                            // onReceive runs on the main thread, so sleeping forever blocks it and
                            // produces an ANR; an interrupt is only printed and the loop keeps
                            // going.
                            while (true) {
                                try {
                                    Thread.sleep(60_000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        XCrashCore.triggerNativeCrash(false);
                    }
                } else {
                    Log.i(tag, "ignore this event.");
                }
            }
        }
    }
}
