/*
 * When Tinker is loaded and the stored "patchId&&md5" record of the previous patch does not
 * contain the current Tinker id, the md5 part is taken from that record. Subdirectories of
 * Tinker's patch directory whose names occur in that md5 are deleted. Then the update-note
 * pictures and the old patch folder, both keyed by the id part, are deleted. The task does its
 * work in onExecute.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * 清理上一次补丁留下的无效目录和文件
 */
public class CleanInvalidPatchTask extends Task {

    public final String TAG = "Tinker.CleanInvalidPatch";
    public final Context mContext;
    /**
     * Holds the md5 chosen for deletion; it stays "" when nothing needs cleaning, and that skips
     * the whole delete block.
     */
    public String deleteDirSubStr = "";

    public CleanInvalidPatchTask(Context context) {
        mContext = context;
    }

    /**
     * Returns the part after "&&": "p7&&abc" gives "abc". A record with no separator gives "".
     */
    private String getMd5formStr(String md5Strs) {
        String md5Str = "";
        if (TextUtils.isEmpty(md5Strs)) {
            return md5Str;
        }
        String[] md5Array = md5Strs.split("&&");
        if (md5Array == null || md5Array.length <= 1) {
            return md5Str;
        }
        return md5Array[1];
    }

    /**
     * Returns the part before "&&": "p7&&abc" gives "p7". A plain "p7" gives "", because a second
     * part is required.
     */
    private String getPatchIdformStr(String md5Strs) {
        String patchId = "";
        if (TextUtils.isEmpty(md5Strs)) {
            return patchId;
        }
        String[] md5Array = md5Strs.split("&&");
        if (md5Array == null || md5Array.length <= 1) {
            return patchId;
        }
        return md5Array[0];
    }

    @Override
    public void onExecute() {
        if (!HotfixSdkManager.isTinkerLoad()) {
            TinkerLog.d(TAG, "Tinker not Loaded  ");
            return;
        }
        String curTinkerId = HotfixSdkManager.getNewTinkerId();
        String preMd5Id = HotfixSharePref.getPrePatchIdAndMd5(mContext);

        // The previous record counts as current if it merely contains the Tinker id as a
        // substring, in which case nothing is cleaned.
        if (!TextUtils.isEmpty(preMd5Id) && !TextUtils.isEmpty(curTinkerId) && !preMd5Id.contains(curTinkerId)) {
            String md5 = getMd5formStr(preMd5Id);
            if (!TextUtils.isEmpty(md5)) {
                deleteDirSubStr = md5;
            }
        }
        TinkerLog.d(TAG, "preMd5Id = " + preMd5Id + " curTinkerId = " + curTinkerId + " deleteDirSubStr = " + deleteDirSubStr);
        if (!TextUtils.isEmpty(deleteDirSubStr)) {
            File tinkerDir = SharePatchFileUtil.getPatchDirectory(mContext);
            if (tinkerDir != null && tinkerDir.isDirectory()) {
                File[] files = tinkerDir.listFiles();
                // Entries are scanned only when the directory holds more than one entry.
                if (files != null && files.length > 1) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // The match is by substring: a directory named "ab" is removed when
                            // the md5 is "xaby".
                            if (deleteDirSubStr.contains(file.getName())) {
                                SharePatchFileUtil.deleteDir(file);
                            }
                        }
                    }
                }
            }

            // The id part keys both the update note and the old patch folder removed below.
            String patchId = getPatchIdformStr(preMd5Id);
            //删除更新说明的图片文件
            UpdateNotes notes = PatchVersionUtil.getUpdateNote(mContext, patchId);
            if (notes != null) {
                for (String pic : notes.picPaths) {
                    TinkerLog.d(TAG, "delete pic = " + pic);
                    SharePatchFileUtil.deleteDir(pic);
                }
            }

            //删除上一次的历史补丁路径
            File oldPatchDir = new File(FileUtil.getPatchsDir(mContext), patchId);
            TinkerLog.d(TAG, "delete oldPatchDir  = " + oldPatchDir.getAbsolutePath());
            // The folder is resolved under the app's patches directory, not under Tinker's patch
            // directory.
            SharePatchFileUtil.deleteDir(oldPatchDir);
        }
    }
}
