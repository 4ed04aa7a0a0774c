/*
 * Finds which runtime permissions the current vehicle channel needs but has not been granted.
 * getNecessaryPermission reads the AUTO_CHANNEL config value and picks that channel's permission
 * array. notGrantedPermissionCheck then appends each ungranted entry to a shared list, which
 * getNecessaryPermission turns into an array for the caller to request.
 */
package com.cyvenor.auto.local_miscellaneous.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import app.util2.AppContextHolder;
import app.util3.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关类
 */
public class PermissionUtils {

    // 车机渠道必要权限
    public static final String[] BYD_AUTO_PERMISSIONS = {
            "android.permission.BYDAUTO_BODYWORK_COMMON"
    };

    /**
     * Returns null rather than an empty array when nothing is missing or the channel matches no
     * case, so callers must check for null before requesting anything.
     */
    public static String[] getNecessaryPermission() {
        List<String> notGrantList = new ArrayList<>();
        String channel = AppInfoUtils.getConfig("AUTO_CHANNEL");
        // A null channel value makes this string switch throw NullPointerException; any other
        // unmatched value leaves the list empty.
        switch (channel) {
            case "byd":
                notGrantedPermissionCheck(BYD_AUTO_PERMISSIONS, notGrantList);
                break;
        }

        String[] list = null;
        if (notGrantList.size() > 0) {
            list = notGrantList.toArray(new String[0]);
        }
        return list;
    }

    /**
     * 过滤未申请权限
     *
     * @param permissionsArray      固定需要的申请的权限数组
     * @param notGrantedPermissions 检查出来的需要手动申请的权限
     */
    public static void notGrantedPermissionCheck(String[] permissionsArray, List<String> notGrantedPermissions) {
        if (permissionsArray == null || permissionsArray.length <= 0) {
            return;
        }
        // Appends to the caller's list without clearing it, so calling twice with the same array
        // adds each missing permission twice.
        for (String permission : permissionsArray) {
            Context context = AppContextHolder.getContext();
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
    }
}
