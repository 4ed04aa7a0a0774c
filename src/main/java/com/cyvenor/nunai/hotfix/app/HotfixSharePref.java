package com.cyvenor.nunai.hotfix.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The hotfix SDK's stored state: the last patch id, the "id&&md5" pairs of the current and the
 * previous patch, the rollback target and the rollback-needed flag.
 */
public class HotfixSharePref {
    public static final String PREF_NAME = "hotfix_sdk_pref";

    /**
     * One private store for all the SDK's keys, opened on each call.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPatchId(Context context) {
        return sp(context).getString("patch_id", "");
    }

    public static void setPatchId(Context context, String patchId) {
        // apply writes in the background, so a process killed right after may lose the value.
        sp(context).edit().putString("patch_id", patchId).apply();
    }

    public static void setRollBackPatchId(Context context, String patchId) {
        sp(context).edit().putString("rollback_patch_id", patchId).apply();
    }

    public static boolean isNeedRollBack(Context context) {
        // A null context reads as "no rollback". The other methods here need a non-null context.
        return context != null && sp(context).getBoolean("need_rollback", false);
    }

    public static void setNeedRollBack(Context context, boolean need) {
        sp(context).edit().putBoolean("need_rollback", need).apply();
    }

    public static String getPatchIdAndMd5(Context context) {
        return sp(context).getString("patch_id_md5", "");
    }

    public static void setPatchIdAndMd5(Context context, String patchId, String md5) {
        // Example: id "7" with md5 "9f3c" is stored as "7&&9f3c". Readers split on "&&", so an id
        // that contains "&&" can't be told apart.
        sp(context).edit().putString("patch_id_md5", patchId + "&&" + md5).apply();
    }

    public static String getPrePatchIdAndMd5(Context context) {
        return sp(context).getString("pre_patch_id_md5", "");
    }

    public static void setPrePatchIdAndMd5(Context context, String patchId, String md5) {
        // Same "id&&md5" layout as the current patch's pair.
        sp(context).edit().putString("pre_patch_id_md5", patchId + "&&" + md5).apply();
    }

    /**
     * Turns Tinker back on in the store Tinker itself reads (it switches itself off there after
     * repeated failures), so a new patch id gets a fresh try.
     */
    public static void setTinkerEnableWithSharedPreferences(Context context) {
        // This is Tinker's own store. MODE_MULTI_PROCESS lets its other processes see the change,
        // and commit writes it to disk before returning. The key includes TINKER_VERSION, so only
        // the current Tinker version is switched back on.
        context.getSharedPreferences(ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(ShareConstants.TINKER_ENABLE_CONFIG_PREFIX + ShareConstants.TINKER_VERSION, true).commit();
    }
}
