/*
 * Shows a full-screen, first-launch privacy notice whose text ends in a tappable link that opens a
 * configured agreement page in a web view. The agree button stays locked until a five-second
 * countdown ends. The three-listener constructor builds the layout in initView, which styles views
 * for the current screen ratio and then calls setUp to size the window and wire the buttons.
 * show() restarts the countdown every time the dialog appears, and the agree button only dismisses
 * and notifies its listener after onFinish sets countComplete. Disagree, or Back while the host
 * Activity is still running, dismisses the dialog and notifies the disagree listener.
 */
package com.cyvenor.auto.router.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.util3.AppInfoUtils;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.router.R;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * <p>
 * 首次启动用户须知 使用timer计时器.
 **/
public class PrivacyPolicyDialog extends Dialog {
    public final String TAG = "PrivacyPolicyDialog";
    public static final String FIRST_BOOT_COMPLETE = "first_boot_complete";

    public Context mContext;
    public View.OnClickListener mOnAgreeClickListener;
    public View.OnClickListener mOnDisagreeClickListener;
    public TextView contentTv;
    public TextView mAgreeView;
    public TextView mDisagreeView;
    public ViewGroup content_layout;
    /**
     * Created lazily by show() and reused on every later show, where it is cancelled and restarted
     * so each appearance waits the full five seconds.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Gates the agree button: show() resets it to false and only the timer's onFinish sets it
     * true, so taps before then are ignored.
     */
    public boolean countComplete = false;

    /**
     * Either listener may be null: agree then just dismisses after the countdown, while disagree
     * does nothing when tapped. The dialog theme is chosen by screen ratio, using the 8:3 style on
     * 8:3 screens and the default style elsewhere.
     */
    @SuppressLint("ResourceType")
    public PrivacyPolicyDialog(@NonNull Context context, View.OnClickListener onAgreeClickListener, View.OnClickListener onDisagreeClickListener) {
        super(context, DesignFit.buildLayout(R.style.res_style_privacy_policy_dialog)
                .build8_3ScaleResLayout(R.style.res_style_privacy_policy_dialog_8_3)
                .getFitResLayout());
        // Kept separately from getContext() because dispatchKeyEvent checks it for a running
        // Activity; dismiss() clears it.
        mContext = context;
        mOnAgreeClickListener = onAgreeClickListener;
        mOnDisagreeClickListener = onDisagreeClickListener;
        initView();
    }

