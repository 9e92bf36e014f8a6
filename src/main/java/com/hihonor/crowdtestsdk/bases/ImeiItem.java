package com.hihonor.crowdtestsdk.bases;

/**
 * The user's device identity sent with a feedback's version report.
 */
public class ImeiItem {
    public String userId;

    public String imei;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
