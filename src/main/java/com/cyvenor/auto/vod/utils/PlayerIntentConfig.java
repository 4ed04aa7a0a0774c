/*
 * Constant key strings for storing and reading a source type and the clipId, partId and plid
 * values.
 */
package com.cyvenor.auto.vod.utils;

/**
 * 播放器Intent配置
 */

public class PlayerIntentConfig {

    public static final String FROM_TYPE = "from_type";

    public static final String CLIP_ID = "clipId";
    public static final String PART_ID = "partId";
    public static final String PL_ID = "plid";
}
