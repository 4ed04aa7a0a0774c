/*
 * Fetches a GuidModel from a fixed absolute address, extending MgtvAbstractRequest directly
 * instead of the wrapper, so it supplies its own request path and parsing.
 */
package com.cyvenor.tvos.network.lib.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.GuidModel;

public class GuidRequest extends MgtvAbstractRequest<GuidModel> {

    public GuidRequest(TaskCallback<GuidModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public GuidModel parseData(String resultStr) {
        // Maps the raw response text onto GuidModel with fastjson; malformed JSON throws a
        // JSONException.
        return JSON.parseObject(resultStr, GuidModel.class);
    }

    @Override
    public String getRequestPath() {
        return "http://guid.media.example/ott/distribute.do";
    }
}
