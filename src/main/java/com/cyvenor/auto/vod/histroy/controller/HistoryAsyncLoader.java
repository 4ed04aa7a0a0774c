/*
 * Serializes all play-history DAO work on one HandlerThread, created and started in the
 * constructor, and keeps an in-memory CopyOnWriteArrayList copy of the DAO's play history. Public
 * methods post runnables or messages to mHandler and return at once. Results reach OnGet*Callback
 * objects or the LocalHistoryChangeListener, the latter always via UiHandler.mainHandler. Every
 * task returns early while mDao is null, so setDao must be called first; reset restores that
 * state. reqCode, raised by queryLocalAndNotify, lets the worker drop cache refreshes that a newer
 * request, stopLoading or reset has superseded.
 */
package com.cyvenor.auto.vod.histroy.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import app.util3.UiHandler;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalListHistoryCallback;
import com.cyvenor.auto.vod.histroy.database.PlayHistoryDao;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单独的历史播放记录数据库加载缓存
 */
public class HistoryAsyncLoader {

    public final String TAG = "HistoryAsyncLoader";

    public final int TYPE_QUERY_LOCAL = 1;
    public final HandlerThread mWorkingThread;
    /**
     * Written by queryLocalAndNotify and reset on the caller's thread, and read on the worker
     * thread. 0 means no refresh is wanted.
     */
    public int reqCode = 0;
    public Handler mHandler;
    /**
     * Null rather than empty when the DAO returned no rows, and after clearData.
     */
    public CopyOnWriteArrayList<PlayHistoryModel> mLocalHistory;
    public LocalHistoryChangeListener mLocalHistoryComplLis;
    public PlayHistoryDao mDao;

