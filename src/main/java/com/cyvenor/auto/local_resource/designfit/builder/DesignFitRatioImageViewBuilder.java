/*
 * Collects a corner radius and a width/height pair for each screen design scale of a
 * RatioImageView, then applies the entries for the session's current scale when fit runs. Chained
 * build calls fill both tables by enum ordinal. fit reads the scale index from the user session,
 * indexes both tables with it, and then hands off to the base builder's fit.
 */
package com.cyvenor.auto.local_resource.designfit.builder;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.views.RatioImageView;
import com.cyvenor.tvos.designfit.build.DesignFitViewBuilder;

import java.util.Arrays;

public class DesignFitRatioImageViewBuilder extends DesignFitViewBuilder<RatioImageView> {

    public final String TAG = "DesignFitRoundImageViewBuilder";
    public final int[][] roundSizeFit = new int[ScreenSize.ScreenDesignScale.values().length][1];
    /**
     * One row per scale, holding width then height. Every row starts as the negated default screen
     * width and height until a build call overrides it.
     */
    public final int[][] sizeFits = new int[ScreenSize.ScreenDesignScale.values().length][2];

    public DesignFitRatioImageViewBuilder(RatioImageView targetView) {
        super(targetView);

        // 所有比例共用同一个圆角数组
        Arrays.fill(roundSizeFit, new int[ScreenSize.ScreenDesignScale.values().length]);

        for (int i = 0; i < ScreenSize.ScreenDesignScale.values().length; i++) {
            sizeFits[i][0] = -ScreenSize.defaultWidth;
            sizeFits[i][1] = -ScreenSize.defaultHeight;
        }
    }

    public DesignFitRatioImageViewBuilder buildDefaultScaleRoundSize(int width) {
        roundSizeFit[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = width;
        return this;
    }

    public DesignFitRatioImageViewBuilder buildDefaultScaleRatioSize(int width, int height) {
        sizeFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = width;
        sizeFits[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][1] = height;
        return this;
    }

    public DesignFitRatioImageViewBuilder build1760x670ScaleRoundSize(int width) {
        roundSizeFit[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = width;
        return this;
    }

    public DesignFitRatioImageViewBuilder build1760x670ScaleRatioSize(int width, int height) {
        sizeFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = width;
        sizeFits[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][1] = height;
        return this;
    }

    @Override
    public void fit() {
        if (targetView != null) {
            // The session scale index must be below ScreenDesignScale.values().length, or the
            // array access throws. A null target skips both setters, but super.fit still runs.
            targetView.setRoundSize(roundSizeFit[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0]);
            targetView.setRatio(sizeFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0], sizeFits[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][1]);
        }
        super.fit();
    }
}
