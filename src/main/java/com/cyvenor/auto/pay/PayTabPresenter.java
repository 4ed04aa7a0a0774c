/*
 * Drives a payment tab: it loads two product lists (level "1" and level "2") in parallel, asks the
 * server for a payment QR code for a chosen fee package, and then polls with that code's pCode
 * until the code expires, the user logs in, or the purchase succeeds. updateQrCode stores pCode
 * and calls pollingQrCode. Each tick of mHandler sends a polling request whose callback reads and
 * updates pCode and isLogin and calls getUserInfo, which caches the user and reports back through
 * UserCallBack. getProducts and updateQrCode cancel any running polling first, and resumePolling
 * restarts it only while pCode is non-empty.
 */
package com.cyvenor.auto.pay;

import android.text.TextUtils;

import app.mvp.view.Presenter;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.pay.net.PayFlavorRequestAdapter;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItemWrapper;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IPollingData;
import com.cyvenor.auto.pay.net.model.IVoucher;
import com.cyvenor.auto.pay.util.PollingUtilHandler;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.FlavorRequestAdapter;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.TicketUser;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Results are pushed to IPayContract.IPayView rather than returned, and view calls are guarded by
 * a null check on mView because network callbacks can arrive after the view is gone.
 */
public class PayTabPresenter extends Presenter<IPayContract.IPayView> implements IPayContract.IPayPresenter {
    public static final String TAG = "PayTabPresenter";
    /**
     * Compared with the response errno in updateQrCode through TextUtils.equals, so a null errno
     * never matches and is handled on its own path.
     */
    public static final String QR_CODE_SUCCESS = "0";
    public static final String PRODUCT_OFF_SHELF = "4010826";
    // 二维码过期
    public static final String QR_CODE_EXPIRE = "4010824";
    public static final String LOGIN_EXPIRED = "2040341";
    public static final String LOGIN_EXPIRED_VIP = "2040350";
    /**
     * Any errno in this list sends updateQrCode to onUserExpired; the order of entries does not
     * matter because only contains() is used.
     */
    public static final List<String> LOGIN_INVALID = Arrays.asList("4010612", "4010615", "4010619", "4010621");
    // 1: MPP     2：OTT
    public static final String PRODECT_LEVEL_MPP = "1";
    public static final String PRODECT_LEVEL_OTT = "2";

    /**
     * Set from the QR response and read by every polling tick at the moment the tick runs. It is
     * cleared to an empty string after a purchase succeeds, and an empty value makes resumePolling
     * a no-op.
     */
    public String pCode;
    /**
     * Remembers that polling already saw a login, so getUserInfo runs once per login rather than
     * on every tick; a tick reporting not-logged-in resets it.
     */
    public boolean isLogin;

    /**
     * Each tick builds and runs one polling request for the current pCode, and its callback
     * decides whether polling stops.
     */
    public final PollingUtilHandler mHandler = new PollingUtilHandler(new PollingUtilHandler.IPolling() {
        @Override
        public void polling() {
            MgtvAbstractRequest abstractRequest = PayFlavorRequestAdapter.getInstance().pollingRequest(new TaskCallback<ResponseWrapper<? extends IPollingData>>() {
                @Override
                public void onFailure(ErrorObject errObject, String hubInfo) {
                    ReportUtils.reportError("04020803", errObject, hubInfo);
                }

                @Override
                public void onSuccess(ResultObject<ResponseWrapper<? extends IPollingData>> result) {
                    // A detached view or a missing response body drops this tick's result without
                    // cancelling polling.
                    if (mView == null) {
                        return;
                    }

                    ResponseWrapper<? extends IPollingData> wrapper = result.getResult();
                    if (wrapper == null) {
                        return;
                    }

                    IPollingData data = wrapper.getData();
                    // 轮询接口返回的数据为null或者轮询超过最大次数，则认为二维码已经失效
                    if (data == null) {
                        mHandler.cancelPolling();
                        mView.qrCodeExpire();
                    } else if (mHandler.isPollingExpired()) {
                        mHandler.cancelPolling();
                        mView.qrCodeExpire();
                    } else if (!isLogin && data.isLogin()) {
                        isLogin = true;
                        // 成功登录，查询用户信息并更新UI
                        getUserInfo(data.getTicket(), new UserCallBack() {
                            @Override
                            public void onUserInfoChange(TicketUser user) {
                                if (null != mView) {
                                    mView.onLoginStatusChange();
                                }
                            }

                            @Override
                            public void onVipInfoChange(IVipInfo vipInfo) {
                                if (null != mView) {
                                    mView.onLoginStatusChange();
                                }
                            }
                        });
                    } else if (data.isBuySuccess()) {
                        // Clearing pCode before cancelling means a later resumePolling will not
                        // restart polling for a code that is already paid.
                        pCode = "";
                        // 成功购买
                        mHandler.cancelPolling();
                        // 成功购买，查询并更新用户信息
                        getUserInfo(ConfigManager.getInstance().getTicket(), new UserCallBack() {
                            @Override
                            public void onUserInfoChange(TicketUser user) {

                            }

                            @Override
                            public void onVipInfoChange(IVipInfo vipInfo) {
                                if (null != mView) {
                                    mView.onPaySuccess();
                                }
                            }
                        });
                    } else if (!data.isLogin()) {
                        isLogin = false;
                    }
                }
            }, pCode);

            // The adapter may return no request; that tick then sends nothing.
            if (abstractRequest != null) {
                abstractRequest.execute();
            }
        }
    });

