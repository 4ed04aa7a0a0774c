/*
 * Keys that getApiType returns to choose which configured API host a request goes to.
 */
package com.cyvenor.auto.usr.net;

public interface ApiType {
    String NUC_API = "nuc_api_addr";
    String LIVE_API = "liveapi_api_addr";
}
