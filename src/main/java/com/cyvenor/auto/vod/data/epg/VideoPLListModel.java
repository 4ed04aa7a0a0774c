/*
 * Wraps a playlist response: a list of VideoPLItemModel plus code, msg and seqid, exposed through
 * the BaseEpgModel list accessors. Reading or replacing the list stamps each item with this
 * model's data type, player order and position, and getPageNo always reports page 1.
 */
package com.cyvenor.auto.vod.data.epg;

import java.util.ArrayList;
import java.util.List;

public class VideoPLListModel extends BaseEpgModel {

    public static final String TAG = "VideoPLListModel";

    public List<VideoPLItemModel> data;
    public int code;
    public String msg;
    public String seqid;

    public VideoPLListModel() {
    }


    public List<VideoPLItemModel> getData() {
        return data;
    }

    @Override
    public List<IVodEpgBaseItem> getDataList() {
        // If data is null, this check is skipped and an empty list is returned below.
        if (data != null) {
            // Each read rewrites the items in place. indexOf is a linear search by equals, so the
            // loop is quadratic and an instance listed twice gets its first position both times.
            for (VideoPLItemModel item : data) {
                // set main type
                item.setDataType(getDataType());
                item.setPlayerOrder(getPlayerOrder());
                item.setIndex(data.indexOf(item));
                item.setPlayIndex(item.getIndex());
            }
        }
        if (data == null) {
            return new ArrayList<>();
        }
        // The returned list is a new container, but it holds the same item objects as data.
        return new ArrayList<>(data);
    }


    @Override
    public int getCode() {
        return code;
    }


    @Override
    public String getMsg() {
        return msg;
    }


    public String getSeqid() {
        return seqid;
    }

    @Override
    public int getPageNo() {
        return 1;
    }


    public void setData(List<VideoPLItemModel> data) {
        this.data = data;
    }

    @Override
    public void setDataList(List<IVodEpgBaseItem> dataList) {
        this.data = null;
        if (dataList == null) {
            return;
        }
        this.data = new ArrayList<VideoPLItemModel>();
        for (IVodEpgBaseItem base : dataList) {
            if (base instanceof VideoPLItemModel) {
                base.setDataType(getDataType());
                base.setPlayerOrder(getPlayerOrder());
                // Positions come from dataList, including skipped items, so for [other, item] the
                // stored item gets index 1 while sitting at position 0 of data.
                base.setIndex(dataList.indexOf(base));
                base.setPlayIndex(base.getIndex());
                data.add((VideoPLItemModel) base);
            }
        }
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

}
