/*
 * String map of user session fields that also serves as the TokenProvider. It always carries a
 * "uuid" entry built from a fixed prefix and DeviceInfoFetcher's raw id, and reset adds that entry
 * again. Until a ticket is present, getValue returns this device-derived uuid instead of the
 * stored one.
 */
package app.info;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.config.provider.TokenProvider;
import app.util3.StringUtils2;

import app.text.TextBuilder;

import java.util.HashMap;

public class UserInfo2 extends HashMap<String, String> implements TokenProvider {

    public UserInfo2() {
        super.put("uuid", TextBuilder.builder("vendormac")
            .append(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getRawId())
            .toString());
    }

    public String getVipId() {
        String vipId = getValue("vipinfo_vip_id");
        // An absent vip id reads as "0"; ReportParams2.getUVIP relies on this to report a non-VIP
        // user.
        return TextUtils.isEmpty(vipId) ? "0" : vipId;
    }

    public boolean hasTicket() {
        return !TextUtils.isEmpty(getValue("ticket"));
    }

    public boolean isVip() {
        return TextUtils.equals(getValue("vipinfo_vip_id"), "1");

    }

    public void reset() {
        clear();
        super.put("uuid", "vendormac" + ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getRawId());
    }

    @Override
    public String put(String key, String value) {
        // Routed through putValue so both entry points store values the same way.
        return putValue(key, value);
    }

    public String putValue(String key, String value) {
        return super.put(key, value);
    }

    public String getValue(String key) {
        // without a ticket the uuid is always derived from the device
        if (TextUtils.equals(key, "uuid") && !hasTicket()) {
            return TextBuilder.builder("vendormac")
                .append(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getRawId())
                .toString();
        }

        // Missing or empty values come back as "", never null.
        return StringUtils2.isEmpty(super.get(key)) ? "" : super.get(key);
    }

}
