/*
 * Holds one entry of a paged video list and presents it as an IVodEpgBaseItem. Type picks both the
 * jump id and the jump kind. Corner color and font are read from the optional
 * CornerLabelStyleModel. The list model writes data type, player order, index and play index after
 * parsing, and a selection flag is kept for the UI.
 */
package com.cyvenor.auto.vod.data.epg;

/**
 * 视频列表中Item信息模型
 */
public class VideoListItemModel implements IVodEpgBaseItem {

    public int mDataType;//数据类型

    public int mPlayerOrder;//实例序号

    /**
     * Read and written only through isSelected and setSelected.
     */
    public boolean mIsSelected;//是否选中

    /**
     * index is the position given by the server or caller. playIndex is the position across all
     * pages, which VideoListModel.setDataListWhenPageLoad sets.
     */
    public int index;
    public int playIndex;

    public String clipId;
    public String plId;
    public String videoId;

    public String name;
    public String title;
    public String desc;
    public String image;

    public int type;

    public CornerLabelStyleModel cornerLabelStyle;

    @Override
    public String getAssetId() {
        return getVideoId();
    }

    @Override
    public String getChildId() {
        return getVideoId();
    }

    @Override
    public String getClipId() {
        return clipId;
    }

    @Override
    public String getCornerColor() {

        // A missing style gives null for both color and font instead of throwing.
        return cornerLabelStyle == null ? null : cornerLabelStyle.getColor();
    }

    @Override
    public String getCornerFont() {

        return cornerLabelStyle == null ? null : cornerLabelStyle.getFont();

    }

    public CornerLabelStyleModel getCornerLabelStyle() {
        return cornerLabelStyle;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getJumpId() {
        // Type alone decides the result: 2 returns plId and 3 returns clipId, even when that field
        // is null. Any other type returns videoId.
        switch (getType()) {
            case 2:
                return getPlId();
            case 3:
                return getClipId();
            default:
                return getVideoId();
        }
    }

    @Override
    public String getJumpKind() {
        // Must stay paired with getJumpId: type 2 gives "3", type 3 gives "2", and any other type
        // gives "1".
        switch (getType()) {
            case 2:
                return "3";
            case 3:
                return "2";
            default:
                return "1";
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getOttTitle() {
        // The OTT title is the same as the name.
        return getName();
    }

    @Override
    public String getPlId() {
        return plId;
    }

    @Override
    public int getPlayIndex() {
        return playIndex;
    }

    @Override
    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setCornerLabelStyle(CornerLabelStyleModel cornerLabelStyle) {
        this.cornerLabelStyle = cornerLabelStyle;
    }

    @Override
    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    @Override
    public void setPlayIndex(int index) {
        playIndex = index;
    }

    @Override
    public void setPlayerOrder(int instance) {
        mPlayerOrder = instance;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // Only index and name are printed.
        stringBuilder.append("VideoListItemModel{");

        stringBuilder.append("index=");
        stringBuilder.append(index);

        stringBuilder.append(", name='");
        stringBuilder.append(name);
        stringBuilder.append('\'');

        stringBuilder.append('}');

        return stringBuilder.toString();
    }

}
