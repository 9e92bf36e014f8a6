package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * MonitoringStatusEntity
 *
 */
public class MonitoringStatusEntityModel extends BaseEntityModel {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 464905135649548846L;

    /**
     * 未获取到battery信息时的状态
     */
    private static final int DEFAULT_BATTERY_STATUS = -2;

    /**
     * Most int fields start at -1. Several documented code sets also use -1 for a failed query, so
     * -1 can mean either never set or failed.
     */
    private int signalStrength = -1;

    private int signalIcon = -1;

    /**
     * 移动网络模式：3G（UMTS）、4G（LTE）、未知（None）、5G（NR）
     */
    private int currentNetworkType = -1;

    private int currentNetworkTypeEx = -1;

    /**
     * 如果没有连接到任何网络，该值等于0。0(no services)/127(out of coverage)
     * 1(重叠 2G)/2(重叠3G)/3(重叠 4G) 4(独立 2G) /5(独立3G）/6（独立LTE）
     */
    private int currentSysMode = -1;

    /**
     * initial value of service domain if there is no service CS+PS
     */
    private int currentServiceDomain = -1;

    /**
     * the roaming status. 0 - network roaming <0 - to do
     */
    private int roamingStatus = -1;

    /**
     * 0 - CHARGE_COMPLETE_STATE;<0 - Reserved
     */
    private int batteryStatus = DEFAULT_BATTERY_STATUS;

    /**
     * Starts at -2, the same "no battery information" marker as batteryStatus, not the -1 most
     * fields use. A check for -1 will not treat this field as unset.
     */
    private int hvdcp_online = DEFAULT_BATTERY_STATUS;

    private int batteryLevel = -1;

    private int batteryPercent = -1;

    /**
     * 3台卡显示验证第几主卡(1/2), -1：异常，0：接口调用失败
     */
    private int simLockStatus = -1;

    /**
     * The booleans start false and the prefix length starts at 0, with no separate unset marker.
     * "Not reported" cannot be told from "disabled" or a zero length.
     */
    private boolean x_Ipv4Enable;

    private boolean x_Ipv6Enable;

    private int x_Ipv6PrefixLength;

    /**
     * String fields start as "", so getters return non-null until a setter is handed null. Setters
     * store whatever they receive, null included.
     */
    private String wanIpAddress = "";

    private String wanIpv6Address = "";

    private String primaryDns = "";

    private String primaryIpv6Dns = "";

    private String secondaryDns = "";

    private String secondaryIpv6Dns = "";

    private String secondWanIpAddress = "";

    private String secondWanIpv6Address = "";

    private int currentWifiUser = -1;

    /**
     * 最大可连接用户数
     */
    private int totalWifiUser = -1;

    /**
     * currentTotalWifiUser, currentWifiUser and totalWifiUser are set independently. Nothing keeps
     * the current count at or below the maximum, or keeps the totals consistent.
     */
    private int currentTotalWifiUser = -1;

    /**
     * 是否允许上网(-1/0/1) 0 - NO_SERVICE;<0 - Reserved 1-service available 2-PIN lock
     */
    private int serviceStatus = -1;

    /**
     * basic status MACRO:BASIC_STAUS_NO_HAVE_PERMISSION for special sim card it MTNI need this macro for
     * basic status -- -1, not have permission
     */
    private int specialSrvStatus = -1;

    /**
     * Not derived from specialSrvStatus. The two are set separately and can disagree.
     */
    private String specialSrvStatusStr = "";

    /**
     * sim卡状态 -2，网络故障  -1,卡错误 0,未检测到卡 1,sim卡ready 2,需要输入PIN 3,需要输入PUK
     */
    private int simStatus = -1;

    /**
     * wifi是否打开(-2/-1/0/1) 0：未打开1:已打开  -1 接口调用失败 -2 数据异常
     */
    private int wifiStatus = -1;

    /**
     * wifi连接状态(-2/-1/0/1/2) -2 数据异常 -1 接口调用失败
     * 0:未连接  1:已连接，下面无设置连接dataswitch  2:已连接，打开设置连接dataswitch
     */
    private int wifiConnectionStatus = -1;

