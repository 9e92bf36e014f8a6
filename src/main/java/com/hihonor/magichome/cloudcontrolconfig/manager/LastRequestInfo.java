package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * The account the last cloud-config request was sent for; a later request compares against it to
 * tell whether the account changed in between.
 */
public class LastRequestInfo {
    private String uid;

    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
