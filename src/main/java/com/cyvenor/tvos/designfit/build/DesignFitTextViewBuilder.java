/*
 * Extends the view builder with one text size and one line spacing for each ScreenDesignScale
 * entry. Both tables start with the negated ScreenSize.defaultFit in every row, and chained
 * setters overwrite single rows. fit() picks the row at the session's scale-fit index, passes both
 * values and the target view to DesignFitUtil.fitTextViewStyle, and then runs the parent's fit.
 */
package com.cyvenor.tvos.designfit.build;

import android.widget.TextView;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;

import com.cyvenor.tvos.designfit.util.DesignFitUtil;

public class DesignFitTextViewBuilder extends DesignFitViewBuilder<TextView> {

    public final String TAG = "DesignFitTextViewBuilder";

    /**
     * The second dimension is 1, so every access uses [ordinal][0]; an entry never set keeps the
     * negated defaultFit, which is then what DesignFitUtil receives.
     */
    public final int[][] textSizeFit = new int[ScreenSize.ScreenDesignScale.values().length][1];
    public final int[][] lineSpaceSizeFit = new int[ScreenSize.ScreenDesignScale.values().length][1];

    /**
     * The parent stores the view as targetView, and fit reads that field; the loop runs after
     * super so every row gets the default first.
     */
    public DesignFitTextViewBuilder(TextView targetView) {
        super(targetView);
        for (int i = 0; i < ScreenSize.ScreenDesignScale.values().length; i++) {
            textSizeFit[i][0] = -ScreenSize.defaultFit;
            lineSpaceSizeFit[i][0] = -ScreenSize.defaultFit;
        }
    }

    /**
     * Sets the text size and then the line spacing for one design and returns this, so calls for
     * several designs can chain.
     */
    public DesignFitTextViewBuilder build10_3ScaleStyle(int textSize, int lineSpaceSize) {
        return build10_3ScaleTextSize(textSize).build10_3ScaleLineSpace(lineSpaceSize);
    }

    /**
     * A single-value setter replaces only its own cell, so a later build10_3ScaleTextSize
     * overrides the size from build10_3ScaleStyle and leaves its spacing in place.
     */
    public DesignFitTextViewBuilder build10_3ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build10_3ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = lineSpaceSize;
        return this;
    }

    public DesignFitTextViewBuilder build12_5ScaleStyle(int textSize, int lineSpaceSize) {
        return build12_5ScaleTextSize(textSize).build12_5ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build12_5ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build12_5ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = lineSpaceSize;
        return this;
    }

    /**
     * Example: build16_9ScaleStyle(28, 8) stores 28 and 8 in the Scale_16_9 row; the other rows
     * keep the negated defaultFit.
     */
    public DesignFitTextViewBuilder build16_9ScaleStyle(int textSize, int lineSpaceSize) {
        return build16_9ScaleTextSize(textSize).build16_9ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build16_9ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build16_9ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = lineSpaceSize;
        return this;
    }

    public DesignFitTextViewBuilder build1760x670ScaleStyle(int textSize, int lineSpaceSize) {
        return build1760x670ScaleTextSize(textSize).build1760x670ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build1760x670ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build1760x670ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = lineSpaceSize;
        return this;
    }

    /**
     * Rows are independent; setting 1_1 leaves every other design at its constructor default.
     */
    public DesignFitTextViewBuilder build1_1ScaleStyle(int textSize, int lineSpaceSize) {
        return build1_1ScaleTextSize(textSize).build1_1ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build1_1ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build1_1ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = lineSpaceSize;
        return this;
    }

    public DesignFitTextViewBuilder build2_1ScaleStyle(int textSize, int lineSpaceSize) {
        return build2_1ScaleTextSize(textSize).build2_1ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build2_1ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build2_1ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = lineSpaceSize;
        return this;
    }

    public DesignFitTextViewBuilder build3_1ScaleStyle(int textSize, int lineSpaceSize) {
        return build3_1ScaleTextSize(textSize).build3_1ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build3_1ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build3_1ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = lineSpaceSize;
        return this;
    }

    public DesignFitTextViewBuilder build8_3ScaleStyle(int textSize, int lineSpaceSize) {
        return build8_3ScaleTextSize(textSize).build8_3ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build8_3ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build8_3ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = lineSpaceSize;
        return this;
    }

    /**
     * Writes the Scale_9_16 row, which is used only when the session scale-fit equals that
     * ordinal.
     */
    public DesignFitTextViewBuilder build9_16ScaleStyle(int textSize, int lineSpaceSize) {
        return build9_16ScaleTextSize(textSize).build9_16ScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder build9_16ScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder build9_16ScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = lineSpaceSize;
        return this;
    }

    /**
     * Fills the Default_1920x880 row, which is chosen only when the session scale-fit equals its
     * ordinal and is not copied into unset rows.
     */
    public DesignFitTextViewBuilder buildDefaultScaleStyle(int textSize, int lineSpaceSize) {
        return buildDefaultScaleTextSize(textSize).buildDefaultScaleLineSpace(lineSpaceSize);
    }

    public DesignFitTextViewBuilder buildDefaultScaleTextSize(final int textSize) {
        textSizeFit[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = textSize;
        return this;
    }

    public DesignFitTextViewBuilder buildDefaultScaleLineSpace(final int lineSpaceSize) {
        lineSpaceSizeFit[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = lineSpaceSize;
        return this;
    }

    @Override
    public void fit() {
        // Reads the session scale-fit twice, once for each table. This has the same preconditions
        // as the distance builder: the session must be an AppInfoFetcher and the index must be a
        // valid ordinal, or the call throws before any style is applied.
        DesignFitUtil.fitTextViewStyle(targetView,
                textSizeFit[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0],
                lineSpaceSizeFit[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0]);
        // Runs after the text style is applied, so any fitting done by the parent sees the new
        // text size and spacing.
        super.fit();
    }

}
