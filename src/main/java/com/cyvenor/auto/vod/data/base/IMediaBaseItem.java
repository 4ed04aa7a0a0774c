/*
 * Video, clip and pl identifiers of a media item, all returned as strings.
 */
package com.cyvenor.auto.vod.data.base;

public interface IMediaBaseItem {

    String getVideoId();

    String getClipId();

    String getPlId();
}
