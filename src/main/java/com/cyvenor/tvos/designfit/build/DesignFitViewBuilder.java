/*
 * Collects the size, margin and padding one Android View should get for each screen design scale,
 * then applies the row for the active scale in a single call. A caller wraps a view in the builder
 * and chains setter calls. Each setter writes one or more slots of three per-scale int tables. A
 * final fit() reads the active scale index from the user session held by ConfigManager. It hands
 * the matching row of each table to DesignFitUtil, in the order size, margin, padding. Rows that
 * were never written keep the negative placeholders seeded by the constructor, and fit() clears
 * the view reference, so each builder serves one fit.
 */
package com.cyvenor.tvos.designfit.build;

import android.view.View;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.util3.ScreenSize;

import com.cyvenor.tvos.designfit.util.DesignFitUtil;

/**
 * Generic over the view type so the constructor accepts any View subclass, while every setter
 * returns this so calls can be chained. All three tables have one row per ScreenDesignScale
 * constant and are indexed by ordinal(). Adding, removing or reordering constants therefore
 * changes which row each setter and fit() touch.
 */
public class DesignFitViewBuilder<T extends View> extends DesignBuilder {

    /**
     * Holds the simple class name; it is an instance field, so each builder computes its own copy.
     */
    public final String TAG = DesignFitViewBuilder.class.getSimpleName();

    // per design scale: {width, height}
    public final int[][] sizeFits = new int[ScreenSize.ScreenDesignScale.values().length][2];

    // per design scale: {left, top, right, bottom}
    public final int[][] marginFits = new int[ScreenSize.ScreenDesignScale.values().length][4];

    /**
     * Per design scale: {left, top, right, bottom}, the same slot order as marginFits. Only the
     * four-argument padding setters fill it, because there are no single-side padding setters.
     */
    public final int[][] paddingFits = new int[ScreenSize.ScreenDesignScale.values().length][4];

    /**
     * View that fit() resizes and re-spaces. It is public and non-final, and fit() sets it to null
     * when done.
     */
    public T targetView;

    /**
     * Stores the view and seeds every row of all three tables, so a scale left unconfigured still
     * has a full row for fit() to read.
     */
    public DesignFitViewBuilder(T targetView) {
        super();
        this.targetView = targetView;


        // negative base values mark entries that were not set for a scale
        for (int i = 0; i < ScreenSize.ScreenDesignScale.values().length; i++) {
            // Horizontal slots (width, left, right) get -baseWidth and vertical slots (height,
            // top, bottom) get -baseHeight, so an unset slot's placeholder depends on its axis.
            sizeFits[i][0] = 0 - ScreenSize.baseWidth;
            sizeFits[i][1] = 0 - ScreenSize.baseHeight;

            // Margins follow the same axis rule: slots 0 and 2 are horizontal and take -baseWidth,
            // slots 1 and 3 are vertical and take -baseHeight.
            marginFits[i][0] = 0 - ScreenSize.baseWidth;
            marginFits[i][1] = 0 - ScreenSize.baseHeight;
            marginFits[i][2] = 0 - ScreenSize.baseWidth;
            marginFits[i][3] = 0 - ScreenSize.baseHeight;


            // Padding repeats the margin pattern, so both tables are read with the same left, top,
            // right, bottom order in fit().
            paddingFits[i][0] = 0 - ScreenSize.baseWidth;
            paddingFits[i][1] = 0 - ScreenSize.baseHeight;
            paddingFits[i][2] = 0 - ScreenSize.baseWidth;
            paddingFits[i][3] = 0 - ScreenSize.baseHeight;

        }
    }

    /**
     * Writes the width slot of the Scale_1_1 row exactly as given, with no scaling here; a later
     * call for the same slot replaces the earlier value.
     */
    public DesignFitViewBuilder build1_1ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build1_1ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Width is written before height, and both calls return this, so the combined call leaves the
     * same state as the two separate calls.
     */
    public DesignFitViewBuilder build1_1ScaleSize(int realWidth, int realHeight) {
        return build1_1ScaleWidth(realWidth).build1_1ScaleHeight(realHeight);
    }

