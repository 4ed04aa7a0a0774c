/*
 * Builds the shared error-style MessageDialog and sizes its child views through DesignFit builder
 * chains. The eight-argument getDesignFitErrDialog does the work, and the shorter overloads
 * forward to it with empty strings. It turns empty texts into null, constructs the dialog, and
 * looks up child views by id. It then sets the content alignment from a measured line count, hides
 * the missing sub-content, and fits the background, title, content and buttons. Last, it moves or
 * resizes the window according to the AUTO_CHANNEL config value. getChannelByReflection stands
 * apart: it reads a named string field from a reflectively created instance and falls back to a
 * default.
 */
package com.cyvenor.auto.local_resource.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.util3.StringUtils2;
import app.display.PxScaleCalculator;
import app.view.layout.ReflectionUtils;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.local_resource.R;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.reflect.Field;

public class DialogHelper {
    public static final  String TAG ="DialogHelper";
    /**
     * These three values are compared with the AUTO_CHANNEL config in adjustLayoutByChannel. Any
     * other channel value, including null, leaves the window and root view as they are.
     */
    public static final String FLAVOR_SAICGM = "saicgm";
    public static final String FLAVOR_JWZJBQ = "jwzjbq";
    public static final String FLAVOR_AION_A02 = "aion_a02";
    /**
     * This form has only a title and content; the sub-title, sub-content and both button labels
     * arrive empty and become null. isTwoBtn is true, so the two-button sizing branch runs.
     */
    public static MessageDialog getDesignFitErrDialog(Context mContext, String titleStr, String contentStr) {
        return getDesignFitErrDialog(mContext,titleStr,"",contentStr,"","","",true);
    }
    /**
     * The negative label is passed empty and becomes null in the main overload. isTwoBtn alone
     * decides which button sizing branch runs.
     */
    public static MessageDialog getDesignFitErrDialog(Context mContext, String titleStr,String contentStr, String positiveBtnStr,boolean isTwoBtn) {
        return getDesignFitErrDialog(mContext,titleStr,"",contentStr,"",positiveBtnStr,"",isTwoBtn);
    }
    public static int getDialogBackgroundRadius(){
        // The chain starts from 16 and gives other values for the named profiles. The one radius
        // is used for both constructor drawables and for the replacement bg_layout background.
        int radius = DesignFit.build(16).build1760x670ScaleValue(6)
                .build1_1ScaleValue(20).build2_1ScaleValue(20)
                .build8_3ScaleValue(16).build2_1ScaleValue(20)
                .build3_1ScaleValue(25).build10_3ScaleValue(19).getFitHorScaleValue();
        return  radius;
    }

