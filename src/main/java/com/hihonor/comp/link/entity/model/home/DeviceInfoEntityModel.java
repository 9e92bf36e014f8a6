package com.hihonor.comp.link.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Date;
import java.util.Map;

/**
 * 设备实体类
 *
 */
public class DeviceInfoEntityModel extends BaseEntityModel {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 9077384547756030938L;
    /**
     * 生产批次号：BatchNumber
     */
    @JSONField(name = "BatchNumber")
    private String batchNumber;
    /**
     * 引导程序版本：BootloaderVersion
     */
    @JSONField(name = "BootloaderVersion")
    private String bootloaderVersion;
    /**
     * 芯片型号：ChipModel
     */
    @JSONField(name = "ChipModel")
    private String chipModel;
    /**
     * CPU使用率：CPUUsage
     */
    @JSONField(name = "CPUUsage")
    private int cpuUsage;
    /**
     * CSRF令牌参数：csrf_param
     */
    @JSONField(name = "csrf_param")
    private String csrfParam;
    /**
     * CSRF令牌值：csrf_token
     */
    @JSONField(name = "csrf_token")
    private String csrfToken;
    /**
     * 设备能力：DeviceCap
     */
    @JSONField(name = "devcap")
    private DeviceCap deviceCap;
    /**
     * 软件版本：FirmwareVersion
     */
    @JSONField(name = "FirmwareVersion")
    private String firmwareVersion;
    /**
     * 友好名称：FriendlyName
     */
    @JSONField(name = "FriendlyName")
    private String friendlyName;
    /**
     * 内存剩余：MemFree
     */
    @JSONField(name = "MemFree")
    private int memoryFree;
    /**
     * 内存总量：MemTotal
     */
    @JSONField(name = "MemTotal")
    private int memoryTotal;
    /**
     * 软件版本：硬件版本：ModemHVersion
     */
    @JSONField(name = "ModemHVersion")
    private String modemHardVersion;
    /**
     * 固件版本：软件版本：ModemSVersion
     */
    @JSONField(name = "ModemSVersion")
    private String modemSoftVersion;
    /**
     * 其他
     */
    private OtherInfo other;
    /**
     * 上网时间：PppoeUpTime
     */
    @JSONField(name = "PppoeUpTime")
    private int pppoeUpTime;
    /**
     * 发布时间：ReleaseDate
     */
    @JSONField(name = "ReleaseDate")
    private String releaseDate;
    /**
     * 智能设备信息：SmartDevInfo
     */
    @JSONField(name = "SmartDevInfo")
    private SmartDevInfo smartDevInfo;
    /**
     * 激活TR069时间：TR069ActiveData
     */
    @JSONField(name = "TR069ActiveData")
    private Date tr069ActiveData;
    /**
     * 软件升级时间：UpgradeTime
     */
    @JSONField(name = "UpgradeTime")
    private int upgradeTime;
    /**
     * 设备名称：DeviceName
     */
    @JSONField(name = "DeviceName")
    private String deviceName = "";
    /**
     * 序列号：SerialNumber
     */
    @JSONField(name = "SerialNumber")
    private String serialNumber = "";
    /**
     * 厂商OUI：ManufacturerOUI
     */
    @JSONField(name = "ManufacturerOUI")
    private String manufacturerOui = "";
    /**
     * 硬件版本：HardwareVersion
     */
    @JSONField(name = "HardwareVersion")
    private String hardwareVersion = "";
    /**
     * 软件版本：SoftwareVersion
     */
    @JSONField(name = "SoftwareVersion")
    private String softwareVersion = "";
    /**
     * 开机时间：UpTime
     */
    @JSONField(name = "UpTime")
    private int upTime = 0;
    /**
     * 厂商：Manufacturer
     */
    @JSONField(name = "Manufacturer")
    private String manufacturer = "";
    /**
     * 多宿模式 ：系统版本： 0 单网络 1 多网络，
     */
    private int multiMode = 0;
    /**
     * 是否支持小系统  系统版本：
     */
    private int isSupportSamllSystem = 0;
    /**
     * 设备图标类型：DeviceIconType
     */
    @JSONField(name = "DeviceIconType")
    private String deviceIconType = "";

    /**
     * 获取生产批次号：BatchNumber
     * 生产批次号：BatchNumber
     *
     * @return String 生产批次号：BatchNumber
     */
    public String getBatchNumber() {
        // Annotated fields bind through fastjson under their JSONField name, and those names mix
        // styles (BatchNumber, csrf_param, devcap). Renaming the Java field keeps the key, but
        // editing the annotation changes the JSON key that is read and written. This value stays
        // null when BatchNumber is absent.
        return batchNumber;
    }

