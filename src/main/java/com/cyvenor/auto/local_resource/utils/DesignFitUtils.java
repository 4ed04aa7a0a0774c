/*
 * Reads the current screen design scale index from the user session and reports whether it equals
 * a given ScreenDesignScale. Each check reads the session again, so results follow scale changes
 * without caching.
 */
package com.cyvenor.auto.local_resource.utils;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;
import app.util3.ScreenSize;

public class DesignFitUtils {
    public static int getScaleFit() {
        // Throws ClassCastException if the session object is not an AppInfoFetcher.
        return ((AppInfoFetcher) ConfigManager.getInstance().userSession).getScaleFit();
    }

    public static boolean isDefault_1920x880() {
        // Compares against the enum ordinal, so the session index must follow ScreenDesignScale
        // declaration order.
        return getScaleFit() == ScreenSize.ScreenDesignScale.Default_1920x880.ordinal();
    }

    public static boolean isScale_1760x670() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_1760x670.ordinal();
    }

    public static boolean isScale_10_3() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_10_3.ordinal();
    }

    public static boolean isScale_1_1() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_1_1.ordinal();
    }

    public static boolean isScale_2_1() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_2_1.ordinal();
    }

    public static boolean isScale_3_1() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_3_1.ordinal();
    }

    public static boolean isScale_9_16() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_9_16.ordinal();
    }

    public static boolean isScale_16_9() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_16_9.ordinal();
    }

    public static boolean isScale_12_5() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_12_5.ordinal();
    }

    public static boolean isScale_8_3() {
        return getScaleFit() == ScreenSize.ScreenDesignScale.Scale_8_3.ordinal();
    }
}
