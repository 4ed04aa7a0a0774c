/*
 * Runs as an Android service that registers a connectivity broadcast receiver when created and,
 * when a start intent sets the boolean extra "observer_tomstone_dir", watches for file create and
 * modify events whose names it resolves under /data/tombstones/. Each event schedules a delayed
 * check on the handler built in onCreate; the check reports the file as a native crash once per
 * name and modification-time pair, keeping reported keys in a persisted preference string set.
 * Events that arrive while the handler is null are dropped. onDestroy stops the observer, cancels
 * every pending check and unregisters the receiver.
 */
package com.cyvenor.mui.data.sdk.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.stats.crash.CrashReporter;
import app.event.type.EventType;
import app.tombstone.TombstoneObserver;
import app.prefs.PreferenceStore;
import app.text.TextBuilder;

import com.cyvenor.mui.data.sdk.core.receiver.NetStatusBroadcastReceiver;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public class DataReporterService extends Service {
    public static final String TAG = DataReporterService.class.getSimpleName();

    public NetStatusBroadcastReceiver netStatusReceiver;
    public TombstoneObserver tombstoneObserver;
    public Handler handler;

    /**
     * Unregisters any earlier receiver first, so repeated calls leave a single registration.
     */
    public final void registerNetReceiver() {
        unregisterNetReceiver();
        netStatusReceiver = new NetStatusBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStatusReceiver, intentFilter);
    }

    /**
     * Called on every start command carrying the flag, so any previous observer is stopped before
     * a new one replaces it.
     */
    public final void startTombStoneObserver() {
        if (tombstoneObserver != null) {
            tombstoneObserver.stopWatching();
        }
        tombstoneObserver = new TombstoneObserver(FileObserver.CREATE | FileObserver.MODIFY, new TombstoneObserver.Listener() {
            @Override
            public void onEvent(int event, String path) {
                final String fullPath = TextBuilder.join("/data/tombstones/", path);
                Log.i(TAG, "startTombStoneObserver onEvent:" + event + "," + fullPath);
                // An event with an empty name is skipped, and so is any event that arrives after
                // onDestroy has cleared the handler.
                if (!TextUtils.isEmpty(path) && handler != null) {
                    // Each new event for a file cancels that file's pending check, so a burst of
                    // CREATE/MODIFY events yields one report, run 5000 ms after the last event.
                    handler.removeCallbacksAndMessages(fullPath.intern());
                    // Handler matches tokens by identity, so the interned path makes this token
                    // the same object that removeCallbacksAndMessages is given for later events on
                    // that file.
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(fullPath);
                            // A file deleted during the 5000 ms wait is not reported.
                            if (file.exists()) {
                                // file name plus modification time, so each version of a tombstone is reported once
                                String watchFileKeyName = file.getName() + "-" + file.lastModified();
                                Set<String> modifySet = PreferenceStore.getStringSet(DataReporterService.this, "tomstone_file_modify_keys");
                                // A key already in the set means this version was reported, so it
                                // is only logged.
                                if (!modifySet.contains(watchFileKeyName)) {

                                    boolean result = CrashReporter.reportCrashLog(
                                            DataReporterService.this,
                                            file.getAbsolutePath(),
                                            null, EventType.EVNET_NATIVECRASH);

                                    Log.i(TAG, "startTombStoneObserver watched  " + watchFileKeyName + " synReportRecord2DB Result:" + result);

                                    // The key is stored only after a successful report, so a
                                    // failed report is retried on the next event for that file.
                                    if (result) {
                                        // Removes the first older key for the same file name, so
                                        // each name keeps one key; for example, tombstone_03-1000
                                        // becomes tombstone_03-2000 after the file changes.
                                        Iterator<String> its = modifySet.iterator();
                                        while (its.hasNext()) {
                                            String keyname = its.next();
                                            if (!TextUtils.isEmpty(keyname) && keyname.startsWith(file.getName() + "-")) {
                                                modifySet.remove(keyname);
                                                break;
                                            }
                                        }
                                        modifySet.add(watchFileKeyName);
                                        PreferenceStore.putStringSet(DataReporterService.this, "tomstone_file_modify_keys", modifySet);
                                    }
                                } else {
                                    Log.e(TAG, "startTombStoneObserver : " + watchFileKeyName + "  has record!");

                                }
                            }
                        }
                    }, fullPath.intern(), SystemClock.uptimeMillis() + 5000);
                }
            }
        });
        tombstoneObserver.startWatching();
        Log.i(TAG, "startTombStoneObserver startWatching.");
    }

    public final void unregisterNetReceiver() {
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
            netStatusReceiver = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service's onCreate runs on the main thread, so the delayed checks, including file
        // reads and the report call, normally run on the main looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new Handler(looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                handler = new Handler(looper);
            } else {
                handler = new Handler();
            }
        }
        registerNetReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tombstoneObserver != null) {
            tombstoneObserver.stopWatching();
            tombstoneObserver = null;
        }
        if (handler != null) {
            // A null token removes every pending tombstone check, whatever path it was queued for.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterNetReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i(TAG, "onStartCommand:" + intent);
        // A null intent or a missing flag leaves the observer off.
        if (intent != null && intent.getBooleanExtra("observer_tomstone_dir", false)) {
            this.startTombStoneObserver();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

}
