package common;

import android.content.Context;
import android.util.Log;

import app.util2.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CommonUtils {

    /**
     * One-letter level for a log line: V, D, I, W, E, A.
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return level < Log.VERBOSE ? "V" : "A";
        }
    }

    /**
     * The bytes of an asset of the app; null when it can't be read.
     */
    public static byte[] readAsset(String fileName) {
        Context context = AppContextHolder.getContext();
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.w("CommonUtils", "readAsset " + fileName + " failed: " + e.getMessage());
            return null;
        }
    }
}
