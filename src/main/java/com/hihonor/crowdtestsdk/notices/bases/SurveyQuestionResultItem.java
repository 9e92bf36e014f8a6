/*
 * Carries one answer to a survey question as a flat record of Strings with getters and setters,
 * filled in and passed on as a unit.
 */
package com.hihonor.crowdtestsdk.notices.bases;

public class SurveyQuestionResultItem {
    public String createdName;

    public String handleStartTime;

    /**
     * Starts as "apk" and has no setter, so it keeps that value unless code assigns the public
     * field directly.
     */
    public String handleType = "apk";

    public String imei;

    public String productName;

    public String quesIndex;

    /**
     * The answer is a single String; any structure inside it is up to the code that builds and
     * reads it.
     */
    public String quesResult;

    public String quesType;

    public String surveyId;

    public String getCreatedName() {
        return createdName;
    }

    public String getHandleStartTime() {
        return handleStartTime;
    }

    public String getHandleType() {
        return handleType;
    }

    public String getImei() {
        return imei;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuesIndex() {
        return quesIndex;
    }

    public String getQuesResult() {
        return quesResult;
    }

    public String getQuesType() {
        return quesType;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public void setHandleStartTime(String handleStartTime) {
        this.handleStartTime = handleStartTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuesIndex(String quesIndex) {
        this.quesIndex = quesIndex;
    }

    public void setQuesResult(String quesResult) {
        this.quesResult = quesResult;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
