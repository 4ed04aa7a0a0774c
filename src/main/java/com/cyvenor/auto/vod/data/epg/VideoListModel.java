/*
 * Wraps a paged video list response: a sequence id plus a VideoListDataModel. Paging queries such
 * as page number, page size, total and extra count pass through to data and return defaults when
 * data is null. Later pages can be merged in through appendVideoListDataModel, which adds rows and
 * takes the new page's counters. setDataListWhenPageLoad gives each incoming item a play index
 * that counts across all pages.
 */
package com.cyvenor.auto.vod.data.epg;

import app.util3.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoListModel extends BaseEpgModel {

    public static final String TAG = "VideoListModel";

    public String seqid;
    public VideoListDataModel data;

    /**
     * Gives the absolute position of the current page's first item: pageSize times (pageNo - 1).
     * Example: page size 20 on page 3 gives 40. A page number of 0 or less is logged and treated
     * as page 1, which gives 0.
     */
    private int getCurrentPageRealIndex() {
        int pageNo = getPageNo();

        if (pageNo <= 0) {
            Logger.error(TAG, "getPageNo failed:" + pageNo);
            pageNo = 1;
        }

        return getPageSize() * (pageNo - 1);
    }

    public void appendVideoListDataModel(VideoListDataModel videoListDataModel) {
        // Does nothing while data is null. Otherwise rows are appended, and all paging fields and
        // relatedPlay are replaced by those of the new page.
        if (data != null) {
            data.addRows(videoListDataModel.getRows());
            data.setExtraCount(videoListDataModel.getExtraCount());
            data.setPageSize(videoListDataModel.getPageSize());
            data.setRelatedPlay(videoListDataModel.getRelatedPlay());
            data.setTotalPage(videoListDataModel.getTotalPage());
            data.setTotal(videoListDataModel.getTotal());
            data.setPageNo(videoListDataModel.getPageNo());
        }
    }

    public VideoListDataModel getData() {
        return data;
    }

    @Override
    public List<IVodEpgBaseItem> getDataList() {

        // Returns a new list holding the same row objects. Unlike the other list models, it does
        // not write data type or index into them.
        if (data == null || data.getRows() == null) {
            return null;
        }

        List<IVodEpgBaseItem> list = new ArrayList<>();

        list.addAll(data.getRows());

        return list;
    }

    @Override
    public int getExtraCount() {
        return data != null ? data.getExtraCount() : 0;
    }

    @Override
    public int getPageNo() {
        // With no data, page 1 is assumed, so getCurrentPageRealIndex gives 0.
        return data != null ? data.getPageNo() : 1;
    }

    @Override
    public int getPageSize() {
        return data != null ? data.getPageSize() : 0;
    }

    public String getSeqid() {
        return seqid;
    }

    @Override
    public int getTotalSize() {
        return data != null ? data.getTotal() : 0;
    }

    public void setData(VideoListDataModel data) {
        this.data = data;
    }

    @Override
    public void setDataList(List<IVodEpgBaseItem> videoListItemModels) {

        // Replaces the rows outright. data must already be set when at least one
        // VideoListItemModel is present, because the rows are stored on it.
        if (videoListItemModels != null && videoListItemModels.size() > 0) {

            List<VideoListItemModel> list = new ArrayList<>();

            for (IVodEpgBaseItem iVodEpgBaseItem : videoListItemModels) {
                if (iVodEpgBaseItem != null) {
                    if (iVodEpgBaseItem instanceof VideoListItemModel) {
                        list.add((VideoListItemModel) iVodEpgBaseItem);
                    }
                }
            }

            if (list.size() > 0) {
                data.setRows(list);
            }
        }
    }

    /**
     * Like setDataList, but each kept item first receives data type, player order and an absolute
     * play index.
     */
    public void setDataListWhenPageLoad(List<IVodEpgBaseItem> videoListItemModels) {

        if (videoListItemModels != null && videoListItemModels.size() > 0) {

            List<VideoListItemModel> list = new ArrayList<>();

            for (IVodEpgBaseItem iVodEpgBaseItem : videoListItemModels) {
                if (iVodEpgBaseItem != null) {
                    if (iVodEpgBaseItem instanceof VideoListItemModel) {
                        VideoListItemModel item = (VideoListItemModel) iVodEpgBaseItem;

                        //设置dataType
                        item.setDataType(getDataType());
                        //设置instance
                        item.setPlayerOrder(getPlayerOrder());
                        //设置playIndex: 当前页起始位置 + 在本页列表中的位置
                        int playIndex = getCurrentPageRealIndex()
                                + videoListItemModels.indexOf(iVodEpgBaseItem);

                        item.setPlayIndex(playIndex);
                        list.add(item);
                    }
                }
            }

            if (list.size() > 0) {
                data.setRows(list);
            }
        }

    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("VideoListModel data: ");

        // A null data prints as an empty string after the label.
        stringBuilder.append(data == null ? "" : data.toString());

        return stringBuilder.toString();

    }

}
