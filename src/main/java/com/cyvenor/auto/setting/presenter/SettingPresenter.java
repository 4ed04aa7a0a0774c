/*
 * Maps a page key from the settings screen to a router path and opens that page directly. When
 * routing returns false it reports an error code. The keys "about", "feedback" and
 * "history_setting" each get a fresh BaseJumpParams, and any other key, null or empty string does
 * nothing.
 */
package com.cyvenor.auto.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.setting.contract.SettingContract;

/**
 * 设置页的 presenter层 实现
 */
public class SettingPresenter extends Presenter<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void jump2OtherPage(Context context, String targetPage) {
        // 处理通用的页面跳转逻辑
        if (TextUtils.isEmpty(targetPage)) {
            // Returning here also keeps the equals calls below from running on a null key.
            return;
        }
        if (targetPage.equals("about")) {
            // routeDirect tells whether the jump happened; only a false result is reported, and
            // each page has its own code.
            if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.ABOUT_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect()) {
                ReportUtils.reportError("04030501", "jump 2 about " + "fail");
            }
        } else if (targetPage.equals("feedback")) {
            if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect()) {
                ReportUtils.reportError("04030502", "jump 2 feedback " + "fail");
            }
        } else if (targetPage.equals("history_setting")) {
            if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.HISTORY_SETTING_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect()) {
                ReportUtils.reportError("04030503", "jump 2 history sync setting " + "fail");
            }
        }
    }

}
