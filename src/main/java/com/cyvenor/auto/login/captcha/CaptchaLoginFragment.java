/*
 * Drives the SMS captcha login page: the user enters a phone number, requests a code, types it,
 * accepts the agreements and logs in. findView binds the fields, then setup scales the layout,
 * installs listeners and creates a SmsLoginPresenter attached to this fragment, which calls back
 * through the ISmsLoginView methods. Text and checkbox changes recompute whether the send and
 * login buttons are enabled. A 60-second CountDownTimer held in countDownTimer blocks repeated
 * code requests. Clicks and page visibility are also reported as events tagged with CNTP.
 */
package com.cyvenor.auto.login.captcha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.MgToast;
import com.cyvenor.auto.login.R;
import com.cyvenor.auto.login.report.LoginClickEvent;
import com.cyvenor.auto.login.util.StringUtil;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.tvos.base.base.BaseMvpFragment;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Map;

public class CaptchaLoginFragment extends BaseMvpFragment<SmsLoginPresenter>
        implements View.OnClickListener, ISmsLoginContract.ISmsLoginView, TextWatcher, CompoundButton.OnCheckedChangeListener {

    public EditText etAccount;
    public EditText etCaptcha;
    public TextView tvErrMsg;
    public TextView tvSendSms;
    public TextView tvLogin;
    public LoadingView mLoadingView;
    public RelativeLayout rlAccount;

    /**
     * Non-null only while a resend countdown runs. onTextChanged uses this to keep the send button
     * disabled, and onFinish resets it to null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Loaded in setup; onTick fills it with the remaining whole seconds.
     */
    public String countDownFormat = "";
    public TextView tvUserAgreement;
    public CheckBox mCbAgreement;//协议
    public LinearLayout mLLArgee;//协议
    public ImageView mIVclear;
    public ImageView mIVclearCaptcha;

    /**
     * Page identifier passed to every click event, to the page-view report and to the report page
     * cache for this fragment.
     */
    public static final String CNTP = "login_certification";


    public CaptchaLoginFragment() {
    }

    @Override
    public int getContentViewId() {
        // Picks the 2:1 layout variant when DesignFit selects it, otherwise the default captcha
        // layout.
        return DesignFit.buildLayout(R.layout.fragment_captcha_login)
                .build2_1ScaleResLayout(R.layout.fragment_captcha_login_2x1).getFitResLayout();
    }

    @Override
    public void setup() {
        // Expects findView to have assigned every view field before this runs.
        countDownFormat = getResources().getString(R.string.res_login_count_down_text_suffix);
        tvSendSms.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        rootView.findViewById(R.id.login_tv_captcha_privacy_agreement).setOnClickListener(this);
        mIVclear.setOnClickListener(this);

        mIVclearCaptcha.setOnClickListener(this);



        // Both buttons start disabled. The text watcher enables send once it sees a valid phone,
        // and login once it also sees a captcha and a checked agreement.
        setLoginBtnEnable(false);
        setSendSmsEnable(false);


        // 手机号
        DesignFit.build(rlAccount)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(36)
                .fit();
        // Sizes, margins, paddings and text sizes here are given in the 1760x670 frame named by
        // the builder methods; fit() applies them to the view.
        DesignFit.build(etAccount)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScalePadding(40, 0, 80, 0)
                .build1760x670ScaleSize(660, 80)
                .fit();

        DesignFit.build(((View) rootView.findViewById(R.id.login_iv_chaptcha_clear)))
                .build1760x670ScaleSize(36, 36)
                .build1760x670ScaleMarginRight(37)
                .fit();
        // 验证码
        DesignFit.build((View) rootView.findViewById(R.id.login_captcha_captcha_rl))
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(30)
                .fit();
        DesignFit.build(etCaptcha)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(410, 80)
                .build1760x670ScalePadding(40, 0, 80, 0)
                .fit();
        DesignFit.build(((View) rootView.findViewById(R.id.login_iv_clear_captcha)))
                .build1760x670ScaleSize(30, 30)
                .build1760x670ScaleMarginRight(288)
                .fit();
        DesignFit.build(tvSendSms)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(240, 80)
                .build1760x670ScaleMarginLeft(8)
                .fit();
        DesignFit.build(tvErrMsg)
                .build1760x670ScaleTextSize(24)
                .build1760x670ScaleSize(660, 24)
                .build1760x670ScaleMarginTop(24)
                .fit();

        // 用户协议
        DesignFit.build(((View) rootView.findViewById(R.id.login_captcha_agreement_ll)))
                .build1760x670ScaleSize(660, ViewGroup.LayoutParams.WRAP_CONTENT)
                .build1760x670ScaleMarginTop(40)
                .fit();
        DesignFit.build(((View) rootView.findViewById(R.id.login_cb_captcha_agreement)))
                .build1760x670ScaleSize(50, 50)
                .build1760x670ScaleMargin(0, 3, 0, 0)
                .fit();
        DesignFit.build(((TextView) rootView.findViewById(R.id.login_captcha_agreement_tv1)))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 30)
                .build1760x670ScaleMarginLeft(20)
                .fit();
        DesignFit.build(((TextView) rootView.findViewById(R.id.login_tv_captcha_user_agreement)))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 30)
                .fit();
        DesignFit.build(((TextView) rootView.findViewById(R.id.login_captcha_agreement_tv2)))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 30)
                .fit();
        DesignFit.build(((TextView) rootView.findViewById(R.id.login_tv_captcha_privacy_agreement)))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(ViewGroup.LayoutParams.WRAP_CONTENT, 30)
                .fit();
        DesignFit.build(((TextView) rootView.findViewById(R.id.login_tv_captcha_do_login)))
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(31)
                .fit();
        // After the first layout pass, the checkbox height is set equal to its scaled width, which
        // makes it square. The listener removes itself first so this runs only once, and the
        // parent is asked to lay out again so the new height takes effect.
        mCbAgreement.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCbAgreement.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = mCbAgreement.getLayoutParams();
                layoutParams.height = layoutParams.width;
                ViewParent parent = mCbAgreement.getParent();
                if (parent instanceof ViewGroup) {
                    parent.requestLayout();
                }
            }
        });


        // The presenter is attached before the listeners are installed, so any click that reaches
        // it finds a view to call back.
        mPresenter = new SmsLoginPresenter();
        mPresenter.attachView(this);
        // Both fields share this fragment as their TextWatcher, so onTextChanged rereads both
        // fields whichever one changed.
        etAccount.addTextChangedListener(this);
        etCaptcha.addTextChangedListener(this);
        mCbAgreement.setOnCheckedChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        tvErrMsg.setVisibility(View.INVISIBLE);
        String phone = etAccount.getText().toString().trim();
        boolean mobile = StringUtil.isMobile(phone);
        setSendSmsEnable(mobile && countDownTimer == null);

        String trim = etCaptcha.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(trim);
        mIVclearCaptcha.setVisibility(TextUtils.isEmpty(trim) ? View.GONE : View.VISIBLE);
        setLoginBtnEnable(mobile && !isEmpty && mCbAgreement.isChecked());
        tvErrMsg.setVisibility(View.INVISIBLE);
        mIVclear.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void findView() {
        rlAccount = rootView.findViewById(R.id.login_captcha_phone_rl);
        tvSendSms = rootView.findViewById(R.id.login_tv_send_sms);
        tvErrMsg = rootView.findViewById(R.id.login_tv_chaptcha_err_hint);
        etAccount = rootView.findViewById(R.id.login_et_captcha_account);
        etCaptcha = rootView.findViewById(R.id.login_et_captcha);
        tvLogin = rootView.findViewById(R.id.login_tv_captcha_do_login);
        mLoadingView = rootView.findViewById(R.id.loadingView);
        tvUserAgreement = rootView.findViewById(R.id.login_tv_captcha_user_agreement);
        mCbAgreement = rootView.findViewById(R.id.login_cb_captcha_agreement);
        mLLArgee = rootView.findViewById(R.id.login_captcha_agreement_ll);
        mIVclear = rootView.findViewById(R.id.login_iv_chaptcha_clear);
        mIVclearCaptcha = rootView.findViewById(R.id.login_iv_clear_captcha);

    }

    private void setLoginBtnEnable(boolean enable) {
        // The background drawable is rebuilt on each call so its color matches the enabled state.
        // Its size argument is the 20px dimension scaled by PxScaleCalculator.
        int cid = enable ? R.color.res_login_btn_enable : R.color.res_login_btn_enable_unenable;
        PxScaleCalculator pxScaleCalculator = PxScaleCalculator.getInstance();
        int dimensionPixelSize1 = getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px);
        int i = pxScaleCalculator.scaleWidth(dimensionPixelSize1);
        GradientDrawable drawable = ViewHelper.generateTargetDrawable(i, cid);
        tvLogin.setBackgroundDrawable(drawable);
        tvLogin.setEnabled(enable);
    }

    /**
     * Same as setLoginBtnEnable, applied to the send-code button.
     */
    private void setSendSmsEnable(boolean enable) {
        int cid = enable ? R.color.res_login_btn_enable : R.color.res_login_btn_enable_unenable;
        GradientDrawable drawable = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px)), cid);
        tvSendSms.setBackgroundDrawable(drawable);
        tvSendSms.setEnabled(enable);
    }

    @Override
    public void onLoginSuccess(UserInfo info) {
        // Caches the user, broadcasts the login action and closes the host activity. If there is
        // no activity, only the toast and the cache happen.
        MgToast.show(getContext(), "登录成功", Toast.LENGTH_LONG);
        UserCenter.cacheUserInfo(info);
        Activity activity = getActivity();
        if (null != activity) {
            Intent intent_account = new Intent();
            intent_account.setAction("com.cyvenor.auto.user.login");
            // From Android 8.0, implicit broadcasts no longer reach manifest-declared receivers,
            // so the intent is limited to this app's package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent_account.setPackage(getContext().getPackageName());
            }
            activity.sendBroadcast(intent_account);
            activity.finish();//登陆成功，关闭；
        }

    }

    @Override
    public void onLoginError(String msg) {
        // Shows the message inline under the fields; the next text change hides it again.
        tvErrMsg.setVisibility(View.VISIBLE);
        tvErrMsg.setText(msg);
    }

    @Override
    public void onError(String msg) {
        // Request failures appear as a toast rather than inline.
        MgToast.show(getContext(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void sendSmsCodeResult(boolean isSuccess, String msg) {
        // On success, any running countdown is cancelled and replaced, so a second success
        // restarts the full 60 seconds.
        if (isSuccess) {
            MgToast.show(getContext(), getResources().getString(R.string.res_login_hint_send_sms_success), Toast.LENGTH_SHORT);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            setSendSmsEnable(false);
            // Counts 60 seconds in 1-second ticks. With 42500 ms left, integer division makes the
            // label show 42.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Ticks can still arrive after the fragment loses its context; returning early
                    // avoids reading resources then.
                    if (getContext() == null || tvSendSms == null) return;
                    setSendSmsEnable(false);
                    tvSendSms.setText(String.format(countDownFormat, l / 1000));
                }

                @Override
                public void onFinish() {
                    if (tvSendSms != null) {
                        // Clearing the field before re-enabling lets later edits in onTextChanged
                        // enable the button again.
                        countDownTimer = null;
                        setSendSmsEnable(true);
                        tvSendSms.setText(getResources().getString(R.string.res_login_hint_send_sms));
                    }
                }
            };
            countDownTimer.start();
        } else {
            // The message may be empty, because the presenter passes the server text through
            // unchanged on an unsuccessful response.
            MgToast.show(getContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    @Override
    public void onClick(View view) {
        // The phone number is read and trimmed once here and used by both the send and login
        // branches.
        int id = view.getId();
        AppConfigProvider appConfigProvider = ConfigManager.getInstance().appConfig;
        String phone = etAccount.getText().toString().trim();
        if (id == R.id.login_tv_send_sms) {//点击获取验证码；
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("17"));


            boolean mobile = StringUtil.isMobile(phone);
            // Only a number accepted by StringUtil.isMobile is passed to the presenter; otherwise
            // a toast asks for a correct number.
            if (mobile) {
                ((SmsLoginPresenter) mPresenter).sendSmsCode(phone);
            } else {
                MgToast.show(getContext(), "请填写正确手机号", Toast.LENGTH_SHORT);
            }
        } else if (id == R.id.login_tv_captcha_do_login) {//点击登录
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("1"));


            String captcha = etCaptcha.getText().toString().trim();

            // This branch checks only that the captcha is non-empty; the phone is passed on
            // exactly as read above.
            if (TextUtils.isEmpty(captcha)) {
                MgToast.show(getContext(), "请输入验证码", Toast.LENGTH_SHORT);
            } else {//登录；
                ((SmsLoginPresenter) mPresenter).login(phone,captcha);
            }
        }else if( id == R.id.login_tv_captcha_user_agreement){//用户协议；
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("16"));

            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            // Without an app config, the target URL is the empty string.
            String user_agreement_url = appConfigProvider == null ? "" : appConfigProvider.getSingleConfigValueByKey("ott_apk_user_agreement_url");
            webViewJumpParams.setTargetUrl(user_agreement_url);
            AutoRouter
                    .getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        }else if(id == R.id.login_tv_captcha_privacy_agreement){//隐私协议
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("16"));


            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            String agreement_url = appConfigProvider == null ? "" : appConfigProvider.getSingleConfigValueByKey("auto_ott_privacy_protection_statement");
            webViewJumpParams.setTargetUrl(agreement_url);
            AutoRouter
                    .getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        }else if(id == R.id.login_iv_chaptcha_clear){//点击清除手机号；
            // Clearing the text fires onTextChanged, which hides this clear icon and disables both
            // buttons.
            etAccount.getText().clear();
        }else if(id == R.id.login_iv_clear_captcha){//点击清除验证码；
            etCaptcha.getText().clear();
        }else if(id == R.id.login_captcha_agreement_ll){//选择协议；

            // Toggling fires onCheckedChanged, which recomputes the login button.
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the views of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking the box enables login only with a valid phone and a non-empty captcha.
        // Unchecking always disables it.
        if(b){
            String phone = etAccount.getText().toString().trim();
            boolean mobile = StringUtil.isMobile(phone);
            String trim = etCaptcha.getText().toString().trim();
            boolean isEmpty = TextUtils.isEmpty(trim);
            setLoginBtnEnable(mobile && !isEmpty);
        }else{
            setLoginBtnEnable(false);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, it is first registered as the current report page.
        // Then a page-view event is sent, with its fpid and lastp taken from ReportCacheManager's
        // last-page values.
        if (isVisibleToUser) {
            //每次切换页面时更新穿透的信息；
            ReportCacheManager.getInstance().setReportPageInfoNow(new ReportCacheManager.ReportPageInfo(CNTP, ""));

            AutoDataReport.getInstance().report(new PVEventParamBuilder() {
                @Override
                public Map<String, String> getLOB() {
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                    return stringStringMap;
                }

                @Override
                public String getLastp() {
                    return ReportCacheManager.getInstance().getLastPageName();
                }

                @Override
                public String getCNTP() {
                    return CNTP;
                }
            });
        }
    }


}
