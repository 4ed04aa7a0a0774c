/*
 * Hosts a RelativeLayout that rescales a given ViewGroup through its own SelfScaleCalculator.
 * initViewSize records the target group and the first scale pair and applies that pair as it is.
 * updateViewSize then turns each new absolute pair into a ratio against the pair stored by the
 * previous call, so the calculator gets only the change since that call. scaleView is the only
 * path that pushes mScale into the calculator and scales the group.
 */
package com.cyvenor.tvos.baseview.selfscale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ui.scale.SelfScaleCalculator;

/**
 * BaseSelfScaleView: UI resolution auto-scaleFit View
 */
public class BaseSelfScaleView extends RelativeLayout {

    public final SelfScaleCalculator mScaleCalculator;

    public ViewGroup viewGroup;

    /**
     * The pair actually handed to the calculator: the raw pair after initViewSize, and a ratio
     * against mBaseScale after each valid updateViewSize.
     */
    public float[] mScale;

    //Base ScaleCalculator just hold the origin ScaleCalculator data,is not the scale multiple
    public float[] mBaseScale;

    public BaseSelfScaleView(Context context) {
        super(context);
        mScaleCalculator = new SelfScaleCalculator();
    }

    public BaseSelfScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleCalculator = new SelfScaleCalculator();
    }

    public BaseSelfScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleCalculator = new SelfScaleCalculator();
    }

    public SelfScaleCalculator getScaleCalculator() {
        return mScaleCalculator;
    }

    /**
     * The scale is not checked here; if it is null or not two long, scaleView skips it and nothing
     * is applied until a valid update arrives.
     */
    public void initViewSize(ViewGroup viewGroup, float[] scale) {
        this.viewGroup = viewGroup;
        this.mScale = scale;

        //init the BaseSelfScaleView with the scale data
        this.mBaseScale = scale;

        scaleView();
    }

    public void updateViewSize(float[] scale) {
        if (!isValidData(scale)) {
            return;
        }
        //re-calculator the current view real scale
        if (isValidData(mBaseScale)) {
            float widthScale = scale[0];
            if (isValidScale(mBaseScale[0])) {
                widthScale = scale[0] / mBaseScale[0];
            }
            float heightScale = scale[1];
            if (isValidScale(mBaseScale[1])) {
                heightScale = scale[1] / mBaseScale[1];
            }
            mScale = new float[]{widthScale, heightScale};
        } else {
            mScale = scale;
        }
        //get the recent scale data
        if (!(isValidScale(scale[0]) || isValidScale(scale[1]))) {
            mBaseScale = null;
        } else {
            mBaseScale = scale;
        }
        scaleView();
    }

    private boolean isValidData(float[] scale) {
        return !(scale == null || scale.length != 2);
    }

    private boolean isValidScale(float scale) {
        return scale != 1.0f && scale > 0.0f;
    }

    /**
     * Does nothing until initViewSize has set a group; any exception from the calculator is
     * printed and not passed to the caller.
     */
    private void scaleView() {
        if (viewGroup != null && isValidData(mScale)) {
            try {
                mScaleCalculator.setScale(mScale[0], mScale[1]);
                mScaleCalculator.scaleGroup(viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