    /**
     * 获取引导程序版本：BootloaderVersion
     * 引导程序版本：BootloaderVersion
     *
     * @return String 引导程序版本：BootloaderVersion
     */
    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    /**
     * 获取芯片型号：ChipModel
     * 芯片型号：ChipModel
     *
     * @return String 芯片型号：ChipModel
     */
    public String getChipModel() {
        return chipModel;
    }

    /**
     * 获取CPU使用率：CPUUsage
     * CPU使用率：CPUUsage
     *
     * @return int CPU使用率：CPUUsage
     */
    public int getCpuUsage() {
        // A missing CPUUsage key leaves 0, which cannot be told apart from a reported 0.
        return cpuUsage;
    }

    /**
     * 获取CSRF令牌参数：csrf_param
     * CSRF令牌参数：csrf_param
     *
     * @return String CSRF令牌参数：csrf_param
     */
    public String getCsrfParam() {
        // toString prints this only through CommonLibUtil.fuzzyData, and the token below is
        // printed the same way. Keep that call if the output format changes.
        return csrfParam;
    }

    /**
     * 获取CSRF令牌值：csrf_token
     * CSRF令牌值：csrf_token
     *
     * @return String CSRF令牌值：csrf_token
     */
    public String getCsrfToken() {
        // This value has no default and stays null when csrf_token is absent.
        return csrfToken;
    }

    /**
     * 获取设备能力：DeviceCap
     * 设备能力：DeviceCap
     *
     * @return DeviceCap 设备能力：DeviceCap
     */
    public DeviceCap getDeviceCap() {
        // The wire key is lowercase "devcap", not "DeviceCap" as the field comment reads. This is
        // null when the key is absent.
        return deviceCap;
    }

    /**
     * 获取设备图标类型：DeviceIconType
     * 设备图标类型：DeviceIconType
     *
     * @return String 设备图标类型：DeviceIconType
     */
    public String getDeviceIconType() {
        // This starts as an empty string, so callers see "" rather than null when DeviceIconType
        // is missing. The setter still stores null if given null.
        return deviceIconType;
    }

    /**
     * 获取设备名称：DeviceName
     * 设备名称：DeviceName
     *
     * @return String 设备名称：DeviceName
     */
    public String getDeviceName() {
        // This starts as an empty string, and toString wraps it in single quotes, so an unset name
        // logs as ''.
        return deviceName;
    }

    /**
     * 获取软件版本：FirmwareVersion
     * 软件版本：FirmwareVersion
     *
     * @return String 软件版本：FirmwareVersion
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * 获取友好名称：FriendlyName
     * 友好名称：FriendlyName
     *
     * @return String 友好名称：FriendlyName
     */
    public String getFriendlyName() {
        // This has no default, unlike deviceName, and stays null when FriendlyName is absent.
        return friendlyName;
    }

    /**
     * 获取硬件版本：HardwareVersion
     * 硬件版本：HardwareVersion
     *
     * @return String 硬件版本：HardwareVersion
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * 获取是否支持小系统（0:不支持  1：支持）：
     *
     * @return int 是否支持小系统
     */
    public int getIsSupportSamllSystem() {
        // This field has no JSONField, so fastjson takes its key from the accessor names. Renaming
        // either accessor changes the key. It defaults to 0, the value for "not supported".
        return isSupportSamllSystem;
    }

    /**
     * 获取厂商：Manufacturer
     * 厂商：Manufacturer
     *
     * @return String 厂商：Manufacturer
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * 获取厂商OUI：ManufacturerOUI
     * 厂商OUI：ManufacturerOUI
     *
     * @return String 厂商OUI：ManufacturerOUI
     */
    public String getManufacturerOui() {
        // manufacturerOui, serialNumber, hardwareVersion, softwareVersion and manufacturer all
        // start as empty strings. A null check alone does not detect a value the JSON left out.
        return manufacturerOui;
    }

    /**
     * 获取内存剩余：MemFree
     * 内存剩余：MemFree
     *
     * @return int 内存剩余：MemFree
     */
    public int getMemoryFree() {
        // Compare this with memoryTotal, which is 0 when MemTotal is absent, so guard any ratio
        // against that. Example: free 51200, total 204800 gives 51200 * 100 / 204800 = 25 percent
        // free.
        return memoryFree;
    }

