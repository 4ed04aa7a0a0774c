package core.tv.base.lib.util;

import java.io.File;

/**
 * Device state probes: the cached root state (-1 not checked, 0 not rooted, 1 rooted) and whether a file may be run.
 */
public class DeviceStatusUtil {
    public static int rootState = -1;

    public static boolean isExecutable(String path) {
        return path != null && new File(path).canExecute();
    }
}
