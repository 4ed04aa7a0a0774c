/*
 * Front door for play history: it decides between the server API and the local database according
 * to whether the user is logged in. When logged in, history is sent to the server, and server
 * responses are written back to the local store through CommonHistoryCallback. When logged out,
 * records are saved only locally under seqid "1", and the server is used only to look up details
 * for the stored items. Each local record carries a seqid and a saved-in-server flag. When
 * mIsCacheLocalHistoryWhenFail is set, that flag lets records that failed to upload be found later
 * and uploaded again or deleted.
 */
package com.cyvenor.auto.vod.histroy.controller;

import android.support.annotation.NonNull;

import app.text.TextBuilder;

import app.util3.Logger;
import app.util3.StringUtils2;
import app.util3.UiHandler;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.histroy.HistoryItem;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalListHistoryCallback;
import com.cyvenor.auto.vod.histroy.callback.PlayHistoryBaseCallback;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.tvos.network.base.ErrorObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放历史数据对外管理类
 *
 */
public class PlayHistoryDataManager {
    /**
     * Seqid "1" marks history saved while logged out; "2" marks a logged-in entry not yet given a
     * server seqid.
     */
    public static final String SEQID_LOCAL_UN_LOGIN = "1";
    public static final String SEQID_LOCAL_NEW_ADD = "2";
    public static final int DEFAULT_PAGE_SIZE = 30;
    public static final int DEFAULT_IS_FILTER = 0;
    public static final int HISTORY_PTYPE_SINGLE = 1;
    public static final int HISTORY_PTYPE_PLAYLIST = 2;
    public static final int HISTORY_PTYPE_EPISODES = 3;

    /**
     * A global switch that changes three things: how savePlayHistory marks records, whether server
     * list updates are cached, and whether deleteHistoryWhenIsNotSaveInServer does anything.
     */
    public static boolean mIsCacheLocalHistoryWhenFail = false;
    public static boolean isCacheLocalHistoryWhenFail() {
        return mIsCacheLocalHistoryWhenFail;
    }

    public static void setCacheLocalHistoryWhenFail(boolean cacheLocalHistoryWhenFail) {
        mIsCacheLocalHistoryWhenFail = cacheLocalHistoryWhenFail;
    }

    public PlayHistoryDBController mDbController;
    public PlayHistoryApiController mApiController;
    public static final String TAG = "PlayHistoryDataManager";

    public static PlayHistoryDataManager mInstance;

    /**
     * The whole check runs inside a class lock, so the inner synchronized block and the second
     * null check add no further protection.
     */
    public static PlayHistoryDataManager get() {
        synchronized (PlayHistoryDataManager.class) {
            if (mInstance == null) {
                synchronized (PlayHistoryDataManager.class) {
                    if (mInstance == null) {
                        mInstance = new PlayHistoryDataManager();
                    }
                }
            }
            return mInstance;
        }
    }

    public PlayHistoryDataManager() {
        mDbController = PlayHistoryDBController.getInstance();
        mApiController = new PlayHistoryApiController();
    }

    public void init() {

    }

    public void destroy() {
        mDbController.close();
    }

    public void reArrangeObserver() {
    }

    /**
     * When logged in, the seqid from the last server response is preferred. Without one, it falls
     * back to the first local record through buildSeqid. When logged out, it is always "1".
     */
    public String getCommonSeqid() {
        if (AdapterUserPayUtil.getInstance().isLogin()) {
            if (this.mDbController.getCurSeqid() != null) {
                return this.mDbController.getCurSeqid();
            } else {
                PlayHistoryModel newHistory = mDbController.getLocalFirstHistory();
                return this.buildSeqid(newHistory);
            }
        } else {
            return SEQID_LOCAL_UN_LOGIN;
        }
    }

    /**
     * Turns the placeholder "2" into null, so a record that has not yet been given a server seqid
     * yields no seqid. A null history also gives null.
     */
    public String buildSeqid(PlayHistoryModel history) {
        String seqId = null;
        if (history != null) {
            seqId = history.getSeqid();
            if (seqId != null && seqId.equals(SEQID_LOCAL_NEW_ADD)) {
                seqId = null;
            }
        }
        return seqId;
    }

