/*
 * Drives the VIP and coupon prompts shown over the video player. It builds dialogs that offer to
 * spend a coupon, to pay by coupon or to open membership, plus an auth-info dialog built from
 * server scene components, and it can add an overlay view to a host ViewGroup. Outcomes reach the
 * host through OnVipJobCallback. setActivity must run before any show method because every string,
 * color and dialog lookup goes through mContext, and cancel() hides everything and drops that
 * context. Dialog fields hold the dialog currently on screen and are reset by each dialog's
 * dismiss listener, and dispatchKeyEvent routes the OK key to the flow named by the overlay's
 * Integer tag.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.text.TextBuilder;
import common.base.app.util.RectUtils;
import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.util3.StringUtils2;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.model.auth.AuthInfo;
import com.cyvenor.auto.vod.data.userinfo.IUseTicketCallBack;
import com.cyvenor.auto.vod.dialog.AuthTipDialog;
import com.cyvenor.auto.vod.dialog.UserLoginDialog;
import com.cyvenor.auto.vod.overlay.VodCouponDialog.OnCouponDialogListener;
import com.cyvenor.auto.vod.overlay.VodVipDialogBgView;
import com.cyvenor.auto.vod.player.controllers.base.IUIJobController;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.auto.vod.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/******************
 * 说明：关于vip 的相关处理（如关于vip的dialog展示、优惠券赠送或使用等）
 *
 *******************/

public class VipController implements IUIJobController {
    public static final String TAG = "VipController";
    /**
     * The TAG_BG values name the flow the overlay belongs to. isInTagProcess compares them with
     * the overlay's view tag, and TAG_BG_COUPON_PAY is also sent as the tag argument of goToPay by
     * the coupon-pay dialog.
     */
    public static final int TAG_BG_COUPON = 0;
    public static final int TAG_BG_OPEN_TO_SEE = 1;
    public static final int TAG_BG_COUPON_PAY = 2;
    /**
     * PLAY_OK and PLAY_AUTHOR are the pay codes passed to goToPay by the coupon flow and the
     * open-to-see flow. PLAY_DEMAND is the play type that both flows send.
     */
    public static final String PLAY_OK = "10301";
    public static final String PLAY_DEMAND = "3";//点播
    public static final String PLAY_AUTHOR = "10302";

    /**
     * Set by setActivity and nulled by cancel. Any show method called after cancel would
     * dereference null.
     */
    public Context mContext;
    public OnVipJobCallback mCallback;
    /**
     * Each dialog field holds the dialog currently on screen and is set back to null by that
     * dialog's dismiss listener or click handlers. isShowingPayDialog and hide rely on this.
     */
    public MessageDialog mVodCouponDialog;
    public MessageDialog mWatchNowDialog;
    public MessageDialog mCouponPayDialog;
    /**
     * Declared as Dialog rather than MessageDialog because showAuthInfo also stores an
     * AuthTipDialog here.
     */
    public Dialog mOpenToSeeDialog;
    /**
     * Overlay inflated by showAuthCopyrightFailedView and removed by hide. A non-null value is
     * what isBgShowing reports, and its Integer tag picks the OK-key flow.
     */
    public VodVipDialogBgView mBgVipTip;
    /**
     * Parent the overlay was added to, kept so that hide can remove it. hide acts only when both
     * this and mBgVipTip are set.
     */
    public ViewGroup mViewGroup;
    /**
     * Count from the last showCouponDialog call with a positive count. It is reused when the OK
     * key reopens the use-coupon dialog.
     */
    public int mCouponCount = 0;

    /**
     * The ids, the listener and the try-see flag are saved by showCouponDialog. The use-coupon
     * dialog reads them at click time when it spends a coupon.
     */
    public String mClipId;
    public String mVideoId;
    public OnCouponDialogListener mOnBackListener;
    public boolean mIsTrySeeEnd;
    /**
     * Texts cached from resources in setActivity. They stay null until that call.
     */
    public String mMsgRetryFinished;
    public String mContentMsg;
    public String mFinishedMsg;
    public String mStartBtnText;
    public String mEndBtnText;
    /**
     * Page name of the last use-coupon dialog shown. The OK key passes it back when it reopens
     * that dialog.
     */
    public String mCurrentPageName;

