/*
 * Short-video entry with title, cover and dispatch URL plus the same ids as IMediaBaseItem,
 * without extending it.
 */
package com.cyvenor.auto.vod.data.base;

public interface IShortVideoContentItem {

    /**
     * 标题
     */
    String getShowName();

    /**
     * 封面
     */
    String getShowImage();

    /**
     * 跳转url
     */
    String getDispatchUrl();

    String getVideoId();

    String getClipId();

    String getPlId();

    String getVid();
}