    /**
     * Each single-side margin setter touches only its own slot, so the other three sides of this
     * row keep their earlier value or the constructor placeholder.
     */
    public DesignFitViewBuilder build1_1ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build1_1ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build1_1ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build1_1ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Runs the four single-side setters in left, top, right, bottom order; e.g.
     * build1_1ScaleMargin(10, 20, 30, 40) leaves marginFits[Scale_1_1.ordinal()] as {10, 20, 30,
     * 40}.
     */
    public DesignFitViewBuilder build1_1ScaleMargin(int left, int top, int right, int bottom) {
        return build1_1ScaleMarginLeft(left).build1_1ScaleMarginTop(top).build1_1ScaleMarginRight(right).build1_1ScaleMarginBottom(bottom);
    }


    /**
     * Padding is set only as a full four-value row; to change one side, the other three must be
     * passed again or they are overwritten.
     */
    public DesignFitViewBuilder build1_1ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Same pattern as the Scale_1_1 setters, but writing into the Scale_8_3 row.
     */
    public DesignFitViewBuilder build8_3ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build8_3ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * E.g. build8_3ScaleSize(400, 300) makes sizeFits[Scale_8_3.ordinal()] {400, 300}, and fit()
     * passes 400 and 300 to DesignFitUtil only when the session reports that same ordinal.
     */
    public DesignFitViewBuilder build8_3ScaleSize(int realWidth, int realHeight) {
        return build8_3ScaleWidth(realWidth).build8_3ScaleHeight(realHeight);
    }

    /**
     * Setting only this side, e.g. build8_3ScaleMarginLeft(16), leaves the row as {16,
     * -baseHeight, -baseWidth, -baseHeight} until the other sides are set.
     */
    public DesignFitViewBuilder build8_3ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build8_3ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build8_3ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build8_3ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Chains the four Scale_8_3 side setters, so the whole margin row is replaced in one call.
     */
    public DesignFitViewBuilder build8_3ScaleMargin(int left, int top, int right, int bottom) {
        return build8_3ScaleMarginLeft(left).build8_3ScaleMarginTop(top).build8_3ScaleMarginRight(right).build8_3ScaleMarginBottom(bottom);
    }


    /**
     * Overwrites all four Scale_8_3 padding slots at once.
     */
    public DesignFitViewBuilder build8_3ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Writes the width slot of the Scale_10_3 row; the height slot is untouched.
     */
    public DesignFitViewBuilder build10_3ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build10_3ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets both Scale_10_3 size slots, width first, through the single-axis setters.
     */
    public DesignFitViewBuilder build10_3ScaleSize(int realWidth, int realHeight) {
        return build10_3ScaleWidth(realWidth).build10_3ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build10_3ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build10_3ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build10_3ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build10_3ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Replaces the full Scale_10_3 margin row via the four side setters, in left, top, right,
     * bottom order.
     */
    public DesignFitViewBuilder build10_3ScaleMargin(int left, int top, int right, int bottom) {
        return build10_3ScaleMarginLeft(left).build10_3ScaleMarginTop(top).build10_3ScaleMarginRight(right).build10_3ScaleMarginBottom(bottom);
    }


    /**
     * Writes all four Scale_10_3 padding slots directly, in table order.
     */
    public DesignFitViewBuilder build10_3ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][3] = bottom;

