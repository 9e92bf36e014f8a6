/*
 * Holds one member entry as five public text fields, with plain getters and setters that only read
 * or assign them.
 */
package com.hihonor.crowdtestsdk.bases;

public class GroupMemberItem {
    /**
     * No constructor or validation is declared, so a fresh instance has all five fields null and
     * each setter stores null or empty text unchanged.
     */
    public String userId;
    public String phoneAndroidVer;
    public String phoneModel;
    public String projectId;
    public String phoneVer;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneAndroidVer() {
        return phoneAndroidVer;
    }

    public void setPhoneAndroidVer(String phoneAndroidVer) {
        this.phoneAndroidVer = phoneAndroidVer;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPhoneVer() {
        return phoneVer;
    }

    public void setPhoneVer(String phoneVer) {
        this.phoneVer = phoneVer;
    }
}
