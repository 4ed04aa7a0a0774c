/*
 * Writes a Bitmap to a file path as JPEG and reports success as a boolean. A null bitmap, or a
 * path that StringUtil.isEmpty rejects, returns false before any file is opened.
 */
package com.rallerel.media.utils;

import android.graphics.Bitmap;

import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.report.helper.IoUtils;

import java.io.FileOutputStream;

/**
 * 提供保存Bitmap对象到文件的API
 */

public class BitmapSaver {
    /**
     * 以JPEG格式保存Bitmap到指定路径
     * */
    public static boolean saveBitmap(Bitmap b, String path) {
        if(b == null || StringUtil.isEmpty(path)) {
            return false;
        }

        FileOutputStream fos = null;
        boolean result = true;
        try {
            fos = new FileOutputStream(path);
            // Quality 100 is the top of the 0–100 JPEG range. The boolean that compress returns is
            // ignored, so only an exception turns the result false.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            IoUtils.close(fos);
        }

        return result;
    }
}
