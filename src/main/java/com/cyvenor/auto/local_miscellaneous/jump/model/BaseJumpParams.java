/*
 * Common payload for jump parameters, which JumpDispatch can fill from JSON and which the
 * page-specific subclasses extend. Fields are public and mirrored by accessors. The class is
 * Serializable, so instances can also travel as serialized objects. Extra page data travels in the
 * data field as a JSON string: setObj writes it and getObj reads it back as a class the caller
 * chooses.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseJumpParams implements Serializable {
    /**
     * Name of the Uri query parameter that JumpDispatch.getJumpParams looks up to find the JSON
     * text.
     */
    public static final String PAGE_JUMP_PARAMS = "page_jump_params";

    // 原始包名
    public String pkg = "";
    // 原始渠道名
    public String from;
    // 原始应用信息: name
    public String fpn;
    // 原始应用信息: type 来源单品类型
    public String fpt;
    // 原始应用信息: id 来源单品ID
    public String fpid;
    // 原始应用信息: aid 来源应用标识符
    public String fpa;
    // 扩展数据
    public String data;
    // 来源名字
    public String ftl;
    // 版本
    public String verName = "";
    /**
     * Defaults to 0. Among the strings, pkg and verName start as empty strings and the rest start
     * as null.
     */
    public int verCode;
    public String action;
    /**
     * backToHomePage and back2main are stored separately, and nothing here keeps them in
     * agreement.
     */
    public String backToHomePage;
    public boolean back2main = false;

    public String getAction() {
        return action;
    }

    public String getBackToHomePage() {
        return backToHomePage;
    }

    public String getData() {
        return data;
    }

    /**
     * The deprecated accessors still work, and the matching fields stay public, so direct field
     * access is unaffected by the deprecation.
     */
    @Deprecated
    public String getFpa() {
        return fpa;
    }

    @Deprecated
    public String getFpid() {
        return fpid;
    }

    @Deprecated
    public String getFpn() {
        return fpn;
    }

    @Deprecated
    public String getFpt() {
        return fpt;
    }

    public String getFrom() {
        return from;
    }

    @Deprecated
    public String getFtl() {
        return ftl;
    }

    /**
     * Parses data as JSON into clazz. A parse failure is printed and turned into a null result, so
     * null can mean bad data as well as no object.
     */
    public <T> T getObj(Class<T> clazz) {
        try {
            return JSON.parseObject(data, clazz);
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return null;
    }

    public String getPkg() {
        return pkg;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public boolean isBack2main() {
        return back2main;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBack2main(boolean back2main) {
        this.back2main = back2main;
    }

    public void setBackToHomePage(String backToHomePage) {
        this.backToHomePage = backToHomePage;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Deprecated
    public void setFpa(String fpa) {
        this.fpa = fpa;
    }

    @Deprecated
    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    @Deprecated
    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    @Deprecated
    public void setFpt(String fpt) {
        this.fpt = fpt;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Deprecated
    public void setFtl(String ftl) {
        this.ftl = ftl;
    }

    /**
     * If serialization throws, the exception is printed and data keeps its previous value, because
     * the assignment never runs.
     */
    public <T> void setObj(T obj) {
        try {
            this.data = JSON.toJSONString(obj);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
