/*
 * Base device-info provider that fills the descriptive getters from android.os.Build and leaves
 * only getRawId to subclasses. separateByPairs then formats that raw id. The default and fallback
 * codes are fixed at "0", and optional info is empty unless a subclass overrides it.
 */
package app.config.provider;

import android.os.Build;

import app.util3.StringUtils2;

public abstract class DeviceInfoBase implements DeviceInfoProvider {
    public String getDefaultCode() {
        return "0";
    }

    public String getFallbackCode() {
        return "0";
    }

    public String getOptionalInfo() {
        return "";
    }

    public abstract String getRawId();

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the same Build.VERSION.RELEASE value as getOsVersion.
     */
    public String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsBuild() {
        return Build.DISPLAY;
    }

    // 将原始ID按每两个字符分组，用给定的分隔符连接
    public String separateByPairs(String str) {
        String rawId = getRawId();
        StringBuilder sb = new StringBuilder();

        if (StringUtils2.isNotEmpty(rawId)) {
            // Walks the id two characters at a time and puts the separator before every pair
            // except the first; a trailing odd character is dropped. For example, "abcde" with "-"
            // gives "ab-cd".
            for (int i = 0; ; i += 2) {
                int i2 = i + 2;
                if (i >= 0 && i2 <= rawId.length()) {
                    if (i != 0) {
                        sb.append(str);
                    }
                    sb.append(rawId, i, i2);
                } else {
                    return sb.toString();
                }
            }
        }

        // Reached only when isNotEmpty rejects the id, giving an empty string.
        return sb.toString();
    }
}
