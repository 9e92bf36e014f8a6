/*
 * Result payload that BindingQuestionnaireView fills with the comma-joined sheet IDs and the
 * quesType marker, then serializes to JSON with Gson.
 */
package com.hihonor.crowdtestsdk.task.state.stage111.entity;

public class RelatedQuestionResultEntity {
    public String quesNo;
    public String quesType;

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }
}
