/*
 * Plain holder for a related-question stage's title, fault code, sheet cap and question tips,
 * exposed through getters and setters.
 */
package com.hihonor.crowdtestsdk.task.state.stage111.entity;

public class RelatedQuestionParamEntity {

    public String title;

    public int faultCode;

    /**
     * Defaults to 9, the same cap BindingQuestionnaireView uses until setMaxNum is called.
     */
    public int maxNum = 9;

    public String questionTips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getQuestionTips() {
        return questionTips;
    }

    public void setQuestionTips(String questionTips) {
        this.questionTips = questionTips;
    }

}
