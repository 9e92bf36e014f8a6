package com.hihonor.hwddmp.cloud.data;

import com.hihonor.hwddmp.cloud.utils.AnonymousPrintUtils;

/**
 * router wifi info
 *
 */
public class WifiInfo {
    /**
     * wifi ssid
     */
    private String ssid;

    /**
     * wifi bssid
     */
    private String bssid;

    private String extInfo;

    private int frequency;

    /**
     * The password is held in plain form and is never part of toString output.
     */
    private String pwd;

    private String securityParam;

    /**
     * get bssid
     *
     * @return bssid
     */
    public String getBssid() {
        return bssid;
    }

    /**
     * get extInfo
     *
     * @return extInfo
     */
    public String getExtInfo() {
        return extInfo;
    }

    /**
     * get frequency
     *
     * @return frequency
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * get pwd
     *
     * @return pwd
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * get securityParam
     *
     * @return securityParam
     */
    public String getSecurityParam() {
        return securityParam;
    }

    /**
     * get ssid
     *
     * @return ssid
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * set bssid
     *
     * @param bssid bssid
     */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * set extInfo
     *
     * @param extInfo extInfo
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * set frequency
     *
     * @param frequency frequency
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * set pwd
     *
     * @param pwd pwd
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * set securityParam
     *
     * @param securityParam securityParam
     */
    public void setSecurityParam(String securityParam) {
        this.securityParam = securityParam;
    }

    /**
     * set ssid
     *
     * @param ssid ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * {@link Object#toString()}
     *
     * @return Wifi toString
     */
    @Override
    public String toString() {
        // bssid goes through toMacForPrint, which keeps characters 0-4 and from index 15 on. It
        // therefore needs at least 15 characters, such as the 17-character colon form. pwd is
        // never printed, and frequency is printed inside quotes.
        return "WifiInfo{"
                + "bssid='"
                + AnonymousPrintUtils.toMacForPrint(bssid)
                + '\''
                + ", ssid='"
                + ssid
                + '\''
                + ", extInfo='"
                + extInfo
                + '\''
                + ", frequency='"
                + frequency
                + '\''
                + ", securityParam='"
                + securityParam
                + '\''
                + '}';
    }

    /**
     * This constructor leaves extInfo and securityParam null and frequency 0.
     */
    public WifiInfo(String bssid, String ssid, String pwd) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.pwd = pwd;
    }

    /**
     * Every field starts as null and frequency as 0.
     */
    public WifiInfo() {

    }
}
