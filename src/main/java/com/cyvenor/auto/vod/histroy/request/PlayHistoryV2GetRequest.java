/*
 * Requests a page of V2 play history from "playHistory/v2/get". The base class maps the full
 * reply, "data" member included, into PlayHistoryResponseModel.
 */
package com.cyvenor.auto.vod.histroy.request;

import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 播放历史查询请求 V2
 */

public class PlayHistoryV2GetRequest extends PlayHistoryBaseRequest {


    public PlayHistoryV2GetRequest(TaskCallback<PlayHistoryResponseModel> callback, MgtvBaseParameter mgtvBaseParameter) {
        super(callback, mgtvBaseParameter);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/get";
    }
}
