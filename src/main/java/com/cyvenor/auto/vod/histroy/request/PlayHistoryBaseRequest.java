/*
 * Common base for the V2 play-history requests. Each uses the "history_api_addr" address type and,
 * unless it overrides parseData, maps the whole response body into PlayHistoryResponseModel.
 * Subclasses supply the API name.
 */
package com.cyvenor.auto.vod.histroy.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

/**
 * 播放历史基类
 */

public abstract class PlayHistoryBaseRequest extends MgtvRequestWrapper<PlayHistoryResponseModel> {
    public PlayHistoryBaseRequest(TaskCallback<PlayHistoryResponseModel> taskCallback, MgtvBaseParameter mgtvParameter) {
        super(taskCallback, mgtvParameter);
    }

    @Override
    public PlayHistoryResponseModel parseData(String data) {
        return JSON.parseObject(data, PlayHistoryResponseModel.class);
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }

    /**
     * Name of the top-level member that the heartbeat and add requests remove before parsing.
     */
    public static final String KEY_DATA = "data";
}
