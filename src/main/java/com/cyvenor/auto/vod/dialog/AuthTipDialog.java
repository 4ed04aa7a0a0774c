/*
 * Builds a prompt dialog with a content line, an optional sub-tip and up to two action buttons,
 * each described by a ButtonInfo. The constructor inflates the layout and applies per-screen-ratio
 * sizes through DesignFit. setInfo then fills in the text and shows one or both button areas; with
 * two buttons it first resizes them from the measured width of the longest title. A button click
 * passes that ButtonInfo's action string to the registered ActionCallback and then dismisses. The
 * click listener reads mCallback at click time, so setActionCallback may be called before or after
 * setInfo.
 */
package com.cyvenor.auto.vod.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.Logger;
import com.cyvenor.tvos.network.util.StringUtils;
import ui.dialog.BaseDialog;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

/**
 * Function:授权弹出框
 */
public class AuthTipDialog extends BaseDialog implements View.OnFocusChangeListener {

    /**
     * Log tag for the width traces written by relayoutBtnIfNeed.
     */
    public static final String TAG = AuthTipDialog.class.getSimpleName();

    /**
     * Assigned from layout ids in init. mButton1 and mSummary1 go with the first ButtonInfo,
     * mButton2 and mSummary2 with the second; each pair is handed to setBtnInfo together.
     */
    public TextView mContentTextView, mSubTextView, mButton1, mButton2, mSummary1, mSummary2;      // 内容显示层
    /**
     * setInfo shows mArea1 when at least one ButtonInfo is given. It shows mArea2 only when there
     * are two or more, and sets it GONE otherwise.
     */
    public View mArea1, mArea2;

    /**
     * Row that holds both buttons; setInfo sets its width to WRAP_CONTENT when only one button is
     * shown.
     */
    public LinearLayout mBtnLayout;
    /**
     * Receives the clicked button's action string; while it is null, a click only dismisses the
     * dialog.
     */
    public ActionCallback mCallback;


    /**
     * Hands BaseDialog the helper's layout width resource and then runs init, so every view field
     * is assigned before any setter can be called.
     */
    public AuthTipDialog(@NonNull Context context) {
        super(context, true, 0.8f, DialogHelper.getLayoutWidthRes());
        init(context);
    }

