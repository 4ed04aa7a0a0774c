/*
 * Plays a press animation on a view: it shrinks to 95% scale over 80 ms, then a second set grows
 * it back to full size over another 80 ms, about 160 ms in total. The optional callback gets
 * playStart when shrinking begins and playEnd after the restore, but playEnd only fires if the
 * view is still attached to a window. Both sets are built once in the constructor and reused by
 * every start call.
 */
package com.cyvenor.auto.local_resource.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 点击效果
 */
public class ClickEffect {
    //点击时缩小动画
    public final AnimatorSet mAninmatorSet1;
    //恢复原大小动画
    public final AnimatorSet mAninmatorSet2;
    public final ClickEffectAnimator mClickEffectAnimator;
    public final View mTargetView;

    public ClickEffect(View targetView, ClickEffectAnimator clickEffectAnimator) {
        mTargetView = targetView;
        mClickEffectAnimator = clickEffectAnimator;

        mAninmatorSet1 = new AnimatorSet();
        mAninmatorSet2 = new AnimatorSet();

        // scaleX and scaleY animate together, so the view shrinks uniformly around its pivot.
        mAninmatorSet1.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", 1.f, 0.95f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 1.f, 0.95f));
        mAninmatorSet2.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", 0.95f, 1.f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 0.95f, 1.f));

        mAninmatorSet1.setDuration(80);
        mAninmatorSet2.setDuration(80);
        mAninmatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mClickEffectAnimator != null) {
                    mClickEffectAnimator.playStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the restore from this end callback is what chains the two sets one
                // after the other.
                mAninmatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAninmatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A view detached from its window during the animation does not receive playEnd.
                if (!ViewCompat.isAttachedToWindow(mTargetView)) {
                    return;
                }

                if (mClickEffectAnimator != null) {
                    mClickEffectAnimator.playEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void start() {
        if (mAninmatorSet1 != null) {
            mAninmatorSet1.start();
        }
    }

    /**
     * Subclass this to react to the effect. playStart defaults to doing nothing, while playEnd
     * must be implemented.
     */
    public static abstract class ClickEffectAnimator {
        public void playStart() {
        }

        public abstract void playEnd();
    }
}
