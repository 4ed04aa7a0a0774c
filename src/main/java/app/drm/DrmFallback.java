package app.drm;

/**
 * The media source kinds that the DRM playlist proxy serves.
 */
public enum DrmFallback {
    HLS,
    DASH,
    SINGLE_FILE
}
