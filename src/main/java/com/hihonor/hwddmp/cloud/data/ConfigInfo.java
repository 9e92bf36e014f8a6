package com.hihonor.hwddmp.cloud.data;

import com.hihonor.hwddmp.cloud.utils.AnonymousPrintUtils;

/**
 * config info
 *
 */
public class ConfigInfo {
    /**
     * wifi name
     */
    private String wifiName;

    /**
     * token
     */
    private String token;

    /**
     * home id
     */
    private String homeId;

    /**
     * net cfg of wifi info
     */
    private WifiInfo netCfg;

    private String extInfo;

    /**
     * This holds 0 unless setEnvValue is called. Any nonzero value is passed along unchecked.
     */
    private int mEnvValue;

    private String bleMac;

    private String configType;

    /**
     * Every field starts as null and mEnvValue as 0. Callers are expected to fill in what they
     * need through the setters.
     */
    public ConfigInfo() {

    }

    /**
     * get ble mac
     *
     * @return ble Mac
     */
    public String getBleMac() {
        return bleMac;
    }

    /**
     * get configType
     *
     * @return configType
     */
    public String getConfigType() {
        return configType;
    }

    /**
     * get mEnvValue
     *
     * @return mEnvValue
     */
    public int getEnvValue() {
        return mEnvValue;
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
     * get homeId
     *
     * @return homeId
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * get netCfg
     *
     * @return netCfg
     */
    public WifiInfo getNetCfg() {
        return netCfg;
    }

    /**
     * get token
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * get wifiName
     *
     * @return wifiName
     */
    public String getWifiName() {
        return wifiName;
    }

    /**
     * set ble Mac
     *
     * @param bleMac bleMac
     */
    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    /**
     * set configType
     *
     * @param configType configType
     */
    public void setConfigType(String configType) {
        this.configType = configType;
    }

    /**
     * set mEnvValue
     *
     * @param envValue mEnvValue
     */
    public void setEnvValue(int envValue) {
        this.mEnvValue = envValue;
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
     * set homeId
     *
     * @param homeId homeId
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * set netCfg
     *
     * @param netCfg netCfg
     */
    public void setNetCfg(WifiInfo netCfg) {
        this.netCfg = netCfg;
    }

    /**
     * set token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * set wifi name
     *
     * @param wifiName wifiName
     */
    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * {@link Object#toString()}
     *
     * @return ConfigInfo toString
     */
    @Override
    public String toString() {
        // Token, homeId and bleMac are masked before printing, while wifiName, extInfo and
        // configType print as they are. netCfg goes through WifiInfo.toString, which masks the
        // bssid and leaves out the password.
        return "ConfigInfo{"
                + "wifiName='"
                + wifiName
                + '\''
                + ", token='"
                + AnonymousPrintUtils.toFrontBackFourForPrint(token)
                + '\''
                + ", homeId='"
                + AnonymousPrintUtils.toFrontBackFourForPrint(homeId)
                + '\''
                + ", netCfg="
                + netCfg
                + ", extInfo='"
                + extInfo
                + '\''
                + ", bleMac='"
                + AnonymousPrintUtils.toFrontBackFourForPrint(bleMac)
                + '\''
                + ", configType='"
                + configType
                + '\''
                + ", mEnvValue="
                + mEnvValue
                + '}';
    }

    /**
     * This constructor fills only the four core fields. extInfo, bleMac and configType stay null
     * and mEnvValue stays 0 until their setters are called.
     */
    public ConfigInfo(String wifiName, String token, String homeId, WifiInfo netCfg) {
        this.wifiName = wifiName;
        this.token = token;
        this.homeId = homeId;
        this.netCfg = netCfg;
    }
}