    public void savePlayHistory(PlayHistoryModel playModel, boolean isNotifyObserver) {
        if (playModel == null) {
            return;
        }
        boolean isLogin = AdapterUserPayUtil.getInstance().isLogin();
        // The heartbeat upload needs login plus a non-empty uuid and ticket. The local save below
        // runs whether or not this request is sent.
        if (isLogin && !StringUtils2.isEmpty(AdapterUserPayUtil.getInstance().getUuid()) && !StringUtils2.isEmpty(AdapterUserPayUtil.getInstance().getTicket())) {
            // With the flag on and video type 1, the record is first stored as not saved in the
            // server. It stays that way until the heartbeat succeeds and the callback below
            // rewrites it with the flag set to true.
            if (mIsCacheLocalHistoryWhenFail && 1 == playModel.getVideoType()) {
                playModel.setSaveInServer(false);
            }
            this.mApiController.doHeartBeatPlayHistoryTask(playModel, new PlayHistoryBaseCallback("PlayHistoryV2HeartbeatRequest") {
                public void onResultOk(PlayHistoryResponseModel responseModel) {
                    Logger.debug(PlayHistoryDataManager.TAG, TextBuilder.create("doHeartBeatPlayHistoryTask success getWatchTime:").append(playModel.getWatchTime()).append(" vid: ").append(playModel.getVid()).toString());
                    // The successful upload is written back locally only under the cache flag.
                    // Otherwise the local copy from below is left as it is.
                    if (PlayHistoryDataManager.isCacheLocalHistoryWhenFail() && PlayHistoryDataManager.this.mDbController != null) {
                        playModel.setSaveInServer(true);
                        PlayHistoryDataManager.this.mDbController.updateLocalPlayHistory(playModel, isNotifyObserver);
                    }

                }

                public void onResultFailure(ErrorObject error) {
                    Logger.error(PlayHistoryDataManager.TAG, "savePlayHistory onResultFailure");
                }
            });
        }

        String seqId = null;

        // Logged-out saves are all tagged "1", which getCommonSeqid also returns for logged-out
        // users.
        if (!isLogin) {
            playModel.setSeqid(SEQID_LOCAL_UN_LOGIN);
            this.mDbController.updateLocalPlayHistory(playModel, isNotifyObserver);
        } else {

            List<PlayHistoryModel> localHistory = this.mDbController.getLocalPlayHistory();
            if (localHistory != null) {
                Iterator<PlayHistoryModel> iterator = localHistory.iterator();

                // The loop does not break, so if several local records share the vid, the seqid of
                // the last match is used.
                while (iterator.hasNext()) {
                    PlayHistoryModel history = iterator.next();
                    if (history.getVid() == playModel.getVid()) {
                        seqId = history.getSeqid();
                    }
                }
            }

            // No existing local record for this vid means a new entry, tagged "2" until a server
            // response supplies a real seqid.
            if (seqId == null) {
                seqId = SEQID_LOCAL_NEW_ADD;
            }

            playModel.setSeqid(seqId);
            this.mDbController.updateLocalPlayHistory(playModel, isNotifyObserver);
        }
    }

    /**
     * Serializes records into the JSON item list the API calls take. Null list entries are
     * skipped, and a null list returns null rather than "[]".
     */
    private String createPlayList(List<PlayHistoryModel> modelList, boolean isFilterNoUseFiled) {
        if (modelList == null) {
            return null;
        } else {
            List<HistoryItem> items = new ArrayList();
            Iterator<PlayHistoryModel> iterator = modelList.iterator();

            while (iterator.hasNext()) {
                PlayHistoryModel p = iterator.next();
                if (p != null) {
                    HistoryItem item = new HistoryItem();
                    item.setVid(p.getVid());
                    item.setIsEnd(p.getIsEnd());
                    item.setUpdateTime(p.getUpdateTime());
                    item.setWatchTime(p.getWatchTime());
                    // The stored pid goes to a different JSON field by type: pid for playlists
                    // (type 2) and cid for episodes (type 3). Single items (type 1) send neither.
                    if (HISTORY_PTYPE_PLAYLIST == p.getPType()) {
                        item.setPid(p.getPid());
                    } else if (HISTORY_PTYPE_EPISODES == p.getPType()) {
                        item.setCid(p.getPid());
                    }

                    // When filtering is requested, duration, video type and first-level type are
                    // left out, so the JSON holds only vid, end flag, update time, watch time and
                    // pid or cid.
                    if (!isFilterNoUseFiled) {
                        item.setDuration(p.getDuration());
                        item.setVideoType(p.getVideoType());
                        item.setFstlvlType(p.getFstlvlType());
                        items.add(item);
                    } else {
                        items.add(item);
                    }
                }
            }

            return JSON.toJSONString(items);
        }
    }

