/*
 * Holds a flat set of int capability and switch values for wifi features plus one string suffix,
 * and every field except the two constants has a plain getter and setter with no logic between
 * them. Callers fill the object through the setters and read back exactly what they stored: there
 * is no validation, clamping or cross-field check. Most int fields start at -1, some at 0, and the
 * MAC filter count starts at 10, so a reader sees these defaults for any field no setter has
 * touched. Accessor names often differ from field names, so code that works from accessor names
 * sees different keys than the fields.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/** wifi功能支持的model */
public class WifiFeatureSwitchEntityModel extends BaseEntityModel {
    /**
     * If instances pass through Java serialization, changing this value makes instances written
     * before the change unreadable, so keep it when adding fields.
     */
    private static final long serialVersionUID = -1284787768847490120L;
    /**
     * No setter refuses -1, so after construction a reader cannot tell an untouched field from one
     * explicitly set to -1, and a check for 0 or 1 fails on both.
     */
    private int wifiSsid2_wep_enable = -1;
    private int wifiSsid2_wpa_enable = -1;
    private int wifi5g_enabled = -1;
    private int wifiAutoCountry_enabled = -1;
    private int maxApNum = -1;
    private int isDoubleChip = -1;
    // wifi 模式
    private int acmode_enable = -1;
    private int staWpsEnabled = -1;
    private int openNoneWps_enable = -1;
    // 频段引导开关
    private int staFrequenceEnable = -1;
    private int doubleap5g_enable = -1;
    // 访客wifi 默认关闭
    private int guestWifi_enable = 0;
    /**
     * Empty string, not null, until a setter runs; the setter accepts null, after which the getter
     * returns null.
     */
    private String wifi5gNamePostfix = "";
    // Ssid是否显示中文
    private int chineseSsid_enable = 0;
    private int wifi_dfs_enable = 0;
    private int wifi_dbdc_enable = 0;
    private int wifiSpecialCharEnable = -1;
    private int wifiPowerModeEnable = -1;
    private int wifiPowerModeCustom = -1;
    private int wifiGuestTimeExtendEnable = -1;
    private int wps_cancel_enable = -1;
    /**
     * Defaults to 0 while staWpsEnabled, openNoneWps_enable and wps_cancel_enable default to -1.
     */
    private int wifiWpsMode = 0;
    // 是否支持5g分流
    private int wifi5g_offload_enable = -1;
    /**
     * Used only as the starting value of wifiMaxMacFilterNum; setting that field later does not
     * change this constant, and nothing else here reads it.
     */
    private final static int WIFI_MAX_MAC_FILTER_NUM = 10;

    // 最大的mac过滤展示的数量
    private int wifiMaxMacFilterNum = WIFI_MAX_MAC_FILTER_NUM;

    private int wifiMacFilterExtendEnable = -1;

    // wifi加密方式是否支持wpa/wpa2
    private int wifi_support_wpamix = -1;
    private int guidePowerEnable = -1;

    private int hilink_dbho_enable = -1;

    private int wifi_channel_diagnosis_enable = 0;
    // 二维码开关，默认0
    private int qrCode_switch = 0;

    private int channel_optimize_enable = 0;
    private int wifiShowRadioSwitch = -1;

    private int guideFrequencyEnable = 0;
    private int dbho_special_enable = 0;
    // 链接turbo开关，默认关闭
    private int link_turbo_enable = 0;

    private int dbhoSwitchShow = -1;

    private int homecenter_enable = -1;
    private int stealnet_enable = -1;

    /**
     * Every getter returns its field as stored with no conversion; where a getter name and field
     * name differ, as with acmode_enable read by getAcModeEnable, JavaBeans-style introspection
     * takes the property name from the accessor.
     */
    public int getAcModeEnable() {
        return acmode_enable;
    }

    public int getChannelOptimizeEnable() {
        return channel_optimize_enable;
    }

    public int getChineseSsidEnable() {
        return chineseSsid_enable;
    }

    public int getDbhoSpecialEnable() {
        return dbho_special_enable;
    }

    public int getDbhoSwitchShow() {
        return dbhoSwitchShow;
    }

    /**
     * Reads doubleap5g_enable, but the accessor spells it DoubleTap5g, so the bean property name
     * is doubleTap5gEnable, not the field name.
     */
    public int getDoubleTap5gEnable() {
        return doubleap5g_enable;
    }

    public int getGuestWifiEnable() {
        return guestWifi_enable;
    }

    public int getGuideFrequencyEnable() {
        return guideFrequencyEnable;
    }

    public int getGuidePowerEnable() {
        return guidePowerEnable;
    }