    /**
     * Inflates without a parent, so the root's layout params are supplied when it is installed
     * with setContentView.
     */
    private void init(@NonNull Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.sdk_temptaleview_auth_tip_dialog, null, false);
        mContentTextView = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_context);
        mSubTextView = rootView.findViewById(R.id.content_sub_msg);
        mButton1 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_btn1);
        mButton2 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_btn2);
        mSummary1 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_summary1);
        mSummary2 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_summary2);
        mArea1 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_area_1);
        mArea2 = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_area_2);
        mBtnLayout = rootView.findViewById(R.id.sdk_temptaleview_auth_tip_dialog_button_layout);

        mButton1.setOnFocusChangeListener(this);
        mButton2.setOnFocusChangeListener(this);

        // Must come before the dialog-level findViewById calls below, which search only the
        // installed content view.
        setContentView(rootView);
        DialogHelper.adjustLayoutByChannel(this, rootView);
        DialogHelper.fitDialogLayout(findViewById(R.id.sdk_temptaleview_auth_tip_dialog_layout));
        // Rounded background using the shared dialog corner radius and a fixed color resource from
        // the shared resource module.
        GradientDrawable bgDrawable = ViewHelper.genDrawableWithRadiusAndColorInt(DialogHelper.getDialogBackgroundRadius(), ViewHelper.getColor(context, com.cyvenor.auto.local_resource.R.color.res_public_color_222329));
        findViewById(R.id.sdk_temptaleview_auth_tip_dialog_layout).setBackground(bgDrawable);

        DialogHelper.fitTitle(findViewById(R.id.sdk_temptaleview_auth_tip_dialog_title));
        DialogHelper.fitContent(mContentTextView);
        DialogHelper.fitButtonLayout(mBtnLayout);

        // Each buildXxx call registers a value for one screen-ratio profile (default, 8:3, 16:9,
        // 2:1, 1:1, 1760x670, 3:1, 10:3) and fit() applies them to the view. Here that value is
        // the left margin between the two button areas, e.g. 32 by default and 50 on 3:1.
        // relayoutBtnIfNeed subtracts the same numbers from the row width.
        DesignFit.build(mArea2)
                .buildDefaultScaleMarginLeft(32)
                .build8_3ScaleMarginLeft(32)
                .build16_9ScaleMarginLeft(32)
                .build2_1ScaleMarginLeft(40)
                .build1_1ScaleMarginLeft(40)
                .build1760x670ScaleMarginLeft(26)
                .build3_1ScaleMarginLeft(50)
                .build10_3ScaleMarginLeft(38)
                .fit();

        // Sets the first button's text size, height, width and horizontal padding per ratio. The
        // trailing sums record how the width breaks down, e.g. 162+25+200=387 by default. The
        // default 32+32 padding matches the 64 that relayoutBtnIfNeed adds to a measured title.
        DesignFit.build(mButton1)
                .buildDefaultScaleTextSize(37)
                .build8_3ScaleTextSize(37)
                .build16_9ScaleTextSize(37)
                .build2_1ScaleTextSize(46)
                .build1_1ScaleTextSize(46)
                .build1760x670ScaleTextSize(28)
                .build3_1ScaleTextSize(56)
                .build10_3ScaleTextSize(42)
                .buildDefaultScaleHeight(102)
                .build16_9ScaleHeight(102)
                .build2_1ScaleHeight(128)
                .build1_1ScaleHeight(128)
                .build1760x670ScaleHeight(80)
                .build3_1ScaleHeight(159)
                .build10_3ScaleHeight(121)
                .buildDefaultScaleWidth(387)//162+25+200
                .build1_1ScaleWidth(384)
                .build1760x670ScaleWidth(330)//145+20+165
                .build3_1ScaleWidth(604)//252+53+299
                .build10_3ScaleWidth(459)
                .buildDefaultScalePadding(32, 0, 32, 0)
                .build16_9ScalePadding(32, 0, 32, 0)
                .build2_1ScalePadding(40, 0, 40, 0)
                .build1_1ScalePadding(40, 0, 40, 0)
                .build1760x670ScalePadding(28, 0, 28, 0)
                .build3_1ScalePadding(40, 0, 40, 0)
                .build10_3ScalePadding(40, 0, 40, 0)
                .fit();

        // Same text size, height and padding as mButton1, so the two labels render alike. No width
        // is set here; with two buttons, relayoutBtnIfNeed assigns it.
        DesignFit.build(mButton2)
                .buildDefaultScaleTextSize(37)
                .build8_3ScaleTextSize(37)
                .build16_9ScaleTextSize(37)
                .build2_1ScaleTextSize(46)
                .build1_1ScaleTextSize(46)
                .build1760x670ScaleTextSize(28)
                .build3_1ScaleTextSize(56)
                .build10_3ScaleTextSize(42)
                .buildDefaultScaleHeight(102)
                .build16_9ScaleHeight(102)
                .build2_1ScaleHeight(128)
                .build1_1ScaleHeight(128)
                .build1760x670ScaleHeight(80)
                .build3_1ScaleHeight(159)
                .build10_3ScaleHeight(121)
                .buildDefaultScalePadding(32, 0, 32, 0)
                .build16_9ScalePadding(32, 0, 32, 0)
                .build2_1ScalePadding(40, 0, 40, 0)
                .build1_1ScalePadding(40, 0, 40, 0)
                .build1760x670ScalePadding(28, 0, 28, 0)
                .build3_1ScalePadding(40, 0, 40, 0)
                .build10_3ScalePadding(40, 0, 40, 0)
                .fit();

    }

    /**
     * Sizes the two buttons from the pixel width of the longest title, in three cases. If it is
     * wider than dropSummaryButtonWidth, that button gets a wide fixed width and the other a
     * narrow one. If it is only wider than btnWidth, that button gets text plus padding and the
     * other the rest of the row. Otherwise both get btnWidth. Example with unscaled default
     * values: a 450 px title exceeds 387 but not 515, so totalWidth is 806-32=774, that button
     * gets 450+64=514 and the other 260.
     */
    private void relayoutBtnIfNeed(List<ButtonInfo> buttonInfos) {
        if (buttonInfos == null || buttonInfos.size() < 2) {
            return;
        }
        // Uses mButton2's text size, which init set through DesignFit, so the measured widths
        // match the rendered labels; both buttons share the same size values.
        final Paint paint = new Paint();
        paint.setTextSize(mButton2.getTextSize());

        paint.measureText("宽");
        // Tracks the title with the most characters. Because of >=, a tie goes to the later index,
        // e.g. two 4-character titles select index 1. Only the chosen title's pixel width is
        // measured.
        int mSummaryMaxLength = 0;
        int mSummaryMaxWidth = 0;
        int mSummaryMaxSelected = 0;
        for (int i = 0; i < buttonInfos.size(); i++) {
            // Null entries and empty titles are skipped. If every entry is skipped, the width
            // stays 0 and the final branch gives both buttons btnWidth.
            if (buttonInfos.get(i) == null || !StringUtils.isNotEmpty(buttonInfos.get(i).title)) {
                continue;
            }
            if (buttonInfos.get(i).title.length() >= mSummaryMaxLength) {
                mSummaryMaxLength = buttonInfos.get(i).title.length();
                mSummaryMaxWidth = (int) paint.measureText(buttonInfos.get(i).title);
                mSummaryMaxSelected = i;
            }
        }
        // Extra width added to a measured title in the middle case; the default 64 equals the
        // 32+32 horizontal padding set on the buttons in init.
        int padding = DesignFit.build(64)
                .build8_3ScaleValue(64)
                .build2_1ScaleValue(80)
                .build1_1ScaleValue(80)
                .build1760x670ScaleValue(56)
                .getFitHorScaleValue();
        int normalWidth;
        int maxSummaryButtonWidth;
        // Standard equal width for both buttons. Its default, 1:1, 3:1 and 10:3 values equal
        // mButton1's width from init.
        int btnWidth = DesignFit.build(387)
                .build8_3ScaleValue(387)
                .build16_9ScaleValue(387)
                .build2_1ScaleValue(484)
                .build1_1ScaleValue(384)
                .build1760x670ScaleValue(340)
                .build3_1ScaleValue(604)
                .build10_3ScaleValue(459)
                .getFitHorScaleValue();
        // Narrow width for the other button when the longest title passes the drop threshold. By
        // default 195+579=774 equals the middle case's 806-32, so the row keeps the same total
        // width across cases.
        normalWidth = DesignFit.build(195)
                .build8_3ScaleValue(195)
                .build2_1ScaleValue(244)
                .build1_1ScaleValue(182)
                .build1760x670ScaleValue(203)
                .build3_1ScaleValue(304)
                .build10_3ScaleValue(231)
                .getFitHorScaleValue();
        maxSummaryButtonWidth = DesignFit.build(579)
                .build8_3ScaleValue(579)
                .build2_1ScaleValue(724)
                .build1_1ScaleValue(586)
                .build1760x670ScaleValue(579)
                .build3_1ScaleValue(903)
                .build10_3ScaleValue(686)
                .getFitHorScaleValue();
        // Above this measured width, the title button switches from text-fitted width to the fixed
        // maxSummaryButtonWidth.
        int dropSummaryButtonWidth = DesignFit.build(515)
                .build8_3ScaleValue(515)
                .build2_1ScaleValue(644)
                .build1_1ScaleValue(506)
                .build1760x670ScaleValue(392)
                .build3_1ScaleValue(784)
                .build10_3ScaleValue(596)
                .getFitHorScaleValue();

        Logger.log(TAG, "textSize = " + mButton2.getTextSize() + " titleMaxWidth= " + mSummaryMaxWidth);
        // mSummaryMaxSelected > 0 means index 1 or beyond, which always maps to mButton2; index 0
        // maps to mButton1.
        if (mSummaryMaxWidth > dropSummaryButtonWidth) {
            // the button with the longest title gets the wide fixed width
            ViewGroup.LayoutParams params1 = mButton1.getLayoutParams();
            ViewGroup.LayoutParams params2 = mButton2.getLayoutParams();
            if (mSummaryMaxSelected > 0) {
                params1.width = normalWidth;
                params2.width = maxSummaryButtonWidth;
            } else {
                params1.width = maxSummaryButtonWidth;
                params2.width = normalWidth;
            }
            mButton1.setLayoutParams(params1);
            mButton2.setLayoutParams(params2);
        } else if (mSummaryMaxWidth > btnWidth) {
            // Row width minus the gap between the areas. The subtracted values (32, 40, 40, 26,
            // 50, 38) are the same as mArea2's left margins set in init.
            int totalWidth = DesignFit.build(806)
                    .build8_3ScaleValue(806)
                    .build2_1ScaleValue(1008)
                    .build1_1ScaleValue(808)
                    .build1760x670ScaleValue(808)
                    .build3_1ScaleValue(1258)
                    .build10_3ScaleValue(956)
                    .getFitHorScaleValue() - DesignFit.build(32)
                    .build8_3ScaleValue(32)
                    .build2_1ScaleValue(40)
                    .build1_1ScaleValue(40)
                    .build1760x670ScaleValue(26)
                    .build3_1ScaleValue(50)
                    .build10_3ScaleValue(38)
                    .getFitValue();
            // the longest title's button fits its text, the other one takes the remaining width
            ViewGroup.LayoutParams params1 = mButton1.getLayoutParams();
            ViewGroup.LayoutParams params2 = mButton2.getLayoutParams();
            // The longest title's button takes text plus padding, and the other gets the remainder
            // so the pair still adds up to totalWidth.
            if (mSummaryMaxSelected > 0) {
                params2.width = mSummaryMaxWidth + padding;
                params1.width = totalWidth - params2.width;
            } else {
                params1.width = mSummaryMaxWidth + padding;
                params2.width = totalWidth - params1.width;
            }
            Logger.log(TAG, "params1.width = " + params1.width + "params2.width= " + params2.width);

            mButton1.setLayoutParams(params1);
            mButton2.setLayoutParams(params2);
        } else {
            // The title fits within the standard width, so both buttons get the same width.
            ViewGroup.LayoutParams params1 = mButton1.getLayoutParams();
            params1.width = btnWidth;
            ViewGroup.LayoutParams params2 = mButton2.getLayoutParams();
            params2.width = btnWidth;

            mButton1.setLayoutParams(params1);
            mButton2.setLayoutParams(params2);
        }

    }

    /**
     * A blank title returns early, leaving the button's layout text unchanged and no click
     * listener set. The listener captures info and reads mCallback only when clicked. On 1760x670
     * screens, fixed drawables replace the generated backgrounds.
     */
    private void setBtnInfo(@NonNull TextView button, @NonNull TextView summary, @NonNull final ButtonInfo info) {
        if (StringUtils.isBlank(info.title)) {
            return;
        }
        button.setText(info.title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.actionClicked(info.action);
                }
                dismiss();
            }
        });
        // A button marked with setFocused gets the highlight-color background; every other button
        // gets the translucent one.
        if (info.focused) {
            Drawable drawable = ViewHelper.generateTargetDrawable(DialogHelper.getDialogBackgroundRadius(), R.color.res_public_color_FF752E);
            if (DesignFitUtils.isScale_1760x670()) {
                drawable = mContext.getResources().getDrawable(R.drawable.res_public_drawable_shape_error_notice);
            }
            button.setBackground(drawable);
        } else {
            Drawable drawable = ViewHelper.generateTargetDrawable(DialogHelper.getDialogBackgroundRadius(),
                    R.color.res_public_white_alpha_10);
            button.setBackground(DesignFitUtils.isScale_1760x670() ?
                    mContext.getResources().getDrawable(R.drawable.res_public_drawable_shape_error_cancel) :
                    drawable);
        }
    }

    /**
     * Registered on both buttons in init; any view that is not a TextView returns immediately.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) v;
    }

    /**
     * Replaces any earlier callback; null is allowed.
     */
    public void setActionCallback(ActionCallback callback) {
        mCallback = callback;
    }

    /**
     * Joins content with every non-empty summary using commas, e.g. content A with summaries x and
     * y gives A,x,y. Buttons are configured only when content is not blank; the sub-tip below is
     * handled in either case.
     */
    public void setInfo(@NonNull String content, String subTip, @NonNull List<ButtonInfo> buttonInfoList) {
        if (!StringUtils.isBlank(content)) {
            StringBuilder builder = new StringBuilder(content);
            if (buttonInfoList != null) {
                for (ButtonInfo info : buttonInfoList) {
                    if (info != null && StringUtils.isNotEmpty(info.summary)) {
                        builder.append(",").append(info.summary);
                    }
                }
            }
            mContentTextView.setText(builder.toString());
            if (buttonInfoList.size() > 0) {
                mArea1.setVisibility(View.VISIBLE);
                setBtnInfo(mButton1, mSummary1, buttonInfoList.get(0));
            }
            if (buttonInfoList.size() > 1) {
                // Runs before the second label is set; the widths come from the list's titles and
                // mButton2's text size, not from the current button text.
                relayoutBtnIfNeed(buttonInfoList);
                mArea2.setVisibility(View.VISIBLE);
                setBtnInfo(mButton2, mSummary2, buttonInfoList.get(1));
            } else {
                mArea2.setVisibility(View.GONE);
                //只有一个按钮的情况下要设置button的宽度 wrap_content
                ViewGroup.LayoutParams params = mBtnLayout.getLayoutParams();
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBtnLayout.setLayoutParams(params);
                }
            }
        }
        // A null or empty subTip hides the sub-tip view; anything else is shown.
        if(!StringUtils.isEmpty(subTip)){
            mSubTextView.setText(subTip);
            mSubTextView.setVisibility(View.VISIBLE);
        } else {
            mSubTextView.setVisibility(View.GONE);
        }


    }

    /**
     * Passes a null sub-tip, so the sub-tip view ends up hidden.
     */
    public void setInfo(@NonNull String content, @NonNull List<ButtonInfo> buttonInfoList) {
        setInfo(content, null, buttonInfoList);
    }

    /**
     * title is the button label, summary is appended to the content text, and action is the string
     * handed to ActionCallback. focused starts false, and setFocused only ever switches it on.
     */
    public static class ButtonInfo {
        public String title;
        public String summary;
        public boolean focused;
        public String action;

        public ButtonInfo(String title, String summary, String action) {
            this.title = title;
            this.summary = summary;
            this.action = action;
        }

        public void setFocused() {
            focused = true;
        }
    }

    /**
     * Receives the action string of the clicked ButtonInfo, which may be null if the ButtonInfo
     * was built with one.
     */
    public interface ActionCallback {
        void actionClicked(String action);
    }
}
