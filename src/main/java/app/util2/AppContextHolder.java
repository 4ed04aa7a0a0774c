/*
 * Static holder for the app Context; context must be assigned first, because getContext throws
 * NullPointerException while it is null.
 */
package app.util2;

import android.content.Context;

/**
 * 应用上下文持有者
 */
public final class AppContextHolder {
    public static Context context;

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Global application uninitialized");
        }
        return context;
    }
}
