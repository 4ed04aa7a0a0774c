// Stand-in for the DRM SDK's native engine binding: hands out engine handles and keeps their properties.
package com.intertrust.wasabi.drm.jni;

import java.util.HashMap;
import java.util.Map;

public class Engine {
    private static long nextHandle = 1;
    private static final Map<Long, Map<String, Object>> engines = new HashMap<>();

    public static synchronized int create(Object owner, long[] handle) {
        handle[0] = nextHandle++;
        engines.put(handle[0], new HashMap<String, Object>());
        return 0;
    }

    public static synchronized int setProperty(long handle, String name, Object value) {
        Map<String, Object> properties = engines.get(handle);
        if (properties == null) {
            return -1;
        }
        properties.put(name, value);
        return 0;
    }
}
