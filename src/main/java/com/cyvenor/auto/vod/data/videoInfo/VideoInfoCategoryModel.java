/*
 * Plain data holder for one video-info category entry: codes, ordering and display ints, plus
 * title, url and more strings, each a public field with accessors and no validation.
 */
package com.cyvenor.auto.vod.data.videoInfo;

public class VideoInfoCategoryModel {
    public String code;
    /**
     * Int fields read 0 when the source omits them, which callers cannot tell apart from an
     * explicit 0.
     */
    public int dataType;
    public int index;
    public int isrefresh;
    public String more;
    public int objectType;
    public int playorder;
    public int showorder;
    public int showtype;
    /**
     * String fields stay null when unset.
     */
    public String title;
    public String url;

    public String getCode() {
        return code;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getIndex() {
        return index;
    }

    public int getIsrefresh() {
        return isrefresh;
    }

    public String getMore() {
        return more;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getPlayorder() {
        return playorder;
    }

    public int getShoworder() {
        return showorder;
    }

    public int getShowtype() {
        return showtype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsrefresh(int isrefresh) {
        this.isrefresh = isrefresh;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setPlayorder(int playorder) {
        this.playorder = playorder;
    }

    public void setShoworder(int showorder) {
        this.showorder = showorder;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a one-line log string of every field except index and objectType; a null string field
     * prints as the text null, so an unset title gives "title: null".
     */
    @Override
    public String toString() {
        return new StringBuilder("[ dataType : ").append(dataType).append(", isrefresh: ").append(isrefresh).append(", playorder: ").append(playorder).append(", playorder: ").append(showorder).append(", showtype: ").append(showtype).append(", code: ").append(code).append(", more: ").append(more).append(", title: ").append(title).append(", url: ").append(url).append(" ]").toString();
    }
}
