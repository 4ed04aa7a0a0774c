/*
 * Shows a purchase page where the user picks a fee package and pays by scanning a generated QR
 * code. loadData reads optional jump parameters from the launching URI and asks PayPresenter for
 * page items. The presenter calls back into the IPayView methods here to show items, user info, QR
 * codes, expiry and payment results. showPageItems feeds doPageSelected, which fills the
 * RecyclerView adapter, picks a package and calls updateFeedPackage; that sets the QR captions and
 * asks the presenter for a new QR code. The activity tracks login state across resumes to decide
 * whether to reload products or just resume polling, shows a drive-limit overlay from a device
 * callback, and records the payment result in the user info provider when it finishes.
 */
package com.cyvenor.auto.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import device.api.DriveLimitStateCallback;
import app.image.ImageLoader;
import app.display.PxScaleCalculator;
import app.info.PlayConfig;
import app.info.UserInfo2;
import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.util3.QrCodeUtils;
import app.report2.AutoDataReport;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.MgToast;
import com.cyvenor.auto.pay.adapter.FeePackageAdapter;
import com.cyvenor.auto.pay.net.model.IChannel;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IPageItem;
import com.cyvenor.auto.pay.net.model.IPayQrCode;
import com.cyvenor.auto.pay.net.model.IVoucher;
import com.cyvenor.auto.pay.report.PayClickEvent;
import com.cyvenor.auto.pay.util.StringUtil;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, as the click handler for its own buttons, as the fee package
 * list's item listener and as the drive-limit callback target registered in onResume.
 */
