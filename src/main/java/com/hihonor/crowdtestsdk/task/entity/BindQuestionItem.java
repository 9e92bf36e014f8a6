/*
 * Row model for a question that can be bound. It holds an id, detail text, a creation date, a
 * numeric status with its display name, and a mutable selection flag, all in public fields with
 * getters and setters.
 */
package com.hihonor.crowdtestsdk.task.entity;

public class BindQuestionItem {
    public String quesId;

    public String detail;

    public String createdDate;

    public String curStatusName;

    /**
     * curStatus and curStatusName are set separately, and nothing here keeps them consistent with
     * each other.
     */
    public int curStatus;

    /**
     * Defaults to false. The getter isSelected and the setter setSelected follow the boolean bean
     * naming rule, so the bean property is named selected, not isSelected.
     */
    public boolean isSelected;

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCurStatusName() {
        return curStatusName;
    }

    public void setCurStatusName(String curStatusName) {
        this.curStatusName = curStatusName;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