    public HistoryAsyncLoader() {
        mWorkingThread = new HandlerThread(TAG);
        mWorkingThread.start();
        mHandler = new Handler(mWorkingThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Notifies even when queryLocalPlayHistory returned early as stale, so the
                // listener set through setListener must be non-null whenever such a message runs.
                if (msg.what == TYPE_QUERY_LOCAL) {
                    queryLocalPlayHistory(msg.arg1);
                    notifyComplete(mLocalHistoryComplLis);
                }
            }
        };
    }

    /**
     * 清空内存中的历史记录缓存
     */
    private void clearData() {
        // Detaches the field before clearing, so getLocalHistory callers get null from then on and
        // holders of the old list see it emptied. CopyOnWriteArrayList iterators taken earlier
        // keep their snapshot.
        List<PlayHistoryModel> history = mLocalHistory;
        mLocalHistory = null;
        if (history != null) {
            history.clear();
        }
    }

    /**
     * 判断数据库是否可操作
     *
     * @return
     */
    private boolean isNotValid() {
        return mDao == null;
    }

    /**
     * 通知数据库变化
     */
    private void notifyComplete(@NonNull final LocalHistoryChangeListener mLocalHistoryComplLis) {
        UiHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at run time, so a reset between posting and running
                // suppresses the notification.
                if (isNotValid()) {
                    return;
                }
                mLocalHistoryComplLis.notifyChange();
            }
        });
    }

    public void reset() {
        reqCode = 0;
        clearData();
        // Drops every queued message and posted runnable, including pending queries whose
        // callbacks will then never fire.
        mHandler.removeCallbacksAndMessages(null);
        mWorkingThread.interrupt();
        mLocalHistoryComplLis = null;
        // With mDao null, every later task returns early until setDao is called again.
        mDao = null;
    }

    /**
     * 停止立即查询数据并缓存
     */
    private void stopLoading() {
        reqCode = 0;
        // Removes queued refresh messages. With reqCode at 0, a refresh only runs again after the
        // next queryLocalAndNotify raises it.
        mHandler.removeMessages(TYPE_QUERY_LOCAL);
    }

    /**
     * 刷新数据库缓存
     */
    private void queryLocalPlayHistory(int requestCode) {

        // Example: two quick queryLocalAndNotify calls queue arg1 values 1 and 2 and leave reqCode
        // at 2. Message 1 returns here, and only message 2 reads the DAO.
        if (reqCode != requestCode) { //给缓存旧数据的情况
            return;
        }

        PlayHistoryDao dao = mDao;
        if (dao == null) {
            return;
        }
        List<PlayHistoryModel> models = dao.getPlayHistory();

        // Checked again after the DAO read, because reset can set reqCode to 0 from another thread
        // while getPlayHistory runs; the result is then discarded.
        if (reqCode != requestCode) {//给缓存旧数据的情况
            return;
        }
        clearData();

        if (models != null && models.size() > 0) {
            mLocalHistory = new CopyOnWriteArrayList<PlayHistoryModel>(models);
        }
    }

    /**
     * 设置底层数据库
     *
     * @param dao
     */
    public void setDao(PlayHistoryDao dao) {
        mDao = dao;
    }

    /**
     * 设置数据库变化监听器
     *
     * @param l
     */
    public void setListener(LocalHistoryChangeListener l) {
        mLocalHistoryComplLis = l;
    }

    /**
     * 立即执行清空数据库历史记录变化并通知
     */
    public void clearLocalAndNotify() {
        // Queued behind any work already posted; it then clears the DB and cache and notifies, so
        // reads queued later see an empty DB.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayHistoryDao dao = mDao;
                if (dao == null) {
                    return;
                }
                dao.clear();
                // Drops queued refreshes so none rereads the DAO and notifies again after this
                // clear.
                stopLoading();
                clearData();
                notifyComplete(mLocalHistoryComplLis);
            }
        });
    }

    /**
     * 根据vid删除指定数据库历史记录
     *
     * @param vid
     */
    public void deletePlayHistoryByPlayId(final int vid){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                mDao.delete(vid);
            }
        });
    }

    /**
     * 立即排队查询指定数据库并执行更新指定的listener
     *
     * @param listener
     */
    public void queryPlayHistoryForId(final int vid, @NonNull final OnGetLocalHistoryCallback listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                PlayHistoryModel playHistoryModel = null;
                // A query exception is swallowed, and the callback still fires, with null.
                try {
                    playHistoryModel = mDao.query(vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.dealGetComplete(playHistoryModel);
            }
        });
    }

    /**
     * 立即排队查询指定数据库并执行更新指定的listener
     *
     * @param listener
     */
    public void queryPlayHistoryForPId(final int pid, @NonNull final OnGetLocalHistoryCallback listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                listener.dealGetComplete(mDao.queryForPid(pid));
            }
        });
    }

    /**
     * 更新指定的历史记录到本地db
     *
     * @param model
     */
    public void updateLocalPlayHistory(@NonNull final PlayHistoryModel model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                mDao.update(model);
            }
        });
    }

    /**
     * 添加需要同步到服务器的历史记录到本地db
     *
     * @param models
     * @param overrideLocal
     */
    public void updateListHistory(@NonNull final List<PlayHistoryModel> models, final boolean overrideLocal) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                try {
                    // Exceptions are printed and dropped, and callers get no signal of success or
                    // failure.
                    mDao.updateList(models, overrideLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 查询全部的历史记录
     *
     * @param listener
     */
    public void getAllPlayHistory(@NonNull final OnGetLocalListHistoryCallback listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                listener.dealGetComplete(mDao.getAllPlayHistory());
            }
        });
    }

    /**
     * 查询所有本地历史播放记录，为即时查询后用于上传到服务器
     *
     * @param listener
     */
    public void getHistoryNotSaveInServer(@NonNull final OnGetLocalListHistoryCallback listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNotValid()) {
                    return;
                }
                listener.dealGetComplete(mDao.getPlayHistoryNotSaveInServer());
            }
        });
    }

    /**
     * 返回已同步到内存列表中的本地历史记录。作为即时查询数据的辅助
     *
     * @return 本地历史播放记录
     */
    public List<PlayHistoryModel> getLocalHistory() {
        return mLocalHistory;
    }

    /**
     * 队列自动排队查询最新数据库历史记录消息并且通知listener
     */
    public void queryLocalAndNotify() {
        // The incremented value travels in arg1 and marks any earlier queued refresh as stale.
        reqCode++;
        Message msg = Message.obtain();
        msg.what = TYPE_QUERY_LOCAL;
        msg.arg1 = reqCode;
        mHandler.sendMessage(msg);
    }

    /**
     * 立即执行查询指定的集合数据并执行指定的OnGetLocalListHistoryCallback.onGetComplete
     *
     * @param listener
     */
    public void queryLocalPlayHistory(@NonNull final OnGetLocalListHistoryCallback listener) {
        // Unlike the message path, this ignores reqCode and does not notify the listener. The raw
        // DAO result, possibly null, goes to the callback, while the cache keeps a copy only when
        // that result is non-empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayHistoryDao dao = mDao;
                if (dao == null) {
                    return;
                }
                List<PlayHistoryModel> models = dao.getPlayHistory();

                clearData();

                if (models != null && models.size() > 0) {
                    mLocalHistory = new CopyOnWriteArrayList<>(models);
                }
                listener.dealGetComplete(models);
            }
        });
    }

}
