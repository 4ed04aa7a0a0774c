package com.cyvenor.auto.vod.data.videoInfo;

/**
 * Response of the VIP put endpoint: errno, msg and one put entry.
 */
public class VipPutResultInfo {
    /**
     * The status is errno only; there is no code field, unlike ResponseWrapper.
     */
    public String errno;
    public String msg;
    public VipPutData data;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VipPutData getData() {
        return data;
    }

    public void setData(VipPutData data) {
        this.data = data;
    }
}
