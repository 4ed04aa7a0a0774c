/*
 * Reports total RAM and the total size of the data partition, both converted from bytes to
 * gigabytes (units of 1024^3) as floats.
 */
package com.cyvenor.tvos.middle.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class MachineUtils {

    // get total ram size
    public static float getTotalMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // The first division is on long values and drops any fraction of a kilobyte. The rest are
        // float divisions, e.g. 2147483648 bytes gives 2.0.
        return memInfo.totalMem / 1024 / 1024.0F / 1024.0F;
    }

    // get total rom size
    public static float getTotalDiskSize() {
        float f;
        f = 0.0F;
        String str = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(str);
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        // Block count times block size is the partition's total bytes, free or used.
        long size = blockCount * blockSize;
        f = size / 1024;
        f = f / 1024;
        f = f / 1024;
        return f;
    }

}
