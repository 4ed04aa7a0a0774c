/*
 * Declares the play-history fetch call by overriding the wrapper's API path and address-type key.
 * It shares that key with the delete request, and its callback is typed to receive
 * PlayHistoryModel.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PlayHistoryRequest extends MgtvRequestWrapper<PlayHistoryModel> {


    public PlayHistoryRequest(TaskCallback<PlayHistoryModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/get";
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }
}
