/*
 * Builds the loading screen by inflating a layout that holds a tip text, a speed text with its
 * SpeedViewController, an optional back button and a spinner. The spinner is recoloured, and on
 * some devices the layout background is made transparent. Visibility drives the speed display:
 * showing the view refreshes the speed, and hiding it or detaching it resets the controller and
 * restores the default tip. updateTitle replaces the tip and refreshes the speed while the view is
 * visible.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.app.util.RectUtils;
import app.util3.StringUtils2;
import app.display.PxScaleCalculator;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.ui.SpeedViewController;
import com.cyvenor.tv.sdk.playerframework.util.PlayerViewHelper;
import com.cyvenor.tv.sdk.playerframework.util.VodDevicesFilterUtils;
import com.cyvenor.tvos.baseview.selfscale.BaseSelfScaleView;

public class PlayLoadingView extends BaseSelfScaleView {
    public TextView mSpeedView;
    public SpeedViewController mSpeedViewController;
    public ViewGroup mLoadingLayout;
    public TextView mLoadingTip;
    public View mBackBtn;

    public PlayLoadingView(Context context) {
        this(context,new float[]{PxScaleCalculator.getInstance().widthScale,
                PxScaleCalculator.getInstance().heightScale});
    }

    public PlayLoadingView(Context context, float[] size) {
        this(context, size,R.layout.sdkplayer_loading_layout);
    }

    /**
     * init must run before initViewSize because it looks up mLoadingLayout, which initViewSize
     * then sizes.
     */
    public PlayLoadingView(Context context,float[] size ,int layoutId) {
        super(context);
        init(layoutId);
        initViewSize(mLoadingLayout,size);
    }

    private void init(int layoutId) {

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mLoadingLayout = (ViewGroup) findViewById(R.id.sdkplayer_loading_layout);
        mLoadingTip = (TextView) findViewById(R.id.sdkplayer_loading_loading_tv);
        mSpeedView = findViewById(R.id.sdkplayer_loading_speed_tv);
        mSpeedViewController = new SpeedViewController(mSpeedView);

        // The back container is optional, so every later use checks it for null.
        mBackBtn = findViewById(R.id.sdkplayer_loading_back_container);
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click sends a BACK key down and up through an input connection on this
                    // view, so it is handled as a remote BACK press would be.
                    BaseInputConnection inputConnection = new BaseInputConnection(PlayLoadingView.this, true);
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            });
        }

        // 替换颜色
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.sdkplayer_loading_progress);
        if (null != progressBar) {
            Drawable drawable = progressBar.getIndeterminateDrawable();
            // Returning here also skips the transparent-background step below, so it runs only
            // when the spinner step completes or there is no spinner.
            if (null == drawable) {
                return;
            }
            RectUtils.tintDrawable(drawable, getContext());
            progressBar.setIndeterminateDrawable(drawable);
        }

        // When the device check asks for it, the layout gets a fully transparent background.
        if (VodDevicesFilterUtils
                .isNeedSetTransparentViewBGOnSurfaceView()) {
            mLoadingLayout.setBackgroundColor(0x0);
        }
    }

    /**
     * The back view is set up again through PlayerViewHelper each time it is shown.
     */
    public void setBackBtnVisible(boolean visible) {
        if (mBackBtn != null) {
            if (visible) {
                PlayerViewHelper.initBackView(mBackBtn);
                mBackBtn.setVisibility(View.VISIBLE);
            } else {
                mBackBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The speed is refreshed only while the view is visible.
     */
    private void updateSpeed() {
        if (View.VISIBLE == getVisibility()) {
            if (null != mSpeedViewController) {
                mSpeedViewController.updateSpeed();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * The tip goes back to the default loading string, undoing any title set by updateTitle.
     */
    public void reset() {
        if (mSpeedViewController != null) {
            mSpeedViewController.reset();
        }
        if (mLoadingTip != null) {
            mLoadingTip.setText(R.string.sdkplayer_loading_str);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first so that updateSpeed's own visibility check already sees the new value.
        super.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            updateSpeed();
        } else {
            // Both INVISIBLE and GONE reset the speed and the tip.
            reset();
        }
    }

    public void updateTitle(String title) {
        // An empty title is ignored completely, and in that case the speed is not refreshed
        // either.
        if (!StringUtils2.isEmpty(title)) {
            if (mLoadingTip != null) {
                mLoadingTip.setText(title);
            }
            updateSpeed();
        }
    }
}
