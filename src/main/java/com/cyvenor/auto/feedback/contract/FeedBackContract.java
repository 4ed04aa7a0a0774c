/*
 * Groups the view and presenter interfaces for two feedback screens: one loads the user's feedback
 * list, and the other submits feedback with log files. Each IView extends LoadingView2, so
 * presenters can drive showLoading, hideLoading and onError alongside the screen-specific
 * callbacks. A presenter does the work and answers its view through the matching success or
 * failure method.
 */
package com.cyvenor.auto.feedback.contract;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.feedback.support.bean.FeedbackInfoBean;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.io.File;

public interface FeedBackContract {

    /**
     * 获取用户反馈列表
     */
    interface IGetFeedBackList {

        interface IView extends LoadingView2 {
            /**
             * @param result 获取用户反馈列表
             */
            void onGetUserFeedBackListSuccess(FeedBackAllModel result);

            /**
             * @param error   错误对象
             * @param message 错误信息
             */
            void onGetUserFeedBackListFailure(ErrorObject error, String message);
        }

        interface IPresenter {
            /**
             * Takes no arguments because the implementation builds its own request parameters.
             */
            void getUserFeedBackList();
        }
    }

    /**
     * 提交用户反馈
     */
    interface ISubmitFeedBack {

        interface IView extends LoadingView2 {
            /**
             * 提交结果成功
             *
             * @param result 提交结果成功
             */
            void onSubmitFeedBackSuccess(ResultObject<FeedBackSubmitModel> result);

            /**
             * @param idSubmit 用户反馈ID
             * @param error    错误对象
             * @param message  错误信息
             */
            void onSubmitFeedBackFailure(String idSubmit, ErrorObject error, String message);

            /**
             * @param msg 错误信息
             */
            void onZipLogFilesFailure(String msg);
        }

        interface IPresenter {
            /**
             * This one call gathers the files from sourceDir, capped by zipFilesLimit, and also
             * submits them with the data in bean. Problems come back through onZipLogFilesFailure
             * or onSubmitFeedBackFailure.
             */
            void zipLogFiles(File sourceDir, File zipFile, int zipFilesLimit, FeedbackInfoBean bean);
        }
    }
}