    /**
     * WAN口模式 (0/1/2/3/-1/-2)
     * 入网策略 0：4G/LTE  1：5G WITH 4G  2：5G ONLY  3：OTHERS  -1：接口调用失败，-2 数据异常
     */
    private int wanPolicy = -1;

    /**
     * 信号强度范围  0：0-4 1：0-5
     */
    private int maxSignal = 0;

    /**
     * 室内模式 0:关闭 1:开启 -1:接口调用失败 -2 数据异常
     */
    private int wifiIndoorOnly = -1;

    /**
     * wifi 频率  0：2.4G 1：5G  -1 接口调用失败 -2 数据异常
     */
    private int wifiFrequence = -1;

    private String wanAccessType = "";

    /**
     * 连接状态是否连接
     * -1 接口调用失败
     * 0 断开,连接中,断开中 1 已连接
     */
    private String linkStatus = "";

    private String status = "";

    /**
     * 产品上报error时返回值归类
     * dialing 拨号中 ,invalidsim 无效的卡,nosignal无信号,overlimit 余量不足,nonetwork 网络错误,nrcauseerror nr错误,unknownerror 未定义错误
     */
    private String errReason = "";

    private String statusCode = "";

    private int upTime = -1;

    /**
     * 手机号码
     */
    private String msisdn = "";

    private int flyMode = -1;

    /**
     * 国际漫游开关
     * 0：国际漫游关 1：国际漫游开 -1：接口调用失败
     */
    private int cellRoam = 0;

    /**
     * -1/ 2/ 1/ 3 -1:初始无效  2：3G 模式   1：2G 模式 3：4G 模式
     */
    private int currentNetworkString = -1;

    /**
     * charging states of the battery,powered,wireless
     */
    private int batteryDisplay = -1;

    /*是否显示运营商信息, 0 不支持 ; 1  支持 */
    private int vsim_load_status = 0;

    /**
     * vSim业务网络类型，0表示HPLMN网络，1表示VPLMN网络
     * 注意如果支持虚拟卡但是没有业务，该值为2
     */
    private int vsim_network_status = 0;

    /**
     * Held apart from linkStatus and status. Each setter in this class touches only its own field.
     */
    private String connectionStatus = "";

    private String externalIpAddress = "";

    private String dnsServers = "";

    private String defaultGateway = "";

    /**
     * These x_ IPv6 values are separate from wanIpv6Address, primaryIpv6Dns and secondaryIpv6Dns.
     * Setting one group never updates the other.
     */
    private String x_Ipv6ConnectionStatus = "";

    private String x_Ipv6Address = "";

    private String x_Ipv6DnsServers = "";

    private String x_Ipv6AddressingType = "";

    private String x_Ipv6PrefixList = "";

    private String x_Ipv6DefaultGateway = "";

    // 无线直连信息:
    private int isApExist = -1; // 1：表示当前默认拔号的链路uid在广播列表存在；0：表示拔号的链路uid在广播列表不存在。

    /**
     * 外置WIFI连接状态 0：外置WIFI已禁用 1：外置WIFI搜索中 2：外置WIFI已连接 -1：获取数据异常
     */
    private int twlanConnectStatus = -1;

    /**
     * 虚拟数据卡是否激活
     * -1 初始值 0 未激活 1 已激活
     */
    private int vsimActive = -1;

    /**
     * 信号图标, 0~5
     */
    private int signalIconNr = -1;

    /**
     * 双连接状态
     */
    private int endcStatus = -1;

    /**
     * wlan size status (access day limit, agreement overdue, clear balance)
     */
    private int wifiStatusExCustom = 0;

    /**
     * the speed limit status. -1/1/0
     */
    private int speedLimitStatus = -1;

    /**
     * the red LED status. -1:初始值 0 到 3
     */
    private int endcRestrictedStatus = -1;

    /**
     * 弱信号状态, -1/0/1
     */
    private int poorSignalStatus = -1;

    /**
     * The accessors are getAccessDevNum and getAccessAuthEnable, so JavaBeans introspection sees
     * accessDevNum and accessAuthEnable, not these underscore names. The same mismatch applies to
     * hvdcp_online, the vsim_ fields and the x_ fields.
     */
    private int access_dev_num = -1;
    private int access_auth_enable = -1;

    /**
     * Getter of @param access_auth_enable
     *
     * @return int
     */
    public int getAccessAuthEnable() {
        return access_auth_enable;
    }

