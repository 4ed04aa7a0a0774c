/*
 * Device helpers: the free space on external storage in whole megabytes, which ReportSender checks
 * before caching a failed report, and the app's own package name.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static long getAvailableStorageMb() {
        long availableSize = 0;
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(filePath);
            long blockSize = statFs.getBlockSize();
            long availableBlock = statFs.getAvailableBlocks();
            // availableBlock is a long, so the product is computed in long, and each division
            // truncates: 25,000 free blocks of 4,096 bytes give 102,400,000 bytes, 100,000 KB,
            // then 97 MB. When external storage is not mounted the result stays 0.
            availableSize = availableBlock * blockSize / 1024 / 1024;
        }
        return availableSize;
    }

    public static String getPackageName(Context context) {
        // A null context and a failed lookup both give an empty string.
        if (context == null) {
            return "";
        }
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
