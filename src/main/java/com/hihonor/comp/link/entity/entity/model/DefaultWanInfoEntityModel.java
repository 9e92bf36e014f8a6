/*
 * Holds a WAN connection's settings and state (identity, IPv4 and IPv6 addressing, PPP dial
 * options, MTU, MRU and MSS, bandwidth figures and status strings) in a BaseEntityModel subclass
 * made almost entirely of getters and setters. The one computed result is isConnected, which uses
 * the ipv4Enable and ipv6Enable flags to pick which status strings to test. toString prints a
 * subset of the fields. A transient LinkStatusItem can be attached with setLinkData, and
 * readResolve returns that item when Java serialization reads an instance.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.ObjectStreamException;

/**
 * DefaultWanInfoOEntityModel
 *
 */
public class DefaultWanInfoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -7752264250997993289L;

    /**
     * Each String field with an initializer starts as "", so its getter returns "" rather than
     * null until a setter stores another value, which may be null. password, errReason and status
     * have no initializer and start as null.
     */
    private String accessStatus = "";

    private String accessType = "";

    private String alias = "";

    private String connectionStatus = "";

    private String connectionType = "";

    private String defaultGateway = "";

    private String dnsServers = "";

    private String id = "";

    private String ipv6Address = "";

    private String ipv6ConnectionStatus = "";

    private String ipv6DefaultGateway = "";

    private String ipv6DnsServers = "";

    private String ipv6AddressingType = "";

    private String ipv6PrefixList = "";

    private String name = "";

    /**
     * With no initializer, getPassword returns null until setPassword runs. The value is stored
     * exactly as given, and toString never prints it.
     */
    private String password;

    private String pppAuthMode = "";

    private String pppTrigger = "";

    private String pppDialIpMode = "";

    private String pppDialIpAddr = "";

    private String pppoeServiceName = "";

    /**
     * Starts as null, so toString prints it as the text null until it is set.
     */
    private String errReason;

    private String externalIpAddress = "";

    private String userName = "";

    /**
     * Starts as null and is read only by the last branch of isConnected, where TextUtils.equals
     * treats null as not equal to "Connected".
     */
    private String status;

    private boolean macColoneEnable;

    private boolean enable;

    /**
     * ipv4Enable and ipv6Enable both start false, so a new object takes the last branch of
     * isConnected until one of them is set.
     */
    private boolean ipv4Enable;

    private boolean ipv6Enable;

    /**
     * Int fields without an initializer start at 0.
     */
    private int ipv6PrefixLength;

    private int isDefault;

    private int mru;

    private int mss;

    private int mtu;

    /**
     * Starts at -1 instead of 0, so an instance on which setNatType was never called can be told
     * apart from one set to 0.
     */
    private int natType = -1;

    private int wanLine;

    private int telOperator;

    private int bandwidth;

    /**
     * Explicitly 0, which is also the Java default for an int field, so removing the initializer
     * changes nothing.
     */
    private int upBandwidth = 0;

    private int downBandwidth = 0;

    private int downBandwidthMax;

    private int upBandwidthMax;

    private String serviceList = "";

    private String macColone = "";

    private String wanType = "";

    private int pppIdleTime;

    /**
     * Starts false. Its accessors are isWs331Device and setWs331Device, so JavaBeans-style naming
     * sees the property as ws331Device, not isWs331Device.
     */
    private boolean isWs331Device = false;

    /**
     * Whether the user changed the PPPoE password, so the request carries it.
     */
    public boolean isPwdChanged;

    /**
     * ipv4Addr, ipv4Mask, ipv4Gateway and ipv4DnsServers each have an iPv4Static counterpart. The
     * two sets are stored separately, and nothing here copies one into the other.
     */
    private String ipv4AddrType = "";

    private String ipv4Addr = "";

    /**
     * Accessors for the iPv4Static fields are spelled getIPv4Static and setIPv4Static with a
     * capital I, unlike the accessors of the ipv4 fields.
     */
    private String iPv4StaticAddr = "";

    private String ipv4Mask = "";

    private String iPv4StaticMask = "";

    private String ipv4Gateway = "";

    private String iPv4StaticGateway = "";

    private String ipv4DnsServers = "";

    private String iPv4StaticDnsServers = "";

    private boolean dnsOverrideAllowed;

    private String lowerLayer = "";

    private String downBandwidthHistory = "";

    private String upBandwidthHistory = "";

    private String bandwidthTime = "";

    private int accessDevNum = 0;

    private boolean accessAuthEnable = false;

    /**
     * Marked transient, so Java serialization neither writes nor reads it. It is set only through
     * setLinkData and is the object readResolve returns.
     */
    private transient WanLinkStatusResponseEntityModel.LinkStatusItem linkData;

    /**
     * Java serialization calls this after reading an instance and hands the caller the returned
     * object, here the linkData value, in place of the model read from the stream.
     */
    private Object readResolve() throws ObjectStreamException {
        return linkData;
    }

    public int getAccessDevNum() {
        return accessDevNum;
    }

    public String getAccessStatus() {
        return accessStatus;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * bandwidth, upBandwidth and downBandwidth are three separate ints, and none is computed from
     * the others.
     */
    public int getBandwidth() {
        return bandwidth;
    }

    public String getBandwidthTime() {
        return bandwidthTime;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public String getDnsServers() {
        return dnsServers;
    }

    public int getDownBandwidth() {
        return downBandwidth;
    }

    /**
     * The history and time fields are plain strings, returned exactly as stored and never parsed
     * here.
     */
    public String getDownBandwidthHistory() {
        return downBandwidthHistory;
    }

    public int getDownBandwidthMax() {
        return downBandwidthMax;
    }

    public String getErrReason() {
        return errReason;
    }

    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    public String getIPv4StaticAddr() {
        return iPv4StaticAddr;
    }

    public String getIPv4StaticDnsServers() {
        return iPv4StaticDnsServers;
    }

    public String getIPv4StaticGateway() {
        return iPv4StaticGateway;
    }

    public String getIPv4StaticMask() {
        return iPv4StaticMask;
    }

    public String getId() {
        return id;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public String getIpv4AddrType() {
        return ipv4AddrType;
    }

    public String getIpv4DnsServers() {
        return ipv4DnsServers;
    }

    public String getIpv4Gateway() {
        return ipv4Gateway;
    }

    public String getIpv4Mask() {
        return ipv4Mask;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public String getIpv6AddressingType() {
        return ipv6AddressingType;
    }

    public String getIpv6ConnectionStatus() {
        return ipv6ConnectionStatus;
    }

    public String getIpv6DefaultGateway() {
        return ipv6DefaultGateway;
    }

    public String getIpv6DnsServers() {
        return ipv6DnsServers;
    }

    public int getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public String getIpv6PrefixList() {
        return ipv6PrefixList;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Returns whatever setLinkData last stored, or null if it was never called.
     */
    public WanLinkStatusResponseEntityModel.LinkStatusItem getLinkData() {
        return linkData;
    }

    public String getLowerLayer() {
        return lowerLayer;
    }

    public String getMacColone() {
        return macColone;
    }

    public int getMru() {
        return mru;
    }

    public int getMss() {
        return mss;
    }

    public int getMtu() {
        return mtu;
    }

    public String getName() {
        return name;
    }

    public int getNatType() {
        return natType;
    }

    public String getPassword() {
        return password;
    }

    public String getPppAuthMode() {
        return pppAuthMode;
    }

    public String getPppDialIpAddr() {
        return pppDialIpAddr;
    }

    public String getPppDialIpMode() {
        return pppDialIpMode;
    }

    public int getPppIdleTime() {
        return pppIdleTime;
    }

    public String getPppTrigger() {
        return pppTrigger;
    }

    public String getPppoeServiceName() {
        return pppoeServiceName;
    }

    public String getServiceList() {
        return serviceList;
    }

    public String getStatus() {
        return status;
    }

    public int getTelOperator() {
        return telOperator;
    }

    public int getUpBandwidth() {
        return upBandwidth;
    }

    public String getUpBandwidthHistory() {
        return upBandwidthHistory;
    }

    public int getUpBandwidthMax() {
        return upBandwidthMax;
    }

    public String getUserName() {
        return userName;
    }

    public int getWanLine() {
        return wanLine;
    }

    public String getWanType() {
        return wanType;
    }

    public boolean isAccessAuthEnable() {
        return accessAuthEnable;
    }

    /**
     * Judging whether the WAN is connected, according to the enabled IP versions.
     *
     * @return Whether Connected
     */
    public boolean isConnected() {
        // With both families enabled, either status string equal to exactly "Connected" is enough.
        // For example, connectionStatus "Disconnected" with ipv6ConnectionStatus "Connected"
        // returns true. TextUtils.equals is case-sensitive and returns false when compared with
        // null.
        if (ipv4Enable && ipv6Enable) {
            return TextUtils.equals("Connected", connectionStatus) || TextUtils.equals("Connected", ipv6ConnectionStatus);
        } else if (ipv6Enable) {
            // With only IPv6 enabled, connectionStatus is ignored, so connectionStatus "Connected"
            // with an empty ipv6ConnectionStatus returns false.
            return TextUtils.equals("Connected", ipv6ConnectionStatus);
        } else if (ipv4Enable) {
            // With only IPv4 enabled, this mirrors the branch above and tests connectionStatus
            // alone.
            return TextUtils.equals("Connected", connectionStatus);
        } else {
            // With neither flag set, which includes a new object, this falls back to
            // connectionStatus or the separate status field. status starts as null and then cannot
            // match.
            return TextUtils.equals("Connected", connectionStatus) || TextUtils.equals("Connected", status);
        }
    }

    public boolean isDnsOverrideAllowed() {
        return dnsOverrideAllowed;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * One of the two flags isConnected uses to choose which status fields it reads.
     */
    public boolean isIpv4Enable() {
        return ipv4Enable;
    }

    public boolean isIpv6Enable() {
        return ipv6Enable;
    }

    public boolean isMacColoneEnable() {
        return macColoneEnable;
    }

    public boolean isWs331Device() {
        return isWs331Device;
    }

    public void setAccessAuthEnable(boolean accessAuthEnable) {
        this.accessAuthEnable = accessAuthEnable;
    }

    public void setAccessDevNum(int accessDevNum) {
        this.accessDevNum = accessDevNum;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBandwidthTime(String bandwidthTime) {
        this.bandwidthTime = bandwidthTime;
    }

    /**
     * Feeds isConnected in every branch except the IPv6-only one.
     */
    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public void setDnsOverrideAllowed(boolean dnsOverrideAllowed) {
        this.dnsOverrideAllowed = dnsOverrideAllowed;
    }

    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }

    public void setDownBandwidth(int downBandwidth) {
        this.downBandwidth = downBandwidth;
    }

    public void setDownBandwidthHistory(String downBandwidthHistory) {
        this.downBandwidthHistory = downBandwidthHistory;
    }

    public void setDownBandwidthMax(int downBandwidthMax) {
        this.downBandwidthMax = downBandwidthMax;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    public void setExternalIpAddress(String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public void setIPv4StaticAddr(String iPv4StaticAddr) {
        this.iPv4StaticAddr = iPv4StaticAddr;
    }

    public void setIPv4StaticDnsServers(String iPv4StaticDnsServers) {
        this.iPv4StaticDnsServers = iPv4StaticDnsServers;
    }

    public void setIPv4StaticGateway(String iPv4StaticGateway) {
        this.iPv4StaticGateway = iPv4StaticGateway;
    }

    public void setIPv4StaticMask(String iPv4StaticMask) {
        this.iPv4StaticMask = iPv4StaticMask;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpv4Addr(String ipv4Addr) {
        this.ipv4Addr = ipv4Addr;
    }

    public void setIpv4AddrType(String ipv4AddrType) {
        this.ipv4AddrType = ipv4AddrType;
    }

    public void setIpv4DnsServers(String ipv4DnsServers) {
        this.ipv4DnsServers = ipv4DnsServers;
    }

    /**
     * Changing ipv4Enable or ipv6Enable can change the result of isConnected even when no status
     * field changes.
     */
    public void setIpv4Enable(boolean ipv4Enable) {
        this.ipv4Enable = ipv4Enable;
    }

    public void setIpv4Gateway(String ipv4Gateway) {
        this.ipv4Gateway = ipv4Gateway;
    }

    public void setIpv4Mask(String ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setIpv6AddressingType(String ipv6AddressingType) {
        this.ipv6AddressingType = ipv6AddressingType;
    }

    /**
     * Read by isConnected only when ipv6Enable is true.
     */
    public void setIpv6ConnectionStatus(String ipv6ConnectionStatus) {
        this.ipv6ConnectionStatus = ipv6ConnectionStatus;
    }

    public void setIpv6DefaultGateway(String ipv6DefaultGateway) {
        this.ipv6DefaultGateway = ipv6DefaultGateway;
    }

    public void setIpv6DnsServers(String ipv6DnsServers) {
        this.ipv6DnsServers = ipv6DnsServers;
    }

    public void setIpv6Enable(boolean ipv6Enable) {
        this.ipv6Enable = ipv6Enable;
    }

    public void setIpv6PrefixLength(int ipv6PrefixLength) {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    public void setIpv6PrefixList(String ipv6PrefixList) {
        this.ipv6PrefixList = ipv6PrefixList;
    }

    /**
     * isDefault is an int, not a boolean, and this class reads no meaning into its value.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Sets the value that getLinkData and readResolve return.
     */
    public void setLinkData(
            WanLinkStatusResponseEntityModel.LinkStatusItem linkData) {
        this.linkData = linkData;
    }

    public void setLowerLayer(String lowerLayer) {
        this.lowerLayer = lowerLayer;
    }

    public void setMacColone(String macColone) {
        this.macColone = macColone;
    }

    public void setMacColoneEnable(boolean macColoneEnable) {
        this.macColoneEnable = macColoneEnable;
    }

    public void setMru(int mru) {
        this.mru = mru;
    }

    public void setMss(int mss) {
        this.mss = mss;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatType(int natType) {
        this.natType = natType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPppAuthMode(String pppAuthMode) {
        this.pppAuthMode = pppAuthMode;
    }

    public void setPppDialIpAddr(String pppDialIpAddr) {
        this.pppDialIpAddr = pppDialIpAddr;
    }

    public void setPppDialIpMode(String pppDialIpMode) {
        this.pppDialIpMode = pppDialIpMode;
    }

    public void setPppIdleTime(int pppIdleTime) {
        this.pppIdleTime = pppIdleTime;
    }

    public void setPppTrigger(String pppTrigger) {
        this.pppTrigger = pppTrigger;
    }

    public void setPppoeServiceName(String pppoeServiceName) {
        this.pppoeServiceName = pppoeServiceName;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * Only the last branch of isConnected, taken when neither IP flag is set, reads this value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelOperator(int telOperator) {
        this.telOperator = telOperator;
    }

    public void setUpBandwidth(int upBandwidth) {
        this.upBandwidth = upBandwidth;
    }

    public void setUpBandwidthHistory(String upBandwidthHistory) {
        this.upBandwidthHistory = upBandwidthHistory;
    }

    public void setUpBandwidthMax(int upBandwidthMax) {
        this.upBandwidthMax = upBandwidthMax;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWanLine(int wanLine) {
        this.wanLine = wanLine;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public void setWs331Device(boolean isWs331Device) {
        this.isWs331Device = isWs331Device;
    }

    @Override
    public String toString() {
        // Prints ten fields, id through status, and leaves out password, userName, addresses and
        // bandwidth. For example, a new object with id "1" prints DefaultWanInfoOEntityModel{,
        // id='1', connectionType='', ipv4Enable='false', ipv6Enable='false', connectionStatus='',
        // accessStatus='', accessType='', errReason='null', ipv6ConnectionStatus='',
        // status='null'}.
        return "DefaultWanInfoOEntityModel{" + ", id='" + id + '\''
                + ", connectionType='" + connectionType + '\'' + ", ipv4Enable='"
                + ipv4Enable + '\'' + ", ipv6Enable='" + ipv6Enable + '\''
                + ", connectionStatus='" + connectionStatus + '\'' + ", accessStatus='"
                + accessStatus + '\'' + ", accessType='" + accessType + '\''
                + ", errReason='" + errReason + '\'' + ", ipv6ConnectionStatus='"
                + ipv6ConnectionStatus + '\'' + ", status='" + status + '\'' + '}';
    }
}
