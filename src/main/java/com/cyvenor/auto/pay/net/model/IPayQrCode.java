/*
 * Exposes a payment QR code as a pcode string and a URL.
 */
package com.cyvenor.auto.pay.net.model;

/**
 * 二维码
 */
public interface IPayQrCode {
    String getPcode();

    String getQrcodeUrl();
}
