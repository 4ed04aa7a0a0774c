/*
 * A SeekBar that redraws its track as a rounded gradient progress bar over a rounded solid
 * background, with the colours and radius read from XML attributes. Every constructor runs init,
 * which removes padding and thumb offset and then, on Android 6 and later, swaps the layers of the
 * existing LayerDrawable track. After inflation the view is scaled through PxScaleCalculator.
 * updateDrawablesBounds can be called to set each layer's right edge from the current progress
 * values.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import app.display.PxScaleCalculator;

import com.cyvenor.tv.sdk.playerframework.R;

/*
 * DrawableSeekBar
 * 使用自定义drawable的SeekBar
 */
@SuppressLint("AppCompatCustomView")
public class DrawableSeekBar extends SeekBar {

    /**
     * With no AttributeSet, initSeekBarDrawable returns at once, so a SeekBar built in code keeps
     * the default track drawables.
     */
    public DrawableSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public DrawableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns 0, which is a fully transparent colour, when there is no context; otherwise it uses
     * Context.getColor on API 23 and later and the older Resources.getColor below that.
     */
    @ColorInt
    private int getColor(Context context, @ColorRes int id) {
        if (null == context) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // With zero padding the track spans the full view width, which updateDrawablesBounds
        // relies on when it derives edges from getWidth.
        setPadding(0, 0, 0, 0);
        // The thumb settings apply only when a thumb is set, so a thumbless bar skips them.
        if (getThumb() != null) {
            setThumbOffset(0);// 根据实际情况确定
            // Android 5开始支持此方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setSplitTrack(false);// thumb部分不切分进度条的drawable
            }
        }
        // 仅Android 6开始支持更改progressDrawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initSeekBarDrawable(context, attrs);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initSeekBarDrawable(Context context, AttributeSet attrs) {
        // Only attributes from XML can restyle the track; without them the default layers stay in
        // place.
        if (null == attrs) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableSeekBar);
        // 圆角半径
        int radius = ta.getDimensionPixelSize(R.styleable.DrawableSeekBar_progress_radius, Math.max(getMinimumHeight(), 8) / 2);
        // The default radius is half of max(minimum height, 8), so a minimum height of 0 gives 4
        // px before the value is scaled by scaleWidth.
        radius = PxScaleCalculator.getInstance().scaleWidth(radius);
        int backgroundColor = ta.getColor(R.styleable.DrawableSeekBar_background_color,
                getColor(context, R.color.sdkplayer_seek_bar_bg));
        int progressStartColor = ta.getColor(R.styleable.DrawableSeekBar_progress_start_color,
                getColor(context, R.color.sdkplayer_seek_bar_progress_start));
        int progressEndColor = ta.getColor(R.styleable.DrawableSeekBar_progress_end_color,
                getColor(context, R.color.sdkplayer_seek_bar_progress_end));
        // All attribute values are read before recycle, because the TypedArray must not be used
        // after it.
        ta.recycle();

        // Only a LayerDrawable track is restyled, one layer at a time by id, and
        // LayerDrawable.setDrawable needs API 23.
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
            int length = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < length; i++) {
                if (layerDrawable.getId(i) == android.R.id.progress) {
                    // The gradient runs horizontally from the start colour to the end colour
                    // across the full track width.
                    GradientDrawable drawable = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{progressStartColor, progressEndColor}
                    );
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(radius);
                    // ProgressBar sets the level of the progress layer, so clipping from the left
                    // shows only the filled fraction of the gradient.
                    ClipDrawable clipDrawable = new ClipDrawable(drawable,
                            Gravity.LEFT, ClipDrawable.HORIZONTAL);

                    layerDrawable.setDrawable(i, clipDrawable);
                } else if (layerDrawable.getId(i) == android.R.id.secondaryProgress) {
                    // 第二进度条暂时不处理
                } else if (layerDrawable.getId(i) == android.R.id.background) {
                    // The background layer becomes a single-colour rounded rectangle with the same
                    // radius as the progress fill.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setColor(backgroundColor);
                    drawable.setCornerRadius(radius);
                    layerDrawable.setDrawable(i, drawable);
                }
            }
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Scaling failures are printed and swallowed so inflation still completes.
        try {
            PxScaleCalculator.getInstance().adaptView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each layer's right edge from its progress fraction; for example, width 400 with
     * progress 25 of max 100 gives a ratio of 0.25, so the progress edge is 100 minus the right
     * padding.
     */
    public void updateDrawablesBounds() {
        int width = getWidth();
        int height = getHeight();
        float progressRatio = (float) getProgress() / getMax();
        int progressRight = (int) (width * progressRatio);
        float secondaryRatio = (float) getSecondaryProgress() / getMax();
        int secondaryProgressRight = (int) (width * secondaryRatio);
        Drawable drawable = getProgressDrawable();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int length = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < length; i++) {
                // A copy of the bounds Rect is edited and set back on the same layer drawable.
                Drawable layerDrawable1 = layerDrawable.getDrawable(i);
                Rect rect = layerDrawable1.copyBounds();
                if (layerDrawable.getId(i) == android.R.id.progress) {
                    rect.right = progressRight - getPaddingRight();
                } else if (layerDrawable.getId(i) == android.R.id.secondaryProgress) {
                    rect.right = secondaryProgressRight - getPaddingRight();
                } else if (layerDrawable.getId(i) == android.R.id.background) {
                    rect.right = width - getPaddingRight();
                }
                // Every layer, including those with an unknown id whose right edge is left
                // unchanged, gets its left edge moved by the left padding.
                rect.left = -getPaddingLeft();
                layerDrawable1.setBounds(rect);
            }
        } else {
            // A track that is not layered simply fills the whole view.
            drawable.setBounds(0, 0, width, height);
        }
    }
}
