/*
 * Global static switches: enabled starts true and debug starts false, and isEnabled simply returns
 * enabled.
 */
package app.util2;

import android.graphics.Bitmap;

/**
 * 全局开关控制类（调试核心配置）
 */
public class FeatureFlags {
    public static boolean enabled = true;  // 总开关
    public static boolean debug = false;    // DEBUG模式

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
