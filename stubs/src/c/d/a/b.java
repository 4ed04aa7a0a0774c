// Stand-in for the DRM SDK's runtime (named as the code imports it): keeps its state in this process, with no licence server.
package c.d.a;

import java.util.HashSet;
import java.util.Set;

import drm.wasabi.WasabiException;

public class b {
    /** Runtime properties. */
    public enum a {
        ROOTED_OK
    }

    private static String cacheDir;
    private static boolean personalized;
    private static boolean rootedOk;
    private static final Set<String> tokens = new HashSet<>();

    public static synchronized void a(a property, Object value) throws WasabiException {
        if (property == a.ROOTED_OK) {
            rootedOk = Boolean.TRUE.equals(value);
        }
    }

    /** Initialises the runtime in a cache directory. */
    public static synchronized void b(String dir) throws WasabiException {
        if (dir == null) {
            throw new WasabiException(-100000);
        }
        cacheDir = dir;
    }

    public static synchronized boolean a() throws WasabiException {
        return personalized;
    }

    /** Personalises the runtime; it must be initialised first. */
    public static synchronized void b() throws WasabiException {
        if (cacheDir == null) {
            throw new WasabiException(-100001);
        }
        personalized = true;
    }

    /** Takes a service token: it must be non-empty and the runtime personalised. */
    public static synchronized void c(String token) throws WasabiException {
        if (!personalized || token == null || token.isEmpty()) {
            throw new WasabiException(-100002);
        }
        tokens.add(token);
    }

    /** Checks that a licence for the content id is held; none is held without a processed token. */
    public static synchronized void a(String cid) throws WasabiException {
        if (tokens.isEmpty()) {
            throw new WasabiException(-100003);
        }
    }

    public static synchronized void c() throws WasabiException {
        personalized = false;
        tokens.clear();
    }
}
