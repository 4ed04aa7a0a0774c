/*
 * Common view of a QR code response: a code string and the URL it carries.
 */
package com.cyvenor.auto.usr.net.model;

public interface IQrCode {

    String getPcode();

    String getUrl();

}
