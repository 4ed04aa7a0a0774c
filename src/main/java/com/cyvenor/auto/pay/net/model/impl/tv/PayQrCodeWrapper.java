/*
 * Holds a payment QR code reply as three text fields: pcode, qrcodeUrl and status. Only getPcode
 * and getQrcodeUrl are IPayQrCode overrides; status has a getter and setter but is never checked
 * or parsed.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import com.cyvenor.auto.pay.net.model.IPayQrCode;

public class PayQrCodeWrapper implements IPayQrCode {

    public String pcode;
    public String qrcodeUrl;
    public String status;

    @Override
    public String getPcode() {
        return pcode;
    }

    @Override
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