    /**
     * Getter of @param access_dev_num
     *
     * @return int
     */
    public int getAccessDevNum() {
        return access_dev_num;
    }

    /**
     * Getter of @param batteryDisplay
     *
     * @return int
     */
    public int getBatteryDisplay() {
        return batteryDisplay;
    }

    /**
     * getBatteryLevel
     *
     * @return int
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * getBatteryPercent
     *
     * @return int
     */
    public int getBatteryPercent() {
        return batteryPercent;
    }

    /**
     * getBatteryStatus
     *
     * @return batteryStatus
     */
    public int getBatteryStatus() {
        // -2 here means no battery information was obtained. This differs from the -1 that
        // batteryLevel and batteryPercent start with.
        return batteryStatus;
    }

    /**
     * Getter of @param cellRoam
     *
     * @return int
     */
    public int getCellRoam() {
        // cellRoam starts at 0, the documented "roaming off" code. A model that was never filled
        // reports roaming off rather than -1 (call failed).
        return cellRoam;
    }

    /**
     * getConnectionStatus
     *
     * @return String
     */
    public String getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Getter of @param currentNetworkString
     *
     * @return int
     */
    public int getCurrentNetworkString() {
        // -1 is the documented "initial invalid" value, kept until a setter replaces it.
        return currentNetworkString;
    }

    /**
     * Getter of @param currentNetworkType
     *
     * @return int
     */
    public int getCurrentNetworkType() {
        return currentNetworkType;
    }

    /**
     * Getter of @param currentNetworkTypeEx
     *
     * @return int
     */
    public int getCurrentNetworkTypeEx() {
        return currentNetworkTypeEx;
    }

    /**
     * getCurrentServiceDomain
     *
     * @return int
     */
    public int getCurrentServiceDomain() {
        return currentServiceDomain;
    }

    /**
     * Getter of @param currentSysMode
     *
     * @return int
     */
    public int getCurrentSysMode() {
        return currentSysMode;
    }

    /**
     * getCurrentTotalWifiUser
     *
     * @return int
     */
    public int getCurrentTotalWifiUser() {
        return currentTotalWifiUser;
    }

    /**
     * getCurrentWifiUser
     *
     * @return int
     */
    public int getCurrentWifiUser() {
        return currentWifiUser;
    }

    /**
     * getDefaultGateway
     *
     * @return String
     */
    public String getDefaultGateway() {
        return defaultGateway;
    }

    /**
     * getDnsServers
     *
     * @return String
     */
    public String getDnsServers() {
        return dnsServers;
    }

    /**
     * Getter of @param endcRestrictedStatus
     *
     * @return int
     */
    public int getEndcRestrictedStatus() {
        // -1 until set, which lies outside the documented 0 to 3.
        return endcRestrictedStatus;
    }

    /**
     * getEndcStatus
     *
     * @return int
     */
    public int getEndcStatus() {
        return endcStatus;
    }

    /**
     * getErrReason
     *
     * @return String
     */
    public String getErrReason() {
        return errReason;
    }

    /**
     * getExternalIpAddress
     *
     * @return String
     */
    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    /**
     * getFlyMode
     *
     * @return int
     */
    public int getFlyMode() {
        return flyMode;
    }

    /**
     * Getter of @param hvdcp_online
     *
     * @return int
     */
    public int getHvdcpOnline() {
        return hvdcp_online;
    }

    /**
     * getIsApExist
     *
     * @return int
     */
    public int getIsApExist() {
        // -1 until set, which is neither of the documented 0 and 1.
        return isApExist;
    }

    /**
     * getLinkStatus
     *
     * @return String
     */
    public String getLinkStatus() {
        return linkStatus;
    }

    /**
     * getMaxSignal
     *
     * @return int
     */
    public int getMaxSignal() {
        // maxSignal starts at 0, which is also a valid range code (0 means 0-4), so an unset value
        // cannot be told from a reported one.
        return maxSignal;
    }

    /**
     * msisdn
     *
     * @return String
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Getter of @param poorSignalStatus
     *
     * @return int
     */
    public int getPoorSignalStatus() {
        return poorSignalStatus;
    }

