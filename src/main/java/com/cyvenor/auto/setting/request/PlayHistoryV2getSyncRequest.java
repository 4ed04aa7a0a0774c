/*
 * Reads the current history sync setting from the playHistory/v2/getSync API under the
 * history_api_addr address type. Unlike the set request, it declares no parseData of its own.
 */
package com.cyvenor.auto.setting.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class PlayHistoryV2getSyncRequest extends MgtvRequestWrapper<PlayHistorySettingModel> {


    public PlayHistoryV2getSyncRequest(TaskCallback<PlayHistorySettingModel> callback, MgtvBaseParameter baseParams) {
        super(callback, baseParams);
    }

    @Override
    public String getApiName() {
        return "playHistory/v2/getSync";
    }

    @Override
    public String getApiType() {
        return "history_api_addr";
    }
}
