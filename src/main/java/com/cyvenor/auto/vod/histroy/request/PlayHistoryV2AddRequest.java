/*
 * Posts a play list to "playHistory/v2/add". Like the heartbeat request, it drops the "data"
 * member before mapping, so the result carries only the reply's other top-level fields.
 */
package com.cyvenor.auto.vod.histroy.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 播放历史上报V2 请求
 */
public class PlayHistoryV2AddRequest extends PlayHistoryBaseRequest {
    public PlayHistoryV2AddRequest(TaskCallback<PlayHistoryResponseModel> callback, MgtvBaseParameter mgtvBaseParameter) {
        super(callback, mgtvBaseParameter);
    }

    @Override
    public PlayHistoryResponseModel parseData(String data) {
        // The body is first parsed into a JSONObject so that the member can be removed before
        // toJavaObject builds the model.
        JSONObject jsonObject = JSON.parseObject(data);
        jsonObject.remove(KEY_DATA);
        return JSON.toJavaObject(jsonObject, PlayHistoryResponseModel.class);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/add";
    }
}
