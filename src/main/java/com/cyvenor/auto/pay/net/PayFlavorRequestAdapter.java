/*
 * Holds the process-wide payment adapter, created lazily as a MobileRequestAdapter, and forwards
 * each IPayFlavorAdapter call to it. The instance methods here only delegate to the static field,
 * so getInstance must have run before any of them is called.
 */
package com.cyvenor.auto.pay.net;

import com.cyvenor.auto.pay.net.mobile.MobileRequestAdapter;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.tvos.network.base.TaskCallback;

/**
 * 不同版本的请求适配器
 */
public class PayFlavorRequestAdapter implements IPayFlavorAdapter {

    /**
     * Shared by getInstance and every delegating method; volatile so an adapter assigned on one
     * thread is seen by the others.
     */
    public volatile static IPayFlavorAdapter mAdapter;

    public static IPayFlavorAdapter getInstance() {
        // Returns the stored adapter when set, otherwise assigns a new MobileRequestAdapter while
        // holding the class lock.
        if (mAdapter == null) {
            synchronized (PayFlavorRequestAdapter.class) {
                mAdapter = new MobileRequestAdapter();
            }
        }
        return mAdapter;
    }

    @Override
    public BaseDeviceRequest<ResponseWrapper<? extends IPayQrCode>> generatePayQrCodeRequest(TaskCallback<ResponseWrapper<? extends IPayQrCode>> taskCallback, IFeePackages mgtvFeePackage, String invoker) {
        // Reads the static mAdapter, so it throws NullPointerException if getInstance has never
        // run.
        return mAdapter.generatePayQrCodeRequest(taskCallback, mgtvFeePackage, invoker);
    }

    @Override
    public BaseDeviceRequest<IPageItemWrapper> getProductsRequest(TaskCallback<IPageItemWrapper> taskCallback, String cid, String vid, String def, String playlistId, String noLoginAction) {
        return mAdapter.getProductsRequest(taskCallback, cid, vid, def, playlistId, noLoginAction);
    }

    @Override
    public BaseDeviceRequest<ResponseWrapper<? extends IPollingData>> pollingRequest(TaskCallback<ResponseWrapper<? extends IPollingData>> mTaskCallback, String pcode) {
        return mAdapter.pollingRequest(mTaskCallback, pcode);
    }
}
