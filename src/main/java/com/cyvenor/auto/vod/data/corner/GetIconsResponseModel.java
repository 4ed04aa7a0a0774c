/*
 * Response of the corner-icon call, filled by fastjson in AAAGetIconsTask.parseData; keys absent
 * from the reply leave err at 0 and the other fields null.
 */
package com.cyvenor.auto.vod.data.corner;

import java.util.List;

public class GetIconsResponseModel {
    public int err;
    public List<String> msg;
    public String seqid;
    public String status;

    public int getErr() {
        return err;
    }

    public List<String> getMsg() {
        return msg;
    }

    public String getSeqid() {
        return seqid;
    }

    public String getStatus() {
        return status;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setMsg(List<String> msg) {
        this.msg = msg;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
