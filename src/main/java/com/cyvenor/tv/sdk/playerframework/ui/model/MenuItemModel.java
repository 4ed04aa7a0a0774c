/*
 * Holds one menu row: a title string plus left and right integer resource ids, all public fields
 * with plain getters and setters.
 */
package com.cyvenor.tv.sdk.playerframework.ui.model;

public class MenuItemModel {
    public String name; // 左侧框图里面的信息标题

    /**
     * Both resource ids stay 0 until a setter is called, because the only constructor takes just
     * the name.
     */
    public int leftSourceId;

    public int rightSourceId;

    public MenuItemModel(String name) {
        this.name = name;
    }

    public int getLeftSourceId() {
        return leftSourceId;
    }

    /**
     * 获取当前item内的设置内容
     */
    public String getName() {
        return name;
    }

    /**
     * 右侧框内的图标。可用来标记当前显示的界面等等
     */
    public int getRightSourceId() {
        return rightSourceId;
    }

    public void setLeftSourceId(int leftSourceId) {
        this.leftSourceId = leftSourceId;
    }

    /**
     * 设置内部的内容
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setRightSourceId(int rightSourceId) {
        this.rightSourceId = rightSourceId;
    }
}
