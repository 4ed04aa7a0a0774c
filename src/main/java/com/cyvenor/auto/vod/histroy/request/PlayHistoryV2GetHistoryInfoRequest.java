/*
 * Calls "playHistory/v2/getHistoryInfo". It does not override parseData, so the base class maps
 * the whole reply, including its "data" member, into PlayHistoryResponseModel.
 */
package com.cyvenor.auto.vod.histroy.request;

import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class PlayHistoryV2GetHistoryInfoRequest extends PlayHistoryBaseRequest {
    public PlayHistoryV2GetHistoryInfoRequest(TaskCallback<PlayHistoryResponseModel> callback, MgtvBaseParameter mgtvBaseParameter) {
        super(callback, mgtvBaseParameter);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/getHistoryInfo";
    }
}
