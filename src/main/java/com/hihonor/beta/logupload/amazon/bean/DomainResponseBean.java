/*
 * Plain holder for a reply carrying an access token, a server domain, a result code and a reason,
 * each with a getter and setter.
 */
package com.hihonor.beta.logupload.amazon.bean;

public class DomainResponseBean {
    public String accessToken;

    /**
     * Defaults to -1, so a reply whose code was never set stays distinct from 0.
     */
    public int resCode = -1;

    public String reason;

    public String serverDomain;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getReason() {
        return this.reason;
    }

    public int getResCode() {
        return this.resCode;
    }

    public String getServerDomain() {
        return this.serverDomain;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }
}
