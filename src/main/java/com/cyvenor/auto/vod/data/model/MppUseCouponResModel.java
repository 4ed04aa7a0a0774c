/*
 * Maps the coupon-use reply into an error number, a message, a sequence id, a status and a nested
 * data object, with a plain accessor for each.
 */
package com.cyvenor.auto.vod.data.model;

/**
 * mpp使用卡券接口的响应数据模型
 */
public class MppUseCouponResModel {

    /**
     * Null until set. Its own seqId is a separate field from the top-level seqid, so read the one
     * the caller needs.
     */
    public MppUserCouponData data;
    public int err;
    public String msg;
    public String seqid;
    public String status;

    public MppUserCouponData getData() {
        return this.data;
    }

    public int getErr() {
        return this.err;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getSeqid() {
        return this.seqid;
    }

    public String getStatus() {
        return this.status;
    }

    public void setData(MppUserCouponData data) {
        this.data = data;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Holds only the sequence id returned inside data.
     */
    public static class MppUserCouponData {
        public String seqId;

        public String getSeqId() {
            return seqId;
        }

        public void setSeqId(String seqId) {
            this.seqId = seqId;
        }
    }

}
