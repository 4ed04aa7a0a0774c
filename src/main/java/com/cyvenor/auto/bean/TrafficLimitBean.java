/*
 * Holds a title, a subtitle, content text and two labeled buttons, each button with an int action
 * code, so the whole set can be passed on through Java serialization. All seven fields are set by
 * the single constructor. There is no no-arg constructor, and Java deserialization does not need
 * one here because the superclass is Object.
 */
package com.cyvenor.auto.bean;

import java.io.Serializable;

public class TrafficLimitBean implements Serializable {

    public String title;

    public String subTitle;

    public String content;

    /**
     * 左边按钮文案
     */
    public String leftBtText;

    /**
     * 右边按钮文案
     */
    public String rightBtText;

    /** 左边按钮点击事件 */
    public int leftBtAction;

    /**
     * 右边按钮点击事件
     */
    public int rightBtAction;


    /**
     * The parameters arrive in field order. The left and right values sit next to each other with
     * the same types, so swapping them compiles without error.
     */
    public TrafficLimitBean(String title, String subTitle, String content, String leftBtText,
            String rightBtText, int leftBtAction, int rightBtAction) {
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.leftBtText = leftBtText;
        this.rightBtText = rightBtText;
        this.leftBtAction = leftBtAction;
        this.rightBtAction = rightBtAction;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getLeftBtText() {
        return leftBtText;
    }

    public String getRightBtText() {
        return rightBtText;
    }

    public int getLeftBtAction() {
        return leftBtAction;
    }

    public int getRightBtAction() {
        return rightBtAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftBtText(String leftBtText) {
        this.leftBtText = leftBtText;
    }

    public void setRightBtText(String rightBtText) {
        this.rightBtText = rightBtText;
    }

    public void setLeftBtAction(int leftBtAction) {
        this.leftBtAction = leftBtAction;
    }

    public void setRightBtAction(int rightBtAction) {
        this.rightBtAction = rightBtAction;
    }

    @Override
    public String toString() {
        return "TrafficLimitBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", content='" + content + '\'' +
                ", leftBtText='" + leftBtText + '\'' +
                ", rightBtText='" + rightBtText + '\'' +
                ", leftBtAction=" + leftBtAction +
                ", rightBtAction=" + rightBtAction +
                '}';
    }

    /**
     * Nothing in this class uses this key, so code that stores a bean under a key and code that
     * looks it up must both use this same value.
     */
    public static final String TRAFFICLIMITEBEAN_KEY = "TrafficLimitBean_key";
}
