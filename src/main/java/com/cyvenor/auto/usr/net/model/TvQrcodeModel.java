/*
 * QR code response holding the unique code and the content to render, exposed through IQrCode,
 * with a toString for logging.
 */
package com.cyvenor.auto.usr.net.model;

public class TvQrcodeModel implements IQrCode {
    public String pcode;// 二维码的唯一码
    public String url;// 生成二维码所需内容

    @Override
    public String getPcode() {
        return pcode;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints under the label QrcodeModel rather than the class name, so log searches should use
     * that label.
     */
    @Override
    public String toString() {
        return "QrcodeModel{" +
                "pcode='" + pcode + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
