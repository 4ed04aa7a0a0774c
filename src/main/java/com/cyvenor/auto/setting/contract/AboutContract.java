/*
 * Empty MVP contract for the about page; its view only extends LoadingView2.
 */
package com.cyvenor.auto.setting.contract;

import app.mvp.view.LoadingView2;

/**
 * 关于页相关的Contract
 */

public interface AboutContract {
    interface Presenter {
    }

    interface View extends LoadingView2 {
    }

   interface Model {
    }

}
