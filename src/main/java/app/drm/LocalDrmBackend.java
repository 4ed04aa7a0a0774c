/*
 * Adapts DrmManager to PlaybackCallback. Init reports success at once, so DrmController reaches
 * state 2 inside init. prepare starts the manager's runtime and proxy on the calling thread, then
 * hands the URL build to a PrepareDrmTask through PreferenceStore.execute. reset and notifyEvent
 * forward to DrmManager.
 */
package app.drm;

import com.rallerel.media.drm.IDrmManager;

import app.player.api.PlayerListener;
import app.player.engine.info.PlayerSession;
import app.prefs.PreferenceStore;

public class LocalDrmBackend implements PlaybackCallback {

    @Override
    public void setDrmInitListener(IDrmManager.OnInitListener initListener) {
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    @Override
    public void reset() {
        DrmManager.getInstance().resetDrm();
    }

    @Override
    public void prepare(PlayerSession playerSession, final PlayerListener playerListener) {
        String token = playerSession.getCaseInfo().getToken();
        String cid = playerSession.getCaseInfo().getCid();
        String url = playerSession.getPath();
        boolean isLive = playerSession.getCaseInfo().isLive();

        DrmManager.getInstance().prepare(isLive, playerListener);
        // The task relies on the manager state that the call above just set.
        PreferenceStore.execute(new PrepareDrmTask(this, token, cid, url, playerListener));
    }

    @Override
    public void notifyEvent(int errorCode, String errorMessage) {
        DrmManager.getInstance().reportPlayDrmError(errorCode, errorMessage);
    }
}
