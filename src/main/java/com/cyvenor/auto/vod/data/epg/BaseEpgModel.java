/*
 * Abstract base for one page of EPG items: subclasses supply the item list and its page number,
 * and this class keeps the index, data type, show type, player order and sort direction.
 * EPGDataModel merges pages through getDataList and setDataList and sizes its slots from
 * getTotalSize.
 */
package com.cyvenor.auto.vod.data.epg;

import com.cyvenor.auto.vod.data.model.BaseModel;

import java.util.List;

public abstract class BaseEpgModel extends BaseModel {

    public boolean mIsSortAsc;
    /**
     * Index, data type, show type and player order stay at -1 until set.
     */
    public int mIndex = -1;
    public int mDataType = -1;
    public int mShowType = -1;
    public int mPlayerOrder = -1;

    public int getDataType() {
        return mDataType;
    }

    public abstract List<IVodEpgBaseItem> getDataList();

    public int getExtraCount() {
        return 0;
    }

    public int getIndex() {
        return mIndex;
    }

    public abstract int getPageNo();

    public int getPageSize() {
        List<IVodEpgBaseItem> videoSrcItemList = getDataList();
        if (videoSrcItemList != null) {
            return videoSrcItemList.size();
        }

        return 0;
    }

    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public int getShowType() {
        return mShowType;
    }

    /**
     * Defaults to the current page's size, so unless a subclass overrides it a model reports only
     * the items it holds, e.g. 20 for a 20-item page.
     */
    public int getTotalSize() {
        return getPageSize();
    }

    public boolean isSortAsc() {
        return mIsSortAsc;
    }

    public abstract void setDataList(List<IVodEpgBaseItem> dataList);

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setPlayerOrder(int playerOrder) {
        mPlayerOrder = playerOrder;
    }

    public void setShowType(int mShowType) {
        this.mShowType = mShowType;
    }

    public void setSortAsc(boolean sortAsc) {
        mIsSortAsc = sortAsc;
    }

    @Override
    public String toString() {
        return super.toString() + ", mIndex = " + mIndex + ", mDataType = " + mDataType;
    }
}
