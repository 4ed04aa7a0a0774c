/*
 * Holds clip attachment details as strings: a playlist id, a clip id, two image URLs, an icon and
 * two titles. Each field has a plain getter and setter, and fastjson fills the fields by name.
 */
package com.cyvenor.auto.vod.data.model.auth;

import com.alibaba.fastjson.annotation.JSONField;

public class ClipAttachInfo {

    public String fusePlaylistId;
    public String uniFuseClipId;
    /**
     * The JSON keys spell url in lowercase, as imgurlBigEffect and imgurlTitle, so these
     * annotations bind them to the camel-case fields. Renaming a field while leaving out its
     * annotation would leave that field unfilled.
     */
    @JSONField(name = "imgurlBigEffect")
    public String imgUrlBigEffect;
    @JSONField(name = "imgurlTitle")
    public String imgUrlTitle;
    /**
     * The fields without annotations bind to JSON keys that match their names exactly.
     */
    public String icon;
    public String recTitle;
    public String terminalTitle;

    public String getFusePlaylistId() {
        return fusePlaylistId;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrlBigEffect() {
        return imgUrlBigEffect;
    }

    public String getImgUrlTitle() {
        return imgUrlTitle;
    }

    public String getRecTitle() {
        return recTitle;
    }

    public String getTerminalTitle() {
        return terminalTitle;
    }

    public String getUniFuseClipId() {
        return uniFuseClipId;
    }

    public void setFusePlaylistId(String fusePlaylistId) {
        this.fusePlaylistId = fusePlaylistId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgUrlBigEffect(String imgUrlBigEffect) {
        this.imgUrlBigEffect = imgUrlBigEffect;
    }

    public void setImgUrlTitle(String imgUrlTitle) {
        this.imgUrlTitle = imgUrlTitle;
    }

    public void setRecTitle(String recTitle) {
        this.recTitle = recTitle;
    }

    public void setTerminalTitle(String terminalTitle) {
        this.terminalTitle = terminalTitle;
    }

    public void setUniFuseClipId(String uniFuseClipId) {
        this.uniFuseClipId = uniFuseClipId;
    }
}