    /**
     * getPrimaryDns
     *
     * @return String
     */
    public String getPrimaryDns() {
        return primaryDns;
    }

    /**
     * getPrimaryIpv6Dns
     *
     * @return String
     */
    public String getPrimaryIpv6Dns() {
        return primaryIpv6Dns;
    }

    /**
     * Getter of @param roamingStatus
     *
     * @return int
     */
    public int getRoamingStatus() {
        // -1 until set. The documented codes treat negative values as still to be defined.
        return roamingStatus;
    }

    /**
     * String getSecondWanIpAddress
     *
     * @return String
     */
    public String getSecondWanIpAddress() {
        return secondWanIpAddress;
    }

    /**
     * String getSecondWanIpv6Address
     *
     * @return String
     */
    public String getSecondWanIpv6Address() {
        return secondWanIpv6Address;
    }

    /**
     * getSecondaryDns
     *
     * @return String
     */
    public String getSecondaryDns() {
        return secondaryDns;
    }

    /**
     * getSecondaryIpv6Dns
     *
     * @return String
     */
    public String getSecondaryIpv6Dns() {
        return secondaryIpv6Dns;
    }

    /**
     * getServiceStatus
     *
     * @return int
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * getSignalIcon
     *
     * @return int
     */
    public int getSignalIcon() {
        return signalIcon;
    }

    /**
     * Getter of @param signalIconNr
     *
     * @return int
     */
    public int getSignalIconNr() {
        // -1 until set, which lies outside the documented icon range 0 to 5.
        return signalIconNr;
    }

    /**
     * getSignalStrength
     *
     * @return int
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    /**
     * getSimStatus
     *
     * @return int
     */
    public int getSimStatus() {
        // -1 is both the initial value and the documented "card error" code, so a model that was
        // never filled reads as a card error.
        return simStatus;
    }

    /**
     * Getter of @param simLockStatus
     *
     * @return int
     */
    public int getSimlockStatus() {
        // -1 is both the initial value and the documented "abnormal" code.
        return simLockStatus;
    }

    /**
     * Getter of @param specialSrvStatus
     *
     * @return int
     */
    public int getSpecialSrvStatus() {
        return specialSrvStatus;
    }

    /**
     * Getter of @param specialSrvStatusStr
     *
     * @return String
     */
    public String getSpecialSrvStatusStr() {
        return specialSrvStatusStr;
    }

    /**
     * getter method
     *
     * @return speedLimitStatus
     */
    public int getSpeedLimitStatus() {
        return speedLimitStatus;
    }

    /**
     * getStatus
     *
     * @return String
     */
    public String getStatus() {
        return status;
    }

    /**
     * getStatusCode
     *
     * @return String
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Getter of @param totalWifiUser
     *
     * @return int
     */
    public int getTotalWifiUser() {
        return totalWifiUser;
    }

    /**
     * Getter of @param twlanConnectStatus
     *
     * @return int
     */
    public int getTwlanConnectStatus() {
        return twlanConnectStatus;
    }

    /**
     * getUpTime
     *
     * @return int
     */
    public int getUpTime() {
        return upTime;
    }

    /**
     * Getter of @param vsimActive
     *
     * @return int
     */
    public int getVsimActive() {
        return vsimActive;
    }

    /**
     * Getter of @param vsim_load_status
     *
     * @return int
     */
    public int getVsimLoadStatus() {
        // Starts at 0, the documented "not supported" code, so unset and unsupported read the
        // same.
        return vsim_load_status;
    }

    /**
     * vsim_network_status
     *
     * @return int
     */
    public int getVsimNetworkStatus() {
        // Starts at 0, the HPLMN code. A model that was never filled reads as the home network
        // rather than 2 (no service).
        return vsim_network_status;
    }

    /**
     * Getter of @param wanAccessType
     *
     * @return String
     */
    public String getWanAccessType() {
        return wanAccessType;
    }

    /**
     * @return String
     */
    public String getWanIpAddress() {
        return wanIpAddress;
    }

    /**
     * @return String
     */
    public String getWanIpv6Address() {
        return wanIpv6Address;
    }

    /**
     * 连接的wifi源：未连接：0，有线：1，2.4G：2，5G：3
     */
    private int wanLine;

