/*
 * Declares the play-history delete call by overriding the request wrapper's API path and
 * address-type key. It shares the address-type key with the history fetch request, and its
 * callback receives a String.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

/**
 * 播放记录删除
 */
public class PlayHistoryDelRequest extends MgtvRequestWrapper<String> {


    public PlayHistoryDelRequest(TaskCallback<String> callback, MgtvBaseParameter params) {
        super(callback, params);
    }


    @Override
    public String getApiName() {
        return "playHistory/v2/delete";
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }
}
