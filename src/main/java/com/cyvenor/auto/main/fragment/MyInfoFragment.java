/*
 * Builds the "my info" panel of the main screen: account header, membership expiry lines, masked
 * phone number and buttons for history, feedback, sync, about, login/logout and purchase. When the
 * panel is checked, checkAdditionThings clears the background, asks UserCenter to refresh user
 * info, renders the cached state through setUserInfo and reports a page view. setUserInfo reads
 * the UserInfo2 provider held by ConfigManager and switches view visibility and text on login
 * state and vip id. onClick routes to other pages or opens a login or logout confirmation dialog,
 * and some branches send click reports first. Each dialog lives in a field that its callbacks set
 * back to null after dismissing it.
 */
package com.cyvenor.auto.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.info.PlayConfig;
import app.info.UserInfo2;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.image.ImageLoader;
import app.util3.Logger;
import app.report2.AutoDataReport;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 我的
 */
public class MyInfoFragment extends UiMainFragment
    implements View.OnClickListener {

    public final String TAG = "MyInfoFragment";
    /**
     * Application context taken in the constructor, so resource lookups and image loading work
     * even before the fragment is attached; the dialogs use getContext() instead.
     */
    public final Context mContext;

    public RelativeLayout rlHistory;
    public RelativeLayout rlFeedback;
    public RelativeLayout rlSync;
    public RelativeLayout rlAbout;

    public Button btLogin;

    public LinearLayout llUserInfo;
    public TextView tvNoLogin;

    public ImageView ivAvatar;
    public TextView tvUserName;
    public TextView tvOttVipEndDate;
    public TextView tvMppVipEndDate;
    public TextView tvNoVipDesc;
    public TextView tvPhone;
    public ImageView ivVipLog;
    public Button btBuy;
    /**
     * Null while no login dialog is held; set in doShowLoginDialog and cleared by its negative,
     * positive and cancel callbacks, so the next click normally builds a fresh dialog.
     */
    public MessageDialog mUserLoginDialog;
    /**
     * Same life cycle as mUserLoginDialog, but for the logout confirmation.
     */
    public MessageDialog mUserLogoutDialog;

    public MyInfoFragment() {
        mContext = AppContextHolder.getContext();
    }

    public static UiMainFragment newInstance(ChannelTitleModel.MainChannels mainChannels) {
        MyInfoFragment fragment = new MyInfoFragment();
        Bundle bundle = new Bundle();
        // The key matches UiMainFragment.MAIN_CHANNEL.
        bundle.putSerializable("MAIN_CHANNEL", mainChannels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // DesignFit picks one of four layout variants named by screen proportion, so every view id
        // used in findView must exist in all four layouts.
        return DesignFit.buildLayout(R.layout.ui_main_layout_myinfo_fragment_8x3)
            .build10_3ScaleResLayout(R.layout.ui_main_layout_myinfo_fragment_10x3)
            .build3_1ScaleResLayout(R.layout.ui_main_layout_myinfo_fragment_3x1)
            .build12_5ScaleResLayout(R.layout.ui_main_layout_myinfo_fragment_12x5)
            .getFitResLayout();
    }

    @Override
    public void findView() {
        // setup and setUserInfo dereference these fields without null checks, so findView must run
        // first and each id must resolve.
        rlHistory = rootView.findViewById(R.id.myinfo_history);
        rlFeedback = rootView.findViewById(R.id.myinfo_feedback);
        rlSync = rootView.findViewById(R.id.myinfo_sync);
        rlAbout = rootView.findViewById(R.id.myinfo_about);
        btLogin = rootView.findViewById(R.id.myinfo_login);

        llUserInfo = rootView.findViewById(R.id.main_mine_ll_user_info);
        tvNoLogin = rootView.findViewById(R.id.main_mine_tv_no_login);
        tvUserName = rootView.findViewById(R.id.main_mine_tv_user_name);
        ivAvatar = rootView.findViewById(R.id.main_mine_iv_avatar);
        ivVipLog = rootView.findViewById(R.id.main_mine_iv_vip_login);
        tvNoVipDesc = rootView.findViewById(R.id.main_mine_tv_no_vip);
        tvOttVipEndDate = rootView.findViewById(R.id.main_mine_tv_ott_vip_end_date);
        tvMppVipEndDate = rootView.findViewById(R.id.main_mine_tv_mpp_vip_end_date);
        tvPhone = rootView.findViewById(R.id.main_mine_tv_mobile);
        btBuy = rootView.findViewById(R.id.myinfo_buy);
    }

    @Override
    public void setup() {
        rlHistory.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlSync.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        btBuy.setOnClickListener(this);
    }

    @Override
    public void checkAdditionThings() {
        super.checkAdditionThings();
        Logger.info(TAG, "checkAdditionThings: ");
        // An empty URL is stored and, when the base class's visibility and host checks pass, sent
        // to the host so it shows no channel background for this panel.
        setBgImgUrl("");
        // The refresh callback re-renders only when UserCenter reports a change; the direct
        // setUserInfo call below renders the currently cached state either way.
        checkUserInfo();
        setUserInfo();
        reportPV();
    }

    private void checkUserInfo() {
        UserCenter.checkUserInfo(new UserCenter.UserInfoCallBack() {
            @Override
            public void onUserInfoChange() {
                setUserInfo();
            }
        });
    }

    public void setUserInfo() {
        // The cast assumes ConfigManager's param provider is a UserInfo2; any other type throws
        // ClassCastException here.
        UserInfo2 userInfo2 = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // A ticket marks the logged-in state; without one, the else branch hides every
        // user-specific view and resets the avatar.
        if (userInfo2.hasTicket()) {
            llUserInfo.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            btLogin.setText(R.string.res_main_string_logout);
            btLogin.setBackgroundResource(R.drawable.res_main_drawable_main_myinfo_login_button);
            final String nickname = userInfo2.getValue("nickname");
            String avatar = userInfo2.getValue("avatar");
            final String mobile = userInfo2.getValue("relate_mobile");
            tvUserName.setText(nickname);
            ImageLoader
                .getInstance()
                .loadWithSize(mContext, avatar, ivAvatar, R.drawable.res_main_drawable_main_myinfo_avater,
                    R.drawable.res_main_drawable_main_myinfo_avater);

            final String vipId =
                userInfo2.getValue("vipinfo_vip_id");
            rlHistory.setVisibility(View.VISIBLE);
            final String ottExpireDate =
                userInfo2.getValue("vipinfo_ott_vip_end_date");
            final String mppExpireDate =
                userInfo2.getValue("vipinfo_mpp_vip_end_date");
            // Vip id "1" shows the icon set below and up to two expiry lines; "2" and every other
            // value, including null, take the later branches.
            if (TextUtils.equals(vipId, "1")) {
                ivVipLog.setVisibility(View.VISIBLE);
                tvNoVipDesc.setVisibility(View.GONE);
                ivVipLog.setImageResource(R.drawable.res_main_drawable_myinfo_all_vip);

                // If either date is missing, only a log line is written, and the date views keep
                // whatever visibility and text they had from the previous render.
                if (mppExpireDate != null && ottExpireDate != null) {
                    // Equal dates collapse into a single line in tvOttVipEndDate, and the separate
                    // mpp line is hidden.
                    if (mppExpireDate.equals(ottExpireDate)) {
                        String showDate = mContext.getResources()
                            .getString(R.string.res_login_user_ott_vip_end_date_suffix);
                        String text = String.format(showDate, ottExpireDate);
                        SpannableString spannableString = new SpannableString(text);
                        // The highlight starts at a fixed character offset and ends a fixed count
                        // before the end, so its position depends on the text of the string
                        // resource; a reworded resource needs new offsets. Math.max keeps the end
                        // from going below 0.
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                                .getColor(R.color.res_main_color_FF4500)), 9,
                            Math.max(0, text.length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvOttVipEndDate.setVisibility(View.VISIBLE);
                        tvOttVipEndDate.setText(spannableString);
                        tvMppVipEndDate.setVisibility(View.GONE);
                    } else {
                        // An ott date of "0" hides the ott line and shows only the mpp date.
                        if (ottExpireDate.equals("0")) {
                            tvOttVipEndDate.setVisibility(View.GONE);
                            String showDate = mContext.getResources()
                                .getString(R.string.res_login_user_mpp_vip_end_date_suffix);
                            String text = String.format(showDate, mppExpireDate);
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R.color.res_main_color_FF4500)), 7,
                                Math.max(0, text.length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMppVipEndDate.setVisibility(View.VISIBLE);
                            tvMppVipEndDate.setText(spannableString);
                        } else {
                            String showDate = mContext.getResources()
                                .getString(R.string.res_login_user_ott_vip_both_end_date_suffix);
                            String text = String.format(showDate, ottExpireDate);
                            SpannableString spannableString = new SpannableString(text);
                            // The "both" resource uses an end trim of seven characters instead of
                            // two, so its highlighted date ends earlier in the formatted text.
                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R.color.res_main_color_FF4500)), 9,
                                Math.max(0, text.length() - 7), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvOttVipEndDate.setVisibility(View.VISIBLE);
                            tvOttVipEndDate.setText(spannableString);

                            showDate = mContext.getResources()
                                .getString(R.string.res_login_user_mpp_vip_end_date_suffix);
                            text = String.format(showDate, mppExpireDate);
                            spannableString = new SpannableString(text);
                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R.color.res_main_color_FF4500)), 7,
                                Math.max(0, text.length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMppVipEndDate.setVisibility(View.VISIBLE);
                            tvMppVipEndDate.setText(spannableString);
                        }
                    }
                } else {
                    Logger.info(TAG, "mppVipEndDate or ottVipEndDate is null");
                }

                // The phone line is handled the same way in all three vip branches: masked when
                // present, hidden when empty or null.
                if (!TextUtils.isEmpty(mobile)) {
                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(String.format(
                        mContext.getResources().getString(R.string.res_login_user_mobile_prefix),
                        toHalfHiddenMobile(mobile)));
                } else {
                    tvPhone.setVisibility(View.GONE);
                }

                // The buy button text is read back in onClick to choose the reported click
                // position, so the texts set here and there must stay in step.
                btBuy.setVisibility(View.VISIBLE);
                btBuy.setText(mContext.getResources().getString(R.string.res_login_user_vip_extend_vip));
            } else if (TextUtils.equals(vipId, "2")) {
                ivVipLog.setVisibility(View.VISIBLE);
                tvNoVipDesc.setVisibility(View.GONE);
                tvOttVipEndDate.setVisibility(View.GONE);

                String showDate = mContext.getResources()
                    .getString(R.string.res_login_user_mpp_vip_end_date_suffix);
                String text = String.format(showDate, mppExpireDate);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.res_main_color_FF4500)), 7,
                    Math.max(0, text.length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMppVipEndDate.setVisibility(View.VISIBLE);
                tvMppVipEndDate.setText(spannableString);

                if (!TextUtils.isEmpty(mobile)) {
                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(String.format(
                        mContext.getResources().getString(R.string.res_login_user_mobile_prefix),
                        toHalfHiddenMobile(mobile)));
                } else {
                    tvPhone.setVisibility(View.GONE);
                }

                btBuy.setVisibility(View.VISIBLE);
                // Car type 0 offers "extend", and any other type offers "upgrade"; "extend" makes
                // a later buy click report position "19".
                if (PlayConfig.getInstance().getCarType() == 0) {
                    btBuy.setText(
                        mContext.getResources().getString(R.string.res_login_user_vip_extend_vip));
                } else {
                    btBuy.setText(
                        mContext.getResources().getString(R.string.res_login_user_vip_upgrade_vip));
                }
                ivVipLog.setImageResource(R.drawable.res_main_drawable_main_myinfo_pc_vip);
            } else {
                // No recognised vip id: the no-vip description and the "buy" button are shown, and
                // both expiry lines are hidden.
                tvNoVipDesc.setVisibility(View.VISIBLE);
                ivVipLog.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mobile)) {
                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(String.format(
                        mContext.getResources().getString(R.string.res_login_user_mobile_prefix),
                        toHalfHiddenMobile(mobile)));
                } else {
                    tvPhone.setVisibility(View.GONE);
                }
                btBuy.setVisibility(View.VISIBLE);
                btBuy.setText(
                    mContext.getResources().getString(R.string.res_login_user_vip_buy_vip));

                tvOttVipEndDate.setVisibility(View.GONE);
                tvMppVipEndDate.setVisibility(View.GONE);
            }
        } else {
            // The history entry is hidden when logged out, so history clicks can only happen in
            // the logged-in state.
            rlHistory.setVisibility(View.GONE);
            btLogin.setText(R.string.res_main_string_panel_login);
            btLogin.setBackgroundResource(R.drawable.res_main_drawable_main_myinfo_login_button);

            llUserInfo.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            tvNoVipDesc.setVisibility(View.GONE);

            tvMppVipEndDate.setVisibility(View.GONE);
            tvOttVipEndDate.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);

            // When logged out, the buy button is hidden, so purchase clicks also need a login.
            btBuy.setVisibility(View.GONE);

            ivAvatar.setImageResource(R.drawable.res_main_drawable_main_myinfo_avater);
        }
    }

    /**
     * 对手机号中间四位加掩码
     *
     * @param mobile 手机号
     * @return 半加密手机号
     */
    private String toHalfHiddenMobile(String mobile) {
        // Empty or null input is returned as is, so callers that pass an empty value get it back
        // unchanged.
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        // Each run of eleven digits has digits four to seven replaced, e.g. "12345678901" becomes
        // "123****8901"; text without eleven consecutive digits is returned unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * The hooks below are empty: this panel's content comes only from setUserInfo, which
     * checkAdditionThings drives.
     */
    @Override
    public void notifyOnResume() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadContent() {
    }

    @Override
    public String getChannelId() {
        // A null id is what the base class's notifyRetryLoad would pass to the host for this
        // fragment.
        return null;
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

    @Override
    public void onClick(View view) {
        if (R.id.myinfo_history == view.getId()) {
            AutoRouter.getInstance()
                .buildRouter(JumpDispatch.JumpUriPath.HISTORY_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
        } else if (R.id.myinfo_feedback == view.getId()) {
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
        } else if (R.id.myinfo_sync == view.getId()) {
            // Sync settings need a login; without a ticket, the login prompt dialog is shown
            // instead of routing.
            if (((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket()) {
                // 同步设置
                AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.HISTORY_SETTING_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect();
            } else {
                // 显示登录提示
                showLoginDialog(getContext());
            }
        } else if (R.id.myinfo_about == view.getId()) {
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.ABOUT_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
        } else if (R.id.myinfo_login == view.getId()) {
            // The same button works as login or logout depending on the ticket, matching the text
            // set in setUserInfo.
            if (((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket()) {
                // 显示退出提示
                showLogoutDialog(getContext());
            } else {
                reportClick("1", "btn", null);
                AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect();
            }
        } else if (R.id.myinfo_buy == view.getId()) {
            // Position "19" is reported when the button shows the "extend" text, and "18" for any
            // other text, before routing to the pay page.
            reportClick(btBuy.getText()
                    .equals(mContext.getResources().getString(R.string.res_login_user_vip_extend_vip))
                    ? "19" : "18", "btn",
                null);
            AutoRouter.getInstance()
                .buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
        }
    }

    private void showLoginDialog(Context context) {
        // A held dialog that is not showing is shown again instead of being rebuilt; a dialog
        // already on screen is left alone, so repeated clicks do not stack dialogs.
        if (mUserLoginDialog == null) {
            doShowLoginDialog(context);
        } else if (mUserLoginDialog != null && !mUserLoginDialog.isShowing()) {
            mUserLoginDialog.show();
        }
    }

    private void doShowLoginDialog(Context context) {
        MessageDialog.Callback callback = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                // Dismissing and clearing only while showing means a second negative click after
                // dismissal does nothing.
                if (mUserLoginDialog != null && mUserLoginDialog.isShowing()) {
                    mUserLoginDialog.dismiss();
                    mUserLoginDialog = null;
                }
            }

            @Override
            public void onClickPositiveListener() {
                AutoRouter.getInstance()
                    .buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect();

                // This assumes the field still holds this dialog; the field is assigned before
                // show() in doShowLoginDialog.
                mUserLoginDialog.dismiss();
                mUserLoginDialog = null;
            }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mUserLoginDialog != null && mUserLoginDialog.isShowing()) {
                    mUserLoginDialog.dismiss();
                    mUserLoginDialog = null;
                }
            }
        };
        DialogInterface.OnDismissListener onDismissListener =
            new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mUserLoginDialog = null;
                }
            };

        // The trailing true and the button labels are passed to DialogHelper; "登录" is the positive
        // action and "取消" the negative one.
        MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(context, "提示",
                "", "登录后可同步账号各端播放历史记录", "", "登录",
                "取消",
                true);
        messageDialog.callback = callback;
        messageDialog.setOnCancelListener(onCancelListener);

        // Stored before show() so the callbacks, which read the field, can dismiss and clear this
        // dialog.
        mUserLoginDialog = messageDialog;
        mUserLoginDialog.show();
    }

    private void showLogoutDialog(Context context) {
        if (mUserLogoutDialog == null) {
            doShowLogoutDialog(context);
        } else if (mUserLogoutDialog != null && !mUserLogoutDialog.isShowing()) {
            mUserLogoutDialog.show();
        }
    }

    private void doShowLogoutDialog(Context context) {
        MessageDialog.Callback callback = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                if (mUserLogoutDialog != null && mUserLogoutDialog.isShowing()) {
                    mUserLogoutDialog.dismiss();
                    mUserLogoutDialog = null;
                }
            }

            @Override
            public void onClickPositiveListener() {
                // The click is reported before logout, while the user is still logged in.
                reportClick("20", "btn", null);
                UserCenter.logout();
                // Re-renders at once so the panel switches to the logged-out state without waiting
                // for a UserCenter callback.
                setUserInfo();

                mUserLogoutDialog.dismiss();
                mUserLogoutDialog = null;
            }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mUserLogoutDialog != null && mUserLogoutDialog.isShowing()) {
                    mUserLogoutDialog.dismiss();
                    mUserLogoutDialog = null;
                }
            }
        };
        DialogInterface.OnDismissListener onDismissListener =
            new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mUserLogoutDialog = null;
                }
            };
        MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(context,
                "提示", "", "退出将无法享受登录特权",
                "", "退出登录",
                "取消", true);
        messageDialog.callback = callback;
        messageDialog.setOnCancelListener(onCancelListener);

        mUserLogoutDialog = messageDialog;
        mUserLogoutDialog.show();
    }

    private void reportPV() {
        // The same page name is returned by getCNTP below and used in reportClick, so clicks and
        // page views share one page key.
        String pvId = "user_my";
        String lastPvId = "";
        ReportCacheManager.ReportPageInfo reportPageInfo =
            new ReportCacheManager.ReportPageInfo(pvId, lastPvId);
        // The cache is updated before report is called, so the builder's getters below read
        // ReportCacheManager after this update.
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);

        AutoDataReport.getInstance().report(new PVEventParamBuilder() {

            @Override
            public String getCNTP() {
                return "user_my";
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public Map<String, String> getLOB() {
                Map<String, String> lob = new HashMap<>();
                String cpid = ReportCacheManager.getInstance().getCurrentPageId();
                // cpid and fpid are each added only when non-empty.
                if (!TextUtils.isEmpty(cpid)) {
                    lob.put("cpid", cpid);
                }
                // fpid 为前一页面的 ID
                String fpid = ReportCacheManager.getInstance().getLastPageId();
                if (!TextUtils.isEmpty(fpid)) {
                    lob.put("fpid", fpid);
                }
                // When neither id is present, the builder's default from super is used instead of
                // an empty map.
                if (!lob.isEmpty()) {
                    return lob;
                } else {
                    return super.getLOB();
                }
            }
        });
    }

    private void reportClick(final String pos, final String label,
        final Map<String, String> lob) {
        AutoDataReport.getInstance().report(new ClickEventParamBuilder() {

            @Override
            public String getMod() {
                return "car";
            }

            @Override
            public String getCNTP() {
                return "user_my";
            }

            @Override
            public String getDc() {
                // Each call of this getter returns a new random UUID.
                return UUID.randomUUID().toString();
            }

            @Override
            public String getPos() {
                return pos;
            }

            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public Map<String, String> getLob() {
                // A null or empty lob falls back to the builder's default; all calls in this class
                // pass null.
                if (lob != null && !lob.isEmpty()) {
                    return lob;
                } else {
                    return super.getLob();
                }
            }
        });
    }
}