    /**
     * Getter of @param wanLine
     *
     * @return int
     */
    public int getWanLine() {
        // wanLine has no initializer, so it reads 0 until set, which is the same as the documented
        // "not connected" code.
        return wanLine;
    }

    /**
     * getWanPolicy
     *
     * @return int
     */
    public int getWanPolicy() {
        return wanPolicy;
    }

    /**
     * getWifiConnectionStatus
     *
     * @return int
     */
    public int getWifiConnectionStatus() {
        return wifiConnectionStatus;
    }

    /**
     * getWifiFrequence
     *
     * @return int
     */
    public int getWifiFrequence() {
        return wifiFrequence;
    }

    /**
     * getWifiIndoorOnly
     *
     * @return int
     */
    public int getWifiIndoorOnly() {
        return wifiIndoorOnly;
    }

    /**
     * getWifiStatus
     *
     * @return int
     */
    public int getWifiStatus() {
        // -1 is both the initial value and the documented "call failed" code. The same holds for
        // wifiConnectionStatus, wifiIndoorOnly, wifiFrequence and wanPolicy, so unset and failed
        // look alike.
        return wifiStatus;
    }

    /**
     * @return int
     */
    public int getWifiStatusExCustom() {
        // Starts at 0 rather than the -1 most fields use, so unset and a reported 0 look the same.
        return wifiStatusExCustom;
    }

    /**
     * getXipv6Address
     *
     * @return String
     */
    public String getXipv6Address() {
        return x_Ipv6Address;
    }

    /**
     * getXipv6AddressingType
     *
     * @return String
     */
    public String getXipv6AddressingType() {
        return x_Ipv6AddressingType;
    }

    /**
     * getXipv6ConnectionStatus
     *
     * @return String
     */
    public String getXipv6ConnectionStatus() {
        return x_Ipv6ConnectionStatus;
    }

    /**
     * getXipv6DefaultGateway
     *
     * @return String
     */
    public String getXipv6DefaultGateway() {
        return x_Ipv6DefaultGateway;
    }

    /**
     * getXipv6DnsServers
     *
     * @return String
     */
    public String getXipv6DnsServers() {
        return x_Ipv6DnsServers;
    }

    /**
     * getXipv6PrefixLength
     *
     * @return int
     */
    public int getXipv6PrefixLength() {
        // Returns 0 until set, not -1 like most int fields here.
        return x_Ipv6PrefixLength;
    }

    /**
     * getXipv6PrefixList
     *
     * @return String
     */
    public String getXipv6PrefixList() {
        return x_Ipv6PrefixList;
    }

    /**
     * isXipv4Enable
     *
     * @return boolean
     */
    public boolean isXipv4Enable() {
        return x_Ipv4Enable;
    }

    /**
     * isXipv6Enable
     *
     * @return boolean
     */
    public boolean isXipv6Enable() {
        return x_Ipv6Enable;
    }

    /**
     * Setter of @param access_auth_enable
     *
     * @param access_auth_enable int
     */
    public void setAccessAuthEnable(int access_auth_enable) {
        this.access_auth_enable = access_auth_enable;
    }

    /**
     * Setter of @param access_dev_num
     *
     * @param access_dev_num int
     */
    public void setAccessDevNum(int access_dev_num) {
        this.access_dev_num = access_dev_num;
    }

    /**
     * setBatteryDisplay
     *
     * @param batteryDisplay int
     */
    public void setBatteryDisplay(int batteryDisplay) {
        this.batteryDisplay = batteryDisplay;
    }

    /**
     * setBatteryLevel
     *
     * @param level int
     */
    public void setBatteryLevel(int level) {
        this.batteryLevel = level;
    }

    /**
     * setBatteryPercent
     *
     * @param batteryPercent int
     */
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    /**
     * setBatteryStatus
     *
     * @param status int
     */
    public void setBatteryStatus(int status) {
        this.batteryStatus = status;
    }

    /**
     * setCellRoam
     *
     * @param cellRoam int
     */
    public void setCellRoam(int cellRoam) {
        this.cellRoam = cellRoam;
    }

    /**
     * setConnectionStatus
     *
     * @param connectionStatus String
     */
    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * setCurrentNetworkString
     *
     * @param currentNetworkString int
     */
    public void setCurrentNetworkString(int currentNetworkString) {
        this.currentNetworkString = currentNetworkString;
    }