    @Override
    public void pausePolling() {
        mHandler.cancelPolling();
    }

    @Override
    public void resumePolling() {
        // No pCode means no QR code is live (none generated yet, or it was paid), so there is
        // nothing to poll.
        if (TextUtils.isEmpty(pCode)) {
            return;
        }
        mHandler.resumePolling();
    }

    /**
     * getUserInfo calls onVipInfoChange with the vip info on success and with null on failure.
     */
    public interface UserCallBack {
        void onUserInfoChange(TicketUser user);

        void onVipInfoChange(IVipInfo vipInfo);
    }

    /**
     * Caches the fetched user in UserCenter before notifying, so the cache already holds the new
     * user when the callback runs; on failure the callback runs before the error is reported.
     */
    private void getUserInfo(String ticket, final UserCallBack callBack) {
        MgtvAbstractRequest<UserInfo> getUserInfoRequest = FlavorRequestAdapter.getInstance().getUserInfoRequest(new TaskCallback<UserInfo>() {
            @Override
            public void onFailure(ErrorObject errObject, String hubInfo) {
                if (callBack != null) {
                    callBack.onVipInfoChange(null);
                }
                ReportUtils.reportError("04020702", errObject, hubInfo);
            }

            @Override
            public void onSuccess(ResultObject<UserInfo> result) {
                UserInfo userInfo = result.getResult();
                // An empty result skips both caching and the callback, so the caller hears
                // nothing.
                if (userInfo == null) {
                    return;
                }
                // 存在用户，缓存用户信息
                UserCenter.cacheUserInfo(userInfo);
                if (callBack == null) {
                    return;
                }
                callBack.onVipInfoChange(userInfo.getVipinfo());
            }
        }, ticket);
        getUserInfoRequest.execute();
    }

