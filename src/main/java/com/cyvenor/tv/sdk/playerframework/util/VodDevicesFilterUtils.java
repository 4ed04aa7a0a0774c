/*
 * Reports whether the device model from ConfigManager's device info exactly matches the single
 * model constant here. Calling equals on the constant means a null model returns false.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;

public class VodDevicesFilterUtils {
    /**
     * 需要在SurfaceView上设置透明背景视图的机型
     */
    public static final String DEVICE_MOD_MAGIC_BOX_19 = "MagicBox_T17";

    public static boolean isNeedSetTransparentViewBGOnSurfaceView() {
        if (DEVICE_MOD_MAGIC_BOX_19.equals(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel())) {
            return true;
        }
        return false;
    }
}