    /**
     * Setter of @param currentNetworkType
     *
     * @param currentNetworkType int
     */
    public void setCurrentNetworkType(int currentNetworkType) {
        this.currentNetworkType = currentNetworkType;
    }

    /**
     * Setter of @param currentNetworkTypeEx
     *
     * @param currentNetworkTypeEx int
     */
    public void setCurrentNetworkTypeEx(int currentNetworkTypeEx) {
        this.currentNetworkTypeEx = currentNetworkTypeEx;
    }

    /**
     * setCurrentServiceDomain
     *
     * @param currentServiceDomain int
     */
    public void setCurrentServiceDomain(int currentServiceDomain) {
        this.currentServiceDomain = currentServiceDomain;
    }

    /**
     * setCurrentSysMode
     *
     * @param currentSysMode int
     */
    public void setCurrentSysMode(int currentSysMode) {
        this.currentSysMode = currentSysMode;
    }

    /**
     * setCurrentTotalWifiUser
     *
     * @param currentTotalWifiUser int
     */
    public void setCurrentTotalWifiUser(int currentTotalWifiUser) {
        this.currentTotalWifiUser = currentTotalWifiUser;
    }

    /**
     * setCurrentWifiUser
     *
     * @param currentWifiUser int
     */
    public void setCurrentWifiUser(int currentWifiUser) {
        this.currentWifiUser = currentWifiUser;
    }