    @Override
    public void getProducts(String entitlements, String innerCode, final String mppChannelId, final String ottPayKey) {
        // Polling for a previous QR code stops while the product lists are reloaded.
        if (mHandler != null) {
            mHandler.cancelPolling();
        }

        // 用于取mpp的商品列表
        MgtvAbstractRequest<IPageItemWrapper> requestMPP = PayFlavorRequestAdapter.getInstance().
                getProductsRequest(
                        new TaskCallback<IPageItemWrapper>() {
                            @Override
                            public void onSuccess(ResultObject<IPageItemWrapper> result) {
                                IPageItemWrapper itemWrapper = result.getResult();
                                if (null != mView) {
                                    mView.hideLoading();
                                    // For level "1" a missing body means nothing is on the shelf
                                    // and a message string is shown, whereas level "2" treats the
                                    // same case as a list error.
                                    if (itemWrapper != null) {
                                        List pageItems = itemWrapper.getPageItem();
                                        // 商品信息获取成功
                                        mView.showPageItems(pageItems, PRODECT_LEVEL_MPP);
                                    } else {
                                        // mpp没有上架商品
                                        mView.onSkuShelf(AppContextHolder.getContext().getResources()
                                                .getString(R.string.res_pay_product_shelf));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorObject errObject, String hubInfo) {
                                if (null != mView) {
                                    mView.hideLoading();
                                    mView.onError(hubInfo);
                                    mView.onPageItemsError(PRODECT_LEVEL_MPP);
                                }
                                // The error is reported whether or not the view is still attached.
                                ReportUtils.reportError("04020801", errObject, hubInfo);
                            }
                        },
                        entitlements,
                        innerCode, mppChannelId, ottPayKey, PRODECT_LEVEL_MPP);
        // The level "2" request is sent right after without waiting, so the two callbacks can
        // arrive in either order, and each passes its own level to the view.
        requestMPP.execute();

        MgtvAbstractRequest<IPageItemWrapper> requestOTT = PayFlavorRequestAdapter.getInstance().
                getProductsRequest(
                        new TaskCallback<IPageItemWrapper>() {
                            @Override
                            public void onSuccess(ResultObject<IPageItemWrapper> result) {
                                IPageItemWrapper itemWrapper = result.getResult();
                                if (null != mView) {
                                    mView.hideLoading();
                                    if (itemWrapper != null) {
                                        List pageItems = itemWrapper.getPageItem();
                                        // 商品信息获取成功
                                        mView.showPageItems(pageItems, PRODECT_LEVEL_OTT);
                                    } else {
                                        Logger.log(TAG, "get ott product failed.");
                                        mView.onPageItemsError(PRODECT_LEVEL_OTT);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorObject errObject, String hubInfo) {
                                // A level "2" failure only logs and flags that level; it does not
                                // hide loading or show an error, leaving that to the level "1"
                                // callbacks.
                                Logger.log(TAG, "get ott product failed.");
                                if (null != mView) {
                                    mView.onPageItemsError(PRODECT_LEVEL_OTT);
                                }
                            }
                        },
                        entitlements,
                        innerCode, mppChannelId, ottPayKey, PRODECT_LEVEL_OTT);
        requestOTT.execute();
    }

    @Override
    public void updateUserInfo(String ticket) {

    }

    @Override
    public void updateQrCode(final IFeePackages product, String buyWay) {
        if (mHandler != null) {
            // The old code's polling stops here, but pCode keeps its old value until a success
            // response replaces it.
            mHandler.cancelPolling();
        }
        MgtvAbstractRequest<ResponseWrapper<? extends IPayQrCode>> request = PayFlavorRequestAdapter.getInstance().generatePayQrCodeRequest(new TaskCallback<ResponseWrapper<? extends IPayQrCode>>() {
            @Override
            public void onFailure(ErrorObject errObject, String hubInfo) {
                if (null != mView) {
                    mView.onError(hubInfo);
                }
                ReportUtils.reportError("04020802", errObject, hubInfo);
            }

            @Override
            public void onSuccess(ResultObject<ResponseWrapper<? extends IPayQrCode>> result) {
                ResponseWrapper<? extends IPayQrCode> response;
                // The response is assigned inside the condition, and a detached view or an empty
                // body drops the result silently.
                if (null == mView || null == (response = result.getResult())) {
                    return;
                }

                String code = response.getErrno();
                // A missing errno cannot match any known code, so the server message is shown as a
                // generic error.
                if (code == null) {
                    mView.onError(response.getMsg());
                    return;
                }

                if (TextUtils.equals(code, QR_CODE_SUCCESS)) {
                    // 二维码生成成功
                    IPayQrCode data = response.getData();
                    // The voucher comes from the product captured by this call, not from any later
                    // selection; pCode is then stored and polling restarted for the new code.
                    mView.showQrCodeInfo(data, getVoucher(product));
                    pCode = data.getPcode();
                    pollingQrCode();
                } else if (TextUtils.equals(code, QR_CODE_EXPIRE)) {
                    // Polling is cancelled here as well as before the request, so none runs after
                    // the view is told the page is invalid.
                    mHandler.cancelPolling();
                    // 页面过期
                    mView.onPageInvalid();
                } else if (TextUtils.equals(code, PRODUCT_OFF_SHELF)) {
                    // 商品下架了
                    mView.skuOffShelf();
                } else if (LOGIN_INVALID.contains(code)) {
                    // 登录过期
                    mView.onUserExpired();
                } else {
                    // Any other errno, including unknown ones, falls back to showing the server
                    // message.
                    mView.onError(response.getMsg());
                }
            }
        }, product, buyWay);
        request.execute();
    }

    /**
     * Returns the first voucher only when the product supports vouchers and its list is non-empty,
     * else null. For example, a list of three vouchers yields the one at index 0. product must not
     * be null.
     */
    private IVoucher getVoucher(IFeePackages product) {
        IVoucher voucher = null;
        if (product.supportVoucher()) {
            List<? extends IVoucher> voucherList = product.getVoucherList();
            if (voucherList != null && !voucherList.isEmpty()) {
                // 只显示第一个优惠券
                voucher = voucherList.get(0);
            }
        }
        return voucher;
    }

    public void pollingQrCode() {
        // Cancel-then-start lets this be called while polling already runs, for example when a
        // second QR code arrives.
        mHandler.cancelPolling();
        mHandler.startPolling();
    }
}
