/*
 * Mobile-flavor implementation of the payment request factory. Each method turns its arguments
 * into one of the mobile parameter objects, through a builder or a constructor, and wraps it with
 * the callback in the matching request class. No state is kept between calls.
 */
package com.cyvenor.auto.pay.net.mobile;

import com.cyvenor.auto.pay.net.BaseDeviceRequest;
import com.cyvenor.auto.pay.net.IPayFlavorAdapter;
import com.cyvenor.auto.pay.net.mobile.params.MobileGetProductParams;
import com.cyvenor.auto.pay.net.mobile.params.MobilePollingParams;
import com.cyvenor.auto.pay.net.mobile.params.MobileQrCodeParams;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.pay.net.model.IVoucher;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.List;

public class MobileRequestAdapter implements IPayFlavorAdapter {

    /**
     * 套餐支持代金券时取第一张代金券
     */
    private IVoucher getVoucher(IFeePackages mgtvFeePackage) {
        IVoucher iVoucher = null;
        // A package that does not support vouchers yields null even if its list has entries; a
        // null or empty list also yields null.
        if (mgtvFeePackage.supportVoucher()) {
            List voucherList = mgtvFeePackage.getVoucherList();
            if (voucherList != null && !voucherList.isEmpty()) {
                // The raw List is cast on read, so a first entry that is not an IVoucher fails
                // here with ClassCastException.
                iVoucher = (IVoucher) voucherList.get(0);
            }
        }
        return iVoucher;
    }

    private String getVoucherId(IFeePackages mgtvFeePackage) {
        IVoucher iVoucher = getVoucher(mgtvFeePackage);
        // An empty string means no voucher; the builder's putNotNull then leaves voucher_id out of
        // the request entirely.
        return iVoucher == null ? "" : iVoucher.getVoucherId();
    }

    @Override
    public BaseDeviceRequest<ResponseWrapper<? extends IPayQrCode>> generatePayQrCodeRequest(TaskCallback<ResponseWrapper<? extends IPayQrCode>> taskCallback, IFeePackages mgtvFeePackage, String invoker) {
        // invoker goes in as product_type. An empty packageId, productId or invoker is skipped by
        // putNotNull rather than sent empty. The Builder reads action, mobile and user account
        // from user info when it is created.
        MobileQrCodeParams params = new MobileQrCodeParams.Builder()
                .packageId(mgtvFeePackage.getPackageId())
                .productId(mgtvFeePackage.getProductId())
                .productType(invoker)
                .voucherId(getVoucherId(mgtvFeePackage))
                .build();
        return new MobilePayQrcodeRequest(taskCallback, params);
    }

    @Override
    public BaseDeviceRequest<IPageItemWrapper> getProductsRequest(TaskCallback<IPageItemWrapper> taskCallback, String cid, String vid, String def, String playlistId, String noLoginAction) {

        // Each non-empty cid, vid or playlistId sets product_type to 2; otherwise the default 1
        // stays, and noLoginAction is sent as product_level. Example: cid empty and vid "v1" give
        // video_id=v1 and product_type=2.
        MobileGetProductParams params = new MobileGetProductParams.Builder()
                .clipId(cid)
                .partId(vid)
                .definition(def)
                .playlistId(playlistId)
                .productLevel(noLoginAction)
                .build();

        return new MobileGetProductsRequest(taskCallback, params);
    }

    @Override
    public BaseDeviceRequest<ResponseWrapper<? extends IPollingData>> pollingRequest(TaskCallback<ResponseWrapper<? extends IPollingData>> mTaskCallback, String pcode) {
        // pcode is stored unchecked and written as qrcode only when the parameters are combined.
        return new MobilePollingPcodeRequest(mTaskCallback, new MobilePollingParams(pcode));
    }
}
