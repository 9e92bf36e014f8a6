/*
 * Holds a result code, a reason, a server domain and an access token; resCode starts at -1 until
 * it is set, and toString prints all four fields, the token included.
 */
package com.hihonor.phoneservice.feedback.logserver;

public class DomainResponseBean {
    public int resCode = -1;
    public String reason;
    public String serverDomain;
    public String accessToken;

    @Override
    public String toString() {
        return "DomainResponseBean{" +
                "resCode=" + resCode +
                ", reason='" + reason + '\'' +
                ", serverDomain='" + serverDomain + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
