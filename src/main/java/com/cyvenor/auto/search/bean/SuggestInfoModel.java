/*
 * Holds one suggestion, history or recommendation row for the search page, with public fields plus
 * getters and setters. The holders in this package display title and read the select flag to
 * highlight a row; showTitle is not read by them.
 */
package com.cyvenor.auto.search.bean;

/**
 * 建议词模块的信息类
 */
public class SuggestInfoModel {
    public String showTitle;//显示的text
    public String title;//搜索的key值
    public String cid;
    public int weight;
    public String artistId;
    public String hit;
    public String sobody;
    /**
     * Set through setSelect; SuggestViewHolder passes it to setTextSelete on every bind.
     */
    public boolean select;// 标志是否选中
    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getSobody() {
        return sobody;
    }

    public void setSobody(String sobody) {
        this.sobody = sobody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public String toString() {
        // Leaves out select, and prints cid without quotes, unlike the other strings.
        return "SuggestInfoModel{" +
                "showTitle='" + showTitle + '\'' +
                ", title='" + title + '\'' +
                ", cid=" + cid +
                ", weight=" + weight +
                ", artistId='" + artistId + '\'' +
                ", hit='" + hit + '\'' +
                ", sobody='" + sobody + '\'' +
                '}';
    }
}
