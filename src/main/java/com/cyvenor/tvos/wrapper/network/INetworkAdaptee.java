/*
 * Operations a network backend supplies: run, stop or clear the cache of one request, and cancel
 * every request with a tag.
 */
package com.cyvenor.tvos.wrapper.network;

import com.cyvenor.tvos.wrapper.network.base.Request;

/**
 * 网络库适配接口（OkHttp / Volley）
 */
public interface INetworkAdaptee {

    void execute(Request request);

    void stop(Request request);

    void clearCache(Request request);

    void cancelAll(Object tag);
}
