/*
 * Posted by PrepareDrmTask, it passes the built URL to the task's listener as a DRM-prepared
 * event. A null URL, which makeDrmUrl returns on failure, or a missing listener sends nothing.
 */
package app.drm;

import app.player.api.PlayerEventType;
import app.util3.Logger;

public class DrmPathNotifier implements Runnable {

    public final PrepareDrmTask task;
    public final String drmPath;

    public DrmPathNotifier(PrepareDrmTask prepareDrmTask, String path) {
        task = prepareDrmTask;
        drmPath = path;
    }

    @Override
    public void run() {
        Logger.debug("DrmManagerOld", "--->drmPath:" + drmPath);
        if (task.listener != null && drmPath != null) {
            task.listener.onEvent(PlayerEventType.EVENT_TYPE_DRM_PREPARED, drmPath);
        }
    }

}
