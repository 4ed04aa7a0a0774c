/*
 * Wraps xCrash start-up: a caller fills a Params object and passes it to init. init copies every
 * field onto one XCrash.InitParameters builder, switches each of the three handlers (Java, native,
 * ANR) on or off, and hands the result to XCrash.init. Params fields are read once, in init.
 * triggerNativeCrash only forwards to xCrash's own test crash.
 */
package crashcapture;

import android.content.Context;

import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * The app's entry to xCrash: the capture settings as plain fields, handed to xCrash's
 * InitParameters at init.
 */
public class XCrashCore {

    /**
     * Plain settings bag. The three handlers start enabled, while every other field keeps Java's
     * default (null, 0 or false) unless the caller sets it, and those defaults are passed to
     * xCrash as they are.
     */
    public static class Params {
        public String appVersion;
        public String logDir;
        public int startDelayMs;

        public boolean javaCrashEnabled = true;
        public boolean javaRethrow;
        public int javaLogLines;
        public String[] javaThreadPatterns;
        public int javaThreadLimit;
        public ICrashCallback javaCallback;

        public boolean nativeCrashEnabled = true;
        public boolean nativeRethrow;
        public int nativeLogLines;
        public String[] nativeThreadPatterns;
        public int nativeThreadLimit;
        public ICrashCallback nativeCallback;

        public boolean anrEnabled = true;
        public boolean anrRethrow;
        public int anrLogLines;
        public ICrashCallback anrCallback;
    }

    /**
     * Returns xCrash's result code (0 when every enabled handler is installed).
     */
    public static int init(Context context, Params params) {
        // Every setter is called unconditionally, so an unset field reaches xCrash as null, 0 or
        // false instead of leaving xCrash's own default in place.
        XCrash.InitParameters init = new XCrash.InitParameters()
                .setAppVersion(params.appVersion)
                .setLogDir(params.logDir)
                .setLogFileMaintainDelayMs(params.startDelayMs)
                .setJavaRethrow(params.javaRethrow)
                .setJavaLogcatMainLines(params.javaLogLines)
                .setJavaDumpAllThreadsWhiteList(params.javaThreadPatterns)
                .setJavaDumpAllThreadsCountMax(params.javaThreadLimit)
                .setJavaCallback(params.javaCallback)
                .setNativeRethrow(params.nativeRethrow)
                .setNativeLogcatMainLines(params.nativeLogLines)
                .setNativeDumpAllThreadsWhiteList(params.nativeThreadPatterns)
                .setNativeDumpAllThreadsCountMax(params.nativeThreadLimit)
                .setNativeCallback(params.nativeCallback)
                .setAnrRethrow(params.anrRethrow)
                .setAnrLogcatMainLines(params.anrLogLines)
                .setAnrCallback(params.anrCallback);
        // Each handler flag picks enable or disable explicitly, so a false flag turns that handler
        // off instead of leaving xCrash's default choice.
        if (params.javaCrashEnabled) {
            init.enableJavaCrashHandler();
        } else {
            init.disableJavaCrashHandler();
        }
        if (params.nativeCrashEnabled) {
            init.enableNativeCrashHandler();
        } else {
            init.disableNativeCrashHandler();
        }
        if (params.anrEnabled) {
            init.enableAnrCrashHandler();
        } else {
            init.disableAnrCrashHandler();
        }
        // No retry or logging happens here; the caller must check the returned code itself.
        return XCrash.init(context, init);
    }

    /**
     * Crashes the process in native code, on the calling thread or a new one.
     */
    public static void triggerNativeCrash(boolean runInNewThread) {
        XCrash.testNativeCrash(runInNewThread);
    }
}
