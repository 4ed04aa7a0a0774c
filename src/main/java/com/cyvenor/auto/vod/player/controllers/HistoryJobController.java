/*
 * Turns a playing video's info into a play-history record, stores it through
 * PlayHistoryDataManager and, when the save targets the current app, broadcasts the record inside
 * the app's own package. Saving runs addHistory → buildPlayHistoryModel →
 * PlayHistoryDataManager.savePlayHistory → sendAddHistoryBroadcast. Queries and deletes pass
 * straight through to the same manager singleton, and query results arrive through
 * OnGetLocalHistoryCallback. switchHistoryToVideoModel maps in the other direction, rebuilding a
 * VideoInfoModel that carries the stored watch time. The controller keeps no per-video state.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.info.PlayConfig;
import app.prefs.PreferenceStore;
import app.text.TextBuilder;
import app.util3.AppInfoUtils;
import app.util3.Logger;

import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.PlayHistoryWrapper;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDataManager;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.network.util.TimeUtils;

/**
 * 主要用来处理历史记录相关的任务
 */
public class HistoryJobController implements IJobController {

    public static final String TAG = "HistoryJobController";
    /**
     * Parts of a query-string link: the prefix ends with '?', each name is joined to its value by
     * '=' and pairs by '&', e.g. prefix + "clipId=12&playTime=30".
     */
    public static final String JUMP_RUL_PREFIX = "mgtvapp://vod/player?";
    public static final String JUMP_RUL_EQUEL = "=";
    public static final String JUMP_RUL_AND = "&";
    public static final String JUMP_RUL_VALUE_TITLE_NAME = "title";
    public static final String JUMP_RUL_VALUE_TYPE_NAME = "type";
    public static final String JUMP_RUL_VALUE_CLIPID_NAME = "clipId";
    public static final String JUMP_RUL_VALUE_PLID_NAME = "plId";
    public static final String JUMP_RUL_VALUE_PARTID_NAME = "partId";
    public static final String JUMP_RUL_VALUE_PLAYTIME_NAME = "playTime";

    /**
     * 保存播放历史广播
     */
    public static final String BROADCAST_ADD_HISTORY_ACTION = "com.cyvenor.auto.playHistoryUpdate";
    /**
     * Bundle key under which the serialized record travels in the broadcast; receivers must read
     * it with this same key.
     */
    public static final String BROADCAST_ADD_HISTORY_DATA_KEY = "mgtv_record_history";
    // 一个心跳30s
    public static final int HEART_BEAT_DELAY = 30 * 1000;
    /**
     * Divisor applied to TimeUtils.getCurrentTime() when stamping updateTime. Integer division
     * drops the remainder, so 5,432,100 becomes 5,432.
     */
    public int TIME_STAMP = 1 * 1000;

    public HistoryJobController() {
    }

    /**
     * No-op: nothing here is cancelable.
     */
    @Override
    public void cancel() {
    }

    /**
     * Always false, so callers that check cancellation always go on.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Fixed 30,000 ms whatever the current video.
     */
    public int getThirdHeartBeatDelay() {
        return HEART_BEAT_DELAY;
    }

