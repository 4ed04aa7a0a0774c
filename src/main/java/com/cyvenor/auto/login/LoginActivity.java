/*
 * Login screen offering scan, account and captcha login through a RadioGroup of tabs kept in step
 * with a ViewPager. findView looks up the views that setup then sizes through DesignFit and wires
 * to listeners, so findView must run before setup. Checking a tab moves the pager and reports a
 * click event, while swiping a page checks the matching tab without reporting. Drive-limit
 * callbacks, registered in onResume and unregistered in onPause, show or hide a traffic-limit
 * panel.
 */
package com.cyvenor.auto.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import device.api.DriveLimitStateCallback;
import app.report2.AutoDataReport;

import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.login.adapter.LoginFragmentStatePageAdapter;
import com.cyvenor.auto.login.config.LoginChannelConfig;
import com.cyvenor.auto.login.report.LoginClickEvent;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * 登入页面
 */

public class LoginActivity extends UiBaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener, DriveLimitStateCallback {
    public ImageView IVBack;
    public RadioButton RGQrcode;
    public RadioButton RGAccount;
    public RadioButton RGCaptcha;
    public RadioGroup mTabs;
    /**
     * Id of the tab whose page is shown. It is -1 until setup sets it to the QR-code tab, and it
     * is used to drop repeated check events for that same tab.
     */
    public int lastCheckId = -1;
    public View line;
    public TextView TVBack, tvTrafficBack;
    public ViewPager mViewPager;
    public LinearLayout llTitle, llFullTrafficLimit;

    @Override
    public void onError(String msg) {

    }

    @Override
    public void findView() {
        llTitle = findViewById(R.id.login_ll_title);
        IVBack = findViewById(R.id.login_iv_back);
        TVBack = findViewById(R.id.login_rb_login);
        mTabs = findViewById(R.id.login_rg_tabs);
        RGQrcode = findViewById(R.id.login_rb_qrcode);
        RGAccount = findViewById(R.id.login_rb_account);
        RGCaptcha = findViewById(R.id.login_rb_captcha);
        line = findViewById(R.id.login_rg_line);
        mViewPager = findViewById(R.id.login_vp_content);
        llFullTrafficLimit = findViewById(R.id.ll_full_traffic_limit);
        tvTrafficBack = findViewById(R.id.tv_traffic_back);
    }

    @Override
    public int getContentViewId() {
        return DesignFit.buildLayout(R.layout.activity_login_main)
                .build1_1ScaleResLayout(R.layout.activity_login_main_1x1)
                .build2_1ScaleResLayout(R.layout.activity_login_main_2x1)
                .build3_1ScaleResLayout(R.layout.activity_login_main_3x1)
                .build8_3ScaleResLayout(R.layout.activity_login_main_8x3)
                .build10_3ScaleResLayout(R.layout.activity_login_main_10x3)
                .build9_16ScaleResLayout(R.layout.activity_login_main_9x16)
                .build12_5ScaleResLayout(R.layout.activity_login_main_12x5)
                .getFitResLayout();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setup() {
        IVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTabs.setOnCheckedChangeListener(this);
        // findViewById returns null when a layout variant lacks this view, hence the check; the
        // activity itself handles the click.
        if (tvTrafficBack != null) {
            tvTrafficBack.setOnClickListener(this);
        }
        // This matches page 0, where the pager starts, so checking the QR-code tab first neither
        // reports nor moves the pager.
        lastCheckId = R.id.login_rb_qrcode;
        mViewPager.setAdapter(new LoginFragmentStatePageAdapter(this, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        DesignFit.build(llTitle).
                build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 96).
                build1760x670ScalePadding(0, 0, 10, 0).
                fit();

        DesignFit.build(IVBack).
                build1760x670ScaleSize(44, 44).
                build1760x670ScaleMarginLeft(55).
                build1760x670ScaleMarginLeft(64).
                fit();

        DesignFit.build(TVBack).build1760x670ScaleTextSize(36).build1760x670ScaleMarginLeft(22).fit();

        DesignFit.build(mTabs).
                build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 64).
                build1760x670ScaleMarginTop(96).
                fit();

        DesignFit.build(RGQrcode).build1760x670ScaleTextSize(36).build1760x670ScalePadding(0,0,0,0).fit();

        DesignFit.build(RGAccount).build1760x670ScaleTextSize(36).build1760x670ScalePadding(0,0,0,0).fit();

        DesignFit.build(RGCaptcha).build1760x670ScaleTextSize(36).build1760x670ScalePadding(0,0,0,0).fit();

        DesignFit.build(line).
                build1760x670ScaleSize(ViewGroup.LayoutParams.MATCH_PARENT, 2).
                fit();
        // Each login channel is hidden independently. A hidden button is GONE but remains a child
        // of mTabs, so the child positions that onPageSelected relies on do not shift.
        if (!LoginChannelConfig.getInstance().isShowAccountLogin()) {
            RGAccount.setVisibility(View.GONE);
        }
        if (!LoginChannelConfig.getInstance().isShowCaptchaLogin()) {
            RGCaptcha.setVisibility(View.GONE);
        }
        if (!LoginChannelConfig.getInstance().isShowScanLogin()) {
            RGQrcode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns early when the checked tab is already current, so no duplicate report or page
        // change happens.
        if (lastCheckId == checkedId) {
            return;
        }
        // Tab ids map to pager positions 0, 1 and 2. An id matching none of them still updates
        // lastCheckId, but it neither reports nor moves the pager.
        if (checkedId == R.id.login_rb_qrcode) {
            reportClick("1", "login_QRcodeIpad");
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.login_rb_account) {
            reportClick("2", "login_keychainPassword");
            mViewPager.setCurrentItem(1);
        } else if (checkedId == R.id.login_rb_captcha) {
            reportClick("3", "login_certification");
            mViewPager.setCurrentItem(2);
        }
        lastCheckId = checkedId;
    }

    /**
     * Sends one LoginClickEvent carrying the event code and the login type string chosen in
     * onCheckedChanged.
     */
    private void reportClick(String loginType, String eventCode) {
        AutoDataReport.getInstance().report(new LoginClickEvent(eventCode).setLoginType(loginType));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The check listener is removed while the tab is checked, so a swipe does not pass through
        // onCheckedChanged; that path would report a click and call setCurrentItem again. The
        // listener is restored afterwards. The tab is found by child position, so page i pairs
        // with the i-th child of mTabs.
        mTabs.setOnCheckedChangeListener(null);
        RadioButton checkRG = (RadioButton) mTabs.getChildAt(i);
        checkRG.setChecked(true);
        lastCheckId = checkRG.getId();
        mTabs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void notifyPermissionGrantedState(int state) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the initDriveLimit call in onResume, which limits the
        // registration to the resumed period.
        Adapter4DeviceAbility.getInstance().unRegisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Adapter4DeviceAbility.getInstance().initDriveLimit(this.getApplication(), this);
    }


    @Override
    public void getDriveState(boolean driveState) {
        if (llFullTrafficLimit != null) {
            // Only the jdcl flavor shows the traffic-limit panel, and only while driveState is
            // true. Every other flavor keeps it hidden whatever the state.
            if (TextUtils.equals(flavor, "jdcl")) {
                llFullTrafficLimit.setVisibility(driveState ? View.VISIBLE : View.GONE);
            } else {
                llFullTrafficLimit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only tvTrafficBack is routed here; IVBack has its own listener set in setup.
        if (v.getId() == R.id.tv_traffic_back) {
            finish();
        }
    }
}
