// Stand-in for the DRM SDK's native runtime binding: reports this stand-in's own version.
package com.intertrust.wasabi.jni;

import drm.wasabi.engine.SdkInfo;

public class Runtime {
    public static int getSdkInfo(SdkInfo info) {
        info.version = 0;
        info.build = 0;
        info.details = "stand-in runtime";
        return 0;
    }
}
