/*
 * Static player helpers: codec and error-code checks, mapping a ViewType to a code, building cache
 * directory paths in internal or external storage, and short strings for identity and causes. Also
 * declares the enums for why playback ended, how a switch is made and what kind of content is
 * playing.
 */
package app.player.support;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import app.player.api.PlayerConfig.ViewType;
import app.text.TextBuilder;
import app.util2.AppContextHolder;
import app.util3.FileUtils;

import java.io.File;

public class PlayerUtil2 {
    public static String hevcCodec;

    public enum PlayEndReason {
        COMPLETION(0),
        STOP_PLAY(1),
        CHANGE_DEFINITION(2),
        MEDIA_STOP(3),
        PLAY_ERR(9);
        
        private PlayEndReason(int i) {
            String.valueOf(i);
        }
    }

    public enum SwitchMode {
        NORMAL,
        CHANGE_DEFINITION
    }

    public enum PlayType {
        NONE,
        AD_BOOT,
        AD_PRE,
        AD_MID,
        VOD,
        LIVE,
        CAROUSEL,
        INSTANT
    }

    static {
        String[] sampleFiles = new String[]{"nc-toast.mp4", "ip-vod-20.mp4", "ip-rolling-2.mp4", "drm-vod-20.mp4", "drm-rolling-2.mp4"};
        hevcCodec = "HEVC";
    }

    /**
     * Exact, case-sensitive match against hevcCodec; a null vcodec gives false.
     */
    public static boolean isHevc(String vcodec) {
        return hevcCodec.equals(vcodec);
    }

    public static boolean isIgnorableError(int errorCode) {
        return errorCode == 7002003 || errorCode == 7002004;
    }

    /**
     * Ordinal 1 maps to 2 and every other ordinal maps to 1, so the first constant gives 1 and the
     * second gives 2.
     */
    public static int codeOf(ViewType viewType) {
        return viewType.ordinal() == 1 ? 2 : 1;
    }

    public static boolean isChangeDefinition(ViewType viewType) {
        return viewType.ordinal() == 1;
    }

    /**
     * Returns the absolute path of a directory named fileName under the app cache dir, creating it
     * if needed. Internal free space must be strictly above minCacheSize, otherwise the result is
     * null. The result is also null when the cache dir is missing or the directory cannot be made.
     */
    public static String getCachePath(String fileName, int minCacheSize) {
        File file = null;
        Context context = AppContextHolder.getContext();
        if (FileUtils.getInternalFreeSpace() > minCacheSize) {
            File cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                file = null;
            } else {
                if (!cacheDir.exists()) {
                    // The mkdirs result is ignored; the parent check below catches a cache dir
                    // that still does not exist.
                    cacheDir.mkdirs();
                }
                file = new File(context.getCacheDir(), fileName);
            }
            if (!(file == null || file.exists() || file.mkdirs())) {
                return null;
            }
        }
        if (file == null || !file.getParentFile().exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Works like getCachePath on the external cache dir. It only does so when external storage is
     * mounted, WRITE_EXTERNAL_STORAGE is granted and external free space exceeds minCacheSize;
     * otherwise it returns null.
     */
    public static String getExternalPath(String path, int minCacheSize) {
        File file = null;
        Context context = AppContextHolder.getContext();
        if (Environment.getExternalStorageState().equals("mounted") && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && (FileUtils.getExternalFreeSpace() > minCacheSize)) {
            if (FileUtils.getExternalCacheDir(context) == null) {
                file = null;
            } else {
                file = new File(FileUtils.getExternalCacheDir(context), path);
            }
            if (!(file == null || file.exists())) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
        }
        if (file == null || !file.getParentFile().exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String identityString(Object target) {
        if (target != null) {
            return TextBuilder.start("@").append(Integer.toHexString(target.hashCode())).toString();
        }
        return "";
    }

    /**
     * Returns only the direct cause's text, not the throwable's own; the result is null when
     * either the throwable or its cause is missing.
     */
    public static String getCauseString(Throwable throwable) {
        if (throwable == null || throwable.getCause() == null) {
            return null;
        }
        return throwable.getCause().toString();
    }
}
