/*
 * Request wrapper for the corner-icon endpoint: it gives the base wrapper the API path and API
 * type and turns the response text into a GetIconsResponseModel with fastjson.
 */
package com.cyvenor.auto.vod.data.corner;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class AAAGetIconsTask extends MgtvRequestWrapper<GetIconsResponseModel> {

    public static final String AAA_GET_ICON_URL = "cms/get_icons";

    public AAAGetIconsTask(TaskCallback<GetIconsResponseModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiName() {
        return AAA_GET_ICON_URL;
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public GetIconsResponseModel parseData(String data) {
        // fastjson maps JSON keys onto the model's fields and setters; keys with no match are
        // ignored.
        return JSON.parseObject(data, GetIconsResponseModel.class);
    }
}
