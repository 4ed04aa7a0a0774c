/*
 * Defines the contract between the payment screen and its presenter. The view asks the presenter
 * to load products, create a payment QR code for a fee package and pause or resume polling. The
 * presenter reports results, expiries, sign-in changes and errors back through the view callbacks,
 * and loading state through LoadingView2.
 */
package com.cyvenor.auto.pay;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItem;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IVoucher;

import java.util.List;

public interface IPayContract {

    public interface IPayPresenter {
        void getProducts(String cid, String page, String vid, String entry);

        void pausePolling();

        void resumePolling();

        /**
         * In PayPresenter, a successful QR code response stores its pcode and starts polling, so
         * this call is what begins payment polling.
         */
        void updateQrCode(IFeePackages iFeePackages, String s);

        void updateUserInfo(String s);
    }

    public interface IPayView extends LoadingView2 {
        void onLoginStatusChange();

        void onPageInvalid();

        void onPageItemsError(String error);

        void onPaySuccess();

        void onSkuShelf(String s);

        void onUserExpired();

        void qrCodeExpire();

        void showError(String error);

        void showOtherTab(List<? extends IPageItem> items);

        void showPageItems(List<? extends IPageItem> items, String suppourtPackageTab);

        void showQrCodeInfo(IPayQrCode code, IVoucher iVoucher);

        void skuOffShelf();

        void updateUserInfo();
    }
}
