/*
 * Caches and persists player flags in the "coreplayer" preference store. The first-frame flag is
 * kept in memory as -1 (not loaded yet), 0 or 1. Each set writes it through to the store.
 */
package app.player.support;

import app.prefs.PreferenceStore;
import app.text.TextBuilder;
import app.util3.Logger;

public class SharePreferTools {
    public static int hasFirstFrameInfo;
    public static String stringValue;
    public static String selfSupportH265;
    /** The total play timeout last set by the settings receiver, read before the stored one. */
    public static String totalTimeout;

    static {
        // -1 makes the first getter call load the stored value.
        hasFirstFrameInfo = -1;
    }

    public static void setHasFirstFrameInfo(boolean has) {
        Logger.debug("SharePreferTools", "--->setHasFirstFrameInfo:" + has);
        hasFirstFrameInfo = has ? 1 : 0;
        // Stored under the key the getter reads.
        PreferenceStore.put("coreplayer", "coreplayer_has_first_frame_info_int", (Object) Integer.valueOf(hasFirstFrameInfo));
    }

    public static boolean getHasFirstFrameInfo() {
        // Loaded only once; later calls use the cached value. If nothing is stored, the default is
        // 0, which reads as false.
        if (hasFirstFrameInfo == -1) {
            hasFirstFrameInfo = PreferenceStore.getInt("coreplayer", "coreplayer_has_first_frame_info_int", 0);
        }
        TextBuilder.log(TextBuilder.start("--->getHasFirstFrameInfo:"), hasFirstFrameInfo, "SharePreferTools");
        return hasFirstFrameInfo == 1;
    }

    /**
     * Writes any key into the same store; it does not change the static fields here.
     */
    public static void setStringValue(String key, String value) {
        Logger.debug("SharePreferTools", "--->setStringValue value:" + value + ",key:" + key);
        PreferenceStore.put("coreplayer", key, (Object) value);
    }
}