    /**
     * setDefaultGateway
     *
     * @param defaultGateway String
     */
    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    /**
     * setDnsServers
     *
     * @param dnsServers String
     */
    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }

    /**
     * setEndcRestrictedStatus
     *
     * @param endcRestrictedStatus int
     */
    public void setEndcRestrictedStatus(int endcRestrictedStatus) {
        this.endcRestrictedStatus = endcRestrictedStatus;
    }

    /**
     * setEndcStatus
     *
     * @param endcStatus int
     */
    public void setEndcStatus(int endcStatus) {
        this.endcStatus = endcStatus;
    }

    /**
     * setErrReason
     *
     * @param errReason String
     */
    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    /**
     * setExternalIpAddress
     *
     * @param externalIpAddress String
     */
    public void setExternalIpAddress(String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    /**
     * Stores any int as given. No setter in this class checks a value against its documented
     * codes.
     */
    public void setFlyMode(int flyMode) {
        this.flyMode = flyMode;
    }

    /**
     * setHvdcpOnline
     *
     * @param usbOnline int
     */
    public void setHvdcpOnline(int usbOnline) {
        // The parameter is named usbOnline but is stored unchanged in hvdcp_online.
        this.hvdcp_online = usbOnline;
    }

    /**
     * setIsApExist
     *
     * @param isApExist int
     */
    public void setIsApExist(int isApExist) {
        this.isApExist = isApExist;
    }

    /**
     * setLinkStatus
     *
     * @param linkStatus String
     */
    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    /**
     * setMaxSignal
     *
     * @param maxSignal int
     */
    public void setMaxSignal(int maxSignal) {
        this.maxSignal = maxSignal;
    }

    /**
     * setMsisdn
     *
     * @param msisdn String
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * setPoorSignalStatus
     *
     * @param poorSignalStatus int
     */
    public void setPoorSignalStatus(int poorSignalStatus) {
        this.poorSignalStatus = poorSignalStatus;
    }

    /**
     * setPrimaryDns
     *
     * @param primaryDns String
     */
    public void setPrimaryDns(String primaryDns) {
        this.primaryDns = primaryDns;
    }

    /**
     * setPrimaryIpv6Dns
     *
     * @param primaryIpv6Dns String
     */
    public void setPrimaryIpv6Dns(String primaryIpv6Dns) {
        this.primaryIpv6Dns = primaryIpv6Dns;
    }

    /**
     * Set the roaming status
     */
    public void setRoamingStatus(int status) {
        this.roamingStatus = status;
    }

    /**
     * setSecondWanIpAddress
     *
     * @param secondWanIpAddress String
     */
    public void setSecondWanIpAddress(String secondWanIpAddress) {
        this.secondWanIpAddress = secondWanIpAddress;
    }

    /**
     * setSecondWanIpv6Address
     *
     * @param secondWanIpv6Address String
     */
    public void setSecondWanIpv6Address(String secondWanIpv6Address) {
        this.secondWanIpv6Address = secondWanIpv6Address;
    }

    /**
     * setSecondaryDns
     *
     * @param secondaryDns String
     */
    public void setSecondaryDns(String secondaryDns) {
        this.secondaryDns = secondaryDns;
    }

    /**
     * setSecondaryIpv6Dns
     *
     * @param secondaryIpv6Dns String
     */
    public void setSecondaryIpv6Dns(String secondaryIpv6Dns) {
        this.secondaryIpv6Dns = secondaryIpv6Dns;
    }

    /**
     * setServiceStatus
     *
     * @param serviceStatus int
     */
    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * setSignalIcon
     *
     * @param signalIcon int
     */
    public void setSignalIcon(int signalIcon) {
        this.signalIcon = signalIcon;
    }

    /**
     * setSignalIconNr
     *
     * @param signalIconNr int
     */
    public void setSignalIconNr(int signalIconNr) {
        this.signalIconNr = signalIconNr;
    }

    /**
     * setSignalStrength
     *
     * @param signalStrength int
     */
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * setSimStatus
     *
     * @param simStatus int
     */
    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    /**
     * Set sim lock status
     *
     * @param simLockStatus locked sim status
     */
    public void setSimlockStatus(int simLockStatus) {
        // The accessors spell "Simlock" while the field is simLockStatus, so the bean property
        // derived from them is simlockStatus.
        this.simLockStatus = simLockStatus;
    }

    /**
     * Setter of @param specialSrvStatus
     *
     * @param specialSrvStatus int
     */
    public void setSpecialSrvStatus(int specialSrvStatus) {
        this.specialSrvStatus = specialSrvStatus;
    }

    /**
     * Setter of @param specialSrvStatusStr
     *
     * @param specialSrvStatusStr String
     */
    public void setSpecialSrvStatusStr(String specialSrvStatusStr) {
        this.specialSrvStatusStr = specialSrvStatusStr;
    }

    /**
     * setter method
     */
    public void setSpeedLimitStatus(int status) {
        this.speedLimitStatus = status;
    }

    /**
     * setStatus
     *
     * @param status String
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * setStatusCode
     *
     * @param statusCode String
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * setTotalWifiUser
     *
     * @param totalWifiUser int
     */
    public void setTotalWifiUser(int totalWifiUser) {
        this.totalWifiUser = totalWifiUser;
    }

    /**
     * Setter of @param twlanConnectStatus
     *
     * @param twlanConnectStatus int
     */
    public void setTwlanConnectStatus(int twlanConnectStatus) {
        this.twlanConnectStatus = twlanConnectStatus;
    }

    /**
     * setUpTime
     *
     * @param upTime int
     */
    public void setUpTime(int upTime) {
        this.upTime = upTime;
    }

    /**
     * Setter of @param vsimActive
     *
     * @param vsimActive int
     */
    public void setVsimActive(int vsimActive) {
        this.vsimActive = vsimActive;
    }

    /**
     * Setter of @param vsim_load_status
     *
     * @param vsim_load_status int
     */
    public void setVsimLoadStatus(int vsim_load_status) {
        this.vsim_load_status = vsim_load_status;
    }

    /**
     * vsim_network_status
     */
    public void setVsimNetworkStatus(int vsim_network_status) {
        this.vsim_network_status = vsim_network_status;
    }

    /**
     * setWanAccessType
     *
     * @param wanAccessType String
     */
    public void setWanAccessType(String wanAccessType) {
        this.wanAccessType = wanAccessType;
    }

    /**
     * setWanIpAddress
     */
    public void setWanIpAddress(String wanIpAddress) {
        this.wanIpAddress = wanIpAddress;
    }

    /**
     * setWanIpv6Address
     */
    public void setWanIpv6Address(String wanIpv6Address) {
        this.wanIpv6Address = wanIpv6Address;
    }


    /**
     * Setter of @param wanLine
     *
     * @param wanLine int
     */
    public void setWanLine(int wanLine) {
        this.wanLine = wanLine;
    }

    /**
     * setWanPolicy
     *
     * @param wanPolicy int
     */
    public void setWanPolicy(int wanPolicy) {
        this.wanPolicy = wanPolicy;
    }

    /**
     * setWifiConnectionStatus
     *
     * @param status int
     */
    public void setWifiConnectionStatus(int status) {
        this.wifiConnectionStatus = status;
    }

    /**
     * setWifiFrequence
     *
     * @param frequence int
     */
    public void setWifiFrequence(int frequence) {
        this.wifiFrequence = frequence;
    }

    /**
     * setWifiIndoorOnly
     *
     * @param indoor int
     */
    public void setWifiIndoorOnly(int indoor) {
        this.wifiIndoorOnly = indoor;
    }

    /**
     * setWifiStatus
     *
     * @param status int
     */
    public void setWifiStatus(int status) {
        this.wifiStatus = status;
    }

    /**
     * setWifiStatusExCustom
     *
     * @param status int
     */
    public void setWifiStatusExCustom(int status) {
        this.wifiStatusExCustom = status;
    }

    /**
     * setXipv4Enable
     *
     * @param xipv4Enable boolean
     */
    public void setXipv4Enable(boolean xipv4Enable) {
        this.x_Ipv4Enable = xipv4Enable;
    }

    /**
     * setXipv6Address
     *
     * @param xipv6Address String
     */
    public void setXipv6Address(String xipv6Address) {
        this.x_Ipv6Address = xipv6Address;
    }

    /**
     * setXipv6AddressingType
     *
     * @param xipv6AddressingType String
     */
    public void setXipv6AddressingType(String xipv6AddressingType) {
        this.x_Ipv6AddressingType = xipv6AddressingType;
    }

    /**
     * setXipv6ConnectionStatus
     *
     * @param ipv6ConnectionStatus String
     */
    public void setXipv6ConnectionStatus(String ipv6ConnectionStatus) {
        this.x_Ipv6ConnectionStatus = ipv6ConnectionStatus;
    }

    /**
     * setXipv6DefaultGateway
     *
     * @param xipv6DefaultGateway String
     */
    public void setXipv6DefaultGateway(String xipv6DefaultGateway) {
        this.x_Ipv6DefaultGateway = xipv6DefaultGateway;
    }

    /**
     * setXipv6DnsServers
     *
     * @param xipv6DnsServers String
     */
    public void setXipv6DnsServers(String xipv6DnsServers) {
        this.x_Ipv6DnsServers = xipv6DnsServers;
    }

    /**
     * setXipv6Enable
     *
     * @param xipv6Enable boolean
     */
    public void setXipv6Enable(boolean xipv6Enable) {
        this.x_Ipv6Enable = xipv6Enable;
    }

    /**
     * setXipv6PrefixLength
     *
     * @param xipv6PrefixLength int
     */
    public void setXipv6PrefixLength(int xipv6PrefixLength) {
        this.x_Ipv6PrefixLength = xipv6PrefixLength;
    }

    /**
     * setXipv6PrefixList
     *
     * @param xipv6PrefixList String
     */
    public void setXipv6PrefixList(String xipv6PrefixList) {
        this.x_Ipv6PrefixList = xipv6PrefixList;
    }

    /**
     * super.toString() is never called, so nothing from BaseEntityModel appears in this text.
     */
    @Override
    public String toString() {
        // 256 is only the starting capacity. The builder grows when the appended text is longer,
        // so it limits nothing.
        StringBuilder sb = new StringBuilder(256);
        // Only the signal, WAN access type, link, status, error, uptime, connection, vSIM, NR icon
        // and EN-DC fields are written. Addresses, DNS servers, msisdn and battery values never
        // appear in this text, and a null string field prints as "null".
        sb.append("signalStrength:").append(signalStrength).append(";signalIcon:").append(signalIcon).append(
                ";wanAccessType").append(wanAccessType).append(";linkStatus:").append(linkStatus).append(
                ";status").append(status).append(";errReason:").append(errReason).append(";statusCode:").append(
                statusCode).append(";uptime:").append(upTime).append(";connectionStatus:").append(connectionStatus)
                .append(";vsimactive:").append(vsimActive).append(";signalIconNr:").append(signalIconNr)
                .append(";endcStatus:").append(endcStatus);
        return sb.toString();
    }
}
