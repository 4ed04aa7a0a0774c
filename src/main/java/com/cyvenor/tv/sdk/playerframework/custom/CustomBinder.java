/*
 * Keeps one customization object per function type in a process-wide map. bindCustom picks the
 * type by testing the object against the ICustom interfaces, getCustomName returns whatever is
 * stored for a type, and removeAll empties the map.
 */
package com.cyvenor.tv.sdk.playerframework.custom;

import java.util.concurrent.ConcurrentHashMap;

public class CustomBinder {

    public static ConcurrentHashMap<CustomFuncType, IBaseCustom> sCustomMap = new ConcurrentHashMap<>();

    public static void bindCustom(IBaseCustom custom) {
        // The instanceof chain is tested top to bottom, so an object that implements both
        // ICustomUI and ICustomAction is stored only under FUNCTION_TYPE_UI. A null or unmatched
        // object leaves type null and is ignored.
        CustomFuncType type = null;
        if (custom instanceof ICustomUI) {
            type = CustomFuncType.FUNCTION_TYPE_UI;
        } else if (custom instanceof ICustomAction) {
            type = CustomFuncType.FUNCTION_TYPE_ACTION;
        } else if (custom instanceof ICustomInfoModel) {
            type = CustomFuncType.FUNCTION_TYPE_INFO_MODEL;
        } else if (custom instanceof ICustomResources) {
            type = CustomFuncType.FUNCTION_TYPE_RESOURCES;
        } else if (custom instanceof ICustomDesignFit) {
            type = CustomFuncType.FUNCTION_TYPE_DESIGNFIT;
        }
        if (type != null) {
            // Binding a second object of the same type replaces the first.
            sCustomMap.put(type, custom);
        }
    }

    public static <T> T getCustomName(CustomFuncType type) {
        IBaseCustom custom = null;
        if (sCustomMap.containsKey(type)) {
            custom = sCustomMap.get(type);
        }
        if (custom != null) {
            // Unchecked cast, so a mismatched T only fails where the caller uses the result.
            return (T) custom;
        }
        return null;
    }

    public static void removeAll() {
        sCustomMap.clear();
    }
}
