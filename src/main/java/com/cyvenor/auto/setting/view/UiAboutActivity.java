/*
 * Shows an About screen whose texts come from the remote app configuration, with built-in defaults
 * when the configuration or a value is missing. findView creates and attaches the presenter and
 * binds the views. setup fills those views, so findView must have run first. onResume records the
 * page for reporting and sends a page-view event. A hidden developer toggle counts clicks on the
 * version text up to a target read from the remote key debug_mode_open_click_times; the click
 * counter is shared between setup's listener and onResume.
 */
package com.cyvenor.auto.setting.view;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.setting.R;
import com.cyvenor.auto.setting.contract.AboutContract;
import com.cyvenor.auto.setting.presenter.AboutPresenter;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * 描述 : 关于界面
 */
public class UiAboutActivity extends UiBaseActivity<AboutPresenter> implements AboutContract.View {
    public final String TAG = "UiAboutActivity";

    public ScrollView mScrollView;

    public TextView mIntroduceTextView;
    public TextView mVersionTextView;
    public TextView mVersionTitleTextView;
    public TextView mAllowTextView;
    public TextView mAllowNetTextView;
    public TextView mAllowNetTitleTextView;
    public TextView mMacTextView;
    public TextView mAllowTextTitleView;
    public TextView mMacTitleTextView;
    public TextView mPhoneTextView;
    public TextView mPhoneTitleTextView;
    public TextView mPhoneHitTextView;
    public TextView mQQTextView;
    public TextView mQQTitleTextView;

    // 调试模式一共需要点击的次数 -1代表禁止
    public int mDebugNeedClickNumber = -1;

    /**
     * Clicks counted so far toward mDebugNeedClickNumber. It is cleared when the target is reached
     * and again in onResume, so clicks made on separate visits never add up.
     */
    public int mVersionClickNumber = 0;