    /**
     * 获取内存总量：MemTotal
     * 内存总量：MemTotal
     *
     * @return int 内存总量：MemTotal
     */
    public int getMemoryTotal() {
        // A plain int: 0 when the key is missing, and any value beyond Integer.MAX_VALUE cannot be
        // held.
        return memoryTotal;
    }

    /**
     * 获取软件版本 硬件版本：ModemHVersion
     * 软件版本 硬件版本：ModemHVersion
     *
     * @return String 软件版本 硬件版本：ModemHVersion
     */
    public String getModemHardVersion() {
        return modemHardVersion;
    }

    /**
     * 获取固件版本 软件版本：ModemSVersion
     * 固件版本 软件版本：ModemSVersion
     *
     * @return String 固件版本 软件版本：ModemSVersion
     */
    public String getModemSoftVersion() {
        return modemSoftVersion;
    }

    public int getMultiMode() {
        // This has no JSONField, so its key comes from the accessor names, like
        // isSupportSamllSystem. It defaults to 0, the single-network value.
        return multiMode;
    }

    /**
     * 获取其他
     * 其他
     *
     * @return OtherInfo 其他
     */
    public OtherInfo getOther() {
        // This has no JSONField either; the key comes from getOther/setOther. It is null when
        // absent, and toString then prints "null".
        return other;
    }

    /**
     * 获取上网时间：PppoeUpTime
     * 上网时间：PppoeUpTime
     *
     * @return int 上网时间：PppoeUpTime
     */
    public int getPppoeUpTime() {
        // pppoeUpTime, upTime and upgradeTime are ints that stay 0 when their key is absent.
        return pppoeUpTime;
    }

    /**
     * 获取发布时间：ReleaseDate
     * 发布时间：ReleaseDate
     *
     * @return String 发布时间：ReleaseDate
     */
    public String getReleaseDate() {
        // Kept as the raw string received. Unlike tr069ActiveData, which is a Date, no parsing
        // happens here.
        return releaseDate;
    }

    /**
     * 获取序列号：SerialNumber
     * 序列号：SerialNumber
     *
     * @return String 序列号：SerialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 获取智能设备信息：SmartDevInfo
     * 智能设备信息：SmartDevInfo
     *
     * @return SmartDevInfo 智能设备信息：SmartDevInfo
     */
    public SmartDevInfo getSmartDevInfo() {
        // This is null when SmartDevInfo is absent. Its own toString masks the identifiers it
        // holds.
        return smartDevInfo;
    }

    /**
     * 获取软件版本：SoftwareVersion
     * 软件版本：SoftwareVersion
     *
     * @return String 软件版本：SoftwareVersion
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * 获取开机时间：UpTime
     * 开机时间：UpTime
     *
     * @return int 开机时间：UpTime
     */
    public int getUpTime() {
        return upTime;
    }

    /**
     * 获取软件升级时间：UpgradeTime
     * 软件升级时间：UpgradeTime
     *
     * @return int 软件升级时间：UpgradeTime
     */
    public int getUpgradeTime() {
        return upgradeTime;
    }

    /**
     * 设置生产批次号：BatchNumber
     * 生产批次号：BatchNumber
     *
     * @param batchNumber 生产批次号：BatchNumber
     */
    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    /**
     * 设置引导程序版本：BootloaderVersion
     * 引导程序版本：BootloaderVersion
     *
     * @param bootloaderVersion 引导程序版本：BootloaderVersion
     */
    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    /**
     * 设置芯片型号：ChipModel
     * 芯片型号：ChipModel
     *
     * @param chipModel 芯片型号：ChipModel
     */
    public void setChipModel(String chipModel) {
        this.chipModel = chipModel;
    }

    /**
     * 设置CPU使用率：CPUUsage
     * CPU使用率：CPUUsage
     *
     * @param cpuUsage CPU使用率：CPUUsage
     */
    public void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    /**
     * 设置CSRF令牌参数：csrf_param
     * CSRF令牌参数：csrf_param
     *
     * @param csrfParam CSRF令牌参数：csrf_param
     */
    public void setCsrfParam(String csrfParam) {
        this.csrfParam = csrfParam;
    }

    /**
     * 设置CSRF令牌值：csrf_token
     * CSRF令牌值：csrf_token
     *
     * @param csrfToken CSRF令牌值：csrf_token
     */
    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    /**
     * 设置设备能力：DeviceCap
     * 设备能力：DeviceCap
     *
     * @param deviceCap 设备能力：DeviceCap
     */
    public void setDeviceCap(DeviceCap deviceCap) {
        this.deviceCap = deviceCap;
    }

