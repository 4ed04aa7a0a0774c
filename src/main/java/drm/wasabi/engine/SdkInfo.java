/*
 * Fields filled in by the native runtime: load passes a new instance to getSdkInfo under the
 * EngineSession class lock and throws WasabiException on a nonzero status. toString prints the
 * three fields.
 */
package drm.wasabi.engine;

import com.intertrust.wasabi.jni.Runtime;

import drm.wasabi.WasabiException;

public final class SdkInfo {
    public int version;
    public int build;
    public String details;

    public static SdkInfo load() throws WasabiException {
        final SdkInfo sdkInfo = new SdkInfo();
        synchronized(EngineSession.class) {
            WasabiException.checkResult(Runtime.getSdkInfo(sdkInfo));
        }
        return sdkInfo;
    }

    @Override
    public String toString() {
        return "{version: " + this.version + ", build: " + this.build + ", details: "
                + this.details
                + "}";
    }
}
