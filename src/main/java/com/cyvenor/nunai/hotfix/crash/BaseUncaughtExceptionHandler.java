/*
 * Runs for uncaught Java exceptions and remembers the default handler that was in place when it
 * was built. On each crash it runs the fast-crash check first, then scans for Xposed frames, then
 * passes the crash on. The fast-crash count is kept in Tinker's own shared preferences and keyed
 * by the loaded patch version. It is written with commit, so it persists across the restart that
 * follows a crash.
 */
package com.cyvenor.nunai.hotfix.crash;

import android.content.Context;
import android.os.SystemClock;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.reporter.BaseTinkerReport;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * Java crash handler of the hotfix SDK: a crash soon after start while a patch is loaded counts
 * against that patch, and the patch is removed after too many; crashes from an Xposed hook are
 * reported. Then the crash goes on to the handler that was there before.
 */
public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "Tinker.UncaughtHandler";
    /**
     * Ten seconds: a crash later than this after application start is not counted against the
     * patch.
     */
    public static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /**
     * On the third quick crash of the same patch version, the patch is cleaned instead of the
     * count being stored.
     */
    public static final int MAX_CRASH_COUNT = 3;

    public final Thread.UncaughtExceptionHandler ueh;

    public BaseUncaughtExceptionHandler() {
        // Whatever handler was the default when this object was built; crashes go on to it so the
        // usual crash handling still happens.
        ueh = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaughtException:" + ex.getMessage());
        // Both checks run before the hand-off, because the handler the crash is passed to may end
        // the process.
        tinkerFastCrashProtect();
        tinkerPreVerifiedCrashHandler(ex);
        if (ueh != null) {
            ueh.uncaughtException(thread, ex);
        }
    }

    private void tinkerPreVerifiedCrashHandler(Throwable ex) {
        boolean isXposed = false;
        // Walks the whole cause chain and stops at the first frame of any cause whose class name
        // contains the Xposed package. An exception that wraps a cause thrown inside an Xposed
        // class is therefore still reported.
        for (Throwable t = ex; t != null && !isXposed; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().contains("de.robv.android.xposed")) {
                    isXposed = true;
                    break;
                }
            }
        }
        if (isXposed) {
            BaseTinkerReport.onXposedCrash();
        }
    }

    /**
     * Returns true when the loaded patch was cleaned because it kept crashing right after start.
     */
    public boolean tinkerFastCrashProtect() {
        ApplicationLike applicationLike = HotfixSdkManager.getTinkerApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null
                || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return false;
        }
        // Measured on the elapsed-realtime clock, which includes sleep and does not move when the
        // wall clock is changed.
        long elapsedTime = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
        if (elapsedTime >= QUICK_CRASH_ELAPSE) {
            return false;
        }
        String currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (ShareTinkerInternals.isNullOrNil(currentVersion)) {
            return false;
        }
        android.content.SharedPreferences sp = applicationLike.getApplication()
                .getSharedPreferences(ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS);
        // This count includes the current crash. With one earlier quick crash stored it becomes 2,
        // which is saved; with 2 stored it reaches 3 and the patch is cleaned. A slow crash
        // returns earlier and leaves the stored count as it was.
        int fastCrashCount = sp.getInt(currentVersion, 0) + 1;
        if (fastCrashCount >= MAX_CRASH_COUNT) {
            BaseTinkerReport.onFastCrashProtect();
            TinkerApplicationHelper.cleanPatch(applicationLike);
            TinkerLog.e(TAG, "tinker has fast crash more than %d, we just clean patch!", fastCrashCount);
            return true;
        }
        // commit rather than apply, so the new count is on disk before the process dies.
        sp.edit().putInt(currentVersion, fastCrashCount).commit();
        TinkerLog.e(TAG, "tinker has fast crash %d times", fastCrashCount);
        return false;
    }
}
