/*
 * Validates key-frame data given as m3u8 text and returns 0 on success or a negative code for the
 * first check that fails. Null input, input that is too short, or an exception during parsing each
 * give their own code. The bytes are decoded as UTF-8 and rejected if they look like HTML or lack
 * ENDLIST. Only the first ten lines are then scanned for VERSION, WIDTH, HEIGHT and, from version
 * 3 on, VIDEO-HASH.
 */
package com.rallerel.media.utils;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

public class KeyFrameInfoParser {

    private static final String TAG = "KeyInfoTools";
    private static final int VALIDATION_CHECK_LINES = 10;//从第一行开始的校验行数

    /**
     * 解析关键帧byte数据，检查格式是否正确
     * @param data 关键帧数据，m3u8格式
     * @param videoHash 视频的hash，用于比对
     * @return 0表示通过，负数为错误码
     */
    public static int parseKeyFrames(byte[] data, String videoHash) {
        Logger.info(TAG, "parseKeyFrameData in");
        if (null == data) {
            Logger.info(TAG, "parseKeyFrameData out");
            return -1;
        }
        // Input shorter than 35 bytes is refused as -2 before any decoding.
        if (data.length < 35) {
            Logger.info(TAG, "parseKeyFrameData out");
            return -2;
        }
        BufferedReader br = null;
        int width = 0;
        int height = 0;
        int version = 0;//版本不小于3时才校验视频hash
        try {
            String keyData = new String(data, Charset.forName("utf-8"));
            if (StringUtil.isHtml(keyData)) {
                return -11;
            }
            if (!keyData.contains("ENDLIST")) {
                return -5;
            }
            br = new BufferedReader(new StringReader(keyData));
            String line = null;
            int count = 0;
            // readLine runs before the count check, so an eleventh line is read but never
            // examined. Tags past the first ten lines are ignored.
            while ((line = br.readLine()) != null && count < VALIDATION_CHECK_LINES) {
                count++;
                if (line.contains("VERSION:")) {
                    // Takes the text after the first colon, e.g. "#EXT-X-VERSION:3" hands "3" to
                    // NumberParser.
                    version = NumberParser.parseInt(line.split(":")[1], 0);;
                }
                if (line.contains("WIDTH:")) {
                    width = NumberParser.parseInt(line.split(":")[1], 0);
                }
                if (line.contains("HEIGHT:")) {
                    height = NumberParser.parseInt(line.split(":")[1], 0);
                }
                // The hash is compared only if a VERSION of at least 3 was seen on this line or an
                // earlier one, and the expected hash has exactly 32 characters.
                if (version >= 3 && videoHash != null && videoHash.length() == 32
                        && line.contains("VIDEO-HASH:")) {
                    String keyHash = line.split(":")[1];
                    if (!keyHash.equals(videoHash)) {
                        Logger.debug(TAG, "isKeyFrameDataValid keyHash not valid. keyHash:" + keyHash
                                + "\nvideoHash:" + videoHash);
                        return -9;
                    }
                }
            }
            // A positive width and a positive height must both appear in the scanned lines. For
            // example, WIDTH:1280 with HEIGHT:720 passes, while a missing HEIGHT gives -6.
            if (width > 0 && height > 0) {
                return 0;
            } else {
                return -6;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during decoding or parsing is reported as -3. This includes a tag such
            // as "WIDTH:" with nothing after its colon, where split yields only one element.
            return -3;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Logger.info(TAG, "parseKeyFrameData out");
        }
    }
}
