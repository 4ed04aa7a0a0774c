/*
 * Holds the response of the request for all feedback questions. It is a list of categories, and
 * each category has an id, a display name and its own list of FeedBackItem questions. Every field
 * is public and has a matching getter and setter. toString prints the whole nested tree through
 * each element's own toString.
 */
package com.cyvenor.auto.feedback.request;

import java.util.List;

/**
 * @description: 获取意见反馈所有问题接口的model层
 */
public class FeedBackAllModel {

    /**
     * Null until set or filled from a response.
     */
    public List<FeedBackAllItem> feedBackAllList;    // 问题列表

    public List<FeedBackAllItem> getFeedBackAllList() {
        return feedBackAllList;
    }

    public void setFeedBackAllList(List<FeedBackAllItem> feedBackAllList) {
        this.feedBackAllList = feedBackAllList;
    }

    @Override
    public String toString() {
        return "FeedBackModel{"
                + "feedBackAllList=" + feedBackAllList
                + '}';
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing FeedBackAllModel. Code
     * outside the model must create one through an outer instance, as in model.new
     * FeedBackAllItem().
     */
    public class FeedBackAllItem {
        public String feedBackId;
        public String typeName;
        /**
         * The questions shown once this category is chosen.
         */
        public List<FeedBackItem> feedBackList;

        public String getFeedBackId() {
            return feedBackId;
        }

        public List<FeedBackItem> getFeedBackList() {
            return feedBackList;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setFeedBackId(String feedBackId) {
            this.feedBackId = feedBackId;
        }

        public void setFeedBackList(List<FeedBackItem> feedBackList) {
            this.feedBackList = feedBackList;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return "FeedBackAllItem{"
                    + "feedBackId='" + feedBackId + '\''
                    + ", typeName='" + typeName + '\''
                    + ", feedBackList=" + feedBackList
                    + '}';
        }
    }
}
