/*
 * Polls "GetQrcodeResult" on the NUC_API host for the state of a QR login. MobileRequestAdapter
 * passes the uuid in through MobilePollingLoginQrCodeParams, and MobilePollingLoginQrcodeTransform
 * turns each reply into an IPollingInfo.
 */
package com.cyvenor.auto.usr.net.mobile;

import com.cyvenor.auto.usr.net.ApiType;
import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.auto.usr.net.transform.MobilePollingLoginQrcodeTransform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobilePollingLoginQrcodeRequest extends BaseUsrRequest<IPollingInfo> {

    public MobilePollingLoginQrcodeRequest(TaskCallback<IPollingInfo> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public IdataTranform<IPollingInfo> createDataTransform() {
        // The transform is created once in the base constructor, so every parseData call on this
        // request uses it.
        return new MobilePollingLoginQrcodeTransform();
    }

    @Override
    public String getApiName() {
        return "GetQrcodeResult";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