    private void initView() {
        // Read once here and captured by the link's click handler, so a null config leaves the
        // link inert.
        AppConfigProvider remoteResponseFetcher = ConfigManager.getInstance().appConfig;
        // Inflated with a null parent and handed to setContentView; 9:16 reuses the 1:1 layout and
        // 10:3 reuses the 3:1 layout.
        View rootView = LayoutInflater.from(getContext()).inflate(
                DesignFit.buildLayout(R.layout.ui_main_layout_privacy_policy_dialog)
                        .build8_3ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_8_3)
                        .build1_1ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_1_1)
                        .build9_16ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_1_1)
                        .build2_1ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_2_1)
                        .build3_1ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_3x1)
                        .build10_3ScaleResLayout(R.layout.ui_main_layout_privacy_policy_dialog_3x1)
                        .getFitResLayout(), null);
        setContentView(rootView);
        content_layout = rootView.findViewById(R.id.content_layout);
        contentTv = rootView.findViewById(R.id.content_tv);
        mAgreeView = rootView.findViewById(R.id.agree);
        mDisagreeView = rootView.findViewById(R.id.disagree);

        // Corner radius shared by the content card and both buttons: 16 by default, 20 on 2:1, 25
        // on 3:1 and 19 on 10:3.
        int radius = DesignFit.build(16).build2_1ScaleValue(20).build3_1ScaleValue(25).build10_3ScaleValue(19).getFitValue();
        content_layout.setBackground(ViewHelper.generateTargetDrawable(radius, R.color.res_public_background_end));// 圆角

        String privacyPolicyContentTopStr = getContext().getString(R.string.res_main_string_first_agree_protocal_content);
        String privacyPolicyCopy = getContext().getString(R.string.res_main_string_first_agree_protocal_more);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The body and link text are concatenated, so the link sits at the tail; for example, a
        // 40-character body plus an 8-character link gives spans over [40, 48).
        builder.append(privacyPolicyContentTopStr + privacyPolicyCopy);
        ClickableSpan userPrivacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The page opens only when the config holds a non-empty agreement URL, and the
                // value is looked up a second time for the jump parameters.
                if (!TextUtils.isEmpty(remoteResponseFetcher != null ? remoteResponseFetcher.getSingleConfigValueByKey("ott_apk_user_agreement_url") : "")) {
                    WebViewJumpParams jumpParams = new WebViewJumpParams();
                    jumpParams.setTargetUrl(remoteResponseFetcher != null ? remoteResponseFetcher.getSingleConfigValueByKey("ott_apk_user_agreement_url") : "");
                    AutoRouter.getInstance()
                            .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                            .putJumpObject(jumpParams)
                            .routeDirect();
                }
            }
        };
        // Both spans use exclusive bounds covering exactly the appended link text, so only that
        // part is colored and clickable.
        builder.setSpan(userPrivacyPolicyClick, privacyPolicyContentTopStr.length(), privacyPolicyContentTopStr.length() + privacyPolicyCopy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(ViewHelper.getColor(getContext(), R.color.res_public_color_FF752E));
        builder.setSpan(span, privacyPolicyContentTopStr.length(), privacyPolicyContentTopStr.length() + privacyPolicyCopy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(builder);
        // Agree uses the accent color and disagree a translucent white, both with the same radius
        // as the card.
        mAgreeView.setBackground(ViewHelper.generateTargetDrawable(radius, R.color.res_public_color_FF752E));
        mDisagreeView.setBackground(ViewHelper.generateTargetDrawable(radius, R.color.res_public_white_alpha_10));


        // 3:1 或 10:3 屏幕
        if (DesignFit.build(0).build3_1ScaleValue(1).build10_3ScaleValue(1).getFitValue() == 1) {
            // Runs only on 3:1 or 10:3 screens, because every other ratio resolves the probe value
            // to its default of 0. It resizes the card, title, scroll area, body text, button row
            // and buttons with per-ratio sizes, margins and paddings.
            DesignFit.build(content_layout).build3_1ScaleSize(1482, ViewGroup.LayoutParams.WRAP_CONTENT).build10_3ScaleSize(1126, ViewGroup.LayoutParams.WRAP_CONTENT).build3_1ScalePadding(62,80,62,78).build10_3ScalePadding(48,61,48,61).fit();
            DesignFit.build((TextView) rootView.findViewById(R.id.privacyTitle)).build3_1ScaleTextSize(75).build10_3ScaleTextSize(57).fit();
            DesignFit.build((View) rootView.findViewById(R.id.privacyScrollView)).build3_1ScaleSize(ViewGroup.LayoutParams.MATCH_PARENT, 479).build10_3ScaleSize(ViewGroup.LayoutParams.MATCH_PARENT, 328).build3_1ScaleMarginTop(50).build10_3ScaleMarginTop(37).build3_1ScalePadding(50,0,50,0).build10_3ScalePadding(37,0,37,0).fit();
            ((NestedScrollView)rootView.findViewById(R.id.privacyScrollView)).setScrollBarSize(DesignFit.build(5).build3_1ScaleValue(12).build10_3ScaleValue(9).getFitValue());
            DesignFit.build(contentTv).build3_1ScaleStyle(56, 30).build10_3ScaleStyle(43, 22).fit();
            // Looked up on the dialog rather than on rootView, which works only because
            // setContentView has already run.
            DesignFit.build((View) findViewById(R.id.bottomLayout)).build3_1ScaleMarginTop(62).build10_3ScaleMarginTop(47).build3_1ScalePadding(50,0,50,0).build10_3ScalePadding(37,0,37,0).fit();
            DesignFit.build(mAgreeView).build3_1ScaleTextSize(56).build10_3ScaleTextSize(42).build3_1ScaleSize(604,159).build10_3ScaleSize(459,121).fit();
            DesignFit.build(mDisagreeView).build3_1ScaleTextSize(56).build10_3ScaleTextSize(42).build3_1ScaleSize(604,159).build10_3ScaleSize(459,121).build3_1ScaleMarginLeft(50).build10_3ScaleMarginLeft(38).fit();
        }
        // Must come after the view lookups, since setUp attaches listeners to mAgreeView and
        // mDisagreeView.
        setUp();
    }

    /**
     * Calls initView with both listeners and mContext left null: agree still closes the dialog
     * after the countdown, but disagree and Back have no effect.
     */
    public PrivacyPolicyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Skips initView, so this constructor sets up no content view, window settings or button
     * listeners.
     */
    public PrivacyPolicyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * The window settings apply only when the dialog has a window; the button listeners are
     * attached in either case.
     */
    private void setUp() {
        Window window = getWindow();

        if (null != window) {
            // The full-screen flag follows the global ScreenSize setting.
            if (ScreenSize.windowFullScreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setDimAmount(0.8f);//背景变暗
            window.setAttributes(layoutParams);
            // Both -1 values mean MATCH_PARENT, so the window spans the screen and the centered
            // card sits on the 0.8 dim.
            window.setLayout(-1, -1); //全屏

            //A02產品 寬度設為螢幕寬度
            if ("aion_a02".equals(AppInfoUtils.getInfo("AUTO_CHANNEL"))) {
                // For one channel value reported by AppInfoUtils, the window is pinned to x = 0
                // and given the exact screen width from ScreenSize.
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (null != attributes) {
                    attributes.x = 0;
                    attributes.width = ScreenSize.screenWidth;
                    window.setAttributes(attributes);
                }
            }
        }
        // Touches outside the card do not close the dialog; the buttons and the Back key handle
        // closing.
        setCanceledOnTouchOutside(false);
        // 同意按钮
        mAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!countComplete) {//需要完成倒计时才能点击
                    return;
                }
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed and mContext already cleared.
                dismiss();
                if (mOnAgreeClickListener != null) {
                    mOnAgreeClickListener.onClick(v);
                }
            }
        });

        // 拒绝按钮
        mDisagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no disagree listener the tap is ignored and the dialog stays open.
                if (mOnDisagreeClickListener != null) {
                    dismiss();
                    mOnDisagreeClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the context disables Back handling in dispatchKeyEvent from then on, since null
        // is not an Activity.
        mContext = null;
    }

    /**
     * Treats a Back key-down like the disagree button, but dismisses even without a listener and
     * passes a null view to it. The event is consumed only in that case; otherwise the method
     * returns false.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {

        if (null == event) {
            return false;
        }


        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    Context context = mContext;
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (null != activity && !activity.isFinishing()) {
                            dismiss();
                            if (null != mOnDisagreeClickListener) {
                                mOnDisagreeClickListener.onClick(null);
                            }
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void show() {
        // The dialog is shown first so the timer's first tick updates a visible button.
        super.show();
        countComplete = false;
        // Cancelling before starting means repeated show() calls restart the countdown instead of
        // running two at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer == null) {
            // A five-second countdown that ticks once per second; the same instance is reused for
            // later shows.
            mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The displayed seconds are rounded up: 4998 ms left gives 4 + 1 = 5, and 999
                    // ms gives 0 + 1 = 1.
                    int curSeconds = ((int) ((millisUntilFinished / 1000)) + 1);
                    if (curSeconds > 0) {
                        mAgreeView.setText(String.format(getContext().getString(R.string.res_main_string_first_agree_time_count_agree), curSeconds));
                    }
                }

                @Override
                public void onFinish() {
                    // Unlocks the agree button and replaces the countdown label with the plain
                    // agree text.
                    countComplete = true;
                    mAgreeView.setText(getContext().getString(R.string.res_main_string_first_agree_agree));
                }
            };
        }
        mCountDownTimer.start();
    }
}
