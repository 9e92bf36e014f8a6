// Stand-in for the account SDK's HonorAccount: one signed-in account's fields, under the SDK's short
// accessor names.
package com.hihonor.honorid.core.data;

public class HonorAccount {
    private String accountName;
    private String deviceId;
    private String subDeviceId;
    private String deviceType;
    private int siteId;
    private String serviceToken;
    private String userId;
    private String tokenType;
    private String accountType;
    private String loginUserName;
    private String countryIsoCode;
    private String uuid;
    private String asServerDomain;
    private String casServerDomain;
    private String siteDomain;
    private int homeZone;
    private String appId;

    public void o(String v) { accountName = v; }
    public void C(String v) { deviceId = v; }
    public void j0(String v) { subDeviceId = v; }
    public void F(String v) { deviceType = v; }
    public void k(int v) { siteId = v; }
    public void m0(String v) { serviceToken = v; }
    public String n0() { return serviceToken; }
    public void x0(String v) { userId = v; }
    public String w0() { return userId; }
    public void p0(String v) { tokenType = v; }
    public void r(String v) { accountType = v; }
    public void Q(String v) { loginUserName = v; }
    public void K(String v) { countryIsoCode = v; }
    public void s0(String v) { uuid = v; }
    public void f(String v) { asServerDomain = v; }
    public void v(String v) { casServerDomain = v; }
    public void g0(String v) { siteDomain = v; }
    public void e(int v) { homeZone = v; }

    public String getUserId() { return userId; }
    public int getSiteId() { return siteId; }
    public String getSiteDomain() { return siteDomain; }
    public String getServiceToken() { return serviceToken; }
    /**
     * No setter in this stub assigns appId, so this always returns null.
     */
    public String getAppId() { return appId; }
    public String getDeviceId() { return deviceId; }
    public String getDeviceType() { return deviceType; }
}
