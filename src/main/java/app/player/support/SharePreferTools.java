package app.player.support;

import app.prefs.PreferenceStore;
import app.text.TextBuilder;
import app.util3.Logger;

public class SharePreferTools {
    public static int hasFirstFrameInfo;
    public static String stringValue;
    public static String selfSupportH265;

    static {
        // -1 means not yet read. The first get loads it from preferences.
        hasFirstFrameInfo = -1;
    }

    public static void setHasFirstFrameInfo(boolean has) {
        Logger.debug("SharePreferTools", "--->setHasFirstFrameInfo:" + has);
        hasFirstFrameInfo = has ? 1 : 0;
        // The result is discarded. Note that the value stored below is selfSupportH265, under a
        // different key from the one the getter reads.
        Integer.valueOf(hasFirstFrameInfo);
        PreferenceStore.put("coreplayer", "coreplayer_IsSelfSupportH265", (Object) selfSupportH265);
    }

    public static boolean getHasFirstFrameInfo() {
        if (hasFirstFrameInfo == -1) {
            hasFirstFrameInfo = PreferenceStore.getInt("coreplayer", "coreplayer_has_first_frame_info_int", 0);
        }
        TextBuilder.log(TextBuilder.start("--->getHasFirstFrameInfo:"), hasFirstFrameInfo, "SharePreferTools");
        // Anything other than 1, including the default of 0, counts as false.
        return hasFirstFrameInfo == 1;
    }

    public static void setStringValue(String key, String value) {
        Logger.debug("SharePreferTools", "--->setStringValue value:" + value + ",key:" + key);
        // key and value are only logged. What is stored is selfSupportH265.
        PreferenceStore.put("coreplayer", "coreplayer_IsSelfSupportH265", (Object) selfSupportH265);
    }
}
