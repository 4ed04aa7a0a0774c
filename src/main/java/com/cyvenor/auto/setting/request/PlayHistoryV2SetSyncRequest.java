/*
 * Sends the sync setting to the playHistory/v2/setSync API under the history_api_addr address type
 * and parses the reply with fastjson into a PlayHistorySetSyncResponse.
 */
package com.cyvenor.auto.setting.request;

import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PlayHistoryV2SetSyncRequest extends MgtvRequestWrapper<PlayHistorySetSyncResponse> {

    public PlayHistoryV2SetSyncRequest(TaskCallback<PlayHistorySetSyncResponse> callback, MgtvBaseParameter baseParams) {
        super(callback, baseParams);
    }

    @Override
    public PlayHistorySetSyncResponse parseData(String json) {
        // An empty or null body yields a null response instead of reaching the JSON parser.
        if (StringUtils2.isNotEmpty(json)) {
            return JSON.parseObject(json, PlayHistorySetSyncResponse.class);
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/setSync";
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }
}
