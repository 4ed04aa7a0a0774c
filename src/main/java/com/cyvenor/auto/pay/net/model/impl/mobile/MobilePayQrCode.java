/*
 * Wraps the QR code response, keeping err, msg, seqid and status beside the data payload. The
 * outer class does not implement IPayQrCode itself; the IPayQrCode view is the nested object
 * returned by getData(), which is null until data is set.
 */
package com.cyvenor.auto.pay.net.model.impl.mobile;

import com.cyvenor.auto.pay.net.model.IPayQrCode;

/**
 * 二维码
 */
public class MobilePayQrCode {

    public MsgDTO data;
    public int err;
    public String msg;
    public String seqid;
    public String status;

    public MsgDTO getData() {
        return data;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getSeqid() {
        return seqid;
    }

    public String getStatus() {
        return status;
    }

    public void setData(MsgDTO data) {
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
     * Maps IPayQrCode onto its own fields: getPcode returns qrcode and getQrcodeUrl returns url,
     * so each pair of getters reads the same value.
     */
    public static class MsgDTO implements IPayQrCode {

        public String qrcode;
        public String url;

        public String getQrcode() {
            return qrcode;
        }

        @Override
        public String getPcode() {
            return qrcode;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String getQrcodeUrl() {
            return url;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
