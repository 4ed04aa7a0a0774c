/*
 * Startup pass that uploads crash files left on disk by earlier runs and then starts the reporting
 * service. Native crash files are deleted once their report succeeds. ANR and trace files are
 * reported both as ANR and as ANR trace. On success under Android 7 or later, each is moved to a
 * single "0.trace.anr" file in the app's files directory.
 */
package app.stats.crash;

import android.os.Build;
import android.util.Log;

import app.event.type.EventType;
import app.prefs.PreferenceStore;

import xcrash.TombstoneManager;

import java.io.File;

public class CrashFileScanner implements Runnable {

    public final CrashReporter reporter;

    public CrashFileScanner(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        // Native files are scanned only after init and when local storage of native crashes is on;
        // a failed report keeps the file for the next pass.
        if (reporter.initialized && CrashReporter.nativeCrashLocalEnabled) {
            File[] files = PreferenceStore.findFiles(new String[]{".native.xcrash"});
            String path;
            boolean issuccess;
            for (File file : files) {
                path = file.getAbsolutePath();
                issuccess = CrashReporter.reportCrashLog(reporter.context, path, null, EventType.EVNET_NATIVECRASH);
                if (issuccess) {//判断是否上报成功，上报成功则删除文件，不成功则保留文件
                    TombstoneManager.deleteTombstone(file);

                }
            }
        }

        //ANR 上报
        if (CrashReporter.anrEnabled) {
            File[] fileAnrsAndTraceAnrs = PreferenceStore.findFiles(new String[]{".anr.xcrash", ".trace.xcrash"});
            for (File file : fileAnrsAndTraceAnrs) {
                String path = file.getAbsolutePath();
                // The trace report that follows has its result ignored; only this ANR result
                // decides whether the file is moved.
                boolean issuccess = CrashReporter.reportCrashLog(reporter.context, path, null, EventType.EVENT_ANR);
                //Trace上报
                CrashReporter.reportCrashLog(reporter.context, path, null, EventType.EVENT_ANR_TRACE);
                //如果上报成功并且手机版本为android7及以上，则重命名traceanr文件，并删除原traceanr文件
                Log.i("PlayerStatisticReporter", "file.getName(): " + file.getAbsolutePath());
                if (issuccess && (Build.VERSION.SDK_INT >= 24)) {
                    // The fixed name means only the latest trace survives, and it matches the
                    // ".trace.anr" files FeedbackSubmitCallback deletes after a successful
                    // feedback upload.
                    File targetfile = new File(reporter.context.getFilesDir() + "/" + 0 + ".trace.anr");
                    Log.i("PlayerStatisticReporter", "fileTraceAnr: " + targetfile.getAbsolutePath());
                    if (targetfile.exists()) {
                        boolean delissuccess = targetfile.delete();
                        Log.i("PlayerStatisticReporter", "delete file: " + delissuccess);
                    }
                    boolean rensuccess = file.renameTo(targetfile);
                    Log.i("PlayerStatisticReporter", "renameTo: " + rensuccess);
                    if (!rensuccess) {//重命名失败的时候，删除原来的anr文件
                        TombstoneManager.deleteTombstone(file);
                    }
                }
            }
        }

        // Runs whether or not either scan ran; it passes false for the observer_tomstone_dir
        // extra, where TombstoneSyncTask passes true.
        reporter.startService(false);
    }

}
