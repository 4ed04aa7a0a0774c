/*
 * Extends DesignFit with static factories that wrap a RoundImageView or RatioImageView in its
 * matching builder. The overload is chosen at compile time from the argument's declared type.
 */
package com.cyvenor.auto.local_resource.designfit;

import com.cyvenor.auto.local_resource.designfit.builder.DesignFitRatioImageViewBuilder;
import com.cyvenor.auto.local_resource.designfit.builder.DesignFitRoundImageViewBuilder;
import com.cyvenor.auto.local_resource.views.RatioImageView;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.tvos.designfit.DesignFit;

public class DesignFitLocal extends DesignFit {

    /**
     * Returns a new builder on each call. Nothing is cached between calls.
     */
    public static DesignFitRoundImageViewBuilder build(RoundImageView view) {
        return new DesignFitRoundImageViewBuilder(view);
    }

    public static DesignFitRatioImageViewBuilder build(RatioImageView view) {
        return new DesignFitRatioImageViewBuilder(view);
    }
}
