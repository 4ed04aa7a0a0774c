/*
 * Fetches a snapshot of system memory from the ActivityManager returned for the "activity" service
 * and fills a new MemoryInfo with it. Any exception, including one from a null context, is printed
 * and null is returned.
 */
package com.rallerel.media.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 获取系统内存方面的信息
 */

public class MemoryUtil {
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
