/*
 * Drives the payment screen. getProducts loads page items. updateQrCode requests a payment QR code
 * for a fee package, and on success stores its pcode in pCode and starts mHandler polling. Each
 * poll sends pCode and watches for expiry, sign-in and purchase. Sign-in fetches user info and
 * tells the view. Purchase clears pCode, stops polling, refreshes user info and reports
 * onPaySuccess. pCode, isLogin and mHandler are shared between these paths.
 */
package com.cyvenor.auto.pay;

import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.pay.net.PayFlavorRequestAdapter;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItem;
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

public class PayPresenter extends Presenter<IPayContract.IPayView> implements IPayContract.IPayPresenter {
    /**
     * These are server error codes compared against errno. updateQrCode writes the success, expiry
     * and off-shelf codes as literals equal to QR_CODE_SUCCESS, QR_CODE_EXPIRE and
     * PRODUCT_OFF_SHELF, so editing a constant here does not change that method.
     */
    public static final String LOGIN_EXPIRED = "2040341";
    public static final String LOGIN_EXPIRED_VIP = "2040350";
    /**
     * An errno matching any of these four codes makes updateQrCode call onUserExpired.
     */
    public static final List<String> LOGIN_INVALID = Arrays.asList("4010612", "4010615", "4010619", "4010621");
    public static final String PRODECT_LEVEL_MPP = "1";
    public static final String PRODECT_LEVEL_OTT = "2";
    public static final String PRODUCT_OFF_SHELF = "4010826";
    public static final String QR_CODE_EXPIRE = "4010824";
    public static final String QR_CODE_SUCCESS = "0";
    /**
     * Payment code of the current QR code, sent with every poll. An empty value makes
     * resumePolling do nothing, and it is cleared after a purchase succeeds.
     */
    public String pCode;
    // Polls the payment state of the current QR code (login and purchase result).
    public final PollingUtilHandler mHandler = new PollingUtilHandler(new PollingUtilHandler.IPolling() {
        @Override
        public void polling() {
            // Each tick builds a new request carrying the current pCode; if the adapter returns no
            // request, that tick is skipped.
            MgtvAbstractRequest mgtvAbstractRequestPollingRequest = PayFlavorRequestAdapter.getInstance().pollingRequest(new TaskCallback<ResponseWrapper<? extends IPollingData>>() {
                @Override
                public void onFailure(ErrorObject error, String msg) {
                    ReportUtils.reportError("04020803", error, msg);
                }

                @Override
                public void onSuccess(ResultObject<ResponseWrapper<? extends IPollingData>> object) {
                    // Results that arrive after the view is gone are dropped without stopping
                    // polling.
                    if (PayPresenter.this.mView == null) {
                        return;
                    }
                    ResponseWrapper<? extends IPollingData> result = object.getResult();
                    if (result == null) {
                        return;
                    }
                    IPollingData data = result.getData();
                    // A response without data is treated like an expired code: polling stops and
                    // the view shows expiry.
                    if (data == null) {
                        PayPresenter.this.mHandler.cancelPolling();
                        PayPresenter.this.mView.qrCodeExpire();
                        return;
                    }
                    // Checks run in the order expiry, then sign-in, then purchase. For example, a
                    // response reporting both a sign-in and a purchase while isLogin is false only
                    // takes the sign-in branch; the purchase is seen on a later tick, because
                    // polling keeps running.
                    if (PayPresenter.this.mHandler.isPollingExpired()) {
                        PayPresenter.this.mHandler.cancelPolling();
                        PayPresenter.this.mView.qrCodeExpire();
                    } else if (!PayPresenter.this.isLogin && data.isLogin()) {
                        // isLogin is set before the asynchronous fetch, so later ticks that still
                        // report a sign-in do not fetch user info again.
                        PayPresenter.this.isLogin = true;
                        PayPresenter.this.getUserInfo(data.getTicket(), new UserCallBack() {
                            @Override
                            public void onVipInfoChange(IVipInfo vipInfo) {
                                if (PayPresenter.this.mView != null) {
                                    PayPresenter.this.mView.onLoginStatusChange();
                                }
                            }

                            @Override
                            public void onUserInfoChange(TicketUser user) {
                                if (PayPresenter.this.mView != null) {
                                    PayPresenter.this.mView.onLoginStatusChange();
                                }
                            }
                        });
                    } else if (data.isBuySuccess()) {
                        // Clearing pCode stops resumePolling from restarting polling after the
                        // purchase.
                        PayPresenter.this.pCode = "";
                        PayPresenter.this.mHandler.cancelPolling();
                        // onPaySuccess is raised from onVipInfoChange. getUserInfo calls that with
                        // null on failure, but on success only when a result came back, so an
                        // empty success response never reaches the view.
                        PayPresenter.this.getUserInfo(ConfigManager.getInstance().getTicket(), new UserCallBack() {
                            @Override
                            public void onUserInfoChange(TicketUser user) {
                            }

                            @Override
                            public void onVipInfoChange(IVipInfo vipInfo) {
                                if (PayPresenter.this.mView != null) {
                                    PayPresenter.this.mView.onPaySuccess();
                                }
                            }
                        });
                    } else if (!data.isLogin()) {
                        PayPresenter.this.isLogin = false;
                    }
                }
            }, PayPresenter.this.pCode);
            if (mgtvAbstractRequestPollingRequest != null) {
                mgtvAbstractRequestPollingRequest.execute();
            }
        }
    });
    public boolean isLogin;

