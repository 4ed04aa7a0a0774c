/*
 * Runs the payment screen: it shows the user's login and membership state, a list of fee packages
 * for the current product page, and a QR code to scan for paying the chosen package. Data flows
 * from loadData through getProductList to the presenter, which calls back showPageItems for each
 * product level; doPageSelected then fills the list, the tab labels and the QR texts, and
 * updateFeedPackage asks the presenter for a QR code that comes back through showQrCodeInfo. The
 * two tabs share mSelectedPageItems, mSelectedItemPos and lastCheckId, and the AUTO_PAY_ORDER
 * config value decides which product level sits on the first tab. A tab change is applied 200 ms
 * later through mHandler. onResume and onPause start and stop presenter polling and the
 * drive-limit listener, and finish records the pay outcome in the shared user info.
 */
package com.cyvenor.auto.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import device.api.DriveLimitStateCallback;
import app.image.ImageLoader;
import app.display.PxScaleCalculator;
import app.info.PlayConfig;
import app.info.UserInfo2;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.config.provider.AppConfigProvider;
import app.config.provider.TokenProvider;
import app.util3.Logger;
import app.util3.QrCodeUtils;
import app.util3.ScreenSize;
import app.view.layout.ViewScaleUtils;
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
import com.cyvenor.auto.pay.adapter.PayLayoutManager;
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
import java.util.List;
import java.util.Map;

/**
 * 支付主页面
 */
