/*
 * Settings screen with three entries, each of which asks the presenter to open a page named by a
 * key string ("about", "feedback" or "history_setting"). setup depends on findView having run
 * first, because it uses the three views and the presenter that findView assigns. Without that,
 * setup would throw a NullPointerException. The loading and error callbacks of the view contract
 * do nothing here.
 */
package com.cyvenor.auto.setting.view;

import android.view.View;

import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.setting.R;
import com.cyvenor.auto.setting.contract.SettingContract;
import com.cyvenor.auto.setting.presenter.SettingPresenter;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * 描述 : 设置页, 进入关于、意见反馈与播放记录同步设置
 */
public class UiSettingActivity extends UiBaseActivity<SettingPresenter> implements SettingContract.View {

    public View mAboutView;
    public View mFeedbackView;
    public View mHistorySettingView;

    @Override
    public int getContentViewId() {
        // Picks the layout by the screen's aspect ratio; the 9:16 case reuses the 1:1 layout.
        return DesignFit.buildLayout(R.layout.res_setting_layout_main)
                .build1_1ScaleResLayout(R.layout.res_setting_layout_main_1x1)
                .build2_1ScaleResLayout(R.layout.res_setting_layout_main_2x1)
                .build9_16ScaleResLayout(R.layout.res_setting_layout_main_1x1)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        // The presenter is created and attached here, so it exists before setup installs the click
        // listeners that call it.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
        mAboutView = findViewById(R.id.res_setting_id_main_about_tv);
        mFeedbackView = findViewById(R.id.res_setting_id_main_feedback_tv);
        mHistorySettingView = findViewById(R.id.res_setting_id_main_history_setting_tv);
    }

    @Override
    public void setup() {
        mAboutView.setOnClickListener(v -> mPresenter.jump2OtherPage(this, "about"));
        mFeedbackView.setOnClickListener(v -> mPresenter.jump2OtherPage(this, "feedback"));
        mHistorySettingView.setOnClickListener(v -> mPresenter.jump2OtherPage(this, "history_setting"));
    }

    /**
     * Empty: the page loads nothing, and showLoading, hideLoading and onError are empty too.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(String msg) {
    }
}