    public VipController(OnVipJobCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setActivity(Activity activity) {
        mContext = activity;
        mMsgRetryFinished = mContext.getResources().getString(R.string.vod_player_dialog_content_msg_two);
        mContentMsg = mContext.getResources().getString(R.string.vod_player_dialog_content_msg_one);
        mFinishedMsg = mContext.getResources().getString(R.string.vod_player_dialog_content_msg_suc);
        mStartBtnText = mContext.getResources().getString(R.string.vod_player_dialog_btn_one);
        mEndBtnText = mContext.getResources().getString(R.string.vod_player_dialog_btn_two);
    }

    /**
     * Acts only while the overlay's tip text is visible; otherwise it returns false and the player
     * handles the key. OK or Enter on key-down is consumed when onOKPressed started a flow.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!isBgTextShowing()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (onOKPressed()) {
                    return true;
                }
            }
        }
        // This check does not look at the action, so both the down and the up event of D-pad down
        // and Menu are swallowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            //屏蔽按键事件，不做处理。
            return true;
        }
        return false;
    }

    @Override
    public void cancel() {
        // Dismisses all dialogs and detaches the overlay before the context is released.
        // isCancelled still reports false afterwards.
        hide();
        mContext = null;
    }

    /**
     * Maps the overlay tag to an action, checking coupon, then open-to-see, then coupon-pay. For
     * example, tag 1 calls gotoPayByOpenToSee(0). It returns false when there is no overlay or its
     * tag is none of the three, so dispatchKeyEvent lets the key through.
     */
    private boolean onOKPressed() {
        if (isCouponBgShowing() || isOpenToSeeBgShowing() || isCouponPayBgShowing()) {
            if (isCouponBgShowing()) {
                showUseCouponDialog(mCouponCount, mCurrentPageName);
                return true;
            }
            if (isOpenToSeeBgShowing()) {
                gotoPayByOpenToSee(0);
                return true;
            }
            if (isCouponPayBgShowing()) {
                gotoPayByCoupon(0);
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean isCancelled() {
        // Always false, even after cancel().
        return false;
    }

    /**
     * True while any of the three payment dialogs is visible. mWatchNowDialog is not counted.
     */
    public boolean isShowingPayDialog() {
        if ((mCouponPayDialog != null && mCouponPayDialog.isShowing()) ||
                (mVodCouponDialog != null && mVodCouponDialog.isShowing()) ||
                (mOpenToSeeDialog != null && mOpenToSeeDialog.isShowing())) {
            return true;
        }
        return false;
    }

    /**
     * Forwards to the host. Without a callback the request is silently dropped.
     */
    private void gotoPay(String payCode, String playType, int tag) {
        if (mCallback != null) {
            mCallback.goToPay(payCode, playType, tag);
        }
    }

    /**
     * The tag is passed through unchanged. The OK-key path sends 0 and the coupon-pay dialog sends
     * TAG_BG_COUPON_PAY (2).
     */
    private void gotoPayByCoupon(int tag) {
        gotoPay(PLAY_OK, PLAY_DEMAND, tag);
    }

    /**
     * The OK-key path sends 0 and the open-to-see dialog's positive button sends 2.
     */
    private void gotoPayByOpenToSee(int tag) {
        gotoPay(PLAY_AUTHOR, PLAY_DEMAND, tag);
    }

    private void cancelPay() {
        if (mCallback != null) {
            mCallback.cancelPay();
        }
    }

    /**
     * Closes only the open-to-see and coupon-pay flows, each dismissing its dialog and detaching
     * the overlay from vg. The coupon and watch-now dialogs are left open, unlike with hide.
     */
    public void hideDialogsAndBg(ViewGroup vg) {
        if (isShowingOpenToSee()) {
            hideOpenToSeeDialog(vg);
        }
        if (isShowingCouponPay()) {
            hideCouponPayDialog(vg);
        }
    }

    private boolean isShowingOpenToSee() {
        // A flow counts as active when its dialog is visible or the overlay carries its tag, so
        // the overlay is still removed after the dialog has closed.
        return (mOpenToSeeDialog != null && mOpenToSeeDialog.isShowing()) || isOpenToSeeBgShowing();
    }

    private boolean isShowingCouponPay() {
        return (mCouponPayDialog != null && mCouponPayDialog.isShowing()) || isCouponPayBgShowing();
    }

    /**
     * 初始化并显示询问购买优惠券dialog
     *
     * @param isChargeType 是否可试看结束
     * @param clipId       片段id
     * @param videoId      源id
     * @param couponCount  优惠券个数
     */
    public void showCouponDialog(boolean isChargeType, String clipId, String videoId,
                                 OnCouponDialogListener listener, ViewGroup vg, Rect rect, boolean isFullscreen, int couponCount, String currentPageName) {
        // With coupons, the use-coupon dialog is shown and the arguments are saved for the later
        // spend. With a count of zero or less it falls back to the pay dialog, and mCouponCount
        // and the saved ids keep their old values.
        if (couponCount > 0) {
            mCouponCount = couponCount;
            showBg(TAG_BG_COUPON, vg, rect, isFullscreen);

            mIsTrySeeEnd = isChargeType;
            mClipId = clipId;
            mVideoId = videoId;
            mOnBackListener = listener;
            // The fields above must be set before this call, because the positive handler reads
            // mClipId, mVideoId and mOnBackListener when it is clicked.
            showUseCouponDialog(couponCount, currentPageName);
        } else {
            showCouponPayDialog(vg, rect, isFullscreen);
        }
    }

    private void showUseCouponDialog(final int _couponCount, final String currentPageName) {
        // Guards the OK-key path, which passes the stored count.
        if (_couponCount <= 0) {
            return;
        }
        TextBuilder.appendAndLog("showCouponDialog onGetTicketsSuc : num = ", _couponCount, TAG);
        // An earlier instance is dismissed so only one is on screen. Its dismiss listener nulls
        // the field before the new dialog is assigned.
        if (mVodCouponDialog != null) {
            mVodCouponDialog.dismiss();
        }

        // Every exit clears the field first. Negative and back-cancel notify mOnBackListener and
        // then cancelPay, while positive spends a coupon.
        MessageDialog.Callback callback = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                mVodCouponDialog = null;
                if (mOnBackListener != null) {
                    mOnBackListener.onCancel();
                }
                cancelPay();
            }

            @Override
            public void onClickPositiveListener() {
                mVodCouponDialog = null;
                Logger.i(TAG, "onClickPositiveListener first");
                // 使用优惠券
                dealOnClickPositive(_couponCount, mClipId, mVideoId, currentPageName, mOnBackListener);
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mVodCouponDialog = null;
                if (mOnBackListener != null) {
                    mOnBackListener.onCancel();
                }
                cancelPay();
            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mVodCouponDialog = null;
            }
        };

        String prefix = mContext.getString(R.string.vod_player_dialog_title_msg);
        String suffix = mContext.getString(R.string.vod_player_dialog_title_num);
        // The title reads prefix + count + suffix. The color span runs from the end of prefix to
        // the end of the text, so with a 5-character prefix and count 3, everything from index 5
        // on (the 3 and the suffix) is tinted.
        String prompt = TextBuilder.join(prefix, _couponCount, suffix);
        SpannableString result = new SpannableString(prompt);
        result.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.vodplayer_coupon_title_num_color)),
                prefix.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String tips = mContext.getString(R.string.vod_player_dialog_title_name);
        // The body text depends on whether the free preview has ended, a flag set in
        // showCouponDialog.
        String contentMsg = mIsTrySeeEnd ? mMsgRetryFinished : mContentMsg;
        mVodCouponDialog = DialogHelper.getDesignFitErrDialog(mContext, tips, result.toString(), contentMsg, "", mStartBtnText, "", true);
        mVodCouponDialog.callback = callback;
        mVodCouponDialog.setOnCancelListener(cancelListener);
        mVodCouponDialog.setOnDismissListener(dismissListener);
        mVodCouponDialog.show();
        // Stored so the OK key can reopen the dialog with the same page name.
        mCurrentPageName = currentPageName;
    }

