/*
 * Carries one agreement-signing record (version, user, device code and a sign value) as public
 * fields plus plain accessors, with no checks on any of them.
 */
package com.hihonor.crowdtestsdk.bases;

public class AgreementReportBean {

    //协议版本
    public int agreementVersion;
    //用户id
    public String userId;

    //机器码
    public String imei;

    /**
     * No range is enforced here, and it reads as 0 until set.
     */
    public int signValue;


    public int getAgreementVersion() {
        return agreementVersion;
    }

    public String getImei() {
        return imei;
    }

    public int getSignValue() {
        return signValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setAgreementVersion(int agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSignValue(int signValue) {
        this.signValue = signValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
