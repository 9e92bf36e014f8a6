/*
 * Holds one project activity record as public fields with matching getters and setters. Neither
 * path checks or converts anything, so a value written straight to a field and one set through its
 * setter read back the same way.
 */
package com.hihonor.crowdtestsdk.bases;

public class ActivityEntity {

    //创建时间
    public String createdDate;


    /**
     * Kept as an int rather than a boolean, and nothing here limits which values it may take; it
     * reads as 0 until set.
     */
    public int isLocalActivity;

    // 缺陷数
    public int issueCount;

    // 项目id
    public String projectId;

    // 项目名称
    public String projectName;


    /**
     * Like every int field here it starts at 0, so an unset count cannot be told apart from a real
     * zero.
     */
    public int totalMemberCount;


    public int untreatedCount;

    public String getCreatedDate() {
        return createdDate;
    }

    public int getIsLocalActivity() {
        return isLocalActivity;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public String getProjectId() {
        return projectId;
    }


    public String getProjectName() {
        return projectName;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }


    public int getUntreatedCount() {
        return untreatedCount;
    }


    /**
     * Stores the string exactly as given, null included, with no check on its date format.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsLocalActivity(int isLocalActivity) {
        this.isLocalActivity = isLocalActivity;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTotalMemberCount(int totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public void setUntreatedCount(int untreatedCount) {
        this.untreatedCount = untreatedCount;
    }
}
