package com.hihonor.routerplugin.model;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;

/**
 * WifiBackUpModel
 *
 */
public class WifiBackUpModel extends BaseBackUpModel {
    /**
     * Starting capacity for the toString builder. The builder grows past it when needed, so this
     * only affects sizing.
     */
    private static final int DEFAULT_BUILDER_SIZE = 256;

    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = -8160068938609279902L;

    private String mSsid;

    private String mSsid5G;

    /**
     * Passwords for the 2G, 5G and game networks are stored as given and never appear in toString.
     */
    private String mPwd;

    private String mPwd5G;

    private String mBeaconType2g;

    private String mBeaconType5g;

    private String mCipherWifi5;

    private String mSsidWifi5;

    private String mCipher5gWifi5;

    private String mSsid5gWifi5;

    private String mWifiEnMode2g;

    private String mWifiEnMode5g;

    /**
     * Kept as a string. Only "true", in any letter case, counts as enabled, so "TRUE" is enabled
     * while "1", "yes" or null are not.
     */
    private String mWifi5CompatValue;

    private String mBeaconType5g2;

    private String mSsid5gGame;

    /**
     * The game value and all sync and SSID enable values are ints that stay 0 until set; the class
     * puts no range on them.
     */
    private int mGameValue;

    private String mPwd5gGame;

    /**
     * Both support flags default to false. Their getters are getCanConfigDbho and getCanWifi5Mode,
     * and their setters take matching can... names.
     */
    private boolean mIsSupportConfigDbho;

    private boolean mIsSupportWifi5Mode;

    private String mWifiEnMode5g2;

    /**
     * There is one value per band, 2G, 5G and 5G2, and each is set and read on its own. Nothing
     * here keeps the three consistent.
     */
    private int mWifiSync2g;

    private int mWifiSync5g;

    private int mWifiSync5g2;

    private int mWifiSsidEnable2g;

    private int mWifiSsidEnable5g;

    private int mWifiSsidEnable5g2;

    /**
     * 获取2G信标类型
     *
     * @return 2G信标类型
     */
    public String getBeaconType2g() {
        return mBeaconType2g;
    }

    /**
     * 获取5G信标类型
     *
     * @return 5G信标类型
     */
    public String getBeaconType5g() {
        return mBeaconType5g;
    }

    /**
     * 获取5G2信标类型
     *
     * @return 5G2信标类型
     */
    public String getBeaconType5g2() {
        return mBeaconType5g2;
    }

    /**
     * 获取是否支持dbho配置
     *
     * @return 是否支持dbho配置
     */
    public boolean getCanConfigDbho() {
        return mIsSupportConfigDbho;
    }

    /**
     * 获取是否支持wifi5模式
     *
     * @return 是否支持wifi5模式
     */
    public boolean getCanWifi5Mode() {
        return mIsSupportWifi5Mode;
    }

    /**
     * 获取5G wif5加密方式
     *
     * @return 5G wif5加密方式
     */
    public String getCipher5gWifi5() {
        return mCipher5gWifi5;
    }

    /**
     * 获取wifi5加密方式
     *
     * @return wifi5加密方式
     */
    public String getCipherWifi5() {
        return mCipherWifi5;
    }

