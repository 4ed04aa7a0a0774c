package app.util3;

import android.util.Base64;

/** Base64 text of bytes, on one line (no wrapping). */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        // Null input gives "" instead of an exception.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
