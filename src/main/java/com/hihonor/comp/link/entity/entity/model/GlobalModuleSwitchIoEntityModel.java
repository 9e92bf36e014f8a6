/*
 * Stores a device's module switch values and its capability maps, and answers feature questions
 * from them. Most int switch fields start at -1 and change only through their plain setters. The
 * feature answers instead come from the softwareCapability and hardwareCapability maps, keyed by
 * numeric strings. Most checks give false for a missing map or key and true for a positive value,
 * but some use other defaults or thresholds. A few checks read a second capability model, taken
 * from wlanModelCap, CommonUtil or MCCache; setWlanModelCapModel builds wlanModelCap from a
 * string-keyed map. One static flag, shared by every instance, lets a caller make the next
 * isSupportScramLoginSwitch call return false.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.checkers.EmptyChecker;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.Map;

public class GlobalModuleSwitchIoEntityModel extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 7008779674059430793L;

    /**
     * Log tag passed to every LogUtil call in this class; it is the simple class name, so renaming
     * the class changes the tag that appears in logs.
     */
    private static final String TAG = GlobalModuleSwitchIoEntityModel.class.getSimpleName();
    /**
     * Starting value of rebootTime; no unit is fixed here, and setRebootTime can replace it with
     * any int.
     */
    private static final int REBOOT_TIME = 60;
    /**
     * Starting value of default_color, which getLedLightColor returns when the software capability
     * map has no key "72".
     */
    private static final int DEFAULT_COLOR_GREEN = 4;
    /**
     * Starts at -1 like most switch fields below; only setUssdEnabled changes it and only
     * getUssdEnabled reads it, so reading -1 back may simply mean no setter has run.
     */
    private int ussd_enabled = -1;
    private int bbou_enabled = -1;

    private int sms_enabled = -1;

    private int sdcard_enabled = -1;

    private int wifi_enabled = -1;

    private int statistic_enabled = -1;

    private int help_enabled = -1;

    private int stk_enabled = -1;

    private int pb_enabled = -1;

    private int dlna_enabled = -1;

    private int ota_enabled = -1;

    private int wifioffload_enabled = -1;

    /**
     * Starts at 0 rather than -1, so getCradleEnabled returns 0 until setCradleEnabled is called.
     */
    private int cradle_enabled = 0;

    private int monthly_volume_enabled = -1;

    private int autorun_enabled = -1;

    private int ipv6_enabled = -1;

    private int multssid_enable = -1;

    private int powerSave_enabled = -1;

    private int powersavemode_enabled = -1;

    private int sntp_enabled = -1;

    private int fastboot_enabled = -1;

    private int dataSwitch_enabled = -1;

    private int powerOff_enabled = -1;

    private int ddns_enabled = -1;

    private int sambaShare_enabled = -1;

    private int bridge_enabled = -1;

    private int bridge_modify_enabled = -1;

    private int localUpdate_enabled = -1;

    private int fw_macfilter_enabled = -1;

    private int ecomode_enabled = -1;

    private int cbs_enable = -1;

    private int diagnosis_enabled = -1;

    private int wimax_enabled = -1;

    private int voip_enabled = -1;

    private int qrcode_enabled = -1;

    private int charger_enabled = -1;

    private int zonetime_enabled = -1;

    private int vpn_enabled = -1;

    private int bluetooth_enabled = -1;

    private int blacklist_enable = -1;

    private int roamdisplay_enable = -1;

    private int dialupapn_enable = -1;

    private int communication_mode_enable = -1;

    private int monthbtdisplay_enable = -1;

    private int daystatistic_enable = -1;

    private int network_carrier_enabled = -1;

    private int network_mode_display = -1;

    private int monthly_staorder_enable = -1;

    private int sms_send_enable = -1;

    private int support_double_imsi_enabled = -1;

    private int dualwan_enable = -1;

    private int dualwan_switch_display = -1;

    private int wan_auto_switch_display = -1;

    private int vsim_enabled = -1;

    private int childprotect_enable = -1;

    private int vsim_v2_enabled = -1;

    private int usb_udisk_enable = -1;

    private int sohu_enabled = -1;

    private int encrypt_enabled = -1;

    private int nfc_enabled = -1;

    private int wifi_close_enabled = -1;

    private int bestsignal_enable = -1;

    private int eco_setting_enable = -1;

    private int eco_brightness_enbale = -1;

    private int communication_time_enable = -1;

    private int auto_poweroff_enabled = -1;

    private int set_remainder_traffic_enabled = -1;

    private int hide_statistic_startdate_enable = -1;

    private int loginusername_enable = -1;

    private int atp_enabled = -1;

    private int websocket_enabled = -1;

    private int get_pwd_enable = -1;

    private int hilink_enabled = -1;

    private int hilink_online_update_enabled = -1;

    private int force_update_enabled = -1;

    private int hostinfo_enable = -1;

    private int statistic_popup_enable = -1;

    private int timerule_enable = -1;

    private int eco_enable = -1;

    private int homeurl_enable = -1;

    private int netmode_hide_enable = -1;

    private int statistic_3days_enabled = -1;

    private int gdpr_enabled = -1;

    /**
     * Holds a version number rather than an on/off value, though it also starts at -1; neither
     * this field nor gdpr_enabled affects isSupportGdpr, which reads capability key "65" instead.
     */
    private int gdpr_version = -1;

    private int china_region_enable = -1;

    private int apn_retry_enabled = -1;

    private int chrlog_enable = -1;

    private int web_feature_enabled = -1;

    private int ledsleep_setting_enable = -1;

    private int guide_apn_check_enabled = -1;

    private int vsim_diagnosis_enabled = -1;

    private int simple_webui_enabled = -1;

    /**
     * Begins at DEFAULT_COLOR_GREEN (4) and is the fallback in getLedLightColor, so
     * setDefaultColor changes what that method returns whenever key "72" is missing.
     */
    private int default_color = DEFAULT_COLOR_GREEN;

    private int statistic_day_remind_enable = -1;

    private int hostnamechange_enabled = -1;

    private int up_down_rate_enable = -1;

    private int safeinfo_enable = -1;

    private int locationNominateEnable = -1;

    private int nrProductEnable = -1;

    private int ledCtrlEnable = -1;

    private int modeautoswitch_enabled = -1;

    private int delete_eco_enable = -1;

    private int mimoswitch_enabled = -1;

    private int ai_enable = -1;

    private int oneKeyCheckEnable = -1;

    private int weeklyReportEnable = -1;

    /**
     * Starts at 0 like cradle_enabled, not at -1 like its neighbours.
     */
    private int onekey_QoS = 0;

    private int fileTransferEnable = -1;

    private int usb_dongle_enable = -1;

    private int mbbsec_enable = -1;

    private int openee_enable = -1;

    private int sa_enable = -1;

    private int sa_privacy_notice = -1;

    private int pinlock_enable = -1;

    /**
     * Initial vendor and version strings; the setters accept any value, including null, without
     * checks.
     */
    private String vendor = "HONOR";
    private String version = "1.1";
    /**
     * Starts at -1 and is what isSupportGuestNetworkVersion returns when the software capability
     * map or its key "2" is absent.
     */
    private int guestNetwork = -1;
    /**
     * Has no initializer, so it is 0 until setArea runs.
     */
    private int area;
    /**
     * These three start at 0 and are separate from wifi_enabled and powerSave_enabled; no method
     * here links the pairs.
     */
    private int wifi = 0;
    private int powerSave = 0;
    private int usb = 0;
    /**
     * Plain flag, false until setSupportApp(true); no capability check in this class reads it.
     */
    private boolean isSupportApp = false;
    private String wifiAreaCode;
    /**
     * Null until setWlanModelCapModel builds it; isSupportHybrid, isSupportCapScore and
     * isSupportRepeaterConfig each read it, and a null value gives each of them its own default.
     */
    private WlanModeCapResponseEntityModel wlanModelCap;
    /**
     * Starts at REBOOT_TIME; setRebootTime overwrites it with any int.
     */
    private int rebootTime = REBOOT_TIME;
    /**
     * Null until setSoftwareCapability; keys are numeric strings such as "36", values are ints,
     * and nearly every isSupport check looks up one or two keys here.
     */
    private Map<String, Integer> softwareCapability = null;
    private int higame_enabled = 0;
    private int externalProductFlag = 0;
    /**
     * Static, so one value is shared by every instance; setNeedGetSensitiveMsg(false) makes the
     * next isSupportScramLoginSwitch call on any instance return false, and that call sets it back
     * to true.
     */
    private static boolean sIsNeedGetSensitiveMsg = true;
    private int dualwan_spread_name = -1;
    private int hide_eth_wan_rate = -1;
    /**
     * Null until setHardwareCapability; in this class only isSupport5gWifi reads it, by key "2".
     */
    private Map<String, Integer> hardwareCapability = null;
    /**
     * Fallback map for isSupportHybrid, used only while wlanModelCap is null, and read by the
     * string key "isSupportHybrid".
     */
    private Map<String, Integer> modCap = null;

    /**
     * Looks up key in map and converts the value with NumberParser.parseObjectNum;
     * setWlanModelCapModel calls it once per flag, so map must be non-null or map.get throws
     * NullPointerException.
     */
    private int checkWlanModeControl(Map<String, Integer> map, String key) {
        return NumberParser.parseObjectNum(map.get(key));
    }

    /**
     * Like every plain accessor pair in this class, the getter returns the stored int unchanged
     * and the setter stores any value without range checks, so a read before any set sees the
     * field's initializer, here -1.
     */
    public int getEcoModeEnabled() {
        return ecomode_enabled;
    }

    public void setEcoModeEnabled(int value) {
        ecomode_enabled = value;
    }

    public int getSdcardEnabled() {
        return sdcard_enabled;
    }

    public void setSdcardEnabled(int value) {
        sdcard_enabled = value;
    }

    public int getUssdEnabled() {
        return ussd_enabled;
    }

    public void setUssdEnabled(int value) {
        ussd_enabled = value;
    }

    public int getBbouEnabled() {
        return bbou_enabled;
    }

    public void setBbouEnabled(int value) {
        bbou_enabled = value;
    }

    public int getStkEnabled() {
        return stk_enabled;
    }

    public void setStkEnabled(int value) {
        stk_enabled = value;
    }

    public int getSmsEnabled() {
        return sms_enabled;
    }

    public void setSmsEnabled(int value) {
        sms_enabled = value;
    }

    public int getOtaEnabled() {
        return ota_enabled;
    }

    public void setOtaEnabled(int value) {
        ota_enabled = value;
    }

    public int getDlnaEnabled() {
        return dlna_enabled;
    }

    public void setDlnaEnabled(int value) {
        dlna_enabled = value;
    }

    public int getPbEnabled() {
        return pb_enabled;
    }

    public void setPbEnabled(int value) {
        pb_enabled = value;
    }

    public int getHelpEnabled() {
        return help_enabled;
    }

    public void setHelpEnabled(int value) {
        help_enabled = value;
    }

    public int getStatisticEnabled() {
        return statistic_enabled;
    }

    public void setStatisticEnabled(int value) {
        statistic_enabled = value;
    }

    public int getWifiEnabled() {
        return wifi_enabled;
    }

    public void setWifiEnabled(int value) {
        wifi_enabled = value;
    }

    public int getWifiOffloadEnabled() {
        return wifioffload_enabled;
    }

    public void setWifiOffloadEnabled(int value) {
        wifioffload_enabled = value;
    }

    public int getCradleEnabled() {
        return cradle_enabled;
    }

    public void setCradleEnabled(int value) {
        cradle_enabled = value;
    }

    public int getMonthlyVolumeEnabled() {
        return monthly_volume_enabled;
    }

    public void setMonthlyVolumeEnabled(int value) {
        monthly_volume_enabled = value;
    }

    public int getAutoRunEnabled() {
        return autorun_enabled;
    }

    public void setAutoRunEnabled(int value) {
        autorun_enabled = value;
    }

    public int getIpv6Enabled() {
        return ipv6_enabled;
    }

    public void setIpv6Enabled(int value) {
        ipv6_enabled = value;
    }

    public int getMultSsidEnable() {
        return multssid_enable;
    }

    public void setMultSsidEnable(int value) {
        multssid_enable = value;
    }

    public int getPowerSaveEnabled() {
        return powerSave_enabled;
    }

    public void setPowerSaveEnabled(int value) {
        powerSave_enabled = value;
    }

    public int getPowerSaveModeEnabled() {
        return powersavemode_enabled;
    }

    public void setPowerSaveModeEnabled(int value) {
        powersavemode_enabled = value;
    }

    public int getSntpEnabled() {
        return sntp_enabled;
    }

    public void setSntpEnabled(int value) {
        sntp_enabled = value;
    }

    public int getFastBootEnabled() {
        return fastboot_enabled;
    }

    public void setFastBootEnabled(int value) {
        fastboot_enabled = value;
    }

    public int getDataSwitchEnabled() {
        return dataSwitch_enabled;
    }

    public void setDataSwitchEnabled(int value) {
        dataSwitch_enabled = value;
    }

    public int getPowerOffEnabled() {
        return powerOff_enabled;
    }

    public void setPowerOffEnabled(int value) {
        powerOff_enabled = value;
    }

    public int getDdnsEnabled() {
        return ddns_enabled;
    }

    public void setDdnsEnabled(int value) {
        ddns_enabled = value;
    }

    public int getSambaShareEnabled() {
        return sambaShare_enabled;
    }

    public void setSambaShareEnabled(int value) {
        sambaShare_enabled = value;
    }

    public int getBridgeEnabled() {
        return bridge_enabled;
    }

    public void setBridgeEnabled(int value) {
        bridge_enabled = value;
    }

    public int getBridgeModifyEnabled() {
        return bridge_modify_enabled;
    }

    public void setBridgeModifyEnabled(int value) {
        bridge_modify_enabled = value;
    }

    public int getLocalUpdateEnabled() {
        return localUpdate_enabled;
    }

    public void setLocalUpdateEnabled(int value) {
        localUpdate_enabled = value;
    }

    public int getFwMacFilterEnabled() {
        return fw_macfilter_enabled;
    }

    public void setFwMacFilterEnabled(int value) {
        fw_macfilter_enabled = value;
    }

    public int getEcoSettingEnable() {
        return eco_setting_enable;
    }

    public void setEcoSettingEnable(int value) {
        eco_setting_enable = value;
    }

    public int getLedSleepSettingEnable() {
        return ledsleep_setting_enable;
    }

    public void setLedSleepSettingEnable(int value) {
        ledsleep_setting_enable = value;
    }

    public int getCbsEnable() {
        return cbs_enable;
    }

    public void setCbsEnable(int value) {
        cbs_enable = value;
    }

    public int getDiagnosisEnabled() {
        return diagnosis_enabled;
    }

    public void setDiagnosisEnabled(int value) {
        diagnosis_enabled = value;
    }

    public int getWimaxEnabled() {
        return wimax_enabled;
    }

    public void setWimaxEnabled(int value) {
        wimax_enabled = value;
    }

    public int getVoipEnabled() {
        return voip_enabled;
    }

    public void setVoipEnabled(int value) {
        voip_enabled = value;
    }

    public int getQrcodeEnabled() {
        return qrcode_enabled;
    }

    public void setQrcodeEnabled(int value) {
        qrcode_enabled = value;
    }

    public int getChargerEnabled() {
        return charger_enabled;
    }

    public void setChargerEnabled(int value) {
        charger_enabled = value;
    }

    public int getZoneTimeEnabled() {
        return zonetime_enabled;
    }

    public void setZoneTimeEnabled(int value) {
        zonetime_enabled = value;
    }

    public int getVpnEnabled() {
        return vpn_enabled;
    }

    public void setVpnEnabled(int value) {
        vpn_enabled = value;
    }

    public int getBluetoothEnabled() {
        return bluetooth_enabled;
    }

    public void setBluetoothEnabled(int value) {
        bluetooth_enabled = value;
    }

    public int getBlacklistEnable() {
        return blacklist_enable;
    }

    public void setBlacklistEnable(int value) {
        blacklist_enable = value;
    }

    public int getRoamDisplayEnable() {
        return roamdisplay_enable;
    }

    public void setRoamDisplayEnable(int value) {
        roamdisplay_enable = value;
    }

    public int getDialUpApnEnable() {
        return dialupapn_enable;
    }

    public void setDialUpApnEnable(int value) {
        dialupapn_enable = value;
    }

    public int getCommunicationModeEnable() {
        return communication_mode_enable;
    }

    public void setCommunicationModeEnable(int value) {
        communication_mode_enable = value;
    }

    public int getMonthBtDisplayEnable() {
        return monthbtdisplay_enable;
    }

    public void setMonthBtDisplayEnable(int value) {
        monthbtdisplay_enable = value;
    }

    public int getDayStatisticEnable() {
        return daystatistic_enable;
    }

    public void setDayStatisticEnable(int value) {
        daystatistic_enable = value;
    }

    public int getNetworkCarrierEnabled() {
        return network_carrier_enabled;
    }

    public void setNetworkCarrierEnabled(int value) {
        network_carrier_enabled = value;
    }

    public int getNetworkModeDisplay() {
        return network_mode_display;
    }

    public void setNetworkModeDisplay(int value) {
        network_mode_display = value;
    }

    public int getMonthlyStaorderEnable() {
        return monthly_staorder_enable;
    }

    public void setMonthlyStaorderEnable(int value) {
        monthly_staorder_enable = value;
    }

    public int getSmsSendEnable() {
        return sms_send_enable;
    }

    public void setSmsSendEnable(int value) {
        sms_send_enable = value;
    }

    public int getSupportDoubleImsiEnabled() {
        return support_double_imsi_enabled;
    }

    public void setSupportDoubleImsiEnabled(int value) {
        support_double_imsi_enabled = value;
    }

    public int getDualWanEnable() {
        return dualwan_enable;
    }

    public void setDualWanEnable(int value) {
        dualwan_enable = value;
    }

    public int getDualWanSwitchDisplay() {
        return dualwan_switch_display;
    }

    public void setDualWanSwitchDisplay(int value) {
        dualwan_switch_display = value;
    }

    public int getWanAutoSwitchDisplay() {
        return wan_auto_switch_display;
    }

    public void setWanAutoSwitchDisplay(int value) {
        wan_auto_switch_display = value;
    }

    public int getVsimEnabled() {
        return vsim_enabled;
    }

    public void setVsimEnabled(int value) {
        vsim_enabled = value;
    }

    public int getChildProtectEnable() {
        return childprotect_enable;
    }

    public void setChildProtectEnable(int value) {
        childprotect_enable = value;
    }

    public int getUsbUdiskEnable() {
        return usb_udisk_enable;
    }

    public void setUsbUdiskEnable(int value) {
        usb_udisk_enable = value;
    }

    public int getEncryptEnabled() {
        return encrypt_enabled;
    }

    public void setEncryptEnabled(int value) {
        encrypt_enabled = value;
    }

    public int getWifiCloseEnabled() {
        return wifi_close_enabled;
    }

    public void setWifiCloseEnabled(int value) {
        wifi_close_enabled = value;
    }

    public int getBestSignalEnable() {
        return bestsignal_enable;
    }

    public void setBestSignalEnable(int value) {
        bestsignal_enable = value;
    }

    public int getEcoBrightnessEnbale() {
        return eco_brightness_enbale;
    }

    public void setEcoBrightnessEnbale(int value) {
        eco_brightness_enbale = value;
    }

    public int getCommunicationTimeEnable() {
        return communication_time_enable;
    }

    public void setCommunicationTimeEnable(int value) {
        communication_time_enable = value;
    }

    public int getAutoPowerOffEnabled() {
        return auto_poweroff_enabled;
    }

    public void setAutoPowerOffEnabled(int value) {
        auto_poweroff_enabled = value;
    }

    public int getSetRemainderTrafficEnabled() {
        return set_remainder_traffic_enabled;
    }

    public void setSetRemainderTrafficEnabled(int value) {
        set_remainder_traffic_enabled = value;
    }

    public int getHideStatisticStartDateEnable() {
        return hide_statistic_startdate_enable;
    }

    public void setHideStatisticStartDateEnable(int value) {
        hide_statistic_startdate_enable = value;
    }

    public int getLoginUsernameEnable() {
        return loginusername_enable;
    }

    public void setLoginUsernameEnable(int value) {
        loginusername_enable = value;
    }

    public int getAtpEnabled() {
        return atp_enabled;
    }

    public void setAtpEnabled(int value) {
        atp_enabled = value;
    }

    public int getWebSocketEnabled() {
        return websocket_enabled;
    }

    public void setWebSocketEnabled(int value) {
        websocket_enabled = value;
    }

    public int getGetPwdEnable() {
        return get_pwd_enable;
    }

    public void setGetPwdEnable(int value) {
        get_pwd_enable = value;
    }

    public int getHilinkEnabled() {
        return hilink_enabled;
    }

    public void setHilinkEnabled(int value) {
        hilink_enabled = value;
    }

    public int getHilinkOnlineUpdateEnabled() {
        return hilink_online_update_enabled;
    }

    public void setHilinkOnlineUpdateEnabled(int value) {
        hilink_online_update_enabled = value;
    }

    public int getForceUpdateEnabled() {
        return force_update_enabled;
    }

    public void setForceUpdateEnabled(int value) {
        force_update_enabled = value;
    }

    public int getHostInfoEnable() {
        return hostinfo_enable;
    }

    public void setHostInfoEnable(int value) {
        hostinfo_enable = value;
    }

    public int getAiEnable() {
        return ai_enable;
    }

    public void setAiEnable(int value) {
        ai_enable = value;
    }

    public int getStatisticPopupEnable() {
        return statistic_popup_enable;
    }

    public void setStatisticPopupEnable(int value) {
        statistic_popup_enable = value;
    }

    public int getTimeRuleEnable() {
        return timerule_enable;
    }

    public void setTimeRuleEnable(int value) {
        timerule_enable = value;
    }

    public int getEcoEnable() {
        return eco_enable;
    }

    public void setEcoEnable(int value) {
        eco_enable = value;
    }

    public int getHomeUrlEnable() {
        return homeurl_enable;
    }

    public void setHomeUrlEnable(int value) {
        homeurl_enable = value;
    }

    public int getNetModeHideEnable() {
        return netmode_hide_enable;
    }

    public void setNetModeHideEnable(int value) {
        netmode_hide_enable = value;
    }

    public int getStatistic3DaysEnabled() {
        return statistic_3days_enabled;
    }

    public void setStatistic3DaysEnabled(int value) {
        statistic_3days_enabled = value;
    }

    public int getGdprEnabled() {
        return gdpr_enabled;
    }

    public void setGdprEnabled(int value) {
        gdpr_enabled = value;
    }

    public int getGdprVersion() {
        return gdpr_version;
    }

    public void setGdprVersion(int value) {
        gdpr_version = value;
    }

    public int getChinaRegionEnable() {
        return china_region_enable;
    }

    public void setChinaRegionEnable(int value) {
        china_region_enable = value;
    }

    public int getApnRetryEnabled() {
        return apn_retry_enabled;
    }

    public void setApnRetryEnabled(int value) {
        apn_retry_enabled = value;
    }

    public int getChrlogEnable() {
        return chrlog_enable;
    }

    public void setChrlogEnable(int value) {
        chrlog_enable = value;
    }

    public int getWebFeatureEnabled() {
        return web_feature_enabled;
    }

    public void setWebFeatureEnabled(int value) {
        web_feature_enabled = value;
    }

    public int getGuideApnCheckEnabled() {
        return guide_apn_check_enabled;
    }

    public void setGuideApnCheckEnabled(int value) {
        guide_apn_check_enabled = value;
    }

    public int getVsimDiagnosisEnabled() {
        return vsim_diagnosis_enabled;
    }

    public void setVsimDiagnosisEnabled(int value) {
        vsim_diagnosis_enabled = value;
    }

    public int getSimpleWebUiEnabled() {
        return simple_webui_enabled;
    }

    public void setSimpleWebUiEnabled(int value) {
        simple_webui_enabled = value;
    }

    public int getVsimV2Enabled() {
        return vsim_v2_enabled;
    }

    public void setVsimV2Enabled(int value) {
        vsim_v2_enabled = value;
    }

    /**
     * Returns only the fallback colour; getLedLightColor is the method that prefers key "72" over
     * it.
     */
    public int getDefaultColor() {
        return default_color;
    }

    public void setDefaultColor(int value) {
        default_color = value;
    }

    /**
     * Prefers the software capability value under key "72" and falls back to default_color. For
     * example, a map holding "72" → 2 yields 2, while a null map or one without "72" yields 4
     * unless setDefaultColor changed the fallback.
     */
    public int getLedLightColor() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("72") == null) ? default_color : softwareCapability.get("72");
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        vendor = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it change the answers of every
     * check that reads softwareCapability.
     */
    public Map<String, Integer> getSoftwareCapability() {
        return softwareCapability;
    }

    /**
     * Stores the reference as given. Passing null does not make every answer false:
     * isSupportWifiExtender then returns true and getLedLightColor returns default_color, while
     * most isSupport checks return false.
     */
    public void setSoftwareCapability(Map<String, Integer> map) {
        softwareCapability = map;
    }

    public Map<String, Integer> getHardwareCapability() {
        return hardwareCapability;
    }

    /**
     * Stores the reference as given; passing null makes isSupport5gWifi return false.
     */
    public void setHardwareCapability(Map<String, Integer> map) {
        hardwareCapability = map;
    }

    public int getGuestNetwork() {
        return guestNetwork;
    }

    public void setGuestNetwork(int value) {
        guestNetwork = value;
    }

    public int getStatisticDayRemindEnable() {
        return statistic_day_remind_enable;
    }

    public void setStatisticDayRemindEnable(int value) {
        statistic_day_remind_enable = value;
    }

    public int getHostnameChangeEnabled() {
        return hostnamechange_enabled;
    }

    public void setHostnameChangeEnabled(int value) {
        hostnamechange_enabled = value;
    }

    public int getUpDownRateEnable() {
        return up_down_rate_enable;
    }

    public void setUpDownRateEnable(int value) {
        up_down_rate_enable = value;
    }

    public int getSafeInfoEnable() {
        return safeinfo_enable;
    }

    public void setSafeInfoEnable(int value) {
        safeinfo_enable = value;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int value) {
        area = value;
    }

    public boolean isSupportApp() {
        return isSupportApp;
    }

    public void setSupportApp(boolean value) {
        isSupportApp = value;
    }

    public int getLocationNominateEnable() {
        return locationNominateEnable;
    }

    public void setLocationNominateEnable(int value) {
        locationNominateEnable = value;
    }

    public int getNrProductEnable() {
        return nrProductEnable;
    }

    public void setNrProductEnable(int value) {
        nrProductEnable = value;
    }

    public int getLedCtrlEnable() {
        return ledCtrlEnable;
    }

    public void setLedCtrlEnable(int value) {
        ledCtrlEnable = value;
    }

    public int getHiGameEnabled() {
        return higame_enabled;
    }

    public void setHiGameEnabled(int value) {
        higame_enabled = value;
    }

    public int getExternalProductFlag() {
        return externalProductFlag;
    }

    public void setExternalProductFlag(int value) {
        externalProductFlag = value;
    }

    public int getSohuEnabled() {
        return sohu_enabled;
    }

    public void setSohuEnabled(int value) {
        sohu_enabled = value;
    }

    public int getNfcEnabled() {
        return nfc_enabled;
    }

    public void setNfcEnabled(int value) {
        nfc_enabled = value;
    }

    public String getWifiAreaCode() {
        return wifiAreaCode;
    }

    public void setWifiAreaCode(String value) {
        wifiAreaCode = value;
    }

    public int getModeAutoSwitchEnabled() {
        return modeautoswitch_enabled;
    }

    public void setModeAutoSwitchEnabled(int value) {
        modeautoswitch_enabled = value;
    }

    public int getDeleteEcoEnable() {
        return delete_eco_enable;
    }

    public void setDeleteEcoEnable(int value) {
        delete_eco_enable = value;
    }

    public int getMiMoSwitchEnabled() {
        return mimoswitch_enabled;
    }

    public void setMiMoSwitchEnabled(int value) {
        mimoswitch_enabled = value;
    }

    /**
     * True only when the software map exists, holds key "44", and that value is above 0; a value
     * of 0 or below gives false.
     */
    public boolean isSdCardUninstall() {
        Map<String, Integer> map = softwareCapability;
        return map != null && map.get("44") != null
                && softwareCapability.get("44") > 0;
    }

    /**
     * Generic form of the per-key checks. It returns false with a warning when EmptyChecker
     * reports the map empty; otherwise it logs the key and its value at info level and returns
     * true only for a positive value. For example, with a non-empty map, isSupport("18") gives the
     * same result as isSupportWps.
     */
    public boolean isSupport(String key) {
        if (EmptyChecker.isEmpty(softwareCapability)) {
            LogUtil.warn(TAG, "isSupport Capability is empty");
            return false;
        }
        Integer value = softwareCapability.get(key);
        LogUtil.info(TAG, "isSupport ", key, " ", value);
        return value != null && value > 0;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int value) {
        wifi = value;
    }

    public int getPowerSave() {
        return powerSave;
    }

    public void setPowerSave(int value) {
        powerSave = value;
    }

    public int getUsb() {
        return usb;
    }

    public void setUsb(int value) {
        usb = value;
    }

    public int getRebootTime() {
        return rebootTime;
    }

    public void setRebootTime(int value) {
        rebootTime = value;
    }

    public int getSaEnable() {
        return sa_enable;
    }

    public void setSaEnable(int value) {
        sa_enable = value;
    }

    public int getSaPrivacyNotice() {
        return sa_privacy_notice;
    }

    public void setSaPrivacyNotice(int value) {
        sa_privacy_notice = value;
    }

    public int getMbbSecEnable() {
        return mbbsec_enable;
    }

    public void setMbbSecEnable(int value) {
        mbbsec_enable = value;
    }

    public int getOpenEeEnable() {
        return openee_enable;
    }

    public void setOpenEeEnable(int value) {
        openee_enable = value;
    }

    public int getWeeklyReportEnable() {
        return weeklyReportEnable;
    }

    public void setWeeklyReportEnable(int value) {
        weeklyReportEnable = value;
    }

    public int getOneKeyQoS() {
        return onekey_QoS;
    }

    public void setOneKeyQoS(int value) {
        onekey_QoS = value;
    }

    public int getOneKeyCheckEnable() {
        return oneKeyCheckEnable;
    }

    public void setOneKeyCheckEnable(int value) {
        oneKeyCheckEnable = value;
    }

    public int getFileTransferEnable() {
        return fileTransferEnable;
    }

    public void setFileTransferEnable(int value) {
        fileTransferEnable = value;
    }

    public int getUsbDongleEnable() {
        return usb_dongle_enable;
    }

    public void setUsbDongleEnable(int value) {
        usb_dongle_enable = value;
    }

    public int getPinLockEnable() {
        return pinlock_enable;
    }

    public void setPinLockEnable(int value) {
        pinlock_enable = value;
    }

    /**
     * The three answers isSupportSpeedLimit can give; the enum carries no data of its own.
     */
    public enum SpeedLimitCapType {
        SUPPORT_NO,
        SUPPORT_PERCENT,
        SUPPORT_KBPS
    }

    /**
     * Passing true before the next isSupportScramLoginSwitch call cancels an earlier false.
     * Passing false twice still suppresses only one call, because that call resets the flag to
     * true.
     */
    public static void setNeedGetSensitiveMsg(boolean value) {
        sIsNeedGetSensitiveMsg = value;
    }

    /**
     * Reads hardwareCapability, not the software map, under key "2"; the software map's own key
     * "2" is read by the guest network checks instead. True only for a positive value.
     */
    public boolean isSupport5gWifi() {
        Map<String, Integer> map = hardwareCapability;
        return (map == null || map.get("2") == null
                || hardwareCapability.get("2") <= 0) ? false : true;
    }

    /**
     * Needs the exact value 2 under key "1"; a value of 1 or 3 gives false.
     */
    public boolean isSupportWifiSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("1") == null
                || softwareCapability.get("1").intValue() != 2) ? false : true;
    }

    /**
     * True for any positive value under key "2", so 1 and 2 both count as supported.
     */
    public boolean isSupportGuestNetwork() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("2") == null
                || softwareCapability.get("2").intValue() <= 0) ? false : true;
    }

    /**
     * Despite the is prefix, returns an int. It gives the raw value under key "2" (for example 2
     * when the map holds "2" → 2), or guestNetwork, -1 by default, when the map or key is absent.
     */
    public int isSupportGuestNetworkVersion() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("2") == null)
                ? guestNetwork : softwareCapability.get("2");
    }

    /**
     * Returns false in every case without reading either capability map, so setting any key cannot
     * change its answer.
     */
    public boolean isSupportWifiChannel() {
        return false;
    }

    /**
     * Shows the pattern most checks below share: a null map, a missing key, 0 or a negative value
     * give false, and any value above 0 gives true. Here the key is "18".
     */
    public boolean isSupportWps() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("18") == null
                || softwareCapability.get("18").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "16".
     */
    public boolean isSupportQosSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("16") == null
                || softwareCapability.get("16").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "15".
     */
    public boolean isSupportWifiChannelDetect() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("15") == null
                || softwareCapability.get("15").intValue() <= 0) ? false : true;
    }

    /**
     * Key "86" must hold a value above 0; isSupportManualSpeedMeasurement reads a separate key,
     * "48".
     */
    public boolean isSupportSpeedMeasurement() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("86") == null
                || softwareCapability.get("86").intValue() <= 0) ? false : true;
    }

    /**
     * Missing map or key "36" defaults to SUPPORT_KBPS, the same answer as the value 1; 2 gives
     * SUPPORT_PERCENT, and any other value, such as 0 or 3, gives SUPPORT_NO. For example,
     * {"36":2} yields SUPPORT_PERCENT and an empty map yields SUPPORT_KBPS.
     */
    public SpeedLimitCapType isSupportSpeedLimit() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("36") == null) {
            return SpeedLimitCapType.SUPPORT_KBPS;
        }
        int intValue = softwareCapability.get("36");
        if (intValue == 1) {
            return SpeedLimitCapType.SUPPORT_KBPS;
        }
        if (intValue == 2) {
            return SpeedLimitCapType.SUPPORT_PERCENT;
        }
        return SpeedLimitCapType.SUPPORT_NO;
    }

    /**
     * Same positive-value rule, on key "90".
     */
    public boolean isSupportNetRatio() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("90") == null
                || softwareCapability.get("90").intValue() <= 0) ? false : true;
    }

    /**
     * True when key "39" is positive; a missing key gives false.
     */
    public boolean isSupportBase64AndRsaEncrypt() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("39") == null
                || softwareCapability.get("39").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "47".
     */
    public boolean isSupportWeekly() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("47") == null
                || softwareCapability.get("47").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "50".
     */
    public boolean isSupportTgpGameSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("50") == null
                || softwareCapability.get("50").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "51".
     */
    public boolean isSupportWanLearnConfigSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("51") == null
                || softwareCapability.get("51").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "45"; isSupportOneKeyUpgrade reads key "42" and is
     * independent of this one.
     */
    public boolean isSupportAutoUpGrade() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("45") == null
                || softwareCapability.get("45").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "48".
     */
    public boolean isSupportManualSpeedMeasurement() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("48") == null
                || softwareCapability.get("48").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "77".
     */
    public boolean isSupportMobileGameSpeedUp() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("77") == null
                || softwareCapability.get("77").intValue() <= 0) ? false : true;
    }

    /**
     * Unlike the plain checks, requires exactly 1 under key "96", so a value of 2 returns false
     * even though it is positive. Logs the result at debug level.
     */
    public boolean isSupportChildThirdVersion() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("96") == null) {
            return false;
        }
        int intValue = softwareCapability.get("96");
        boolean supported = intValue == 1;
        LogUtil.debug(TAG, "isSupportChildThirdVersion()", String.valueOf(supported));
        return supported;
    }

    /**
     * Also an exact match: only 1 under key "75" returns true, and the result is logged at debug
     * level before returning.
     */
    public boolean isSupportUsbModeChange() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("75") == null) {
            return false;
        }
        int intValue = softwareCapability.get("75");
        boolean supported = intValue == 1;
        LogUtil.debug(TAG, "isSupportUSBModeChange()--", Boolean.valueOf(supported));
        return supported;
    }

    /**
     * Same positive-value rule, on key "55".
     */
    public boolean isSupportRestoreState() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("55") == null
                || softwareCapability.get("55").intValue() <= 0) ? false : true;
    }

    /**
     * Logs the raw value of key "27" at info level on each call where the key exists, then returns
     * true for any value above 0.
     */
    public boolean isSupportTopology() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("27") == null) {
            return false;
        }
        int intValue = softwareCapability.get("27");
        LogUtil.info(TAG, "======isSupportTopology ", intValue);
        return intValue > 0;
    }

    /**
     * Same positive-value rule, on key "97".
     */
    public boolean isSupportWxOfficial() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("97") == null
                || softwareCapability.get("97").intValue() <= 0) ? false : true;
    }

    /**
     * Same shape as isSupportTopology, but it reads key "93" and logs at debug level.
     */
    public boolean isSupportSmallPlugin() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("93") == null) {
            return false;
        }
        int intValue = softwareCapability.get("93");
        LogUtil.debug(TAG, "isSupportSmallPlugin ", intValue);
        return intValue > 0;
    }

    /**
     * Same positive-value rule, on key "95".
     */
    public boolean isSupportOnlineCourseAccelerate() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("95") == null
                || softwareCapability.get("95").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "29".
     */
    public boolean isSupportShopAssist() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("29") == null
                || softwareCapability.get("29").intValue() <= 0) ? false : true;
    }

    /**
     * The threshold is above 1, not above 0, for key "14": 1 gives false and 2 gives true.
     * isSupportThroughWall applies the same rule as its fallback.
     */
    public boolean isSupportOldWifiPower() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("14") == null
                || softwareCapability.get("14").intValue() <= 1) ? false : true;
    }

    /**
     * Same positive-value rule, on key "102".
     */
    public boolean isSupportXunYouPlugin() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("102") == null
                || softwareCapability.get("102").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "103".
     */
    public boolean isSupportSynchronizeWifiPwd() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("103") == null
                || softwareCapability.get("103").intValue() <= 0) ? false : true;
    }

    /**
     * True for any positive value under key "13", whereas isSupportSmartHome needs that same key
     * to equal exactly 3; so {"13":1} gives true here and false there.
     */
    public boolean isSupportCloud() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("13") == null
                || softwareCapability.get("13").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "17".
     */
    public boolean isSupportDiskManage() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("17") == null
                || softwareCapability.get("17").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "73".
     */
    public boolean isSupportWifiRoam() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("73") == null
                || softwareCapability.get("73").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "74".
     */
    public boolean isSupportGreenTunnel() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("74") == null
                || softwareCapability.get("74").intValue() <= 0) ? false : true;
    }

    /**
     * A positive value under key "49" gives true; a missing map or key gives false.
     */
    public boolean isSmartDevice() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("49") == null
                || softwareCapability.get("49").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "10".
     */
    public boolean isSupportHotaUpgrade() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("10") == null
                || softwareCapability.get("10").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "12".
     */
    public boolean isSupportAppMng() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("12") == null
                || softwareCapability.get("12").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "76".
     */
    public boolean isSupportHostZip() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("76") == null
                || softwareCapability.get("76").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "122".
     */
    public boolean isSupportIptv() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("122") == null
                || softwareCapability.get("122").intValue() <= 0) ? false : true;
    }

    /**
     * Key "105", with positive values counted as supported; the result is logged at debug level.
     */
    public boolean isSupportConnectWanDetect() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("105") == null) {
            return false;
        }
        int intValue = softwareCapability.get("105");
        boolean supported = intValue > 0;
        LogUtil.debug(TAG, "isSupportConnectWanDetect()", Boolean.valueOf(supported));
        return supported;
    }

    /**
     * Reads key "92"; isSupportNewRouterCfgCap reads key "104", and neither method calls the
     * other.
     */
    public boolean isSupportRouterCfgCap() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("92") == null
                || softwareCapability.get("92").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "104".
     */
    public boolean isSupportNewRouterCfgCap() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("104") == null
                || softwareCapability.get("104").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "129".
     */
    public boolean isSupportSuitsManager() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("129") == null
                || softwareCapability.get("129").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "131".
     */
    public boolean isSupportWifiCipherProtect() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("131") == null
                || softwareCapability.get("131").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "124".
     */
    public boolean isSupportWlanTimeSwitchAlone() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("124") == null
                || softwareCapability.get("124").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "125".
     */
    public boolean isSupportMedusaWifiChannel() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("125") == null
                || softwareCapability.get("125").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "114".
     */
    public boolean isSupportNetControl() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("114") == null
                || softwareCapability.get("114").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "128".
     */
    public boolean isSupportSmartStorage() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("128") == null
                || softwareCapability.get("128").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "127".
     */
    public boolean isSupportHideWifiSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("127") == null
                || softwareCapability.get("127").intValue() <= 0) ? false : true;
    }

    /**
     * When key "26" exists it alone decides: only the value 1 gives true, and key "14" is then
     * ignored. Only when "26" is missing does the method fall back to "14" being above 1. For
     * example, {"26":0, "14":5} gives false, while {"14":5} gives true.
     */
    public boolean isSupportThroughWall() {
        Map<String, Integer> map = softwareCapability;
        if (map == null) {
            return false;
        }
        if (map.get("26") != null) {
            if (softwareCapability.get("26").intValue() == 1) {
                return true;
            }
        } else if (softwareCapability.get("14") != null
                && softwareCapability.get("14").intValue() > 1) {
            return true;
        }
        return false;
    }

    /**
     * Same positive-value rule, on key "82".
     */
    public boolean isSupportNewRequest() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("82") == null
                || softwareCapability.get("82").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "71".
     */
    public boolean isSupportSecureSetting() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("71") == null
                || softwareCapability.get("71").intValue() <= 0) ? false : true;
    }

    /**
     * Needs both keys "25" and "13": "25" must be positive and "13" must equal exactly 3, so
     * {"25":1, "13":2} gives false. Both raw values are logged at info level whenever both keys
     * exist, even when the result is false.
     */
    public boolean isSupportSmartHome() {
        Map<String, Integer> map = softwareCapability;
        if (map != null && map.get("25") != null && softwareCapability.get("13") != null) {
            LogUtil.info(TAG, "======isSupportSmartHome_KEY_SMART_HOME", softwareCapability.get("25"));
            LogUtil.info(TAG, "======isSupportSmartHome_KEY_CLOUD", softwareCapability.get("13"));
            if (softwareCapability.get("25") > 0 && softwareCapability.get("13") == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same positive-value rule, on key "34".
     */
    public boolean isSupportPassEncode() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("34") == null
                || softwareCapability.get("34").intValue() <= 0) ? false : true;
    }

    /**
     * Exact match on 1 under key "37"; a value of 2 gives false.
     */
    public boolean isSupportSdCardFileManage() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("37") == null
                || softwareCapability.get("37").intValue() != 1) ? false : true;
    }

    /**
     * Reads key "61" with the usual positive-value rule; the V2 check below reads a different key.
     */
    public boolean isSupportParentControl() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("61") == null
                || softwareCapability.get("61").intValue() <= 0) ? false : true;
    }

    /**
     * Key "5" must exceed 1, so a value of 1 counts as unsupported here.
     */
    public boolean isSupportParentControlV2() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("5") == null
                || softwareCapability.get("5").intValue() <= 1) ? false : true;
    }

    /**
     * Same positive-value rule, on key "32".
     */
    public boolean isSupportWiFiTimeClose() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("32") == null
                || softwareCapability.get("32").intValue() <= 0) ? false : true;
    }

    /**
     * Its defaults differ from most checks. With a non-null map, a missing key "30" yields true,
     * so only an explicit value of 0 or below gives false; a null map still gives false. For
     * example, {} → true, {"30":0} → false, {"30":1} → true.
     */
    public boolean isSupportNotSamePwd() {
        Map<String, Integer> map = softwareCapability;
        return map != null && ((map.get("30") != null && softwareCapability.get("30").intValue() > 0) || softwareCapability.get("30") == null);
    }

    /**
     * Reads key "52" with the usual positive-value rule, without the local-device and static-flag
     * gate that isSupportScramLoginSwitch adds.
     */
    public boolean isSupportScarm() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("52") == null
                || softwareCapability.get("52").intValue() <= 0) ? false : true;
    }

    /**
     * Runs the key "52" positive check only when HomeDeviceManager.isLocalDevice() is true and the
     * static flag is still true; that path leaves the flag unchanged. Otherwise it returns false
     * and sets the flag back to true, so a false flag suppresses exactly one call. For example,
     * after setNeedGetSensitiveMsg(false) on a local device, the first call returns false and the
     * second reads key "52".
     */
    public boolean isSupportScramLoginSwitch() {
        if (HomeDeviceManager.isLocalDevice() && sIsNeedGetSensitiveMsg) {
            Map<String, Integer> map = softwareCapability;
            return map != null && map.get("52") != null && softwareCapability.get("52").intValue() > 0;
        }
        setNeedGetSensitiveMsg(true);
        return false;
    }

    /**
     * Same positive-value rule, on key "3".
     */
    public boolean isSupportPowerSave() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("3") == null
                || softwareCapability.get("3").intValue() <= 0) ? false : true;
    }

    /**
     * Key "0" must equal exactly 2, the same rule isSupportWifiSwitch applies to key "1".
     */
    public boolean isSupportChannelWizard() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("0") == null
                || softwareCapability.get("0").intValue() != 2) ? false : true;
    }

    /**
     * Same positive-value rule, on key "56".
     */
    public boolean isSupportSecurity() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("56") == null
                || softwareCapability.get("56").intValue() <= 0) ? false : true;
    }

    /**
     * For ints the >= 1 test matches the > 0 test used elsewhere; the raw value of key "59" is
     * logged at debug level first.
     */
    public boolean isSupportRemoteUpdate() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("59") == null) {
            return false;
        }
        LogUtil.debug(TAG, "softwareCapability:", softwareCapability.get("59"));
        return softwareCapability.get("59") >= 1;
    }

    /**
     * Same positive-value rule, on key "81".
     */
    public boolean isSupportChangeInfo() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("81") == null
                || softwareCapability.get("81").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "23".
     */
    public boolean isSupportWlanConn() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("23") == null
                || softwareCapability.get("23").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "83".
     */
    public boolean isSupportAuthMode() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("83") == null
                || softwareCapability.get("83").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "109".
     */
    public boolean isSupportModifyLoginPwd() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("109") == null
                || softwareCapability.get("109").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "42".
     */
    public boolean isSupportOneKeyUpgrade() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("42") == null
                || softwareCapability.get("42").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "88".
     */
    public boolean isSupportModeSwitch() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("88") == null
                || softwareCapability.get("88").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "99".
     */
    public boolean isSupportFirewall() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("99") == null
                || softwareCapability.get("99").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "98".
     */
    public boolean isSupportGuestWifiLimit() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("98") == null
                || softwareCapability.get("98").intValue() <= 0) ? false : true;
    }

    /**
     * Logs the value of key "57" at info level before the positive test.
     */
    public boolean isSupportPlugin() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("57") == null) {
            return false;
        }
        LogUtil.info(TAG, "======isSupportPlugin ", softwareCapability.get("57"));
        return softwareCapability.get("57") > 0;
    }

    /**
     * Checks up to two sources in order: wlanModelCap when set, else the modCap map parsed with
     * NumberParser, else false. A non-null wlanModelCap decides alone even when modCap says
     * otherwise, and in either source only the value 1 means supported.
     */
    public boolean isSupportHybrid() {
        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModel = wlanModelCap;
        if (wlanModeCapResponseEntityModel != null) {
            return wlanModeCapResponseEntityModel.getIsSupportHybrid() == 1;
        }
        Map<String, Integer> map = modCap;
        if (map != null) {
            return NumberParser.parseObjectNum(map.get("isSupportHybrid")) == 1;
        }
        LogUtil.debug(TAG, "isSupportHybrid go to else case");
        return false;
    }

    /**
     * Logs wlanModelCap at debug level on every call. True only when that model exists and its
     * cap-compare flag, filled from the map key "isSupportNtwkCapCompare" in setWlanModelCapModel,
     * equals 1.
     */
    public boolean isSupportCapScore() {
        LogUtil.debug(TAG, "isSupportCapScore()--", wlanModelCap);
        return wlanModelCap != null && wlanModelCap.getIsSupportCapCompare() == 1;
    }

    /**
     * Same positive-value rule, on key "112".
     */
    public boolean isSupportNewRouterCipher() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("112") == null
                || softwareCapability.get("112").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "113".
     */
    public boolean isSupportConnectTypeUnify() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("113") == null
                || softwareCapability.get("113").intValue() <= 0) ? false : true;
    }

    /**
     * Combines three sources: isSupportWifiExtender on this model, and the repeater and
     * repeater-config flags on the model from CommonUtil.getBindDeviceSecondCapability, not
     * wlanModelCap. Both flags must equal 1, and a null model from CommonUtil gives false.
     */
    public boolean isSupportRepeaterByModelCap() {
        WlanModeCapResponseEntityModel bindDeviceSecondCapability = CommonUtil.getBindDeviceSecondCapability();
        return isSupportWifiExtender() && bindDeviceSecondCapability != null && bindDeviceSecondCapability.getIsSupportRepeater() == 1 && bindDeviceSecondCapability.getIsSupportRepeaterConfig() == 1;
    }

    /**
     * Defaults the other way: a null map or a missing key "53" yields true, so only an explicit
     * value of 0 or below reports no support.
     */
    public boolean isSupportWifiExtender() {
        Map<String, Integer> map = softwareCapability;
        return map == null || map.get("53") == null || softwareCapability.get("53").intValue() > 0;
    }

    /**
     * Also defaults to true: a null wlanModelCap counts as supported, and only a stored flag of
     * exactly 0 gives false, so a value such as 2 still yields true.
     */
    public boolean isSupportRepeaterConfig() {
        LogUtil.debug(TAG, "isSupportRepeaterConfig()-wlanModelCap-", wlanModelCap != null ? wlanModelCap : "null");
        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModel = wlanModelCap;
        return wlanModeCapResponseEntityModel == null || wlanModeCapResponseEntityModel.getIsSupportRepeaterConfig() != 0;
    }

    /**
     * Same positive-value rule, on key "126".
     */
    public boolean isSupportBetaPlan() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("126") == null
                || softwareCapability.get("126").intValue() <= 0) ? false : true;
    }

    /**
     * Returns the raw int under key "54" rather than a boolean, or -1 when the map or key is
     * absent.
     */
    public int getSupportUserImprovePlan() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("54") == null) ? -1
                : softwareCapability.get("54");
    }

    /**
     * Same positive-value rule, on key "111".
     */
    public boolean isSupportBackupPartEncrypt() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("111") == null
                || softwareCapability.get("111").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "64".
     */
    public boolean isSupportGuideSetWifiMode() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("64") == null
                || softwareCapability.get("64").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "110".
     */
    public boolean isSupportGuideWifiMeasure() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("110") == null
                || softwareCapability.get("110").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "107".
     */
    public boolean isSupportWifi6Measure() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("107") == null
                || softwareCapability.get("107").intValue() <= 0) ? false : true;
    }

    /**
     * Key "106", with positive values counted as supported; the result is logged at debug level.
     */
    public boolean isSupportSmartQos() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("106") == null) {
            return false;
        }
        int intValue = softwareCapability.get("106");
        boolean supported = intValue > 0;
        LogUtil.debug(TAG, "isSupportSmartQos()", Boolean.valueOf(supported));
        return supported;
    }

    /**
     * Exact value 1 under key "62"; a value of 2 gives false.
     */
    public boolean isSupportDoublePass() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("62") == null
                || softwareCapability.get("62").intValue() != 1) ? false : true;
    }

    /**
     * Picks one capability model: the MCCache entry under "second_capability-info" when it is a
     * WlanModeCapResponseEntityModel, otherwise the model from
     * CommonUtil.getBindDeviceSecondCapability. The result is true only when a model was found,
     * its WifiDbho flag equals 1 and isSupport5gWifi is true; with no model at all it returns
     * false.
     */
    public boolean isSupportWiFiCombine() {
        WlanModeCapResponseEntityModel bindDeviceSecondCapability = CommonUtil.getBindDeviceSecondCapability();
        BaseEntityModel inspectionModelData = MCCache.getInspectionModelData("second_capability-info");
        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModel = inspectionModelData instanceof WlanModeCapResponseEntityModel ? (WlanModeCapResponseEntityModel) inspectionModelData : null;
        if (wlanModeCapResponseEntityModel != null) {
            bindDeviceSecondCapability = wlanModeCapResponseEntityModel;
        }
        if ((bindDeviceSecondCapability == null || bindDeviceSecondCapability.getIsSupportWifiDbho() == 1) && bindDeviceSecondCapability != null && isSupport5gWifi()) {
            LogUtil.debug(TAG, "isSupportWiFiCombine: true");
            return true;
        }
        return false;
    }

    /**
     * Same positive-value rule, on key "120".
     */
    public boolean isSupportWizardOptimize() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("120") == null
                || softwareCapability.get("120").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "119".
     */
    public boolean isSupportFreeLoginInGuide() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("119") == null
                || softwareCapability.get("119").intValue() <= 0) ? false : true;
    }

    /**
     * Logs the value of key "65" at info level before the positive test.
     */
    public boolean isSupportGdpr() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("65") == null) {
            return false;
        }
        int intValue = softwareCapability.get("65");
        LogUtil.info(TAG, "isSupportGDPR:", Integer.valueOf(intValue));
        return intValue > 0;
    }

    public int getHideEthWanRate() {
        return hide_eth_wan_rate;
    }

    public void setHideEthWanRate(int value) {
        hide_eth_wan_rate = value;
    }

    public Map<String, Integer> getModCap() {
        return modCap;
    }

    /**
     * Stores the reference as given; isSupportHybrid reads it only while wlanModelCap is null.
     */
    public void setModCap(Map<String, Integer> map) {
        modCap = map;
    }

    public int getDualWanSpreadName() {
        return dualwan_spread_name;
    }

    public void setDualWanSpreadName(int value) {
        dualwan_spread_name = value;
    }

    /**
     * Returns null until setWlanModelCapModel has run, and afterwards the same object that the
     * Hybrid, CapScore and RepeaterConfig checks read.
     */
    public WlanModeCapResponseEntityModel getModelCapFormCap() {
        return wlanModelCap;
    }

    /**
     * Replaces wlanModelCap with a new model on every call, so no flag carries over from an
     * earlier call. Each flag is whatever NumberParser.parseObjectNum makes of map.get(key). Map
     * keys differ from setter names in places; for example, "isSupportNtwkCapCompare" fills the
     * CapCompare flag and "isSupportHissidOpt" fills the HiSsid flag, so searching by setter name
     * will not find the key.
     */
    public void setWlanModelCapModel(Map<String, Integer> map) {
        wlanModelCap = new WlanModeCapResponseEntityModel();
        wlanModelCap.setIsNotSupportGuest5g(checkWlanModeControl(map, "isNotSupportGuest5G"));
        wlanModelCap.setIsReadOnlyMode(checkWlanModeControl(map, "isReadOnlyMode"));
        wlanModelCap.setIsSupportDiagnose2g(checkWlanModeControl(map, "isSupportDiagnose2G"));
        wlanModelCap.setIsSupportDiagnose5g(checkWlanModeControl(map, "isSupportDiagnose5G"));
        wlanModelCap.setIsSupportWifiPwdSeparate(checkWlanModeControl(map, "isSupportWifiPwdSeparate"));
        wlanModelCap.setIsSupportZhSsid(checkWlanModeControl(map, "isSupportZhSSID"));
        wlanModelCap.setIsSupportRepeater(checkWlanModeControl(map, "isSupportRepeater"));
        wlanModelCap.setSupportCopy(checkWlanModeControl(map, "isNotSupportGuest5G"));
        wlanModelCap.setSupportDetail(checkWlanModeControl(map, "SupportDetail"));
        wlanModelCap.setIsSupportQosBwConfig(checkWlanModeControl(map, "isSupportQosBwConfig"));
        wlanModelCap.setIsSupportQosNewConfig(checkWlanModeControl(map, "isSupportQosNewConfig"));
        wlanModelCap.setIsSupportNextTimeUp(checkWlanModeControl(map, "isSupportNextTimeUp"));
        wlanModelCap.setIsSupportNewDeviceAdd(checkWlanModeControl(map, "isSupportNewDeviceAdd"));
        wlanModelCap.setIsSupportHiLinkCap(checkWlanModeControl(map, "isSupportHilinkCap"));
        wlanModelCap.setSupportCheckUsbRead(checkWlanModeControl(map, "SupportCheckUsbRead"));
        wlanModelCap.setSupportResetUpload(checkWlanModeControl(map, "SupportResetUpload"));
        wlanModelCap.setIsSupportWlanTimeSwitchEnhance(checkWlanModeControl(map, "isSupportWlanTimeSwitchEnhance"));
        wlanModelCap.setIsSupportHiLinkMess(checkWlanModeControl(map, "isSupportHilinkMess"));
        wlanModelCap.setIsSupportWifiDbho(checkWlanModeControl(map, "isSupportWifiDbho"));
        wlanModelCap.setIsSupportGuestExtendRestTime(checkWlanModeControl(map, "isSupportGuestExtendRestTime"));
        wlanModelCap.setIsSupportQueryAndSetChannel(checkWlanModeControl(map, "isSupportQueryAndSetChannel"));
        wlanModelCap.setIsSupportWlanFilterEnhance(checkWlanModeControl(map, "isSupportWlanFilterEnhance"));
        wlanModelCap.setIsSupportWifiMps(checkWlanModeControl(map, "isSupportWifiMps"));
        wlanModelCap.setIsSupportHiLinkOpt(checkWlanModeControl(map, "isSupportHilinkOpt"));
        wlanModelCap.setIsSupportCapCompare(checkWlanModeControl(map, "isSupportNtwkCapCompare"));
        wlanModelCap.setIsSupportRepeaterConfig(checkWlanModeControl(map, "isSupportRepeaterConfig"));
        wlanModelCap.setIsSupportHybrid(checkWlanModeControl(map, "isSupportHybrid"));
        wlanModelCap.setIsSupportDelMpsDevice(checkWlanModeControl(map, "isSupportDelMpsDevice"));
        wlanModelCap.setIsSupportSmartSrvcMine(checkWlanModeControl(map, "isSupportSmartSrvcMine"));
        wlanModelCap.setIsSupportHiSsid(checkWlanModeControl(map, "isSupportHissidOpt"));
    }

    /**
     * Uses the model from CommonUtil.getBindDeviceSecondCapability, not wlanModelCap, and returns
     * false with a debug log when it is null. Otherwise it needs both isSupportNotSamePwd and a
     * nonzero WifiPwdSeparate flag. Because isSupportNotSamePwd is true when key "30" is missing,
     * a non-null map without "30" together with a flag of 1 gives true.
     */
    public boolean isSupportWifiSeparate() {
        WlanModeCapResponseEntityModel bindDeviceSecondCapability = CommonUtil.getBindDeviceSecondCapability();
        if (bindDeviceSecondCapability == null) {
            LogUtil.debug(TAG, "wifiCap is null");
            return false;
        }
        LogUtil.debug(TAG, "wifiCap : ", bindDeviceSecondCapability);
        return isSupportNotSamePwd() && bindDeviceSecondCapability.getIsSupportWifiPwdSeparate() != 0;
    }

    /**
     * Key "116", with positive values counted as supported; the result is logged at debug level.
     */
    public boolean isSupportSmartDiagnose() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("116") == null) {
            return false;
        }
        int intValue = softwareCapability.get("116");
        boolean supported = intValue > 0;
        LogUtil.debug(TAG, "isSupportSmartDiagnose()", Boolean.valueOf(supported));
        return supported;
    }

    /**
     * Same rule on key "123"; the two diagnose checks read different keys and neither calls the
     * other.
     */
    public boolean isSupportSmartDiagnoseV2() {
        Map<String, Integer> map = softwareCapability;
        if (map == null || map.get("123") == null) {
            return false;
        }
        int intValue = softwareCapability.get("123");
        boolean supported = intValue > 0;
        LogUtil.debug(TAG, "isSupportSmartDiagnoseV2()", Boolean.valueOf(supported));
        return supported;
    }

    /**
     * Once the map is non-null, logs the whole software map at info level, then returns true for a
     * positive value under key "69".
     */
    public boolean isSupportPppoeHttpDetect() {
        Map<String, Integer> map = softwareCapability;
        if (map == null) {
            return false;
        }
        LogUtil.info(TAG, "isSupportHttpDetect()--softwareCapability = ", map);
        return softwareCapability.get("69") != null && softwareCapability.get("69") > 0;
    }

    /**
     * Logs the map before the null check, so a null map is logged too; true only for a positive
     * value under key "63".
     */
    public boolean isSupportWanOrLanSelfAdaption() {
        LogUtil.info(TAG, "isSupportWanOrLanSelfAdaption()--softwareCapability = ", softwareCapability);
        Map<String, Integer> map = softwareCapability;
        return map != null && map.get("63") != null && softwareCapability.get("63") > 0;
    }

    /**
     * Same positive-value rule, on key "66".
     */
    public boolean isSupportIpv6() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("66") == null
                || softwareCapability.get("66").intValue() <= 0) ? false : true;
    }

    /**
     * Same positive-value rule, on key "67".
     */
    public boolean isSupportOneLineOldRouterLearn() {
        Map<String, Integer> map = softwareCapability;
        return (map == null || map.get("67") == null
                || softwareCapability.get("67").intValue() <= 0) ? false : true;
    }
}
