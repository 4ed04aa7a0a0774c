/*
 * Carries one suggestion entry: display and query strings (showTitle, title, sobody), a cid, a
 * weight, an artistId, a hit string and a select flag. All fields are public with matching
 * accessors, and nothing here converts or checks them.
 */
package com.cyvenor.auto.search.model;

public class SuggestInfoModel {
    public String sobody;
    public String showTitle;
    public String title;
    public String cid;
    /**
     * Primitive int, so an entry with no weight reads 0.
     */
    public int weight;
    public String artistId;
    public String hit;

    /**
     * Starts false and is left out of toString, so log lines do not show whether an entry is
     * selected.
     */
    public boolean select;

    public String getArtistId() {
        return artistId;
    }

    public String getCid() {
        return cid;
    }

    public String getHit() {
        return hit;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getSobody() {
        return sobody;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isSelect() {
        return select;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }


    public void setSobody(String sobody) {
        this.sobody = sobody;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // cid is printed without quotes, unlike the other strings, and sobody comes last even
        // though it is declared first.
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
