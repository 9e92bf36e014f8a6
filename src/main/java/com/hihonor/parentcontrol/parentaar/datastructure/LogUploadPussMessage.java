/*
 * Pairs a feedback form value with a sub-type for a log upload push message. Both fields carry
 * @Expose but no @SerializedName, so Gson uses the field names feedbackForm and subType as JSON
 * keys.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;

/**
 * log Upload push message bean.
 */
public class LogUploadPussMessage {
    @Expose
    private String feedbackForm;

    @Expose
    private String subType;

    /**
     * This is the only constructor, so both values must be supplied on creation.
     */
    public LogUploadPussMessage(String feedbackForm, String subType) {
        this.feedbackForm = feedbackForm;
        this.subType = subType;
    }

    public String getFeedbackForm() {
        return feedbackForm;
    }

    public String getSubType() {
        return subType;
    }

    public void setFeedbackForm(String feedbackForm) {
        this.feedbackForm = feedbackForm;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "LogUploadPussMessage{" + "feedbackForm='" + feedbackForm + '\'' + "subType='" + subType + '}';
    }
}
