/*
 * Keeps one process-wide cache of paged EPG lists and serves requests from it or from a background
 * job. Entries are keyed by a string built from a vod id and a category data type. A load first
 * turns the start index into a 1-based page number. If that page is already cached, it returns the
 * slice from the EPGDataModel; otherwise it runs an EpgInfoJob, merges the result through
 * addDataToCache, and then hands the slice to the listener. Lookup helpers build the key from
 * PlayingCache's current vod id, and the refresh and remove methods drop the entries for a video's
 * categories.
 */
package com.cyvenor.auto.vod.player;

import android.support.annotation.NonNull;

import app.util3.UiHandler;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.EPGDataModel;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoInfoRelatedPlayModel;
import com.cyvenor.auto.vod.data.epg.VideoListDataModel;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.job.EpgInfoJob;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * epg数据缓存
 */
public enum VodEPGDataHelper {

    /**
     * A single enum constant, so every caller shares the same map of cached models.
     */
    INSTANCE;

    /**
     * Each job request asks for a page of this size, and page numbers come from dividing the start
     * index by it.
     */
    public final static int LOAD_PAGE_SIZE = 100;

    public static final String TAG = "VodEPGDataHelper";

    /**
     * A ConcurrentHashMap, so gets and puts need no outside locking, and iteration sees a weakly
     * consistent view.
     */
    public final Map<String, EPGDataModel> mData = new ConcurrentHashMap<>();

    /**
     * The first page for a key creates the model and uses the title. Later pages are merged only
     * if that page number is not loaded yet, so a repeated page is ignored but the existing model
     * is still returned. Returns null only for a null model.
     */
    public EPGDataModel addDataToCache(BaseEpgModel model, String key, String title) {
        if (model == null) {
            return null;
        }
        //join data
        EPGDataModel epgDataModel = mData.get(key);
        if (epgDataModel == null) {
            epgDataModel = new EPGDataModel(model, title);
            mData.put(key, epgDataModel);
        } else {
            if (!epgDataModel.isPageLoaded(model.getPageNo())) {
                epgDataModel.insertData(model);
            }
        }
        return epgDataModel;
    }

    /**
     * Drops the cached models of every video, not just the one playing.
     */
    public void clearCachedData() {
        if (mData != null) {
            mData.clear();
        }
        Logger.info(TAG, "clearCachedData");
    }

