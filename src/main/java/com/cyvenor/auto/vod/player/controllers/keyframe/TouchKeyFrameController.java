/*
 * Shows the current seek position over the total duration while the user seeks by touch or with
 * the left and right D-pad keys. initView inflates the layout into the parent and takes the root,
 * total-time and current-time views. setData fills in the total and must follow initView. Left and
 * right key events show the overlay and refresh the time from the callback's seek progress, but
 * the event is never consumed. Touching the seek bar hides the overlay; releasing it posts a
 * runnable that shows and refreshes the overlay after DELAY. updateViewSize resizes the box for
 * two layout states.
 */
package com.cyvenor.auto.vod.player.controllers.keyframe;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.tvos.designfit.DesignFit;

public class TouchKeyFrameController extends BaseKeyFrameController {
    public static final String TAG = "TouchKeyFrameController";

    public TextView mTvAllTime;
    /**
     * Delay, in milliseconds, between releasing the seek bar and showing the overlay again.
     */
    public final int DELAY = 300;


    @Override
    public void initView(@NonNull Context context, ViewGroup parent) {
        super.initView(context, parent);
        LayoutInflater flaterI = LayoutInflater.from(context);
        View view1 = flaterI.inflate(R.layout.vodplayer_dynamic_keyframe_root_touch, parent, true);
        mRoot = view1.findViewById(R.id.vodplayer_dynamic_keyframe_root_touch_root);
        mTvAllTime = (TextView) view1.findViewById(R.id.vodplayer_dynamic_keyframe_root_touch_all_time);
        mTimer = (TextView) view1.findViewById(R.id.vodplayer_dynamic_keyframe_root_touch_cur_time);
        PxScaleCalculator.getInstance().adaptView(mRoot);
    }

