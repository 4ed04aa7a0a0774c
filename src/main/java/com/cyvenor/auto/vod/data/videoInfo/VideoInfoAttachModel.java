/*
 * Playback attachment data: quality definitions, default and forced quality types, display values
 * and video points. getDefault and getForce each resolve an int type against defs into a new
 * QualityInfo.
 */
package com.cyvenor.auto.vod.data.videoInfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

public class VideoInfoAttachModel {
    public final static int START_POINT = 1;
    public final static int STOP_POINT = 2;

    /**
     * default is a Java keyword, so the field is named mDefault and fastjson maps the JSON key
     * default onto it.
     */
    @JSONField(name = "default")
    public int mDefault;
    public List<DefBean> defs;
    public List<Integer> displays;
    public List<VideoPointModel> points;
    public int force;

    /**
     * The first match wins: with defs of types 1, 2 and 4 and mDefault 2, this returns
     * QualityInfo(2, that entry's name); it returns null if defs is null or no type matches.
     */
    public QualityInfo getDefault() {
        if (defs != null) {
            for (DefBean defBean : defs) {
                if (defBean.getType() == mDefault) {
                    return new QualityInfo(defBean.getType(), defBean.getName());
                }
            }
        }
        return null;
    }

    public List<DefBean> getDefs() {
        return defs;
    }

    public List<Integer> getDisplays() {
        return displays;
    }

    /**
     * Same lookup as getDefault but keyed on force; setForce takes the raw int, while this getter
     * returns the resolved QualityInfo or null.
     */
    public QualityInfo getForce() {
        if (defs != null) {
            for (DefBean defBean : defs) {
                if (defBean.getType() == force) {
                    return new QualityInfo(defBean.getType(), defBean.getName());
                }
            }
        }

        return null;
    }

    public List<VideoPointModel> getPoints() {
        return points;
    }

    public void setDefault(int val) {
        this.mDefault = val;
    }

    public void setDefs(List<DefBean> defs) {
        this.defs = defs;
    }

    public void setDisplays(List<Integer> displays) {
        this.displays = displays;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setPoints(List<VideoPointModel> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return new StringBuilder("[ default: ").append(mDefault).append(", displays: ").append(defs).append(", fore: ").append(force).append(", points: ").append(PlayerUtils.getListAsString(points)).append(" ]").toString();
    }
}
