/*
 * Parse errors are logged with their message and swallowed. A caller therefore cannot tell
 * malformed JSON from empty input, because both give null.
 */
package com.cyvenor.nunai.hotfix.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Reads the strategy file; null for empty or unreadable text.
 */
public class PatchsJsonParseUtil {
    public static PatchsBean parseJsonStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, PatchsBean.class);
        } catch (Exception e) {
            TinkerLog.e("Tinker.PatchsJsonParseUtil", "parse strategy failed: " + e.getMessage());
            return null;
        }
    }
}
