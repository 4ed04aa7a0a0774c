/*
 * Builds a draggable floating mini-player card that shows a poster, a title, a state icon and a
 * loading spinner for a FloatDriveBean, and turns taps and media keys into FloatEventType events.
 * Each constructor runs initView, which inflates the layout, styles it, sizes it by the current
 * scale factors and wires the touch listeners. A drag on the card or any child moves the card. A
 * single tap on the state, title or close view comes back through onSubViewClick, which maps the
 * view id to an event. Events reach a listener held only through a WeakReference, so they are
 * dropped before setEventListener is called or once the listener is collected.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.util3.Logger;
import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.local_resource.views.ShadowDrawable;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.baseview.selfscale.BaseSelfScaleView;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;

public class FloatDriveView extends BaseSelfScaleView {
    public static final String TAG = "FloatDriveView";

    public FrameLayout mVideoParent;
    public RoundImageView mPosterView;
    public ImageView mStateView;
    public TextView mTitleView;
    public ImageView mExitView;
    public LoadingView mLoadingView;

    /**
     * Null until setEventListener runs; onEvent checks both the reference and its target before
     * calling.
     */
    public WeakReference<EventListener> mListenerRef;

    public FloatDriveView(Context context) {
        super(context);
        initView(context);
    }

    public FloatDriveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatDriveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout resource and the corner and shadow sizes below come from DesignFit chains, each
     * with a default value and separate values for the 3:1 and 10:3 screen variants.
     */
    private void initView(Context context) {
        View topLayout = inflate(context, DesignFit.buildLayout(
                R.layout.vodplayer_dynamic_float).build3_1ScaleResLayout(
                R.layout.vodplayer_dynamic_float_3x1).build10_3ScaleResLayout(
                R.layout.vodplayer_dynamic_float_10x3).getFitResLayout(), null);
        mVideoParent = (FrameLayout) topLayout.findViewById(R.id.voplayer_dynamic_float_video_parent);
        mPosterView = (RoundImageView) topLayout.findViewById(R.id.vodplayer_dynamic_float_video_poster);
        mStateView = (ImageView) topLayout.findViewById(R.id.vodplayer_float_state_btn);
        mTitleView = (TextView) topLayout.findViewById(R.id.vodplayer_float_title_btn);
        mExitView = (ImageView) topLayout.findViewById(R.id.vodplayer_dynamic_float_close_btn);
        mLoadingView = (LoadingView) topLayout.findViewById(R.id.vodplayer_dynamic_float_loading);
        mLoadingView.setLoadingTextVisible(View.GONE);

        int posterRadius = DesignFit.build(14).build10_3ScaleValue(19).build3_1ScaleValue(25).getFitValue();
        int closeRadius = DesignFit.build(8).build10_3ScaleValue(10).build3_1ScaleValue(12).getFitValue();
        int shadowRadius = DesignFit.build(20).build10_3ScaleValue(20).build3_1ScaleValue(30).getFitValue();
        int offsetY = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_10px);
        mPosterView.setRoundSize(posterRadius);
        mExitView.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(closeRadius,
                ViewHelper.getColor(context, R.color.vodplayer_dynamic_float_close_background_color)));
        // The overlay's corner is the poster radius minus one, clamped at zero. For example, a
        // poster radius of 14 gives 13, and 0 stays 0 rather than going to -1.
        mStateView.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(Math.max(0,mPosterView.getRoundSize() - 1),
                ViewHelper.getColor(context, R.color.res_public_black_alpha_60)));
        addView(topLayout);
        // Paints the card background with the poster's corner radius and a shadow of shadowRadius,
        // with no x offset and shifted down by offsetY.
        ShadowDrawable.setShadowDrawable(topLayout,
                ViewHelper.getColor(context, R.color.vodplayer_dynamic_float_background_color), posterRadius,
                ViewHelper.getColor(context, R.color.res_public_black_alpha_80), shadowRadius, 0, offsetY);
        // This must follow addView, because findViewById on this view only searches children that
        // are already attached.
        initViewSize((ViewGroup) findViewById(R.id.vodplayer_dynamic_float_layout),
                new float[]{PxScaleCalculator.getInstance().widthScale, PxScaleCalculator.getInstance().heightScale});

        // Focusable in touch mode so the requestFocus in onAttachedToWindow can succeed and key
        // events reach dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);

        setSubViewOnTouchListener();
    }

    /**
     * The card's own listener gets this view as both the moved and the touched view. Each child
     * listener also gets this card as the moved view, so dragging a child moves the whole card,
     * while its taps report that child.
     */
    public void setSubViewOnTouchListener() {
        setOnTouchListener(new FloatingWindowTouchListener(this, this));
        mStateView.setOnTouchListener(new FloatingSubViewTouchListener(this, mStateView));
        mTitleView.setOnTouchListener(new FloatingSubViewTouchListener(this, mTitleView));
        mExitView.setOnTouchListener(new FloatingSubViewTouchListener(this, mExitView));
    }

    /**
     * Arguments are passed through unchanged; only the media-key event carries one, the KeyEvent.
     */
    private void onEvent(FloatEventType type, Object... args) {
        if (mListenerRef != null && mListenerRef.get() != null) {
            mListenerRef.get().onEvent(type, args);
        }
    }

    public void setEventListener(EventListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public ViewGroup getVideoParent() {
        return mVideoParent;
    }

    /**
     * Null data is ignored. The poster loads with a placeholder drawable, then the title and state
     * views are updated from the same bean.
     */
    public void updateData(FloatDriveBean data) {
        if (data == null) {
            return;
        }
        String posterUrl = data.getVideoImage();
        ImageLoader.getInstance().loadWithPlaceholder(getContext(), posterUrl, mPosterView, R.drawable.res_public_drawable_img_alt4);
        mTitleView.setText(data.getVideoName());
        updateState(data.getPlayState());
    }

    /**
     * Loading shows only the spinner. Playing shows the pause icon and paused shows the play icon,
     * matching the action that a tap on the state view requests. Buffering shows the spinner over
     * the poster and title.
     */
    public void updateState(int state) {
        // Computed on every call, even for states that draw no icon.
        int playStateIconSize = DesignFit.build(50).build16_9ScaleValue(50).build1760x670ScaleValue(50)
                .build2_1ScaleValue(50).build8_3ScaleValue(50).build3_1ScaleValue(78)
                .build10_3ScaleValue(59).getFitHorScaleValue();
        Logger.verbose(TAG, "updateState state:" + state + " size:" + playStateIconSize);
        switch (state) {
            case FloatDriveBean.PLAY_STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mStateView.setVisibility(View.INVISIBLE);
                mTitleView.setVisibility(View.INVISIBLE);
                mPosterView.setVisibility(View.INVISIBLE);
                break;
            case FloatDriveBean.PLAY_STATE_PLAYING: {
                mLoadingView.setVisibility(View.GONE);
                Drawable icon = ViewHelper.getDrawable(getContext(), R.drawable.vodplayer_dynamic_float_pause_icon);
                // The drawable is rasterised into a square bitmap with playStateIconSize pixels
                // per side.
                mStateView.setImageBitmap(ViewHelper.scaleDrawable2Bitmap(icon, playStateIconSize, playStateIconSize));
                mStateView.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.VISIBLE);
                mPosterView.setVisibility(View.VISIBLE);
            }
                break;
            case FloatDriveBean.PLAY_STATE_PAUSED: {
                mLoadingView.setVisibility(View.GONE);
                Drawable icon = ViewHelper.getDrawable(getContext(), R.drawable.vodplayer_dynamic_float_play_icon);
                mStateView.setImageBitmap(ViewHelper.scaleDrawable2Bitmap(icon, playStateIconSize, playStateIconSize));
                mStateView.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.VISIBLE);
                mPosterView.setVisibility(View.VISIBLE);
            }
                break;
            case FloatDriveBean.PLAY_STATE_BUFFERING:
                mLoadingView.setVisibility(View.VISIBLE);
                mStateView.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.VISIBLE);
                mPosterView.setVisibility(View.VISIBLE);
                // This overrides the VISIBLE set a few lines earlier, so while buffering the state
                // icon ends up hidden.
                mStateView.setVisibility(View.INVISIBLE);
                break;
            default:
                Logger.error(TAG, "updateState err state");
                break;
        }
    }

    /**
     * Views are matched by id. A null view, or a tap on any view other than the three buttons,
     * emits nothing.
     */
    public void onSubViewClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.vodplayer_float_state_btn) {
            onEvent(FloatEventType.EVENT_TYPE_STATE_CHANGED);
        } else if (id == R.id.vodplayer_float_title_btn) {
            onEvent(FloatEventType.EVENT_TYPE_BACK_TO_DRIVE_SCREEN);
        } else if (id == R.id.vodplayer_dynamic_float_close_btn) {
            onEvent(FloatEventType.EVENT_TYPE_EXIT_VOD_PAGE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // A failed request is only logged. Without focus the view receives no key events, so media
        // keys will not reach the listener.
        if (!requestFocus()) {
            Logger.debug(TAG, "onAttachedToWindow requestFocus fail");
        }
        super.onAttachedToWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Media keys are consumed and forwarded with their KeyEvent. Every other key returns false
        // without calling super, so neither this view nor its children handle it.
        if (PlayerUtils.isMediaKeyCode(event.getKeyCode())) {
            onEvent(FloatEventType.EVENT_TYPE_MEDIA_KEY, event);
            return true;
        }
        return false;
    }

    /**
     * Reapplies the sizes after the scale factors change. The value named playIconSize becomes the
     * poster's corner radius, and closeRadius becomes the state overlay's corner radius.
     */
    public void updateViewSize() {
        int playIconSize = DesignFit.build(14).build10_3ScaleValue(19).build3_1ScaleValue(25).getFitHorScaleValue();
        int closeRadius = DesignFit.build(12).build10_3ScaleValue(16).build3_1ScaleValue(22).getFitHorScaleValue();
        super.updateViewSize(new float[]{PxScaleCalculator.getInstance().widthScale, PxScaleCalculator.getInstance().heightScale});
        mPosterView.setRoundSize(playIconSize);
        mStateView.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(closeRadius,
                ViewHelper.getColor(getContext(), R.color.res_public_black_alpha_60)));
    }

    /**
     * Called from onEvent, on the thread that delivered the originating touch or key event.
     */
    public interface EventListener {
        void onEvent(FloatEventType type, Object... args);
    }
}
