/*
 * Static helpers that start property animations on a View through ViewCompat.animate: a quick
 * click pulse, a fade-in, a fade-out that can hide the view when it ends, and a scale-up or
 * scale-back. The short overloads fill in DEFAULT_DURATION and TIMES_SCALE and pass everything to
 * the full startScaleAnim, startAlphaInAnim and startAlphaOutAnim. The three shared interpolators
 * shape each curve. Every call sets or clears both the listener and the interpolator, because the
 * animator obtained for a view is reused from one call to the next.
 */
package com.cyvenor.auto.vod.utils;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 动画助手
 */
public class AnimHelper {

    public static final float TIMES_NORMAL = 1.0f;
    public static final float TIMES_SCALE = 1.1f;
    /**
     * Divisor for the scale-back duration, so 600 ms becomes 200 ms by integer division.
     */
    public static final int TIMES_RESTORE_REDUCE = 3;

    public static final int DEFAULT_DURATION = 600;
    public static final int SHORT_DURATION = 100;

    /**
     * Rises and falls as sin(pi*v)/5: 0 at the start, 0.2 at the middle and 0 again at the end, so
     * the view moves a fifth of the way toward its target and then returns to where it began.
     */
    public static Interpolator sClickInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            return (float) (Math.sin((float) (Math.PI * v)) / 5);
        }
    };

    /**
     * Overshoot curve t'^2*((tension+1)*t' + tension)+1 with t' = t-1, which is 0 at t=0 and 1 at
     * t=1 but goes above 1 in between; for t up to 0.625 the input is first multiplied by
     * fastCount. Example t=0.5: 0.4, t'=-0.6, 0.36*0.8+1 = 1.288, so a 1.0 to 1.1 scale reaches
     * about 1.129 halfway through.
     */
    public static Interpolator sInterpolator = new Interpolator() {
        public float tension = 3.5f;
        public float fastCount = 0.8f;
        @Override
        public float getInterpolation(float t) {
            t = (fastCount * t <= 0.5f) ? fastCount * t : t;
            t -= 1.0f;
            return ( t*t*((tension + 1.0f)*t + tension) + 1.0f );
        }
    };

    /**
     * Ease-in-out from 0 to 1 with no overshoot: p=0 gives cos(pi)/2+0.5 = 0, p=0.5 gives 0.5 and
     * p=1 gives 1.
     */
    public static Interpolator sRestoreInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float p) {
            return (float) (Math.cos( Math.PI * (p + 1) ) / 2) + 0.5f;
        }
    };

    /**
     * Pulses from the current scale. The target is 1.2 times the present value, but
     * sClickInterpolator only reaches 0.2 of that step, so a scale of 1.0 peaks at 1.04 and ends
     * back at 1.0. The view is not null-checked here.
     */
    public static void startClickAnim(View view) {
        ViewCompat.animate(view)
                .scaleX(view.getScaleX() * 1.2f)
                .scaleY(view.getScaleY() * 1.2f)
                .setDuration(SHORT_DURATION)
                .setListener(null)
                .setInterpolator(sClickInterpolator)
                .start();
    }

    public static void startScaleAnim(View view, boolean isScale) {
        startScaleAnim(view, isScale, DEFAULT_DURATION);
    }

    public static void startAlphaInAnim(View view) {
        startAlphaInAnim(view, DEFAULT_DURATION);
    }

    public static void startAlphaOutAnim(View view) {
        startAlphaOutAnim(view, false, DEFAULT_DURATION);
    }

    public static void startAlphaOutAnim(View view, boolean isGone) {
        startAlphaOutAnim(view, isGone, DEFAULT_DURATION);
    }

    public static void startScaleAnim(View view, boolean isScale,
                                int duration) {
        startScaleAnim(view, isScale, duration, TIMES_SCALE);
    }

    /**
     * 播放渐入动画
     * @param view
     * @param duration
     */
    public static void startAlphaInAnim(View view, int duration) {
        if(view == null)
            return;

        // Alpha is forced to 0 first so the fade always starts fully transparent, even if the view
        // was already visible.
        view.setAlpha(0f);

        ViewCompat.animate(view)
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
                .setInterpolator(null)
                .start();
    }

    /**
     * 播放渐隐动画
     * @param view
     * @param isGone
     * @param duration
     */
    public static void startAlphaOutAnim(View view, boolean isGone, int duration) {
        if(view == null)
            return;

        // The fade starts from fully opaque whatever the current alpha is.
        view.setAlpha(1f);

        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(view)
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(null);

        if(isGone) {
            // The view is hidden only when the fade ends normally; a cancelled fade leaves its
            // visibility untouched at whatever alpha it reached.
            viewPropertyAnimatorCompat.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });

        }else {
            // Clears any GONE listener left on the shared animator by an earlier call, so this
            // fade does not hide the view.
            viewPropertyAnimatorCompat.setListener(null);
        }

        viewPropertyAnimatorCompat.start();
    }

    /**
     * 播放缩放动画
     * @param view
     * @param isScale
     * @param duration
     * @param times
     */
    public static void startScaleAnim(View view, boolean isScale,
                                int duration, float times) {
        if(view == null)
            return;

        if(isScale) {
            ViewCompat.animate(view)
                    .scaleX(times)
                    .scaleY(times)
                    .setDuration(duration)
                    .setListener(null)
                    .setInterpolator(sInterpolator)
                    .start();
        }else {
            // Returns to scale 1.0 in a third of the duration with the restore curve; times is
            // ignored on this branch.
            ViewCompat.animate(view)
                    .scaleX(TIMES_NORMAL)
                    .scaleY(TIMES_NORMAL)
                    .setDuration(duration / TIMES_RESTORE_REDUCE)
                    .setListener(null)
                    .setInterpolator(sRestoreInterpolator)
                    .start();
        }
    }
}