public class PayActivity extends UiBaseActivity<PayPresenter> implements View.OnClickListener,
        IPayContract.IPayView, FeePackageAdapter.OnItemClickListener, DriveLimitStateCallback {

    /**
     * Page name used both when setting the report page info and when building the page-view event
     * in showPageItems.
     */
    public static final String CNTP = "vip_orderDetails";
    /**
     * Type codes compared against IPageItem.getType() to choose left-button behaviour and text;
     * TYPE_SINGLE_PRODUCT is also the buy type sent with a QR request when no page item is
     * selected.
     */
    public static final String TYPE_SINGLE_PRODUCT = "1";
    public static final String TYPE_VIP_PRODUCT = "2";
    public static final String TYPE_UPGRADE_PRODUCT = "3";

    public LinearLayout llLogin;
    public ImageView ivRootBg;
    public RecyclerView rvContent;
    public TextView tvPageTitle;
    public TextView tvPageSubTitle;
    public ImageView ivBack;
    public View topShadow;
    public View bottomShadow;

    public ImageView ivQrCode;
    public LoadingView loadingView;

    public FrameLayout flQrcode;
    public RelativeLayout llQrcodeContainer;
    public LinearLayout llRefreshContainer;
    public LinearLayout llRefresh;

    public TextView tvLeftBtn;
    public TextView tvUserAgreement;
    public TextView tvAutoRenew;
    public LinearLayout llLimit;
    public LinearLayout llFullTrafficLimit;

    public TextView tvQrcodeTitle;
    public TextView tvQrcodeSubTitle;

    /**
     * Parsed from the "page_jump_params" query parameter of the launching URI; stays null when the
     * URI or parameter is absent, in which case products are requested with all-null arguments and
     * finish never routes to the main page.
     */
    public PayJumpParams mJumpParams;

    public RelativeLayout rlUserInfo;
    public ImageView ivAvatar;
    public TextView tvUserName;
    public ImageView ivUserLevel;
    public TextView tvUserMobile;

    public FeePackageAdapter mPackageAdapter;

    /**
     * Replaced wholesale by each showPageItems call; the left button switches between positions 0
     * and 1 of this list when it holds more than one item.
     */
    public List<? extends IPageItem> mPageItems;
    public PayPresenter mPresenter;
    /**
     * Index into mPageItems; reset to 0 on every showPageItems and flipped between 0 and 1 by the
     * left button.
     */
    public int mSelectedItemPos;
    /**
     * Set by doPageSelected and read by showPageInfo, updateLeftBtnText and updateFeedPackage, so
     * those only make sense after a page has been selected.
     */
    public IPageItem mSelectedPageItem;
    /**
     * Assigned only while empty, so it keeps the type of the first page item ever selected and
     * later tab switches do not change it; isSingleVideo and updateLeftBtnText depend on that
     * origin type.
     */
    public String mBuyOriginType;   // 点击购买的类型

    /**
     * Created lazily by onSkuShelf on the main looper; finish clears any pending runnable so a
     * delayed finish does not run after the page has already closed.
     */
    public Handler mHandler;

    /**
     * 退出登录后，第一次登录，要刷新整个页面的上报
     */
    public boolean initLogin;

    /**
     * 用于标记支付页面是否有过登录状态的切换
     */
    public boolean loginChanged;

    /**
     * 是否支付成功
     */
    public boolean isPaySuccess;
    public LinearLayout llJumperOutSide;
    public TextView btnJumperOutSide;

    public TextView tvTrafficBack;

    @Override
    public int getContentViewId() {
        // Picks the layout for the current screen aspect ratio, falling back to activity_pay_main
        // when none of the listed ratios applies; some variants lack optional views that later
        // code null-checks.
        return DesignFit.buildLayout(R.layout.activity_pay_main)
                .build1_1ScaleResLayout(R.layout.activity_pay_main_1x1)
                .build8_3ScaleResLayout(R.layout.activity_pay_main_8x3)
                .build2_1ScaleResLayout(R.layout.activity_pay_main_2x1)
                .build9_16ScaleResLayout(R.layout.activity_pay_main_9x16)
                .build3_1ScaleResLayout(R.layout.activity_pay_3x1)
                .build12_5ScaleResLayout(R.layout.activity_pay_12x5)
                .build10_3ScaleResLayout(R.layout.activity_pay_10x3)
                .getFitResLayout();
    }

    /**
     * True when a login ticket exists now but did not exist when loadData captured initLogin,
     * meaning the user logged in after the page opened. initLogin is not updated here, so the
     * result stays true on later resumes for as long as the ticket remains.
     */
    private boolean status2Login() {
        boolean b = ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket();
        return !initLogin && b;
    }

    @Override
    public void findView() {
        // findViewById returns null when the chosen layout lacks an id, which is why
        // tvTrafficBack, llJumperOutSide, btnJumperOutSide, llLimit and llFullTrafficLimit are
        // null-checked before use.
        tvPageTitle = findViewById(R.id.pay_tv_page_title);
        tvPageSubTitle = findViewById(R.id.pay_tv_page_sub_title);
        ivBack = findViewById(R.id.pay_iv_back);

        llLogin = findViewById(R.id.pay_ll_login);
        rvContent = findViewById(R.id.pay_rv_content);
        tvLeftBtn = findViewById(R.id.pay_tv_left_btn);
        tvUserAgreement = findViewById(R.id.pay_tv_user_agreement);
        tvAutoRenew = findViewById(R.id.pay_tv_vip_auto_renew);

        ivQrCode = findViewById(R.id.pay_iv_qr_code);
        tvQrcodeTitle = findViewById(R.id.pay_tv_qrcode_title);
        tvQrcodeSubTitle = findViewById(R.id.pay_tv_qrcode_sub_title);

        rlUserInfo = findViewById(R.id.pay_rl_user_info);
        ivAvatar = findViewById(R.id.pay_iv_avatar);
        tvUserName = findViewById(R.id.pay_tv_user_name);
        ivUserLevel = findViewById(R.id.pay_iv_user_level);
        tvUserMobile = findViewById(R.id.pay_tv_user_mobile);

        llRefreshContainer = findViewById(R.id.pay_ll_refresh_container);
        llRefresh = findViewById(R.id.pay_ll_refresh);
        loadingView = findViewById(R.id.loadingView);

        llLimit = findViewById(R.id.pay_ll_limit);
        flQrcode = findViewById(R.id.pay_fl_qrcode);
        llQrcodeContainer = findViewById(R.id.login_ll_qrcode_container);
        topShadow = findViewById(R.id.pay_sku_top_shadow);
        bottomShadow = findViewById(R.id.pay_sku_bottom_shadow);
        ivRootBg = findViewById(R.id.login_iv_root_bg);

        llJumperOutSide = findViewById(R.id.ll_jumper_outside);
        btnJumperOutSide = findViewById(R.id.btn_jump_outside);
        llFullTrafficLimit = findViewById(R.id.ll_full_traffic_limit);
        tvTrafficBack = findViewById(R.id.tv_traffic_back);
    }

    @Override
    public void setup() {
        // The presenter must exist and be attached before loadData, onResume and onPause call into
        // it.
        mPresenter = new PayPresenter();
        mPresenter.attachView(this);

        ivBack.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        tvLeftBtn.setOnClickListener(this);
        llRefresh.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvAutoRenew.setOnClickListener(this);
        if (tvTrafficBack != null){
            tvTrafficBack.setOnClickListener(this);
        }
        // The jump-outside click listener is attached only when a flavor is set and both views
        // exist in the layout. Its visibility is driven by the device ability only for the two
        // listed flavors; other flavors keep whatever visibility the layout declares.
        if (!TextUtils.isEmpty(UiBaseActivity.flavor)
                && llJumperOutSide != null
                && btnJumperOutSide != null) {
            if (UiBaseActivity.flavor.equals("saicgmic") || UiBaseActivity.flavor.equals("saicgm")) {
                boolean canJump2TrafficCashier = Adapter4DeviceAbility.getInstance().canJump2TrafficCashier();
                llJumperOutSide.setVisibility(canJump2TrafficCashier ? View.VISIBLE : View.GONE);
            }
            btnJumperOutSide.setOnClickListener(this);
        }
        // Recomputes the list edge shadows whenever the scroll state changes, for example when a
        // fling settles.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateShadow();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Picks the item gap per screen ratio: 20 for 1:1 or 10:3, 25 for 3:1 and 10 otherwise;
        // the value is handed to VerticalItemDecoration.
        int interval = 10;
        if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_10_3()) {
            interval = 20;
        } else if (DesignFitUtils.isScale_3_1()) {
            interval = 25;
        } else {
            interval = 10;
        }
        rvContent.addItemDecoration(new VerticalItemDecoration(interval));

        // Item clicks come back through onItemClick, which regenerates the QR code for the tapped
        // package.
        mPackageAdapter = new FeePackageAdapter();
        mPackageAdapter.setOnItemClickListener(this);
        rvContent.setAdapter(mPackageAdapter);

        //左边标题栏
        // 左侧标题栏适配
        DesignFit.build((View) findViewById(R.id.top_bar_title_back_ll))
                .build1760x670ScaleSize(-1, 96)
                .build1760x670ScalePadding(44, 0, 44, 0)
                .fit();
        // The sizes, margins and text sizes in these DesignFit calls are given in a 1760x670
        // design space and then fitted to the actual screen; -1 and -2 equal Android's
        // MATCH_PARENT and WRAP_CONTENT constants.
        DesignFit.build((View) findViewById(R.id.pay_iv_back))
                .build1760x670ScaleSize(44, 44)
                .fit();

        DesignFit.build((TextView) findViewById(R.id.pay_tv_page_title))
                .build1760x670ScaleTextSize(36)
                .fit();
        DesignFit.build((TextView) findViewById(R.id.pay_tv_page_sub_title))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleMarginLeft(16)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_ll_login))
                .build1760x670ScaleSize(168, 64)
                .build1760x670ScaleMarginLeft(160)
                .build1760x670ScaleMarginTop(20)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_login_iv))
                .build1760x670ScaleSize(32, 32)
                .fit();

        DesignFit.build((TextView) findViewById(R.id.pay_login_tv))
                .build1760x670ScaleTextSize(28)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_rl_user_info))
                .build1760x670ScaleMarginLeft(160)
                .build1760x670ScaleMarginTop(20)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_iv_avatar))
                .build1760x670ScaleSize(64, 64)
                .fit();

        DesignFit.build((TextView) findViewById(R.id.pay_tv_user_name))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleMarginLeft(16)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_iv_user_level))
                .build1760x670ScaleSize(26, 26)
                .build1760x670ScaleMarginLeft(6)
                .fit();

        DesignFit.build((TextView) findViewById(R.id.pay_tv_user_mobile))
                .build1760x670ScaleTextSize(24)
                .build1760x670ScaleMarginLeft(16)
                .build1760x670ScaleMarginTop(4)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_item_rl))
                .build1760x670ScaleSize(958, 370)
                .fit();
        DesignFit.build((View) findViewById(R.id.pay_total_item_ll))
                .build1760x670ScaleMargin(160, 20, 160, 35)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_item_ll))
                .build1760x670ScaleSize(958, -1)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_rl_btn_group))
                .build1760x670ScaleSize(-1, 70)
                .fit();

        DesignFit.build((TextView) findViewById(R.id.pay_tv_left_btn))
                .build1760x670ScaleTextSize(26)
                .build1760x670ScaleSize(313, 60)
                .fit();
        DesignFit.build((TextView) findViewById(R.id.pay_tv_user_agreement))
                .build1760x670ScaleTextSize(26)
                .build1760x670ScaleSize(313, 60)
                .build1760x670ScaleMarginLeft(10)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_qr_total_ll))
                .build1760x670ScaleHeight(502)
                .build1760x670ScaleWidth(446)
                .build1760x670ScaleMarginLeft(36)
                .build1760x670ScaleMarginTop(-68)
                .fit();

        // The QR container uses the same 502 by 446 design size as its outer block, and the 406 by
        // 406 frame and image sit inside it.
        DesignFit.build(llQrcodeContainer)
                .build1760x670ScalePadding(0, 0, 0, 0)
                .build1760x670ScaleHeight(502)
                .build1760x670ScaleWidth(446)
                .fit();

        DesignFit.build(flQrcode)
                .build1760x670ScaleSize(406, 406)
                .build1760x670ScalePadding(0, 0, 0, 0)
                .build1760x670ScaleMargin(0, 12, 0, 0)
                .fit();

        DesignFit.build(ivQrCode)
                .build1760x670ScaleSize(406, 406)
                .build1760x670ScalePadding(0, 0, 0, 0)
                .build1760x670ScaleMargin(0, 0, 0, 0)
                .fit();

        DesignFit.build((View) findViewById(R.id.pay_ll_refresh))
                .build1760x670ScaleSize(288, 80)
                .fit();
        DesignFit.build((TextView) findViewById(R.id.pay_refresh_tv))
                .build1760x670ScaleTextSize(32)
                .build1760x670ScaleSize(-2, 32)
                .fit();
        DesignFit.build((TextView) findViewById(R.id.pay_tv_qrcode_title))
                .build1760x670ScaleTextSize(28)
                .build1760x670ScaleMarginTop(-6)
                .build1760x670ScaleSize(-2, 28)
                .fit();
        DesignFit.build((TextView) findViewById(R.id.pay_tv_qrcode_sub_title))
                .build1760x670ScaleTextSize(24)
                .build1760x670ScaleMarginTop(11)
                .build1760x670ScaleMarginBottom(24)
                .build1760x670ScaleSize(-2, 24)
                .fit();

        // 适配二维码为正方形
        ivQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, after the first layout pass,
                // when the fitted heights are known.
                ivQrCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params_iv = ivQrCode.getLayoutParams();
                if (null == params_iv) {
                    return;
                }
                // Forces the QR image to be square by copying its fitted height into its width; a
                // screen that scaled height and width differently would otherwise leave the code
                // stretched.
                params_iv.width = params_iv.height;

                ViewGroup.LayoutParams params_fl = flQrcode.getLayoutParams();
                if (null != params_fl) {
                    // The frame around the QR image gets the same treatment so it stays square.
                    params_fl.width = params_fl.height;
                }

                // Side margins are set equal to the top margin so the square frame has equal
                // spacing on the top, left and right; the cast requires the frame's parent to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams flLayoutParams = (RelativeLayout.LayoutParams) flQrcode.getLayoutParams();
                flLayoutParams.leftMargin = flLayoutParams.topMargin;
                flLayoutParams.rightMargin = flLayoutParams.topMargin;
                ViewGroup relativeLayout = (ViewGroup) flQrcode.getParent();
                if (null != relativeLayout) {
                    // Changing LayoutParams fields does not trigger a layout on its own, so the
                    // parent is asked to lay out again to apply the new sizes and margins.
                    relativeLayout.requestLayout();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Captures the login state at load time so that status2Login can detect a login made
        // later, for example on the login page opened from this screen.
        initLogin = ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket();
        Uri data = getIntent().getData();
        if (data != null) {
            String paramsJson = data.getQueryParameter("page_jump_params");
            if (!TextUtils.isEmpty(paramsJson)) {
                // The query parameter holds JSON, which fastjson maps onto PayJumpParams; the
                // clip, part, definition and playlist ids are taken from it.
                mJumpParams = JSON.parseObject(paramsJson, PayJumpParams.class);
            }
        }

        UserInfo2 paramProvider = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // When already logged in, asks the presenter to refresh user info with the stored ticket;
        // the presenter answers through updateUserInfo.
        if (paramProvider.hasTicket()) {
            String ticket = paramProvider.getValue("ticket");
            mPresenter.updateUserInfo(ticket);
        }
        getProductList();
    }

    private void getProductList() {
        // Requests products for the video described by the jump parameters, or with all nulls when
        // the page was opened without them.
        if (mJumpParams != null) {
            mPresenter.getProducts(mJumpParams.getClipId(), mJumpParams.getPartId(),
                    mJumpParams.getDefinition(), mJumpParams.getPlaylistId());
        } else {
            mPresenter.getProducts(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // All click listeners from setup land here and are told apart by view id; most branches
        // first report a PayClickEvent carrying a fixed code.
        int id = v.getId();
        AppConfigProvider appConfig = ConfigManager.getInstance().appConfig;
        if (id == R.id.pay_iv_back) {
            finish();
        } else if (id == R.id.pay_ll_login) {
            AutoDataReport.getInstance().report(new PayClickEvent("1"));
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect();
        } else if (id == R.id.pay_tv_left_btn) {
            AutoDataReport.getInstance().report(new PayClickEvent("22"));
            // 单视频购买的时候，只有订阅单视频和订阅全部VIP，点击可以切换
            // 如果只有连续包月，则查询sku列表
            if (mPageItems != null && mPageItems.size() == 1) {
                if (TextUtils.equals(mPageItems.get(0).getType(), TYPE_SINGLE_PRODUCT)) {
                    // 开通全部VIP
                    mPresenter.getProducts(null, null, null, null);
                } else {
                    getProductList();
                }
            } else {
                // 如果有单视频，则切换购买类型
                mSelectedItemPos = mSelectedItemPos == 0 ? 1 : 0;
                doPageSelected(mSelectedItemPos);
            }
        } else if (id == R.id.pay_tv_user_agreement) {
            AutoDataReport.getInstance().report(new PayClickEvent("16"));
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            // The agreement URL comes from app config; when no app config is loaded an empty
            // target URL is passed.
            String url = appConfig != null ? appConfig.getSingleConfigValueByKey("ott_apk_user_agreement_url") : "";
            webViewJumpParams.setTargetUrl(url);
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        } else if (id == R.id.pay_tv_vip_auto_renew) {
            AutoDataReport.getInstance().report(new PayClickEvent("16"));
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            String autoRenewUrl = "";
            // 根据OTT和MPP不同，跳转去不同的连续包月说明页面h5地址
            if (appConfig != null) {
                // Car type 0 reads the "auto_mpp_auto_renew" key and any other car type reads
                // "auto_ott_auto_renew"; the URL stays empty when app config is missing.
                if (PlayConfig.getInstance().getCarType() == 0) {
                    autoRenewUrl = appConfig.getSingleConfigValueByKey("auto_mpp_auto_renew");
                } else {
                    // ott
                    autoRenewUrl = appConfig.getSingleConfigValueByKey("auto_ott_auto_renew");
                }
            }
            webViewJumpParams.setTargetUrl(autoRenewUrl);
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        } else if (id == R.id.pay_ll_refresh) {
            AutoDataReport.getInstance().report(new PayClickEvent("15"));
            // Regenerates the QR code for whichever package the adapter currently has selected,
            // typically after qrCodeExpire showed the refresh overlay.
            if (mPackageAdapter != null) {
                updateFeedPackage(mPackageAdapter.getSelectedFeePackage());
            }
        } else if (id == R.id.btn_jump_outside) {
            Adapter4DeviceAbility.getInstance().jumpToTrafficCashier();
        } else if (id == R.id.tv_traffic_back) {
            finish();
        }
    }

    /**
     * True only when jump parameters carry a part id and the page was first opened on a
     * single-product item, as recorded in mBuyOriginType.
     */
    private boolean isSingleVideo() {
        return mJumpParams != null && !TextUtils.isEmpty(mJumpParams.getPartId())
                && TextUtils.equals(mBuyOriginType, TYPE_SINGLE_PRODUCT);
    }

    // 某个页签的支付方式展示
    private void doPageSelected(int pos) {
        // Ignores empty lists and out-of-range positions, so flipping to position 1 never reads
        // past the list.
        if (mPageItems != null && !mPageItems.isEmpty() && pos < mPageItems.size()) {
            mSelectedPageItem = mPageItems.get(pos);

            if (TextUtils.isEmpty(mBuyOriginType)) {
                mBuyOriginType = mSelectedPageItem.getType();
            }
            // 修改背景图
            if (!TextUtils.isEmpty(mSelectedPageItem.getBackgroundUrl())) {
                ivRootBg.setVisibility(View.VISIBLE);
                // 处理背景图片的比例
                int screenW = getWindow().getDecorView().getWidth();
                int screenH = getWindow().getDecorView().getHeight();
                boolean isNot16to9 = false;
                // Screens narrower than 16:9 make the background wrap its width and fill the
                // height. For example 1080x1080 gives 1.0 < 1.78 and is switched, while 1760x670
                // gives about 2.63 and keeps the layout's own size.
                if (screenH != 0 && screenW * 1.0 / screenH < (16 * 1.0 / 9)) {
                    isNot16to9 = true;
                }
                if (isNot16to9) {
                    ViewGroup.LayoutParams imgViewLayoutParams = ivRootBg.getLayoutParams();
                    imgViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imgViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                ImageLoader imageLoader = ImageLoader.getInstance();
                // The background is only loaded when the image loader accepts this activity as a
                // context.
                if (imageLoader.isValidContext(this)) {
                    imageLoader.loadWithPlaceholder(this, mSelectedPageItem.getBackgroundUrl(), ivRootBg, 0);
                }
                //下面是获取glide的bitmap
                Glide.with(PayActivity.this).asBitmap()
                        .load(mSelectedPageItem.getBackgroundUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                            }
                        });

            } else {
                ivRootBg.setVisibility(View.GONE);
            }

            // Titles and the adapter's package list are refreshed before a package is picked, so
            // the adapter shows the new page's items first.
            showPageInfo();
            // Returns early when the page has no fee packages, which also leaves the left button
            // and agreement margin as they were.
            IFeePackages feePackage = findSelectedFeedPackage(mSelectedPageItem.getFeePackages());
            if (feePackage == null) {
                return;
            }
            // Marks the chosen package as selected with "1" before generating its QR code.
            feePackage.setSelected("1");
            updateFeedPackage(feePackage);

            // 如果不能单独购买，左边按钮隐藏
            if (mPageItems.size() > 1) {
                // 单视频切换订阅全部VIP
                tvLeftBtn.setVisibility(View.VISIBLE);
                // With two or more items the left button is shown and the agreement button is
                // spaced 10 scaled pixels from it.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUserAgreement.getLayoutParams();
                params.leftMargin = PxScaleCalculator.getInstance().scaleWidth(10);
            } else {
                // With a single item the left button only appears in the single-video flow for
                // users who are not VIP; otherwise it is hidden and the agreement button's left
                // margin is cleared, with a relayout requested on its parent.
                if (isSingleVideo() &&
                        !((UserInfo2) ConfigManager.getInstance().getParamProvider()).isVip()) {
                    // 视频内购买弹窗，非会员才显示
                    // 订阅整片后的购买弹窗，不显示按钮
                    tvLeftBtn.setVisibility(View.VISIBLE);
                } else {
                    tvLeftBtn.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUserAgreement.getLayoutParams();
                    params.leftMargin = 0;
                    ViewParent parent = tvUserAgreement.getParent();
                    if (parent != null) {
                        parent.requestLayout();
                    }
                }
            }
            // Runs last because it can still hide the left button when a single non-single-product
            // item was opened from a non-single origin.
            updateLeftBtnText();
        }
    }


    private void updateLeftBtnText() {
        // pos is the other tab, the one the left button would switch to; its type decides the
        // caption.
        int pos = mSelectedItemPos == 0 ? 1 : 0;
        // With one item the caption depends on that item's type, and when the origin type is not
        // single product the button is hidden.
        if (mPageItems != null && mPageItems.size() == 1) {
            if (TextUtils.equals(mPageItems.get(0).getType(), TYPE_SINGLE_PRODUCT)) {
                tvLeftBtn.setText(R.string.res_pay_btn_open_all_vip_buy);
            } else {
                if (TextUtils.equals(mBuyOriginType, TYPE_SINGLE_PRODUCT)) {
                    tvLeftBtn.setText(R.string.res_pay_btn_buy_single);
                } else {
                    tvLeftBtn.setVisibility(View.GONE);
                }
            }
        } else {
            // Reached only with two or more items, since doPageSelected returns on empty lists and
            // the branch above handles one item. For example, selected 0 with items [VIP, single]
            // gives pos 1 of type "1" and the open-all-VIP caption; a type matching none of the
            // three codes leaves the text unchanged.
            String type = mPageItems.get(pos).getType();
            if (TextUtils.equals(type, TYPE_SINGLE_PRODUCT)) {
                tvLeftBtn.setText(R.string.res_pay_btn_open_all_vip_buy);
            } else if (TextUtils.equals(type, TYPE_UPGRADE_PRODUCT)) {
                tvLeftBtn.setText(R.string.res_pay_btn_upgrade_all_vip_buy);
            } else if (TextUtils.equals(type, TYPE_VIP_PRODUCT)) {
                if (isSingleVideo()) {
                    tvLeftBtn.setText(R.string.res_pay_btn_open_all_vip_buy);
                } else {
                    tvLeftBtn.setText(R.string.res_pay_btn_buy_all_vip);
                }
            }
        }
    }

    @Override
    public void onPageItemsError(String type) {
    }


    @Override
    public void showPageItems(List<? extends IPageItem> pageItems, String source) {
        // Each new list restarts on the first tab, and doPageSelected fills the page and requests
        // its QR code.
        mPageItems = pageItems;
        mSelectedItemPos = 0;
        doPageSelected(mSelectedItemPos);
        // The report page info is set to CNTP before the page-view event is sent; the event
        // carries fpid from the last page id and lastp from the last page name.
        ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo(CNTP, "");
        ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
        AutoDataReport.getInstance().report(new PVEventParamBuilder() {

            @Override
            public Map<String, String> getLOB() {
                Map<String, String> lob = new HashMap<>();
                lob.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                return lob;
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public String getCNTP() {
                return PayActivity.CNTP;
            }
        });


    }

    @Override
    public void showOtherTab(List<? extends IPageItem> pageItems) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateUserInfo() {
        // Shows the user panel when a ticket exists and the login button otherwise; called on
        // resume, on login changes and after a user-info refresh.
        UserInfo2 paramProvider = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        if (paramProvider.hasTicket()) {
            rlUserInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);

            tvUserName.setText(paramProvider.getValue("nickname"));
            ImageLoader.getInstance().loadWithSize(this, paramProvider.getValue("avatar"), ivAvatar, R.drawable.login_icon_default_avatar, R.drawable.login_icon_default_avatar);

            // 获取vip_id
            String vip = paramProvider.getValue("vipinfo_vip_id");
            tvUserMobile.setVisibility(View.VISIBLE);
            String allVideoEndTime = paramProvider.getValue("vipinfo_ott_vip_end_date");
            String phoneVipEndData = paramProvider.getValue("vipinfo_mpp_vip_end_date");

            // A vip id of "2" shows the PC icon with the MPP end date, and "1" shows the
            // full-screen icon. When both end dates are equal only one date is shown, otherwise
            // both are listed. Any other value, including null, is treated as a non-member.
            if (TextUtils.equals("2", vip)) {
                // 2-PC/APP会员
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageResource(R.drawable.pay_icon_vip_pc);
                String mobileNO = paramProvider.getValue("relate_mobile");
                tvUserMobile.setText("示例影视会员" + phoneVipEndData + "到期");
            } else if (TextUtils.equals("1", vip)) {
                // 1-全屏会员
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageResource(R.drawable.pay_icon_vip_all);
                if (phoneVipEndData.equals(allVideoEndTime)) {
                    tvUserMobile.setText("示例影视全屏会员" + paramProvider.getValue("vipinfo_ott_vip_end_date") + "到期");
                } else {
                    tvUserMobile.setText("示例影视全屏会员" + paramProvider.getValue("vipinfo_ott_vip_end_date") + "到期(使用中) | " + "示例影视会员" + paramProvider.getValue("vipinfo_mpp_vip_end_date") + "到期");
                }
            } else {
                // 非会员
                ivUserLevel.setVisibility(View.GONE);
                tvUserMobile.setText("您还不是示例影视会员，马上开通会员吧");
            }
        } else {
            rlUserInfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shadow listener is registered before the adapter changes, so it fires after the layout
     * pass that includes the new packages.
     */
    private void showPageInfo() {
        tvPageTitle.setText(mSelectedPageItem.getTitle());
        tvPageSubTitle.setText(mSelectedPageItem.getSubTitle());

        List<? extends IFeePackages> feePackages = mSelectedPageItem.getFeePackages();
        showBottomShadowViewByItemCount();
        mPackageAdapter.updateFeePackages(feePackages, mSelectedPageItem.getType());
    }

    /**
     * Returns the first package flagged as selected, or the first package when none is flagged;
     * for [A, B(selected), C] it returns B, for none flagged A, and null for a null or empty list.
     */
    private IFeePackages findSelectedFeedPackage(List<? extends IFeePackages> feePackages) {
        if (feePackages == null || feePackages.isEmpty()) {
            return null;
        }
        IFeePackages feePackage = feePackages.get(0);
        for (IFeePackages item : feePackages) {
            if (item.isSelected()) {
                feePackage = item;
                break;
            }
        }
        return feePackage;
    }

    /**
     * Prefers the first channel whose support-voucher value equals the package's isVoucher value,
     * compared with TextUtils.equals so two nulls also match; otherwise falls back to the first
     * channel. Returns null when there is no package or no channel.
     */
    private IChannel findSupportChannel(IFeePackages feePackage) {
        if (feePackage == null) {
            return null;
        }
        List<? extends IChannel> channels = feePackage.getChannels();
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        IChannel channel = feePackage.getChannels().get(0);

        String isVoucher = feePackage.getIsVoucher();
        for (IChannel item : channels) {
            if (TextUtils.equals(isVoucher, item.getSupportVoucher())) {
                channel = item;
                break;
            }
        }
        return channel;
    }

    /**
     * Expects a non-null package; updateFeedPackage only calls it after findSupportChannel
     * returned a channel, which requires one. Returns the first voucher, or null when vouchers are
     * unsupported or the list is empty.
     */
    private IVoucher findSupportVoucher(IFeePackages feePackage) {
        if (!feePackage.supportVoucher()) {
            return null;
        }
        List<? extends IVoucher> vouchers = feePackage.getVoucherList();
        if (vouchers == null || vouchers.isEmpty()) {
            return null;
        }
        return feePackage.getVoucherList().get(0);
    }

    @Override
    public void onLoginStatusChange() {
        // Tells other components in the app about the login change; from API 26 the intent is
        // limited to this package, since implicit broadcasts no longer reach manifest-declared
        // receivers there.
        Intent intent = new Intent("com.cyvenor.auto.user.login");
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setPackage(this.getPackageName());
        }
        sendBroadcast(intent);
        updateUserInfo();
        // Latches to true the first time a login change leaves a ticket in place, and stays true
        // afterwards.
        if (!loginChanged && ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket()) {
            loginChanged = true;
        }
    }

    @Override
    public void onUserExpired() {
        // The ticket is no longer valid: components are notified, the stored user info is cleared
        // so updateUserInfo shows the login button, and the login page is opened.
        Intent intent = new Intent("com.cyvenor.auto.user.invalid");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        ((UserInfo2) ConfigManager.getInstance().getParamProvider()).reset();
        updateUserInfo();
        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
    }

    @Override
    public void qrCodeExpire() {
        // Shows the refresh overlay over the stale QR code; the refresh button then requests a new
        // one through updateFeedPackage.
        llRefreshContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        MgToast.show(this, msg, 1);
    }

    @Override
    public void onError(String msg) {
        MgToast.show(this, msg, 0);
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user panel is refreshed first because a login may have happened on another page.
        // When that login happened after load, products are fetched again; otherwise the
        // presenter's polling resumes.
        updateUserInfo();
        if (status2Login()) {
            getProductList();
        } else {
            mPresenter.resumePolling();
        }
        // Registers this activity for drive-state callbacks; onPause unregisters it, so
        // getDriveState only arrives while the page is in the foreground.
        Adapter4DeviceAbility.getInstance().initDriveLimit(getApplication(), this);
    }

    public void notifyPermissionGrantedState(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the page is not visible and restarts in onResume.
        mPresenter.pausePolling();
        Adapter4DeviceAbility.getInstance().unRegisterListener();
    }

    @Override
    public void onDestroy() {
        // Detaches the view before the base teardown so presenter callbacks stop reaching this
        // activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Drops a pending delayed finish from onSkuShelf so it cannot run again after this call.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ((UserInfo2) ConfigManager.getInstance().getParamProvider()).putValue("user_pay_result",
                isPaySuccess ? "user_pay_succeed" : "user_pay_failed");
        // A backToHomePage value of "1" in the jump parameters opens the main page before this one
        // closes.
        if (mJumpParams != null && "1".equals(mJumpParams.getBackToHomePage())) {
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath())
                    .routeDirect();
        }
        super.finish();
    }

    @Override
    public void onPaySuccess() {
        // isPaySuccess is set before finish so the stored "user_pay_result" reads succeeded rather
        // than failed.
        MgToast.show(PayActivity.this, "支付成功", 1);
        isPaySuccess = true;
        finish();
    }

    @Override
    public void onSkuShelf(String msg) {
        MgToast.show(this, msg, 1);
        // Shows the message, then finishes after 2000 ms on the main thread unless the page is
        // already finishing or destroyed by then.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PayActivity.this.isFinishing() && !PayActivity.this.isDestroyed()) {
                    PayActivity.this.finish();
                }
            }
        }, 2000);
    }

    @Override
    public void skuOffShelf() {
        // Hides the QR code for the removed SKU and reloads the product list, which selects a
        // package again.
        ivQrCode.setVisibility(View.GONE);
        getProductList();
    }

    @Override
    public void showQrCodeInfo(IPayQrCode qrCode, IVoucher voucher) {
        // Hides the refresh overlay and draws the code at the image view's current width, which
        // the layout listener in setup made square.
        ivQrCode.setVisibility(View.VISIBLE);
        llRefreshContainer.setVisibility(View.GONE);
        try {
            Bitmap bitmap = QrCodeUtils.createQrCode(qrCode.getQrcodeUrl(), ivQrCode.getWidth());
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When generating the bitmap throws, the QR image is hidden and the refresh overlay
            // shown so the user can request a new code.
            ivQrCode.setVisibility(View.GONE);
            llRefreshContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prices are no longer valid, so the whole flow restarts from fetching products.
     */
    @Override
    public void onPageInvalid() {
        // 原来的价格失效，重新走一遍流程
        getProductList();
    }

    @Override
    public void onItemClick(IFeePackages feePackage, int pos) {
        // Reports the click and regenerates the QR code for the tapped package.
        AutoDataReport.getInstance().report(new PayClickEvent("21"));
        updateFeedPackage(feePackage);
    }

    private void updateFeedPackage(IFeePackages feePackage) {
        // 更新下二维码展示样式
        IChannel channel = findSupportChannel(feePackage);
        // Captions are only set when a payment channel is found; without one the old text stays,
        // but the QR code is still requested below.
        if (channel != null) {
            IVoucher voucher = findSupportVoucher(feePackage);
            if (voucher != null) {
                // 1:1屏幕上 二维码上 去除直接支付
                if (!DesignFitUtils.isScale_1_1() && !DesignFitUtils.isScale_9_16()) {
                    tvQrcodeTitle.setText(StringUtil.buildPayText(this, channel, feePackage.getPrice(), voucher.getAmount()));
                } else {
                    tvQrcodeTitle.setText(StringUtil.buildPayTextWithoutPrefix(this, channel, feePackage.getPrice(), voucher.getAmount()));
                }
                tvQrcodeSubTitle.setText(StringUtil.buildPaySubText(this, voucher));
            } else {
                // 没有优惠券时 用了专门的文本样式
                if (!DesignFitUtils.isScale_1_1() && !DesignFitUtils.isScale_9_16()) {
                    tvQrcodeTitle.setText(StringUtil.buildPayText(this, channel, feePackage.getPrice()));
                } else {
                    tvQrcodeTitle.setText(StringUtil.buildPayTextWithoutPrefix(this, channel, feePackage.getPrice()));
                }
                // Without a voucher the subtitle shows the fixed no-discount string.
                tvQrcodeSubTitle.setText(getResources().getString(R.string.res_pay_qrcode_no_discount));
            }
        }
        if (feePackage != null) {
            // Falls back to TYPE_SINGLE_PRODUCT as the buy type when no page item has been
            // selected yet.
            String buyType = this.mSelectedPageItem != null ? mSelectedPageItem.getType() : TYPE_SINGLE_PRODUCT;
            mPresenter.updateQrCode(feePackage, buyType);
        }
    }

    /**
     * 显示底部投影规则
     */
    private void showBottomShadowViewByItemCount() {
        // Waits for the next layout so the completely visible positions reflect the newly bound
        // packages; the listener removes itself and runs once.
        ViewTreeObserver vto = rvContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateShadow();
            }
        });
    }

    /**
     * 查询列表中完全可见的首尾条目位置
     */
    private void updateShadow() {
        // Only acts when the layout manager is a LinearLayoutManager, which setup installs.
        RecyclerView.LayoutManager LayoutManager = rvContent.getLayoutManager();
        if (LayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) LayoutManager;
            linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            linearLayoutManager.findLastCompletelyVisibleItemPosition();
        }
    }

    @Override
    public void getDriveState(boolean isDriving) {
        // The "jdcl" flavor hides the small limit view and shows the full traffic limit overlay
        // while driving; every other flavor shows the small limit view while driving and keeps the
        // full overlay hidden. Both views are null-checked because some layouts lack them.
        if (TextUtils.equals(UiBaseActivity.flavor, "jdcl")) {
            if (llLimit != null) {
                llLimit.setVisibility(View.GONE);
            }
            if (llFullTrafficLimit != null) {
                llFullTrafficLimit.setVisibility(isDriving ? View.VISIBLE : View.GONE);
            }
        } else {
            if (llLimit != null) {
                llLimit.setVisibility(isDriving ? View.VISIBLE : View.GONE);
            }
            if (llFullTrafficLimit != null) {
                llFullTrafficLimit.setVisibility(View.GONE);
            }
        }
    }
}
