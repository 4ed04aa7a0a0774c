/*
 * Sends the heartbeat parameters to "playHistory/v2/heartbeat" and uses the base class's history
 * address type. The reply is parsed into PlayHistoryResponseModel with its "data" member removed.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.auto.vod.histroy.request.PlayHistoryBaseRequest;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 播放历史上报V2 请求
 */

public class PlayHistoryV2HeartbeatRequest extends PlayHistoryBaseRequest {

    public PlayHistoryV2HeartbeatRequest(TaskCallback<PlayHistoryResponseModel> callback, MgtvBaseParameter mgtvBaseParameter) {
        super(callback, mgtvBaseParameter);
    }

    @Override
    public PlayHistoryResponseModel parseData(String data) {
        // KEY_DATA is removed before mapping, so the model is filled only from the other top-level
        // members, whatever the server puts under "data".
        JSONObject jsonObject = JSON.parseObject(data);
        jsonObject.remove(KEY_DATA);
        return JSON.toJavaObject(jsonObject, PlayHistoryResponseModel.class);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/heartbeat";
    }
}
