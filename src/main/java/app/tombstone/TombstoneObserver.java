/*
 * Watches the /data/tombstones/ directory for the event mask given to the constructor and forwards
 * each event and its path, which can be null, to the Listener; a null listener drops every event.
 */
package app.tombstone;

import android.os.FileObserver;
import android.support.annotation.Nullable;

public class TombstoneObserver extends FileObserver {

    public final Listener listener;

    public TombstoneObserver(int event, Listener listener) {
        super("/data/tombstones/", event);
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        Listener local = listener;
        if (local != null) {
            local.onEvent(event, path);
        }
    }

    public interface Listener {
        void onEvent(int event, String path);
    }
}
