/*
 * One selectable feedback question, holding its id, its display text and a selected flag.
 * FeedBackSubItemView reads the flag in bindData to pick the highlighted or plain style. It
 * implements Serializable so instances can be written with standard Java serialization.
 */
package com.cyvenor.auto.feedback.request;

import java.io.Serializable;

/**
 * @description: 反馈内容Item
 */
public class FeedBackItem implements Serializable {

    /**
     * Client-side UI state. It defaults to false and changes only through setmSelected or direct
     * assignment.
     */
    public boolean mSelected;
    public String feedBackId;
    public String questionName;

    public String getFeedBackId() {
        return feedBackId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setFeedBackId(String feedBackId) {
        this.feedBackId = feedBackId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Override
    public String toString() {
        return "FeedBackItem{"
                + "mSelected=" + mSelected
                + ", feedBackId='" + feedBackId + '\''
                + ", questionName='" + questionName + '\''
                + '}';
    }
}
