/*
 * Shows a right-aligned horizontal row of panel buttons: an avatar with a VIP badge when logged
 * in, a login button when not, a VIP purchase button, and a search button. The buttons cannot be
 * built until the view has a height, so onMeasure builds them on the first measure that reports a
 * non-zero height, and resize rebuilds them at the current height. updateState reads the login and
 * VIP state from the configured token provider, switches which user button is visible, and passes
 * the VIP id to updateOpenVipText, which sets the VIP button's label, icon and tag. Each click
 * routes to a page through AutoRouter and then reports the shared clickEventParam.
 */
package com.cyvenor.auto.main.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.info.PlayConfig;
import app.info.UserInfo2;
import app.config.ConfigManager;
import app.config.provider.TokenProvider;
import app.image.ImageLoader;
import app.util3.Logger;
import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class PanelView extends SkinCompatLinearLayout {

    public final String TAG = "PanelView";
    /**
     * These stay null until initView runs, and updateState returns early while mLoginView or
     * mUnLoginView is null.
     */
    public ViewGroup mOpenVipView, mLoginView, mUnLoginView;
    /**
     * updateOpenVipText stores one of these three tags on the VIP button, and the click handler
     * turns the tag into the "vlod" value: h_2, h_3 or h_4.
     */
    public static final String OPENVIP_TAG="open_vip_tag";
    public static final String CONTINUE_BUY_TAG="continue_buy_vip_tag";
    public static final String UPGRADE_VIP_TAG="upgrade_vip_tag";

    /**
     * One instance is reused for every click, so each branch calls reset() before filling it in.
     */
    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();


    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With splitting off, a touch sequence stays with one child, so a second finger cannot
        // press another button at the same time.
        setMotionEventSplittingEnabled(false);
        setOrientation(LinearLayout.HORIZONTAL);
        // END gravity packs the children against the right edge, so the last child added (search)
        // sits at the far right.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        // These per-instance ids must exist before initView, because createTargetView and the
        // click handler compare against them.
        LOGIN_VIEW_ID = View.generateViewId();
        UNLOGIN_VIEW_ID = View.generateViewId();
        OPEN_VIP_VIEW_ID = View.generateViewId();
        SEARCH_VIEW_ID = View.generateViewId();
    }

    /**
     * Zero until measured; it is the side of the square avatar view, the height of every button,
     * and the basis of the button corner radius.
     */
    public int mHeight=0;


    private void initView() {
        // The gap is 24 by default and 30 on the layouts that DesignFit maps to 1:1, 9:16 or 2:1.
        int itemmargin = DesignFit.build(24).build1_1ScaleValue(30).build9_16ScaleValue(30).build2_1ScaleValue(30).getFitValue();
        // The order of addView fixes the order on screen: login, unlogin, open VIP, then search.
        mLoginView = createLoginedView();
        mLoginView.setId(LOGIN_VIEW_ID);
        LayoutParams params = new LayoutParams(mHeight, mHeight);
        params.leftMargin=itemmargin;
        addView(mLoginView, params);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        params2.leftMargin=itemmargin;
        mUnLoginView = createTargetView(getResources().getString(R.string.res_main_string_panel_login), UNLOGIN_VIEW_ID);
        mUnLoginView.setId(UNLOGIN_VIEW_ID);
        addView(mUnLoginView,params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        params3.leftMargin=itemmargin;
        mOpenVipView = createTargetView(getResources().getString(R.string.res_main_string_panel_openvip), OPEN_VIP_VIEW_ID);
        mOpenVipView.setId(OPEN_VIP_VIEW_ID);
        mOpenVipView.setTag(OPENVIP_TAG);


        // Replaces the normal text color set in createTargetView on the first TextView child only;
        // updateOpenVipText later changes the text but not this color.
        for (int i = 0; i < mOpenVipView.getChildCount(); i++) {
            if(mOpenVipView.getChildAt(i) instanceof TextView){
                ((TextView)mOpenVipView.getChildAt(i)).setTextColor(
                        ViewHelper.getColor(getContext(),R.color.res_main_color_FFE5BF));
                break;
            }
        }

        addView(mOpenVipView, params3);

        LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        params4.leftMargin=itemmargin;
        View searchView=createTargetView(getResources().getString(R.string.res_main_string_panel_search), SEARCH_VIEW_ID);
        searchView.setId(SEARCH_VIEW_ID);
        addView(searchView,params4);

        // Every child gets the same listener, and the branch is chosen by the clicked view's id.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewId=view.getId();
                    if(viewId==SEARCH_VIEW_ID){
                        //记录埋点
                        if(clickEventParam != null){
                            // Search reports position "2"; the other buttons report position "1".
                            clickEventParam.reset().buildBtnLabel().buildPos("2").buildCarMod().clearLobDatas();
                        }


                        // routeDirect returns false when routing fails, and the failure is then
                        // reported with a code for each button.
                        if(!AutoRouter.getInstance()
                                .buildRouter(JumpDispatch.JumpUriPath.SEARCH_PAGE.getUriPath())
                                .putJumpObject(new BaseJumpParams())
                                .routeDirect()){
                            ReportUtils.reportError("04030001", "");
                        }
                    }else if(viewId==OPEN_VIP_VIEW_ID){
                        //记录埋点
                        String vlod = "";
                        // The tag was set by the last updateOpenVipText call; if none of the three
                        // tags matches, vlod stays empty.
                        if(OPENVIP_TAG.equals(view.getTag())){
                            vlod = "h_2";
                        }else if(CONTINUE_BUY_TAG.equals(view.getTag())){
                            vlod = "h_3";
                        }else if(UPGRADE_VIP_TAG.equals(view.getTag())){
                            vlod = "h_4";
                        }

                        if(clickEventParam != null)
                            clickEventParam.reset().buildBtnLabel().buildPos("1").buildVimpMod().clearLobDatas().appendLobData("vlod", vlod);


                        // The pay page is opened with default PayJumpParams.
                        PayJumpParams params = new PayJumpParams();
                        if(!AutoRouter.getInstance()
                                .buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                                .putJumpObject(params)
                                .routeDirect()){
                            ReportUtils.reportError("04030005", "");
                        }
                    }
                    else if(viewId==UNLOGIN_VIEW_ID){
                        //记录埋点
                        if(clickEventParam != null)
                            clickEventParam.reset().buildBtnLabel().buildPos("1").buildCarMod().clearLobDatas();
                        if(!AutoRouter.getInstance()
                                .buildRouter(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath())
                                .putJumpObject(new BaseJumpParams())
                                .routeDirect()){
                            ReportUtils.reportError("04030003", "");
                        }
                    }
                    else if(viewId==LOGIN_VIEW_ID){
                        //记录埋点
                        if(clickEventParam != null)
                            clickEventParam.reset().buildBtnLabel().buildPos("1").buildCarMod().clearLobDatas();
                        if(!AutoRouter.getInstance()
                                .buildRouter(JumpDispatch.JumpUriPath.USER_INFO_PAGE.getUriPath())
                                .putJumpObject(new BaseJumpParams())
                                .routeDirect()){
                            ReportUtils.reportError("04030004", "");
                        }
                    }

                    //数据上报
                    AutoDataReport.getInstance().report(clickEventParam);
                }
            });
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The children are built once: a zero-height first measure builds nothing, and a later
        // measure retries; once children exist, only resize rebuilds them.
        if(getChildCount()==0&&this.getMeasuredHeight()!=0){
            mHeight=getMeasuredHeight();
            initView();
            updateState();
        }
    }

    public int LOGIN_VIEW_ID, UNLOGIN_VIEW_ID, OPEN_VIP_VIEW_ID, SEARCH_VIEW_ID;
    public int mOpenVipImgId,mOpenVipTextId;
    /**
     * Builds a pill-shaped button with an icon followed by single-line text; only the search,
     * open-VIP and unlogin ids are given an icon here.
     */
    private ViewGroup createTargetView(String text, int viewId) {
        // 1 on the 1:1, 9:16 and 2:1 layouts, which use the larger sizes
        boolean largeLayout = DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1;
        // The same scaled value is both the horizontal padding and the icon's width and height,
        // 44px-based on the large layouts and 35px-based otherwise.
        int dimension = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(largeLayout ? R.dimen.res_public_dimen_44px : R.dimen.res_public_dimen_35px));
        // This is the gap between the icon and the text.
        int navigation_dim = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(largeLayout ? R.dimen.res_public_dimen_16px : R.dimen.res_public_dimen_13px));
        int NormalColor = R.color.res_public_white_alpha_60;
        int SelectColor = R.color.res_main_color_alpha10_FFFFFF;
        int focusColor = R.color.res_main_color_alpha4_FFFFFF;

        // Stays 0 for any id not listed below.
        int mImage=0;

        if(viewId==this.SEARCH_VIEW_ID){
            mImage=R.drawable.res_main_drawable_panel_search;
        }else if(viewId==this.OPEN_VIP_VIEW_ID){
            mImage=R.drawable.res_main_drawable_panel_vip_unopen;
        }else if(viewId==this.UNLOGIN_VIEW_ID){
            mImage=R.drawable.res_main_drawable_panel_user_unlogin;
        }

        LinearLayout target = new SkinCompatLinearLayout(getContext());
        target.setOrientation(LinearLayout.HORIZONTAL);
        target.setId(View.generateViewId());
        target.setPadding(dimension, 0, dimension, 0);



        SkinCompatImageView img = new SkinCompatImageView(getContext());
        LayoutParams params = new LayoutParams(
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(largeLayout ? R.dimen.res_public_dimen_44px : R.dimen.res_public_dimen_35px)),
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(largeLayout ? R.dimen.res_public_dimen_44px : R.dimen.res_public_dimen_35px)));
        params.rightMargin = navigation_dim;
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        SkinCompatTextView textView = new SkinCompatTextView(getContext());
        if(viewId==this.OPEN_VIP_VIEW_ID){
            // The VIP button's icon and text ids are recorded so updateOpenVipText can find them,
            // and they are generated again on each rebuild.
            mOpenVipImgId=generateViewId();
            mOpenVipTextId=generateViewId();
            img.setId(mOpenVipImgId);
            textView.setId(mOpenVipTextId);
        }
        textView.setText(text);
        textView.setIncludeFontPadding(false);
        // The pixel dimension is passed to setTextSize with the unit given explicitly as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(largeLayout ? R.dimen.res_public_dimen_40px : R.dimen.res_public_dimen_32px));
        textView.setTextColor(ViewHelper.getColor(getContext(), NormalColor));



        img.setImageDrawable(ViewHelper.getDrawable(getContext(),mImage));


        // A radius of half the height rounds the ends fully; for example, mHeight 80 gives radius
        // 40 on an 80-pixel-high button.
        target.setBackground(ViewHelper.generateTargetSelector((int)(mHeight/2d), SelectColor, focusColor));
        target.setGravity(Gravity.CENTER);

        textView.setSingleLine(true);
        target.addView(img);
        target.addView(textView);

        return target;
    }

    /**
     * Stacks a square avatar of the measured height with a VIP badge pinned to its bottom-right
     * corner.
     */
    private ViewGroup createLoginedView() {
        RelativeLayout v = new SkinCompatRelativeLayout(getContext());

        vipImgView = new SkinCompatImageView(getContext());
        userImgView = new SkinCompatImageView(getContext());
        userImgView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Reads getMeasuredHeight rather than mHeight; both callers set mHeight from it just
        // before, so the two match.
        int mainH = getMeasuredHeight();
        // The badge is 37% of the avatar side; for example, height 80 gives (int)29.6 = 29 pixels.
        int vipH=(int)(mainH*0.37F);

        RelativeLayout.LayoutParams mainlp = new RelativeLayout.LayoutParams(mainH, mainH);
        v.addView(userImgView, mainlp);

        RelativeLayout.LayoutParams viplp = new RelativeLayout.LayoutParams(vipH, vipH);
        viplp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viplp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v.addView(vipImgView, viplp);

        return v;
    }

    public ImageView userImgView, vipImgView;

    public void updateState() {
        TokenProvider tokenProvider = ConfigManager.getInstance().getParamProvider();
        // Before the first build there are no views to update.
        if (mLoginView == null || mUnLoginView == null) {
            return;
        }

        // This cast assumes the configured token provider is the UserInfo2 map; otherwise it
        // throws ClassCastException.
        UserInfo2 userInfo = (UserInfo2) tokenProvider;
        Logger.info(TAG, "updateState isLogin:" + userInfo.hasTicket());
        // Stays empty when logged out, so updateOpenVipText falls through to the open-VIP label
        // and tag.
        String vipId="";

        if (userInfo.hasTicket()) {
            mLoginView.setVisibility(VISIBLE);
            mUnLoginView.setVisibility(GONE);

            String avatar = userInfo.getValue("avatar");
            Logger.info(TAG, "updateState avatar:" + avatar);
            // Passes the logged-out user icon for both of the loader's fallback drawable
            // arguments.
            ImageLoader.getInstance().loadWithSize(getContext(), avatar, userImgView,
                    R.drawable.res_main_drawable_panel_user_unlogin, R.drawable.res_main_drawable_panel_user_unlogin);

            vipId = userInfo.getValue("vipinfo_vip_id");
            Logger.info(TAG, "updateState vipId:" + vipId);
            // Only "1" and "2" get a badge; any other id clears the badge so a previous user's
            // badge is not left showing.
            if (TextUtils.equals(vipId, "1")) {//所有平台vip
                ImageLoader.getInstance().loadResource(getContext(), R.drawable.res_main_drawable_panel_all_vip_icon, vipImgView);
            } else if (TextUtils.equals(vipId, "2")) {//pc平台vip
                ImageLoader.getInstance().loadResource(getContext(), R.drawable.res_main_drawable_panel_pc_vip_icon, vipImgView);
            } else {
                vipImgView.setImageDrawable(null);
            }

        } else {
            mLoginView.setVisibility(GONE);
            mUnLoginView.setVisibility(VISIBLE);
        }

        updateOpenVipText(vipId);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Rebuilds at the current height, for example after the size changes; at zero height it keeps
     * the old children.
     */
    public void resize() {
        if(this.getMeasuredHeight()==0)return;

        mHeight = this.getMeasuredHeight();

        // initView adds children without checking for existing ones, so they are removed first to
        // avoid duplicates.
        removeAllViews();
        initView();
        // The new views start in their default state, so the login and VIP state must be applied
        // again.
        updateState();



    }

    /**
     * Maps the VIP id to the button's label and tag: "1" gives continue-buying, "2" gives upgrade,
     * and anything else gives open-VIP.
     */
    public void updateOpenVipText(String vipId) {
        View view = findViewById(OPEN_VIP_VIEW_ID);
        if(view==null)return ;
        View textView = view.findViewById(mOpenVipTextId);
        if(textView!=null&&textView instanceof TextView){
            if(TextUtils.equals(vipId, "1")){  //续费vip
                ((TextView) textView).setText(getResources().getString(R.string.res_main_string_panel_continue_buyvip));
                view.setTag(CONTINUE_BUY_TAG);
            }else if (TextUtils.equals(vipId, "2")){  //升级vip
                ((TextView) textView).setText(getResources().getString(R.string.res_main_string_panel_upgradevip));
                view.setTag(UPGRADE_VIP_TAG);
                // When the car type is 0, the upgrade case becomes continue-buying; for example,
                // vipId "2" on car type 0 shows the continue label, sets CONTINUE_BUY_TAG, and a
                // click then reports vlod "h_3".
                if(PlayConfig.getInstance().getCarType()==0){
                    ((TextView) textView).setText(getResources().getString(R.string.res_main_string_panel_continue_buyvip));
                    view.setTag(CONTINUE_BUY_TAG);
                }
            }else{ //开通会员
                ((TextView) textView).setText(getResources().getString(R.string.res_main_string_panel_openvip));
                view.setTag(OPENVIP_TAG);
            }
        }


        // The icon shows the opened image only for "1"; "2" keeps the unopened image even when the
        // label is continue-buying.
        ImageView imageView=(ImageView) view.findViewById(mOpenVipImgId);
        if(imageView==null)return;
        //设置会员图标
        if(TextUtils.equals(vipId, "1")){
            imageView.setImageResource(R.drawable.res_main_drawable_panel_vip_opend);
        }else{
            imageView.setImageResource(R.drawable.res_main_drawable_panel_vip_unopen);
        }
    }
}
