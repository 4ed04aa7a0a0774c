/*
 * Declares the encryptTalk request, typed on EncryptInfoModel, on the in_ott_api_addr API type. It
 * is the only request here whose isDefaultEncrypt returns true; both config requests return false,
 * and the auth and system time requests leave it to the wrapper.
 */
package com.cyvenor.tvos.network.lib.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.model.EncryptInfoModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class EncryptRequest extends MgtvRequestWrapper<EncryptInfoModel> {
    public EncryptRequest(TaskCallback<EncryptInfoModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "inott/start/encryptTalk";
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
