/*
 * Holds, in one enum instance, the playback state the player shares: the current video's
 * identifiers, the item being played, session UUIDs, the player mode and several flags.
 * initVideoInfo resets the identifiers, asks VodEPGDataHelper to refresh its models when the video
 * info changes, and looks up the playing item in the helper's cache. onCreate and onDestroy count
 * running activities and clear the state when the last one ends. Episode navigation
 * (getVideoByIndex, getNextVideo, getLastVideo) reads lists from the helper by data type and, when
 * the current list runs out, moves to a neighbouring module chosen by play order.
 */
package com.cyvenor.auto.vod.player;

import android.support.annotation.Nullable;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.EPGDataModel;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;

import java.util.List;
import java.util.UUID;

public enum PlayingCache {
    Inst;
    public static final String TAG = "PlayingCache";
    public static final int LAST_EPISODES_INDEX = -1; //代表了选集的最后一个

    /**
     * -1 means no playing item; initPlayingItem sets it from the item, and getPlayingItem(int)
     * only returns the item when the caller's type matches this value.
     */
    public int mDataType = -1;
    public String mPartId;
    public String mClipId;
    public String mPlId;
    public String mUUID;
    /**
     * Pending session id created by upLoadPreLoadUUID; onPreLoadStartPlay moves it into mUUID and
     * clears it.
     */
    public String mPreLoadUUID;
    public boolean mChangedBitStream = false;
    public boolean mIsFromOut;
    public boolean mIsChangeAv = false;//是否自动切换音视频链
    public boolean mIsSmoothSwitch = false;//是否新老AV链平滑切换
    @DynamicState
    public int mCurPlayerState = 101;

    /**
     * 试看状态
     */
    public boolean isTrySee;

    public IVodEpgBaseItem mPlayingItem; //当前正在播的东西

    /**
     * Raised by onCreate and lowered by onDestroy; shared state is wiped only when it drops to
     * zero or below.
     */
    public int mRunningActivityCount = 0;
    /**
     * 0 means no page recorded yet; initVideoInfo treats that as the same page when deciding how
     * to refresh the models.
     */
    public int mCurrentPageId;
    public VideoInfoDataModel mCurrentVideoInfo;

    public String historyPositionData;//播放历史记录播放时间的格式化后的数据，eg：上次观看｜1分钟前

    public VodEPGDataHelper mDataHelper = VodEPGDataHelper.INSTANCE;

    public String getHistoryPositionData() {
        return historyPositionData;
    }

