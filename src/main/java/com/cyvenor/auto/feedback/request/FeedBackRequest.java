/*
 * Requests the full feedback question list from the inott/feedback/getUserFeedBackList API and
 * hands a FeedBackAllModel to the given callback. Connecting and reading each time out after 5000
 * ms.
 */
package com.cyvenor.auto.feedback.request;

import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

/**
 * @description: 获取意见反馈所有问题接口
 */
public class FeedBackRequest extends MgtvRequestWrapper<FeedBackAllModel> {
    public FeedBackRequest(TaskCallback<FeedBackAllModel> callback, FeedBackParams params) {
        super(callback, params);
        setConnectTimeOutMS(5000);
        setReadTimeOutMS(5000);
    }

    @Override
    public String getApiName() {
        return "inott/feedback/getUserFeedBackList";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
}
