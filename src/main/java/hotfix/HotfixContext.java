/*
 * Holds the Android context that the hotfix classes share, in a lazily created singleton.
 */
package hotfix;

import android.content.Context;

public class HotfixContext {

    public static HotfixContext instance;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized HotfixContext getInstance() {
        if (null == instance) {
            instance = new HotfixContext();
        }
        return instance;
    }

    public Context context;

}
