/*
 * EPG item backed by a clip: names and jump id come from clipName and clipId, the description from
 * updateInfo and the image from two URL fields. The video id, pl id, child id, corner style, type
 * and jump kind are fixed values.
 */
package com.cyvenor.auto.vod.data.epg;

import app.text.TextBuilder;

public class VideoCollItemModel implements IVodEpgBaseItem {
    public int mDataType;
    public int mIndex = -1;
    /**
     * Index and play index start at -1, so an item never given a play index sorts ahead of those
     * with non-negative play indexes when EPGDataModel orders by play index.
     */
    public int mPlayIndex = -1;
    public int mPlayerOrder;

    public String clipId;
    public String clipName;
    public String imgurl2;
    public String imgurl3;
    public String updateInfo;

    @Override
    public String getAssetId() {
        // Delegates to getChildId, so it returns the same empty string.
        return getChildId();
    }

    public String getClipId() {
        return clipId;
    }

    public String getClipName() {
        return clipName;
    }

    public int getDataType() {
        return mDataType;
    }

    @Override
    public String getDesc() {
        return updateInfo;
    }

    public String getImage() {
        // Falls back to imgurl3 only when imgurl2 is null; an empty imgurl2 is still returned.
        return imgurl2 == null ? imgurl3 : imgurl2;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public String getImgurl3() {
        return imgurl3;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public String getJumpId() {
        return clipId;
    }

    @Override
    public String getName() {
        return clipName;
    }

    @Override
    public String getOttTitle() {
        return clipName;
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public String getTitle() {
        return clipName;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public void setImgurl3(String imgurl3) {
        this.imgurl3 = imgurl3;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setPlayIndex(int playIndex) {
        mPlayIndex = playIndex;
    }

    public void setPlayerOrder(int playerOrder) {
        mPlayerOrder = playerOrder;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public String toString() {
        return TextBuilder.build("VideoCollItemModel")
                .append("{clipName='").append(clipName).append('\'').append('}')
                .toString();
    }

    /**
     * Every instance returns "-1", so EPGDataModel.findItemWithPartId called with "-1" returns the
     * first such item in slot order.
     */
    @Override
    public String getVideoId() {
        return "-1";
    }

    @Override
    public String getChildId() {
        return "";
    }

    @Override
    public String getPlId() {
        return "-1";
    }

    @Override
    public String getCornerColor() {
        return null;
    }

    @Override
    public String getCornerFont() {
        return null;
    }

    @Override
    public int getType() {
        return 7;
    }

    /**
     * "2" equals VodConstants.JUMP_KIND_CLIP, in line with getJumpId returning the clip id.
     */
    @Override
    public String getJumpKind() {
        return "2";
    }
}
