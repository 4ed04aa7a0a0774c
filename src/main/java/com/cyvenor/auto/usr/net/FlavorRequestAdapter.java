/*
 * Global entry point for building user requests through IFlavorAdapter. getInstance lazily creates
 * a MobileRequestAdapter and stores it in the shared static mAdapter, and the instance methods
 * forward each call to whatever mAdapter holds. Callers therefore need getInstance, or an
 * assignment to mAdapter, to have run before any forwarding method is used.
 */
package com.cyvenor.auto.usr.net;

import com.cyvenor.auto.usr.net.mobile.MobileRequestAdapter;
import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.network.base.TaskCallback;

public class FlavorRequestAdapter implements IFlavorAdapter {
    public static final String TAG = "FlavorRequestAdapter";
    /**
     * Marked volatile so that a value written by one thread is seen by other threads that call
     * getInstance.
     */
    public static volatile IFlavorAdapter mAdapter;

    public static IFlavorAdapter getInstance() {
        if (mAdapter == null) {
            synchronized (FlavorRequestAdapter.class) {
                mAdapter = new MobileRequestAdapter();
            }
        }
        return  mAdapter;
    }

    @Override
    public BaseUsrRequest<IQrCode> getLoginQrcode(TaskCallback<IQrCode> callback) {
        return mAdapter.getLoginQrcode(callback);
    }

    @Override
    public BaseUsrRequest<IPollingInfo> pollingLoginQrcode(TaskCallback<IPollingInfo> callback, String uuid) {
        return mAdapter.pollingLoginQrcode(callback, uuid);
    }

    @Override
    public BaseUsrRequest<UserInfo> getUserInfoRequest(TaskCallback<UserInfo> callback, String uuid) {
        return mAdapter.getUserInfoRequest(callback, uuid);
    }

    @Override
    public BaseUsrRequest<IVipInfo> getVipUserInfoRequest(TaskCallback<IVipInfo> callback, String ticket) {
        return mAdapter.getVipUserInfoRequest(callback, ticket);
    }
}
