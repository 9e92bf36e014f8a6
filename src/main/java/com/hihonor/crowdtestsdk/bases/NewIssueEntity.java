/*
 * Mutable holder for one issue: its text, dates, state, owner account, project and question ids,
 * pin flag, and fault code and name. Several accessors are named differently from the fields they
 * touch, so a maintainer must read the method body rather than the field comment to see which
 * field is read or written. toString turns most of the fields into one line for logging.
 */
package com.hihonor.crowdtestsdk.bases;

public class NewIssueEntity {
    // 简述/描述
    public String detail;
    // 最后更新时间
    public String lastUpdatedDate;
    // 创建日期
    public String createdDate;
    // 问题状态
    public String quesState;
    // 用户账户名称
    public String userAccount;
    // 项目Id
    public String projectId;
    // 问题ID
    public String quesId;

    // 问题编号
    public String tbdtsQuesNo;
    // 是否置顶
    public int setTop;
    // 故障类型对应码
    public String faultCode;
    // 故障名称
    public String faultTreeName;

    /**
     * getBrief and setBrief read and write the detail field; there is no separate brief field.
     */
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

    /**
     * Returns the setTop int unchanged; this class gives no meaning to particular values, and a
     * new object holds zero.
     */
    public int getPlacedTop() {
        return setTop;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getQuesId() {
        return quesId;
    }

    /**
     * getQuesStatus and setQuesStatus map onto the quesState field, whose name differs from
     * theirs.
     */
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
        this.setTop = placedTop;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setQuesStatus(String quesStatus) {
        this.quesState = quesStatus;
    }

    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        this.quesId = tbdtsQuesNo;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public String toString() {
        // Builds a single line under the label IssueEntity that includes nine fields and leaves
        // out faultCode and faultTreeName; a null string field appears as the text null between
        // the quotes, for example detail='null'.
        return "IssueEntity{" +
                "detail='" + detail + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", quesState='" + quesState + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", projectId='" + projectId + '\'' +
                ", quesId='" + quesId + '\'' +
                ", tbdtsQuesNo='" + tbdtsQuesNo + '\'' +
                ", placedTop=" + setTop +
                '}';
    }
}