    /**
     * 设置设备图标类型：DeviceIconType
     * 设备图标类型：DeviceIconType
     *
     * @param deviceIconType 设备图标类型：DeviceIconType
     */
    public void setDeviceIconType(String deviceIconType) {
        this.deviceIconType = deviceIconType;
    }

    /**
     * 设置设备名称：DeviceName
     * 设备名称：DeviceName
     *
     * @param deviceName 设备名称：DeviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置软件版本：FirmwareVersion
     * 软件版本：FirmwareVersion
     *
     * @param firmwareVersion 软件版本：FirmwareVersion
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * 设置友好名称：FriendlyName
     * 友好名称：FriendlyName
     *
     * @param friendlyName 友好名称：FriendlyName
     */
    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * 设置硬件版本：HardwareVersion
     * 硬件版本：HardwareVersion
     *
     * @param hardwareVersion 硬件版本：HardwareVersion
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * 设置是否支持小系统（0:不支持  1：支持）：
     *
     * @param isSupportSamllSystem 是否支持小系统
     */
    public void setIsSupportSamllSystem(int isSupportSamllSystem) {
        this.isSupportSamllSystem = isSupportSamllSystem;
    }

    /**
     * 设置厂商：Manufacturer
     * 厂商：Manufacturer
     *
     * @param manufacturer 厂商：Manufacturer
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * 设置厂商OUI：ManufacturerOUI
     * 厂商OUI：ManufacturerOUI
     *
     * @param manufacturerOui 厂商OUI：ManufacturerOUI
     */
    public void setManufacturerOui(String manufacturerOui) {
        this.manufacturerOui = manufacturerOui;
    }

    /**
     * 设置内存剩余：MemFree
     * 内存剩余：MemFree
     *
     * @param memoryFree 内存剩余：MemFree
     */
    public void setMemoryFree(int memoryFree) {
        this.memoryFree = memoryFree;
    }

