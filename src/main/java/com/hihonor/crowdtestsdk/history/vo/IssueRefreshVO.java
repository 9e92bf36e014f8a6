/*
 * Pairs a project id with a last-updated date, both kept as strings. After the no-argument
 * constructor both fields are null until set.
 */
package com.hihonor.crowdtestsdk.history.vo;

public class IssueRefreshVO {
    public String projectId;
    public String lastUpdatedDate;

    public IssueRefreshVO() {
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String toString() {
        return "IssueRefreshVO{" +
                "projectId='" + projectId + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                '}';
    }

    /**
     * Fills both fields at once, in the order project id then date.
     */
    public IssueRefreshVO(String projectId, String lastUpdatedDate) {
        this.projectId = projectId;
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
