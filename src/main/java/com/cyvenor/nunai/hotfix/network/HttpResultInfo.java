package com.cyvenor.nunai.hotfix.network;

/**
 * Outcome of one request: resultCode 0 when the server answered 200, then resultMsg is the body;
 * otherwise resultMsg tells what went wrong.
 */
public class HttpResultInfo {
    /**
     * Stays -1 unless a 200 body was read; httpCode stays 0 when no response arrived.
     */
    public int resultCode = -1;
    public int httpCode;
    public String resultMsg = "";
    public String requestUrl = "";

    @Override
    public String toString() {
        return "HttpResultInfo{resultCode=" + resultCode + ", httpCode=" + httpCode + ", requestUrl=" + requestUrl
                + ", resultMsg=" + resultMsg + "}";
    }
}
