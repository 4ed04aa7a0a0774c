/*
 * Drives an account-and-password login screen. findView binds the widgets, and setup wires the
 * listeners, scales each view with DesignFit and creates the AccountPresenter. A click on the
 * login button validates the input before handing it to that presenter. The presenter answers
 * through showLoading, hideLoading, onError and onLoginSuccess; the last of these broadcasts a
 * login action and closes the activity. Text edits and the agreement checkbox all lead to
 * resetLoginBtnStatus, so the button is enabled only while both fields hold text and the box is
 * ticked. Clicks and page views are reported under the CNTP page name.
 */
package com.cyvenor.auto.login.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.base.base.BaseMvpFragment;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, checkbox and text listener, so a single onClick switches on the view id
 * and a single onTextChanged serves both edit texts.
 */
public class AccountLoginFragment extends BaseMvpFragment<AccountPresenter> implements IAccountContract.IAccountView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Bound by findView from rootView. Every later use assumes findView has already run, and the
     * clear icons, hint and checkbox are used without null checks.
     */
    public RelativeLayout rlPhone;
    public EditText mAccount;
    public ImageView mIvClear;
    public RelativeLayout rlPassword;
    public EditText mPwd;
    public ImageView mIvClearPwd;
    public TextView mErrHint;
    public LinearLayout llAgreement;
    public CheckBox mCbAgree;
    public TextView tvAgreement1;
    public TextView mUserAgreement;
    public TextView tvAgreement2;
    public TextView mPrivacyAgreement;
    public TextView mDoLogin;
    public LoadingView mLoadingView;
    /**
     * Created and attached in setup rather than at construction, so onClick and onDestroy rely on
     * setup having run.
     */
    public AccountPresenter mPresenter;

    /**
     * Page name shared by the click events, the page-view event and the page info recorded in
     * ReportCacheManager.
     */
    public static final String CNTP = "login_keychainPassword";


    /**
     * Sends a click event tagged with CNTP. The pos value is "1" for the login button and "16" for
     * either agreement link.
     */
    private void reportClick(String pos) {
        LoginClickEvent loginClickEvent = new LoginClickEvent(CNTP);
        loginClickEvent.setPos(pos);
        AutoDataReport.getInstance().report(loginClickEvent);
    }

    @Override
    public void findView() {
        rlPhone = rootView.findViewById(R.id.login_account_phone_rl);
        mAccount = rootView.findViewById(R.id.login_et_account);
        mIvClear = rootView.findViewById(R.id.login_iv_clear);
        rlPassword = rootView.findViewById(R.id.login_account_password_rl);
        mPwd = rootView.findViewById(R.id.login_et_password);
        mIvClearPwd = rootView.findViewById(R.id.login_iv_clear_pwd);
        mErrHint = rootView.findViewById(R.id.login_tv_err_hint);
        llAgreement = rootView.findViewById(R.id.login_account_agreement_ll);
        mCbAgree = rootView.findViewById(R.id.login_cb_agreement);
        tvAgreement1 = rootView.findViewById(R.id.login_accunt_agreement_tv1);
        mUserAgreement = rootView.findViewById(R.id.login_tv_user_agreement);
        tvAgreement2 = rootView.findViewById(R.id.login_accunt_agreement_tv2);
        mPrivacyAgreement = rootView.findViewById(R.id.login_tv_privacy_agreement);
        mDoLogin = rootView.findViewById(R.id.login_tv_do_login);
        mLoadingView = rootView.findViewById(R.id.loadingView);
    }

    @Override
    public int getContentViewId() {
        // Returns whichever of the default and 2x1 layouts DesignFit selects for the current
        // screen.
        return DesignFit.buildLayout(R.layout.fragment_account_login).build2_1ScaleResLayout(R.layout.fragment_account_login_2x1).getFitResLayout();
    }


    @Override
    public void setup() {
        mIvClear.setOnClickListener(this);
        mIvClearPwd.setOnClickListener(this);
        mDoLogin.setEnabled(false);
        mCbAgree.setOnCheckedChangeListener(this);
        mUserAgreement.setOnClickListener(this);
        mPrivacyAgreement.setOnClickListener(this);
        mDoLogin.setOnClickListener(this);
        mAccount.addTextChangedListener(this);
        mPwd.addTextChangedListener(this);

        // The presenter must be attached before any login click, since it calls back into this
        // view.
        mPresenter = new AccountPresenter();
        mPresenter.attachView(this);

        // Applies the disabled colour background, so the button looks disabled before any text is
        // entered.
        setLoginBtnEnable(false);

        // Each block sizes one view in DesignFit's scaled units. The edit texts' right padding of
        // 80 leaves room for the 30-wide clear icon plus its 37 right margin, 67 in all, so typed
        // text does not run under the icon.
        DesignFit
                .build(rlPhone)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(36)
                .fit();

        DesignFit
                .build(mAccount)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScalePadding(40, 0, 80, 0)
                .build1760x670ScaleSize(660, 80)
                .fit();

        DesignFit
                .build(mIvClear)
                .build1760x670ScaleSize(30, 30)
                .build1760x670ScaleMarginRight(37)
                .fit();

        DesignFit
                .build(rlPassword)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(30)
                .fit();

        DesignFit
                .build(mPwd)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScalePadding(40, 0, 80, 0)
                .fit();

        DesignFit
                .build(mIvClearPwd)
                .build1760x670ScaleSize(30, 30)
                .build1760x670ScaleMarginRight(37)
                .fit();

        DesignFit
                .build(mErrHint)
                .build1760x670ScaleTextSize(24)
                .build1760x670ScaleSize(660, 24)
                .build1760x670ScaleMarginTop(24)
                .fit();

        DesignFit
                .build(llAgreement)
                .build1760x670ScaleSize(660, LinearLayout.LayoutParams.WRAP_CONTENT)
                .build1760x670ScaleMarginTop(40)
                .fit();

        DesignFit
                .build(mCbAgree)
                .build1760x670ScaleSize(50, 50)
                .build1760x670ScaleMargin(0, 3, 0, 0)
                .fit();

        DesignFit
                .build(tvAgreement1)
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(LinearLayout.LayoutParams.WRAP_CONTENT, 30)
                .build1760x670ScaleMarginLeft(20)
                .fit();

        DesignFit
                .build(mUserAgreement)
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(LinearLayout.LayoutParams.WRAP_CONTENT, 30)
                .fit();

        DesignFit
                .build(tvAgreement2)
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(LinearLayout.LayoutParams.WRAP_CONTENT, 30)
                .fit();

        DesignFit
                .build(mPrivacyAgreement)
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleSize(LinearLayout.LayoutParams.WRAP_CONTENT, 30)
                .fit();

        DesignFit
                .build(mDoLogin)
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(660, 80)
                .build1760x670ScaleMarginTop(31)
                .fit();

        // Keep the agreement checkbox square once its width is known
        mCbAgree.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the adjustment runs once, instead of firing again on
                // every later layout pass.
                mCbAgree.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = mCbAgree.getLayoutParams();
                // Copies the width DesignFit set into the height, so a scaled width of 50 gives a
                // box 50 high and the checkbox stays square.
                layoutParams.height = layoutParams.width;
                ViewParent parent = mCbAgree.getParent();
                // Changing the params object in place does not schedule a layout, so the parent is
                // asked to lay out again to apply the new height.
                if (parent instanceof ViewGroup) {
                    parent.requestLayout();
                }
            }
        });

    }

    /**
     * Nothing is fetched up front; the screen acts only on user input.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking or unticking the agreement re-evaluates whether login is allowed.
        resetLoginBtnStatus();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // May be null. In that case both agreement links open with an empty URL.
        final AppConfigProvider appConfigProvider = ConfigManager.getInstance().appConfig;

        if (id == R.id.login_tv_do_login) {
            reportClick("1");
            // The trimmed text is what gets validated and sent, so surrounding spaces in the
            // password are dropped too. A field of only spaces enables the button, because it is
            // not empty, yet fails here as empty.
            String account = mAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                onError("账号不能为空");
                return;
            }

            // Only all-digit accounts are treated as phone numbers, and they must be exactly 11
            // characters. "1380013800" (10 digits) is rejected, while "user01" skips this check.
            if (TextUtils.isDigitsOnly(account) && account.length() != 11) {
                onError("手机号码格式不正确");
                return;
            }

            String password = mPwd.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                onError("密码不能为空");
                return;
            }

            // Validation passed; the presenter shows the loading view and sends the request.
            mPresenter.login(account, password);

        } else if (id == R.id.login_tv_user_agreement) {
            reportClick("16");
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            // Falls back to an empty string when no app config is loaded; the web page is opened
            // with that value either way.
            String userAgreementUrl = (appConfigProvider != null ? appConfigProvider.getSingleConfigValueByKey("ott_apk_user_agreement_url") : "");
            webViewJumpParams.setTargetUrl(userAgreementUrl);
            AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();

        } else if (id == R.id.login_tv_privacy_agreement) {
            reportClick("16");
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            // Same flow as the user agreement, reading the privacy statement key instead.
            String privacyAgreement = (appConfigProvider != null ? appConfigProvider.getSingleConfigValueByKey("auto_ott_privacy_protection_statement") : "");
            webViewJumpParams.setTargetUrl(privacyAgreement);
            AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();

        } else if (id == R.id.login_iv_clear) {
            // Clearing the text fires onTextChanged, which hides this icon and disables the login
            // button.
            mAccount.getText().clear();

        } else if (id == R.id.login_iv_clear_pwd) {
            mPwd.getText().clear();
        }

    }

    @Override
    public void onDestroy() {
        // Detaches before teardown because network callbacks may arrive later; the presenter
        // checks mView for null before each view call.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        mLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingView.dismissLoading();
    }

    @Override
    public void onLoginSuccess() {
        // getActivity is null once the fragment is detached. Then nothing is shown, sent or
        // finished, and the loading view is left as it is.
        Activity activity = getActivity();
        if (activity != null) {
            MgToast.show(activity, "登录成功", Toast.LENGTH_SHORT);
            Intent intent = new Intent("com.cyvenor.auto.user.login");
            // From Android 8.0, implicit broadcasts no longer reach manifest-declared receivers,
            // so the intent is limited to this app's package to keep it deliverable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(activity.getPackageName());
            }
            activity.sendBroadcast(intent);
            // Closing the activity ends the screen with the loading view still shown, since the
            // success path never calls hideLoading.
            activity.finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Shared by local validation and server errors. The hint stays until the next edit in
        // either field hides it.
        mErrHint.setVisibility(View.VISIBLE);
        mErrHint.setText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible counts as a page view; becoming hidden reports nothing.
        if (isVisibleToUser) {
            // Records this page as the current one in the report cache, with an empty second
            // value.
            ReportCacheManager.getInstance()
                    .setReportPageInfoNow(new ReportCacheManager.ReportPageInfo(CNTP, ""));
            // The page-view event carries the previous page's id as fpid and its name as lastp,
            // both read from the report cache when the builder's getters are called.
            AutoDataReport.getInstance().report(new PVEventParamBuilder() {
                @Override
                public Map<String, String> getLOB() {
                    Map<String, String> results = new HashMap<>();
                    results.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                    return results;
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the hint's space, so the views below do not shift when
        // an error appears or clears.
        if (mErrHint != null) {
            mErrHint.setVisibility(View.INVISIBLE);
        }
        // Both clear icons are refreshed on any edit, because the same watcher is registered on
        // both fields and s does not say which one changed.
        if (mAccount != null) {
            String account = mAccount.getText().toString();
            mIvClear.setVisibility(TextUtils.isEmpty(account)
                    ? View.INVISIBLE
                    : View.VISIBLE);

        }

        if (mPwd != null) {
            String pwd = mPwd.getText().toString();
            mIvClearPwd.setVisibility(TextUtils.isEmpty(pwd)
                    ? View.INVISIBLE
                    : View.VISIBLE);
        }
        // Re-checks the button state after every keystroke.
        resetLoginBtnStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The locals hold emptiness, not text: account is true when the account field is empty. With
     * "abc" typed, a password of "x" and the box ticked, all three tests pass and the button is
     * enabled; clearing either field disables it again.
     */
    private void resetLoginBtnStatus() {
        boolean account = TextUtils.isEmpty(mAccount.getText().toString());
        boolean password = TextUtils.isEmpty(mPwd.getText().toString());
        boolean checked = mCbAgree.isChecked();

        if (!account && !password && checked) {
            setLoginBtnEnable(true);
        } else {
            setLoginBtnEnable(false);
        }
    }

    private void setLoginBtnEnable(boolean enable) {
        // The background colour follows the enabled flag, so the button's look matches whether a
        // click is accepted.
        int drawableColorResId = enable ? R.color.res_login_btn_enable : R.color.res_login_btn_enable_unenable;
        // The drawable is rebuilt on every call, using the 20px dimension scaled to the screen
        // width by PxScaleCalculator.
        GradientDrawable gradientDrawable = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px)), drawableColorResId);
        mDoLogin.setBackgroundDrawable(gradientDrawable);
        mDoLogin.setEnabled(enable);

    }
}
