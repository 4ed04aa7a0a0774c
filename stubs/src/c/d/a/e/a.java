// Stand-in for the DRM SDK's playlist proxy (named as the code imports it): serves protected URLs as they are, with no local proxy.
package c.d.a.e;

import android.os.Handler;

import java.util.EnumSet;

import drm.wasabi.WasabiException;

public class a {
    /** Proxy flags. */
    public enum a_2 {
        DEFAULT
    }

    /** Media source kinds. */
    public enum c_2 {
        HLS,
        DASH,
        SINGLE_FILE
    }

    /** Media source parameters. */
    public static class b {
    }

    private final EnumSet<a_2> flags;
    private boolean started;

    public a(EnumSet<a_2> flags, c.d.a.e.b listener, Handler handler) throws WasabiException {
        this.flags = flags;
    }

    /** Starts the proxy. */
    public void a() throws WasabiException {
        started = true;
    }

    /** Stops the proxy. */
    public void b() {
        started = false;
    }

    /** The URL the player opens for a protected source. */
    public String a(String url, c_2 type, b params) throws WasabiException {
        if (!started) {
            throw new WasabiException(-100010);
        }
        return url;
    }
}
