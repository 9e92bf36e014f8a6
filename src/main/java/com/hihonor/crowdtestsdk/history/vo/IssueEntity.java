/*
 * Serializable holder for one issue record, with public fields and accessors whose names do not
 * always match the fields.
 */
package com.hihonor.crowdtestsdk.history.vo;

import java.io.Serializable;

public class IssueEntity implements Serializable {

    /**
     * Read and written through getBrief and setBrief rather than an accessor named after the
     * field.
     */
    public String detail;
    public String lastUpdatedDate;
    public String createdDate;
    /**
     * Exposed through getQuesStatus and setQuesStatus.
     */
    public String quesState;
    public String userAccount;
    public String projectId;
    public String quesId;

    public String tbdtsQuesNo;
    /**
     * Exposed as placedTop through getPlacedTop and setPlacedTop and labelled placedTop in
     * toString; an unset value reads as 0.
     */
    public int setTop;

    public String faultCode;

    public String faultTreeName;

    public String getBrief() {
        return detail;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getFaultTreeName() {
        return faultTreeName;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public int getPlacedTop() {
        return setTop;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getQuesStatus() {
        return quesState;
    }

    public String getTbdtsQuesNo() {
        return quesId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setBrief(String brief) {
        this.detail = brief;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public void setFaultTreeName(String faultTreeName) {
        this.faultTreeName = faultTreeName;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setPlacedTop(int placedTop) {
        setTop = placedTop;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setQuesStatus(String quesState) {
        this.quesState = quesState;
    }

    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        quesId = tbdtsQuesNo;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public String toString() {
        // Prints the raw tbdtsQuesNo field and labels setTop as placedTop; faultCode and
        // faultTreeName are left out.
        return "IssueEntity{" + "detail='" + detail + '\'' + ", lastUpdatedDate='" + lastUpdatedDate + '\'' + ", createdDate='" + createdDate + '\'' + ", quesState='" + quesState + '\'' + ", userAccount='" + userAccount + '\'' + ", projectId='" + projectId + '\'' + ", quesId='" + quesId + '\'' + ", tbdtsQuesNo='" + tbdtsQuesNo + '\'' + ", placedTop=" + setTop + '}';
    }
}
