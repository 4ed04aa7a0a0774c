/*
 * Maps each Tinker event to a numeric report key, chosen by error code or file type, and passes
 * the key to the static reporter, with the stack trace text when a Throwable is given. The
 * reporter is one shared field: setReporter replaces it, and while it is null every report is
 * silently dropped, so events before the host sets it are lost. Unknown apply codes are only
 * logged, unknown load codes fall back to a general key, and package check codes outside -1 to -9
 * are ignored.
 */
package com.cyvenor.nunai.hotfix.reporter;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * Turns Tinker's load and patch events into the report codes that AHotFixErrorReport knows, and
 * hands them to the one Reporter set (HotFixReportDelegate).
 */
public class BaseTinkerReport {
    public static final String TAG = "Tinker.BaseTinkerReport";

    public interface Reporter {
        void onReport(int key);

        void onReport(int key, String message);
    }

    /**
     * Public and static, so whichever setReporter call runs last wins for the whole process.
     */
    public static Reporter reporter;

    public static void setReporter(Reporter newReporter) {
        reporter = newReporter;
    }

    private static void report(int key) {
        if (reporter != null) {
            reporter.onReport(key);
        }
    }

    private static void report(int key, Throwable e) {
        if (reporter != null) {
            // Only the methods that carry a Throwable come through here; the message is its full
            // stack trace text.
            reporter.onReport(key, Log.getStackTraceString(e));
        }
    }

    /** Patch refused before it was tried (patch listener check). */
    public static void onTryApplyFail(int errorCode) {
        switch (errorCode) {
            case ShareConstants.ERROR_PATCH_DISABLE:
                report(71);
                break;
            case ShareConstants.ERROR_PATCH_RUNNING:
                report(72);
                break;
            case ShareConstants.ERROR_PATCH_INSERVICE:
                report(73);
                break;
            case ShareConstants.ERROR_PATCH_NOTEXIST:
                report(74);
                break;
            case BasePatchListener.ERROR_PATCH_ROM_SPACE:
                report(76);
                break;
            case ShareConstants.ERROR_PATCH_ALREADY_APPLY:
                report(77);
                break;
            case ShareConstants.ERROR_PATCH_RETRY_COUNT_LIMIT:
                report(79);
                break;
            case ShareConstants.ERROR_PATCH_JIT:
                report(81);
                break;
            default:
                // Codes with no key, ERROR_PATCH_OK among them, are logged and not reported.
                TinkerLog.w(TAG, "onTryApplyFail: unknown code " + errorCode);
        }
    }

    /**
     * Report codes of Tinker's package check results -1 (signature) to -9 (flag not supported),
     * while applying a new patch and while loading the installed one.
     */
    public static final int[] APPLY_CHECK_KEYS = {150, 155, 151, 152, 154, 153, 156, 157, 158};
    public static final int[] LOAD_CHECK_KEYS = {350, 356, 351, 352, 353, 354, 355, 357, 358};

    public static void onApplyPackageCheckFail(int errorCode) {
        // Error code -n picks index n-1: -1 gives 150 and -3 gives 151; 0, positive codes and
        // codes below -9 report nothing.
        if (errorCode < 0 && -errorCode <= APPLY_CHECK_KEYS.length) {
            report(APPLY_CHECK_KEYS[-errorCode - 1]);
        }
    }

    public static void onLoadPackageCheckFail(int errorCode) {
        // Same index rule with the load keys: -2 gives 356.
        if (errorCode < 0 && -errorCode <= LOAD_CHECK_KEYS.length) {
            report(LOAD_CHECK_KEYS[-errorCode - 1]);
        }
    }

    public static void onLoadFileNotFound(int fileType) {
        switch (fileType) {
            case ShareConstants.TYPE_DEX_OPT:
                report(303);
                break;
            case ShareConstants.TYPE_LIBRARY:
                report(304);
                break;
            // Plain dex and class-N dex files share key 307.
            case ShareConstants.TYPE_DEX:
            case ShareConstants.TYPE_CLASS_N_DEX:
                report(307);
                break;
            case ShareConstants.TYPE_RESOURCE:
                report(308);
                break;
            default:
                // Any other file type, known to Tinker or not, gets the general key 306.
                report(306);
        }
    }

    public static void onLoadFileMisMatch(int fileType) {
        switch (fileType) {
            case ShareConstants.TYPE_LIBRARY:
                report(301);
                break;
            case ShareConstants.TYPE_RESOURCE:
                report(302);
                break;
            default:
                report(300);
        }
    }

    public static void onLoadInfoCorrupted() {
        report(309);
    }

    public static void onLoaded(long cost) {
        // Only logged, never reported, as is a retried patch.
        TinkerLog.i(TAG, "patch loaded in " + cost + " ms");
    }

    public static void onReportRetryPatch() {
        TinkerLog.i(TAG, "patch retried");
    }

    public static void onLoadInterpretReport(int type, Throwable e) {
        // Any other interpret type is dropped.
        if (type == ShareConstants.TYPE_INTERPRET_GET_INSTRUCTION_SET_ERROR) {
            report(450, e);
        } else if (type == ShareConstants.TYPE_INTERPRET_COMMAND_ERROR) {
            report(451, e);
        }
    }

    public static void onLoadException(Throwable e, int errorCode) {
        switch (errorCode) {
            case ShareConstants.ERROR_LOAD_EXCEPTION_DEX:
                report(252, e);
                break;
            case ShareConstants.ERROR_LOAD_EXCEPTION_RESOURCE:
                report(254, e);
                break;
            case ShareConstants.ERROR_LOAD_EXCEPTION_UNCAUGHT:
                // An uncaught load exception shares key 120 with onApplyCrash.
                report(120, e);
                break;
            default:
                report(250, e);
        }
    }

    public static void onApplyCrash(Throwable e) {
        report(120, e);
    }

    public static void onFastCrashProtect() {
        report(7);
    }

    public static void onXposedCrash() {
        // The key depends on the runtime: 9 on ART, 8 otherwise.
        report(ShareTinkerInternals.isVmArt() ? 9 : 8);
    }
}
