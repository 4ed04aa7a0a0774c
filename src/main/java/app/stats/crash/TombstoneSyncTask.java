/*
 * Reports system tombstone files from /data/tombstones that have not been reported yet. It then
 * starts the reporting service with the observer_tomstone_dir extra set to true. Each file is
 * keyed by its name and last-modified time. The set of reported keys is kept in PreferenceStore
 * under CrashReporter's key, so a file is reported again only after it changes.
 */
package app.stats.crash;

import android.text.TextUtils;
import android.util.Log;

import app.event.type.EventType;
import app.prefs.PreferenceStore;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public class TombstoneSyncTask implements Runnable {

    public final CrashReporter reporter;

    public TombstoneSyncTask(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        //遍历系统Tombstone文件的
        File traces = new File("/data/tombstones/");
        Log.i("synSystemTombstoneFile", traces.isDirectory() + "," + traces.exists());
        if (traces.isDirectory() && traces.exists()) {
            File[] traceFiles = traces.listFiles();
            if (traceFiles != null) {
                Set<String> reportedFiles = PreferenceStore.getStringSet(reporter.context, CrashReporter.SHARED_PREFERENCES_KEY_SYSTEM_TOMBSTONE_REPORTED);
                boolean issuccess = false;
                boolean changed = false;
                for (File file : traceFiles) {
                    if (file == null) {
                        continue;
                    }
                    // E.g. a file tombstone_01 modified at 12345 gets the key
                    // "tombstone_01-12345"; rewriting that file changes the key and causes a new
                    // report.
                    String key = file.getName() + "-" + file.lastModified();
                    if ((reportedFiles == null || !reportedFiles.contains(key))) {
                        issuccess = CrashReporter.reportCrashLog(reporter.context, file.getAbsolutePath(), null, EventType.EVNET_NATIVECRASH);
                        Log.i("PlayerStatisticReporter", "synSystemTombstoneFile " + key + " synReportRecord2DB Result:" + issuccess);
                        // Failed reports leave the set unchanged, so the file is tried again on
                        // the next run.
                        if (issuccess) {
                            // Drops the older key for this file name so the set holds one entry
                            // per tombstone.
                            Iterator<String> iterator = reportedFiles.iterator();
                            while (iterator.hasNext()) {
                                String item = iterator.next();
                                if (!TextUtils.isEmpty(item) && item.startsWith(file.getName() + "-")) {//移除同名文件
                                    reportedFiles.remove(item);
                                    // Stops after the first removal, which also keeps the iterator
                                    // from being advanced after the set was changed under it.
                                    break;
                                }
                            }
                            reportedFiles.add(key);//添加新文件
                            changed = true;
                        }
                    } else {
                        Log.i("PlayerStatisticReporter", "synSystemTombstoneFile " + key + " has Reported!");
                    }
                }

                // The set is saved whenever any file was reported successfully.
                if (changed) {//重新存储set
                    PreferenceStore.putStringSet(reporter.context, CrashReporter.SHARED_PREFERENCES_KEY_SYSTEM_TOMBSTONE_REPORTED, reportedFiles);
                }
                Log.i("PlayerStatisticReporter", "synSystemTombstoneFile saveStringSet :" + reportedFiles + "，" + reporter.handler);
            }
        }
        // Runs even when the directory is missing or unreadable; with no handler, the service is
        // not started from here.
        if (reporter.handler != null) {
            reporter.handler.post(new Runnable() {
                @Override
                public void run() {
                    reporter.startService(true);
                }
            });
        }
    }
}