    @Override
    public boolean interruptKeyEvent(KeyEvent event) {
        // isInit also needs the root attached to a parent, loading hidden and a first frame
        // available, so no key handling happens before playback has started.
        if (!isInit() || event == null || mCallback == null) {
            Logger.warn(TAG, "interruptKeyEvent !isInit()");
            return false;
        }
        // A key release while the overlay is hidden is ignored, so only a press can bring the
        // overlay up.
        if (event.getAction() == KeyEvent.ACTION_UP && !isShowKeyFrameView()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                checkVisible();
                selectCurrentItem(mCallback.getSeekProgress());
                // This returns false even after handling the key, so the player still gets the key
                // and moves the seek position itself.
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void selectCurrentItem(int position) {
        if (isInit() && position >= 0) {
            // Seek progress comes in milliseconds and getTimeStr expects seconds. For example,
            // 65000 gives 65 and is shown as "00:01:05". A negative position or an uninitialised
            // state only logs a warning.
            position /= TIME_UNIT;
            mTimer.setText(getTimeStr(position));
        } else {
            Logger.warn(TAG, "selectCurrentItem null return");
        }
    }

    @Override
    public boolean isShowKeyFrameView() {
        return mRoot != null && mRoot.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setData(int duration) {
        super.setData(duration);
        // mTvAllTime is only set in initView, so calling this before initView fails. Unlike the
        // current time, duration is not divided by TIME_UNIT.
        mTvAllTime.setText("/ " + getTimeStr(duration));
    }

    @Override
    public void reset() {
        // The pending show runnable is removed first, so it cannot bring the overlay back after
        // the reset or cancel.
        clearClickRunnable();
        super.reset();
    }

    @Override
    public void cancel() {
        clearClickRunnable();
        super.cancel();
    }

    private boolean isInit() {
        // All five conditions must hold. A missing callback, a visible loading state or no first
        // frame yet each make the controller refuse updates.
        return mRoot != null
                && mRoot.getParent() != null
                && mCallback != null
                && !mCallback.isLoadingShow()
                && mCallback.hasFirstFrame();
    }

    /**
     * Runs on the Handler created in initView. It shows the overlay without the isInit checks,
     * while selectCurrentItem still checks isInit before writing the text.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                checkVisible();
                selectCurrentItem(mCallback.getSeekProgress());
            }
        }
    };

    private void checkVisible() {
        // The callback is told only on a hidden-to-visible change, so repeated key presses do not
        // send it repeatedly.
        if (mRoot != null && mCallback != null && mRoot.getVisibility() != View.VISIBLE) {
            mRoot.setVisibility(View.VISIBLE);
            mCallback.onKeyframeShow(true);
        }
    }


    @Override
    public void onSeekBarTouch(boolean isDown) {
        if (mRoot == null || mCallback == null || mHandler == null) {
            return;
        }
        if (isDown) {
            // Touch-down cancels a show that is still pending from an earlier release before it
            // hides the root. onKeyframeShow(false) is sent even if the root was already hidden.
            mHandler.removeCallbacks(runnable);
            if (mRoot.getVisibility() == View.VISIBLE) {
                mRoot.setVisibility(View.GONE);
            }
            mCallback.onKeyframeShow(false);
        } else {
            // Each release posts another copy. A later touch-down, cancel or reset removes it.
            mHandler.postDelayed(runnable, DELAY);
        }
    }

    private void clearClickRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void updateViewSize(Rect rect, @DynamicState int state) {
        // Only states 101 and 106 are handled. Any other state leaves the size, background and
        // text size unchanged. mRoot, mTimer and mTvAllTime must already exist from initView.
        final boolean isFramelayout = state == 101;
        boolean isLinearLayout = state == 106;
        if (isLinearLayout) {
            // Each DesignFit chain gives a base value plus per-ratio values. Widths use the
            // horizontal fit result and heights and margins the vertical one, while text sizes and
            // one radius use getFitValue.
            final int rootW = DesignFit.build(300).build2_1ScaleValue(375).build3_1ScaleValue(518)
                    .build10_3ScaleValue(394).getFitHorScaleValue();
            final int rootH = DesignFit.build(60).build2_1ScaleValue(75).build3_1ScaleValue(100)
                    .build10_3ScaleValue(76).getFitVerScaleValue();
            final int rootMarginTop = DesignFit.build(290).build1_1ScaleValue(356).build2_1ScaleValue(356)
                    .build8_3ScaleValue(227).build12_5ScaleValue(243).build3_1ScaleValue(330)
                    .build10_3ScaleValue(286).build9_16ScaleValue(366).getFitVerScaleValue();

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootW, rootH);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = rootMarginTop;

            // The new layout params replace the root's params entirely, so older margins and
            // gravity are dropped.
            mRoot.setLayoutParams(layoutParams);

            final int bgRadius = DesignFit.build(40).build2_1ScaleValue(64).build3_1ScaleValue(50)
                    .build10_3ScaleValue(38).getFitHorScaleValue();
            Drawable bg = ViewHelper.genDrawableWithRadiusAndColorInt(bgRadius,
                    ViewHelper.getColor(mRoot.getContext(), R.color.sdk_template_black_80));

            mRoot.setBackground(bg);

            final float timeTextSize = DesignFit.build(24).build2_1ScaleValue(29).build3_1ScaleValue(40)
                    .build10_3ScaleValue(30).getFitValue();
            mTimer.setTextSize(timeTextSize);
            mTvAllTime.setTextSize(timeTextSize);
        } else if (isFramelayout) {
            final int rootW = DesignFit.build(400).build1_1ScaleValue(461).build9_16ScaleValue(461)
                    .build2_1ScaleValue(640).build3_1ScaleValue(798).build10_3ScaleValue(606).getFitHorScaleValue();
            final int rootH = DesignFit.build(ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_80px))
                    .build1_1ScaleValue(92).build9_16ScaleValue(92).build2_1ScaleValue(128).build3_1ScaleValue(156)
                    .build10_3ScaleValue(119).getFitVerScaleValue();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootW, rootH);
            // On these two ratios the box is centred vertically and pushed right by leftMargin. On
            // every other ratio it is centred both ways and no margin is set.
            if (DesignFitUtils.isScale_10_3() || DesignFitUtils.isScale_3_1()) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = DesignFit.build(0).build3_1ScaleValue(772).build10_3ScaleValue(527)
                        .getFitHorScaleValue();
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }

            Drawable bg = ViewHelper.genDrawableWithRadiusAndColorInt(DesignFit.build(40).build1_1ScaleValue(46)
                            .build9_16ScaleValue(46).build2_1ScaleValue(64).build10_3ScaleValue(60)
                            .build3_1ScaleValue(78).getFitValue(),
                    ViewHelper.getColor(mRoot.getContext(), R.color.sdk_template_black_80));
            mRoot.setBackground(bg);
            mRoot.setLayoutParams(layoutParams);

            final float timeTextSize = DesignFit.build(32).build1_1ScaleValue(37).build9_16ScaleValue(37)
                    .build2_1ScaleValue(51).build3_1ScaleValue(62).build10_3ScaleValue(47).getFitValue();
            mTimer.setTextSize(timeTextSize);
            mTvAllTime.setTextSize(timeTextSize);
        }
    }
}
