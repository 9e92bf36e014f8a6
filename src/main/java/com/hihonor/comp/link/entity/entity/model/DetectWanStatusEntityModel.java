/*
 * Holds the result of a WAN status detection as a plain bean that fastjson fills and reads through
 * its getters and setters, covering access, IPv4 and IPv6 connection state, addressing, DNS and
 * port counts. Each setter stores its argument as given, with no checking or conversion beyond
 * unboxing. isConnected is the one method that reads several fields together: the two enable flags
 * decide which connection status to trust. toString prints a subset of this state plus the
 * errorCode field inherited from BaseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class DetectWanStatusEntityModel extends BaseEntityModel {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding a field does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 3833952573498752163L;
    private static final int DEFAULT_VALUE = -1;

    private String accessType;

    private String connectionType;

    private String searchingStatus;

    private String pvcResult;

    private String wanResult;

    private String connectionStatus;

    /**
     * Both enable flags start false, so until a setter changes them isConnected takes its last
     * fallback branch.
     */
    private boolean ipv4Enable = false;

    private boolean ipv6Enable = false;

    private String errReason;

    /**
     * httpStatus stays -1 until setHttpStatus runs; a caller cannot tell that apart from an
     * explicit -1 passed to the setter.
     */
    private int httpStatus = -1;

    private String status;

    /**
     * number of access ports
     */
    @JSONField(name = "AccessPortCount")
    private int accessPortCount = -1;

    /**
     * number of unknown access ports
     */
    @JSONField(name = "AccessUnknownPortCount")
    private int accessUnknownPortCount = -1;

    /**
     * IPv6连接状态
     */
    private String ipv6ConnectionStatus;

    /**
     * 接入状态
     */
    private String accessStatus;

    private String id;

    private String ipv6Address;

    private String externalIpAddress;

    private String defaultGateway;

    private String dnsServers;

    private String ipv6PrefixList;

    private String ipv6DefaultGateway;

    private String ipv6DnsServers;

    private String ipv6AddressingType;

    // IPv6前缀长度
    private int ipv6PrefixLength;

    /**
     * 是否允许改变DNS地址
     */
    private boolean dnsOverrideAllowed;

    /**
     * Naming both getter and setter makes fastjson read and write this property under the key
     * AccessPortCount, with a capital A. The other properties use fastjson's default names, which
     * come from the accessor names.
     */
    @JSONField(name = "AccessPortCount")
    public int getAccessPortCount() {
        return accessPortCount;
    }

    /**
     * The Integer argument is unboxed into the int field, so a null argument throws
     * NullPointerException; callers must pass a non-null value.
     */
    @JSONField(name = "AccessPortCount")
    public void setAccessPortCount(Integer accessPortCount) {
        this.accessPortCount = accessPortCount;
    }

    public String getAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    @JSONField(name = "AccessUnknownPortCount")
    public int getAccessUnknownPortCount() {
        return accessUnknownPortCount;
    }

    /**
     * Unboxes like setAccessPortCount, so the argument must be non-null here too.
     */
    @JSONField(name = "AccessUnknownPortCount")
    public void setAccessUnknownPortCount(Integer accessUnknownPortCount) {
        this.accessUnknownPortCount = accessUnknownPortCount;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getErrReason() {
        return errReason;
    }

    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    public void setExternalIpAddress(String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIpv4Enable() {
        return ipv4Enable;
    }

    public void setIpv4Enable(boolean ipv4Enable) {
        this.ipv4Enable = ipv4Enable;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }

    public String getIpv6PrefixList() {
        return ipv6PrefixList;
    }

    public void setIpv6PrefixList(String ipv6PrefixList) {
        this.ipv6PrefixList = ipv6PrefixList;
    }

    public String getIpv6DefaultGateway() {
        return ipv6DefaultGateway;
    }

    public void setIpv6DefaultGateway(String ipv6DefaultGateway) {
        this.ipv6DefaultGateway = ipv6DefaultGateway;
    }

    public String getIpv6DnsServers() {
        return ipv6DnsServers;
    }

    public void setIpv6DnsServers(String ipv6DnsServers) {
        this.ipv6DnsServers = ipv6DnsServers;
    }

    public String getIpv6AddressingType() {
        return ipv6AddressingType;
    }

    public void setIpv6AddressingType(String ipv6AddressingType) {
        this.ipv6AddressingType = ipv6AddressingType;
    }

    public int getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public void setIpv6PrefixLength(int ipv6PrefixLength) {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    public boolean isDnsOverrideAllowed() {
        return dnsOverrideAllowed;
    }

    public void setDnsOverrideAllowed(boolean dnsOverrideAllowed) {
        this.dnsOverrideAllowed = dnsOverrideAllowed;
    }

    public boolean isIpv6Enable() {
        return ipv6Enable;
    }

    public void setIpv6Enable(boolean ipv6Enable) {
        this.ipv6Enable = ipv6Enable;
    }

    public String getIpv6ConnectionStatus() {
        return ipv6ConnectionStatus;
    }

    public void setIpv6ConnectionStatus(String ipv6ConnectionStatus) {
        this.ipv6ConnectionStatus = ipv6ConnectionStatus;
    }

    public String getPvcResult() {
        return pvcResult;
    }

    public void setPvcResult(String pvcResult) {
        this.pvcResult = pvcResult;
    }

    public String getSearchingStatus() {
        return searchingStatus;
    }

    public void setSearchingStatus(String searchingStatus) {
        this.searchingStatus = searchingStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWanResult() {
        return wanResult;
    }

    public void setWanResult(String wanResult) {
        this.wanResult = wanResult;
    }

    // IPV4和IPV6都启用时，二者中只要有一个已连接就认为已连接
    public boolean isConnected() {
        // With both stacks enabled, either status equal to "Connected" is enough. For example,
        // connectionStatus "Disconnected" with ipv6ConnectionStatus "Connected" returns true.
        // TextUtils.equals accepts null fields; they simply compare unequal to "Connected".
        if (ipv4Enable && ipv6Enable) {
            return TextUtils.equals("Connected", connectionStatus) || TextUtils.equals("Connected", ipv6ConnectionStatus);
        } else if (ipv4Enable) {
            return TextUtils.equals("Connected", connectionStatus);
        } else if (ipv6Enable) {
            return TextUtils.equals("Connected", ipv6ConnectionStatus);
        } else {
            return TextUtils.equals("Connected", connectionStatus)
                    || TextUtils.equals("Connected", status);
        }
    }

    @Override
    public String toString() {
        // Only part of the state is printed; the address, gateway, DNS and prefix fields are left
        // out. errorCode is not declared in this class, so it comes from BaseEntityModel. Unset
        // reference fields print as "null" because string concatenation converts null references
        // that way.
        return "id =" + id + "--;accessType = " + accessType + "--;accessStatus = " + accessStatus + "--;connectionType =" + connectionType
                + "--;searchingStatus = " + searchingStatus + "--;pvcResult = " + pvcResult + "--;wanResult = " + wanResult + "--;ConnectionStatus = " + connectionStatus
                + "--;ipv4Enable = " + ipv4Enable + "--;httpStatus = " + httpStatus + "--;errReason = " + errReason + "---;accessPortCount = " + accessPortCount + "---;status = " + status
                + "---;ipv6Enable = " + ipv6Enable + "---;ipv6ConnectionStatus = " + ipv6ConnectionStatus + "---;accessUnkownPortCount = " + accessUnknownPortCount + "--errCode = " + errorCode;
    }
}
