package app.util;

import android.util.Base64;

/**
 * Encodes crash text for a report body: Base64 without line breaks.
 */
public class DataEncoder {
    public static String encode(byte[] data) {
        // Unlike Base64Utils.encode, null input is not mapped to "" here.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
