package app.tombstone;

import android.os.FileObserver;
import android.support.annotation.Nullable;

import com.cyvenor.mui.data.sdk.core.service.DataReporterService;

public class TombstoneObserver extends FileObserver {

    public final Listener listener;

    public TombstoneObserver(int event, Listener listener) {
        // Watches the system tombstone directory; the event mask passed in decides which file
        // events arrive.
        super("/data/tombstones/", event);
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        Listener local = listener;
        // The listener is cast to DataReporterService.TombstoneListener, so any other Listener
        // implementation throws ClassCastException here.
        if (local != null) {
            ((DataReporterService.TombstoneListener) local).onFileEvent(event, path);
        }
    }

    public interface Listener {
    }
}
