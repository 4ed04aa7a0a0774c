/*
 * Wraps related-video recommendations as a list of VideoListItemModel with a seqid, and getPageNo
 * always reports page 1. getDataList stamps each item with this model's data type, player order
 * and position before returning them in a new list. setDataList keeps only VideoListItemModel
 * entries.
 */
package com.cyvenor.auto.vod.data.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关信息推荐
 */

public class VideoRelativeModel extends BaseEpgModel {
    public List<VideoListItemModel> data;
    public String seqid;

    public VideoRelativeModel() {
    }


    public List<VideoListItemModel> getData() {
        return data;
    }

    @Override
    public List<IVodEpgBaseItem> getDataList() {
        // A null data gives null back; the playlist model gives an empty list.
        if (data == null) return null;
        List<IVodEpgBaseItem> temp = new ArrayList<>();
        for (VideoListItemModel model : data) {
            // set main type
            model.setDataType(getDataType());
            model.setPlayerOrder(getPlayerOrder());
            // indexOf searches by equals, so an item present twice takes its first position both
            // times.
            model.setIndex(data.indexOf(model));
            model.setPlayIndex(model.getIndex());
            temp.add(model);
        }
        return temp;
    }

    public String getSeqid() {
        return seqid;
    }

    @Override
    public int getPageNo() {
        return 1;
    }

    public void setData(List<VideoListItemModel> data) {
        this.data = data;
    }

    @Override
    public void setDataList(List<IVodEpgBaseItem> dataList) {
        // A null or empty input, or one with no VideoListItemModel, leaves the previous data
        // unchanged, unlike the playlist model, which clears it.
        if (dataList != null && dataList.size() > 0) {
            List<VideoListItemModel> subList = new ArrayList<>();
            for (IVodEpgBaseItem model : dataList) {
                if (model != null && model instanceof VideoListItemModel) {
                    subList.add((VideoListItemModel) model);
                }
            }
            if (subList.size() > 0) {
                data = subList;
            }
        }
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }


    @Override
    public String toString() {
        // Shows only the first item.
        return "VideoRelativeModel[ data: " + (data != null && data.size() > 0 ? data.get(0).toString() : "null");
    }
}
