/*
 * Keeps the local play-history database and the observers that watch it, and folds server
 * play-history responses into that local store. One instance is shared through getInstance().
 * Reads, writes and deletes go through mAsyncLoader, which the constructor wires to the DAO and to
 * a listener that fires mHistoryObservable. A server response passes through
 * onGetPlayHistoryCallback(), which records its seqid, writes or clears the stored list, and then
 * re-queries so observers are told. close() releases the helper but leaves the singleton in place.
 */
package com.cyvenor.auto.vod.histroy.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.text.TextBuilder;

import app.util2.AppContextHolder;
import app.util3.AppInfoUtils;

import com.cyvenor.auto.vod.histroy.PlayHistoryDataModel;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalListHistoryCallback;
import com.cyvenor.auto.vod.histroy.callback.PlayHistoryObservable;
import com.cyvenor.auto.vod.histroy.callback.PlayHistoryObserver;
import com.cyvenor.auto.vod.histroy.database.PlayHistoryDBHelper;
import com.cyvenor.auto.vod.histroy.database.PlayHistoryDao;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;

import java.util.List;

/**
 * 播放历史数据逻辑层
 * 数据处理层，与使用层进行交互
 */
public class PlayHistoryDBController {
    public PlayHistoryDBHelper mDbHelper;
    public PlayHistoryObservable mHistoryObservable;
    public HistoryAsyncLoader mAsyncLoader = new HistoryAsyncLoader();
    public String mCurSeqid;

