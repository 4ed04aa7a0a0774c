/*
 * Shows the signed-in user's profile and membership state, with one of four layouts chosen through
 * DesignFit, and offers buttons to open or extend membership and to log out. Every resume re-reads
 * the shared UserInfo2 from ConfigManager. With a ticket it paints the cached fields, asks
 * UserInfoPresenter to refresh them with that ticket and reports a page view; without one it
 * routes to the login page and closes. The presenter is created and attached in findView and
 * receives the checkUserInfo, getUserInfo and logout calls, while this activity implements the
 * contract's callbacks that redraw, handle expiry or close after logout. Clicks are reported as
 * LoginClickEvent before routing to the pay page.
 */
package com.cyvenor.auto.login.userinfo;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.info.PlayConfig;
import app.info.UserInfo2;
import app.config.ConfigManager;
import app.image.ImageLoader;
import app.util3.Logger;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.MgToast;
import com.cyvenor.auto.login.R;
import com.cyvenor.auto.login.report.LoginClickEvent;
import com.cyvenor.auto.login.util.StringUtil;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends UiBaseActivity<UserInfoPresenter> implements View.OnClickListener, IUserInfoContract.IUserInfoView {
    /**
     * Log tag for the missing-date warning in setUserInfo.
     */
    public static final String TAG = "UserCenterActivity";
    /**
     * Page identifier sent with the page-view report, every click event and the page info stored
     * in ReportCacheManager.
     */
    public static final String CNTP = "user_my";
    public LoadingView mLoadingView;
    /**
     * VIP图标
     */
    public ImageView mIvVipIcon;
    /**
     * 头像
     */
    public ImageView mIvAvatar;
    /**
     * 用户昵称
     */
    public TextView mTvUserName;
    /**
     * 用户绑定的手机号
     */
    public TextView mTvMobile;
    /**
     * 开通会员
     */
    public LinearLayout mLLOpenVip;
    /**
     * 退出登录
     */
    public LinearLayout mLLLogOut;
    /**
     * 续费VIP
     */
    public LinearLayout mLLExtendVip;

    /**
     * ott会员到期时间
     */
    public TextView tvOttVipEndDate;
    /**
     * mpp会员到期时间
     */
    public TextView tvMppVipEndDate;

    /**
     * Car type value from PlayConfig that counts as MPP: on it a PC member's action button reads
     * extend rather than upgrade, and the extend click reports my_2.
     */
    public static final int CONFIG_TYPE_MPP = 0;
    /**
     * Label inside the extend button; setUserInfo switches its text between the extend and upgrade
     * strings.
     */
    public TextView mTvVipAction;
    /**
     * Created and attached in findView; loadInfo calls it without a null check, so findView must
     * have run before the first onResume.
     */
    public UserInfoPresenter mPresenter;


    /**
     * Returns the default layout or the 1:1, 2:1 or 9:16 variant, whichever DesignFit resolves for
     * the current screen.
     */
    @Override
    public int getContentViewId() {
        return DesignFit.buildLayout(R.layout.activity_user_center)
                .build1_1ScaleResLayout(R.layout.activity_user_center_1x1)
                .build2_1ScaleResLayout(R.layout.activity_user_center_2x1)
                .build9_16ScaleResLayout(R.layout.activity_user_center_9x16).getFitResLayout();
    }

    /**
     * Runs loadInfo on every resume, so coming back from the pay page or any other screen redraws
     * the profile and requests a refresh again.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadInfo();
    }

    @Override
    public void findView() {
        mTvUserName = findViewById(R.id.login_tv_user_name);
        mIvAvatar = findViewById(R.id.login_iv_avatar);
        mIvVipIcon = findViewById(R.id.login_iv_vip_logo);
        tvOttVipEndDate = findViewById(R.id.main_mine_tv_ott_vip_end_date);
        tvMppVipEndDate = findViewById(R.id.main_mine_tv_mpp_vip_end_date);
        mTvMobile = findViewById(R.id.login_tv_mobile);
        mLLExtendVip = findViewById(R.id.login_ll_extend_vip);
        mLLOpenVip = findViewById(R.id.login_ll_open_vip);
        mLLLogOut = findViewById(R.id.login_ll_log_out);
        mLoadingView = findViewById(R.id.loadingView);
        mTvVipAction = findViewById(R.id.login_tv_vip_action);
        // The presenter gets this activity, which implements IUserInfoView, as its view before
        // loadInfo calls any of its methods.
        mPresenter = new UserInfoPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Wires the three action tiles to onClick, then scales sizes, margins and text sizes of the
     * header, avatar, name, badge, phone and tiles against a 1760x670 design size.
     */
    @Override
    public void setup() {
        mLLExtendVip.setOnClickListener(this);
        mLLOpenVip.setOnClickListener(this);
        mLLLogOut.setOnClickListener(this);
        DesignFit.build((View) findViewById(R.id.title_top_bar_setting)).build1760x670ScaleSize(-1, -2).fit();//起始标题
        DesignFit.build((View) findViewById(R.id.usercenter_fl)).build1760x670ScaleMarginTop(36).fit();//文布局
        DesignFit.build((View) findViewById(R.id.usercenter_info_ll)).build1760x670ScaleSize(816, 350).build1760x670ScaleMarginLeft(58).fit();//头布局
        DesignFit.build((View) findViewById(R.id.login_iv_avatar)).build1760x670ScaleSize(239, 239).build1760x670ScaleMarginLeft(65).fit();//头像
        DesignFit.build((TextView) findViewById(R.id.login_tv_user_name)).build1760x670ScaleTextSize(44).build1760x670ScaleMarginLeft(36).fit();//用户名
        DesignFit.build((View) findViewById(R.id.login_iv_vip_logo)).build1760x670ScaleSize(238, 48).build1760x670ScaleMarginLeft(36).build1760x670ScaleMarginTop(20).fit();//VIP
        DesignFit.build((TextView) findViewById(R.id.login_tv_mobile)).build1760x670ScaleTextSize(28).build1760x670ScaleMarginLeft(36).build1760x670ScaleMarginTop(20).fit();//手机号


        // The three action tiles share the same 378x350 size and 36 left margin.
        DesignFit.build((View) findViewById(R.id.login_ll_extend_vip)).build1760x670ScaleSize(378, 350).build1760x670ScaleMarginLeft(36).fit();//续费
        DesignFit.build((View) findViewById(R.id.usercenter_extend_vip_iv)).build1760x670ScaleSize(72, 72).fit();//续费VIP图标
        DesignFit.build((TextView) findViewById(R.id.login_tv_vip_action)).build1760x670ScaleTextSize(36).build1760x670ScaleMarginTop(24).fit();
        DesignFit.build((View) findViewById(R.id.login_ll_open_vip)).build1760x670ScaleSize(378, 350).build1760x670ScaleMarginLeft(36).fit();//开通
        DesignFit.build((View) findViewById(R.id.usercenter_open_vip_iv)).build1760x670ScaleSize(72, 72).fit();//开通VIP图标
        DesignFit.build((TextView) findViewById(R.id.usercenter_open_vip_tv)).build1760x670ScaleTextSize(36).build1760x670ScaleMarginTop(24).fit();//开通VIP文字
        DesignFit.build((View) findViewById(R.id.login_ll_log_out)).build1760x670ScaleSize(378, 350).build1760x670ScaleMarginLeft(36).fit();//退出
        DesignFit.build((View) findViewById(R.id.usercenter_logout_iv)).build1760x670ScaleSize(72, 72).fit();//退出
        DesignFit.build((TextView) findViewById(R.id.usercenter_logout_tv)).build1760x670ScaleTextSize(36).build1760x670ScaleMarginTop(24).fit();//退出文字

    }

    /**
     * checkUserInfo goes first, then the ticket in the shared UserInfo2 decides the path: with one
     * the cached data is drawn at once and a refresh is requested with that ticket, without one
     * the user is sent to login and this screen closes.
     */
    private void loadInfo() {
        mPresenter.checkUserInfo();
        if (((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket()) {
            setUserInfo();
            // setUserInfo above has already shown whatever was cached, so the screen is filled
            // before the presenter is asked with this same ticket.
            mPresenter.getUserInfo(((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("ticket"));
            // The page view is reported only on the ticket path, carrying the last page id as fpid
            // and the last page name as lastp, both from ReportCacheManager.
            AutoDataReport.getInstance().report(new PVEventParamBuilder() {

                @Override
                public String getCNTP() {
                    return CNTP;
                }

                @Override
                public java.util.Map<String, String> getLOB() {
                    Map<String, String> map = new HashMap<>();
                    map.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                    return map;
                }

                @Override
                public String getLastp() {

                    return ReportCacheManager.getInstance().getLastPageName();
                }
            });
        } else {
            // No ticket: open login and finish, so pressing back does not return to an empty
            // profile.
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams()).routeDirect();
            finish();
        }
    }


    @Override
    public void loadData() {
    }

    /**
     * Both loading callbacks do nothing when mLoadingView is null, for example if findView has not
     * run yet.
     */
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
    public void onError(String msg) {
        MgToast.show(UserCenterActivity.this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Reads everything from the shared UserInfo2 rather than from arguments, so loadInfo can call
     * it directly as well as through the contract. Membership follows vipinfo_vip_id: "1" shows
     * the full badge, extend tile and end dates; "2" shows the PC badge, the MPP end date and an
     * extend or upgrade tile; any other value, null included, hides badge, dates and extend and
     * shows the open tile.
     */
    @Override
    public void setUserInfo() {
        UserInfo2 userInfo = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        if (userInfo.hasTicket()) {
            String nickName = userInfo.getValue("nickname");
            String avatarUrl = userInfo.getValue("avatar");
            mTvUserName.setText(nickName);//昵称
            // The default avatar drawable is passed for both fallback slots of the loader.
            ImageLoader.getInstance().loadWithSize(this, avatarUrl, mIvAvatar, R.drawable.login_icon_default_avatar, R.drawable.login_icon_default_avatar);

            String vipId = userInfo.getValue("vipinfo_vip_id");
            String ottVipEndDate = userInfo.getValue("vipinfo_ott_vip_end_date");
            String mppVipEndDate = userInfo.getValue("vipinfo_mpp_vip_end_date");
            //Handle vip
            if (TextUtils.equals(vipId, "1")) {//ALL VIP
                mIvVipIcon.setVisibility(View.VISIBLE);
                mIvVipIcon.setImageResource(R.drawable.login_userinfo_img_all_vip);
                mLLExtendVip.setVisibility(View.VISIBLE);
                mTvVipAction.setText(getResources().getString(R.string.res_login_user_vip_extend_vip));
                mLLOpenVip.setVisibility(View.GONE);

                // If either date is missing only a warning is logged, and both date views keep the
                // visibility and text they had before.
                if (mppVipEndDate == null || ottVipEndDate == null) {
                    Logger.warn(TAG, "mppVipEndDate or ottVipEndDate is null");
                } else if (mppVipEndDate.equals(ottVipEndDate)) {
                    String content = String.format(getResources().getString(R.string.res_login_user_ott_vip_end_date_suffix),
                            ottVipEndDate);
                    SpannableString ss = new SpannableString(content);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.res_login_color_FF4500));
                    ss.setSpan(span, 9, Math.max(0, content.length() - 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvOttVipEndDate.setVisibility(View.VISIBLE);
                    tvOttVipEndDate.setText(ss);
                    tvMppVipEndDate.setVisibility(View.GONE);
                } else if (ottVipEndDate.equals("0")) {
                    tvOttVipEndDate.setVisibility(View.GONE);
                    String content = String.format(getResources().getString(R.string.res_login_user_mpp_vip_end_date_suffix),
                            mppVipEndDate);
                    SpannableString ss = new SpannableString(content);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.res_login_color_FF4500));
                    ss.setSpan(span, 7, Math.max(0, content.length() - 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMppVipEndDate.setVisibility(View.VISIBLE);
                    tvMppVipEndDate.setText(ss);
                } else {
                    String content = String.format(getResources().getString(R.string.res_login_user_ott_vip_both_end_date_suffix),
                            ottVipEndDate);
                    SpannableString ss = new SpannableString(content);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.res_login_color_FF4500));
                    ss.setSpan(span, 9, Math.max(0, content.length() - 7), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvOttVipEndDate.setVisibility(View.VISIBLE);
                    tvOttVipEndDate.setText(ss);

                    String content2 = String.format(getResources().getString(R.string.res_login_user_mpp_vip_end_date_suffix),
                            mppVipEndDate);
                    SpannableString ss2 = new SpannableString(content2);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.res_login_color_FF4500));
                    ss2.setSpan(span2, 7, Math.max(0, content2.length() - 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMppVipEndDate.setVisibility(View.VISIBLE);
                    tvMppVipEndDate.setText(ss2);
                }
            } else if (TextUtils.equals(vipId, "2")) {//PC VIP
                //处理PC会员
                mIvVipIcon.setVisibility(View.VISIBLE);
                // PC members get no OTT line; only the MPP end date shows, colored from index 7 as
                // in the full-member case.
                mLLOpenVip.setVisibility(View.GONE);
                tvOttVipEndDate.setVisibility(View.GONE);
                String content2 = String.format(getResources().getString(R.string.res_login_user_mpp_vip_end_date_suffix),
                        mppVipEndDate);
                SpannableString ss2 = new SpannableString(content2);
                ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.res_login_color_FF4500));
                ss2.setSpan(span2, 7, Math.max(0, content2.length() - 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMppVipEndDate.setVisibility(View.VISIBLE);
                tvMppVipEndDate.setText(ss2);
                mLLExtendVip.setVisibility(View.VISIBLE);
                // Defaults to the upgrade label; on the MPP car type it is replaced with the
                // extend label.
                mTvVipAction.setText(getResources().getString(R.string.res_login_user_vip_upgrade_vip));
                //MPP车型显示续费VIP
                if (PlayConfig.getInstance().getCarType() == CONFIG_TYPE_MPP) {
                    mTvVipAction.setText(getResources().getString(R.string.res_login_user_vip_extend_vip));
                }
                String endTime = userInfo.getValue("vipinfo_vip_end_date");
                // The badge image is set at the end of this branch; the badge was made visible at
                // its start.
                mIvVipIcon.setImageResource(R.drawable.login_userinfo_img_pc_vip);
            } else {
                // Not a member, or no id stored: everything membership-related is hidden and only
                // the open tile stays.
                mIvVipIcon.setVisibility(View.GONE);
                mLLExtendVip.setVisibility(View.GONE);
                tvOttVipEndDate.setVisibility(View.GONE);
                tvMppVipEndDate.setVisibility(View.GONE);
                mLLOpenVip.setVisibility(View.VISIBLE);
            }
            // The phone line shows a partly hidden number via StringUtil and is hidden when the
            // stored value is null or empty.
            String phone = userInfo.getValue("relate_mobile");
            if (!TextUtils.isEmpty(phone)) {
                mTvMobile.setText(String.format(getResources().getString(R.string.res_login_user_mobile_prefix), StringUtil.toHalfHiddenMobile(phone)));
                mTvMobile.setVisibility(View.VISIBLE);
            } else {
                mTvMobile.setVisibility(View.GONE);
            }

            // Records this screen as the current report page, with an empty second field, once
            // drawing is done.
            ReportCacheManager.getInstance().setReportPageInfoNow(new ReportCacheManager.ReportPageInfo(CNTP, ""));
        } else {
            // No ticket at draw time: route to login, broadcast the invalid-user action, show a
            // long toast and close.
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams()).routeDirect();
            Intent intent = new Intent("com.cyvenor.auto.user.invalid");
            // From Android 8.0 implicit broadcasts no longer reach most manifest-declared
            // receivers, so there the intent is limited to this app's package; on older versions
            // it stays implicit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setPackage(getPackageName());
            }
            sendBroadcast(intent);
            //handle the invalid ticket
            MgToast.show(this, getResources().getString(R.string.res_login_user_invalid), Toast.LENGTH_LONG);
            finish();
        }
    }

    /**
     * Ends the session: broadcasts the invalid-user action to this package, resets the shared
     * UserInfo2, opens login and closes.
     */
    @Override
    public void onUserExpire() {
        Intent intent = new Intent("com.cyvenor.auto.user.invalid");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        ((UserInfo2) ConfigManager.getInstance().getParamProvider()).reset();
        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams()).routeDirect();
        finish();
    }

    /**
     * The isFinishing check avoids calling finish a second time when the activity is already
     * closing.
     */
    @Override
    public void logoutSuccess() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Each handled click is reported as a LoginClickEvent with this page's CNTP before it acts.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_ll_extend_vip) {
            String vipId = ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("vipinfo_vip_id");
            boolean isPcVip = TextUtils.equals(vipId, "2");
            // The flag is 1 on the MPP car type. Only a PC member (vipId "2") on a non-MPP car
            // reports my_3, matching the upgrade label; every other extend click, PC on MPP
            // included, reports my_2.
            int downgradeMpp = (PlayConfig.getInstance().getCarType() == CONFIG_TYPE_MPP) ? 1 : 0;
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("1").setMod("vimp").setVloc((isPcVip && downgradeMpp == 0) ? "my_3" : "my_2"));
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                    .putJumpObject(new PayJumpParams()).routeDirect();
        } else if (id == R.id.login_ll_log_out) {
            // This handler does not close the screen itself; closing is done in logoutSuccess.
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("20"));
            if (mPresenter != null) {
                mPresenter.logout();
            }
        } else if (id == R.id.login_ll_open_vip) {
            // Opening membership reports vloc my_1 and goes to the same pay page as the extend
            // tile.
            AutoDataReport.getInstance().report(new LoginClickEvent(CNTP).setPos("1").setMod("vimp").setVloc("my_1"));
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                    .putJumpObject(new PayJumpParams()).routeDirect();
        }
    }

}
