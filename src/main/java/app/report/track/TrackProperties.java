/*
 * A Properties map that URL-encodes values as they are stored, saves empty or null values as an
 * empty string, and never stores an entry with an empty key.
 */
package app.report.track;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public class TrackProperties extends Properties {
    public synchronized Object putProperty(String key, String value, boolean needEncode) {
        String encodedValue = "";
        // Returns the value previously stored under the key. When the key is empty, nothing is
        // stored and "" is returned.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            try {
                encodedValue = needEncode ? URLEncoder.encode(value, "UTF-8") : value;
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 encoding fails, the entry is not stored.
                return encodedValue;
            }
            return put(key, encodedValue);
        } else if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            return put(key, encodedValue);
        }
        return encodedValue;
    }

    @Override
    public synchronized Object setProperty(String key, String value) {
        // Every setProperty call encodes, so values written by send are URL-encoded too.
        return putProperty(key, value, true);
    }
}
