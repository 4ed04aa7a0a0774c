/*
 * Asks "GetMultiPic" on the NUC_API host for a login QR code. BaseUsrRequest parses the reply into
 * an IQrCode through the MobileQrcodeTransform created here, and MobileRequestAdapter builds this
 * request with MobileLoginQrCodeParams.
 */
package com.cyvenor.auto.usr.net.mobile;

import com.cyvenor.auto.usr.net.ApiType;
import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.transform.IdataTranform;
import com.cyvenor.auto.usr.net.transform.MobileQrcodeTransform;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;

public class MobileGetLoginQrcodeRequest extends BaseUsrRequest<IQrCode> {

    public MobileGetLoginQrcodeRequest(TaskCallback<IQrCode> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public IdataTranform<IQrCode> createDataTransform() {
        // Each request gets its own new transform, which is created while the base constructor
        // runs.
        return new MobileQrcodeTransform();
    }

    @Override
    public String getApiName() {
        return "GetMultiPic";
    }

    @Override
    public String getApiType() {
        return ApiType.NUC_API;
    }
}