    /**
     * Asks AdapterUserPayUtil to spend one coupon for the saved clip and video. On success the
     * watch-now dialog shows couponCount - 1 as the remaining count, so 3 becomes 2. On failure
     * the error dialog is shown only while mContext is an Activity, so after cancel() nothing
     * appears.
     */
    private void dealOnClickPositive(final int couponCount, String clipId, String videoId, String reportPName, OnCouponDialogListener listener) {
        IUseTicketCallBack iGetTicketsCallBack = new IUseTicketCallBack() {
            @Override
            public void onFail(String errorCode, String errorMsg, String toast) {
                Logger.e(TAG, "UseTicket onFail errorCode = " + errorCode + ",errorMsg =  " + errorMsg);
                if (mContext instanceof Activity) {
                    PlayerUtils.showDialog((Activity) mContext, PreferenceStore.parse(errorCode), errorMsg, toast);
                }
            }

            @Override
            public void onGetTicketsSuc(String ticksJson) {
                showWatchNowDialog(couponCount - 1, listener);
            }
        };

        AdapterUserPayUtil.getInstance().mppUseCoupon(iGetTicketsCallBack, clipId, videoId, reportPName, "");
    }

    /**
     * The overlay counts as showing whenever the view exists, even if its text is hidden; compare
     * isBgTextShowing.
     */
    public boolean isBgShowing() {
        return mBgVipTip != null;
    }

