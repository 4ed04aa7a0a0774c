package app.drm;

import com.rallerel.media.drm.IDrmManager;

import app.player.api.PlayerListener;
import app.player.engine.info.PlayerSession;

/**
 * A DRM backend as the player drives it: initialised once, prepared for each protected playback,
 * reset when it ends, and told of playback DRM errors.
 */
public interface PlaybackCallback {
    void setDrmInitListener(IDrmManager.OnInitListener initListener);

    void reset();

    void prepare(PlayerSession playerSession, PlayerListener playerListener);

    void notifyEvent(int errorCode, String errorMessage);
}
