/*
 * Holds a play-history response: a message, a code, a PlayHistoryDataModel payload and a seqId,
 * plus the isLoadMore and isFilter flags, as public fields with getters and setters.
 */
package com.cyvenor.auto.vod.histroy.model;

import com.cyvenor.auto.vod.histroy.PlayHistoryDataModel;

public class PlayHistoryResponseModel {

    public String msg; //返回消息
    public int code; //返回码
    public PlayHistoryDataModel data; //数据信息
    public String seqId;
    /**
     * Set only through setLoadMore or direct field access; its getter is isLoadMore().
     */
    public boolean isLoadMore;
    /**
     * An int flag, not a boolean, carried alongside the response data.
     */
    public int isFilter;

    public int getCode() {
        return code;
    }

    public PlayHistoryDataModel getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSeqId() {
        return seqId;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PlayHistoryDataModel data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    @Override
    public String toString() {
        return "PlayHistoryResponseModel{" +
                "msg=" + msg + ", code=" + code + ", data =" + data + ", isLoadMore =" + isLoadMore + ", isFilter =" + isFilter +
                '}';
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public int getIsFilter() {
        return isFilter;
    }

    public void setIsFilter(int isFilter) {
        this.isFilter = isFilter;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }
}
