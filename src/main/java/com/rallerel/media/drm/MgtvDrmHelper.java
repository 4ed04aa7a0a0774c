package com.rallerel.media.drm;

import android.media.MediaDrm;

import java.util.UUID;

/**
 * Which platform DRM schemes the device supports, for the device report.
 */
public class MgtvDrmHelper {
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final UUID WISEPLAY_UUID = new UUID(0x3D5E6D359B9A41E8L, 0xB843DD3C6E72C42CL);

    /**
     * Reports "1" or "0". Any Throwable from the MediaDrm call is caught and gives "0" rather than
     * an exception.
     */
    private static String support(UUID uuid) {
        try {
            return MediaDrm.isCryptoSchemeSupported(uuid) ? "1" : "0";
        } catch (Throwable e) {
            return "0";
        }
    }

    public static String getWidevineSupportMsgValue() {
        return support(WIDEVINE_UUID);
    }

    public static String getWisePlaySupportMsg() {
        return support(WISEPLAY_UUID);
    }
}
