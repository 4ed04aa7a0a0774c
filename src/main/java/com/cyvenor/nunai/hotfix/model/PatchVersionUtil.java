/*
 * Works on a parsed PatchsBean: the rollback lookup matches patches by id, and the latest lookup
 * compares numeric versions. Update notes are stored as fastjson text in update_notes.json inside
 * the patch's "other" storage folder. The writer creates that folder, and the reader returns null
 * when the file is absent or empty.
 */
package com.cyvenor.nunai.hotfix.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.nunai.hotfix.util.FileUtil;

import java.io.File;

/**
 * Patch ids and versions: picks the patch to fetch from a strategy and keeps each patch's update
 * notes in a file beside it.
 */
public class PatchVersionUtil {
    public static final String NOTE_FILE_NAME = "update_notes.json";

    /**
     * Ids are compared without Tinker's "tinker_id_" prefix.
     */
    public static String getSubTinkerIdStr(String tinkerId) {
        if (TextUtils.isEmpty(tinkerId)) {
            return tinkerId;
        }
        // Removes every occurrence of the prefix, not only a leading one: "tinker_id_42" gives
        // "42". A null or empty id comes back unchanged.
        return tinkerId.replace("tinker_id_", "");
    }

    public static PatchBean getPatchBeanByRollBackId(PatchsBean patchsBean) {
        if (patchsBean == null || patchsBean.patches == null) {
            return null;
        }
        for (PatchBean bean : patchsBean.patches) {
            // The match ignores case; a null rollBackToId matches nothing, so the method then
            // returns null.
            if (bean != null && bean.curPatchId != null && bean.curPatchId.equalsIgnoreCase(patchsBean.rollBackToId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The patch with the highest version; null when the strategy offers none.
     */
    public static PatchBean getLasterPatchBean(PatchsBean patchsBean) {
        if (patchsBean == null || patchsBean.patches == null) {
            return null;
        }
        PatchBean latest = null;
        for (PatchBean bean : patchsBean.patches) {
            if (bean == null || TextUtils.isEmpty(bean.curPatchId)) {
                continue;
            }
            // Strict greater-than keeps the first of equal versions: for versions "3", "x", "3"
            // the first "3" wins and "x" ranks as -1. Entries without an id are skipped, so a list
            // made only of those gives null.
            if (latest == null || versionOf(bean) > versionOf(latest)) {
                latest = bean;
            }
        }
        return latest;
    }

    private static long versionOf(PatchBean bean) {
        try {
            return Long.parseLong(bean.version);
        } catch (Exception e) {
            return -1;
        }
    }

    public static File getNoteFile(Context context, String patchId) {
        return new File(FileUtil.getFileStorePath(context, FileUtil.TYPE_OTHER, patchId), NOTE_FILE_NAME);
    }

    public static void writeUpdateNoteToFile(Context context, String patchId, UpdateNotes notes) {
        File file = getNoteFile(context, patchId);
        file.getParentFile().mkdirs();
        // The folder is created before writing; the result of the write is not checked.
        FileUtil.writeString(file.getAbsolutePath(), JSON.toJSONString(notes), "UTF-8");
    }

    public static UpdateNotes getUpdateNote(Context context, String patchId) {
        if (context == null || TextUtils.isEmpty(patchId)) {
            return null;
        }
        File file = getNoteFile(context, patchId);
        if (!file.exists()) {
            return null;
        }
        String json = FileUtil.readString(file.getAbsolutePath(), "UTF-8");
        // Empty content gives null rather than an empty notes object, and a fastjson parse error
        // is not caught here, so it reaches the caller.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UpdateNotes.class);
    }
}
