/*
 * Both native calls run under the EngineSession class lock, and a nonzero status from either one
 * throws WasabiException. The engine returns its handle through a one-element array, and
 * cachePolicy 1 is passed as the CachePolicy property.
 */
package drm.wasabi.engine;

import com.intertrust.wasabi.drm.jni.Engine;

import drm.wasabi.WasabiException;

import java.util.LinkedList;

/**
 * Creates a DRM engine instance and sets its cache policy.
 */
public final class EngineSession {

    public static final Integer cachePolicy;

    static {
        new Integer(0);
        cachePolicy = new Integer(1);
    }

    public EngineSession() throws WasabiException {
        new LinkedList<>();
        long[] sessionHandle = new long[1];

        synchronized(EngineSession.class) {
            WasabiException.checkResult(Engine.create(this, sessionHandle));
            WasabiException.checkResult(Engine.setProperty(sessionHandle[0], "CachePolicy", cachePolicy));
        }

        long engineHandle = sessionHandle[0];
    }
}
