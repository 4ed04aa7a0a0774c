/*
 * Holds the related-play entry shown on a video's detail view and exposes it through
 * IExposureItemData. It picks a jump id and a matching jump kind from whichever of clip id,
 * playlist id or video id is present. Plain getters and setters cover the remaining display fields
 * (corner label style, description, two image URLs, name, title). toString prints every field.
 */
package com.cyvenor.auto.vod.data.epg;

import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.base.IExposureItemData;

/**
 * 影片详情之关联影片模型
 */
public class VideoInfoRelatedPlayModel implements IExposureItemData {

    public String clipId;

    public CornerLabelStyleModel cornerLabelStyle;
    public String desc;
    public String imgurl;
    public String imgurl2;
    public String name;
    public String plId;
    public String title;
    public String videoId;

    @Override
    public String getAssetId() {
        // Asset id and child id both resolve to the video id.
        return getVideoId();
    }

    @Override
    public String getChildId() {
        return getVideoId();
    }

    public String getClipId() {
        return clipId;
    }

    public CornerLabelStyleModel getCornerLabelStyle() {
        return cornerLabelStyle;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    @Override
    public String getJumpId() {
        // Checks clipId, then plId, then falls back to videoId, skipping any value
        // StringUtils2.isEmpty reports as empty; the order must match getJumpKind. Example: clipId
        // empty and plId "77" give jump id "77".
        if (!StringUtils2.isEmpty(getClipId())) { //非空
            return getClipId();
        } else if (!StringUtils2.isEmpty(getPlId())) {//非空
            return getPlId();
        } else {
            return getVideoId();
        }
    }

    @Override
    public String getJumpKind() {
        // Uses the same order as getJumpId: clip gives "2", playlist gives "3", video gives "1".
        // With the example above, clipId empty and plId "77", the kind is "3", so "77" is read as
        // a playlist id.
        if (!StringUtils2.isEmpty(getClipId())) { //非空
            return "2";
        } else if (!StringUtils2.isEmpty(getPlId())) {//非空
            return "3";
        } else {
            return "1";
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public String getPlId() {
        return plId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getOttTitle() {
        // No OTT title is provided, so callers get null.
        return null;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setCornerLabelStyle(CornerLabelStyleModel cornerLabelStyle) {
        this.cornerLabelStyle = cornerLabelStyle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("[ clipId: ");
        stringBuilder.append(clipId);

        stringBuilder.append(", CornerLabelStyleModel: ");
        stringBuilder.append(String.valueOf(cornerLabelStyle));

        stringBuilder.append(", desc: ");
        stringBuilder.append(desc);

        stringBuilder.append(", imgurl: ");
        stringBuilder.append(imgurl);

        stringBuilder.append(", imgurl2: ");
        stringBuilder.append(imgurl2);

        stringBuilder.append(", name: ");
        stringBuilder.append(name);

        stringBuilder.append(", plId: ");
        stringBuilder.append(plId);

        stringBuilder.append(", title: ");
        stringBuilder.append(title);

        stringBuilder.append(", videoId: ");
        stringBuilder.append(videoId);

        stringBuilder.append(" ]");

        return stringBuilder.toString();
    }

}