    /**
     * 从所有缓存数据中查找指定id影片。
     *
     * @param partId 影片ID
     */
    public IVodEpgBaseItem findItemFromCache(@NonNull String partId) {
        if (mData == null) {
            return null;
        }
        // Returns the first match in map iteration order, which is unspecified, so if the same
        // part id sits in several models, which one is returned is not fixed.
        for (Map.Entry<String, EPGDataModel> entry : mData.entrySet()) {
            EPGDataModel epgDataModel = entry.getValue();
            String key = entry.getKey();
            if (epgDataModel != null && key != null) {
                IVodEpgBaseItem item = epgDataModel.findItemWithPartId(partId);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Keeps only models whose key starts with the playing vod id and skips empty ones. Returns an
     * empty list, never null, when no vod id is set or nothing matches.
     */
    @NonNull
    public List<EPGDataModel> getAllModelSorted() {
        ArrayList<EPGDataModel> models = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            String vodId = PlayingCache.Inst.getVodId();
            for (Map.Entry<String, EPGDataModel> entry : mData.entrySet()) {
                String key = entry.getKey();
                // An empty current vod id makes every entry be skipped.
                if (key == null || !StringUtils2.isNotEmpty(vodId) || !key.startsWith(vodId)) {
                    continue;
                }
                EPGDataModel value = entry.getValue();
                if (value == null || value.getTotalSize() == 0) {
                    Logger.info(TAG, "getAllModelSorted skipped null item:" + value);
                } else {
                    models.add(value);
                }
            }
        }
        Collections.sort(models, new Comparator<EPGDataModel>() {
            @Override
            public int compare(EPGDataModel o1, EPGDataModel o2) {
                if (o1 == null || o2 == null) {
                    return o1 != null ? 1 : -1;
                }
                // Subtraction order: play order 1 against 3 gives -2, so the lower play order
                // comes first.
                return o1.getPlayOrder() - o2.getPlayOrder();
            }
        });
        return models;
    }

    /**
     * Looks up only under the playing vod id; returns null when that category is not cached.
     */
    public EPGDataModel getEPGDataModel(int dataType) {
        return mData.get(PlayerUtils.getEPGKey(PlayingCache.Inst.getVodId(), dataType));
    }

    public BaseEpgModel getEpgModel(int dataType) {
        EPGDataModel model = mData.get(PlayerUtils.getEPGKey(PlayingCache.Inst.getVodId(), dataType));
        if (model != null) {
            return model.getBaseEpgModel();
        }
        return null;
    }

    /**
     * Related-play data is read only when the cached base model is a VideoListModel; any other
     * model type, or no cache entry, yields null.
     */
    public VideoInfoRelatedPlayModel getRelatedPlayModel(int dataType) {
        BaseEpgModel model = getEpgModel(dataType);
        VideoListDataModel data = model instanceof VideoListModel ? ((VideoListModel) model).getData() : null;
        return data != null ? data.getRelatedPlay() : null;
    }

    /**
     * Builds a list item from the related-play model. pageCnt is stored 1-based, so pageCnt 0
     * gives play index 1, while posCnt is stored unchanged as the player order.
     */
    public VideoListItemModel getVideoListItemByRelatedPlayModel(int pageCnt, int posCnt, int dataType) {
        VideoInfoRelatedPlayModel model = getRelatedPlayModel(dataType);
        if (model == null) {
            return null;
        }
        VideoListItemModel itemModel = new VideoListItemModel();
        itemModel.setDataType(dataType);
        itemModel.setPlayIndex(pageCnt + 1);
        itemModel.setPlayerOrder(posCnt);


        // Each id goes through getIntFormString and is written back as a string, so the item holds
        // the parsed value, not the raw text.
        int videoId = PlayerUtils.getIntFormString(model.getVideoId());
        int plId = PlayerUtils.getIntFormString(model.getPlId());
        int clipId = PlayerUtils.getIntFormString(model.getClipId());
        Logger.info(TAG, "getRelateVideo playIndex = " + pageCnt + ", playerOrder = " + posCnt
                + ", videoId = " + videoId
                + ", plId = " + plId
                + ", clId = " + clipId);
        itemModel.setVideoId("" + videoId);
        itemModel.setPlId("" + plId);
        itemModel.setClipId("" + clipId);
        PlayerUtils.getType(videoId, plId, clipId);
        itemModel.setType(8);
        itemModel.setCornerLabelStyle(model.getCornerLabelStyle());
        itemModel.setImage(model.getImgurl());
        itemModel.setName(model.getName());
        itemModel.setDesc(model.getDesc());

        return itemModel;
    }


    /**
     * 加载EPG数据
     *
     * @param start     : 开始的序号, 从 0 开始
     * @param size      : 请求的数量, 最大值为LOAD_PAGE_SIZE.
     */
    public void loadEPGData(final VideoInfoDataModel videoInfo, final VideoInfoCategoryModel category,
                            final int start, final int size, final boolean forcedReqData,
                            final IVodEPGDataListener listener) {
        // With a missing argument the method returns without ever calling the listener.
        if (videoInfo == null || category == null || listener == null) {
            Logger.warning(TAG, "loadEPGData error argument.");
            return;
        }
        final String title = category.getTitle();
        // An oversized size is only logged: the job still fetches LOAD_PAGE_SIZE items, and
        // getItems is still asked for the full size.
        if (size > LOAD_PAGE_SIZE) {
            Logger.warning(TAG, "loadSize must not big than " + LOAD_PAGE_SIZE);
        }
        // The division is integer division done before ceil, so start 0 to 99 gives page 1, and
        // start 150 gives 150 / 100 = 1, so page 2.
        final int pageNum = (int) Math.ceil(start / LOAD_PAGE_SIZE) + 1;
        final String key = PlayerUtils.getEPGKey(videoInfo.getVodId(), category.getDataType());
        EPGDataModel epgModel = mData.get(key);
        //有可能是在分集快切换回当前片，数据仍可能使用的是以前请求的
        if (epgModel == null && PlayerUtils.isSameCategory(PlayingCache.Inst.getCurrentVideoInfo(), videoInfo)) {
            // If the requested video shares its category with the playing one, the list cached
            // under the playing vod id is reused instead of fetching again.
            epgModel = mData.get(PlayerUtils.getEPGKey(PlayingCache.Inst.getVodId(), category.getDataType()));
            Logger.info(TAG, "find next epg data from last cache:" + category.getTitle());
        }
        if (epgModel != null) {

///////////////////////////////如果epg已经缓存，就使用缓存,扩展
            EPGDataModel dataModel = epgModel;
            // Only a loaded page counts as a hit; otherwise the job fetches it even when other
            // pages of the same model are cached.
            if (dataModel != null && dataModel.isPageLoaded(pageNum)) {
                final List<IVodEpgBaseItem> list = dataModel.getItems(start, size);
                Logger.info(TAG, "load data from cache:" + title);
                Logger.info(TAG, "find epg data from cache:" + videoInfo.getClipName() + ":" + category.getTitle());
                // A cache hit is posted to the main thread, so the listener runs there and not
                // inside this call.
                UiHandler.MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataLoaded(list);
                    }
                });
                return;
            }
        }
        Logger.debug(TAG, "loadEPGData pageNumb:" + pageNum + ",key:" + key);
        // Fetches page pageNum with LOAD_PAGE_SIZE items. The result is stored under the requested
        // video's key, even when the cache check above used the fallback key.
        new EpgInfoJob(videoInfo, category, new JobListener<Job<VideoInfoCategoryModel, BaseEpgModel>>() {
            @Override
            public void onJobDone(Job<VideoInfoCategoryModel, BaseEpgModel> job) {
                // Only job state 2 with a non-empty data list is cached; every other outcome falls
                // through to the empty-list reply.
                if (job.getState() == 2) {
                    BaseEpgModel model = job.getResult();
                    if (model != null && model.getDataList() != null && model.getDataList().size() > 0) {
                        // The title, made of the clip name followed by the category title, is used
                        // only when this creates a new model.
                        EPGDataModel epgModel = addDataToCache(model, key, (videoInfo.getClipName() + category.getTitle()));
                        if (epgModel != null) {
                            Logger.info(TAG, "loadEPGData:" + epgModel.getTitle() + ",pageNumb:" + pageNum + ",key:" + key + " success.");
                            listener.onDataLoaded(epgModel.getItems(start, size));
                        }
                        return;
                    }
                }
                Logger.error(TAG, "loadEPGData pageNumb:" + pageNum + ",key:" + key + " failed.");
                // Failure delivers an empty list rather than null, so listeners can iterate the
                // result without a null check.
                listener.onDataLoaded(new ArrayList<IVodEpgBaseItem>());
            }
        }, pageNum, LOAD_PAGE_SIZE).run();
    }

    /**
     * 视频切换之后，进行本地EPG缓存的内存释放
     */
    public void refreshEpgModels(@NonNull VideoInfoDataModel lastModel,
                                 @NonNull VideoInfoDataModel currentModel,
                                 final boolean isSamePage) {
        Logger.info(TAG, "refreshEpgModels, isSamePage:" + isSamePage + " ,isSameCategory:" + PlayerUtils.isSameCategory(lastModel, currentModel));

        //同正片且不同分页的分片集
        if (!PlayerUtils.isSameCategory(lastModel, currentModel) && isSamePage) {
            // The previous video's entries are removed only when its category differs from the new
            // one and isSamePage is true. In the same-category case they stay, so the fallback in
            // loadEPGData can reuse them.
            String vodId = lastModel.getVodId();
            if (lastModel.getCategoryList() != null) {
                for (VideoInfoCategoryModel category : lastModel.getCategoryList()) {
                    String epgKey = PlayerUtils.getEPGKey(vodId, category.getDataType());
                    mData.remove(epgKey);
                }
            }
        }
        Logger.info(TAG, "refreshEpgModels used cached data:" + mData);
    }

    /**
     * 播放切换分集时，移除该影片所有分类的缓存数据
     */
    public void removeVideoCache(@NonNull VideoInfoDataModel currentModel) {
        // Removes one key per category; categories with the same data type map to the same key,
        // and a null category list removes nothing.
        if (currentModel.getCategoryList() != null) {
            for (final VideoInfoCategoryModel category : currentModel.getCategoryList()) {
                int dataType = category.getDataType();
                String epgKey = PlayerUtils.getEPGKey(currentModel.getVodId(), dataType);
                mData.remove(epgKey);
            }
        }
        Logger.debug(TAG, "clearCacheWithVideo, remain data:" + mData);
    }

    /**
     *	加载EPG数据
     * @param dataType 目录类型
     * @param start 开始的序号
     * @param isForward true:向前加载，否则向后加载
     * @param listener 加载结果处理
     */

    public void loadEPGData(int dataType, int start, boolean isForward,@NonNull final IVodEPGDataListener listener) {
        // The category is taken from the playing video by matching data type, and the first match
        // wins. With no match the method returns and the listener is never called.
        VideoInfoDataModel videoInfo = PlayingCache.Inst.getCurrentVideoInfo();
        VideoInfoCategoryModel category = null;
        if (videoInfo != null && videoInfo.getCategoryList() != null) {
            for (VideoInfoCategoryModel model : videoInfo.getCategoryList()) {
                if (model.getDataType() == dataType) {
                    category = model;
                    break;
                }
            }
        }
        if (category == null) {
            Logger.warning(TAG, "loadEPGData but data is incorrect.");
            return;
        }
        // Backward loads step back one page size, clamped at 0: start 150 becomes 50, and start 30
        // becomes 0.
        if (!isForward) {
            start = start - LOAD_PAGE_SIZE;
            if (start < 0) {
                start = 0;
            }
        }
        // Always requests a full page and passes false for forcedReqData.
        loadEPGData(videoInfo, category, start, LOAD_PAGE_SIZE, false, listener);
    }

    /**
     * EPG数据加载监听
     */
    public interface IVodEPGDataListener {
        /**
         * Receives the items for the requested range, or an empty list when the fetch failed.
         */
        void onDataLoaded(List<IVodEpgBaseItem> list);
    }
}