    public int getHiLinkDbhoEnable() {
        return hilink_dbho_enable;
    }

    public int getHomeCenterEnable() {
        return homecenter_enable;
    }

    /**
     * Named getIs..., so bean introspection reports the property as isDoubleChip rather than
     * doubleChip.
     */
    public int getIsDoubleChip() {
        return isDoubleChip;
    }

    public int getLinkTurboEnable() {
        return link_turbo_enable;
    }

    public int getMaxApNum() {
        return maxApNum;
    }

    public int getOpenNoneWpsEnable() {
        return openNoneWps_enable;
    }

    public int getQrCodeSwitch() {
        return qrCode_switch;
    }

    public int getStaFrequenceEnable() {
        return staFrequenceEnable;
    }

    public int getStaWpsEnabled() {
        return staWpsEnabled;
    }

    public int getStealNetEnable() {
        return stealnet_enable;
    }

    public int getWifi5gEnabled() {
        return wifi5g_enabled;
    }

    public String getWifi5gNamePostfix() {
        return wifi5gNamePostfix;
    }

    public int getWifi5gOffloadEnable() {
        return wifi5g_offload_enable;
    }

    public int getWifiAutoCountryEnabled() {
        return wifiAutoCountry_enabled;
    }

    public int getWifiChannelDiagnosisEnable() {
        return wifi_channel_diagnosis_enable;
    }

    public int getWifiDbdcEnable() {
        return wifi_dbdc_enable;
    }

    public int getWifiDfsEnable() {
        return wifi_dfs_enable;
    }

    public int getWifiGuestTimeExtendEnable() {
        return wifiGuestTimeExtendEnable;
    }

    public int getWifiMacFilterExtendEnable() {
        return wifiMacFilterExtendEnable;
    }

    /**
     * Returns 10 until setWifiMaxMacFilterNum runs, because the field starts from
     * WIFI_MAX_MAC_FILTER_NUM.
     */
    public int getWifiMaxMacFilterNum() {
        return wifiMaxMacFilterNum;
    }

    public int getWifiPowerModeCustom() {
        return wifiPowerModeCustom;
    }

    public int getWifiPowerModeEnable() {
        return wifiPowerModeEnable;
    }

    public int getWifiShowRadioSwitch() {
        return wifiShowRadioSwitch;
    }

    public int getWifiSpecialCharEnable() {
        return wifiSpecialCharEnable;
    }

    public int getWifiSsid2WepEnable() {
        return wifiSsid2_wep_enable;
    }

    public int getWifiSsid2WpaEnable() {
        return wifiSsid2_wpa_enable;
    }

    public int getWifiSupportWpaMix() {
        return wifi_support_wpamix;
    }

    public int getWifiWpsMode() {
        return wifiWpsMode;
    }

    public int getWpsCancelEnable() {
        return wps_cancel_enable;
    }

    /**
     * Setters overwrite the field with whatever int they get: there is no range check, and -1, 0
     * or any other value is stored as is.
     */
    public void setAcModeEnable(int acmodeEnable) {
        acmode_enable = acmodeEnable;
    }

    public void setChannelOptimizeEnable(int channelOptimizeEnable) {
        channel_optimize_enable = channelOptimizeEnable;
    }

    public void setChineseSsidEnable(int chineseSsidEnable) {
        chineseSsid_enable = chineseSsidEnable;
    }

    public void setDbhoSpecialEnable(int dbhoSpecialEnable) {
        dbho_special_enable = dbhoSpecialEnable;
    }

    public void setDbhoSwitchShow(int dbhoSwitchShow) {
        this.dbhoSwitchShow = dbhoSwitchShow;
    }

    /**
     * Writes doubleap5g_enable, the field returned by getDoubleTap5gEnable; the two accessors must
     * stay paired if either is renamed.
     */
    public void setDoubleTap5gEnable(int doubletap5gEnable) {
        doubleap5g_enable = doubletap5gEnable;
    }

    public void setGuestWifiEnable(int guestWifiEnable) {
        guestWifi_enable = guestWifiEnable;
    }

    public void setGuideFrequencyEnable(int guideFrequencyEnable) {
        this.guideFrequencyEnable = guideFrequencyEnable;
    }

    public void setGuidePowerEnable(int guidePowerEnable) {
        this.guidePowerEnable = guidePowerEnable;
    }

    public void setHiLinkDbhoEnable(int hiLinkDbhoEnbale) {
        hilink_dbho_enable = hiLinkDbhoEnbale;
    }

    public void setHomeCenterEnable(int homeCenterEnable) {
        homecenter_enable = homeCenterEnable;
    }

