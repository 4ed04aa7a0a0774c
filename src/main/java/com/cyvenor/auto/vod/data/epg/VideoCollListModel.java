/*
 * Holds a video collection list with a sequence id and a list of collection items, and adapts that
 * list to the generic IVodEpgBaseItem form that BaseEpgModel works with. getDataList writes this
 * model's data type and player order into every item, plus its position in the list. It then
 * returns the items as a new list. setDataList goes the other way and keeps only the
 * VideoCollItemModel entries.
 */
package com.cyvenor.auto.vod.data.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频合集列表模型
 */
public class VideoCollListModel extends BaseEpgModel {

    public String seqid;
    public List<VideoCollItemModel> data;

    public List<VideoCollItemModel> getData() {
        return data;
    }

    @Override
    public List<IVodEpgBaseItem> getDataList() {
        // A null list gives null rather than an empty list, so callers must handle both null and
        // empty.
        if (data == null) {
            return null;
        }

        List<IVodEpgBaseItem> list = new ArrayList<>();

        // Index and play index both come from data.indexOf, which returns the first match, so an
        // item listed twice gets the earlier position both times.
        for (VideoCollItemModel model : data) {

            //设置dataType
            model.setDataType(getDataType());
            //设置instance
            model.setPlayerOrder(getPlayerOrder());
            //设置index
            model.setIndex(data.indexOf(model));
            //设置playIndex
            model.setPlayIndex(model.getIndex());
            list.add(model);

        }

        return list;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setData(List<VideoCollItemModel> data) {
        this.data = data;
    }

    @Override
    public void setDataList(List<IVodEpgBaseItem> videoCollItemModels) {

        // Null or empty input, or input with no VideoCollItemModel entries, leaves the current
        // data untouched rather than clearing it.
        if (videoCollItemModels != null && videoCollItemModels.size() > 0) {

            List<VideoCollItemModel> list = new ArrayList<>();

            for (IVodEpgBaseItem iVodEpgBaseItem : videoCollItemModels) {
                if (iVodEpgBaseItem != null) {
                    if (iVodEpgBaseItem instanceof VideoCollItemModel) {
                        list.add((VideoCollItemModel) iVodEpgBaseItem);
                    }
                }
            }

            if (list.size() > 0) {
                data = list;
            }
        }

    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("VideoCollListModel[ data :");

        if (data != null && data.size() > 0) {
            stringBuilder.append(data.get(0).toString());
        } else {
            stringBuilder.append("null");
        }

        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    @Override
    public int getPageNo() {
        // Always reports page 1; this list is not paged.
        return 1;
    }
}