    /**
     * Main builder. Every findViewById result except content_msg is dereferenced or cast without a
     * null check, so the layout must contain all of those ids.
     */
    public static MessageDialog getDesignFitErrDialog(Context mContext, String titleStr,String titleSubstance,String contentStr,String contentSubstance,String positiveBtnStr,String negativeStr,boolean isTwoBtn) {
        int backRadius = getDialogBackgroundRadius();
        GradientDrawable bgDrawable = ViewHelper.generateTargetDrawable(backRadius, R.color.res_public_color_FF752E);
        GradientDrawable contentbgDrawable = ViewHelper.generateTargetDrawable(backRadius, R.color.res_public_white_alpha_10);
        // The width comes from dimen resources and is handed to the MessageDialog constructor. It
        // is separate from the raw-number width that fitDialogLayout later applies to bg_layout.
        int dialogWidth = getLayoutWidthRes();
        int layoutRes = R.layout.res_public_dialog_common_errro_layout;
        boolean titleSubHidden = false;
        int dialogTheme = 0;
        // Empty and null are both normalised to null before construction. Only the sub-title check
        // also sets titleSubHidden; a missing sub-content is hidden after construction instead.
        if (TextUtils.isEmpty(titleSubstance)) {
            titleSubstance = null;
            titleSubHidden = true;
        }
        if (TextUtils.isEmpty(contentSubstance)) {
            contentSubstance = null;
        }
        if (TextUtils.isEmpty(positiveBtnStr)) {
            positiveBtnStr = null;
        }
        if (TextUtils.isEmpty(negativeStr)) {
            negativeStr = null;
        }
        // These fixed values go to the constructor unchanged; nothing else in this method reads
        // them.
        boolean showSingleBtn = true;
        boolean noRadius = false;
        float gradientLineEndX = 0.8f;
        int backImageSrc = -1;

        int cancelColor = -1;
        MessageDialog.DialogType type = MessageDialog.DialogType.TYPE_ERROR;
        MessageDialog dialog = new MessageDialog(mContext,
                layoutRes,
                type,//dialog类型
                dialogTheme,
                bgDrawable,//圆角矩形
                contentbgDrawable,
                null,
                titleStr,
                titleSubstance,
                contentStr,
                contentSubstance,
                positiveBtnStr,//确定
                negativeStr,//取消
                noRadius, null, titleSubHidden, isTwoBtn, showSingleBtn, gradientLineEndX, backImageSrc, cancelColor, dialogWidth,null);
        // The base width 806 is the same one fitContent gives the content view by default. Here it
        // is scaled and used only to count lines.
        int maxLineWidth = PxScaleCalculator.getInstance().scaleWidth(806);
        TextView textView = dialog.findViewById(R.id.content_msg);
        // 多行或有副内容时左对齐，否则居中
        if (textView != null) {
            // This runs before fitContent changes the text size, so the count uses the size from
            // the layout. A one-line message with no sub-content is centred. Two or more lines, or
            // any sub-content, align to the start.
            textView.setGravity((TextViewLinesUtil.getTextViewLines(textView, maxLineWidth) > 1 || !TextUtils.isEmpty(contentSubstance)) ? Gravity.START : Gravity.CENTER);
        }
        // contentSubstance is already null when empty, so this matches the gravity test above.
        if (TextUtils.isEmpty(contentSubstance)) {
            View tvContentSub = dialog.findViewById(R.id.content_sub_msg);
            tvContentSub.setVisibility(View.GONE);
        }
        // The fit sets only width and horizontal padding; top and bottom padding are zero for
        // every profile.
        fitDialogLayout(dialog.findViewById(R.id.bg_layout));
        // The colour is resolved to an int here, unlike the resource-id drawables given to the
        // constructor. The result replaces the bg_layout background with the same radius.
        GradientDrawable bgDrawable2 = ViewHelper.genDrawableWithRadiusAndColorInt(backRadius, ViewHelper.getColor(mContext, R.color.res_public_color_222329));
        dialog.findViewById(R.id.bg_layout).setBackground(bgDrawable2);

        fitTitle((TextView) dialog.findViewById(R.id.title_name));
        // The sub-title is fitted even when titleSubHidden is true.
        fitSubTitle((TextView) dialog.findViewById(R.id.title_msg));
        fitContent((TextView) dialog.findViewById(R.id.content_msg));
        fitSubContent((TextView) dialog.findViewById(R.id.content_sub_msg));
        fitButtonLayout(dialog.findViewById(R.id.btn_layout));
        // With one button, the container width is reset to WRAP_CONTENT after fitButtonLayout, so
        // the width set by that call does not stay. The lone button keeps its own fitted width.
        if(!isTwoBtn){
            ViewGroup.LayoutParams btnLayoutParams = dialog.findViewById(R.id.btn_layout).getLayoutParams();
            if(btnLayoutParams != null){
                btnLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The only difference from the two-button branch is the 1760x670 width: 387 here, 330
            // there.
            DesignFit.build((TextView)dialog.findViewById(R.id.positive_btn)).buildDefaultScaleTextSize(37).build1_1ScaleTextSize(46)
                    .build2_1ScaleTextSize(46).build1760x670ScaleTextSize(32).build3_1ScaleTextSize(56).build10_3ScaleTextSize(42)
                    .buildDefaultScaleWidth(387).build1_1ScaleWidth(384).build2_1ScaleWidth(484)
                    .build1760x670ScaleWidth(387).build3_1ScaleWidth(604).build10_3ScaleWidth(459)
                    .buildDefaultScaleHeight(102).build1_1ScaleHeight(128).build2_1ScaleHeight(128)
                    .build1760x670ScaleHeight(80).build3_1ScaleHeight(159).build10_3ScaleHeight(121).fit();
        }else{
            DesignFit.build((TextView)dialog.findViewById(R.id.positive_btn)).buildDefaultScaleTextSize(37).build1_1ScaleTextSize(46)
                    .build2_1ScaleTextSize(46).build1760x670ScaleTextSize(32).build3_1ScaleTextSize(56).build10_3ScaleTextSize(42)
                    .buildDefaultScaleWidth(387).build1_1ScaleWidth(384).build2_1ScaleWidth(484)
                    .build1760x670ScaleWidth(330).build3_1ScaleWidth(604).build10_3ScaleWidth(459)
                    .buildDefaultScaleHeight(102).build1_1ScaleHeight(128).build2_1ScaleHeight(128)
                    .build1760x670ScaleHeight(80).build3_1ScaleHeight(159).build10_3ScaleHeight(121).fit();

            // The negative button gets the same size as the positive one plus a left margin that
            // spaces the pair.
            DesignFit.build((TextView)dialog.findViewById(R.id.negative_btn)).buildDefaultScaleTextSize(37).build1_1ScaleTextSize(46)
                    .build2_1ScaleTextSize(46).build1760x670ScaleTextSize(32).build3_1ScaleTextSize(56).build10_3ScaleTextSize(42)
                    .buildDefaultScaleWidth(387).build1_1ScaleWidth(384).build2_1ScaleWidth(484)
                    .build1760x670ScaleWidth(330).build3_1ScaleWidth(604).build10_3ScaleWidth(459)
                    .buildDefaultScaleHeight(102).build1_1ScaleHeight(128).build2_1ScaleHeight(128)
                    .build1760x670ScaleHeight(80).build3_1ScaleHeight(159).build10_3ScaleHeight(121)
                    .buildDefaultScaleMarginLeft(32).build1_1ScaleMarginLeft(40).build2_1ScaleMarginLeft(40)
                    .build1760x670ScaleMarginLeft(30).build3_1ScaleMarginLeft(50).build10_3ScaleMarginLeft(38).fit();
        }

        // This runs last, so the channel-specific window attributes are set after all content
        // sizing.
        adjustLayoutByChannel(dialog,dialog.findViewById(R.id.dialog_root_view));
        return dialog;
    }

    /**
     * The chain passes dimen resource ids, not raw numbers, and getFitValue gives the pixel width
     * for the constructor.
     */
    public static int getLayoutWidthRes(){
        int dialogWidth = DesignFit.build(R.dimen.res_public_dimen_950px).build1_1ScaleValue(R.dimen.res_public_dimen_968px)
                .build2_1ScaleValue(R.dimen.res_public_dimen_1188px)
                .build1760x670ScaleValue(R.dimen.res_public_dimen_800px)
                .build3_1ScaleValue(R.dimen.res_public_dimen_1482px)
                .build10_3ScaleValue(R.dimen.res_public_dimen_1126px).getFitValue();

        return dialogWidth;
    }

    public static void fitDialogLayout(View dialogBglayout) {
        // The default, 8_3 and 16_9 entries are identical (width 950, padding 72).
        DesignFit.build(dialogBglayout).buildDefaultScaleWidth(950).build8_3ScaleWidth(950).build16_9ScaleWidth(950)
                .build2_1ScaleWidth(1188).build1_1ScaleWidth(968).build1760x670ScaleWidth(876)
                .build3_1ScaleWidth(1482).build10_3ScaleWidth(1126)
                .buildDefaultScalePadding(72,0,72,0).build8_3ScalePadding(72,0,72,0)
                .build16_9ScalePadding(72, 0, 72, 0).build2_1ScalePadding(90,0,90,0)
                .build1_1ScalePadding(80,0,80,0).build1760x670ScalePadding(55, 0, 55, 0)
                .build3_1ScalePadding(112,0,112,0).build10_3ScalePadding(85,0,85,0).fit();
    }

    public static void fitTitle(TextView tvTitleName) {
        // This sets text size and top margin only; no 8_3 margin is given.
        DesignFit.build(tvTitleName).buildDefaultScaleTextSize(48).build8_3ScaleTextSize(48).build16_9ScaleTextSize(48)
                .build2_1ScaleTextSize(60).build1_1ScaleTextSize(60).build1760x670ScaleTextSize(36)
                .build3_1ScaleTextSize(75).build10_3ScaleTextSize(57)
                .buildDefaultScaleMarginTop(51).build16_9ScaleMarginTop(51)
                .build2_1ScaleMarginTop(64).build1_1ScaleMarginTop(64)
                .build1760x670ScaleMarginTop(40).build3_1ScaleMarginTop(80).build10_3ScaleMarginTop(60).fit();
    }

    public static void fitSubTitle(TextView tvTitleMsg) {
        // No 8_3 or 16_9 entries are given here, unlike fitTitle.
        DesignFit.build(tvTitleMsg).buildDefaultScaleTextSize(32).build1_1ScaleTextSize(46).build2_1ScaleTextSize(46)
                .build1760x670ScaleTextSize(24).build3_1ScaleTextSize(50).build10_3ScaleTextSize(38)
                .buildDefaultScaleMarginTop(24).build1_1ScaleMarginTop(26).build2_1ScaleMarginTop(26)
                .build1760x670ScaleMarginTop(20).build3_1ScaleMarginTop(38).build10_3ScaleMarginTop(33).fit();
    }

    public static void fitContent(TextView tvMaintainItem) {
        // The default width 806 must stay equal to maxLineWidth in getDesignFitErrDialog, or the
        // line count used for gravity measures a different width.
        DesignFit.build(tvMaintainItem).buildDefaultScaleTextSize(37).build8_3ScaleTextSize(37).build16_9ScaleTextSize(37)
                .build2_1ScaleTextSize(46).build1_1ScaleTextSize(46).build1760x670ScaleTextSize(28)
                .build3_1ScaleTextSize(56).build10_3ScaleTextSize(43)
                .buildDefaultScaleWidth(806).build16_9ScaleWidth(806).build2_1ScaleWidth(1008)
                .build1_1ScaleWidth(808).build3_1ScaleWidth(1258).build10_3ScaleWidth(956)
                .build1760x670ScaleWidth(766)
                .buildDefaultScaleMarginTop(31).build16_9ScaleMarginTop(31).build2_1ScaleMarginTop(39).build1_1ScaleMarginTop(39).build1760x670ScaleMarginTop(36).build3_1ScaleMarginTop(49).build10_3ScaleMarginTop(37).
                fit();
    }

    public static void fitSubContent(TextView tvMaintainDate) {
        // Only the default, 1_1, 2_1 and 1760x670 entries are set, and every top margin is 18.
        DesignFit.build(tvMaintainDate).buildDefaultScaleTextSize(37).build1_1ScaleTextSize(46).build2_1ScaleTextSize(46).build1760x670ScaleTextSize(28)
                .buildDefaultScaleMarginTop(18).build1_1ScaleMarginTop(18).build2_1ScaleMarginTop(18).build1760x670ScaleMarginTop(18).fit();
    }


    public static void fitButtonLayout(View btnLayout) {
        // This sets width and top and bottom margins; there is no 1_1 width entry.
        DesignFit.build(btnLayout).buildDefaultScaleWidth(806).build8_3ScaleWidth(806).build16_9ScaleWidth(806)
                .build2_1ScaleWidth(1006).build1760x670ScaleWidth(808)
                .build3_1ScaleWidth(1257).build10_3ScaleWidth(955)
                .buildDefaultScaleMarginTop(42).build16_9ScaleMarginTop(42).build2_1ScaleMarginTop(53).build1_1ScaleMarginTop(53).build1760x670ScaleMarginTop(36)
                .build3_1ScaleMarginTop(67).build10_3ScaleMarginTop(51)
                .buildDefaultScaleMarginBottom(51).build16_9ScaleMarginBottom(51).build2_1ScaleMarginBottom(64).build1_1ScaleMarginBottom(64).build1760x670ScaleMarginBottom(36)
                .build3_1ScaleMarginBottom(80).build10_3ScaleMarginBottom(60).fit();
    }

    /**
    * 按渠道调整dialog窗口及根布局的位置和尺寸
    */
    public static void adjustLayoutByChannel(Dialog dialog, View dialogRootView) {
        // A null dialog does nothing. Each branch calls equals on the constant, so a null channel
        // matches none of them.
        if(dialog != null) {
            String buildType = AppInfoUtils.getConfigValue("AUTO_CHANNEL");
            Window window = dialog.getWindow();
            if(FLAVOR_JWZJBQ.equals(buildType)) {
                //dialog高度调整为全屏高度
                if(window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        // The window and the root view both take the full screen height, so the
                        // content fills the enlarged window.
                        params.height = ScreenSize.screenHeight;
                        window.setAttributes(params);
                    }
                }
                if(dialogRootView != null) {
                    // Unlike the aion_a02 branch, the root view's layout params are not
                    // null-checked.
                    dialogRootView.getLayoutParams().height = ScreenSize.screenHeight;
                }
            } else if(FLAVOR_SAICGM.equals(buildType)) {
                if(window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Only the 3_1 and 10_3 scales pin the window to the top-start corner with
                    // offsets from scaled dimens. Other scales keep the existing gravity and
                    // position.
                    if (params != null && DesignFitUtils.isScale_3_1()) {
                        params.gravity = Gravity.TOP | Gravity.START;
                        params.x = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_1039px);
                        params.y = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_311px);
                    } else if (params != null && DesignFitUtils.isScale_10_3()) {
                        params.gravity = Gravity.TOP | Gravity.START;
                        params.x = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_977px);
                        params.y = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_149px);
                    }
                    // This is called for every saicgm case, even when neither scale matched and
                    // params were left as read.
                    window.setAttributes(params);
                }
            } else if(FLAVOR_AION_A02.equals(buildType)) {
                if(window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        // The window is moved to the left edge at full screen width. The root
                        // view's height is then set to safetyHeight, not screenHeight.
                        params.x = 0;
                        params.width = ScreenSize.screenWidth;
                        window.setAttributes(params);
                    }
                }
                if(dialogRootView != null) {
                    ViewGroup.LayoutParams lp = dialogRootView.getLayoutParams();
                    if(lp != null) {
                        lp.height = ScreenSize.safetyHeight;
                        lp.width = ScreenSize.screenWidth;
                    }
                }
            }
        }
    }

    /*通过反射取值*/
    public static String getChannelByReflection(String key, String defChannel){
        // An exception of any kind, such as a missing class, an unknown field or a non-String
        // value, is logged and resets value to "". The empty check then returns defChannel. For
        // example, a key that is not a declared field throws NoSuchFieldException and yields
        // defChannel.
        String value = "";
        try {
            Object instance = ReflectionUtils.createInstance("com.cyvenor.auto.local_configdata.constant.FlavorConfigKeyConstant");
            if(instance != null) {
                // getDeclaredField throws for an unknown name rather than returning null, so that
                // case goes to the catch block.
                Field field = instance.getClass().getDeclaredField(key);
                if(field != null) {
                    value = (String) ReflectionUtils.getFieldValue(field, defChannel);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getChannelByReflection Exception  ");
            e.printStackTrace();
            value = "";
        }
        if(StringUtils2.isEmpty(value)) {
            value = defChannel;
        }
        return value;
    }
}
