/*
 * Requests "playHistory/getWatchedVideo" and maps the full JSON body into
 * PlayHistoryQueryResponseModel. PlayHistoryBaseRequest is typed to PlayHistoryResponseModel, so
 * this class extends the wrapper directly and repeats the same "history_api_addr" address type.
 */
package com.cyvenor.auto.vod.histroy.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryQueryResponseModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

/**
 * 播放历史查询请求
 */

public class PlayHistoryQueryRequest extends MgtvRequestWrapper<PlayHistoryQueryResponseModel> {



    public PlayHistoryQueryRequest(TaskCallback<PlayHistoryQueryResponseModel> taskCallback, MgtvBaseParameter mgtvParameter) {
        super(taskCallback, mgtvParameter);
    }

    @Override
    public PlayHistoryQueryResponseModel parseData(String data) {
        return JSON.parseObject(data, PlayHistoryQueryResponseModel.class);
    }

    @Override
    public String getApiName() {
        return "playHistory/getWatchedVideo";
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }

    public static final String KEY_DATA = "data";
}
