/*
 * Response envelope for a video-detail request: BaseModel's fields plus the VideoInfoDataModel
 * payload, a sequence id and server_time.
 */
package com.cyvenor.auto.vod.data.videoInfo;

import com.cyvenor.auto.vod.data.model.BaseModel;

/**
 * 影片详情model
 **/
public class VideoInfoModel extends BaseModel {
    public VideoInfoDataModel data;
    public String seqid;
    /**
     * Has no getter or setter and is not printed by toString.
     */
    public long server_time;

    public VideoInfoDataModel getData() {
        return data;
    }

    public void setData(VideoInfoDataModel data) {
        this.data = data;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    /**
     * Starts with hashCode() and BaseModel's toString, labels seqid as "sqid", and prints a single
     * space when data is null.
     */
    @Override
    public String toString() {
        return new StringBuilder("VideoInfoModel [")
                .append("hashCode: ").append(hashCode()).append(", ")
                .append(super.toString()).append(", ")
                .append("sqid: ").append(seqid).append(", ")
                .append("data: ").append(data == null ? " " : data.toString())
                .append("]").toString();
    }
}
