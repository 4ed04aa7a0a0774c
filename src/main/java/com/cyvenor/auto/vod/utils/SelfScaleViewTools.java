/*
 * Keeps a ViewGroup scaled to given x and y factors by handing them to a SelfScaleCalculator.
 * initViewSize must run first: it attaches the group and records the starting factors. Later calls
 * to updateViewSize apply only the change relative to the last recorded factors, because the group
 * already carries the earlier scaling.
 */
package com.cyvenor.auto.vod.utils;

import android.view.ViewGroup;

import ui.scale.SelfScaleCalculator;

/**
 * 用来根据父级View实时的大小按照一定的比例放大其子View
 */

public class SelfScaleViewTools {

    public SelfScaleCalculator mScaleCalculator;
    public float[] mBaseScale;
    public float[] mScale;
    public ViewGroup viewGroup;

    public SelfScaleViewTools() {
        mScaleCalculator = new SelfScaleCalculator();
    }

    /**
     * 初始化View大小
     * @param viewGroup 需要放大的视图
     * @param scale x坐标缩放比例 y坐标缩放比例
     */
    public void initViewSize(final ViewGroup viewGroup, float[] scale) {
        this.viewGroup = viewGroup;
        this.mScale = scale;
        this.mBaseScale = scale;
        scaleView();
    }

    /**
     * 更新View
     * @param scales x坐标缩放比例 y坐标缩放比例
     */
    public void updateViewSize(float[] scales) {
        // Ignores null arrays and arrays that do not have exactly two entries.
        if (!isValidData(scales)) {
            return;
        }

        // Divides by the previous factor on each axis; for example, base {1.5, 1.5} and new {2.0,
        // 2.0} apply about {1.333, 1.333}. If the base on an axis is 1 or not above 0, the new
        // value is used as is.
        if (isValidData(mBaseScale)) {
            float diffScale0 = scales[0];
            if (isValidScale(mBaseScale[0])) {
                diffScale0 = scales[0] / mBaseScale[0];
            }
            float diffScale1 = scales[1];
            if (isValidScale(mBaseScale[1])) {
                diffScale1 = scales[1] / mBaseScale[1];
            }
            mScale = new float[] {diffScale0, diffScale1};
        }else {
            mScale = scales;
        }

        // The new factors become the base only if at least one axis is positive and not 1;
        // otherwise the next update is applied as an absolute scale.
        if (isValidScale(scales[0]) || isValidScale(scales[1])) {
            mBaseScale = scales;
        }else {
            mBaseScale = null;
        }
        scaleView();
    }

    private void scaleView() {
        if (viewGroup != null && isValidData(mScale)) {
            // Any failure from the calculator is printed and swallowed.
            try {
                mScaleCalculator.setScale(mScale[0], mScale[1]);
                mScaleCalculator.scaleGroup(viewGroup);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private boolean isValidData(float[] args) {
        return args != null && args.length == 2;
    }

    private boolean isValidScale(float arg) {
        return arg != 1 && arg > 0;
    }
}