    public void requestPlayHistory(int pageNumber, boolean isUserAction, PlayHistoryBaseCallback callback) {
        this.requestPlayHistory(pageNumber, isUserAction, 0, callback);
    }

    public void uploadLocalPlayHistory() {
        // Uploads the full, unfiltered local list. Because the response goes through
        // CommonHistoryCallback, the server's reply also rewrites local history, and a failure
        // clears it.
        OnGetLocalListHistoryCallback callback = new OnGetLocalListHistoryCallback() {
            public void onGetComplete(List<PlayHistoryModel> modelList) {
                if (modelList != null && modelList.size() > 0) {
                    String data = PlayHistoryDataManager.this.createPlayList(modelList, false);
                    PlayHistoryDataManager.this.mApiController.addPlayHistoryTask(data, null, new CommonHistoryCallback(new PlayHistoryBaseCallback() {
                        public void onResultOk(PlayHistoryResponseModel responseModel) {
                            Logger.debug(PlayHistoryDataManager.TAG, TextBuilder.create("uploadLocalPlayHistory onResultOk : ").append(responseModel.toString()).toString());
                        }

                        public void onResultFailure(ErrorObject error) {
                            Logger.debug(PlayHistoryDataManager.TAG, TextBuilder.create("uploadLocalPlayHistory onResultFailure : ").append(error.toString()).toString());
                        }
                    }));
                }
            }
        };
        callback.setPostMain(false);
        this.queryLocalHistory(callback);
    }

    public void deletePlayHistory(@NonNull List<PlayHistoryModel> playHistoryList) {
        boolean isLogin = AdapterUserPayUtil.getInstance().isLogin();
        List<String> playIds = new ArrayList();


        // Each record is deleted locally, but only the last delete asks for a notification. For a
        // list of 3, indexes 0 and 1 pass false and index 2 passes true, so observers refresh
        // once.
        for (int i = 0; i < playHistoryList.size(); ++i) {
            PlayHistoryModel playModel = playHistoryList.get(i);
            this.mDbController.deletePlayHistoryByPlayId(playModel.getVid(), i == playHistoryList.size() - 1);
            if (!StringUtils2.isEmpty(playModel.getPlayId())) {
                playIds.add(playModel.getPlayId());
            }
        }

        // Server deletion uses only the non-empty play ids gathered above. Logged-out users lose
        // the local records only.
        if (isLogin) {
            this.mApiController.deletePlayHistoryTask(playIds);
        }

    }

    /**
     * 清除本地的播放历史
     */
    public void clearPlayHistory() {
        this.mDbController.clear();
    }

    /**
     * 登陆后上报本地不打开接口数据库的播放历史
     */
    private void addLocalNotSaveInServerHistory() {
        // Sends only the records the database reports as not saved in the server, in filtered JSON
        // form. On success they are marked as saved and written back, so they are not picked up
        // again.
        if (AdapterUserPayUtil.getInstance().isLogin() && this.mDbController != null && this.mApiController != null) {
            OnGetLocalListHistoryCallback callback = new OnGetLocalListHistoryCallback() {
                public void onGetComplete(final List<PlayHistoryModel> modelList) {
                    if (modelList != null && modelList.size() > 0) {
                        String data = PlayHistoryDataManager.this.createPlayList(modelList, true);
                        PlayHistoryDataManager.this.mApiController.addLocalNotSaveInServrHistory(data, null, 
                        new PlayHistoryBaseCallback("PlayHistoryV2AddRequest") {
                            public void onResultOk(PlayHistoryResponseModel responseModel) {
                                if (PlayHistoryDataManager.this.mDbController != null) {
                                    // The same model objects that were uploaded are flagged and
                                    // stored again, so the local rows now match what the server
                                    // accepted.
                                    for (PlayHistoryModel model : modelList) {
                                        if (model != null) {
                                            model.setSaveInServer(true);
                                        }
                                    }
                                    PlayHistoryDataManager.this.mDbController.updateNotSaveInServerHistoryList(modelList);
                                }

                            }

                            public void onResultFailure(ErrorObject error) {
                                Logger.error(PlayHistoryDataManager.TAG, "addLocalNotSaveInServrHistory onResultFailure");
                            }
                        });
                    } else {
                        Logger.warn(PlayHistoryDataManager.TAG, "addLocalNotSaveInServrHistory list is null");
                    }
    
                }
            };
            callback.setPostMain(false);
            this.mDbController.getPlayHistoryNotSaveInServer(callback);
        }
    }

