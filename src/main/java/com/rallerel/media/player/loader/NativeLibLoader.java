/*
 * Loads a native library in up to three stages: System.loadLibrary by name, then System.load from
 * the lib folder beside the app's files directory, then a call to BackupLibLoader. Each failure
 * becomes a logged message that is passed into the next stage, so later stages see earlier errors.
 * The return value names the stage reached: 0 for the system load, 1 for the path load, 2 once the
 * backup loader has been called.
 */
package com.rallerel.media.player.loader;

import android.content.Context;
import com.rallerel.media.player.log.Logger;
import app.text.TextBuilder;

public class NativeLibLoader {

    private static final String LOG_TAG = "LibLoader";

    private static final int LOAD_RESULT_SYSTEM = 0;
    private static final int LOAD_RESULT_RETRY = 1;
    private static final int LOAD_RESULT_FAILED = 2;

    public static int loadLibrary(Context context, String libName) {
        String err;
        try {
            Logger.info(LOG_TAG, "loadLibrary " + libName);
            System.loadLibrary(libName);
            Logger.info(LOG_TAG, "loadLibrary " + libName + " success");
            return LOAD_RESULT_SYSTEM;
        } catch (UnsatisfiedLinkError e) {
            // The catch blocks run from the narrowest type to Throwable, and their messages differ
            // only in the label.
            err = TextBuilder.start("", "loadLibrary UnsatisfiedLinkError ").append(describeError(e)).toString();
        } catch (Exception e) {
            err = TextBuilder.start("", "loadLibrary Exception ").append(describeError(e)).toString();
        } catch (Throwable th) {
            err = TextBuilder.start("", "loadLibrary Throwable ").append(describeError(th)).toString();
        }
        Logger.debug(LOG_TAG, err);
        Logger.debug(LOG_TAG, "change to retryload");
        Logger.info(LOG_TAG, "retryload " + libName);
        return retryLoad(context, libName, err);
    }

    // Loads the library from the app's own lib directory; on failure hands over to the backup loader.
    public static int retryLoad(Context context, String libName, String errMsg) {
        // A null earlier message becomes empty before it is combined with this stage's error.
        if (errMsg == null) {
            errMsg = "";
        }
        String err;
        try {
            // The parent of getFilesDir is the app's data folder, and mapLibraryName adds the
            // platform prefix and suffix, so "foo" becomes "libfoo.so" on Android.
            String libPath = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/" + System.mapLibraryName(libName);
            Logger.info(LOG_TAG, "retry Load:" + libPath);
            System.load(libPath);
            return LOAD_RESULT_RETRY;
        } catch (UnsatisfiedLinkError e) {
            err = TextBuilder.start(errMsg, "System.load catch UnsatisfiedLinkError").append(describeError(e)).toString();
        } catch (Exception e) {
            err = TextBuilder.start(errMsg, "System.load catch Exception").append(describeError(e)).toString();
        } catch (Throwable t) {
            err = TextBuilder.start(errMsg, "System.load catch Throwable").append(describeError(t)).toString();
        }
        Logger.debug(LOG_TAG, err);
        BackupLibLoader.loadLibrary(context, libName, err);
        return LOAD_RESULT_FAILED;
    }

    /**
     * Gives the throwable's own message, or an empty string when the throwable is null.
     */
    public static String describeError(Throwable e) {
        return e != null ? e.getMessage() : "";
    }
}
