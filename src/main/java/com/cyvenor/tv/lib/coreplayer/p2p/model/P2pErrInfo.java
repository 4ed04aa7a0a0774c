/*
 * Plain holder for a P2P error report: a numeric type, a string error code, the URL concerned and
 * an IP address, each with a getter and setter. @Keep keeps the class and the names of its fields
 * and accessors through code shrinking.
 */
package com.cyvenor.tv.lib.coreplayer.p2p.model;

import android.support.annotation.Keep;

/**
 * p2p错误信息
 *
 */
@Keep
public class P2pErrInfo {

    /**
     * No constants for the error type are defined here; it stays 0 until set.
     */
    public int error_type;
    //p2p的错误代码
    public String error_code;
    //错误url
    public String url;
    public String ip;

    public String getError_code() {
        return error_code;
    }

    public int getError_type() {
        return error_type;
    }

    public String getIp() {
        return ip;
    }

    public String getUrl() {
        return url;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_type(int error_type) {
        this.error_type = error_type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
