/*
 * Declares the contract for a VOD player's mobile-traffic-limit controller: set-up with an
 * activity and a listener, checking and paying for traffic, and hiding or querying the
 * limit-notice and pay-confirm dialogs.
 */
package com.cyvenor.auto.vod.player.controllers.traffic;

import android.app.Activity;

import com.cyvenor.auto.vod.player.controllers.base.IUIJobController;

public interface IVodTrafficController  extends IUIJobController {

    /**
     * 初始化
     */
    void init(Activity activity, OnVodTrafficCallback callback);

    /**
     * 限流支付弹窗回调
     */
    interface OnVodTrafficCallback {
        void onTrafficDialogShown();
        /**
         * VodTrafficController passes false when a cancel-type button closes the notice, and true
         * when an exit-type button does.
         */
        void onTrafficDialogCanceled(boolean cancelToExit);
        /**
         * VodTrafficController reports true for the pay-confirm dialog's positive button and false
         * for its negative one.
         */
        void onTrafficPayDialogClicked(boolean shouldPay);
    }

    /**
     * 查询当前流量状态是否正常
     */
    boolean checkTrafficState();

    /**
     * 跳转流量支付页
     */
    boolean jumpToTrafficCashier();

    /**
     * 隐藏限流弹窗
     */
    void hideTrafficDialog();

    /**
     * 隐藏支付确认弹窗
     */
    void hidePayConfirmDialog();

    /**
     * 当前弹窗是否显示
     */
    boolean isTrafficDialogShown();


    /**
     * 当前支付确认弹窗是否显示
     */
    boolean isPayConfirmDialogShown();
}