    /**
     * Returns false when there is no overlay or its tag is not an Integer; otherwise it compares
     * the unboxed tag with tagBg.
     */
    public boolean isInTagProcess(int tagBg) {
        if (mBgVipTip == null) {
            return false;
        } else if (!(mBgVipTip.getTag() instanceof Integer)) {
            return false;
        } else {
            Integer myTag = (Integer) mBgVipTip.getTag();
            return myTag == tagBg;
        }
    }

    public boolean isBgTextShowing() {
        // Relies on the overlay layout containing a tip_text child. The visibility of that child,
        // not of the overlay itself, gates key handling.
        return mBgVipTip != null && mBgVipTip.findViewById(R.id.tip_text).getVisibility() == View.VISIBLE;
    }

    private boolean isCouponBgShowing() {
        return isInTagProcess(TAG_BG_COUPON);
    }

    private boolean isOpenToSeeBgShowing() {
        return isInTagProcess(TAG_BG_OPEN_TO_SEE);
    }

    private boolean isCouponPayBgShowing() {
        return isInTagProcess(TAG_BG_COUPON_PAY);
    }

    /**
     * Ignores null or blank messages and does nothing when no overlay exists.
     */
    public void dealBgText(boolean isShow, String msg) {
        if (isBgShowing()) {
            if (!StringUtils2.isNullOrBlank(msg)) {
                mBgVipTip.dealBgText(isShow, msg);
            }
        }
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * 提示框：含     按“OK”键，输入优惠券抵扣会员，立即观看。
     *
     * @param remainTickets
     * @param listener
     */

    private void showWatchNowDialog(final int remainTickets, final OnCouponDialogListener listener) {
        // Shown after a coupon was spent. Confirm, negative and back-cancel all call
        // listener.onClickPositiveListener and then hide, so every way out reports positive to the
        // listener and clears all dialogs and the overlay.
        TextBuilder.appendAndLog("showWatchNowDialog remainTickets= ", remainTickets, TAG);

        // Same replace-then-rebuild pattern as the use-coupon dialog, so at most one watch-now
        // dialog is open.
        if (mWatchNowDialog != null) {
            mWatchNowDialog.dismiss();
        }

        MessageDialog.Callback callback = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                // no需要立即看
                if (listener != null) {
                    listener.onClickPositiveListener();
                }
                hide();
            }

            @Override
            public void onClickPositiveListener() {
                // 立即观看
                Logger.i(TAG, "onClickPositiveListener last");
                if (listener != null) {
                    listener.onClickPositiveListener();
                }
                hide();
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // no需要立即看
                if (listener != null) {
                    listener.onClickPositiveListener();
                }
                hide();
            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWatchNowDialog = null;
            }
        };

