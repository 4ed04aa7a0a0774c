/*
 * Feeds a file through MD5 in 8 KB blocks, so a large file is never held in memory whole, and
 * writes the 16-byte digest as 32 hex characters.
 */
package com.cyvenor.nunai.hotfix.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * Lower-case hex md5 of the file; "" when it can't be read.
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory gives "", which no real md5 equals.
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two lower-case digits, so 0x0a becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