    /**
     * Fetches user info for the ticket, caches it in UserCenter on success and passes its vip info
     * on. This method only calls onVipInfoChange, never onUserInfoChange.
     */
    private void getUserInfo(String ticket, final UserCallBack callBack) {
        FlavorRequestAdapter.getInstance().getUserInfoRequest(new TaskCallback<UserInfo>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                if (callBack != null) {
                    callBack.onVipInfoChange(null);
                }
                ReportUtils.reportError("04020702", error, msg);
            }

            @Override
            public void onSuccess(ResultObject<UserInfo> object) {
                UserInfo result = object.getResult();
                if (result != null) {
                    UserCenter.cacheUserInfo(result);
                    if (callBack != null) {
                        callBack.onVipInfoChange(result.getVipinfo());
                    }
                }
            }
        }, ticket).execute();
    }

    /**
     * Returns the first voucher only when the package supports vouchers and its list is non-empty.
     * For example, supportVoucher true with an empty list gives null.
     */
    private IVoucher getVoucher(IFeePackages wrapper) {
        List<? extends IVoucher> voucherList;
        if (wrapper.supportVoucher() && (voucherList = wrapper.getVoucherList()) != null && !voucherList.isEmpty()) {
            return voucherList.get(0);
        }
        return null;
    }

    @Override
    public void getProducts(String cid, String vid, String ticket, String sign) {
        if (this.mHandler != null) {
            this.mHandler.cancelPolling();
        }
        PayFlavorRequestAdapter.getInstance().getProductsRequest(new TaskCallback<IPageItemWrapper>() {
            @Override
            public void onFailure(ErrorObject object, String msg) {
                if (PayPresenter.this.mView != null) {
                    PayPresenter.this.mView.hideLoading();
                    PayPresenter.this.mView.onError(msg);
                }
                ReportUtils.reportError("04020801", object, msg);
            }

            @Override
            public void onSuccess(ResultObject<IPageItemWrapper> object) {
                IPageItemWrapper result = object.getResult();
                if (PayPresenter.this.mView != null) {
                    PayPresenter.this.mView.hideLoading();
                    if (result != null) {
                        List<? extends IPageItem> pageItem = result.getPageItem();
                        PayPresenter.this.mView.showPageItems(pageItem, "1");
                    } else {
                        PayPresenter.this.mView.onSkuShelf(AppContextHolder.getContext().getResources().getString(R.string.res_pay_product_shelf));
                    }
                }
            }
        }, cid, vid, ticket, sign, "1").execute();
    }

    @Override
    public void pausePolling() {
        this.mHandler.cancelPolling();
    }

    /**
     * Called after a new QR code is stored: polling is cancelled and then started again, so the
     * following ticks carry the new pCode.
     */
    public void pollingQrCode() {
        this.mHandler.cancelPolling();
        this.mHandler.startPolling();
    }

    @Override
    public void resumePolling() {
        // Without a stored payment code there is nothing to poll, so resuming does nothing.
        if (!TextUtils.isEmpty(this.pCode)) {
            this.mHandler.resumePolling();
        }
    }

    @Override
    public void updateQrCode(final IFeePackages wrapper, String vid) {
        if (this.mHandler != null) {
            this.mHandler.cancelPolling();
        }
        PayFlavorRequestAdapter.getInstance().generatePayQrCodeRequest(new TaskCallback<ResponseWrapper<? extends IPayQrCode>>() {
            @Override
            public void onFailure(ErrorObject object, String msg) {
                if (PayPresenter.this.mView != null) {
                    PayPresenter.this.mView.onError(msg);
                }
                ReportUtils.reportError("04020802", object, msg);
            }

            @Override
            public void onSuccess(ResultObject<ResponseWrapper<? extends IPayQrCode>> object) {
                if (PayPresenter.this.mView == null) {
                    return;
                }
                ResponseWrapper<? extends IPayQrCode> result = object.getResult();
                if (result == null) {
                    return;
                }
                String errno = result.getErrno();
                if (errno == null) {
                    PayPresenter.this.mView.onError(result.getMsg());
                } else if (TextUtils.equals(errno, "0")) {
                    IPayQrCode data = result.getData();
                    PayPresenter.this.mView.showQrCodeInfo(data, PayPresenter.this.getVoucher(wrapper));
                    // pCode must be stored before pollingQrCode runs, because each tick reads it
                    // to build its request.
                    PayPresenter.this.pCode = data.getPcode();
                    PayPresenter.this.pollingQrCode();
                } else if (TextUtils.equals(errno, "4010824")) {
                    PayPresenter.this.mHandler.cancelPolling();
                    PayPresenter.this.mView.onPageInvalid();
                } else if (TextUtils.equals(errno, "4010826")) {
                    PayPresenter.this.mView.skuOffShelf();
                } else if (PayPresenter.LOGIN_INVALID.contains(errno)) {
                    PayPresenter.this.mView.onUserExpired();
                } else {
                    PayPresenter.this.mView.onError(result.getMsg());
                }
            }
        }, wrapper, vid).execute();
    }

    @Override
    public void updateUserInfo(String ticket) {
    }

    /**
     * Callback for getUserInfo results; within this class only onVipInfoChange is ever invoked.
     */
    public interface UserCallBack {
        void onUserInfoChange(TicketUser ticketUser);

        void onVipInfoChange(IVipInfo vipInfo);
    }
}
