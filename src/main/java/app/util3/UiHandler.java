package app.util3;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler, for posting work to the UI thread. Callers know it under four names;
 * all are the same handler.
 */
public final class UiHandler {

    /**
     * Created when the class loads. All four names point to this one handler, so callbacks posted
     * under one name can be removed under another.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler mainThreadHandler = mainHandler;
    public static final Handler MainThreadHandler = mainHandler;
    public static final Handler handler = mainHandler;

    private UiHandler() {
    }
}