    public void setHistoryPositionData(String historyPositionData) {
        this.historyPositionData = historyPositionData;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void onCreate() {
        mRunningActivityCount++;
    }

    public void onDestroy() {
        // With two activities open, the first onDestroy leaves the count at 1 and returns early,
        // so the cache survives until the second one finishes.
        mRunningActivityCount--;
        if (mRunningActivityCount > 0) {
            return;
        }
        reset();
        mCurrentVideoInfo = null;
        VodEPGDataHelper.INSTANCE.clearCachedData();
        mCurrentPageId = 0;
    }

    public void initVideoInfo(VideoInfoDataModel videoInfo, int pageId) {
        // Reset runs before the null check, so a null videoInfo still clears the identifiers and
        // playing item but keeps the previous mCurrentVideoInfo and page id.
        reset();
        if (videoInfo == null) {
            return;
        }
        // For example, stored page 0 or 5 with incoming page 5 gives true; stored 5 with incoming
        // 7 gives false.
        boolean isSame = mCurrentPageId == 0 || pageId == mCurrentPageId;
        // The helper is refreshed only when an earlier, different info object exists; the first
        // call, or passing the same object again, skips it.
        if (mCurrentVideoInfo != videoInfo && mCurrentVideoInfo != null) {
            mDataHelper.refreshEpgModels(mCurrentVideoInfo, videoInfo, isSame);
        }
        mCurrentPageId = pageId;
        mCurrentVideoInfo = videoInfo;
        mPartId = mCurrentVideoInfo.getVideoId();
        mClipId = mCurrentVideoInfo.getClipId();
        mPlId = mCurrentVideoInfo.getPlId();
        // If the cache has no item for this part id, initPlayingItem returns early and
        // mPlayingItem stays null from reset.
        initPlayingItem(mDataHelper.findItemFromCache(mPartId));
    }

    public void initPlayingItem(@Nullable IVodEpgBaseItem item) {
        if (item == null) {
            return;
        }
        Logger.i(TAG, "initPlayingItem:" + item);
        mDataType = item.getDataType();
        mPlayingItem = item;
    }

    /**
     * Clears only what identifies the current item; UUIDs, page id, video info, player state and
     * the other flags are left as they are.
     */
    public void reset() {
        Logger.i(TAG, "reset");
        mDataType = -1;
        mPartId = null;
        mClipId = null;
        mPlId = null;
        mPlayingItem = null;
        mChangedBitStream = false;
    }

    public int getPlayingItemDataType() {
        return mDataType;
    }

    public IVodEpgBaseItem getPlayingItem() {
        return mPlayingItem;
    }

    /**
     * 返回指定dataType的PlayItem(CarPlayItem在不同的列表中,播放记录实际有所区别,因此返回时需判断当前类型)
     *
     * @param dataType 实际播放类型
     */
    public IVodEpgBaseItem getPlayingItem(int dataType) {
        if (dataType == mDataType) {
            return mPlayingItem;
        }
        return null;
    }

    public IVodEpgBaseItem getVideoByIndex(int dataType, int index) {
        Logger.d(TAG, "getVideoByIndex dataType = " + dataType + ", index = " + index);
        // The playing item's own data type wins over the caller's value, so the index is looked up
        // in the list that item came from.
        if (mPlayingItem != null) {
            dataType = mPlayingItem.getDataType();
        }
        if (dataType < 0) { //预覆盖，切剧集列表数据未加载到时候 强制加载正片
            dataType = 1;
        }
        BaseEpgModel model = mDataHelper.getEpgModel(dataType);
        // index is 1-based: 3 maps to list position 2, -1 means the last item, and 0 or anything
        // below -1 is rejected.
        if (index == LAST_EPISODES_INDEX) {
            return getLastItemData(model);
        }
        if (index > 0) {
            return getItemDataByRealIndex(model, index -1);
        }
        Logger.w(TAG, "getVideoByIndex index < 0 ");
        return null;
    }

    /**
     * 获取下一个节目
     * 1. 先在当前dataType的模块中寻找playIndex的下一条
     * 2. 若找不到，则去playerOrder更大的下一个模块取第一条
     *
     * @param dataType
     * @param playerOrder 当前模块的播放顺序
     * @param playIndex 要匹配的集数
     */
    public IVodEpgBaseItem getNextVideo(int dataType, int playerOrder, int playIndex) {
        Logger.d(TAG, "getNextVideo dataType = " + dataType + ", playerOrder = " + playerOrder + ", playIndex = " + playIndex);
        // 获取当前播放信息
        if (playerOrder <= 0 && mPlayingItem != null) {
            playerOrder = mPlayingItem.getPlayerOrder();
            dataType = mPlayingItem.getDataType();
            Logger.d(TAG, "mPlayingItem.dataType = " + mPlayingItem.getDataType() + ", mPlayingItem.playerOrder = " + mPlayingItem.getPlayerOrder() + ", mPlayingItem.getPlayIndex = " + mPlayingItem.getPlayIndex());
            playIndex = mPlayingItem.getPlayIndex();
        }
        Logger.d(TAG, "after fix dataType = " + dataType + ", playerOrder = " + playerOrder + ", index = " + playIndex);
        if (playerOrder <= 0) {
            // 没有有效的播放顺序，默认为1
            playerOrder = 1;
        }
        // A separate copy is kept so the negative dataType still reaches the 1-or-3 check below
        // while the lookup uses list 1.
        int modelDataType = dataType;
        if (modelDataType < 0) {
            // 特殊情况，剧集列表没加载，默认继续找正片
            modelDataType = 1;
        }
        IVodEpgBaseItem relateItem = null;
        BaseEpgModel model = mDataHelper.getEpgModel(modelDataType);
        if (model != null) {
            // 若dataType为1或3且当前已是列表最后一条，则尝试寻找关联的视频
            if ((dataType == 3 || dataType == 1)
                    && model.getDataList() != null
                    && model.getDataList().size() > 0) {
                IVodEpgBaseItem lastItem = model.getDataList().get(model.getDataList().size() - 1);
                if (lastItem != null && lastItem.getPlayIndex() == playIndex && model instanceof VideoListModel) {
                    relateItem = getRelateVideo((VideoListModel) model, playIndex, playerOrder, dataType);
                    if (relateItem != null) {
                        return relateItem;
                    }
                }
            }
            // If playIndex is not found the position is -1, so -1 + 1 = 0 and the first item of
            // the list is returned; when playIndex is last, the position past the end yields null
            // and the search moves on.
            IVodEpgBaseItem item = getItemDataByRealIndex(model, getRealIndexByPlayIndex(model, playIndex) + 1);
            if (item != null) {
                Logger.d(TAG, "find next item : " + item.toString());
                return item;
            }
        }
        // 下一个模块取第一条
        model = getNextModelData(playerOrder);
        if (model != null) {
            IVodEpgBaseItem item = getItemDataByRealIndex(model, 0);
            if (item != null) {
                Logger.d(TAG, "find next item : " + item.toString());
                return item;
            }
        }
        return null;
    }


    public IVodEpgBaseItem getLastVideo(int dataType, int playerOrder, int playIndex) {
        Logger.d(TAG, "getLastVideo dataType = " + dataType + ", playIndex = " + playIndex + ", playerOrder = " + playerOrder);
        // 获取当前播放信息
        if (mPlayingItem != null) {
            dataType = mPlayingItem.getDataType();
            playerOrder = mPlayingItem.getPlayerOrder();
            playIndex = mPlayingItem.getPlayIndex();
        }
        Logger.d(TAG, "getLastVideo after fix index = " + playIndex + ", dataType = " + dataType);
        if (playIndex < 0) {
            //没匹配上有效的集数
            return null;
        }
        if (dataType < 0) {
            // 特殊情况，剧集列表没加载，默认继续找正片
            dataType = 1;
        }
        // 先在当前模块里取上一条，取不到再到上一个模块取最后一条
        BaseEpgModel model = mDataHelper.getEpgModel(dataType);
        // When playIndex is not in the list this is -1, and the resulting position -2 is treated
        // as the first entry by getItemDataByRealIndex.
        int realIndex = getRealIndexByPlayIndex(model, playIndex);
        // When the current item is first in its list, no item is taken from this list, so the
        // search falls back to the previous module.
        IVodEpgBaseItem item = realIndex == 0 ? null : getItemDataByRealIndex(model, realIndex - 1);
        if (item == null) {
            // Falls back to the last item of the module that precedes the current play order.
            model = getLastModelData(playerOrder);
            if (model != null) {
                item = getLastItemData(model);
            }
        }
        return item;
    }



    public boolean isFromOut() {
        return mIsFromOut;
    }

    public void setFromOut(boolean mIsFromOut) {
        this.mIsFromOut = mIsFromOut;
    }

    public void upLoadPreLoadUUID() {
        // Prepares an id for a preloaded item without disturbing the id of what is playing now.
        mPreLoadUUID = UUID.randomUUID().toString();
    }

    public void updateUUID() {
        mUUID = UUID.randomUUID().toString();
    }

    public void onPreLoadStartPlay() {
        // If no preload id was prepared, the current id becomes null here.
        mUUID = mPreLoadUUID;
        mPreLoadUUID = null;
        Logger.d(TAG, "update uuid :" + mUUID);
    }

    public String getUUID() {
        return mUUID;
    }

    public String getPreLoadUUID() {
        return mPreLoadUUID;
    }

    public String getVodId() {
        // The clip id is preferred; the part id is returned only when the clip id is empty.
        if (StringUtils2.isEmpty(mClipId)) {
            return mPartId;
        }
        return mClipId;
    }

    public String getPartId() {
        return mPartId;
    }

    public String getClipId() {
        return mClipId;
    }

    public String getPlId() {
        return mPlId;
    }

    public void setChangedBitStream(boolean changedBitStream) {
        this.mChangedBitStream = changedBitStream;
    }

    public boolean isChangedBitStream() {
        return mChangedBitStream;
    }

    public VideoInfoDataModel getCurrentVideoInfo() {
        return mCurrentVideoInfo;
    }

    public void setCurPlayerState(@DynamicState int curPlayerState) {
        this.mCurPlayerState = curPlayerState;
    }

    public int getCurPlayerState() {
        return mCurPlayerState;
    }

    public boolean isDriveMode() {
        return mCurPlayerState == 106;
    }

    public boolean isAudioMode() {
        // True for either of the two states that isDriveMode and isDriveFloatMode check
        // separately.
        return mCurPlayerState == 106 || mCurPlayerState == 107;
    }

    public boolean isDriveFloatMode() {
        return mCurPlayerState == 107;
    }

    public boolean isChangeAv() {
        return mIsChangeAv;
    }

    public void setIsChangeAv(boolean isChangeAv) {
        this.mIsChangeAv = isChangeAv;
    }

    public boolean isSmoothSwitch() {
        return mIsSmoothSwitch;
    }

    public void setSmoothSwitch(boolean smoothSwitch) {
        this.mIsSmoothSwitch = smoothSwitch;
    }

    /**
     * 按列表下标取数据，负数下标取第一条
     *
     * @param model
     * @param index
     */
    private IVodEpgBaseItem getItemDataByRealIndex(BaseEpgModel model, int index) {
        if (model == null) {
            return null;
        }
        List<IVodEpgBaseItem> itemList = model.getDataList();
        Logger.d(TAG, " getItemDataByRealIndex model.dataType = " + model.getDataType() + ", index = " + index + "itemList = " + (itemList != null ? itemList.size() : 0));
        // Any index below the list size is accepted; for a non-empty list a negative index is read
        // as position 0, and an index at or past the end returns null.
        if (itemList != null && index < itemList.size()) {
            return itemList.get(index >= 0 ? index : 0);
        }
        return null;
    }

    private IVodEpgBaseItem getLastItemData(BaseEpgModel model) {
        if (model == null) {
            return null;
        }
        List<IVodEpgBaseItem> itemList = model.getDataList();
        Logger.d(TAG, " getLastItemData model.dataType = " + model.getDataType() + "itemList = " + (itemList != null ? itemList.size() : 0));
        if (itemList != null && itemList.size() > 0) {
            return itemList.get(itemList.size() - 1);
        }
        return null;
    }


    /**
     * Linear search returning the position of the first entry whose play index matches, or -1 when
     * the model or list is missing or nothing matches.
     */
    public int getRealIndexByPlayIndex(BaseEpgModel model, int playIndex) {
        if (model == null) {
            return -1;
        }
        List<IVodEpgBaseItem> itemList = model.getDataList();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0, size = itemList.size(); i < size; i++) {
                IVodEpgBaseItem item = itemList.get(i);
                if (item != null && item.getPlayIndex() == playIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    private IVodEpgBaseItem getRelateVideo(VideoListModel model, int episode, int index, int dataType) {
        // 获取关联视频
        return null;
    }

    /**
     * 按播放顺序获取下一个模块：返回第一个playOrder比当前大的模块，若都找不到，则取第一个
     *
     * @param playerOrder
     */
    private BaseEpgModel getNextModelData(int playerOrder) {
        Logger.d(TAG, "getNextModelData playerOrder = " + playerOrder);
        // Walks the models in the order the helper returns them; with orders 1, 2, 3 and current
        // order 2 the model with order 3 is chosen.
        List<EPGDataModel> modelList = mDataHelper.getAllModelSorted();
        if (modelList.size() == 0) {
            return null;
        }
        for(EPGDataModel _model : modelList){
            Logger.d(TAG, "getNextModelData model playerOrder = " + _model.getPlayOrder());
            if(playerOrder < _model.getPlayOrder() &&  _model.getBaseEpgModel() != null ){ //找到正好比当前playerOrder大的
                return _model.getBaseEpgModel();
            }
        }
        //如果都没找到就返回第一个
        return modelList.get(0).getBaseEpgModel();
    }

    //从后往前找第一个playOrder比当前小的模块
    private BaseEpgModel getLastModelData(int curPlayerOrder) {
        Logger.d(TAG, " getLastModelData playerOrder = " + curPlayerOrder);
        List<EPGDataModel> modelList = mDataHelper.getAllModelSorted();
        if (modelList.size() == 0) {
            return null;
        }
        // Scans from the end so the nearest earlier module is found: with orders 1, 2, 3 and
        // current 3, order 2 is returned.
        for(int i = modelList.size() - 1; i >= 0; i--){
            EPGDataModel _model = modelList.get(i);
            if(_model != null && _model.getBaseEpgModel() != null) {
                Logger.d(TAG, " checke playerOrder = " + _model.getPlayOrder());
                if (_model.getPlayOrder() < curPlayerOrder && _model.getBaseEpgModel() != null) {
                    return _model.getBaseEpgModel();
                }
            }
        }
        //如果都没找到就返回第一个
        return modelList.get(0).getBaseEpgModel();
    }

    /**
     * Gives callers outside this class the helper's list for a data type without exposing the
     * lookup details.
     */
    public BaseEpgModel getEpgVideoList(int dataType) {
        if (mDataHelper == null) {
            return null;
        }
        return mDataHelper.getEpgModel(dataType);
    }
}
