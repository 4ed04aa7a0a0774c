/*
 * Requests the same getConfig API as ConfigRequest but reports a null API type and sets no
 * mMaxRetryCount, and its isDefaultEncrypt likewise returns false.
 */
package com.cyvenor.tvos.network.lib.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.HttpConstants;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewConfigRequest extends MgtvRequestWrapper<String> {
    public NewConfigRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getRequestPath() {
        return HttpConstants.BASE_URL[0] + getApiName();
    }

    @Override
    public List<String> getRetryPaths() {
        List<String> retyPaths = new ArrayList<String>();
        // Starts at index 1 so the first base URL, already used by getRequestPath(), is not
        // repeated; three base URLs give two retry paths, and a single one gives an empty list.
        for (int i = 1; i < HttpConstants.BASE_URL.length; i++) {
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
        return null;
    }

    @Override
    public boolean isDefaultEncrypt() {
        return false;
    }
}
