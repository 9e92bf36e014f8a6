/*
 * Holds one device's identity, addressing, version and capability data, with nested CustomInfo,
 * OtherInfo (and its MacList) and SmartDevInfo records. Most fields are set one by one through
 * plain setters. The two capability objects can instead be rebuilt in one call from raw maps:
 * setHomeDeviceCap builds a GlobalModuleSwitchIoEntityModel into homeCap, and setHomeWlanModelCap
 * builds a WlanModeCapResponseEntityModel into wlanModelCap. Each of those builders replaces the
 * stored object rather than merging into it. The @JSONField annotations give fastjson the external
 * names for two nested fields.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceInfoEntityModel extends BaseEntityModel {

    /**
     * Public key for the backup version entry in the WLAN capability map; setMoreHomeWlanModelCap
     * reads it through checkHomeWlanModeControl like the other keys.
     */
    public static final String BACKUP_VERSION = "backup_ver";

    /**
     * Log tag passed to LogUtil.warn when setHomeDeviceCap catches a ClassCastException.
     */
    private static final String TAG = DeviceInfoEntityModel.class.getSimpleName();

    /**
     * Fixed stream version id, so the serialized form stays compatible as long as this value is
     * left unchanged.
     */
    private static final long serialVersionUID = 9077384547756030938L;

    /**
     * Most String fields start as "" so their getters return an empty string, not null, until a
     * setter stores something else; a setter given null still stores null.
     */
    private String uuid = "";

    /**
     * Unlike the neighbouring String fields, deviceIp, friendlyName and friendlyNameFromRouter
     * have no initializer, so their getters return null until set.
     */
    private String deviceIp;

    private String friendlyName;

    private String friendlyNameFromRouter;

    private String secondWanIpAddress = "";

    private String secondWanIpv6Address = "";

    private int macFilterCapacity;

    private int backupFlag;

    /**
     * -1 marks a SKU type that was never set, since 0 could be a real value; it stays -1 until
     * setSkuType runs.
     */
    private int skuType = -1;

    private String deviceName = "";

    private String serialNumber = "";

    /**
     * Same -1 convention as skuType: the value stays -1 until setSnHashType is called.
     */
    private int snHashType = -1;

    private String imei = "";

    private String imsi = "";

    private String iccid = "";

    private String msisdn = "";

    private String sbmSisdn = "";

    private String emmSisdn = "";

    private String hardWareVersion = "";

    private String softwareVersion = "";

    private String webUiVersion = "";

    private String macAddress1 = "";

    private String macAddress2 = "";

    private String productFamily = "";

    private String classify = "";

    private String esn = "";

    private String meid = "";

    private String prlVersion = "";

    private String voltage = "";

    private int multiMode = 0;

    private String supportMode = "";

    private String workMode = "";

    private String wanIpAddress = "";

    private String wanIpv6Address = "";

    private String manufacturerOui = "";

    private int upTime = 0;

    private boolean status;

    /**
     * Returned by both getWlanModelCap and getWlanModelFromDevice, and written by setWlanModelCap
     * or wholesale by setHomeWlanModelCap; stays null until one of those runs.
     */
    private WlanModeCapResponseEntityModel wlanModelCap;

    /**
     * Shared by two getter pairs (getHomeCap/getCapFromDevice) and two setter pairs
     * (setHomeCap/setCapFromDevice), and replaced by setHomeDeviceCap; all of them read or write
     * this one field.
     */
    private GlobalModuleSwitchIoEntityModel homeCap;

    private CustomInfo custInfo;

    private OtherInfo other;

    /**
     * Field name is used as spelled; getIsSupportSmallSystem and setIsSupportSmallSystem are its
     * only accessors.
     */
    private int isSupportSamllSystem = 0;

    private String deviceIconType = "";

    /**
     * When null, getSmartDevProdId and getSmartDeviceId return "" instead of dereferencing it.
     */
    private SmartDevInfo smartDevInfo;

    private String routerType = "";

    private String weeklyReportUrl = "";

    private String manufacturerId = "";

    /**
     * Looks up one capability flag and returns -1 when the key is absent or maps to null, so "not
     * reported" stays distinct from 0. For example, with {"isSupportNFC": 1}, the key
     * "isSupportNFC" yields 1 and "isSupportDc" yields -1. Keys must match the map's entries
     * exactly as written in the callers.
     */
    private int checkHomeWlanModeControl(Map<String, Integer> jsonMap, String value) {

        Integer switchNum = jsonMap.get(value);
        return switchNum == null ? -1 : switchNum;
    }

    /**
     * Fills the backup version, Ethernet bridge config and guide optimize flags. It returns early
     * if either wlanModelCap or the map is null, so it is the one helper safe to call on its own.
     * In setHomeWlanModelCap it runs last, when both are already non-null.
     */
    private void setMoreHomeWlanModelCap(Map<String, Integer> jsonMap) {

        if (wlanModelCap == null || jsonMap == null) {
            return;
        }
        wlanModelCap.setBackupVersion(checkHomeWlanModeControl(jsonMap, BACKUP_VERSION));
        wlanModelCap.setIsSupportEthBridgeConfig(
                checkHomeWlanModeControl(jsonMap, "isSupportEthBrdgConfig"));
        wlanModelCap.setSupportGuideOptimize(
                checkHomeWlanModeControl(jsonMap, "isSupportGuideOptimize"));
    }

    /**
     * Writes five more flags through the wlanModelCap field and has no null check. It must
     * therefore only run after wlanModelCap holds an object, as setHomeWlanModelCap ensures;
     * otherwise it throws NullPointerException.
     */
    private void setWifi5CompatibleModeCapability(Map<String, Integer> jsonMap) {

        wlanModelCap.setCanWifi5Compat(checkHomeWlanModeControl(jsonMap, "iswifi5Compat"));
        wlanModelCap.setIsSupportPluginDataBi(
                checkHomeWlanModeControl(jsonMap, "isSupportPluginDataBI"));
        wlanModelCap.setIsSupportPluginPageOptimize(
                checkHomeWlanModeControl(jsonMap, "isSupportPluginPageOptimize"));
        wlanModelCap.setIsSupportWifiTriBand(
                checkHomeWlanModeControl(jsonMap, "isSupportWifiTriband"));
        wlanModelCap.setIsSupportGameV2(checkHomeWlanModeControl(jsonMap, "isSupportGameV2"));
    }

    public int getBackupFlag() {
        return backupFlag;
    }

    /**
     * Alias of getHomeCap: returns the same homeCap reference.
     */
    public GlobalModuleSwitchIoEntityModel getCapFromDevice() {
        return homeCap;
    }

    public String getClassify() {
        return classify;
    }

    public CustomInfo getCustInfo() {
        return custInfo;
    }

    public String getDeviceIconType() {
        return deviceIconType;
    }

    /**
     * get device ip address
     *
     * @return device ip address
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * get device name
     *
     * @return device name
     */
    public String getDeviceName() {
        return deviceName;
    }

    public String getEmmSisdn() {
        return emmSisdn;
    }

    public String getEsn() {
        return esn;
    }

    /**
     * get friendly name
     *
     * @return friendly name
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * get friendly name from router
     *
     * @return friendly name from router
     */
    public String getFriendlyNameFromRouter() {
        return friendlyNameFromRouter;
    }

    /**
     * get hardware version
     *
     * @return hardware version
     */
    public String getHardWareVersion() {
        return hardWareVersion;
    }

    /**
     * get device global config
     *
     * @return device global config
     */
    public GlobalModuleSwitchIoEntityModel getHomeCap() {
        return homeCap;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getIsSupportSmallSystem() {
        return isSupportSamllSystem;
    }

    /**
     * get mac address 1
     *
     * @return mac address 1
     */
    public String getMacAddress1() {
        return macAddress1;
    }

    /**
     * get mac address 2
     *
     * @return mac address 2
     */
    public String getMacAddress2() {
        return macAddress2;
    }

    /**
     * get mac filter capacity
     *
     * @return mac filter capacity
     */
    public int getMacFilterCapacity() {
        return macFilterCapacity;
    }

    /**
     * get manufacturer id
     *
     * @return manufacturer id
     */
    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerOui() {
        return manufacturerOui;
    }

    public String getMeid() {
        return meid;
    }

    /**
     * get phone number
     *
     * @return phone number
     */
    public String getMsisdn() {
        return msisdn;
    }

    public int getMultiMode() {
        return multiMode;
    }

    public OtherInfo getOther() {
        return other;
    }

    public String getPrlVersion() {
        return prlVersion;
    }

    public String getProductFamily() {
        return productFamily;
    }

    public String getRouterType() {
        return routerType;
    }

    public String getSbmSisdn() {
        return sbmSisdn;
    }

    public String getSecondWanIpAddress() {
        return secondWanIpAddress;
    }

    public String getSecondWanIpv6Address() {
        return secondWanIpv6Address;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSkuType() {
        return skuType;
    }

    /**
     * get smart device information
     *
     * @return smart device information
     */
    public SmartDevInfo getSmartDevInfo() {
        return smartDevInfo;
    }

    /**
     * get smart device product id
     *
     * @return smart device product id, empty if there is no smart device information
     */
    public String getSmartDevProdId() {
        if (smartDevInfo == null) {
            return "";
        }
        return smartDevInfo.prodId;
    }

    /**
     * Returns "" when there is no smart device record. Otherwise it returns the record's devId as
     * stored, which is "" by default but null if setDevId(null) was called.
     */
    public String getSmartDeviceId() {

        if (smartDevInfo == null) {
            return "";
        }
        return smartDevInfo.devId;
    }

    public int getSnHashType() {
        return snHashType;
    }

    /**
     * get software version
     *
     * @return software version
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSupportMode() {
        return supportMode;
    }

    public int getUpTime() {
        return upTime;
    }

    /**
     * get uuid
     *
     * @return uuid
     */
    public String getUuid() {
        return uuid;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getWanIpAddress() {
        return wanIpAddress;
    }

    public String getWanIpv6Address() {
        return wanIpv6Address;
    }

    /**
     * get web ui version
     *
     * @return web ui version
     */
    public String getWebUiVersion() {
        return webUiVersion;
    }

    /**
     * get weekly report url
     *
     * @return weekly report url
     */
    public String getWeeklyReportUrl() {
        return weeklyReportUrl;
    }

    /**
     * get device wlan mode capability
     *
     * @return device wlan mode capability
     */
    public WlanModeCapResponseEntityModel getWlanModelCap() {
        return wlanModelCap;
    }

    /**
     * Alias of getWlanModelCap, returning the same object.
     */
    public WlanModeCapResponseEntityModel getWlanModelFromDevice() {
        return wlanModelCap;
    }

    public String getWorkMode() {
        return workMode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBackupFlag(int backupFlag) {
        this.backupFlag = backupFlag;
    }

    /**
     * Writes the same homeCap field as setHomeCap, so the last call of either wins.
     */
    public void setCapFromDevice(GlobalModuleSwitchIoEntityModel capFromDevice) {
        this.homeCap = capFromDevice;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCustInfo(CustomInfo custInfo) {
        this.custInfo = custInfo;
    }

    public void setDeviceIconType(String deviceIconType) {
        this.deviceIconType = deviceIconType;
    }

    /**
     * Set device ip
     *
     * @param deviceIp device ip
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * Set device name
     *
     * @param deviceName device name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEmmSisdn(String emmSisdn) {
        this.emmSisdn = emmSisdn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    /**
     * Set friendly name
     *
     * @param friendlyName friendly name
     */
    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * Set friendly name from router
     *
     * @param friendlyNameFromRouter friendly name from router
     */
    public void setFriendlyNameFromRouter(String friendlyNameFromRouter) {
        this.friendlyNameFromRouter = friendlyNameFromRouter;
    }

    /**
     * Set hardware version
     *
     * @param hardWareVersion hardware version
     */
    public void setHardWareVersion(String hardWareVersion) {
        this.hardWareVersion = hardWareVersion;
    }

    /**
     * Set device global config
     *
     * @param homeCap device global config
     */
    public void setHomeCap(GlobalModuleSwitchIoEntityModel homeCap) {
        this.homeCap = homeCap;
    }

    /**
     * Builds a new capability object from a raw map and installs it in homeCap before parsing. Any
     * earlier homeCap is therefore discarded even when some entries are missing or malformed. A
     * null map returns immediately and leaves the previous homeCap in place.
     */
    public void setHomeDeviceCap(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            return;
        }
        GlobalModuleSwitchIoEntityModel cap = new GlobalModuleSwitchIoEntityModel();
        homeCap = cap;
        try {
            // Each of the three nested capability blocks is handed over only when its value really
            // is a Map; other types or absent keys are skipped and leave cap's own defaults.
            Object hardCapObj = jsonMap.get("HardwareCapability");
            if (hardCapObj instanceof Map) {
                cap.setHardwareCapability((Map) hardCapObj);
            }

            Object cfgCapObj = jsonMap.get("SoftwareCapability");
            if (cfgCapObj instanceof Map) {
                cap.setSoftwareCapability((Map) cfgCapObj);
            }

            Object modCap = jsonMap.get("modcap");
            if (modCap instanceof Map) {
                cap.setModCap((Map) modCap);
            }
        } catch (ClassCastException exception) {
            LogUtil.warn(TAG, "jsonMap.get Exception.");
        }

        // Vendor, WifiAreaCode and Version are copied through toString(), so a numeric JSON value
        // still becomes text. A null or absent value leaves the setter uncalled.
        Object vendorObj = jsonMap.get("Vendor");
        if (vendorObj != null) {
            cap.setVendor(vendorObj.toString());
        }

        Object guestNetWorkObj = jsonMap.get("GuestNetwork");
        // Every numeric entry goes through NumberParser.parseObjectNum, so what USB, Area,
        // GuestNetwork, RebootTime, PowerSave and WIFI hold for missing or non-numeric input is
        // whatever that parser returns. These setters always run, even when the key is absent.
        int usb = NumberParser.parseObjectNum(jsonMap.get("USB"));
        int area = NumberParser.parseObjectNum(jsonMap.get("Area"));
        int isGuestNetWork = NumberParser.parseObjectNum(guestNetWorkObj);
        int rebootTime = NumberParser.parseObjectNum(jsonMap.get("RebootTime"));
        cap.setUsb(usb);
        cap.setArea(area);
        cap.setGuestNetwork(isGuestNetWork);
        cap.setRebootTime(rebootTime);
        Object wifiAreaCode = jsonMap.get("WifiAreaCode");
        if (wifiAreaCode != null) {
            cap.setWifiAreaCode(wifiAreaCode.toString());
        }
        Object versionObj = jsonMap.get("Version");
        if (versionObj != null) {
            cap.setVersion(versionObj.toString());
        }
        cap.setPowerSave(NumberParser.parseObjectNum(jsonMap.get("PowerSave")));
        cap.setWifi(NumberParser.parseObjectNum(jsonMap.get("WIFI")));
        // Copies the power-save value back out of cap, so it depends on setPowerSave having run on
        // the line above; reordering these two lines would change the result.
        cap.setPowerSaveEnabled(cap.getPowerSave());
    }

    /**
     * Builds a new WLAN capability object from a flag map and assigns it to wlanModelCap at once,
     * replacing any previous one. A null map returns without touching the field. Every flag passes
     * through checkHomeWlanModeControl, so each key missing from the map ends up as -1 on the
     * model.
     */
    public void setHomeWlanModelCap(Map<String, Integer> jsonMap) {
        if (jsonMap == null) {
            return;
        }
        WlanModeCapResponseEntityModel model = new WlanModeCapResponseEntityModel();
        // The field must be assigned before the helper calls below, because
        // setWifi5CompatibleModeCapability and setMoreHomeWlanModelCap write through wlanModelCap
        // rather than the local model.
        wlanModelCap = model;
        model.setIsNotSupportGuest5g(checkHomeWlanModeControl(jsonMap, "isNotSupportGuest5G"));
        model.setIsReadOnlyMode(checkHomeWlanModeControl(jsonMap, "isReadOnlyMode"));
        model.setIsSupportDiagnose2g(checkHomeWlanModeControl(jsonMap, "isSupportDiagnose2G"));
        model.setIsSupportDiagnose5g(checkHomeWlanModeControl(jsonMap, "isSupportDiagnose5G"));
        model.setIsSupportWifiPwdSeparate(
                checkHomeWlanModeControl(jsonMap, "isSupportWifiPwdSeparate"));
        model.setIsSupportZhSsid(checkHomeWlanModeControl(jsonMap, "isSupportZhSSID"));
        model.setIsSupportRepeater(checkHomeWlanModeControl(jsonMap, "isSupportRepeater"));
        model.setSupportCopy(checkHomeWlanModeControl(jsonMap, "isNotSupportGuest5G"));
        model.setSupportDetail(checkHomeWlanModeControl(jsonMap, "SupportDetail"));
        model.setIsSupportQosBwConfig(checkHomeWlanModeControl(jsonMap, "isSupportQosBwConfig"));
        model.setIsSupportQosNewConfig(checkHomeWlanModeControl(jsonMap, "isSupportQosNewConfig"));
        model.setIsSupportNextTimeUp(checkHomeWlanModeControl(jsonMap, "isSupportNextTimeUp"));
        model.setIsSupportNewDeviceAdd(checkHomeWlanModeControl(jsonMap, "isSupportNewDeviceAdd"));
        model.setIsSupportHiLinkCap(checkHomeWlanModeControl(jsonMap, "isSupportHilinkCap"));
        model.setSupportCheckUsbRead(checkHomeWlanModeControl(jsonMap, "SupportCheckUsbRead"));
        model.setSupportResetUpload(checkHomeWlanModeControl(jsonMap, "SupportResetUpload"));
        model.setIsSupportWlanTimeSwitchEnhance(
                checkHomeWlanModeControl(jsonMap, "isSupportWlanTimeSwitchEnhance"));
        model.setIsSupportHiLinkMess(checkHomeWlanModeControl(jsonMap, "isSupportHilinkMess"));
        model.setIsSupportWifiDbho(checkHomeWlanModeControl(jsonMap, "isSupportWifiDbho"));
        model.setIsSupportGuestExtendRestTime(
                checkHomeWlanModeControl(jsonMap, "isSupportGuestExtendRestTime"));
        model.setIsSupportQueryAndSetChannel(
                checkHomeWlanModeControl(jsonMap, "isSupportQueryAndSetChannel"));
        model.setIsSupportWlanFilterEnhance(
                checkHomeWlanModeControl(jsonMap, "isSupportWlanFilterEnhance"));
        model.setIsSupportWifiMps(checkHomeWlanModeControl(jsonMap, "isSupportWifiMps"));
        model.setIsSupportHiLinkOpt(checkHomeWlanModeControl(jsonMap, "isSupportHilinkOpt"));
        // The map key and the setter name differ here and in several lines below (for example
        // "isSupport80211AX" feeds setCanSupportWifi6), so renaming a setter does not change which
        // key is read.
        model.setIsSupportCapCompare(checkHomeWlanModeControl(jsonMap, "isSupportNtwkCapCompare"));
        model.setIsSupportRepeaterConfig(
                checkHomeWlanModeControl(jsonMap, "isSupportRepeaterConfig"));
        model.setIsSupportHybrid(checkHomeWlanModeControl(jsonMap, "isSupportHybrid"));
        model.setSupport3rdDevList(checkHomeWlanModeControl(jsonMap, "support3rdDevlist"));
        model.setIsSupportDelMpsDevice(checkHomeWlanModeControl(jsonMap, "isSupportDelMpsDevice"));
        model.setIsSupportStatement(checkHomeWlanModeControl(jsonMap, "isSupportStatement"));
        model.setIsSupportPluginAutoUpg(checkHomeWlanModeControl(jsonMap, "isSupportPluginAutoUpg"));
        model.setSupportSignPlugin(checkHomeWlanModeControl(jsonMap, "isSupportV2SignPlugin"));
        model.setSupportNfc(checkHomeWlanModeControl(jsonMap, "isSupportNFC"));
        model.setCanSupportMarketPluginMatch(
                checkHomeWlanModeControl(jsonMap, "isSupportMarketPluginMatch"));
        model.setCanSupportWifi6(checkHomeWlanModeControl(jsonMap, "isSupport80211AX"));

        // From here on, the flags are written via the wlanModelCap field, which refers to the same
        // object as model.
        setWifi5CompatibleModeCapability(jsonMap);
        wlanModelCap.setIsSupportSmartSrvcMine(
                checkHomeWlanModeControl(jsonMap, "isSupportSmartSrvcMine"));
        wlanModelCap.setIsSupportHiSsid(checkHomeWlanModeControl(jsonMap, "isSupportHissidOpt"));
        wlanModelCap.setIsSupportWifiTriBandGame(
                checkHomeWlanModeControl(jsonMap, "isSupportWifiTribandGame"));
        wlanModelCap.setCanSupportDc(checkHomeWlanModeControl(jsonMap, "isSupportDc"));
        wlanModelCap.setSupportAppKnowledge(
                checkHomeWlanModeControl(jsonMap, "isSupportServiceClassifyIdList"));
        // Runs last. Its null guards pass at this point, since both wlanModelCap and jsonMap are
        // non-null by now.
        setMoreHomeWlanModelCap(jsonMap);
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIsSupportSmallSystem(int isSupportSamllSystem) {
        this.isSupportSamllSystem = isSupportSamllSystem;
    }

    /**
     * Set mac address 1
     *
     * @param macAddress1 mac address 1
     */
    public void setMacAddress1(String macAddress1) {
        this.macAddress1 = macAddress1;
    }

    /**
     * Set mac address 2
     *
     * @param macAddress2 mac address 2
     */
    public void setMacAddress2(String macAddress2) {
        this.macAddress2 = macAddress2;
    }

    /**
     * Set mac filter capacity
     *
     * @param macFilterCapacity mac filter capacity
     */
    public void setMacFilterCapacity(int macFilterCapacity) {
        this.macFilterCapacity = macFilterCapacity;
    }

    /**
     * Set manufacturer id
     *
     * @param manufacturerId manufacturer id
     */
    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setManufacturerOui(String manufacturerOui) {
        this.manufacturerOui = manufacturerOui;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    /**
     * Set phone number
     *
     * @param msisdn phone number
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMultiMode(int multiMode) {
        this.multiMode = multiMode;
    }

    public void setOther(OtherInfo other) {
        this.other = other;
    }

    public void setPrlVersion(String prlVersion) {
        this.prlVersion = prlVersion;
    }

    public void setProductFamily(String productFamily) {
        this.productFamily = productFamily;
    }

    public void setRouterType(String routerType) {
        this.routerType = routerType;
    }

    public void setSbmSisdn(String sbmSisdn) {
        this.sbmSisdn = sbmSisdn;
    }

    public void setSecondWanIpAddress(String secondWanIpAddress) {
        this.secondWanIpAddress = secondWanIpAddress;
    }

    public void setSecondWanIpv6Address(String secondWanIpv6Address) {
        this.secondWanIpv6Address = secondWanIpv6Address;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Takes a boxed Integer that is unboxed into the int field, so callers must pass a non-null
     * value.
     */
    public void setSkuType(Integer skuType) {
        this.skuType = skuType;
    }

    public void setSmartDevInfo(SmartDevInfo smartDevInfo) {
        this.smartDevInfo = smartDevInfo;
    }

    public void setSnHashType(int snHashType) {
        this.snHashType = snHashType;
    }

    /**
     * Set software version
     *
     * @param softwareVersion software version
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSupportMode(String supportMode) {
        this.supportMode = supportMode;
    }

    public void setUpTime(int upTime) {
        this.upTime = upTime;
    }

    /**
     * Set uuid
     *
     * @param uuid uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setWanIpAddress(String wanIpAddress) {
        this.wanIpAddress = wanIpAddress;
    }

    public void setWanIpv6Address(String wanIpv6Address) {
        this.wanIpv6Address = wanIpv6Address;
    }

    /**
     * Set web ui version
     *
     * @param webUiVersion web ui version
     */
    public void setWebUiVersion(String webUiVersion) {
        this.webUiVersion = webUiVersion;
    }

    /**
     * Set weekly report url
     *
     * @param weeklyReportUrl weekly report url
     */
    public void setWeeklyReportUrl(String weeklyReportUrl) {
        this.weeklyReportUrl = weeklyReportUrl;
    }

    /**
     * Set device wlan mode capability
     *
     * @param wlanModelCap device wlan mode capability
     */
    public void setWlanModelCap(WlanModeCapResponseEntityModel wlanModelCap) {
        this.wlanModelCap = wlanModelCap;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    /**
     * toString
     *
     * @return toString message
     */
    @Override
    public String toString() {
        // Prints only the inherited errorCode and the three nested objects, each through its own
        // toString; StringBuilder writes "null" for any that are unset. The individual identifier
        // fields are not included.
        return new StringBuilder(256)
                .append("DeviceInfoEntityModel{")
                .append("errcode='")
                .append(errorCode)
                .append('\'')
                .append("custInfo = ")
                .append(custInfo)
                .append('\'')
                .append("homeCap = ")
                .append(homeCap)
                .append('\'')
                .append("wlanModelCap = ")
                .append(wlanModelCap)
                .append('\'')
                .append('}')
                .toString();
    }

    /**
     * Customization data for the device: type, name, band and two friendly names. The band
     * defaults to -1 and the Strings to null until set.
     */
    public static class CustomInfo extends BaseEntityModel {

        private static final long serialVersionUID = -6658070035868213936L;

        private String custDeviceType;

        private String custDeviceName;

        private int custDeviceBand = -1;

        private String custZhFriendlyName;

        private String custEnFriendlyName;

        public int getCustDeviceBand() {
            return custDeviceBand;
        }

        public String getCustDeviceName() {
            return custDeviceName;
        }

        public String getCustDeviceType() {
            return custDeviceType;
        }

        public String getCustEnFriendlyName() {
            return custEnFriendlyName;
        }

        public String getCustZhFriendlyName() {
            return custZhFriendlyName;
        }

        public void setCustDeviceBand(int custDeviceBand) {
            this.custDeviceBand = custDeviceBand;
        }

        public void setCustDeviceName(String custDeviceName) {
            this.custDeviceName = custDeviceName;
        }

        public void setCustDeviceType(String custDeviceType) {
            this.custDeviceType = custDeviceType;
        }

        public void setCustEnFriendlyName(String custEnFriendlyName) {
            this.custEnFriendlyName = custEnFriendlyName;
        }

        public void setCustZhFriendlyName(String custZhFriendlyName) {
            this.custZhFriendlyName = custZhFriendlyName;
        }

        /**
         * toString
         *
         * @return toString
         */
        @Override
        public String toString() {
            // Lists all five customization fields, with single quotes around the String values and
            // the band printed as a bare number.
            return new StringBuilder(256)
                    .append("Custinfo{")
                    .append("CustDeviceType='")
                    .append(custDeviceType)
                    .append('\'')
                    .append(", CustDeviceName='")
                    .append(custDeviceName)
                    .append('\'')
                    .append(", CustDeviceBand=")
                    .append(custDeviceBand)
                    .append(", CustZHFriendlyName='")
                    .append(custZhFriendlyName)
                    .append('\'')
                    .append(", CustENFriendlyName='")
                    .append(custEnFriendlyName)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }

    /**
     * Miscellaneous flags and MAC data. The defaults are guide true, firstLogin 1, isNeedSalt true
     * and mpsGuide false, and they hold until setters or deserialization overwrite them.
     */
    public static class OtherInfo extends BaseEntityModel {

        private static final long serialVersionUID = 3300775332087879129L;

        private boolean guide = true;

        private int firstLogin = 1;

        private boolean isNeedSalt = true;

        /**
         * fastjson reads and writes this flag under the name "MpsGuide" rather than the field
         * name.
         */
        @JSONField(name = "MpsGuide")
        private boolean mpsGuide = false;

        private String pkg_mst_mac = "";

        /**
         * Starts as an empty ArrayList, so getPkgSlvMacList returns a usable list unless
         * setPkgSlvMacList stored null. The getter hands out this live list, so callers' changes
         * to it change this object.
         */
        private List<MacList> pkg_slv_mac_list = new ArrayList<>();

        public int getFirstLogin() {
            return firstLogin;
        }

        public String getPkgMstMac() {
            return pkg_mst_mac;
        }

        public List<MacList> getPkgSlvMacList() {
            return pkg_slv_mac_list;
        }

        public boolean isGuide() {
            return guide;
        }

        public boolean isMpsGuide() {
            return mpsGuide;
        }

        public boolean isNeedSalt() {
            return isNeedSalt;
        }

        public void setFirstLogin(int firstLogin) {
            this.firstLogin = firstLogin;
        }

        public void setGuide(boolean guide) {
            this.guide = guide;
        }

        public void setMpsGuide(boolean mpsGuide) {
            this.mpsGuide = mpsGuide;
        }

        public void setNeedSalt(boolean isNeedSalt) {
            this.isNeedSalt = isNeedSalt;
        }

        /**
         * The accessors use camel-case names while the fields keep their underscore names.
         */
        public void setPkgMstMac(String pkg_mst_mac) {
            this.pkg_mst_mac = pkg_mst_mac;
        }

        public void setPkgSlvMacList(List<MacList> pkg_slv_mac_list) {
            this.pkg_slv_mac_list = pkg_slv_mac_list;
        }

        /**
         * One MAC entry in the list. mac defaults to "", while realMac stays null until set or
         * deserialized.
         */
        public static class MacList extends BaseEntityModel {

            private static final long serialVersionUID = -5786722962161472374L;

            private String mac = "";

            /**
             * fastjson maps the external "base_mac" key onto realMac.
             */
            @JSONField(name = "base_mac")
            private String realMac;

            public String getMac() {
                return mac;
            }

            public String getRealMac() {
                return realMac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setRealMac(String realMac) {
                this.realMac = realMac;
            }
        }
    }

    /**
     * Identifiers for the smart device record. All four Strings start as "", and the enclosing
     * class reads devId and prodId directly for getSmartDeviceId and getSmartDevProdId.
     */
    public static class SmartDevInfo extends BaseEntityModel {

        private static final long serialVersionUID = 6344660926835759140L;

        private String devId = "";

        private String prodId = "";

        private String hiLinkVersion = "";

        private String hwAccount = "";

        public String getDevId() {
            return devId;
        }

        public String getHiLinkVersion() {
            return hiLinkVersion;
        }

        public String getHwAccount() {
            return hwAccount;
        }

        public String getProdId() {
            return prodId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setHiLinkVersion(String hiLinkVersion) {
            this.hiLinkVersion = hiLinkVersion;
        }

        public void setHwAccount(String hwAccount) {
            this.hwAccount = hwAccount;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }
    }
}
