/*
 * Holds a play-history query response: a message, a code, a PlayHistoryQueryDataModel payload and
 * a seqId. These are public fields with plain getters and setters.
 */
package com.cyvenor.auto.vod.histroy.model;

import com.cyvenor.auto.vod.histroy.PlayHistoryQueryDataModel;

public class PlayHistoryQueryResponseModel {

    public String msg;

    public int code;

    public PlayHistoryQueryDataModel data;

    public String seqId;

    public int getCode() {
        return code;
    }

    public PlayHistoryQueryDataModel getData() {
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


    public void setData(PlayHistoryQueryDataModel data) {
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
        return "PlayHistoryQueryResponseModel{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", seqId='" + seqId + '\'' +
                '}';
    }


}
