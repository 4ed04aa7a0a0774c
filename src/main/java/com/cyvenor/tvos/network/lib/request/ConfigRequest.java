/*
 * Requests the config API from the first base URL and sets its retry limit to the number of base
 * URLs, reporting false from isDefaultEncrypt unlike EncryptRequest.
 */
package com.cyvenor.tvos.network.lib.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.HttpConstants;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置接口
 */
public class ConfigRequest extends MgtvRequestWrapper<String> {

    public ConfigRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
        mMaxRetryCount = HttpConstants.BASE_URL.length;
    }

    @Override
    public String getRequestPath() {
        return HttpConstants.BASE_URL[0] + getApiName();
    }

    @Override
    public List<String> getRetryPaths() {
        // Starts at index 0, so the first retry path equals getRequestPath(); three base URLs
        // yield three paths, matching an mMaxRetryCount of 3.
        List<String> retyPaths = new ArrayList<String>();
        for (int i = 0; i < HttpConstants.BASE_URL.length; i++) {
            retyPaths.add(HttpConstants.BASE_URL[i] + getApiName());
        }
        return retyPaths;
    }

    @Override
    public String getApiName() {
        return "inott/start/getConfig";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public boolean isDefaultEncrypt() {
        return false;
    }
}
