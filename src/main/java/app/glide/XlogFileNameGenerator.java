/*
 * Chooses the log file name for the writer. When no name is set yet, it reuses the newest .log
 * file in the directory if that file is under 5242880 bytes (5 MB); otherwise it builds a name
 * from the timestamp. Once a name is set, it keeps the current file's name until the writer is
 * missing, the file is gone, or the file grows past 5 MB. Timestamp names follow the pattern
 * yyyy-MM-dd-HH-mm with .log added, formatted by a per-thread formatter.
 */
package app.glide;

import logging.file.strategy.FileNameGenerator;
import app.util3.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class XlogFileNameGenerator implements FileNameGenerator {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    public final ThreadLocal <SimpleDateFormat> dateFormatHolder = new ThreadLocal <SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // At minute resolution, all names created within the same minute are identical.
            return new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.CHINA);
        }
    };

    public final String formatFileName(long absDateMS) {
        SimpleDateFormat sdf = dateFormatHolder.get();
        // The time zone is reset on every call, so a change to the device's default zone is picked
        // up.
        sdf.setTimeZone(TimeZone.getDefault());
        String timeNowStr = sdf.format(new Date(absDateMS));
        return timeNowStr + ".log";
    }

    public String resolveFileName(String targetDirectory, long absDateMS, XlogPlatformAppender.FileWriterState fileEntry) {
        String fileEntryFileName = fileEntry.fileName;
        BufferedWriter fileEntryWriter = fileEntry.writer;
        File fileEntryFile = fileEntry.file;
        boolean writerInvalid = !(fileEntryWriter != null && fileEntryFile.exists());
        // A null name means no file has yet been chosen for this writer state, so the directory is
        // searched.
        if(fileEntryFileName == null) {
            //查找已经存在的文件列表
            File baseDir = new File(targetDirectory);
            if (baseDir.exists()) {
                File[] list = baseDir.listFiles();
                if (list != null) {
                    //按时间从大到小进行排序
                    Arrays.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            long diff = ((File) o1).lastModified() - ((File) o2).lastModified();
                            return diff > 0L ? -1 : diff < 0L ? 1 : 0;
                        }
                    });
                    File newestFile = null;
                    for (int i = 0; i < list.length; i++) {
                        File f = list[i];
                        if (f != null && f.getName() != null && f.getName().endsWith(".log")) {
                            newestFile = f;
                            break;
                        }
                    }
                    // Only the first .log file in newest-first order is considered. If it is too
                    // large, a fresh timestamp name is used rather than an older, smaller file.
                    if (newestFile != null && newestFile.length() < 5242880L) {
                        Logger.info("XlogFileNameGenerator", "use newestFile nane:" + newestFile.getName());
                        return newestFile.getName();
                    }
                }
            }
            return formatFileName(absDateMS);
        } else {
            // Any of these conditions starts a new file named from the given time. Otherwise the
            // writer keeps appending to its current file.
            if(writerInvalid || fileEntryFile == null || !fileEntryFile.exists() || fileEntryFile.length() > 5242880L) {
                return formatFileName(absDateMS);
            } else {
                return fileEntryFile.getName();
            }
        }
    }

    public boolean isEnabled() {
        return true;
    }
}