        return this;
    }


    /**
     * Scale_16_9 row, same slot layout as every other size row: index 0 width, index 1 height.
     */
    public DesignFitViewBuilder build16_9ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build16_9ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Combined Scale_16_9 size setter; equivalent to calling the width and height setters in
     * sequence.
     */
    public DesignFitViewBuilder build16_9ScaleSize(int realWidth, int realHeight) {
        return build16_9ScaleWidth(realWidth).build16_9ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build16_9ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build16_9ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build16_9ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build16_9ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Four-side Scale_16_9 margin setter built from the side setters, so any later single-side
     * call can still change one slot.
     */
    public DesignFitViewBuilder build16_9ScaleMargin(int left, int top, int right, int bottom) {
        return build16_9ScaleMarginLeft(left).build16_9ScaleMarginTop(top).build16_9ScaleMarginRight(right).build16_9ScaleMarginBottom(bottom);
    }


    /**
     * Replaces the whole Scale_16_9 padding row.
     */
    public DesignFitViewBuilder build16_9ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Scale_12_5 width slot; set values are stored as given, and negative inputs are not rejected.
     */
    public DesignFitViewBuilder build12_5ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build12_5ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets width then height for Scale_12_5.
     */
    public DesignFitViewBuilder build12_5ScaleSize(int realWidth, int realHeight) {
        return build12_5ScaleWidth(realWidth).build12_5ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build12_5ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build12_5ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build12_5ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build12_5ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Sets the full Scale_12_5 margin row in left, top, right, bottom order.
     */
    public DesignFitViewBuilder build12_5ScaleMargin(int left, int top, int right, int bottom) {
        return build12_5ScaleMarginLeft(left).build12_5ScaleMarginTop(top).build12_5ScaleMarginRight(right).build12_5ScaleMarginBottom(bottom);
    }

    /**
     * Writes the Scale_12_5 padding row in one step.
     */
    public DesignFitViewBuilder build12_5ScalePadding(int left, int top, int right, int bottom) {

        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Default_1920x880 is an ordinary row like the others. Nothing in this class falls back to it
     * when the active scale's row is unset.
     */
    public DesignFitViewBuilder buildDefaultScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder buildDefaultScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets both Default_1920x880 size slots through the single-axis setters.
     */
    public DesignFitViewBuilder buildDefaultScaleSize(int realWidth, int realHeight) {
        return buildDefaultScaleWidth(realWidth).buildDefaultScaleHeight(realHeight);
    }

    public DesignFitViewBuilder buildDefaultScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder buildDefaultScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder buildDefaultScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder buildDefaultScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Replaces the full Default_1920x880 margin row.
     */
    public DesignFitViewBuilder buildDefaultScaleMargin(int left, int top, int right, int bottom) {
        return buildDefaultScaleMarginLeft(left).buildDefaultScaleMarginTop(top).buildDefaultScaleMarginRight(right).buildDefaultScaleMarginBottom(bottom);
    }

    /**
     * Overwrites all four Default_1920x880 padding slots.
     */
    public DesignFitViewBuilder buildDefaultScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Scale_9_16 width slot, written into the row chosen by that constant's ordinal.
     */
    public DesignFitViewBuilder build9_16ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build9_16ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets the Scale_9_16 width and height in that order.
     */
    public DesignFitViewBuilder build9_16ScaleSize(int realWidth, int realHeight) {
        return build9_16ScaleWidth(realWidth).build9_16ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build9_16ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build9_16ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build9_16ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build9_16ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Sets all four Scale_9_16 margins via the side setters.
     */
    public DesignFitViewBuilder build9_16ScaleMargin(int left, int top, int right, int bottom) {
        return build9_16ScaleMarginLeft(left).build9_16ScaleMarginTop(top).build9_16ScaleMarginRight(right).build9_16ScaleMarginBottom(bottom);
    }

    /**
     * Replaces the Scale_9_16 padding row.
     */
    public DesignFitViewBuilder build9_16ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Scale_2_1 width slot; the last write before fit() is the value used.
     */
    public DesignFitViewBuilder build2_1ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build2_1ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Combined Scale_2_1 size setter, width before height.
     */
    public DesignFitViewBuilder build2_1ScaleSize(int realWidth, int realHeight) {
        return build2_1ScaleWidth(realWidth).build2_1ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build2_1ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build2_1ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build2_1ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build2_1ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Four-side Scale_2_1 margin setter, in left, top, right, bottom order.
     */
    public DesignFitViewBuilder build2_1ScaleMargin(int left, int top, int right, int bottom) {
        return build2_1ScaleMarginLeft(left).build2_1ScaleMarginTop(top).build2_1ScaleMarginRight(right).build2_1ScaleMarginBottom(bottom);
    }

    /**
     * Writes all four Scale_2_1 padding slots.
     */
    public DesignFitViewBuilder build2_1ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Scale_3_1 width slot; the height and both other tables are untouched.
     */
    public DesignFitViewBuilder build3_1ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build3_1ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets both Scale_3_1 size slots through the single-axis setters.
     */
    public DesignFitViewBuilder build3_1ScaleSize(int realWidth, int realHeight) {
        return build3_1ScaleWidth(realWidth).build3_1ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build3_1ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build3_1ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build3_1ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build3_1ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Replaces the Scale_3_1 margin row via its side setters.
     */
    public DesignFitViewBuilder build3_1ScaleMargin(int left, int top, int right, int bottom) {
        return build3_1ScaleMarginLeft(left).build3_1ScaleMarginTop(top).build3_1ScaleMarginRight(right).build3_1ScaleMarginBottom(bottom);
    }

    /**
     * Overwrites the Scale_3_1 padding row.
     */
    public DesignFitViewBuilder build3_1ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Scale_1760x670 width slot, following the same layout as the other scale rows.
     */
    public DesignFitViewBuilder build1760x670ScaleWidth(int realWidth) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = realWidth;
        return this;
    }

    public DesignFitViewBuilder build1760x670ScaleHeight(int realHeight) {
        this.sizeFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][1] = realHeight;
        return this;
    }

    /**
     * Sets the Scale_1760x670 width then height.
     */
    public DesignFitViewBuilder build1760x670ScaleSize(int realWidth, int realHeight) {
        return build1760x670ScaleWidth(realWidth).build1760x670ScaleHeight(realHeight);
    }

    public DesignFitViewBuilder build1760x670ScaleMarginLeft(int left) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = left;
        return this;
    }

    public DesignFitViewBuilder build1760x670ScaleMarginTop(int top) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][1] = top;
        return this;
    }

    public DesignFitViewBuilder build1760x670ScaleMarginRight(int right) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][2] = right;
        return this;
    }

    public DesignFitViewBuilder build1760x670ScaleMarginBottom(int bottom) {
        this.marginFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][3] = bottom;
        return this;
    }

    /**
     * Replaces the full Scale_1760x670 margin row in left, top, right, bottom order.
     */
    public DesignFitViewBuilder build1760x670ScaleMargin(int left, int top, int right, int bottom) {
        return build1760x670ScaleMarginLeft(left).build1760x670ScaleMarginTop(top).build1760x670ScaleMarginRight(right).build1760x670ScaleMarginBottom(bottom);
    }

    /**
     * Writes all four Scale_1760x670 padding slots, the last row of setters before fit().
     */
    public DesignFitViewBuilder build1760x670ScalePadding(int left, int top, int right, int bottom) {
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = left;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][1] = top;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][2] = right;
        this.paddingFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][3] = bottom;
        return this;
    }


    /**
     * Applies the row for the active scale from all three tables to targetView. Only that row is
     * read, and rows for other scales are ignored. If no setter wrote the active row,
     * DesignFitUtil receives the constructor placeholders.
     */
    public void fit() {
        // The scale index is read from the session again for each array access. It must lie
        // between 0 and values().length - 1, or the lookup throws ArrayIndexOutOfBoundsException.
        // userSession must also be an AppInfoFetcher, or the cast throws ClassCastException.
        DesignFitUtil.fitViewRealSize(targetView, sizeFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0], sizeFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1]);
        // Margin is applied after size, with the four table slots passed in their stored left,
        // top, right, bottom order.
        DesignFitUtil.fitViewRealMargin(targetView, marginFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0], marginFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1], marginFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][2], marginFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][3]);
        // Padding is applied last, in the same slot order as margin.
        DesignFitUtil.fitViewRealPadding(targetView, paddingFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0], paddingFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1], paddingFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][2], paddingFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][3]);

        // After this, a second fit() passes null to DesignFitUtil. Setters called later still
        // change the tables, but those changes no longer reach any view.
        targetView=null;
    }
}