    /**
     * 构造一个待存储的播放历史
     */
    @NonNull
    private PlayHistoryWrapper buildPlayHistoryModel(@NonNull VideoInfoDataModel videoInfoModel, long watchTimeInMs) {
        // Each call creates a new wrapper and caches nothing, so two calls with the same input
        // give separate records that can differ only in updateTime.
        PlayHistoryWrapper playHistoryModel = new PlayHistoryWrapper();
        playHistoryModel.setDuration(videoInfoModel.getDuration());
        playHistoryModel.setFrom(PreferenceStore.parse(PlayConfig.getInstance().getFrom(), 4));
        playHistoryModel.setFstlvlName(videoInfoModel.getFstlvlName());
        playHistoryModel.setFstlvlType(PlayerUtils.getIntFormString(videoInfoModel.getFstlvlId()));
        playHistoryModel.setShowMode(PlayerUtils.getIntFormString(videoInfoModel.getShowMode()));
        playHistoryModel.setWatchTime(watchTimeInMs);

        // pType decides which parent fields the record carries: 3 takes the clip id, name and
        // images, 2 takes the pl ones, and any other value leaves Pid, PImage, PName and
        // PVerticalImage unset.
        int ptype = PlayerUtils.getPtype(videoInfoModel);
        playHistoryModel.setPType(ptype);
        playHistoryModel.setVid(PlayerUtils.getIntFormString(videoInfoModel.getVideoId()));
        Logger.debug(TAG, "set playHistoryModel pType = " + ptype);
        // 3: 合集(clip)  2: 播单(pl)
        if (ptype == 3) {
            Logger.debug(TAG, TextBuilder.create("set playHistoryModel pId = ").append(PlayerUtils.getIntFormString(videoInfoModel.getClipId())).toString());
            playHistoryModel.setPid(PlayerUtils.getIntFormString(videoInfoModel.getClipId()));
            playHistoryModel.setPImage(videoInfoModel.getClipImage());
            playHistoryModel.setPName(videoInfoModel.getClipName());
            playHistoryModel.setPVerticalImage(videoInfoModel.getClipVerticalImage());
        } else if (ptype == 2) {
            playHistoryModel.setPid(PlayerUtils.getIntFormString(videoInfoModel.getPlId()));
            playHistoryModel.setPImage(videoInfoModel.getPlImage());
            playHistoryModel.setPName(videoInfoModel.getPlName());
            playHistoryModel.setPVerticalImage(videoInfoModel.getPlVerticalImage());
        }

        //设置提示信息
        playHistoryModel.setUpdateInfo(videoInfoModel.getUpdateInfo());

        //视频名
        playHistoryModel.setVName(videoInfoModel.getVideoName());
        //播到第几集
        playHistoryModel.setSerialno(videoInfoModel.getSerialno());
        Logger.debug(TAG, "setSerialno : " + videoInfoModel.getSerialno());
        //所有的集数或期数
        playHistoryModel.setTotalNumber(videoInfoModel.getTotalNumber());

        // Stamped fresh on every build, so the most recent save carries the largest updateTime.
        long updateDate = TimeUtils.getCurrentTime() / TIME_STAMP;
        playHistoryModel.setUpdateTime(updateDate);
        playHistoryModel.setVImage(videoInfoModel.getVideoImage());
        playHistoryModel.setVideoType(PlayerUtils.getIntFormString(videoInfoModel.getIsIntact()));
        playHistoryModel.setVarietyInfo(videoInfoModel.getInfo());
        playHistoryModel.setVideoVerticalImage(videoInfoModel.getVideoVerticalImage());
        playHistoryModel.setVerImage(videoInfoModel.getVideoVerticalImage());
        // True only when episodeShowType is exactly 2; any other value stores false.
        playHistoryModel.setNumSeires(videoInfoModel.getEpisodeShowType() == 2);
        playHistoryModel.setIndex(videoInfoModel.getIndex());
        playHistoryModel.setTotalSize(videoInfoModel.getTotalSize());
        return playHistoryModel;
    }


    private void sendAddHistoryBroadcast(Context ctx, PlayHistoryModel playHistoryModel, boolean isSaveSuccess) {
        // addHistory passes isSaveInCurrApp as this flag, so a record saved with that flag false
        // produces no broadcast.
        if (isSaveSuccess) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ADD_HISTORY_ACTION);
            // setPackage limits delivery to receivers inside this app's package.
            intent.setPackage(AppInfoUtils.getPackageName(ctx));
            Bundle bundle = new Bundle();
            // The record goes in as a Serializable extra, so the receiver gets a serialized copy,
            // not the live object.
            bundle.putSerializable(BROADCAST_ADD_HISTORY_DATA_KEY, playHistoryModel);
            intent.putExtras(bundle);
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * A null model logs an error and returns. Otherwise the title and position are logged and a
     * record is built through buildPlayHistoryModel.
     */
    public void addHistoryByHeartBeat(VideoInfoDataModel videoInfoModel, long watchTimeInMs) {
        if (videoInfoModel == null) {
            Logger.error(TAG, "addHistory error videoInfoModel is null");
            return;
        }
        Logger.info(TAG, TextBuilder.create("addHistory : ").append(videoInfoModel.getShowTitle())
                .append(", position = ").append(watchTimeInMs).toString());

        buildPlayHistoryModel(videoInfoModel, watchTimeInMs);
    }

    public void addHistory(Context ctx, VideoInfoDataModel videoInfoModel, long watchTimeInMs, boolean isSaveInCurrApp) {
        // Forwards to the five-argument overload with isForceFresh set to false.
        this.addHistory(ctx, videoInfoModel, watchTimeInMs, isSaveInCurrApp, false);
    }

