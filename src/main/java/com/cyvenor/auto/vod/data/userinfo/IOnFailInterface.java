/*
 * Callback that reports a failure as an error, description and serial-number strings.
 */
package com.cyvenor.auto.vod.data.userinfo;

public interface IOnFailInterface {
     void onFail(String error, String errorDes, String serialNum);
}