        String prefix = mContext.getString(R.string.vod_player_dialog_title_msg);
        String suffix = mContext.getString(R.string.vod_player_dialog_title_num);
        String prompt = TextBuilder.join(prefix, remainTickets, suffix);
        SpannableString result = new SpannableString(prompt);
        result.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.vodplayer_coupon_title_num_color)),
                prefix.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String tip = mContext.getString(R.string.vod_player_dialog_title_name);
        // The body repeats the remaining-count prompt after the success message, built by string
        // concatenation.
        String contentMsg = mFinishedMsg + result;
        mWatchNowDialog = DialogHelper.getDesignFitErrDialog(mContext, tip, result.toString(), contentMsg, "", mEndBtnText, "", false);
        mWatchNowDialog.callback = callback;
        mWatchNowDialog.setOnCancelListener(cancelListener);
        mWatchNowDialog.setOnDismissListener(dismissListener);
        mWatchNowDialog.show();
    }

    /**
     * 登录提示框：含 确定 取消
     *
     * @param count
     * @param msg
     */

    public void showLoginDialog(int count, String msg, @NonNull OnCouponDialogListener onBackListener) {
        // The count becomes the title text. onBackListener is required because the negative,
        // positive and cancel paths call it without a null check. The dialog is not stored, so
        // hide and isShowingPayDialog never see it.
        UserLoginDialog tipNoMoreDialog = new UserLoginDialog(mContext,
                TextBuilder.concat("", count), msg, new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                onBackListener.onCancel();
            }

            @Override
            public void onClickPositiveListener() {
                onBackListener.onClickPositiveListener();
            }

        });
        tipNoMoreDialog.setCancleListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackListener.onCancel();
            }
        });
        tipNoMoreDialog.show();
    }

    /**
     * Positive sends PLAY_OK with tag TAG_BG_COUPON_PAY, while negative and back-cancel call
     * cancelPay. The field is assigned after show, and the dismiss listener resets it.
     */
    public void showCouponPayDialog(ViewGroup vg, Rect rect, boolean isFullscreen) {
        MessageDialog.Callback callback = new MessageDialog.Callback() {

            @Override
            public void onClickNegativeListener() {
                cancelPay();
            }

            @Override
            public void onClickPositiveListener() {
                gotoPayByCoupon(TAG_BG_COUPON_PAY);
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPay();
            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCouponPayDialog = null;
            }
        };
        showBg(TAG_BG_COUPON_PAY, vg, rect, isFullscreen);
        String prompt = mContext.getString(R.string.vod_play_vip_open_to_see_prompt);
        String content = mContext.getString(R.string.vod_play_vip_open_to_see_dear_user) + mContext.getString(R.string.vod_player_coupon_dialog_tip_text);
        String text = mContext.getString(R.string.vod_player_coupon_dialog_enter_text);
        MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(mContext, prompt, content, text, true);
        messageDialog.callback = callback;
        messageDialog.setOnCancelListener(cancelListener);
        messageDialog.setOnDismissListener(dismissListener);
        messageDialog.show();
        mCouponPayDialog = messageDialog;
    }

    // 隐藏去开通弹框
    private void hideCouponPayDialog(ViewGroup vg) {
        // Dismisses only if the dialog is showing, and removes the overlay only when it is
        // attached to this exact vg. mBgVipTip and mViewGroup are not cleared here, so isBgShowing
        // stays true.
        if (mCouponPayDialog != null && mCouponPayDialog.isShowing()) {
            mCouponPayDialog.dismiss();
        }
        if (vg != null && mBgVipTip != null && mBgVipTip.getParent() == vg) {
            vg.removeView(mBgVipTip);
        }
    }

    /**
     * Same shape as showCouponPayDialog, but positive sends PLAY_AUTHOR with tag 2.
     */
    public void showOpenToSeeDialog(ViewGroup vg, Rect rect, boolean isFullscreen) {
        MessageDialog.Callback callback = new MessageDialog.Callback() {

            @Override
            public void onClickNegativeListener() {
                cancelPay();
            }

            @Override
            public void onClickPositiveListener() {
                gotoPayByOpenToSee(2);
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPay();
            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mOpenToSeeDialog = null;
            }
        };
        showBg(TAG_BG_OPEN_TO_SEE, vg, rect, isFullscreen);
        String prompt = mContext.getString(R.string.vod_play_vip_open_to_see_prompt);
        String content = mContext.getString(R.string.vod_play_vip_open_to_see_dear_user) + mContext.getString(R.string.vod_play_vip_open_to_see_a_member);
        MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(mContext, prompt, content);
        messageDialog.callback = callback;
        messageDialog.setOnCancelListener(cancelListener);
        messageDialog.setOnDismissListener(dismissListener);
        messageDialog.show();
        mOpenToSeeDialog = messageDialog;
    }

    // 隐藏去开通弹框
    private void hideOpenToSeeDialog(ViewGroup vg) {
        if (mOpenToSeeDialog != null && mOpenToSeeDialog.isShowing()) {
            mOpenToSeeDialog.dismiss();
        }
        if (vg != null && mBgVipTip != null && mBgVipTip.getParent() == vg) {
            vg.removeView(mBgVipTip);
        }
    }


    /**
     * @param actionUrl
     * @return 是否支持购买
     */
    private boolean isGotoPay(String actionUrl) {
        // True only when the URL parses and its scheme and host match the expected store
        // destination. Empty, unparsable or other URLs give false. The host is taken by
        // RectUtils.getHost from the raw string, not from the parsed Uri.
        if (!StringUtils2.isEmpty(actionUrl)) {
            Uri uri = RectUtils.parseUri(actionUrl);
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            String host = RectUtils.getHost(actionUrl);
            return "imgotv".equals(scheme) && "store".equals(host);
        }
        return false;
    }

    private void showBg(int tagBging, ViewGroup vg, Rect rect, boolean isFullscreen) {
    }

    /**
     * Does nothing without an overlay. After resizing, the overlay is clickable only while its OK
     * tip is shown.
     */
    public void updateViewSize(Rect rect, boolean isFullscreen) {
        if (!isBgShowing()) {
            return;
        }
        mBgVipTip.updateViewSize(rect, isFullscreen);
        mBgVipTip.setClickable(mBgVipTip.isShowOkTip());
    }

    /**
     * @description:显示用户权益
     */
    public boolean showAuthInfo(@NonNull AuthInfo authInfo, @NonNull ViewGroup vg, @NonNull Rect rect, boolean isFullscreen, boolean isPreview) {
        // Builds an AuthTipDialog from the preview_end scene. Only when a title and at least one
        // button are found is the dialog shown and stored in mOpenToSeeDialog, and the method
        // returns true; otherwise it returns false and the dialog is never shown.
        if (!isPreview) {
            showBg(TAG_BG_OPEN_TO_SEE, vg, rect, isFullscreen);
        }
        AuthTipDialog windowDialog = new AuthTipDialog(mContext);
        windowDialog.setCanceledOnTouchOutside(false);
        // Back-cancel reports cancelPay. Dismiss clears the field and passes the preview flag to
        // onAuthTipDialogDismiss.
        windowDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPay();
            }
        });
        windowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mOpenToSeeDialog = null;
                if (mCallback != null) {
                    mCallback.onAuthTipDialogDismiss(isPreview);
                }
            }
        });
        windowDialog.setActionCallback(new AuthTipDialog.ActionCallback() {
            @Override
            public void actionClicked(String action) {
                // Nothing happens without a callback. Store URLs go to onVipActionClicked, and any
                // other action, including null, calls cancelPay.
                if (mCallback != null) {
                    if (isGotoPay(action)) {
                        mCallback.onVipActionClicked(action);
                    } else {
                        cancelPay();
                    }
                }
            }
        });

        AuthInfo.Scene scene = authInfo.getPreview_end();
        if (scene != null) {
            List<AuthInfo.Scene.ComponentsBean> componentsBeans = scene.getComponents();
            if (componentsBeans != null && componentsBeans.size() > 0) {
                String title = null;
                List<AuthTipDialog.ButtonInfo> buttonInfos = new ArrayList<>();
                boolean isAuthThor = false;
                for (AuthInfo.Scene.ComponentsBean componentsBean : componentsBeans) {
                    // Components are read in list order. title and sub_title both write the same
                    // variable, so the later one wins: a title followed by a sub_title shows the
                    // sub_title text. Buttons keep their list order.
                    if ("title".equals(componentsBean.getCode())) {
                        title = componentsBean.getText();
                    } else if ("sub_title".equals(componentsBean.getCode())) {
                        title = componentsBean.getText();
                    } else if ("button".equals(componentsBean.getCode())) {
                        String action = null;
                        if (componentsBean.getAction() != null) {
                            action = componentsBean.getAction().getUrl();
                        }
                        if (!isAuthThor) {
                            isAuthThor = isGotoPay(action);
                        }
                        AuthTipDialog.ButtonInfo buttonInfo = new AuthTipDialog.ButtonInfo(componentsBean.getText(), componentsBean.getTips(), action);
                        // A selected value of 1 marks the button that gets initial focus.
                        if (componentsBean.getSelected() == 1) {
                            buttonInfo.setFocused();
                        }
                        buttonInfos.add(buttonInfo);
                    }
                }
                if (title != null && buttonInfos.size() > 0) {
                    windowDialog.setInfo(title, buttonInfos);
                    windowDialog.show();
                    mOpenToSeeDialog = windowDialog;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls hide to clear any earlier dialogs and overlay, then inflates a fresh overlay into vg
     * and puts title in its tip text; a blank title leaves the text as inflated. With a null vg
     * only the hide step runs.
     */
    public void showAuthCopyrightFailedView(ViewGroup vg, String title) {
        hide();
        if (vg == null) {
            return;
        }
        mViewGroup = vg;
        // Inflated with attachToRoot false so the layout params come from vg; the view is then
        // added explicitly.
        mBgVipTip = (VodVipDialogBgView) LayoutInflater.from(mContext).inflate(R.layout.vodplayer_coupon_bg_tip_layout, mViewGroup, false);
        mBgVipTip.initView();
        vg.addView(mBgVipTip);
        dealBgText(true, title);
        if (mCallback != null) {
            mCallback.onVipShowBG();
        }
    }

    /**
     * Dismisses each dialog that is showing, and their dismiss listeners null the fields. The
     * overlay fields are cleared only when both were set, so an overlay without a recorded parent
     * stays referenced.
     */
    public void hide() {
        if (mWatchNowDialog != null && mWatchNowDialog.isShowing()) {
            mWatchNowDialog.dismiss();
        }
        if (mVodCouponDialog != null && mVodCouponDialog.isShowing()) {
            mVodCouponDialog.dismiss();
        }
        if (mCouponPayDialog != null && mCouponPayDialog.isShowing()) {
            mCouponPayDialog.dismiss();
        }
        if (mOpenToSeeDialog != null && mOpenToSeeDialog.isShowing()) {
            mOpenToSeeDialog.dismiss();
        }
        if (mBgVipTip != null && mViewGroup != null) {
            mViewGroup.removeView(mBgVipTip);
            mViewGroup = null;
            mBgVipTip = null;
        }
    }

    /**
     * Host-side hooks. Every call made to them from this controller is skipped when mCallback is
     * null.
     */
    public interface OnVipJobCallback {

        void goToPay(String payCode, String playType, int tag);

        void onVipActionClicked(@NonNull String action);

        void onVipShowBG();

        void cancelPay();

        void onAuthTipDialogDismiss(boolean isPreview);
    }
}
