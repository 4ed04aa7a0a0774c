/*
 * Defines the integer bitstream quality codes and turns a code into its localized label through
 * the application Context. The codes are not contiguous: 6 to 8 are unused and 4K is 9.
 * BITSTREAM_DEFAULT reuses the value of the high-quality code.
 */
package com.cyvenor.tv.sdk.playerframework.model;

import android.content.Context;

import app.util2.AppContextHolder;

import com.cyvenor.tv.sdk.playerframework.R;

public class BitStream {
    public static final int BISTREAM_TOPSPEED = 0;//极速码流
    public static final int BITSTREAM_STANDARD = 1;//标清码流
    public static final int BITSTREAM_HIGH = 2;//高清码流
    /**
     * Equals BITSTREAM_HIGH (2), so getString gives the default the high-quality label, and a
     * switch cannot list both constants as separate cases.
     */
    public static final int BITSTREAM_DEFAULT = BITSTREAM_HIGH;
    public static final int BITSTREAM_VERY_HIGH = 3;//超清码流
    public static final int BITSTREAM_BLUE_HIGH = 4;//蓝光码流
    public static final int BITSTREAM_PANORAMIC_SOUND = 5;//全景声码流
    public static final int BITSTREAM_4K = 9;//4K码流

    public static String getString(int bitstream) {
        String ret;

        Context cxt = AppContextHolder.getContext();
        // Without an application context no string resource can be read, so a fixed untranslated
        // placeholder is returned for every code.
        if (cxt == null) {
            return "UnKnow";
        }

        switch (bitstream) {
            case BISTREAM_TOPSPEED:
                ret = cxt.getString(R.string.sdkplayer_bitstream_topspeek);
                break;
            case BITSTREAM_STANDARD:
                ret = cxt.getString(R.string.sdkplayer_bitstream_standard);
                break;
            case BITSTREAM_HIGH:
                ret = cxt.getString(R.string.sdkplayer_bitstream_hight);
                break;
            case BITSTREAM_VERY_HIGH:
                ret = cxt.getString(R.string.sdkplayer_bitstream_very_hight);
                break;
            case BITSTREAM_BLUE_HIGH:
                ret = cxt.getString(R.string.sdkplayer_bitstream_blue_hight);
                break;
            case BITSTREAM_4K:
                ret = cxt.getString(R.string.sdkplayer_bitstream_4k);
                break;
            case BITSTREAM_PANORAMIC_SOUND:
                ret = cxt.getString(R.string.sdkplayer_bitstream_panoramic_sound);
                break;
            // Any unlisted code, such as 6 or -1, gets the same label as BITSTREAM_HIGH, so
            // callers cannot tell an unknown code from high quality by its label.
            default:
                ret = cxt.getString(R.string.sdkplayer_bitstream_hight);
                break;
        }
        return ret;
    }
}
