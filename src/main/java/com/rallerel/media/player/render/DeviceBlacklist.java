/*
 * Holds a fixed list of device model strings and a check for whether a given model is on that
 * list.
 */
package com.rallerel.media.player.render;

import com.rallerel.media.player.utils.ArrayUtil;

public class DeviceBlacklist {

    public static boolean sBlacklisted;

    public static final String[] BLACKLIST_MODELS = new String[] {
        "VIVO Y66I",
        "SLA-AL",
        "SLA-TL",
        "NEM-AL10",
        "OPPO A83",
        "GIONEE S10C",
        "Redmi Note 5A",
        "OPPO A57",
        "HUAWEI MLA-AL10",
        "V1813A",
        "KOB-W09",
        "OPPO R11",
        "Redmi 6",
        "Mi-4c"
    };

    /**
     * Delegates to ArrayUtil.inArrayIgnoreCase with BLACKLIST_MODELS and the given model.
     */
    public static boolean isBlacklisted(String model) {
        return ArrayUtil.inArrayIgnoreCase(BLACKLIST_MODELS, model);
    }
}
