/*
 * Holds one episode-picker entry of the settings menu. The base SettingItem takes the category
 * title as its name. This subclass adds the category and video-detail models, the data and show
 * types, an index, and list layout flags that callers set after construction. getPlayingItemIndex
 * picks the highlighted episode in three steps: it asks PlayingCache for the item playing under
 * this entry's data type, then derives a position from the two models, then falls back to zero.
 * updateVideoInfo replaces the detail model in place, so later calls to getPlayingItemIndex use
 * the new data.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.support.annotation.NonNull;

import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.utils.PlayerUtils;

/**
 * 剧集选集元素实体。
 */
public class EpisodeSettingItem extends SettingItem {


    /**
     * 要求展现元素属性，剧集分类数据。
     */
    public VideoInfoCategoryModel mVideoInfoCategoryModel;

    /**
     * 要求展现元素属性，视频详情数据。
     */
    public VideoInfoDataModel mVideoInfoModel;

    /**
     * 数据类型
     */
    public int mDataType;

    /**
     * 基础页面类型
     */
    public int mShowType;

    /**
     * 要求展现元素属性，数据的索引值
     */
    public int mIndex;

    /**
     * 列表行数
     */
    public int mRowNum = 1;

    /**
     * 列表式的格子大小
     */
    public int mRowSize = 10;

    /**
     * 是否打开推荐列表
     */
    public boolean mShowRecommend = false;

    /**
     * 是否是大窗口模式
     */
    public boolean mIsBigMode = false;

    /**
     * 是否需要定位到当前播放的条目
     */
    public boolean mNeedScrollToPlayingItem = false;

    /**
     * 构造体
     */
    public EpisodeSettingItem(@NonNull final VideoInfoCategoryModel videoInfoCategoryModel, final int settingItemType, final int index
            , @NonNull final VideoInfoDataModel videoInfoModel, final int dataType, final int showType, final int indexPosition) {
        // The category title becomes the name returned by getName. The category model must be
        // non-null because getTitle is called on it before any field is set.
        super(videoInfoCategoryModel.getTitle(), settingItemType, index);
        mVideoInfoCategoryModel = videoInfoCategoryModel;
        mVideoInfoModel = videoInfoModel;
        mDataType = dataType;
        mShowType = showType;
        // indexPosition is stored apart from the index passed to super, which SettingItem keeps as
        // its selected child position.
        mIndex = indexPosition;
    }

    public int getDataType() {
        return mDataType;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * @return 获取当前播发高亮时的索引位置
     */
    public int getPlayingItemIndex() {
        // Starts at -1 so that a step finding no position falls through to the next source.
        int playIndex = -1;
        IVodEpgBaseItem item = PlayingCache.Inst.getPlayingItem(getDataType());
        if (item != null) {
            playIndex = item.getPlayIndex();
        }
        // One is subtracted from getLocateIndex, so a result of 5 gives index 4 and a result of 0
        // gives -1, which the next check then clamps.
        if (playIndex < 0) {
            playIndex = PlayerUtils.getLocateIndex(mVideoInfoModel, mVideoInfoCategoryModel) - 1;
        }
        // Clamping to 0 means the method never returns a negative index, even when neither the
        // cache nor the models yield a position.
        if (playIndex < 0) {
            playIndex = 0;
        }
        return playIndex;
    }

    public int getRowSize() {
        return mRowSize;
    }

    public int getRowNum() {
        return mRowNum;
    }

    public int getShowType() {
        return mShowType;
    }

    public VideoInfoCategoryModel getVideoInfoCategoryModel() {
        return mVideoInfoCategoryModel;
    }

    public VideoInfoDataModel getVideoInfoModel() {
        return mVideoInfoModel;
    }

    public boolean isShowRecommend() {
        return mShowRecommend;
    }

    public boolean isBigMode() {
        return mIsBigMode;
    }

    public boolean isNeedScrollToPlayingItem() {
        return mNeedScrollToPlayingItem;
    }

    public void setRowSize(int rowSize) {
        mRowSize = rowSize;
    }

    public void setRowNum(int rowNum) {
        mRowNum = rowNum;
    }

    public void setShowRecommend(boolean showRecommend) {
        mShowRecommend = showRecommend;
    }

    public void setBigMode(boolean bigMode) {
        mIsBigMode = bigMode;
    }

    public void setNeedScrollToPlayingItem(boolean needScrollToPlayingItem) {
        mNeedScrollToPlayingItem = needScrollToPlayingItem;
    }

    /**
     * Only the detail model is replaced; the category model, the types, the index and the layout
     * flags stay as they were.
     */
    public void updateVideoInfo(VideoInfoDataModel videoInfoModel) {
        mVideoInfoModel = videoInfoModel;
    }

    @Override
    public String toString() {
        return "EpisodeSettingItem{" +
                ", mName=" + getName() +
                ", mDataType=" + mDataType +
                ", mRowNum=" + mRowNum +
                ", mRowSize=" + mRowSize +
                ", mIsBigMode=" + mIsBigMode +
                ", mShowType=" + mShowType +
                '}';
    }
}
