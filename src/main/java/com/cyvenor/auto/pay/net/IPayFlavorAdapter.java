/*
 * Factory contract for payment requests. Each method returns a BaseDeviceRequest already bound to
 * the caller's callback: one for a payment QR code for a fee package, one for the product list of
 * a clip, video or playlist, and one for polling by pcode.
 */
package com.cyvenor.auto.pay.net;

import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.tvos.network.base.TaskCallback;

public interface IPayFlavorAdapter {

    /**
     * invoker is passed through to the implementation; MobileRequestAdapter sends it as
     * product_type.
     */
    BaseDeviceRequest<ResponseWrapper<? extends IPayQrCode>> generatePayQrCodeRequest(
            final TaskCallback<ResponseWrapper<? extends IPayQrCode>> taskCallback,
            final IFeePackages mgtvFeePackage,
            String invoker);


    BaseDeviceRequest<IPageItemWrapper> getProductsRequest(
            final TaskCallback<IPageItemWrapper> taskCallback,
            String cid, String vid, String def, String playlistId, String noLoginAction);


    BaseDeviceRequest<ResponseWrapper<? extends IPollingData>> pollingRequest(
            final TaskCallback<ResponseWrapper<? extends IPollingData>> mTaskCallback, String pcode);

}
