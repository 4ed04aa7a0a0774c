package app.core.base.common.util;

import android.app.Activity;

import lib.media.tv.core.util.RefHolder;

/**
 * Closes what the app has open before it exits: every activity that is still alive.
 */
public final class AppCleaner {

    private AppCleaner() {
    }

    public static void clearAll() {
        for (Activity activity : RefHolder.activities()) {
            // Skips activities already finishing, so finish is requested only once for each.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
