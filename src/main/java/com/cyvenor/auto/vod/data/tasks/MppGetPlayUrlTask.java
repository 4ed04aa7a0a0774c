/*
 * Builds the request URL by joining one of a list of domains with a caller-supplied endpoint name,
 * with one retry path per domain. A non-empty reply is parsed into MppPlayUrlModel. The
 * constructor sets the retry limit to the number of domains, so mMaxRetryCount matches the length
 * of the list getRetryPaths returns.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.model.auth.MppPlayUrlModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

public class MppGetPlayUrlTask extends MgtvRequestWrapper<MppPlayUrlModel> {

    public String mApiName;
    public List<String> mRequestDomains;

    public MppGetPlayUrlTask(TaskCallback<MppPlayUrlModel> callback, MgtvBaseParameter parameter, List<String> requestDomains, String apiName) {
        super(callback, parameter);
        mRequestDomains = requestDomains;
        mApiName = apiName;
        if (requestDomains != null) {
            // With null domains mMaxRetryCount keeps whatever value the superclass gave it.
            mMaxRetryCount = requestDomains.size();
        }
    }


    @Override
    public String getApiName() {
        return mApiName;
    }

    @Override
    public String getRequestPath() {
        String requestPath = null;
        if ((mRequestDomains != null) && (mRequestDomains.size() > 0)) {
            StringBuilder sb = new StringBuilder(mRequestDomains.get(0)).append(getApiName());
            requestPath = sb.toString();
        } else {
            requestPath = getApiName();
        }
        return requestPath;
    }

    @Override
    public List<String> getRetryPaths() {
        // Returns an empty list, not null, when there are no domains; otherwise its first entry
        // equals getRequestPath.
        List<String> retryPaths = new ArrayList<>();
        if ((mRequestDomains != null) && (mRequestDomains.size() > 0)) {
            for (int i = 0; i < mRequestDomains.size(); i++) {
                retryPaths.add(new StringBuilder(mRequestDomains.get(i)).append(getApiName()).toString());
            }
        }
        return retryPaths;
    }

    @Override
    public MppPlayUrlModel parseData(String response) {
        if (StringUtils2.isNotEmpty(response)) {
            return JSON.parseObject(response, MppPlayUrlModel.class);
        }
        return null;
    }

    @Override
    public String getApiType() {
        // No address key is used, since the full URL comes from getRequestPath.
        return null;
    }
}
