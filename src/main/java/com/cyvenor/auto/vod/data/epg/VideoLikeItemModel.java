/*
 * Holds one "guess you like" recommendation and presents it as an IVodEpgBaseItem. The numeric
 * type field decides what several getters return. With type 2, name and title come from
 * video_title, description comes from info, and collection_id acts as the playlist id. With type
 * 3, collection_id acts as the clip id. Any other type falls back to collection_name, desc and the
 * video id. The list model writes data type, player order, index and play index after parsing,
 * since the server data does not carry them.
 */
package com.cyvenor.auto.vod.data.epg;

/**
 * 猜你喜欢Item模型
 */
public class VideoLikeItemModel implements IVodEpgBaseItem {

    /**
     * Position in the owning list, written by VideoLikeListModel.getDataList.
     */
    public int index;//列表排序

    public int collection_id;
    public String desc;
    public String image;
    public String leader;
    public String collection_name;
    public String video_title;

    /**
     * Numeric here, while getVideoId turns it into a String, so an unset id reads as "0".
     */
    public int videoid;
    public int type;
    public int duration;
    public int flag;
    public String info;
    public String play_url;
    public int rcType;
    public int last_series;
    public int total_series;

    //以下属性非接口字段

    public int mDataType;//数据类型

    public int mPlayerOrder;//实例序号

    /**
     * Play position, set by the list model to the same value as index.
     */
    public int mPlayIndex;

    public int getCollection_id() {
        return collection_id;
    }

    public String getCollection_name() {
        return collection_name;
    }

    @Override
    public int getDataType() {
        return mDataType;
    }

    @Override
    public String getDesc() {

        // Type 2 entries take their text from info; all others take it from desc.
        if (getType() == 2) {
            return info;
        } else {
            return desc;
        }

    }

    public int getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String getJumpId() {

        // Type 2 jumps by playlist id and type 3 by clip id, and both come from collection_id.
        // Other types jump by video id. Example: type 3 with collection_id 42 gives jump id "42".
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

        // Must agree with getJumpId. Type 2 gives "3" (playlist), type 3 gives "2" (clip), and any
        // other type gives "1" (video). For the example above, type 3 with collection_id 42, the
        // kind is "2".
        switch (getType()) {
            case 2:
                return "3";
            case 3:
                return "2";
            default:
                return "1";
        }

    }

    public int getLast_series() {
        return last_series;
    }

    public String getLeader() {
        return leader;
    }

    @Override
    public String getName() {

        // getTitle follows the same rule, so name and title always match for this item.
        if (getType() == 2) {
            return video_title;
        } else {
            return collection_name;
        }

    }

    @Override
    public String getOttTitle() {
        return getName();
    }

    @Override
    public String getPlId() {

        // Any type other than 2 gets the placeholder "-1". Example: type 2 with collection_id 42
        // gives "42".
        if (getType() == 2) {
            return String.valueOf(collection_id);
        } else {
            return "-1";
        }

    }

    @Override
    public int getPlayIndex() {
        return mPlayIndex;
    }

    public String getPlay_url() {
        return play_url;
    }

    @Override
    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public int getRcType() {
        return rcType;
    }

    @Override
    public String getTitle() {

        if (getType() == 2) {
            return video_title;
        } else {
            return collection_name;
        }

    }

    public int getTotal_series() {
        return total_series;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getVideo_title() {
        return video_title;
    }

    @Override
    public String getVideoId() {
        return String.valueOf(videoid);
    }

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
        // Any type other than 3 gets "-1", so at most one of getPlId and getClipId carries
        // collection_id.
        if (getType() == 3) {
            return String.valueOf(collection_id);
        } else {
            return "-1";
        }
    }

    @Override
    public String getCornerColor() {
        // No corner label data, so the corner color and font are both null.
        return null;
    }

    @Override
    public String getCornerFont() {
        return null;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    @Override
    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLast_series(int last_series) {
        this.last_series = last_series;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    @Override
    public void setPlayIndex(int index) {
        mPlayIndex = index;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    @Override
    public void setPlayerOrder(int instance) {
        mPlayerOrder = instance;
    }

    public void setRcType(int rcType) {
        this.rcType = rcType;
    }

    public void setTotal_series(int total_series) {
        this.total_series = total_series;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // Only desc, index and info are printed.
        stringBuilder.append("VideoLikeItemModel{");

        stringBuilder.append("desc='");
        stringBuilder.append(desc);
        stringBuilder.append('\'');

        stringBuilder.append(", index=");
        stringBuilder.append(index);

        stringBuilder.append(", info='");
        stringBuilder.append(info);
        stringBuilder.append('\'');

        stringBuilder.append('}');

        return stringBuilder.toString();
    }

}