    /**
     * 获取游戏值
     *
     * @return 游戏值
     */
    public int getGameValue() {
        return mGameValue;
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    public String getPwd() {
        return mPwd;
    }

    /**
     * 获取5G密码
     *
     * @return 5G密码
     */
    public String getPwd5G() {
        return mPwd5G;
    }

    /**
     * 获取5G游戏密码
     *
     * @return 5G游戏密码
     */
    public String getPwd5gGame() {
        return mPwd5gGame;
    }

    /**
     * 获取SSID
     *
     * @return SSID
     */
    public String getSsid() {
        return mSsid;
    }

    /**
     * 获取5G SSID
     *
     * @return 5G SSID
     */
    public String getSsid5G() {
        return mSsid5G;
    }

    /**
     * 获取5G游戏SSID
     *
     * @return 5G游戏SSID
     */
    public String getSsid5gGame() {
        return mSsid5gGame;
    }

    /**
     * 获取5G wif5SSID
     *
     * @return 5G wif5SSID
     */
    public String getSsid5gWifi5() {
        return mSsid5gWifi5;
    }

    /**
     * 获取wifi5SSID
     *
     * @return wifi5SSID
     *
     */
    public String getSsidWifi5() {
        return mSsidWifi5;
    }

    /**
     * 获取wifi5兼容值
     *
     * @return wifi5兼容值
     */
    public String getWifi5CompatValue() {
        return mWifi5CompatValue;
    }

    /**
     * 获取2G模式加密方式
     *
     * @return 2G模式加密方式
     */
    public String getWifiEnMode2g() {
        return mWifiEnMode2g;
    }

    /**
     * 获取5G模式加密方式
     *
     * @return 5G模式加密方式
     */
    public String getWifiEnMode5g() {
        return mWifiEnMode5g;
    }

    /**
     * 获取5G2模式加密方式
     *
     * @return 5G2模式加密方式
     */
    public String getWifiEnMode5g2() {
        return mWifiEnMode5g2;
    }

    /**
     * 获取2G wifi SSID使能
     *
     * @return 2G wifi SSID使能
     */
    public int getWifiSsidEnable2g() {
        return mWifiSsidEnable2g;
    }

    /**
     * 获取5G wifi SSID使能
     *
     * @return 5G wifi SSID使能
     */
    public int getWifiSsidEnable5g() {
        return mWifiSsidEnable5g;
    }

    /**
     * 获取5G2 wifi SSID使能
     *
     * @return 5G2 wifi SSID使能
     */
    public int getWifiSsidEnable5g2() {
        return mWifiSsidEnable5g2;
    }

    /**
     * 获取2G状态同步
     *
     * @return 2G状态同步
     */
    public int getWifiSync2g() {
        return mWifiSync2g;
    }

    /**
     * 获取5G状态同步
     *
     * @return 5G状态同步
     */
    public int getWifiSync5g() {
        return mWifiSync5g;
    }

    /**
     * 获取5G2状态同步
     *
     * @return 5G2状态同步
     */
    public int getWifiSync5g2() {
        return mWifiSync5g2;
    }

    /**
     * 是否使能wifi5兼容值
     *
     * @return 使能则true反则false
     */
    public boolean isWifi5CompatEnable() {
        // equalsIgnoreCase on the literal returns false for null, so an unset value reads as
        // disabled without a null check.
        return "true".equalsIgnoreCase(mWifi5CompatValue);
    }

    /**
     * 设置2G接入类型
     *
     * @param beaconType2g 2G接入类型
     */
    public void setBeaconType2g(final String beaconType2g) {
        mBeaconType2g = beaconType2g;
    }

    /**
     * 设置5G接入类型
     *
     * @param beaconType5g 5G接入类型
     */
    public void setBeaconType5g(final String beaconType5g) {
        mBeaconType5g = beaconType5g;
    }

    /**
     * 设置5G2接入类型
     *
     * @param beaconType5g2 5G2接入类型
     */
    public void setBeaconType5g2(final String beaconType5g2) {
        mBeaconType5g2 = beaconType5g2;
    }

    /**
     * 设置是否支持dbho配置
     *
     * @param canConfigDbho false不支持，true支持
     */
    public void setCanConfigDbho(final boolean canConfigDbho) {
        mIsSupportConfigDbho = canConfigDbho;
    }

    /**
     * 设置是否支持wifi5模式
     *
     * @param canWifi5Mode false不支持，true支持
     */
    public void setCanWifi5Mode(final boolean canWifi5Mode) {
        mIsSupportWifi5Mode = canWifi5Mode;
    }

    /**
     * 设置5G wifi5加密模式
     *
     * @param cipher5gWifi5 5G wifi5加密模式
     */
    public void setCipher5gWifi5(final String cipher5gWifi5) {
        mCipher5gWifi5 = cipher5gWifi5;
    }

    /**
     * 设置wifi5加密模式
     *
     * @param cipherWifi5 wifi5加密模式
     */
    public void setCipherWifi5(final String cipherWifi5) {
        mCipherWifi5 = cipherWifi5;
    }

    /**
     * 设置游戏值
     *
     * @param gameValue 游戏值
     */
    public void setGameValue(final int gameValue) {
        mGameValue = gameValue;
    }

    /**
     * 设置密码
     *
     * @param pwd 密码
     */
    public void setPwd(final String pwd) {
        mPwd = pwd;
    }

    /**
     * 设置5G密码
     *
     * @param pwd5G 5G密码
     */
    public void setPwd5G(final String pwd5G) {
        mPwd5G = pwd5G;
    }

    /**
     * 设置5G游戏密码
     *
     * @param pwd5g5Game 5G游戏密码
     */
    public void setPwd5gGame(final String pwd5g5Game) {
        // Stored as given; it never appears in toString.
        mPwd5gGame = pwd5g5Game;
    }

    /**
     * 设置SSID
     *
     * @param ssid SSID
     */
    public void setSsid(final String ssid) {
        mSsid = ssid;
    }

    /**
     * 设置5G SSID
     *
     * @param ssid5G 5G SSID
     */
    public void setSsid5G(final String ssid5G) {
        mSsid5G = ssid5G;
    }

    /**
     * 设置5G游戏SSID
     *
     * @param ssid5g5Game 5G游戏SSID
     */
    public void setSsid5gGame(final String ssid5g5Game) {
        mSsid5gGame = ssid5g5Game;
    }

    /**
     * 设置5GwifiSSID
     *
     * @param ssid5gWifi5 5GwifiSSID
     */
    public void setSsid5gWifi5(final String ssid5gWifi5) {
        mSsid5gWifi5 = ssid5gWifi5;
    }

    /**
     * 设置wifi5SSID
     *
     * @param ssidWifi5 wifi5SSID
     */
    public void setSsidWifi5(final String ssidWifi5) {
        mSsidWifi5 = ssidWifi5;
    }

    /**
     * 设置wifi5兼容值
     *
     * @param enable true为允许，false为不可用
     */
    public void setWifi5CompatEnable(final boolean enable) {
        // String.valueOf writes "true" or "false", which isWifi5CompatEnable reads back as the
        // same boolean.
        mWifi5CompatValue = String.valueOf(enable);
    }

    /**
     * 设置wifi5兼容值
     *
     * @param wifi5CompatValue wifi5兼容值
     */
    public void setWifi5CompatValue(final String wifi5CompatValue) {
        // Accepts any string, null included; the value is not normalised, so getWifi5CompatValue
        // returns it exactly as set.
        mWifi5CompatValue = wifi5CompatValue;
    }

    /**
     * 设置2G加密模式
     *
     * @param wifiEnMode2g 2g加密模式
     */
    public void setWifiEnMode2g(final String wifiEnMode2g) {
        mWifiEnMode2g = wifiEnMode2g;
    }

    /**
     * 设置5G加密模式
     *
     * @param wifiEnMode5g 5g加密模式
     */
    public void setWifiEnMode5g(final String wifiEnMode5g) {
        mWifiEnMode5g = wifiEnMode5g;
    }

    /**
     * 设置5G2加密模式
     *
     * @param wifiEnMode5g2 5G2加密模式
     */
    public void setWifiEnMode5g2(final String wifiEnMode5g2) {
        mWifiEnMode5g2 = wifiEnMode5g2;
    }

    /**
     * 设置2G wifi SSID 使能
     *
     * @param wifiSsidEnable2g 2G wifi SSID使能
     */
    public void setWifiSsidEnable2g(final int wifiSsidEnable2g) {
        mWifiSsidEnable2g = wifiSsidEnable2g;
    }

    /**
     * 设置5G wifi SSID 使能
     *
     * @param wifiSsidEnable5g 5G wifi SSID使能
     */
    public void setWifiSsidEnable5g(final int wifiSsidEnable5g) {
        mWifiSsidEnable5g = wifiSsidEnable5g;
    }

    /**
     * 设置5G2 wifi SSID 使能
     *
     * @param wifiSsidEnable5g2 5G2 wifi SSID使能
     */
    public void setWifiSsidEnable5g2(final int wifiSsidEnable5g2) {
        mWifiSsidEnable5g2 = wifiSsidEnable5g2;
    }

    /**
     * 设置2G状态同步
     *
     * @param wifiSync2g 2G状态同步
     */
    public void setWifiSync2g(final int wifiSync2g) {
        mWifiSync2g = wifiSync2g;
    }

    /**
     * 设置5G状态同步
     *
     * @param wifiSync5g 5G状态同步
     */
    public void setWifiSync5g(final int wifiSync5g) {
        mWifiSync5g = wifiSync5g;
    }

    /**
     * 设置5G2状态同步
     *
     * @param wifiSync5g2 5G2状态同步
     */
    public void setWifiSync5g2(final int wifiSync5g2) {
        mWifiSync5g2 = wifiSync5g2;
    }

    /**
     * SSIDs go through CommonLibUtil.fuzzyData instead of being appended directly. Passwords,
     * cipher and encryption modes, wifi5 SSIDs, the compat value and the sync and enable values
     * are not printed. A null beacon type is printed as the text null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(DEFAULT_BUILDER_SIZE);
        builder.append("WifiBackUpModel {").append("--backUpType = ").append(getBackUpType())
                .append("---stateStatus = ").append(getStateStatue()).append("---beaconType2g = ")
                .append(mBeaconType2g).append("---beaconType5g = ").append(mBeaconType5g).append("---beaconType5g2 = ")
                .append(mBeaconType5g2).append("---ssid = ").append(CommonLibUtil.fuzzyData(mSsid))
                .append("---ssid5gGame = ").append(CommonLibUtil.fuzzyData(mSsid5gGame))
                .append("---canConfigDbho = ").append(mIsSupportConfigDbho).append("---ssid5G = ")
                .append(CommonLibUtil.fuzzyData(mSsid5G)).append("--}");
        return builder.toString();
    }
}
