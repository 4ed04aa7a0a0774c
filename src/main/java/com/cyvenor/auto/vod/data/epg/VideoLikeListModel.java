/*
 * Holds the "guess you like" response for a video's detail view: server status fields plus a list
 * of VideoLikeItemModel. getDataList writes data type, player order, index and play index into
 * every item and hands them on as IVodEpgBaseItem. setDataList accepts only VideoLikeItemModel
 * entries. Helper getters join collection ids for a range of positions and derive rctype from the
 * first item when the server sent none.
 */
package com.cyvenor.auto.vod.data.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢(视频详情)Model
 */
public class VideoLikeListModel extends BaseEpgModel {

    public int err_code;
    public int code;
    public String ver;
    public String reqid;
    public String style;
    public String reqUrl;

    public String rctype;
    public List<VideoLikeItemModel> data;

    @Override
    public int getCode() {
        return code;
    }

    public String getCollectionIdByPos(int pos) {

        // A null list or a position outside 0..size-1 gives an empty string instead of throwing.
        if (data != null && pos >= 0 && data.size() > pos) {
            return String.valueOf(data.get(pos).getCollection_id());
        } else {
            return "";
        }

    }

    public List<VideoLikeItemModel> getData() {
        return data;
    }

    @Override
    public List<IVodEpgBaseItem> getDataList() {

        if (data == null) {
            return null;
        }

        List<IVodEpgBaseItem> list = new ArrayList<>();

        // Index comes from data.indexOf, the first match, so an item that appears twice gets the
        // earlier position both times.
        for (VideoLikeItemModel model : data) {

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

    public int getErr_code() {
        return err_code;
    }

    public String getRcdata(int from, int to) {

        StringBuilder builder = new StringBuilder();

        // Both ends are inclusive, and every index from from to to must lie inside the list.
        // Otherwise the result is an empty string. Example: collection ids 5, 8, 9, 12 with from 1
        // and to 2 give "8,9".
        if (data != null && from >= 0 && from <= to && data.size() > to) {

            while (from <= to) {
                builder.append(data.get(from).getCollection_id());
                builder.append(",");

                from++;
            }

            // Drops the trailing comma. The range check above ensures at least one id was appended.
            builder = builder.deleteCharAt(builder.lastIndexOf(","));

        }

        return builder.toString();
    }

    public String getRctype() {

        // Computed only once: the first call stores either the first item's rcType or "". A later
        // change to data never updates it, because "" is non-null.
        if (rctype == null) {

            if (data != null && data.size() > 0) {
                rctype = String.valueOf(data.get(0).getRcType());
            } else {
                rctype = "";
            }
        }

        return rctype;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public String getReqid() {
        return reqid;
    }

    public String getStyle() {
        return style;
    }

    public String getVer() {
        return ver;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<VideoLikeItemModel> data) {
        this.data = data;
    }

    @Override
    public void setDataList(List<IVodEpgBaseItem> videoLikeItemModels) {

        // Null or empty input, or input with no VideoLikeItemModel entries, leaves data as it was.
        if (videoLikeItemModels != null && videoLikeItemModels.size() > 0) {

            List<VideoLikeItemModel> list = new ArrayList<>();

            for (IVodEpgBaseItem iVodEpgBaseItem : videoLikeItemModels) {
                if (iVodEpgBaseItem != null) {
                    if (iVodEpgBaseItem instanceof VideoLikeItemModel) {
                        list.add((VideoLikeItemModel) iVodEpgBaseItem);
                    }
                }
            }

            if (list.size() > 0) {
                data = list;
            }

        }

    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("VideoLikeListModel[ hashCode: ");
        stringBuilder.append(hashCode());

        stringBuilder.append(", code: ");
        stringBuilder.append(code);

        stringBuilder.append(", ver: ");
        stringBuilder.append(ver);

        stringBuilder.append(", reqid: ");
        stringBuilder.append(reqid);

        stringBuilder.append(", style: ");
        stringBuilder.append(style);

        stringBuilder.append(", reqUrl: ");
        stringBuilder.append(reqUrl);

        stringBuilder.append(", data: ");
        // Only the first item is printed.
        if (data != null && data.size() > 0) {
            stringBuilder.append(data.get(0).toString());
        } else {
            stringBuilder.append("null");
        }

        return stringBuilder.toString();
    }

    @Override
    public int getPageNo() {
        // Always reports page 1; this list is not paged.
        return 1;
    }
}
