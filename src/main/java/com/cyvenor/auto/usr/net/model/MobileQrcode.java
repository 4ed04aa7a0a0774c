/*
 * QR code response whose code arrives in the rcode field. getPcode exposes that same value under
 * the IQrCode name, so callers can treat it like any other IQrCode.
 */
package com.cyvenor.auto.usr.net.model;

public class MobileQrcode implements IQrCode {
    public String rcode;
    public String url;

    @Override
    public String getPcode() {
        return rcode;
    }

    public String getRcode() {
        return rcode;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
