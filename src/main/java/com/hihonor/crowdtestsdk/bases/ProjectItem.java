/*
 * Holds one project's id, name, issue counts, product type and group. Values go in through setters
 * and come out through getters, and all of them are kept as Strings. A DeviceHelper reference is
 * exposed read-only.
 */
package com.hihonor.crowdtestsdk.bases;

import com.hihonor.crowdtestsdk.devices.DeviceHelper;

/**
 * A beta project the user takes part in, with its issue counts and group, as the project list shows it
 * and the feedback_project table keeps it.
 */
public class ProjectItem {
    private String projectId;

    private String projectName;

    /**
     * Counts are held as strings. Callers must parse them and handle null or non-numeric text.
     */
    private String issueCount;

    /**
     * Counts the issues waiting for the user. QuesStatus.isHandleStatus treats status "5" or "1"
     * as such.
     */
    private String unhandleIssueCount;

    /**
     * The product type stays a raw string; this class does not interpret it.
     */
    private String prodType;

    private String groupId;

    /**
     * The member count goes with groupId and is also kept as text.
     */
    private String groupMemberCount;

    private DeviceHelper deviceHelper;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(String issueCount) {
        this.issueCount = issueCount;
    }

    public String getUnhandleIssueCount() {
        return unhandleIssueCount;
    }

    public void setUnhandleIssueCount(String unhandleIssueCount) {
        this.unhandleIssueCount = unhandleIssueCount;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public DeviceHelper getDeviceHelper() {
        return deviceHelper;
    }
}