    /**
     * If the helper is null, or PlayHistoryDao.init throws, the loader is still set up, but with a
     * null DAO.
     */
    public PlayHistoryDBController() {
        PlayHistoryDao dao = null;
        mDbHelper = PlayHistoryDBHelper.init(AppContextHolder.getContext());
        if (mDbHelper != null) {
            try {
                dao = PlayHistoryDao.init(mDbHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHistoryObservable = new PlayHistoryObservable();
        mAsyncLoader.setDao(dao);
        // Bridges change events from the loader to every PlayHistoryObserver registered through
        // addPlayHistoryObserver().
        mAsyncLoader.setListener(new LocalHistoryChangeListener() {
            @Override
            public void notifyChange() {
                if (mHistoryObservable != null) {
                    mHistoryObservable.onHistoryChange();
                }
            }
        });
    }

    /**
     * 播放历史数据库发生变更时通过该uri向外广播
     */
    public static String DOMIN_PLAY_HISTORY;
    public static String PROVIDER_URI;
    public static final String PATH_HISTORY = "history";
    public static volatile PlayHistoryDBController sInstance;

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees a non-null value also
     * sees a fully built controller.
     */
    public static PlayHistoryDBController getInstance() {
        if (sInstance == null) {
            synchronized (PlayHistoryDBController.class) {
                if (sInstance == null) {
                    sInstance = new PlayHistoryDBController();
                }
            }
        }
        return sInstance;
    }

    private String getHistoryProviderUri() {
        if (PROVIDER_URI == null) {
            DOMIN_PLAY_HISTORY = AppInfoUtils.getPackageName(AppContextHolder.getContext()) + ".playhistory";
            PROVIDER_URI = TextBuilder.create("content://")
                    .append(DOMIN_PLAY_HISTORY).append("/").append(PATH_HISTORY)
                    .toString();
        }
        return PROVIDER_URI;
    }

    /**
     * 注册播放历史观察者
     */
    public void addPlayHistoryObserver(PlayHistoryObserver observer) {
        if (mHistoryObservable != null && observer != null) {
            mHistoryObservable.addObserver(observer);
        }
    }

    /**
     * 取消播放历史观察者
     */
    public void deletePlayHistoryObserver(PlayHistoryObserver observer) {
        if (mHistoryObservable != null && observer != null) {
            mHistoryObservable.deleteObserver(observer);
        }
    }

    /**
     * 播放历史改变时通知外部ContentProvider
     */
    private void notifyProviderChange() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(Uri.parse(getHistoryProviderUri()), null);
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        mAsyncLoader.clearLocalAndNotify();
    }

    /**
     * 保存影片
     */
    public void updateNotSaveInServerHistoryList(List<PlayHistoryModel> modelList) {
        if (mAsyncLoader != null) {
            mAsyncLoader.updateListHistory(modelList, false);
        }
    }

    public void queryPlayHistoryForId(int vid, OnGetLocalHistoryCallback callback){
        mAsyncLoader.queryPlayHistoryForId(vid, callback);
    }

    public void queryPlayHistoryForPId(int pid, OnGetLocalHistoryCallback callback){
        mAsyncLoader.queryPlayHistoryForPId(pid, callback);
    }

    /**
     * 通过影片id删除本地影片历史记录
     */
    public void deletePlayHistoryByPlayId(int vid, boolean isChange) {
        // The delete always runs. Observers are refreshed only when isChange is true, so callers
        // deleting several records can ask for one notification at the end.
        mAsyncLoader.deletePlayHistoryByPlayId(vid);
        if (isChange) {
            queryLocalAndNotify();
        }
    }


    /**
     * 获取我的播放页——点播历史订阅当前的seqId
     */
    public String getCurSeqid() {
        return mCurSeqid;
    }

    /**
     * 更新本地数据并通知监听者回调
     */
    public void updateLocalPlayHistory(PlayHistoryModel history, boolean isChange) {
        if (null != mAsyncLoader) {
            mAsyncLoader.updateLocalPlayHistory(history);
            if (isChange) {
                queryLocalAndNotify();
            }
        }
    }

    /**
     * 获取本地播放历史
     */
    public List<PlayHistoryModel> getLocalPlayHistory() {
        return mAsyncLoader.getLocalHistory();
    }

    /**
     * 获取本地播放历史首条数据，常用于seqid的获取
     */
    public PlayHistoryModel getLocalFirstHistory() {
        List<PlayHistoryModel> allHistory = getLocalPlayHistory();
        // Returns null for both a null list and an empty list, so callers must handle a missing
        // first record.
        if (allHistory != null && allHistory.size() > 0) {
            return allHistory.get(0);
        }
        return null;
    }

    public void getPlayHistoryNotSaveInServer(OnGetLocalListHistoryCallback callback){
        mAsyncLoader.getHistoryNotSaveInServer(callback);
    }

    public void getLocalAllPlayHistory(OnGetLocalListHistoryCallback callback){
        mAsyncLoader.getAllPlayHistory(callback);
    }

    /**
     * 数据库的通知
     */
    private void queryLocalAndNotify() {
        mAsyncLoader.queryLocalAndNotify();
    }

    /**
     * 释放数据库资源
     */
    public void close() {
        // After this mDbHelper is null, but sInstance still holds this controller, so later
        // getInstance() calls return the same object without a helper.
        mAsyncLoader.reset();
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        mDbHelper = null;
    }

    /**
     * 接收数据后回调处理
     */
    public void onGetPlayHistoryCallback(PlayHistoryResponseModel responseModel) {
        // A null response, or a response with null data, clears all local history.
        if (responseModel != null && responseModel.getData() != null) {
            PlayHistoryDataModel data = responseModel.getData();
            data.setPlayListSeqId(responseModel.getSeqId());
            // The seqid is stored before the play-list check, so it is kept even when the branch
            // below clears the records.
            mCurSeqid = responseModel.getSeqId();
            List<PlayHistoryModel> modelList = data.getPlayList();
            if (modelList == null) {
                clear();
                return;
            } else {
                // The cache flag is passed through to the loader's list update, and the re-query
                // afterwards notifies observers of the new contents.
                mAsyncLoader.updateListHistory(modelList, PlayHistoryDataManager.isCacheLocalHistoryWhenFail());
                queryLocalAndNotify();
            }
        } else {
            clear();
        }
    }

    /**
     * 查询本地数据库并回调
     */
    public void queryLocalPlayHistory(OnGetLocalListHistoryCallback callback) {
        mAsyncLoader.queryLocalPlayHistory(callback);
    }



}
