/*
 * Holds one horizontal and one vertical design distance for each ScreenDesignScale entry, filled
 * by chained setters, and reads back the pair for the screen design chosen at runtime. The row is
 * chosen by the scale-fit value from the ConfigManager user session, cast to AppInfoFetcher and
 * used directly as an array index. getFit methods pass the stored value through
 * PxScaleCalculator's width or height scaling, and getOriginFit methods return it unscaled.
 * Designs that are never set stay at 0.
 */
package com.cyvenor.tvos.designfit.build;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;
import app.display.PxScaleCalculator;

public class DesignBuilder {

    public final String TAG = "DesignBuilder";

    /**
     * Rows are indexed by enum ordinal, with column 0 horizontal and column 1 vertical; sizing
     * from values() gives every enum constant its own row.
     */
    public final int[][] mDistanceFits = new int[ScreenSize.ScreenDesignScale.values().length][2];

    /**
     * Java already starts int arrays at zero; the loop makes that default explicit, so reading any
     * design that was never set yields 0.
     */
    public DesignBuilder() {
        for (int i = 0; i < ScreenSize.ScreenDesignScale.values().length; i++) {
            mDistanceFits[i][0] = 0;
            mDistanceFits[i][1] = 0;
        }
    }

    /**
     * Sets horizontal and then vertical, and returns this so calls for several designs can chain,
     * e.g. build().build16_9ScaleDistance(40, 20).buildDefaultScaleDistance(48, 24).
     */
    public DesignBuilder build10_3ScaleDistance(int horDistance, int verDistance) {
        return build10_3ScaleHorDistance(horDistance).build10_3ScaleVerDistance(verDistance);
    }

    /**
     * Overwrites the cell, so when the same design is set twice the last call wins.
     */
    public DesignBuilder build10_3ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build10_3ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_10_3.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build12_5ScaleDistance(int horDistance, int verDistance) {
        return build12_5ScaleHorDistance(horDistance).build12_5ScaleVerDistance(verDistance);
    }

    public DesignBuilder build12_5ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build12_5ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_12_5.ordinal()][1] = distance;
        return this;
    }

    /**
     * The pair setter and the single-axis setters for a design write the same row, so a later
     * build16_9ScaleHorDistance replaces only the horizontal value set here.
     */
    public DesignBuilder build16_9ScaleDistance(int horDistance, int verDistance) {
        return build16_9ScaleHorDistance(horDistance).build16_9ScaleVerDistance(verDistance);
    }

    public DesignBuilder build16_9ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build16_9ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_16_9.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build1760x670ScaleDistance(int horDistance, int verDistance) {
        return build1760x670ScaleHorDistance(horDistance).build1760x670ScaleVerDistance(verDistance);
    }

    public DesignBuilder build1760x670ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build1760x670ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][1] = distance;
        return this;
    }

    /**
     * Rows for different designs are independent; setting 1_1 does not copy values into any other
     * row.
     */
    public DesignBuilder build1_1ScaleDistance(int horDistance, int verDistance) {
        return build1_1ScaleHorDistance(horDistance).build1_1ScaleVerDistance(verDistance);
    }

    public DesignBuilder build1_1ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build1_1ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build2_1ScaleDistance(int horDistance, int verDistance) {
        return build2_1ScaleHorDistance(horDistance).build2_1ScaleVerDistance(verDistance);
    }

    public DesignBuilder build2_1ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build2_1ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_2_1.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build3_1ScaleDistance(int horDistance, int verDistance) {
        return build3_1ScaleHorDistance(horDistance).build3_1ScaleVerDistance(verDistance);
    }

    public DesignBuilder build3_1ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build3_1ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_3_1.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build8_3ScaleDistance(int horDistance, int verDistance) {
        return build8_3ScaleHorDistance(horDistance).build8_3ScaleVerDistance(verDistance);
    }

    public DesignBuilder build8_3ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build8_3ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_8_3.ordinal()][1] = distance;
        return this;
    }

    public DesignBuilder build9_16ScaleDistance(int horDistance, int verDistance) {
        return build9_16ScaleHorDistance(horDistance).build9_16ScaleVerDistance(verDistance);
    }

    public DesignBuilder build9_16ScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder build9_16ScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Scale_9_16.ordinal()][1] = distance;
        return this;
    }

    /**
     * Fills the Default_1920x880 row, which is read like any other row; it is not used as a
     * fallback for designs that were never set.
     */
    public DesignBuilder buildDefaultScaleDistance(int horDistance, int verDistance) {
        return buildDefaultScaleHorDistance(horDistance).buildDefaultScaleVerDistance(verDistance);
    }

    public DesignBuilder buildDefaultScaleHorDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = distance;
        return this;
    }

    public DesignBuilder buildDefaultScaleVerDistance(final int distance) {
        mDistanceFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][1] = distance;
        return this;
    }

    /**
     * Each element reads the session scale-fit separately, so both come from the same row only if
     * that value does not change between the two reads.
     */
    public int[] getFitDistances() {
        return new int[]{getFitHorDistance(), getFitVerDistance()};
    }

    public int getFitHorDistance() {
        // Requires the session to be an AppInfoFetcher, otherwise this throws ClassCastException,
        // and getScaleFit to lie in 0..values().length-1, otherwise it throws
        // ArrayIndexOutOfBoundsException. Example: if it returns the Scale_16_9 ordinal and 40 was
        // stored, the result is scaleWidth(40).
        return PxScaleCalculator.getInstance().scaleWidth(mDistanceFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0]);
    }

    public int getFitVerDistance() {
        // Same row lookup as the horizontal getter, but it reads column 1 and scales it by height.
        return PxScaleCalculator.getInstance().scaleHeight(mDistanceFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1]);
    }

    public int[] getOriginFitDistances() {
        return new int[]{getOriginFitHorDistance(), getOriginFitVerDistance()};
    }

    /**
     * Returns the stored design value with no pixel scaling, for callers that scale it themselves.
     */
    public int getOriginFitHorDistance() {
        return mDistanceFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0];
    }

    public int getOriginFitVerDistance() {
        return mDistanceFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1];
    }

}
