/*
 * Mutable record of one processing step for a question: its own id, the question id, the creation
 * date as a string, a description, and whether it is the current flow step. Fields are public and
 * have plain getters and setters.
 */
package com.hihonor.crowdtestsdk.bases;

public class ProcessingRecordsBean {
    public int id;
    public int quesId;
    public String createdDate;
    public String desc;
    public boolean isCurrentFlow;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getQuesId() {
        return quesId;
    }

    public boolean isCurrentFlow() {
        return isCurrentFlow;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * setCurrentFlow writes isCurrentFlow, which pairs with the isCurrentFlow getter as the usual
     * naming for a boolean property.
     */
    public void setCurrentFlow(boolean currentFlow) {
        isCurrentFlow = currentFlow;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }
}
