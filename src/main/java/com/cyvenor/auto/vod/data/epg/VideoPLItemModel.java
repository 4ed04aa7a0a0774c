/*
 * Holds one playlist entry as a mutable bean that implements IVodEpgBaseItem, with public fields
 * that both setters and direct assignment can change. The identity getters route to videoId, while
 * getJumpId and getJumpKind both switch on type to pick which id to jump to and which kind code to
 * report. The list models in this package stamp dataType, playOrder, index and playIndex onto each
 * item whenever their lists are read or replaced. Those four values therefore reflect the last
 * list operation rather than parsed data.
 */
package com.cyvenor.auto.vod.data.epg;

public class VideoPLItemModel implements IVodEpgBaseItem {// 播单实体类

    public String image;
    public String name;
    public String info;
    public String title;

    public String desc;// 描述信息
    public String ntitle;
    public String videoId;
    public String plid;
    public String clipId;
    /**
     * Drives getJumpId and getJumpKind: 2 and 3 select the playlist and clip paths, and any other
     * value, including the unset default 0, falls back to the video path.
     */
    public int type;
    public int playOrder;
    public int rcType;
    public int playIndex;
    public int index;
    public int dataType;


    public VideoPLItemModel() {
    }

    @Override
    public String getChildId() {
        // Child id and asset id both return videoId, so the three always stay equal.
        return getVideoId();
    }

    @Override
    public String getPlId() {
        return plid;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getClipId() {
        return clipId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getPlayerOrder() {
        return playOrder;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getPlayIndex() {
        return playIndex;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    public String getInfo() {
        return info;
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
    public String getCornerFont() {
        // Corner font and color are always null for this type, so callers drawing a corner must
        // handle null.
        return null;
    }

    @Override
    public String getCornerColor() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getOttTitle() {
        // Returns name, not title, so an unset name gives a null OTT title even when title is set.
        return getName();
    }

    public String getNtitle() {
        return ntitle;
    }

    @Override
    public String getAssetId() {
        return getVideoId();
    }

    @Override
    public String getJumpId() {

        // For example, type 2 returns plid, type 3 returns clipId, and type 0 or 1 returns
        // videoId; a type whose chosen id was never set returns null.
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
        // The kind codes are crossed against the type values: type 2 reports "3" and type 3
        // reports "2". A new type must be added to this switch and to getJumpId together.
        switch (getType()) {
            case 2:
                return "3";
            case 3:
                return "2";
            default:
                return "1";
        }
    }

    /**
     * Within this class, these two fields are read only through their own getters and written only
     * through their own setters.
     */
    public int plcount;
    public int videoIndex;


    @Override
    public void setPlayIndex(int index) {
        this.playIndex = index;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    @Override
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setPlayerOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public int getRcType() {
        return rcType;
    }

    public int getPlcount() {
        return plcount;
    }

    public void setPlcount(int plcount) {
        this.plcount = plcount;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public void setRcType(int rcType) {
        this.rcType = rcType;
    }

    @Override
    public String toString() {
        // Shows only ntitle, playIndex and index, so two entries with different ids can print
        // alike.
        return "VideoPLItemModel{" +
                "ntitle='" + ntitle + '\'' +
                ", playIndex=" + playIndex +
                ", index=" + index +
                '}';
    }
}
