/*
 * Reacts to connectivity broadcasts by uploading event records stored in two database tables once
 * a network is available. onReceive checks the network state, then calls uploadPendingData for the
 * main table and then for the failure table. uploadPendingData picks one record per run of equal
 * bids, fetches each group's rows through DbHelper, builds one Callable per row that sends it by
 * POST or GET through ReportSender, submits all of them to a new cached thread pool, and clears
 * the table once anything was submitted. The executor, task list, futures and count are instance
 * fields that each call replaces.
 */
package com.cyvenor.mui.data.sdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import app.db.DbHelper;
import app.event.model.EventRecord;
import app.upload.ReportSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：NetStatusBroadcastReceiver<br/>
 * 功能：监听网络状态变化<br/>
 */
public class NetStatusBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = NetStatusBroadcastReceiver.class.getSimpleName();

    /**
     * Replaced on each uploadPendingData call, so after onReceive these describe the second,
     * failure-table upload.
     */
    public ExecutorService executor;
    public List<Callable<Boolean>> tasks;
    public List<Future<Boolean>> futures;
    /**
     * Number of tasks submitted in the latest call; a nonzero value is what triggers clearing the
     * table.
     */
    public int submittedCount;

    public final void uploadPendingData(final Context context, List<EventRecord> eventRecordList, final String tableName) {
        //获取指定线程池
        executor = Executors.newCachedThreadPool();
        //创建多个有返回值的任务
        tasks = new ArrayList<>();
        // Each record is compared with the one after it, and when both share the same non-empty
        // bid the current one is skipped, so only the last record of a consecutive run drives the
        // query. With bids a, a, b the first a is skipped and the second a queries the a group.
        // The final record is compared with a new EventRecord.
        int i = 0;
        while (i < eventRecordList.size()) {
            EventRecord eventRecord = eventRecordList.get(i);
            i++;
            EventRecord pairRecord;
            if (i < eventRecordList.size()) {
                pairRecord = eventRecordList.get(i);
            } else {
                pairRecord = new EventRecord();
            }

            if (!TextUtils.isEmpty(eventRecord.bid) && !TextUtils.isEmpty(pairRecord.bid) && eventRecord.bid.equals(pairRecord.bid)) {
                continue;
            }

            // Rows are fetched by the bid and eventId of the surviving record, so the order
            // returned by queryRecent decides which eventId is used.
            List<EventRecord> recordList = DbHelper.getInstance(context).queryFiltered(tableName, eventRecord.bid, eventRecord.eventId);

            if (recordList.size() > 0) {
                // The first row's method sets the request type for the whole list; a method other
                // than POST or GET queues no tasks for that group.
                if (recordList.get(0).method.equals("POST")) {
                    for (final EventRecord record : recordList) {
                        Callable<Boolean> task = new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                ReportSender requestSender = new ReportSender();
                                // A task counts as uploaded only when the sender's result value is
                                // exactly 200.
                                return requestSender.sendPost(record.url, record.eventId, record.bid, record.params).value == 200;
                            }
                        };
                        tasks.add(task);
                    }
                } else if (recordList.get(0).method.equals("GET")) {
                    for (final EventRecord record : recordList) {
                        Callable<Boolean> task = new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws JSONException {
                                ReportSender requestSender = new ReportSender();
                                HashMap<String, String> postParamsMap = new HashMap<>();
                                // params must parse as a JSON object, otherwise the task throws
                                // JSONException, which surfaces through its Future.
                                JSONObject jsonobject = new JSONObject(record.params);
                                Iterator<String> it = jsonobject.keys();
                                String key;
                                String value;
                                while (it.hasNext()) {
                                    key = String.valueOf(it.next());
                                    // A JSON null prints as the text null, so both that and the
                                    // literal string null become an empty value.
                                    value = jsonobject.get(key).toString() != null && !jsonobject.get(key).toString().equals("null") ? jsonobject.get(key).toString() : "";
                                    postParamsMap.put(key, value);
                                }

                                return requestSender.sendGet(record.url, record.eventId, record.bid, postParamsMap).value == 200;
                            }
                        };
                        tasks.add(task);
                    }
                }
            }
        }
        // All tasks are submitted before any result is read, so the requests run concurrently on
        // the cached pool.
        futures = new ArrayList<>();
        //一次性提交所有任务到线程池中
        for (Callable<Boolean> task : tasks) {
            futures.add(executor.submit(task));
        }

        submittedCount = futures.size();
        Iterator<Future<Boolean>> iterator = futures.iterator();
        // Only futures already finished at this point are inspected; successful ones are removed,
        // leaving failed, erroring or still-running tasks in the list.
        while (iterator.hasNext()) {
            Future<Boolean> future = iterator.next();
            if (future.isDone()) {
                //将上传成功的记录从集合中删除，减少遍历的数量
                try {
                    Boolean uploaded = future.get();
                    if (uploaded) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int uploadFailureCount = futures.size();
        //提交过任务后清空该表
        if (submittedCount > 0) {
            // The whole table is cleared in one transaction whenever at least one task was
            // submitted; with no tasks the table is kept.
            SQLiteDatabase database = DbHelper.getInstance(context).getWritableDatabase();
            if(database != null) {
                try {
                    // An exception inside the transaction skips setTransactionSuccessful, so
                    // endTransaction rolls the delete back.
                    database.beginTransaction();
                    // tableName is concatenated into the SQL, so it must be a known table name
                    // such as the two that onReceive passes.
                    database.execSQL("delete from " + tableName);
                    database.setTransactionSuccessful();
                } catch (Throwable t) {
                }
                database.endTransaction();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //检查网络变化
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mModel = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
        //最后判断当前是否有可用网络
        Log.i(TAG, "onReceive:" + mWifi + "," + activeInfo);
        // Proceeds only with an active network and at least one of the mobile or Wi-Fi NetworkInfo
        // objects present.
        if (null != activeInfo && (mWifi != null || mModel != null)) {
            // Availability is checked again through the application Context's ConnectivityManager
            // before any upload starts.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isNetworkOnline = false;
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                isNetworkOnline = info != null && info.isAvailable();

                if (isNetworkOnline) {
                    // Both tables are processed in turn on the thread calling onReceive; only the
                    // network requests themselves run on the pool.
                    List<EventRecord> eventRecordList = DbHelper.getInstance(context).queryRecent("mgtv_data_reporter");
                    uploadPendingData(context, eventRecordList, "mgtv_data_reporter");
                    List<EventRecord> eventRecordFailureList = DbHelper.getInstance(context).queryRecent("mgtv_upload_failure_data_reporter");
                    uploadPendingData(context, eventRecordFailureList, "mgtv_upload_failure_data_reporter");
                }
            }
        }
    }
}
