/*
 * Holder whose constructor accepts a listener and an instance but stores neither.
 */
package drm.wasabi.callback;

public class EngineCallbackHolder {

    public EngineCallbackHolder(final PlaylistListener listener, final Object instance) {
    }
}