    /**
     * Left empty because setup fills every view directly from values already held by
     * ConfigManager.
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
    public void onError(String message) {
    }

    @Override
    public void findView() {
        mPresenter = new AboutPresenter();
        mPresenter.attachView(this);

        mScrollView = findViewById(R.id.res_setting_id_about_scroll);

        mIntroduceTextView = findViewById(R.id.res_setting_id_about_introduce_tv);
        mVersionTextView = findViewById(R.id.res_setting_id_about_version_tv);
        mVersionTitleTextView = findViewById(R.id.res_setting_id_about_version_title_tv);
        mAllowTextView = findViewById(R.id.res_setting_id_about_allow_tv);
        mAllowTextTitleView = findViewById(R.id.res_setting_id_about_allow_title_tv);
        mAllowNetTextView = findViewById(R.id.res_setting_id_about_allow_net_tv);
        mAllowNetTitleTextView = findViewById(R.id.res_setting_id_about_allow_net_title_tv);
        mMacTextView = findViewById(R.id.res_setting_id_about_mac_tv);
        mMacTitleTextView = findViewById(R.id.res_setting_id_about_mac_title_tv);
        mPhoneTextView = findViewById(R.id.res_setting_id_about_phone_tv);
        mPhoneTitleTextView = findViewById(R.id.res_setting_id_about_phone_title_tv);
        mPhoneHitTextView = findViewById(R.id.res_setting_id_about_phone_hit_tv);
        mQQTextView = findViewById(R.id.res_setting_id_about_qq_tv);
        mQQTitleTextView = findViewById(R.id.res_setting_id_about_qq_title_tv);
    }

    @Override
    public int getContentViewId() {
        // Each builder step registers a layout for one scale name, and getFitResLayout returns the
        // one DesignFit selects, with res_setting_layout_about as the default. The 9_16 step
        // reuses the 1x1 layout.
        return DesignFit.buildLayout(R.layout.res_setting_layout_about)
                .build1_1ScaleResLayout(R.layout.res_setting_layout_about_1x1)
                .build2_1ScaleResLayout(R.layout.res_setting_layout_about_2x1)
                .build3_1ScaleResLayout(R.layout.res_setting_layout_about_3x1)
                .build8_3ScaleResLayout(R.layout.res_setting_layout_about_8x3)
                .build9_16ScaleResLayout(R.layout.res_setting_layout_about_1x1)
                .build10_3ScaleResLayout(R.layout.res_setting_layout_about_10x3)
                .build12_5ScaleResLayout(R.layout.res_setting_layout_about_12x5)
                .getFitResLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // ------------ auto report -----------

        ReportCacheManager.ReportPageInfo pageInfo = new ReportCacheManager.ReportPageInfo("user_about", "");
        // The page info is set before uploadPV runs, and the PV event reads its last page name
        // from the same ReportCacheManager, so this order decides what that call sees.
        ReportCacheManager.getInstance().setReportPageInfoNow(pageInfo);

        uploadPV();

        // 当返回Activity时，需要重置
        mVersionClickNumber = 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setup() {
        // 点击事件
        // 远程配置
        AppConfigProvider appConfigData = ConfigManager.getInstance().appConfig;

        // -1 is kept when no configuration is loaded, and any target of 0 or below leaves the
        // version text without a click listener.
        String configValue = "-1";
        if (appConfigData != null) {
            configValue = appConfigData.getSingleConfigValueByKey("debug_mode_open_click_times");
        }

        try {
            // An empty value keeps mDebugNeedClickNumber unchanged, which is -1 on first use. A
            // non-numeric value such as "abc" throws, is logged below, and also leaves the number
            // unchanged.
            if (StringUtils2.isNotEmpty(configValue)) {
                mDebugNeedClickNumber = Integer.parseInt(configValue);
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "KEY_DEBUG_MODE_OPEN_CLICK_TIMES: remote configuration NumberFormatException, config=" + configValue);
        }

        // 值
        CharSequence aboutMgtv = "";

        if (appConfigData != null) {
            aboutMgtv = appConfigData.getSettingAboutMgtv();
        }

        // A null or empty remote text falls back to the built-in HTML text. Html.fromHtml turns
        // its font and big tags into styled spans on a CharSequence.
        CharSequence introduce = TextUtils.isEmpty(aboutMgtv) ? Html.fromHtml("<font color=\"#F06000\"><big><big><big>橙</big></big></big></font><font color=\"#F06000\">子TV</font> 作为星海广电新媒体，拥有超百万小时的优质正版高清视频内容，是星海卫视王牌综艺节目唯一互联网电视播映平台。除了向往的生活、快乐大本营、天天向上等超强独播资源之外，还吸纳了来自TVB、华谊兄弟、等好莱坞影业公司的黄金资源。") : aboutMgtv;

        mIntroduceTextView.setText(introduce);

        // userSession is cast to AppInfoFetcher, so the cast throws ClassCastException if the
        // session object has another type.
        mVersionTextView.setText(((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        // With a target of 3, clicks 1 and 2 are only counted. Click 3 resets the counter to 0,
        // writes the opposite of ConfigManager's current debug state to key_debug_mode_switch, and
        // shows the matching toast.
        if (mDebugNeedClickNumber > 0) {
            mVersionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVersionClickNumber++;

                    if (mVersionClickNumber >= mDebugNeedClickNumber) {
                        mVersionClickNumber = 0;

                        if (ConfigManager.getInstance().isDebugMode()) {
                            PreferenceStore.put("", "key_debug_mode_switch", false);
                            Toast.makeText(UiAboutActivity.this,
                                    UiAboutActivity.this.getResources().getString(R.string.res_setting_string_developer_mode_close),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            PreferenceStore.put("", "key_debug_mode_switch", true);
                            Toast.makeText(UiAboutActivity.this,
                                    UiAboutActivity.this.getResources().getString(R.string.res_setting_string_developer_mode_open),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        String allowText = "";
        if (appConfigData != null) {
            allowText = appConfigData.getVideoLicence();
        }

        // A null or empty licence from the configuration is replaced by the fixed default.
        if (TextUtils.isEmpty(allowText)) {
            allowText = "1805107";
        }

        mAllowTextView.setText(allowText);
        // Unlike the licence, this field and the contact fields below show an empty string when no
        // configuration is loaded, with no default.
        mAllowNetTextView.setText(appConfigData != null ?appConfigData.getNetId() : "");

        // deviceInfo is cast to DeviceInfoFetcher in the same way, with the same type requirement.
        mMacTextView.setText(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMac());

        mPhoneTextView.setText(appConfigData != null ? appConfigData.getSettingConnectUs() : "");
        mQQTextView.setText(appConfigData != null ? appConfigData.getSettingConnectQQ() : "");
    }

    // 其他方法

    private void uploadPV() {
        // The anonymous builder overrides the getters, so the page name user_about and the last
        // page name are supplied at the moment AutoDataReport asks for them.
        AutoDataReport.getInstance().report(new PVEventParamBuilder() {
            @Override
            public String getCNTP() {
                return "user_about";
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }
        });
    }
}
