/*
 * Turns playable items into VodJumpParams, then either routes them to the VOD page or hands them
 * to a switch callback so playback changes in place. Next, previous and by-index navigation asks
 * PlayingCache for the target item, converts it with createVideoFromEpg and routes it through
 * jumpToVideo. Both converters compare the target's clip and playlist ids with the ids
 * PlayingCache holds now, and getChange turns that comparison into a numeric change type stored on
 * the params. A single static slot keeps the latest ad-return params: push overwrites it, pull
 * reads and clears it, get only reads it.
 */
package com.cyvenor.auto.vod.utils;

import android.content.Context;
import android.os.Bundle;

import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoInfoRelatedPlayModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.callback.ISwitchVideoCallback;

public class VodPlayerPresenter {

    public static final String TAG = "VodPlayerPresenter";


    //当前点播播放 广告返回最近一条
    public static VodJumpParams sAdJumpBackParams;

    /**
     * 广告返回播放链接 ---压栈
     */
    public static void pushAdJumpBackParams(VodJumpParams params) {
        sAdJumpBackParams = params;
    }

    /**
     * 广告返回播放链接，取出后置空
     */
    public static VodJumpParams pullAdJumpBackParams() {
        // The slot is read, then cleared, so a second pull without a new push returns null; use
        // getAdJumpBackParams to peek without consuming.
        VodJumpParams params = sAdJumpBackParams;
        sAdJumpBackParams = null;
        return params;
    }


    public static VodJumpParams getAdJumpBackParams() {
        return sAdJumpBackParams;
    }

    public static boolean gotoVodFromAdBack() {
        return false;
    }

    public static void jumpH5(Context context, String contId) {
    }

    public static void setFromPageInfo(VideoInfoDataModel videoInfo) {
    }

    /**
     * Valid means at least one of partId, clipId or pllid is positive; zero counts as absent, so
     * params built from a bundle holding none of the keys (all -1) are rejected.
     */
    public static boolean isValidPlayData(VodJumpParams info) {
        if (info == null) {
            return false;
        }
        int partId = info.getPartId();
        int clipId = info.getClipId();
        int pllid = info.getPllid();
        if (partId > 0 || clipId > 0 || pllid > 0) {
            return true;
        }
        return false;
    }

    public static VodJumpParams getPlayerDataFromIntent(Bundle bundle) {
        VodJumpParams vodDynamicItem = new VodJumpParams();
        // Missing keys default to -1, which isValidPlayData treats as absent; the playlist id is
        // read under the key "plid". A null bundle throws NullPointerException at the first
        // getInt.
        int partId = bundle.getInt("partId", -1);
        vodDynamicItem.setPartId(partId);
        int clipId = bundle.getInt("clipId", -1);
        vodDynamicItem.setClipId(clipId);
        int pllid = bundle.getInt("plid", -1);
        vodDynamicItem.setPllid(pllid);
        return vodDynamicItem;
    }

    /**
     * 跳转 数据 子合集 或者 片单
     */
    public static boolean jumpNextVideo(VodPlayerData currentData, Context context) {
        if (null == currentData) {
            Logger.error(TAG, "jumpNext Data faild playerData is null !!!");
            return false;
        }
        // The last-episode check runs before the cache lookup, so at the end the user gets a toast
        // and no route is attempted.
        if (PlayerUtils.isFinalPlay(currentData)) {
            PlayerUtils.showToast(context, "当前已经是最后一集", 1);
            return false;
        }
        // The cache finds the neighbour from the current data type, player order and index; if it
        // returns null, jumpToVideo logs and returns false.
        IVodEpgBaseItem videoBase = PlayingCache.Inst.getNextVideo(currentData.getVodJumpParams().getDataType(), currentData.getVodJumpParams().getPlayerOrder(),
                currentData.getVodJumpParams().getIndex());
        return jumpToVideo(videoBase, context, true);
    }

