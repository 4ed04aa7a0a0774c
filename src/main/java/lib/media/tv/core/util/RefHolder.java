/*
 * Records each registered activity as a weak reference in one static list, guarded by the class
 * lock. An activity that is collected without unregister drops out of activities(), but its Ref
 * stays in the list until unregister is called with it.
 */
package lib.media.tv.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the activities that are alive, from onCreate to onDestroy.
 */
public final class RefHolder {

    private static final List<Ref> REFS = new ArrayList<>();

    private RefHolder() {
    }

    public static synchronized Ref register(Activity activity) {
        Ref ref = new Ref(activity);
        REFS.add(ref);
        return ref;
    }

    public static synchronized void unregister(Ref ref) {
        // Removal goes by identity of the Ref that register returned, since Ref does not override
        // equals.
        REFS.remove(ref);
    }

    /**
     * The activities still alive, oldest first.
     */
    public static synchronized List<Activity> activities() {
        List<Activity> alive = new ArrayList<>();
        for (Ref ref : REFS) {
            Activity activity = ref.get();
            if (activity != null) {
                alive.add(activity);
            }
        }
        return alive;
    }

    public static final class Ref extends WeakReference<Activity> {
        Ref(Activity activity) {
            super(activity);
        }
    }
}
