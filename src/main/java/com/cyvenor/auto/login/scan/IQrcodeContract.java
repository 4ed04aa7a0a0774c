package com.cyvenor.auto.login.scan;

import app.mvp.view.LoadingView2;

/**
 * Pairs the scan-login presenter with its view: the presenter fetches a QR code and starts or
 * stops login-state polling as the screen resumes or pauses, then reports the code, errors,
 * success, expiry and visibility back through view callbacks.
 */
public interface IQrcodeContract {

    interface IQrCodePresenter {
        /**
         * 拉取二维码
         */
        void getQrCode();

        /**
         * 恢复时启动登录状态轮询
         */
        void pollingWhenResume();

        /**
         * 停止时停止登录状态轮询
         */
        void stopPollingWhenPause();

    }

    interface IQrcodeView extends LoadingView2 {
        /**
         * 设置二维码
         */
        void onSetQrCode(String qrurl);

        /**
         * 出错
         */
        @Override
        void onError(String msg);

        /**
         * 登陆成功
         */
        void onLoginSuccess();

        /**
         * 二维码过期
         */
        void onQrCodeTimeOut();

        /**
         * fragment 是否可见
         */
        boolean visible2User();

    }
}
