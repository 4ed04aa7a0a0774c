/*
 * Frees storage by emptying the given folders in list order, stopping as soon as enough ROM space
 * is free. Each folder itself is kept; deleteFolderFile removes its contents depth-first and
 * removes a subdirectory only when nothing is left in it.
 */
package com.cyvenor.nunai.hotfix.util;

import android.text.TextUtils;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.util.List;

/**
 * 清理文件系统工具
 *
 */
public class CleanSpaceUtils {
    public static final String TAG = "Tinker.CleanSpaceUtils";

    public static void cleanSpecifiedStorageSpace(List<String> specifiedFolders) {
        try {
            // A null or empty list does nothing.
            if (specifiedFolders == null || specifiedFolders.size() == 0) {
                return;
            }
            for (String dir : specifiedFolders) {
                File file = new File(dir);
                TinkerLog.d(TAG, "clean = " + file.getAbsolutePath());
                if (file != null && file.exists()) {
                    // Passing false keeps the listed folder and removes only what is inside it.
                    deleteFolderFile(file.getAbsolutePath(), false);
                } else {
                    TinkerLog.w(TAG, "clearTargetDir ==null or not exists");
                }

                // Checked after each folder against 60 * 1024 * 1024 = 62,914,560 bytes, so later
                // folders are left alone once that much is free.
                if (Utils.checkRomSpaceEnough(60 * 1024 * 1024)) {
                    TinkerLog.i(TAG, "clear enough Space return ");
                    return;
                }
            }

        } catch (Exception e) {
            // An exception ends the whole pass; folders after the failing one are not cleaned.
            TinkerLog.w(TAG, "cleanSpecifiedStorageSpace error : " + e.getMessage());
        }
    }

    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果是一个文件夹，则递归删除该文件夹中的所有文件
                    File files[] = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            // Children always pass true, so everything below the top path is
                            // removed while the top path obeys the caller's flag.
                            deleteFolderFile(files[i].getAbsolutePath(), true);
                        }
                    } else {
                        TinkerLog.w(TAG, "delete " + file.getAbsolutePath() + " error,listFiles ==null");
                    }
                }

                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，则删除该文件
                        TinkerLog.d(TAG, "delete " + file.getAbsolutePath());
                        file.delete();
                    } else if (file.listFiles().length == 0) {// 文件夹中没有文件了，则删除该文件夹
                        TinkerLog.d(TAG, "delete " + file.getAbsolutePath());
                        file.delete();
                    }
                }
            } catch (Exception e) {
                // Each recursive call catches its own exceptions, so one failing entry does not
                // stop its siblings.
                e.printStackTrace();
            }
        }
    }
}
