/*
 * Holds the fields of one main-page click report and supplies them to the ClickEventParamBuilder
 * base through getter overrides. Callers chain the build and append methods to set a label, a
 * module type, a position and extra key/value pairs. reset() empties all of them so one instance
 * can be reused for the next click. The content type is fixed as ch_channel, and each getDc() call
 * produces a new random UUID string.
 */
package com.cyvenor.auto.main.report;

import android.text.TextUtils;

import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 主页面点击统计相关参数
 *
 */
public class HomeClickEventParam extends ClickEventParamBuilder {
    /** 点击相关参数 */
    public String mLabel;
    /** 主页面组件位置 */
    public String mPos;

    /** 模块类型 */
    public String modType;

    /**
     * getLob() returns this map itself, not a copy, so changes made by whoever holds it show up
     * here.
     */
    public final Map<String, String> lobDatas = new HashMap<>();

    public HomeClickEventParam() {
    }

    /** 增加其他扩展参数 */
    public HomeClickEventParam appendLobData(String key, String value) {
        // Null or empty keys are dropped without notice. Values may be null, and an existing key
        // is overwritten.
        if (lobDatas != null && !TextUtils.isEmpty(key)) {
            lobDatas.put(key, value);
        }
        return this;
    }

    /**
     * 标签navter添加btn标签
     *
     */
    public HomeClickEventParam buildBtnLabel() {
        this.mLabel = "btn";
        return this;
    }

    /**
     * 标签navter添加img标签
     *
     */
    public HomeClickEventParam buildImgLabel() {
        this.mLabel = "img";
        return this;
    }

    /** 清空扩展相关参数 */
    public HomeClickEventParam clearLobDatas() {
        if (lobDatas != null) {
            lobDatas.clear();
        }
        return this;
    }

    /**
     * 车机通用模块 <p/>
     *
     */
    public HomeClickEventParam buildCarMod() {
        this.modType = "car";
        return this;
    }

    public HomeClickEventParam buildVimpMod() {
        this.modType = "vimp";
        return this;
    }

    /**
     * 主页面组件的位置
     *
     */
    public HomeClickEventParam buildPos(String pos) {
        this.mPos = pos;
        return this;
    }

    @Override
    public String getDc() {
        // Each call returns a different value, so two reads for the same event give different ids.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getCNTP() {
        return "ch_channel";
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public Map<String, String> getLob() {
        return lobDatas;
    }

    @Override
    public String getMod() {
        return modType;
    }

    @Override
    public String getPos() {
        return mPos;
    }

    /** 重置扩展参数，恢复到初始值（空值） */
    public HomeClickEventParam reset() {
        clearLobDatas();
        // reset sets these fields to empty strings. A new instance starts with them null, so the
        // getters of a reset object and a new one differ.
        this.modType = "";
        this.mPos = "";
        this.mLabel = "";
        return this;
    }

    @Override
    public String toString() {
        return "HomeClickEventParam{" +
                "lobDatas=" + lobDatas +
                ", modType='" + modType + '\'' +
                ", mPos='" + mPos + '\'' +
                ", mLabel='" + mLabel + '\'' +
                '}';
    }
}
