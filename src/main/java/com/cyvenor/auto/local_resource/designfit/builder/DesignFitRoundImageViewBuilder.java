/*
 * Stores a corner radius per screen design scale for a RoundImageView. On fit it applies the
 * radius for the session's current scale, then defers to the base builder.
 */
package com.cyvenor.auto.local_resource.designfit.builder;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.tvos.designfit.build.DesignFitViewBuilder;

import java.util.Arrays;

public class DesignFitRoundImageViewBuilder extends DesignFitViewBuilder<RoundImageView> {

    public final String TAG = "DesignFitRoundImageViewBuilder";
    public final int[][] roundSizeFit = new int[ScreenSize.ScreenDesignScale.values().length][1];

    public DesignFitRoundImageViewBuilder(RoundImageView targetView) {
        super(targetView);

        // 所有比例共用同一个圆角数组
        Arrays.fill(roundSizeFit, new int[ScreenSize.ScreenDesignScale.values().length]);
    }

    public DesignFitRoundImageViewBuilder buildDefaultScaleRoundSize(int width) {
        roundSizeFit[ScreenSize.ScreenDesignScale.Default_1920x880.ordinal()][0] = width;

        return this;
    }

    public DesignFitRoundImageViewBuilder build1_1ScaleRoundSize(int width) {
        roundSizeFit[ScreenSize.ScreenDesignScale.Scale_1_1.ordinal()][0] = width;

        return this;
    }

    public DesignFitRoundImageViewBuilder build1760x670ScaleRoundSize(int width) {
        roundSizeFit[ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal()][0] = width;

        return this;
    }

    @Override
    public void fit() {
        if (targetView != null) {
            // The index comes from the user session cast to AppInfoFetcher and must be a valid
            // ScreenDesignScale ordinal.
            targetView.setRoundSize(roundSizeFit[((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit()][0]);
        }
        super.fit();
    }
}
