/*
 * Plain holder of string fields for one issue in the unregress list, including its push version
 * and points, which are kept as strings.
 */
package com.hihonor.crowdtestsdk.history.vo;

public class UnregressIssueEntity {
    public String brief;
    public String createdDate;
    public String tip;
    public String projectId;
    public String tbdtsQuesNo;
    /**
     * Stored as a string, so the code does no parsing or ordering of versions.
     */
    public String pushVersion;
    /**
     * Kept as a string; any numeric use must parse it first.
     */
    public String points;

    public String getBrief() {
        return brief;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPoints() {
        return points;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPushVersion() {
        return pushVersion;
    }

    public String getTbdtsQuesNo() {
        return tbdtsQuesNo;
    }

    public String getTip() {
        return tip;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPushVersion(String pushVersion) {
        this.pushVersion = pushVersion;
    }

    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        this.tbdtsQuesNo = tbdtsQuesNo;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, with tip before
        // createdDate.
        return "UnregressIssueEntity{" + "brief='" + brief + '\'' + ", tip='" + tip + '\'' + ", createdDate='" + createdDate + '\'' + ", projectId='" + projectId + '\'' + ", tbdtsQuesNo='" + tbdtsQuesNo + '\'' + ", pushVersion='" + pushVersion + '\'' + ", points='" + points + '\'' + '}';
    }
}
