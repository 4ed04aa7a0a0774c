/*
 * Log-directory cleaner that sorts the files by last-modified time, oldest first, and keeps only
 * those ending in .log. It then deletes the oldest ones until one fewer than the configured
 * log-file amount remains. It returns false in every case.
 */
package app.glide;

import app.config.ConfigManager;
import logging.file.strategy.FileCleaner;
import app.info.AppInfoFetcher;
import app.util3.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class XlogCleanStrategy implements FileCleaner {
    public boolean clean(File targetDirectory) {
        if(targetDirectory != null && targetDirectory.exists()) {
            File[] list = targetDirectory.listFiles();
            if(list != null) {
                //按时间从小到大进行排序
                Arrays.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        long diff = ((File)o1).lastModified() - ((File)o2).lastModified();
                        // Comparing the sign of the long difference avoids the overflow that
                        // casting the difference to int could cause. Ascending order puts the
                        // oldest file at index 0, which is the first to be deleted.
                        return diff > 0L ? 1 : diff < 0L ? -1 : 0;
                    }
                });
                //筛选出以.log结尾的文件
                ArrayList <File> logFileList = new ArrayList <>();
                for(int i = 0; i < list.length; i++) {
                    File f = list[i];
                    if(f != null && f.getName() != null && f.getName().endsWith(".log")) {
                        logFileList.add(f);
                    }
                }
                //需要删除掉的文件个数
                final int needDeleteCount =
                        logFileList.size() - (((AppInfoFetcher)ConfigManager.getInstance().userSession).getLogFileAmount() - 1);
                Logger.info("XlogCleanStrategy", "current logFileList Count:" + logFileList.size() + "|" +
                        ((AppInfoFetcher)ConfigManager.getInstance().userSession).getLogFileAmount() + "| needDeleteCount:" + needDeleteCount);
                // The size check keeps at least one file. With an amount of 1 and 3 files, the
                // count is 3 - 0 = 3, and 3 > 3 fails, so nothing is deleted.
                if(needDeleteCount > 0 && logFileList.size() > needDeleteCount) {
                    for(int i = 0; i < needDeleteCount; i++) {
                        File needDeleteFile = logFileList.get(i);
                        if(needDeleteFile != null && needDeleteFile.exists()) {
                            Logger.info("XlogCleanStrategy", "needDeleteFile:" + "delete--->" + needDeleteFile.getName());
                            needDeleteFile.delete();
                        }
                    }
                }
            }
        }
        return false;
    }
}
