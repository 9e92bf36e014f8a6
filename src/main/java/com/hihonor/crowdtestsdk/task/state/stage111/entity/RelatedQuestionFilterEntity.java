/*
 * Plain holder for a tip, a fault code and question tips, with a getter and setter for each public
 * field.
 */
package com.hihonor.crowdtestsdk.task.state.stage111.entity;

public class RelatedQuestionFilterEntity {

    public String tip;

    /**
     * An int, so an unset code reads as 0.
     */
    public int faultCode;

    public String questionTips;


    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    public String getQuestionTips() {
        return questionTips;
    }

    public void setQuestionTips(String questionTips) {
        this.questionTips = questionTips;
    }
}