    /**
     * Paired with getIsDoubleChip, so bean introspection sees one property named isDoubleChip.
     */
    public void setIsDoubleChip(int isDoubleChip) {
        this.isDoubleChip = isDoubleChip;
    }

    public void setLinkTurboEnable(int linkTurboEnable) {
        link_turbo_enable = linkTurboEnable;
    }

    public void setMaxApNum(int maxApNum) {
        this.maxApNum = maxApNum;
    }

    public void setOpenNoneWpsEnable(int openNoneWpsEnable) {
        openNoneWps_enable = openNoneWpsEnable;
    }

    public void setQrCodeSwitch(int qrCodeSwitch) {
        qrCode_switch = qrCodeSwitch;
    }

    public void setStaFrequenceEnable(int staFrequenceEnable) {
        this.staFrequenceEnable = staFrequenceEnable;
    }

    public void setStaWpsEnabled(int staWpsEnabled) {
        this.staWpsEnabled = staWpsEnabled;
    }

    public void setStealNetEnable(int stealNetEnable) {
        stealnet_enable = stealNetEnable;
    }

    public void setWifi5gEnabled(int wifi5gEnabled) {
        wifi5g_enabled = wifi5gEnabled;
    }

    /**
     * Stores the reference given, including null, replacing the empty-string default.
     */
    public void setWifi5gNamePostfix(String wifi5gNamePostfix) {
        this.wifi5gNamePostfix = wifi5gNamePostfix;
    }

    public void setWifi5gOffloadEnable(int wifi5gOffloadEnable) {
        wifi5g_offload_enable = wifi5gOffloadEnable;
    }

    public void setWifiAutoCountryEnabled(int wifiAutoCountryEnabled) {
        wifiAutoCountry_enabled = wifiAutoCountryEnabled;
    }

    public void setWifiChannelDiagnosisEnable(int wifiChannelDiagnosisEnable) {
        wifi_channel_diagnosis_enable = wifiChannelDiagnosisEnable;
    }

    public void setWifiDbdcEnable(int wifiDbdcEnable) {
        wifi_dbdc_enable = wifiDbdcEnable;
    }

    public void setWifiDfsEnable(int wifiDfsEnable) {
        wifi_dfs_enable = wifiDfsEnable;
    }

    public void setWifiGuestTimeExtendEnable(int wifiGuestTimeExtendEnable) {
        this.wifiGuestTimeExtendEnable = wifiGuestTimeExtendEnable;
    }

    public void setWifiMacFilterExtendEnable(int wifiMacFilterExtendEnable) {
        this.wifiMacFilterExtendEnable = wifiMacFilterExtendEnable;
    }

    /**
     * Replaces the default of 10 with any int, 0 and negative values included; nothing here caps
     * it against WIFI_MAX_MAC_FILTER_NUM.
     */
    public void setWifiMaxMacFilterNum(int wifiMaxMacFilterNum) {
        this.wifiMaxMacFilterNum = wifiMaxMacFilterNum;
    }

    public void setWifiPowerModeCustom(int wifiPowerModeCustom) {
        this.wifiPowerModeCustom = wifiPowerModeCustom;
    }

    public void setWifiPowerModeEnable(int wifiPowerModeEnable) {
        this.wifiPowerModeEnable = wifiPowerModeEnable;
    }

    public void setWifiShowRadioSwitch(int wifiShowRadioSwitch) {
        this.wifiShowRadioSwitch = wifiShowRadioSwitch;
    }

    public void setWifiSpecialCharEnable(int wifiSpecialCharEnable) {
        this.wifiSpecialCharEnable = wifiSpecialCharEnable;
    }

    public void setWifiSsid2WepEnable(int wifiSsid2WepEnable) {
        wifiSsid2_wep_enable = wifiSsid2WepEnable;
    }

    public void setWifiSsid2WpaEnable(int wifiSsid2WpaEnable) {
        wifiSsid2_wpa_enable = wifiSsid2WpaEnable;
    }

    public void setWifiSupportWpaMix(int wifiSupportWpaMix) {
        wifi_support_wpamix = wifiSupportWpaMix;
    }

    public void setWifiWpsMode(int wifiWpsMode) {
        this.wifiWpsMode = wifiWpsMode;
    }

    /**
     * Writes wps_cancel_enable, read back by getWpsCancelEnable; once written, only another setter
     * call returns it to its -1 start value.
     */
    public void setWpsCancelEnable(int wpsCancelEnable) {
        wps_cancel_enable = wpsCancelEnable;
    }
}
