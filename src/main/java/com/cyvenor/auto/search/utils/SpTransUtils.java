/*
 * Converts suggest lists to and from JSON text with fastjson. A null list becomes an empty string,
 * and a null or empty string comes back as null, so an empty list survives as "[]" but a null list
 * does not.
 */
package com.cyvenor.auto.search.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.search.bean.SuggestInfoModel;

import java.util.List;

public class SpTransUtils {
    public static String List2Sp(List<SuggestInfoModel> infoModels) {
        if (infoModels != null) {
            return JSON.toJSONString(infoModels);
        }
        return "";
    }

    public static List<SuggestInfoModel> Sp2List(String string) {
        if (!TextUtils.isEmpty(string)) {
            return JSON.parseArray(string, SuggestInfoModel.class);
        }
        return null;
    }
}