    /**
     * A null model logs and returns, so nothing is saved or broadcast. Otherwise the steps run as
     * build, save, broadcast, so receivers get the same object that was handed to savePlayHistory.
     */
    public void addHistory(Context ctx, VideoInfoDataModel videoInfoModel, long watchTimeInMs
            , boolean isSaveInCurrApp, boolean isForceFresh) {
        if (videoInfoModel == null) {
            Logger.error(TAG, "addHistory error videoInfoModel is null");
            return;
        }
        Logger.info(TAG, TextBuilder.create("addHistory : ").append(videoInfoModel.getShowTitle())
                .append(", position = ").append(watchTimeInMs).toString());

        PlayHistoryWrapper playHistoryModel = buildPlayHistoryModel(videoInfoModel, watchTimeInMs);
        PlayHistoryDataManager.get().savePlayHistory(playHistoryModel, isSaveInCurrApp);

        //保存播放历史后发送广播
        sendAddHistoryBroadcast(ctx, playHistoryModel, isSaveInCurrApp);
    }

    public void deleteHistoryWhenIsNotSaveInServer(int cpId, String vid) {
        // Compares the decimal text of cpId with one fixed id. Only that exact value triggers the
        // delete, and any other cpId does nothing. vid is converted through PreferenceStore.toId
        // first.
        if ("2010261".equals(String.valueOf(cpId))) {
            PlayHistoryDataManager.get().deleteHistoryWhenIsNotSaveInServer(PreferenceStore.toId(vid));
        }
    }

    public void queryClipHistory(int clipId, OnGetLocalHistoryCallback callback) {
        Logger.debug(TAG, "queryClipHistory clipId : " + clipId);
        // Looks up by parent id, the value buildPlayHistoryModel stores from clipId when pType is
        // 3.
        PlayHistoryDataManager.get().queryPlayHistoryForPId(clipId, callback);
    }

    /**
     * 查询播放历史
     *
     * @param cpid 仅用于日志输出，查询时不使用
     */
    public void queryHistory(String cpid, int videoId, OnGetLocalHistoryCallback callback) {
        Logger.debug(TAG, "queryHistory cpid :" + cpid + " videoId : " + videoId);
        // Looks up by video id, the same value buildPlayHistoryModel stores as vid.
        PlayHistoryDataManager.get().queryPlayHistoryForId(videoId, callback);
    }

    /**
     * 播放历史转换为播放信息实体
     */
    public VideoInfoModel switchHistoryToVideoModel(PlayHistoryModel historyModel) {
        // A null history yields null, so callers must handle a null result.
        if (historyModel == null) {
            return null;
        }
        VideoInfoDataModel infoModel = new VideoInfoDataModel();

        infoModel.setDuration(historyModel.getDuration());
        infoModel.setFstlvlName(historyModel.getFstlvlName());
        infoModel.setKeepPlayType(historyModel.getFstlvlType());

        // Reverses the build-time branch: Pid is written back as text into clipId for 3 or plId
        // for 2, and other types leave both unset. PImage and PName go into the pl image and name
        // whatever the type.
        int pType = historyModel.getPType();
        if (pType == 3) {
            infoModel.setClipId(String.valueOf(historyModel.getPid()));
        } else if (pType == 2) {
            infoModel.setPlId(String.valueOf(historyModel.getPid()));
        }
        infoModel.setPlImage(historyModel.getPImage());
        infoModel.setPlName(historyModel.getPName());
        infoModel.setShowMode(String.valueOf(historyModel.getShowMode()));
        // Numeric fields become their decimal text, e.g. a watch time of 125000 becomes "125000".
        infoModel.setWatchTime(String.valueOf(historyModel.getWatchTime()));

        infoModel.setKeepPlayType(historyModel.getPType());
        infoModel.setVideoId(String.valueOf(historyModel.getVid()));
        infoModel.setUpdateInfo(historyModel.getUpdateInfo());
        // vName fills both the show title and the video name.
        infoModel.setShowTitle(historyModel.getVName());

        infoModel.setVideoName(historyModel.getVName());
        infoModel.setSerialno(historyModel.getSerialno());
        infoModel.setTotalNumber(historyModel.getTotalNumber());

        infoModel.setIsIntact(String.valueOf(historyModel.getVideoType()));

        // The rebuilt data is wrapped in a VideoInfoModel through setData, the shape the caller
        // receives.
        VideoInfoModel videoInfoModel = new VideoInfoModel();
        videoInfoModel.setData(infoModel);
        return videoInfoModel;
    }
}
