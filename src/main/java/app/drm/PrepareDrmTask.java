/*
 * When run, builds the play URL through DrmManager with HLS and retries allowed, and posts the
 * result, which is null on failure, to UiHandler.MainThreadHandler through DrmPathNotifier.
 */
package app.drm;

import app.player.api.PlayerListener;
import app.util3.UiHandler;

public class PrepareDrmTask implements Runnable {

    public final String token;
    public final String cid;
    public final String path;
    public final PlayerListener listener;

    public PrepareDrmTask(LocalDrmBackend localDrmBackend, String token, String cid, String path, PlayerListener playerListener) {
        this.token = token;
        this.cid = cid;
        this.path = path;
        listener = playerListener;
    }

    @Override
    public void run() {
        String drmPath = DrmManager.getInstance().makeDrmUrl(token, cid, path, DrmFallback.HLS, true);
        // 使用Handler通知主线程
        Runnable notifier = new DrmPathNotifier(this, drmPath);
        // The listener is then called on the handler's thread, not this one.
        UiHandler.MainThreadHandler.post(notifier);
    }

}
