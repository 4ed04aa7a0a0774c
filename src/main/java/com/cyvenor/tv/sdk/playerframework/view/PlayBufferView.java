/*
 * Inflates a buffering layout into the view and connects its speed text to a SpeedViewController,
 * which shows the speed once right away. It recolours the spinner's indeterminate drawable and
 * sizes the layout from the given scale pair. The controller is reset whenever the view leaves the
 * window.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.app.util.RectUtils;
import app.display.PxScaleCalculator;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.ui.SpeedViewController;
import com.cyvenor.tvos.baseview.selfscale.BaseSelfScaleView;

public class PlayBufferView extends BaseSelfScaleView {
    public TextView mSpeedView;
    public SpeedViewController mSpeedViewController;
    public ViewGroup mBufferLayout;

    public PlayBufferView(Context context) {
        this(context, new float[]{PxScaleCalculator.getInstance().widthScale,
                PxScaleCalculator.getInstance().heightScale});
    }

    public PlayBufferView(Context context,float[] size) {
        this(context, size, R.layout.sdkplayer_buffer_layout);
    }

    /**
     * The shorter constructors fill in the PxScaleCalculator width and height scales and the
     * default layout, so a custom layout must use the same view ids.
     */
    public PlayBufferView(Context context,float[] size,int bufferLayoutId) {
        super(context);
        init(bufferLayoutId);
        // Must run after init because it sizes mBufferLayout, which init looks up.
        initViewSize(mBufferLayout, size);
    }

    private void init(int bufferLayoutId) {

        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(bufferLayoutId, this, true);
        mBufferLayout = findViewById(R.id.sdkplayer_buffer_layout);
        mSpeedView = findViewById(R.id.sdkplayer_buffer_speed_tv);
        mSpeedViewController = new SpeedViewController(mSpeedView);
        // The speed is shown once at construction, not only after a later update.
        mSpeedViewController.updateSpeed();
        // 替换颜色
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.sdkplayer_buffer_progress);
        // A layout without this ProgressBar, or with no indeterminate drawable, keeps its spinner
        // unchanged.
        if (null != progressBar) {
            Drawable drawable = progressBar.getIndeterminateDrawable();
            if (null == drawable) {
                return;
            }
            RectUtils.tintDrawable(drawable, getContext());
            // The tinted drawable is set back so the ProgressBar uses the changed drawable.
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * The call is skipped when the controller is null.
     */
    public void reset() {
        if (mSpeedViewController != null) {
            mSpeedViewController.reset();
        }
    }
}