public class PayTabActivity extends UiBaseActivity<PayTabPresenter>
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, IPayContract.IPayView,
        FeePackageAdapter.OnItemClickListener, DriveLimitStateCallback {

    public static final String TAG = "PayTabActivity";
    public RecyclerView rvContent;
    public FeePackageAdapter mPackageAdapter;
    /**
     * List delivered by showPageItems for product level "1"; the next field holds the list for
     * level "2".
     */
    public List<? extends IPageItem> mMppPageItems;
    public List<? extends IPageItem> mOttPageItems;
    /**
     * The list now on screen; doPageSelected and updateLeftBtnText index into it with
     * mSelectedItemPos, and updateRadioButtom compares it by reference to find which tab is
     * checked.
     */
    public List<? extends IPageItem> mSelectedPageItems;
    public IPageItem mSelectedPageItem;
    public IPageItem mUnSelectedPageItem;
    public TextView tvAutoRenew;
    public TextView tvLeftBtn;
    public TextView tvUserAgreement;
    public TextView tvQrcodeTitle;
    public TextView tvQrcodeSubTitle;
    public ImageView ivBack; // 返回
    public ImageView ivQrCode;
    public ImageView ivAvatar;
    public TextView tvUserName;
    public ImageView ivUserLevel;
    public TextView tvUserMobile;
    public LinearLayout llRefresh;
    public LinearLayout llRefreshContainer;
    public LoadingView loadingView;
    public FrameLayout flQrcode;
    /**
     * Index of the shown page inside mSelectedPageItems; the shown code sets it only to 0, or
     * toggles it between 0 and 1 from the left button, and it is not reset when the tab changes.
     */
    public int mSelectedItemPos;
    public String currentProductLevel;
    public LinearLayout llLogin;
    public RelativeLayout rlUserInfo;
    public RadioButton mRGTab1;
    public RadioButton mRGTab2;
    public RadioButton mRGTabSingleProduct;
    public RadioGroup mTabs;
    public RelativeLayout llQrcodeContainer;
    /**
     * Becomes true once, on the first login callback that finds a ticket; the shown code never
     * sets it back to false.
     */
    public boolean loginChanged;
    /**
     * Id of the tab last acted on; setup presets it to pay_rb_tab1 so that checking tab 1 from
     * updateRadioButtom does not start a tab switch.
     */
    public int lastCheckId = -1;
    public LinearLayout llLimit;  //行驶显示

    /**
     * Level values compared with the productLevel argument of showPageItems; any other value is
     * ignored there.
     */
    public static final String PRODECT_LEVEL = "productLevel";
    public static final String PRODECT_LEVEL_MPP = "1";
    public static final String PRODECT_LEVEL_OTT = "2";
    /**
     * Page type values read from IPageItem.getType: "1" makes updateRadioButtom show the
     * single-product tab, and "2" in onPageItemsError marks the level-2 request as failed.
     */
    public static final String TYPE_SINGLE_PRODUCT = "1"; // 单个商品
    public static final String TYPE_VIP_PRODUCT = "2"; // vip会员
    public static final String TYPE_UPGRADE_PRODUCT = "3";  // 升级商品
    /**
     * Page name sent with the page-view report in showPageItems and stored as the current report
     * page.
     */
    public static final String CNTP = "vip_orderDetails";
    /**
     * Config key; only the value "1" puts level "1" on the first tab, and any other or missing
     * value puts level "2" there.
     */
    public static final String AUTO_PAY_ORDER = "auto_pay_order";
    public ImageView ivRootBg;
    public PayJumpParams mJumpParams;
    /**
     * Snapshot taken in loadData and never updated, so status2Login stays true for the rest of the
     * activity once a user who arrived logged out gets a ticket.
     */
    public boolean initLogin; // 首次登陆状态，true表示已登陆，false表示未登陆
    public boolean isOttProductError;
    public View rlRightQr;
    /**
     * Type of the first page shown; doPageSelected fills it only while it is empty.
     */
    public String mBuyOriginType;
    /**
     * Set only by onPaySuccess; finish turns it into the stored pay result.
     */
    public boolean isPaySuccess;

    @Override
    public int getContentViewId() {
        // Picks the layout variant for the screen's aspect ratio (1:1, 9:16, 12:5 or 16:9), with
        // activity_pay_tab as the base layout.
        return DesignFit.buildLayout(R.layout.activity_pay_tab)
                .build1_1ScaleResLayout(R.layout.activity_pay_tab_1x1)
                .build9_16ScaleResLayout(R.layout.activity_pay_tab_9x16)
                .build12_5ScaleResLayout(R.layout.activity_pay_tab_12x5)
                .build16_9ScaleResLayout(R.layout.activity_pay_tab_16x9)
                .getFitResLayout();
    }

    @Override
    public void findView() {
        // Every view used later is bound here; apart from llLimit and rlRightQr, the code below
        // uses these fields without null checks.
        mTabs = findViewById(R.id.pay_rg_tabs);
        mRGTabSingleProduct = findViewById(R.id.pay_rb_tab_single_product);
        mRGTab1 = findViewById(R.id.pay_rb_tab1);
        mRGTab2 = findViewById(R.id.pay_rb_tab2);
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
        ivRootBg = findViewById(R.id.login_iv_root_bg);
        rlRightQr = findViewById(R.id.pay_qr_total_ll);
    }

    @Override
    public void setup() {
        // The presenter is created and attached here and detached in onDestroy; loadData and every
        // view callback rely on it.
        mPresenter = new PayTabPresenter();
        mPresenter.attachView(this);
        ivBack.setOnClickListener(this);
        mTabs.setOnCheckedChangeListener(this);
        // Matches the initial checked tab, so onCheckedChanged ignores the first check of tab 1.
        lastCheckId = R.id.pay_rb_tab1;
        llLogin.setOnClickListener(this);
        tvLeftBtn.setOnClickListener(this);
        llRefresh.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvAutoRenew.setOnClickListener(this);
        PayLayoutManager layoutManager = new PayLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(layoutManager);
        // 取消默认动画
        rvContent.setItemAnimator(null);
        // Gap between package rows: 20 on 1:1 layouts, 10 on all others.
        rvContent.addItemDecoration(new VerticalItemDecoration(DesignFitUtils.isScale_1_1() ? 20 : 10));
        mPackageAdapter = new FeePackageAdapter();
        mPackageAdapter.setOnItemClickListener(this);
        rvContent.setAdapter(mPackageAdapter);
        // Runs once after the first layout pass to make the QR image and its frame square and to
        // give the frame side margins equal to its top margin.
        ivQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the adjustments below run only once and do not trigger
                // themselves again through the requested layout.
                ivQrCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp1 = ivQrCode.getLayoutParams();
                if (lp1 == null) {
                    return;
                }
                // Copies the layout-param height, so a height of 300 gives a 300 x 300 image; a
                // height given as MATCH_PARENT or WRAP_CONTENT is copied as that same constant.
                lp1.width = lp1.height;
                ViewGroup.LayoutParams lp2 = flQrcode.getLayoutParams();
                if (lp2 != null) {
                    lp2.width = lp2.height;
                }
                // The cast needs flQrcode to sit directly in a RelativeLayout; any other parent
                // throws ClassCastException here.
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) flQrcode.getLayoutParams();
                lp3.leftMargin = lp3.topMargin;
                lp3.rightMargin = lp3.topMargin;
                ViewGroup parent2 = (ViewGroup) flQrcode.getParent();
                if (parent2 != null) {
                    // Asks the parent to lay out again so the changed params take effect.
                    parent2.requestLayout();
                }
            }
        });
        // All three tabs start hidden; updateRadioButtom and showOtherTab make them visible once
        // page data has arrived.
        mRGTabSingleProduct.setVisibility(View.GONE);
        // onClick has no branch for the tab ids, so these clicks do nothing there, and tab
        // switching is driven by the checked-change listener.
        mRGTab1.setOnClickListener(this);
        mRGTab2.setOnClickListener(this);
        mRGTab1.setVisibility(View.GONE);
        mRGTab2.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Drops any pending tab switch or delayed finish so none of them runs after the screen is
        // leaving.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Written on every exit: unless onPaySuccess ran first, the value stored under
        // "user_pay_result" is "user_pay_failed".
        TokenProvider tokenProvider = ConfigManager.getInstance().getParamProvider();
        String paySuccess = "user_pay_result";
        String status;
        if (isPaySuccess) {
            status = "user_pay_succeed";
        } else {
            status = "user_pay_failed";
        }
        // The cast assumes the configured provider is a UserInfo2; this method does not check it
        // for null.
        UserInfo2 userInfo = (UserInfo2) tokenProvider;
        userInfo.putValue(paySuccess, status);
        // A backToHomePage value of "1" in the jump params opens the main page before this
        // activity finishes.
        if (mJumpParams != null && "1".equals(mJumpParams.getBackToHomePage())) {
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath())
                    .routeDirect();
        }
        super.finish();
    }

    @Override
    public void loadData() {
        // Level of the first tab: "1" when AUTO_PAY_ORDER is "1", otherwise "2".
        currentProductLevel = getProductLevel(true);
        // Taken before any login can happen on this screen, so onResume can tell whether the user
        // logged in while here.
        initLogin = ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Jump params arrive as JSON in the "page_jump_params" query parameter; when it is
            // missing or empty, mJumpParams stays null and products are requested without ids.
            String extraInfo = uri.getQueryParameter("page_jump_params");
            if (!TextUtils.isEmpty(extraInfo)) {
                mJumpParams = JSON.parseObject(extraInfo, PayJumpParams.class);
            }
        }
        UserInfo2 tokenProvider = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // User info is refreshed from the presenter only when a ticket is already stored.
        if (tokenProvider.hasTicket()) {
            mPresenter.updateUserInfo(tokenProvider.getValue("ticket"));
        }
        getProductList();
    }

    private void getProductList() {
        // Requests both product levels again; used on load, after a login, on an invalid page and
        // when a SKU goes off the shelf, and each result comes back through showPageItems.
        if (mJumpParams != null) {
            mPresenter.getProducts(mJumpParams.getClipId(), mJumpParams.getPartId(),
                    mJumpParams.getDefinition(), mJumpParams.getPlaylistId());
        } else {
            mPresenter.getProducts(null, null, null, null);
        }
    }

    /**
     * 支付tab切换监听，mpp/other 切换监听
     * checkedId 被选中的ID值
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores a check of the tab already handled, which is what happens when updateRadioButtom
        // re-checks the current tab.
        if (lastCheckId != checkedId) {
            if (checkedId == R.id.pay_rb_tab1) {
                AutoDataReport.getInstance().report(new PayClickEvent("60"));
                currentProductLevel = getProductLevel(true);
                // A null list means that level has not arrived yet, so the current selection is
                // kept and the delayed switch redraws it.
                List<? extends IPageItem> tmpItems = getPageItemsByPos(true);
                if (tmpItems != null) {
                    mSelectedPageItems = tmpItems;
                }
            } else if (checkedId == R.id.pay_rb_tab2) {
                AutoDataReport.getInstance().report(new PayClickEvent("61"));
                currentProductLevel = getProductLevel(false);
                List<? extends IPageItem> tmpItems = getPageItemsByPos(false);
                if (tmpItems != null) {
                    mSelectedPageItems = tmpItems;
                }
            }
            // Remembers the tab, cancels a switch message already queued, and disables the list
            // until the handler shows the page 200 ms later, which happens only while the activity
            // is still alive.
            lastCheckId = checkedId;
            mHandler.removeMessages(MSG_TYPE_SWITCH_TAB);
            rvContent.setEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHandler != null && !isDestroyed()) {
                        mHandler.obtainMessage(MSG_TYPE_SWITCH_TAB).sendToTarget();
                    }
                }
            }, 200L);
        }
    }

    /**
     * Maps a tab to its list: with AUTO_PAY_ORDER "1", true returns the level-1 list and false the
     * level-2 list; otherwise true returns level 2 and false level 1. The flag is boxed, so a null
     * argument would throw when unboxed.
     */
    private List<? extends IPageItem> getPageItemsByPos(Boolean isMpp) {
        String productOrder = ConfigManager.getInstance().appConfig.
                getSingleConfigValueByKey(AUTO_PAY_ORDER);
        boolean show1Products = "1".equals(productOrder);
        if (show1Products) {  // 当为开启时，PayTab显示顺序是MPP1,OTT2；关闭，PayTab显示顺序是MPP2,OTT1；
            isMpp = !isMpp;
        }
        List<? extends IPageItem> tmp = isMpp ? mOttPageItems : mMppPageItems;
        return tmp;
    }

    /**
     * Uses the same mapping as getPageItemsByPos: true with config "1" gives "1", true with any
     * other config gives "2", and false gives the opposite level.
     */
    private String getProductLevel(Boolean isMpp) {
        String productOrder = ConfigManager.getInstance().appConfig.
                getSingleConfigValueByKey(AUTO_PAY_ORDER);
        boolean show1Products = "1".equals(productOrder);
        String productLevel;
        if (isMpp) {
            if (show1Products) { // 当为开启时，PayTab显示顺序是MPP1,OTT2；关闭，PayTab显示顺序是MPP2,OTT1；
                productLevel = PRODECT_LEVEL_MPP;
            } else {
                productLevel = PRODECT_LEVEL_OTT;
            }
        } else {
            if (show1Products) {
                productLevel = PRODECT_LEVEL_OTT;
            } else {
                productLevel = PRODECT_LEVEL_MPP;
            }
        }
        return productLevel;
    }

    /**
     * Shows page pos of the current list: background, package rows, the selected package's QR
     * texts and QR request, the left button, and the tab labels. A null or empty list or a pos
     * past its end leaves the screen unchanged.
     */
    private void doPageSelected(int pos) {
        if (mSelectedPageItems == null || mSelectedPageItems.isEmpty() || pos >= mSelectedPageItems.size()) {
            Logger.log(TAG, "mSelectedPageItems invalied in doPageSelected");
            return;
        }
        mSelectedPageItem = mSelectedPageItems.get(pos);
        // Only the first page ever shown sets this, so later page or tab changes keep the original
        // type.
        if (TextUtils.isEmpty(mBuyOriginType)) {
            mBuyOriginType = mSelectedPageItem.getType();
        }
        // A page without a background URL hides the background image.
        if (TextUtils.isEmpty(mSelectedPageItem.getBackgroundUrl())) {
            ivRootBg.setVisibility(View.GONE);
        } else {
            ivRootBg.setVisibility(View.VISIBLE);
            // Decor size is 0 before the first layout, and then the image keeps its layout params;
            // otherwise a ratio below 16/9, such as 1024 x 768 = 1.33, switches the image to full
            // height with width following its content.
            int height = getWindow().getDecorView().getHeight();
            boolean is43 = false;
            int width = getWindow().getDecorView().getWidth();
            if (height != 0) {
                if (width * 1.0 / height < 16.0 / 9.0) {
                    is43 = true;
                }
            }
            //是图片不变形
            if (is43) {
                ViewGroup.LayoutParams params = ivRootBg.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            Context context = this;
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The background is loaded only when the image loader accepts this activity as a
            // context, with 0 passed as the placeholder.
            if (imageLoader.isValidContext(this)) {
                imageLoader.loadWithPlaceholder(this, mSelectedPageItem.getBackgroundUrl(), ivRootBg, 0);
            }

            Glide.with(context).
                    asBitmap().load(mSelectedPageItem.getBackgroundUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                }
            });

        }
        // Rebuilds the package rows before the selected package is looked up, so the rows and the
        // QR texts come from the same page.
        showPageInfo();
        // The package already flagged as selected, or the first one, is flagged "1" and then
        // drives the QR texts and the QR request.
        IFeePackages feedPackage = findSelectedFeedPackage(mSelectedPageItem.getFeePackages());
        if (feedPackage != null) {
            feedPackage.setSelected("1");
        }
        updateFeedPackage(feedPackage);
        // The page-switch button appears only when the list has two or more pages; the agreement
        // link gets a scaled 10-unit left margin beside it, or no margin when it is hidden.
        if (mSelectedPageItems.size() > 1) {
            tvLeftBtn.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUserAgreement.getLayoutParams();
            params.leftMargin = PxScaleCalculator.getInstance().scaleWidth(10);
        } else {
            tvLeftBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUserAgreement.getLayoutParams();
            params.leftMargin = 0;
            // 获取其父容器，强制刷新布局
            ViewParent viewParent = tvUserAgreement.getParent();
            if (viewParent != null) {
                viewParent.requestLayout();
            }
        }
        updateLeftBtnText(pos);
        updateRadioButtom();
    }

    /**
     * Returns the first package whose isSelected is true, else the first package, else null for a
     * null or empty list; for [A, B(selected), C] it returns B, and with none selected it returns
     * A.
     */
    private IFeePackages findSelectedFeedPackage(List<? extends IFeePackages> packages) {
        if (packages != null && !packages.isEmpty()) {
            IFeePackages selectedFeedPackage = packages.get(0);
            for (IFeePackages feedPackage : packages) {
                if (feedPackage.isSelected()) {
                    selectedFeedPackage = feedPackage;
                    break;
                }
            }
            return selectedFeedPackage;
        }
        return null;
    }

    /**
     * 第一页显示下一页提示，第二页显示上一页提示
     */
    private void updateLeftBtnText(int pos) {
        // Needs at least two pages: page 0 shows its own next-page tip, and any other position
        // shows the pre-page tip of page 1.
        if (mSelectedPageItems == null || mSelectedPageItems.size() <= 1) {
            Logger.log(TAG, "mSelectedPageItems invalied in updateLeftBtnText");
            return;
        }
        if (pos == 0) {
            tvLeftBtn.setText(mSelectedPageItems.get(pos).getNextTips());
        } else {
            tvLeftBtn.setText(mSelectedPageItems.get(1).getPreTips());
        }
    }

    /**
     * QR texts change only when the package has a channel; with a voucher the title includes the
     * voucher amount and the subtitle describes the voucher, and without one the subtitle shows
     * the no-discount text. 1:1 and 9:16 layouts use the title builders without the prefix.
     */
    private void updateFeedPackage(IFeePackages selectedFeedPackage) {
        IChannel channel = findSupportChannel(selectedFeedPackage);
        if (channel != null) {
            IVoucher voucher = findSupportVoucher(selectedFeedPackage);
            if (voucher != null) {
                if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_9_16()) {
                    tvQrcodeTitle.setText(StringUtil.buildPayTextWithoutPrefix(this, channel, selectedFeedPackage.getPrice(), voucher.getAmount()));
                } else {
                    tvQrcodeTitle.setText(StringUtil.buildPayText(this, channel, selectedFeedPackage.getPrice(), voucher.getAmount()));
                }
                tvQrcodeSubTitle.setText(StringUtil.buildPaySubText(this, voucher));
            } else {
                if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_9_16()) {
                    tvQrcodeTitle.setText(StringUtil.buildPayTextWithoutPrefix(this, channel, selectedFeedPackage.getPrice()));
                } else {
                    tvQrcodeTitle.setText(StringUtil.buildPayText(this, channel, selectedFeedPackage.getPrice()));
                }
                tvQrcodeSubTitle.setText(getResources().getString(R.string.res_pay_qrcode_no_discount));
            }
        }
        // A null package leaves the current QR code in place; otherwise a new one is requested
        // with the page's type, or "1" when no page has been chosen yet.
        if (selectedFeedPackage != null) {
            String pageType = mSelectedPageItem != null ? mSelectedPageItem.getType() : "1";
            mPresenter.updateQrCode(selectedFeedPackage, pageType);
        }
    }

    /**
     * Picks the first channel whose supported-voucher value equals the package's isVoucher value,
     * with two nulls counting as equal, and falls back to the first channel; it returns null for a
     * null package or an empty channel list.
     */
    private IChannel findSupportChannel(IFeePackages selectedFeedPackage) {
        if (selectedFeedPackage != null) {
            List<? extends IChannel> channels = selectedFeedPackage.getChannels();
            if (channels != null && !channels.isEmpty()) {
                // 默认取channels的第一项
                IChannel result = selectedFeedPackage.getChannels().get(0);
                String isVoucher = selectedFeedPackage.getIsVoucher();
                for (IChannel channel : channels) {
                    if (TextUtils.equals(isVoucher, channel.getSupportVoucher())) {
                        result = channel;
                        break;
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the first voucher only when the package reports voucher support and has a non-empty
     * voucher list.
     */
    private IVoucher findSupportVoucher(IFeePackages selectedFeedPackage) {
        if (selectedFeedPackage == null) {
            return null;
        }
        if (selectedFeedPackage.supportVoucher()) {
            List<? extends IVoucher> vouchers = selectedFeedPackage.getVoucherList();
            if (vouchers != null && !vouchers.isEmpty()) {
                return vouchers.get(0);
            }
        }
        return null;
    }

    /**
     * True when the screen is wider than 1920 - 176 = 1744 px, so 1920 gives true and 1280 gives
     * false.
     */
    private boolean isFullScreen() {
        return ScreenSize.screenWidth > 1920 - 176;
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
    public void onClick(View v) {
        int id = v.getId();
        AppConfigProvider appConfigProvider = ConfigManager.getInstance().appConfig;
        if (id == R.id.pay_iv_back) {
            finish();
        } else if (id == R.id.pay_ll_login) {
            AutoDataReport.getInstance().report(new PayClickEvent("1"));
            // 跳转到登陆页
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                    .putJumpObject(new BaseJumpParams())
                    .routeDirect();
        } else if (id == R.id.pay_tv_left_btn) {
            AutoDataReport.getInstance().report(new PayClickEvent("22"));
            // Flips between pages 0 and 1; the button is hidden unless the list has at least two
            // pages.
            mSelectedItemPos = mSelectedItemPos == 0 ? 1 : 0;
            doPageSelected(mSelectedItemPos);
        } else if (id == R.id.pay_tv_user_agreement) {
            AutoDataReport.getInstance().report(new PayClickEvent("16"));
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            // Opens the user agreement page; the URL is empty when no app config provider exists.
            webViewJumpParams.setTargetUrl(appConfigProvider != null ? appConfigProvider.getSingleConfigValueByKey("ott_apk_user_agreement_url") : "");
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        } else if (id == R.id.pay_tv_vip_auto_renew) {
            AutoDataReport.getInstance().report(new PayClickEvent("16"));
            WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
            String url = "";
            if (appConfigProvider != null) {
                // Car type 0 reads the renewal-terms URL under the "mpp" key, and any other car
                // type reads the "ott" key.
                String config = (PlayConfig.getInstance().getCarType() == 0) ? "auto_mpp_auto_renew" : "auto_ott_auto_renew";
                url = appConfigProvider.getSingleConfigValueByKey(config);
            }
            webViewJumpParams.setTargetUrl(url);
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                    .putJumpObject(webViewJumpParams)
                    .routeDirect();
        } else if (id == R.id.pay_ll_refresh) {
            AutoDataReport.getInstance().report(new PayClickEvent("15"));
            // Requests a new QR code for the package the adapter reports as selected, which also
            // hides the refresh overlay once the code arrives.
            if (mPackageAdapter != null) {
                updateFeedPackage(mPackageAdapter.getSelectedFeePackage());
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        MgToast.show(AppContextHolder.getContext(), errMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onError(String errMsg) {
        MgToast.show(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the refresh overlay over the expired code; showQrCodeInfo hides it again.
     */
    @Override
    public void qrCodeExpire() {
        llRefreshContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageInvalid() {
        getProductList();
    }

    @Override
    public void onSkuShelf(String errMsg) {
        // Shows the message, then finishes after 2000 ms unless the activity is already finishing
        // or destroyed; finish and onDestroy cancel the pending runnable.
        MgToast.show(AppContextHolder.getContext(), errMsg, Toast.LENGTH_LONG);
        // 延时2s之后退出当前页面
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    PayTabActivity.this.finish();
                }
            }
        }, 2000);
    }

    @Override
    public void skuOffShelf() {
        // Hides the stale QR code and reloads the products so the removed package no longer shows.
        ivQrCode.setVisibility(View.GONE);
        getProductList();
    }

    @Override
    public void onPaySuccess() {
        // The flag must be set before finish, which turns it into the stored succeeded result.
        String successText = "支付成功";
        MgToast.show(AppContextHolder.getContext(), successText, Toast.LENGTH_LONG);
        isPaySuccess = true;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume; products are requested again whenever the user
        // arrived logged out and now has a ticket, otherwise the presenter resumes its polling.
        updateUserInfo();
        if (status2Login()) {
            getProductList();
        } else {
            mPresenter.resumePolling();
        }
        // Registers this activity for drive-state callbacks; onPause unregisters it, and
        // getDriveState shows the driving notice only while driving.
        Adapter4DeviceAbility.getInstance().initDriveLimit(getApplication(), this);
    }

    @Override
    public void getDriveState(boolean isDrive) {
        if (llLimit != null) {
            llLimit.setVisibility(isDrive ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始为未登陆状态，且当前已拿到票据
     */
    private boolean status2Login() {
        UserInfo2 userInfo = ((UserInfo2) ConfigManager.getInstance().getParamProvider());
        boolean hasTicket = userInfo.hasTicket();
        boolean status2Login = !initLogin && hasTicket;
        return status2Login;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden so no QR status requests run in the background.
        mPresenter.pausePolling();
        Adapter4DeviceAbility.getInstance().unRegisterListener();
    }

    /**
     * 用户登陆后会回调到这里，此时应该更新当前界面用户登陆到信息
     */
    @Override
    public void onLoginStatusChange() {
        // On API 26 and later the broadcast is limited to this app's package.
        Intent intent = new Intent("com.cyvenor.auto.user.login");
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            intent.setPackage(getPackageName());
        }
        sendBroadcast(intent);
        updateUserInfo();
        if (!loginChanged && ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket()) {
            loginChanged = true;
        }

    }

    @Override
    public void onPageItemsError(String pageType) {
        // Flags a failed level-2 request; if the level-1 list is loaded, page 0 of whatever list
        // is currently selected is shown again.
        isOttProductError = TextUtils.equals(TYPE_VIP_PRODUCT, pageType);
        if (mMppPageItems != null) {
            mSelectedItemPos = 0;
            doPageSelected(mSelectedItemPos);
        }
    }

    /**
     * 展示开通会员列表
     */
    @Override
    public void showPageItems(List<? extends IPageItem> pageItems, String productLevel) {
        // A level-1 list is stored, reported as a page view, and then replaced as the selection by
        // the level-2 list if that one is already loaded, so level 2 ends up shown whichever
        // arrives first. A level-1 list arriving before level 2 is shown only when the level-2
        // request has already failed.
        if (pageItems == null) {
            Logger.log(TAG, "pageItems is null in showPageItems");
            return;
        }
        if (TextUtils.equals(productLevel, PRODECT_LEVEL_MPP)) {
            mMppPageItems = pageItems;
            mSelectedPageItems = pageItems;
            mSelectedItemPos = 0;
            ReportCacheManager.ReportPageInfo reportPageInfo = new ReportCacheManager.ReportPageInfo(CNTP, "");
            ReportCacheManager.getInstance().setReportPageInfoNow(reportPageInfo);
            // The page-view report carries the previous page's id and name from the report cache.
            AutoDataReport.getInstance().report(new PVEventParamBuilder() {

                @Override
                public Map<String, String> getLOB() {
                    Map<String, String> result = new HashMap<>();
                    result.put("fpid", ReportCacheManager.getInstance().getLastPageId());
                    return result;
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
            if (mOttPageItems != null) { // 已获取OTT列表可用时
                mSelectedPageItems = mOttPageItems;
                mSelectedItemPos = 0;
                doPageSelected(mSelectedItemPos);
            }
            if (isOttProductError) {
                // 一进当前界面发现OTT请求失败时，在接收到MPP商品包时，需要主动刷新商品包页面来确保显示可用商品包
                doPageSelected(mSelectedItemPos);
            }
        } else if (TextUtils.equals(productLevel, PRODECT_LEVEL_OTT)) {
            // A level-2 list is always shown at once from page 0.
            mOttPageItems = pageItems;
            mSelectedPageItems = pageItems;
            mSelectedItemPos = 0;
            doPageSelected(mSelectedItemPos);
        }
    }

    /**
     * 显示未选中的另一个tab
     */
    @Override
    public void showOtherTab(List<? extends IPageItem> pageItems) {
        // Returns without change when pageItems is null or empty or the level-2 list is empty;
        // otherwise it labels the tab that is not checked with the first page's titles in the
        // unselected style and shows it.
        if (pageItems == null || pageItems.isEmpty() || mOttPageItems.size() <= 0) {
            Logger.log(TAG, "pageItems invalied in showOtherTab");
            return;
        }
        RadioButton mRadioButton = getRadioButtonBySelected(false);
        mRadioButton.setText(getTabStringWithStyle(false, pageItems.get(0).getTitle(),
                pageItems.get(0).getSubTitle()));
        mRadioButton.setVisibility(View.VISIBLE);
    }

    private void showBottomShadowViewByItemCount() {
        rvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void showPageInfo() {
        if (mSelectedPageItem == null) {
            Logger.log(TAG, "null == mSelectedPageItem in showPageInfo");
            return;
        }
        // The views and the recycled view pool are cleared before the adapter gets the new
        // packages, so no row views from the previous page are reused.
        List<? extends IFeePackages> feedPackages = mSelectedPageItem.getFeePackages();
        showBottomShadowViewByItemCount();
        rvContent.removeAllViews();
        rvContent.removeAllViewsInLayout();
        rvContent.getRecycledViewPool().clear();
        mPackageAdapter.updateFeePackages(feedPackages, mSelectedPageItem.getType());
    }

    /**
     * With tab 1 last checked, true returns tab 1 and false tab 2; with any other last id the two
     * are swapped, so false always gives the tab that is not checked.
     */
    private RadioButton getRadioButtonBySelected(Boolean isMpp) {
        if (isMpp) {
            return lastCheckId == R.id.pay_rb_tab1 ? mRGTab1 : mRGTab2;
        } else {
            return lastCheckId == R.id.pay_rb_tab1 ? mRGTab2 : mRGTab1;
        }
    }

    public void notifyPermissionGrantedState(int permissionState) {

    }

    /**
     * Joins title and subtitle into one label: in the selected style the title and subtitle get
     * two gold shades, otherwise the whole text is 40% white. The title is 36 px and the subtitle
     * 24 px, so "AB" + "cd" sizes chars 0-2 at 36 and 2-4 at 24. A null part returns null.
     */
    private SpannableString getTabStringWithStyle(boolean isSelected, String title, String subTitle) {
        if (title == null || subTitle == null) {
            Logger.log(TAG, "null title in getTabStringWithStyle");
            return null;
        }
        SpannableString tabSpannableString = new SpannableString(title + subTitle);
        if (isSelected) {
            tabSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.res_public_color_F1C98D)),
                    0, title.length(), 0);
            tabSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.res_public_color_F1C98D_alpha_80)),
                    title.length(), tabSpannableString.length(), 0);
        } else {
            tabSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.res_public_white_alpha_40)),
                    0, tabSpannableString.length(), 0);
        }
        tabSpannableString.setSpan(new AbsoluteSizeSpan(36), 0, title.length(), 0);
        tabSpannableString.setSpan(new AbsoluteSizeSpan(24), title.length(), tabSpannableString.length(), 0);
        return tabSpannableString;
    }

    /**
     * Single-product pages show only the single tab; otherwise each tab is labelled from the page
     * at mSelectedItemPos in its own list and checked when that list is the one selected. A list
     * that is missing or too short leaves its tab as it was.
     */
    private void updateRadioButtom() {
        if (mSelectedPageItem == null) {
            Logger.log(TAG, "mSelectedPageItem is null in updateRadioButtom.");
            return;
        }
        if (TextUtils.equals(mSelectedPageItem.getType(), TYPE_SINGLE_PRODUCT)) {
            mRGTab1.setVisibility(View.GONE);
            mRGTab2.setVisibility(View.GONE);
            mRGTabSingleProduct.setText(getTabStringWithStyle(true, mSelectedPageItem.getTitle(),
                    mSelectedPageItem.getSubTitle()));
            mRGTabSingleProduct.setVisibility(View.VISIBLE);
        } else {
            mRGTabSingleProduct.setVisibility(View.GONE);
            List<? extends IPageItem> pageItems = getPageItemsByPos(true);
            if (pageItems != null && mSelectedItemPos < pageItems.size()) {
                boolean isSelected = getRadioButtonBySelected(true) == mRGTab1;
                mRGTab1.setText(getTabStringWithStyle(isSelected, pageItems.get(mSelectedItemPos).getTitle(),
                        pageItems.get(mSelectedItemPos).getSubTitle()));
                // Checking a tab fires onCheckedChanged, which does nothing here because
                // lastCheckId already holds this tab's id after a switch.
                mRGTab1.setChecked(mSelectedPageItems == getPageItemsByPos(true));
                mRGTab1.setVisibility(View.VISIBLE);
            }
            pageItems = getPageItemsByPos(false);
            if (pageItems != null && mSelectedItemPos < pageItems.size()) {
                boolean isSelected = getRadioButtonBySelected(true) == mRGTab2;
                mRGTab2.setText(getTabStringWithStyle(isSelected,
                        pageItems.get(mSelectedItemPos).getTitle(), pageItems.get(mSelectedItemPos).getSubTitle()));
                mRGTab2.setChecked(mSelectedPageItems == getPageItemsByPos(false));
                mRGTab2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新用户登陆信息
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updateUserInfo() {
        // Logged-in users see their name, avatar and membership line, and logged-out users see
        // only the login entry.
        TokenProvider tokenProvider = ConfigManager.getInstance().getParamProvider();
        if (tokenProvider == null) {
            Logger.log(TAG, "provider is null in updateUserInfo");
            return;
        }
        UserInfo2 userInfo = ((UserInfo2)tokenProvider);
        if (userInfo.hasTicket()) {
            rlUserInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            tvUserName.setText(userInfo.getValue("nickname"));
            ImageLoader.getInstance().loadWithSize(this,
                    userInfo.getValue("avatar"), ivAvatar, R.drawable.login_icon_default_avatar, R.drawable.login_icon_default_avatar);
            String vip_id = userInfo.getValue("vipinfo_vip_id");
            tvUserMobile.setVisibility(View.VISIBLE);

            String ottExpData = userInfo.getValue("vipinfo_ott_vip_end_date");
            String mppExpData = userInfo.getValue("vipinfo_mpp_vip_end_date");
            // vip_id "2" shows one membership end date; "1" shows a single end date when both
            // dates match, otherwise both dates; any other value shows the non-member prompt and
            // hides the level icon.
            if (TextUtils.equals("2", vip_id)) { // MPP会员
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageResource(R.drawable.pay_icon_vip_pc);
                String relateMobile = userInfo.getValue("relate_mobile");
                tvUserMobile.setText("蓝鲸视频会员" + mppExpData +"到期");
            } else if (TextUtils.equals("1", vip_id)) { // MPP&OTT 会员
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageResource(R.drawable.pay_icon_vip_all);
                // mpp到期时间等于ott到期时间时只显示全屏会员到期，否则同时显示两个到期时间并标注“使用中”
                if(TextUtils.equals(mppExpData, ottExpData)){
                    tvUserMobile.setText("蓝鲸视频全屏会员" + userInfo.getValue("vipinfo_ott_vip_end_date")+"到期");
                }else {
                    tvUserMobile.setText("蓝鲸视频全屏会员" + userInfo.getValue("vipinfo_ott_vip_end_date")
                            +"到期(使用中) | 蓝鲸视频会员" + userInfo.getValue("vipinfo_mpp_vip_end_date") + "到期");
                }
            } else { // not vip
                ivUserLevel.setVisibility(View.GONE);
                tvUserMobile.setText("您还不是蓝鲸视频会员，马上开通会员吧");
            }
        } else {
            rlUserInfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(IFeePackages feedPackage, int pos) {
        AutoDataReport.getInstance().report(new PayClickEvent("21"));
        updateFeedPackage(feedPackage);
    }

    /**
     * The handler runs on the main looper; for a tab-switch message it shows the current page
     * position from the newly selected list and re-enables the list that onCheckedChanged
     * disabled.
     */
    public final int MSG_TYPE_SWITCH_TAB = 1;
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_TYPE_SWITCH_TAB) {
                doPageSelected(mSelectedItemPos);
                rvContent.setEnabled(true);
            }
        }
    };

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        if (rlRightQr != null) {
            if ("aion_a02".equals(UiBaseActivity.flavor)) {
                if (isFullScreen()) {
                    ViewScaleUtils.updateScale(findViewById(R.id.pay_item_ll), 1319, -1);
                    ViewScaleUtils.applyScale(findViewById(R.id.pay_item_ll));
                    ViewScaleUtils.updateScale(findViewById(R.id.pay_item_ll), 1319, 0);
                    ViewScaleUtils.applyScale(findViewById(R.id.pay_qr_total_ll));
                } else {
                    ViewScaleUtils.updateScale(findViewById(R.id.pay_item_ll), 898, -1);
                    ViewScaleUtils.applyScale(findViewById(R.id.pay_item_ll));
                    ViewScaleUtils.updateScale(findViewById(R.id.pay_item_ll), 898, 0);
                    ViewScaleUtils.applyScale(findViewById(R.id.pay_qr_total_ll));
                }
            }
        }
    }

    @Override
    public void showQrCodeInfo(IPayQrCode qrCode, IVoucher voucher) {
        ivQrCode.setVisibility(View.VISIBLE);
        llRefreshContainer.setVisibility(View.GONE);
        try {
            Bitmap bitmap = QrCodeUtils.createQrCode(qrCode.getQrcodeUrl(), ivQrCode.getWidth());
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ivQrCode.setVisibility(View.GONE);
            llRefreshContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onUserExpired() {
        Intent intent = new Intent("com.cyvenor.auto.user.invalid");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        UserInfo2 userInfo = ((UserInfo2)ConfigManager.getInstance().getParamProvider());
        userInfo.reset();
        updateUserInfo();
        // 跳转到登陆页
        AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                .putJumpObject(new BaseJumpParams())
                .routeDirect();
    }
}