    /**
     * 设置内存总量：MemTotal
     * 内存总量：MemTotal
     *
     * @param memoryTotal 内存总量：MemTotal
     */
    public void setMemoryTotal(int memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    /**
     * 设置软件版本 硬件版本：ModemHVersion
     * 软件版本 硬件版本：ModemHVersion
     *
     * @param modemHardVersion 软件版本 硬件版本：ModemHVersion
     */
    public void setModemHardVersion(String modemHardVersion) {
        this.modemHardVersion = modemHardVersion;
    }

    /**
     * 设置固件版本 软件版本：ModemSVersion
     * 固件版本 软件版本：ModemSVersion
     *
     * @param modemSoftVersion 固件版本 软件版本：ModemSVersion
     */
    public void setModemSoftVersion(String modemSoftVersion) {
        this.modemSoftVersion = modemSoftVersion;
    }

    public void setMultiMode(int multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * 设置其他
     * 其他
     *
     * @param other 其他
     */
    public void setOther(OtherInfo other) {
        this.other = other;
    }

    /**
     * 设置上网时间：PppoeUpTime
     * 上网时间：PppoeUpTime
     *
     * @param pppoeUpTime 上网时间：PppoeUpTime
     */
    public void setPppoeUpTime(int pppoeUpTime) {
        this.pppoeUpTime = pppoeUpTime;
    }

    /**
     * 设置发布时间：ReleaseDate
     * 发布时间：ReleaseDate
     *
     * @param releaseDate 发布时间：ReleaseDate
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * 设置序列号：SerialNumber
     * 序列号：SerialNumber
     *
     * @param serialNumber 序列号：SerialNumber
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 设置智能设备信息：SmartDevInfo
     * 智能设备信息：SmartDevInfo
     *
     * @param smartDevInfo 智能设备信息：SmartDevInfo
     */
    public void setSmartDevInfo(SmartDevInfo smartDevInfo) {
        this.smartDevInfo = smartDevInfo;
    }

    /**
     * 设置软件版本：SoftwareVersion
     * 软件版本：SoftwareVersion
     *
     * @param softwareVersion 软件版本：SoftwareVersion
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * 设置开机时间：UpTime
     * 开机时间：UpTime
     *
     * @param upTime 开机时间：UpTime
     */
    public void setUpTime(int upTime) {
        this.upTime = upTime;
    }

    /**
     * 设置软件升级时间：UpgradeTime
     * 软件升级时间：UpgradeTime
     *
     * @param upgradeTime 软件升级时间：UpgradeTime
     */
    public void setUpgradeTime(int upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    @Override
    public String toString() {
        // CHECKSTYLE:OFF CHECKSTYLE 浪费控制台40 Avoid StringBuffer!
        //初始容量512字符，超过会扩容，降低性能
        StringBuffer buffer = new StringBuffer(512);
        buffer.append("DeviceInfoEntityModel{");
        // Quoted fields print null as 'null' and an empty string as ''.
        buffer.append("DeviceName='").append(deviceName).append('\'');
        //对serialNumber中的字符串脱敏处理
        buffer.append(", serialNumber=").append(CommonLibUtil.fuzzyData(serialNumber));
        buffer.append(", manufacturerOui='").append(manufacturerOui).append('\'');
        buffer.append(", hardwareVersion='").append(hardwareVersion).append('\'');
        buffer.append(", softwareVersion='").append(softwareVersion).append('\'');
        buffer.append(", upTime=").append(upTime);
        buffer.append(", friendlyName='").append(friendlyName).append('\'');
        buffer.append(", cpuUsage=").append(cpuUsage);
        buffer.append(", memoryFree=").append(memoryFree);
        buffer.append(", memoryTotal=").append(memoryTotal);
        buffer.append(", pppoeUpTime=").append(pppoeUpTime);
        buffer.append(", modemSoftVersion='").append(modemSoftVersion).append('\'');
        buffer.append(", modemHardVersion='").append(modemHardVersion).append('\'');
        buffer.append(", manufacturer='").append(manufacturer).append('\'');
        // tr069ActiveData has no accessor in this class, and this is its only reader here. It
        // prints in Date.toString form.
        buffer.append(", tr069ActiveData=").append(tr069ActiveData);
        buffer.append(", bootloaderVersion='").append(bootloaderVersion).append('\'');
        buffer.append(", firmwareVersion='").append(firmwareVersion).append('\'');
        buffer.append(", chipModel='").append(chipModel).append('\'');
        buffer.append(", releaseDate='").append(releaseDate).append('\'');
        buffer.append(", batchNumber='").append(batchNumber).append('\'');
        // The CSRF parameter and token are masked like the serial number, so neither value reaches
        // a log in full.
        buffer.append(", csrfParam=").append(CommonLibUtil.fuzzyData(csrfParam));
        buffer.append(", csrfToken=").append(CommonLibUtil.fuzzyData(csrfToken));
        buffer.append(", isSupportSamllSystem=").append(isSupportSamllSystem);
        buffer.append(", upgradeTime=").append(upgradeTime);
        buffer.append(", deviceIconType='").append(deviceIconType).append('\'');
        // Nested objects print through their own toString; SmartDevInfo masks its identifiers
        // there.
        buffer.append(", other=").append(other);
        buffer.append(", smartDevInfo=").append(smartDevInfo);
        buffer.append('}');
        return buffer.toString();
        // CHECKSTYLE:ON
    }

    /**
     * 设备能力
     */
    public static class DeviceCap extends BaseEntityModel {
        /**
         * 序列化id
         */
        private static final long serialVersionUID = 9095425881546670858L;
        /**
         * 版本：Version
         */
        @JSONField(name = "Version")
        private String version;
        /**
         * 硬件能力：HardwareCapability
         * 例如: {"1":0}
         */
        @JSONField(name = "HardwareCapability")
        private Map<String, Integer> hardwareCapability;
        /**
         * 软件能力：SoftwareCapability
         * 例如: {"1":0}
         */
        @JSONField(name = "SoftwareCapability")
        private Map<String, Integer> softwareCapability;
        /**
         * 厂商：Vendor
         */
        @JSONField(name = "Vendor")
        private String vendor;
        /**
         * 访客网络：GuestNetwork
         * 0:不支持
         * 1：仅支持访客wifi
         * 2：仅支持访客LAN
         * 3: 都支持
         */
        @JSONField(name = "GuestNetwork")
        private int guestNetwork;
        /**
         * USB：USB
         * 0：USB不支持
         * 1：USB支持
         */
        @JSONField(name = "USB")
        private int usb;
        /**
         * 重启时间：RebootTime
         */
        @JSONField(name = "RebootTime")
        private int rebootTime;
        /**
         * Wi-Fi地区码：WifiAreaCode
         */
        @JSONField(name = "WifiAreaCode")
        private String wifiAreaCode;
        /**
         * 支持APP：SupportAPP
         */
        @JSONField(name = "SupportAPP")
        private boolean supportApp;
        /**
         * 省电模式：PowerSave
         * 0：不支持
         * 1：支持
         */
        @JSONField(name = "PowerSave")
        private int powerSave;
        /**
         * 地区码：Area
         * 1：域名中国
         * 2：亚太地区
         * 4：非海外（含亚太，其他国内国际域名）
         */
        @JSONField(name = "Area")
        private int area;
        /**
         * Wi-Fi：WIFI
         * 0：wifi不支持
         * 1：wifi支持
         */
        @JSONField(name = "WIFI")
        private int wifi;

        /**
         * 获取地区码：Area
         * 地区码：Area
         *
         * @return int 地区码：Area
         */
        public int getArea() {
            // The field comment defines codes 1, 2 and 4. An absent Area key leaves 0, which
            // matches none of them.
            return area;
        }

        /**
         * 获取访客网络：GuestNetwork
         * 访客网络：GuestNetwork
         *
         * @return int 0:不支持
         * 1：仅支持访客wifi
         * 2：仅支持访客LAN
         * 3: 都支持
         */
        public int getGuestNetwork() {
            // This defaults to 0 (not supported) when GuestNetwork is absent. Callers should
            // handle every code from 0 to 3.
            return guestNetwork;
        }

        /**
         * 获取硬件能力：HardwareCapability
         * 硬件能力：HardwareCapability
         * 例如: {"1":0}
         *
         * @return Map<String, Integer> 硬件能力：HardwareCapability
         */
        public Map<String, Integer> getHardwareCapability() {
            // The keys are strings such as "1", so look up with get("1"), not get(1). Values are
            // boxed: unboxing a missing key's null into an int throws NullPointerException. The
            // map is null when the key is absent. The stored map itself is returned, so caller
            // edits change this object.
            return hardwareCapability;
        }

        /**
         * 获取省电模式：PowerSave
         * 省电模式：PowerSave
         *
         * @return int 0：不支持
         * 1：支持
         */
        public int getPowerSave() {
            // This is 0 (not supported) when PowerSave is absent.
            return powerSave;
        }

        /**
         * 获取重启时间：RebootTime
         * 重启时间：RebootTime
         *
         * @return int 重启时间：RebootTime
         */
        public int getRebootTime() {
            // A plain int that stays 0 when RebootTime is absent.
            return rebootTime;
        }

        /**
         * 获取软件能力：SoftwareCapability
         * 软件能力：SoftwareCapability
         * 例如: {"1":0}
         *
         * @return Map<String, Integer> 软件能力：SoftwareCapability
         */
        public Map<String, Integer> getSoftwareCapability() {
            // Same rules as getHardwareCapability: string keys, possibly null values, and the
            // stored map is returned.
            return softwareCapability;
        }

        /**
         * 获取USB：USB
         * USB：USB
         *
         * @return int 0：USB不支持
         * 1：USB支持
         */
        public int getUsb() {
            // This is 0 (not supported) when the USB key is absent.
            return usb;
        }

        /**
         * 获取厂商：Vendor
         * 厂商：Vendor
         *
         * @return String 厂商：Vendor
         */
        public String getVendor() {
            return vendor;
        }

        /**
         * 获取版本：Version
         * 版本：Version
         *
         * @return String 版本：Version
         */
        public String getVersion() {
            return version;
        }

        /**
         * 获取Wi-Fi：WIFI
         * Wi-Fi：WIFI
         *
         * @return int 0：wifi不支持
         * 1：wifi支持
         */
        public int getWifi() {
            // This is 0 (not supported) when the WIFI key is absent.
            return wifi;
        }

        /**
         * 获取Wi-Fi地区码：WifiAreaCode
         * Wi-Fi地区码：WifiAreaCode
         *
         * @return String Wi-Fi地区码：WifiAreaCode
         */
        public String getWifiAreaCode() {
            return wifiAreaCode;
        }

        /**
         * 判断支持APP：SupportAPP
         * 支持APP：SupportAPP
         *
         * @return boolean 判断支持APP：SupportAPP
         */
        public boolean isSupportApp() {
            // This is false when SupportAPP is absent.
            return supportApp;
        }

        /**
         * 设置地区码：Area
         * 地区码：Area
         *
         * @param area 地区码：Area
         */
        public void setArea(int area) {
            this.area = area;
        }

        /**
         * 设置访客网络：GuestNetwork
         * 访客网络：GuestNetwork
         *
         * @param guestNetwork 访客网络：GuestNetwork
         */
        public void setGuestNetwork(int guestNetwork) {
            this.guestNetwork = guestNetwork;
        }

        /**
         * 设置硬件能力：HardwareCapability
         * 硬件能力：HardwareCapability
         * 例如: {"1":0}
         *
         * @param hardwareCapability 硬件能力：HardwareCapability
         */
        public void setHardwareCapability(Map<String, Integer> hardwareCapability) {
            this.hardwareCapability = hardwareCapability;
        }

        /**
         * 设置省电模式：PowerSave
         * 省电模式：PowerSave
         *
         * @param powerSave 省电模式：PowerSave
         */
        public void setPowerSave(int powerSave) {
            this.powerSave = powerSave;
        }

        /**
         * 设置重启时间：RebootTime
         * 重启时间：RebootTime
         *
         * @param rebootTime 重启时间：RebootTime
         */
        public void setRebootTime(int rebootTime) {
            this.rebootTime = rebootTime;
        }

        /**
         * 设置软件能力：SoftwareCapability
         * 软件能力：SoftwareCapability
         * 例如: {"1":0}
         *
         * @param softwareCapability 软件能力：SoftwareCapability
         */
        public void setSoftwareCapability(Map<String, Integer> softwareCapability) {
            this.softwareCapability = softwareCapability;
        }

        /**
         * 设置支持APP：SupportAPP
         * 支持APP：SupportAPP
         *
         * @param supportApp 支持APP：SupportAPP
         */
        public void setSupportApp(boolean supportApp) {
            this.supportApp = supportApp;
        }

        /**
         * 设置USB：USB
         * USB：USB
         *
         * @param usb USB：USB
         */
        public void setUsb(int usb) {
            this.usb = usb;
        }

        /**
         * 设置厂商：Vendor
         * 厂商：Vendor
         *
         * @param vendor 厂商：Vendor
         */
        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        /**
         * 设置版本：Version
         * 版本：Version
         *
         * @param version 版本：Version
         */
        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * 设置Wi-Fi：WIFI
         * Wi-Fi：WIFI
         *
         * @param wifi Wi-Fi：WIFI
         */
        public void setWifi(int wifi) {
            this.wifi = wifi;
        }

        /**
         * 设置Wi-Fi地区码：WifiAreaCode
         * Wi-Fi地区码：WifiAreaCode
         *
         * @param wifiAreaCode Wi-Fi地区码：WifiAreaCode
         */
        public void setWifiAreaCode(String wifiAreaCode) {
            this.wifiAreaCode = wifiAreaCode;
        }

        @Override
        public String toString() {
            // 初始容量256字符
            StringBuffer buffer = new StringBuffer(256);
            // CHECKSTYLE:OFF CHECKSTYLE 浪费控制台40 Avoid StringBuffer!
            buffer.append("deviceCap{");
            // The labels use the JSON key names, not the Java field names.
            buffer.append("Version=").append(version);
            buffer.append(", HardwareCapability=").append(hardwareCapability);
            buffer.append(", SoftwareCapability=").append(softwareCapability);
            buffer.append(", Vendor=").append(vendor);
            buffer.append(", GuestNetwork=").append(guestNetwork);
            buffer.append(", USB=").append(usb);
            buffer.append(", RebootTime=").append(rebootTime);
            buffer.append(", WifiAreaCode=").append(wifiAreaCode);
            buffer.append(", SupportAPP=").append(supportApp);
            buffer.append(", PowerSave=").append(powerSave);
            buffer.append(", Area=").append(area);
            buffer.append('}');
            // CHECKSTYLE:ON
            return buffer.toString();
        }
    }

    /**
     * 其他
     */
    public static class OtherInfo extends BaseEntityModel {
        /**
         * 序列化id
         */
        private static final long serialVersionUID = 3300775332087879129L;
        /**
         * 引导：guide
         * 新的加入wfi设备会在其他设备上弹出“自动扩展wifi”提示。用来区分是否新设备，如果没配置就是新设备。
         */
        private boolean guide;
        /**
         * 首次登录：firstLogin
         * 第一次登录页面
         * 1：是第一次登录
         * 0：不是第一次登录
         */
        @JSONField(name = "FirstLogin")
        private int firstLogin;
        /**
         * 是否需要盐值：IsNeedSalt
         */
        @JSONField(name = "IsNeedSalt")
        private boolean needSalt;

        /**
         * 获取首次登录：firstLogin
         * 首次登录：firstLogin
         *
         * @return int 首次登录：firstLogin
         */
        public int getFirstLogin() {
            // Bound to key "FirstLogin". 1 means first login and 0 means not. It defaults to 0
            // when absent.
            return firstLogin;
        }

        /**
         * 判断引导：guide
         * 引导：guide
         *
         * @return boolean 引导：guide
         */
        public boolean isGuide() {
            // guide has no JSONField, so its key comes from the isGuide/setGuide accessors. It is
            // false when absent.
            return guide;
        }

        public boolean isNeedSalt() {
            // The key comes from the field annotation "IsNeedSalt", not from this accessor's name.
            // It is false when absent.
            return needSalt;
        }

        /**
         * 设置首次登录：firstLogin
         * 首次登录：firstLogin
         *
         * @param firstLogin 首次登录：firstLogin
         */
        public void setFirstLogin(int firstLogin) {
            this.firstLogin = firstLogin;
        }

        /**
         * 设置引导：guide
         * 引导：guide
         *
         * @param guide 引导：guide
         */
        public void setGuide(boolean guide) {
            this.guide = guide;
        }

        public void setNeedSalt(boolean needSalt) {
            this.needSalt = needSalt;
        }

        @Override
        public String toString() {
            // CHECKSTYLE:OFF CHECKSTYLE 浪费控制台40 Avoid StringBuffer!
            //初始容量64字符，超过会扩容，降低性能
            StringBuffer buffer = new StringBuffer(64);
            // Only flags and an int are printed here, so no masking is applied.
            buffer.append("OtherInfo{");
            buffer.append("guide=").append(guide);
            buffer.append(", firstLogin=").append(firstLogin);
            buffer.append(", needSalt=").append(needSalt);
            buffer.append('}');
            return buffer.toString();
            // CHECKSTYLE:ON
        }
    }

    /**
     * 智能设备信息：SmartDevInfo
     * 智能设备信息：SmartDevInfo
     */
    public static class SmartDevInfo extends BaseEntityModel {
        /**
         * 序列化id
         */
        private static final long serialVersionUID = 5738470773669644375L;
        /**
         * 设备Id：DevId
         */
        @JSONField(name = "DevId")
        private String deviceId;
        /**
         * hilink版本：HilinkVersion
         */
        @JSONField(name = "HilinkVersion")
        private String hiLinkVersion;
        /**
         * prodId
         */
        private String prodId;
        /**
         * hwAccount
         */
        private String hwAccount;

        /**
         * 获取设备Id：DevId
         * 设备Id：DevId
         *
         * @return String 设备Id：DevId
         */
        public String getDeviceId() {
            // Bound to key "DevId". toString prints it only through fuzzyData.
            return deviceId;
        }

        /**
         * 获取hilink版本：HilinkVersion
         * hilink版本：HilinkVersion
         *
         * @return String hilink版本：HilinkVersion
         */
        public String getHiLinkVersion() {
            // Bound to key "HilinkVersion". It is the one field here that toString prints
            // unmasked.
            return hiLinkVersion;
        }

        /**
         * 获取hwAccount
         * hwAccount
         *
         * @return String hwAccount
         */
        public String getHwAccount() {
            // hwAccount has no JSONField, so its key comes from the accessor names. toString masks
            // it.
            return hwAccount;
        }

        /**
         * 获取prodId
         * prodId
         *
         * @return String prodId
         */
        public String getProdId() {
            // prodId has no JSONField either, so renaming its accessors changes the key. toString
            // masks it.
            return prodId;
        }

        /**
         * 设置设备Id：DevId
         * 设备Id：DevId
         *
         * @param deviceId 设备Id：DevId
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * 设置hilink版本：HilinkVersion
         * hilink版本：HilinkVersion
         *
         * @param hiLinkVersion hilink版本：HilinkVersion
         */
        public void setHiLinkVersion(String hiLinkVersion) {
            this.hiLinkVersion = hiLinkVersion;
        }

        /**
         * 设置hwAccount
         * hwAccount
         *
         * @param hwAccount hwAccount
         */
        public void setHwAccount(String hwAccount) {
            this.hwAccount = hwAccount;
        }

        /**
         * 设置prodId
         * prodId
         *
         * @param prodId prodId
         */
        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        @Override
        public String toString() {
            //初始容量64字符，超过会扩容，降低性能
            StringBuffer buffer = new StringBuffer(64);
            // CHECKSTYLE:OFF CHECKSTYLE 浪费控制台40 Avoid StringBuffer!
            buffer.append("smartDevInfo{");
            // deviceId, prodId and hwAccount go through fuzzyData. Add the same call for any new
            // identifier field.
            buffer.append("deviceId='").append(CommonLibUtil.fuzzyData(deviceId)).append('\'');
            buffer.append(", hiLinkVersion='").append(hiLinkVersion).append('\'');
            buffer.append(", prodId='").append(CommonLibUtil.fuzzyData(prodId)).append('\'');
            buffer.append(", hwAccount='").append(CommonLibUtil.fuzzyData(hwAccount)).append('\'');
            buffer.append('}');
            // CHECKSTYLE:ON
            return buffer.toString();
        }
    }
}
