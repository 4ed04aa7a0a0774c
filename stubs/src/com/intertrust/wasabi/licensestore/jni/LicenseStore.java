// Stand-in for the DRM SDK's native licence store binding: open handles only; it holds no licences.
package com.intertrust.wasabi.licensestore.jni;

import java.util.HashSet;
import java.util.Set;

public class LicenseStore {
    private static long nextHandle = 1;
    private static final Set<Long> open = new HashSet<>();

    public static synchronized int open(long[] handle) {
        handle[0] = nextHandle++;
        open.add(handle[0]);
        return 0;
    }

    public static synchronized int close(long handle) {
        return open.remove(handle) ? 0 : -1;
    }

    public static synchronized int expungeExpiredLicenses(long handle) {
        return open.contains(handle) ? 0 : -1;
    }
}
