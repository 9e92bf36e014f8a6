package com.hihonor.crowdtestsdk.bases;

/**
 * The product software version that a feedback was made on, reported for the user's activity.
 */
public class ProductVersionItem {
    public String userId;

    public String activityId;

    public String versionName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