    /**
     * Routing always sets autoPlay true and clearCache false, and returns true once the route is
     * issued, not once playback starts.
     */
    public static boolean jumpToVideo(IVodEpgBaseItem videoBase, Context context, boolean destoryBeforePlay) {
        if (videoBase == null || context == null) {
            Logger.error(TAG, "jumpToVideo failed item is null ");
            return false;
        }
        Logger.debug(TAG, "ready to play item: " + videoBase);
        VodJumpParams vodJumpParams = VodPlayerPresenter.createVideoFromEpg(videoBase);
        if (vodJumpParams == null) {
            Logger.error(TAG, " vodPlayerData is null");
            return false;
        }
        vodJumpParams.setAutoPlay(true);
        vodJumpParams.setClearCache(false);
        Logger.debug(TAG, "JumpVodPlayer data : " + vodJumpParams.toString());
        // The caller's destoryBeforePlay flag is stored as fullPlay; next, previous and by-index
        // jumps all pass true.
        vodJumpParams.setFullPlay(destoryBeforePlay);

        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath()).putJumpObject(vodJumpParams).routeDirect();
        Logger.error(TAG, "jumpToVideo -> gotoDynamicPlayer !");
        return true;
    }


    public static boolean jumpToVideoByIndex(VodPlayerData playerData, int index, final Context context) {
        if (playerData == null) {
            Logger.error(TAG, "jumpToVideoByIndex Data failed playerData is null !!!");
            return false;
        }
        // Unlike next and previous, the lookup uses only the data type and the given index, not
        // the player order.
        final IVodEpgBaseItem videoBase = PlayingCache.Inst.getVideoByIndex(playerData.getVodJumpParams().getDataType(), index);
        return jumpToVideo(videoBase, context, true);
    }

    public static boolean jumpLastVideo(VodPlayerData currentData, Context context) {
        if (null == currentData) {
            Logger.error(TAG, "jumpLastVideo Data faild playerData is null !!!");
            return false;
        }
        // Mirrors jumpNextVideo: on the first episode a toast is shown and false is returned.
        if (PlayerUtils.isFirstPlay(currentData)) {
            PlayerUtils.showToast(context, "当前已经是第一集", 1);
            return false;
        }
        IVodEpgBaseItem videoBase = PlayingCache.Inst.getLastVideo(currentData.getVodJumpParams().getDataType(), currentData.getVodJumpParams().getPlayerOrder(),
                currentData.getVodJumpParams().getIndex());
        return jumpToVideo(videoBase, context, true);
    }

    /**
     * 动态跳转 片单或者其他
     */
    public static void jumpToVideoFromDynamic(VideoInfoRelatedPlayModel videoBase, Context context, boolean destoryBeforePlay, boolean autoPlay) {
        // This overload always routes to the VOD page, with params built by
        // createVideoFromItemData and so always carrying data type 1; it has no in-place switch
        // path.
        if (videoBase == null || context == null) {
            Logger.error(TAG, "jumpToVideo failed item is null ");
            return;
        }

        VodJumpParams vodJumpParams = createVideoFromItemData(videoBase);
        if (vodJumpParams == null) {
            Logger.error(TAG, "jumpNextVideo fail !!! vodJumpParams is null !");
            return;
        }
        vodJumpParams.setAutoPlay(autoPlay);
        vodJumpParams.setClearCache(false);

        Logger.error(TAG, "jumpToVideoFromDynamic !");
        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath()).putJumpObject(vodJumpParams).routeDirect();
    }

    public static void jumpToVideoFromDynamic(IVodEpgBaseItem videoBase, Context context, boolean destoryBeforePlay, boolean autoPlay, ISwitchVideoCallback switchVideoCallback) {
        if (videoBase == null || context == null) {
            Logger.error(TAG, "jumpToVideo failed item is null ");
            return;
        }

        VodJumpParams vodJumpParams = createVideoFromEpg(videoBase);
        if (vodJumpParams == null) {
            Logger.error(TAG, "jumpNextVideo fail !!! vodJumpParams is null !");
            return;
        }

        // beforeSwitchVideo fires before the branch below, so the callback is notified even when
        // the jump ends up going through the router.
        if (null != switchVideoCallback) {
            switchVideoCallback.beforeSwitchVideo();
        }
        vodJumpParams.setAutoPlay(autoPlay);
        vodJumpParams.setClearCache(false);
        //业务数据不一致且数据类型不为 2 时走路由跳转，否则直接切换
        if (!isSameCategory(videoBase, videoBase.getDataType()) && 2 != videoBase.getDataType()) {
            // Data types 13 and 14 are the only case here where clearCache is set true; every
            // other route keeps it false.
            if (videoBase.getDataType() == 13 || videoBase.getDataType() == 14) {
                vodJumpParams.setClearCache(true);
            }
            Logger.error(TAG, "jumpToVideoFromDynamic !");
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath()).putJumpObject(vodJumpParams).routeDirect();
        } else {
            // In-place path: fullPlay comes from destoryBeforePlay, and with a null callback
            // nothing happens after the params are built.
            vodJumpParams.setFullPlay(destoryBeforePlay);
            if (null != switchVideoCallback) {
                //不需要清空数据，进行播放
                switchVideoCallback.onSwitchVideo(vodJumpParams);
            }
        }
    }

    /**
     * 根据相关播放数据创建跳转参数
     */
    public static VodJumpParams createVideoFromItemData(VideoInfoRelatedPlayModel videoInfo) {
        Logger.debug(TAG, "createVideoFromItemData ");
        VodJumpParams vodJumpParams = new VodJumpParams();
        // Related-play items are always given data type 1; type, player order and index are left
        // unset, unlike createVideoFromEpg.
        vodJumpParams.setDataType(1);
        int clipId = PlayerUtils.getIntFormString(videoInfo.getClipId());
        int pllid = PlayerUtils.getIntFormString(videoInfo.getPlId());
        vodJumpParams.setClipId(clipId);
        vodJumpParams.setTitile(videoInfo.getTitle());
        vodJumpParams.setPartId((PlayerUtils.getIntFormString(videoInfo.getVideoId())));
        vodJumpParams.setPllid(pllid);

        // The current ids come from PlayingCache, so the change type describes the move from what
        // is playing now to the target.
        int curentClipId = PlayerUtils.getIntFormString(PlayingCache.Inst.getClipId());
        int curentPlId = PlayerUtils.getIntFormString(PlayingCache.Inst.getPlId());

        int change = getChange(curentClipId, curentPlId, clipId, pllid);
        Logger.debug(TAG, "getChange change = " + change + ", curentClipId = " + curentClipId + ", curentPlId = " + curentPlId + ", clipId = " + clipId + ", plId = " + pllid);
        vodJumpParams.setChange(change);
        return vodJumpParams;
    }

    /**
     * 动态 | 创建 片单 子合集  Item数据
     */
    public static VodJumpParams createVideoFromEpg(IVodEpgBaseItem videoInfo) {
        // Returns null for null input; every caller checks for it and logs instead of routing.
        if (null == videoInfo) {
            Logger.error(TAG, "createVideoFromEpg data is null");
            return null;
        }
        Logger.debug(TAG, "createVideoFromItemData ");
        VodJumpParams vodJumpParams = new VodJumpParams();
        vodJumpParams.setDataType(videoInfo.getDataType());
        int clipId = PlayerUtils.getIntFormString(videoInfo.getClipId());
        int pllid = PlayerUtils.getIntFormString(videoInfo.getPlId());
        vodJumpParams.setClipId(clipId);
        vodJumpParams.setType(videoInfo.getType());
        vodJumpParams.setTitile(videoInfo.getTitle());
        vodJumpParams.setPartId((PlayerUtils.getIntFormString(videoInfo.getVideoId())));
        vodJumpParams.setPllid(pllid);
        // jumpNextVideo and jumpLastVideo read player order and index back from VodJumpParams, so
        // both are copied over along with the ids.
        vodJumpParams.setPlayerOrder(videoInfo.getPlayerOrder());
        vodJumpParams.setIndex(videoInfo.getIndex());
        vodJumpParams.setDataType(videoInfo.getDataType());
        int curentClipId = PlayerUtils.getIntFormString(PlayingCache.Inst.getClipId());
        int curentPlId = PlayerUtils.getIntFormString(PlayingCache.Inst.getPlId());
        int change = getChange(curentClipId, curentPlId, clipId, pllid);
        Logger.debug(TAG, "getChange change = " + change + ", curentClipId = " + curentClipId + ", curentPlId = " + curentPlId + ", clipId = " + clipId + ", plId = "
                + pllid + ", dataypte = " + videoInfo.getDataType());
        vodJumpParams.setChange(change);
        return vodJumpParams;
    }

    /**
     * 比较当前与目标的 clip id / pl id，得出切换类型
     *
     * @param currentClipId 当前clip id
     * @param currentPlId   当前集合id
     * @param targetClipId  目标点播clipid
     * @param targetPlId    目标点播pllid
     */
    public static int getChange(int currentClipId, int currentPlId, int targetClipId, int targetPlId) {
        // Playlist ids take priority over clip ids. Example: current pl 5 and target pl 0 gives 6,
        // and equal positive pl ids give 1. With no positive pl id, current clip 10 and target
        // clip 10 give 3, while current clip -1 and target clip 8 (both pl -1) give 4.
        int change = 0;
        if (currentPlId > 0 || targetPlId > 0) {
            if (currentPlId != targetPlId) {
                change = 6;
            } else {
                change = 1;
            }
        } else if (currentClipId > 0 || targetClipId > 0) {
            // Reached only when neither playlist id is positive; both clip ids at zero or above
            // gives 3 or 7, and a negative clip id on one side gives 4.
            if (currentClipId >= 0 && targetClipId >= 0) {
                if (currentClipId == targetClipId) {
                    change = 3;
                } else {
                    change = 7;
                }
            } else {
                change = 4;
            }
        } else if (currentClipId < 0 && targetClipId < 0 && currentPlId < 0 && targetPlId < 0) {
            change = 5;
        }
        return change;
    }

    /**
     * 业务数据是否一致
     */
    public static boolean isSameCategory(IVodEpgBaseItem videoInfo, int dataType) {
        if (null == videoInfo) {
            return false;
        }
        // A data type of 1 is passed as the package-item flag, and the item is compared with
        // PlayingCache's current video info.
        boolean isPackageItem = dataType == 1;
        return PlayerUtils.isSameCategory(PlayingCache.Inst
                .getCurrentVideoInfo(), videoInfo, isPackageItem);
    }
}
