package com.cyvenor.auto.setting.contract;

import android.content.Context;

import app.mvp.view.LoadingView2;

/**
 * 设置页相关的Contract的统一管理
 */
public interface SettingContract {

    interface View extends LoadingView2 {
    }

    /**
     * 逻辑的处理 V - P 事件的通信接口
     */
    interface Presenter {

        /**
         * presenter 跳转业务的接口，跳转到其他页面；
         * @param context
         * @param targetPage 跳转到的页面
         */
        void jump2OtherPage(Context context, String targetPage);
    }

    interface Model {
    }

}
