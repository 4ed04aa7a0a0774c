/*
 * Plain holder of a feedback entry's ids, question text, sub-type id and file path, exposed both
 * as public fields and through getters and setters that read and write them directly, with no
 * validation, defaults or copying.
 */
package com.cyvenor.feedback.support.bean;

public class FeedbackInfoBean {
    public String feedBackId;
    public String questionInfo;
    public String subTypeId;
    /**
     * Stored as given; nothing here checks that the path exists.
     */
    public String filePath;
    public String submitId;

    public String getFeedBackId() {
        return feedBackId;
    }

    public void setFeedBackId(String feedBackId) {
        this.feedBackId = feedBackId;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }
}
