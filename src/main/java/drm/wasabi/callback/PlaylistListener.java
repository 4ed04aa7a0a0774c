package drm.wasabi.callback;

/**
 * Events of the DRM playlist proxy.
 */
public interface PlaylistListener {
}