    public void queryPlayHistoryForId(int vid, OnGetLocalHistoryCallback callback) {
        this.mDbController.queryPlayHistoryForId(vid, callback);
    }

    public void queryPlayHistoryForPId(int pid, OnGetLocalHistoryCallback callback) {
        this.mDbController.queryPlayHistoryForPId(pid, callback);
    }

    /**
     * 查询本地播放历史
     */
    public void queryLocalHistory(OnGetLocalListHistoryCallback callback) {
        if (this.mDbController != null) {
            this.mDbController.queryLocalPlayHistory(callback);
        }
    }

    public List<PlayHistoryModel> getLocalHistory() {
        return this.mDbController != null ? this.mDbController.getLocalPlayHistory() : null;
    }

    /**
     * 当本地存储上传到服务器失败时，调用查询本地数据库该条记录的接口，当记录为没有保存到服务器上，执行删除操作
     */
    public void deleteHistoryWhenIsNotSaveInServer(final int vid) {
        // Does nothing unless the cache flag is set. A record is deleted, with notification, only
        // if it exists and is still marked not saved in the server, so a record that did upload is
        // kept.
        if (mIsCacheLocalHistoryWhenFail && this.mDbController != null) {
            this.mDbController.queryPlayHistoryForId(vid, new OnGetLocalHistoryCallback() {
                @Override
                public void onGetComplete(PlayHistoryModel item) {
                    if (item != null && !item.isSaveInServer()) {
                        PlayHistoryDataManager.this.mDbController.deletePlayHistoryByPlayId(vid, true);
                    }
                }
            });
        }
    }

    /**
     * 请求播放历史
     */
    public void requestPlayHistory(int pageNumber, boolean isUserAction, final int isFilterNoUseFiled, final PlayHistoryBaseCallback callback) {
        // When logged in, one page of DEFAULT_PAGE_SIZE (30) items is fetched from the server. The
        // reply also updates the local database through CommonHistoryCallback.
        if (AdapterUserPayUtil.getInstance().isLogin()) {
            // The zero arguments match DEFAULT_IS_FILTER.
            this.mApiController.getPlayHistoryTask(DEFAULT_PAGE_SIZE, 0, pageNumber, 0, isFilterNoUseFiled, isUserAction, new CommonHistoryCallback(callback));

        } else {
            OnGetLocalListHistoryCallback playHistoryCallback = new OnGetLocalListHistoryCallback() {
                public void onGetComplete(List<PlayHistoryModel> modelList) {
                    if (modelList != null && modelList.size() > 0) {
                        // When logged out, the local records are sent as filtered JSON so the
                        // server can return details for them. That reply also goes through
                        // CommonHistoryCallback and so reaches the local store.
                        String data = PlayHistoryDataManager.this.createPlayList(modelList, true);
                        PlayHistoryDataManager.this.mApiController.getPlayHistoryInfoTask(data, isFilterNoUseFiled, new CommonHistoryCallback(callback));
                    } else {

                        // With no local history there is nothing to ask the server about, so the
                        // caller gets onResultOk(null), posted through the main-thread handler.
                        UiHandler.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (callback != null) {
                                    callback.onResultOk((PlayHistoryResponseModel) null);
                                }

                            }
                        });
                    }

                }
            };
            playHistoryCallback.setPostMain(false);
            this.mDbController.getLocalAllPlayHistory(playHistoryCallback);
        }

    }

    /**
     * Wraps a caller's callback so that every server result is first applied to the local database
     * and only then forwarded. The caller is optional, and null is skipped.
     */
    public class CommonHistoryCallback extends PlayHistoryBaseCallback {
        public PlayHistoryBaseCallback mCallback;

        public CommonHistoryCallback(PlayHistoryBaseCallback callback) {
            this.mCallback = callback;
        }

        public void onResultOk(PlayHistoryResponseModel responseModel) {
            if (PlayHistoryDataManager.this.mDbController != null) {
                PlayHistoryDataManager.this.mDbController.onGetPlayHistoryCallback(responseModel);
            }

            if (this.mCallback != null) {
                this.mCallback.onResultOk(responseModel);
            }

        }

        /**
         * A failure is passed to the database controller as a null response, which clears all
         * local history before the caller hears of the error.
         */
        public void onResultFailure(ErrorObject error) {
            if (PlayHistoryDataManager.this.mDbController != null) {
                PlayHistoryDataManager.this.mDbController.onGetPlayHistoryCallback((PlayHistoryResponseModel) null);
            }

            if (this.mCallback != null) {
                this.mCallback.onResultFailure(error);
            }

        }
    }

}
