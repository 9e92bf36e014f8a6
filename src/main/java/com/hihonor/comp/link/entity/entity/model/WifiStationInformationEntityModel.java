package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Turns off all PMD checks for this class. The fields are plain values with no checks, and every
 * setter stores exactly what it is given.
 */
@SuppressWarnings("PMD")
public class WifiStationInformationEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 9070153755821610317L;

    /**
     * bssid, connState and ssid have no initializer and start null, unlike the other strings,
     * which start as "".
     */
    private String bssid;

    /**
     * channel, signal and speed start at 0, while the other numbers start at -1. For these three,
     * an unset value cannot be told from a real 0.
     */
    private int channel;

    /**
     * The IPv6 address and DNS strings start as "". Their setters accept null, so after a set they
     * may no longer be "".
     */
    private String clientIpv6Radvd = "";

    private String clientIpv6address = "";

    private String clientIpv6dhcp = "";

    private String connState;

    /**
     * Starts at -1. No setter checks ranges, so any int passed in is kept as is.
     */
    private int connectStatus = -1;

    private String currentSecMode = "";

    /**
     * -1l is the long literal minus one; the suffix is a lowercase L, not a digit.
     */
    private long currentTime = -1l;

    private String ipAddress = "";

    private int maxWifiSignal = -1;

    private String networkName = "";

    private int powerStatus = -1;

    private String primaryDns = "";

    private String primaryIpv6Dns = "";

    /**
     * The flux, rate and time fields are long and all start at -1 until their setters run.
     */
    private long rxFlux = -1l;

    private long rxRate = -1l;

    private String secondaryDns = "";

    private String secondaryIpv6Dns = "";

    private int signal;

    private int signalStrength = -1;

    private int speed;

    private String ssid;

    private long totalRxFlux = -1l;

    private long totalTime = -1l;

    private long totalTxFlux = -1l;

    private long txFlux = -1l;

    private long txRate = -1l;

    /**
     * Getter of bssid.
     *
     * @return (String) the bssid
     */
    public String getBssid() {
        // Returns null until setBssid is called.
        return this.bssid;
    }

    /**
     * Getter of channel.
     *
     * @return (int) the channel
     */
    public int getChannel() {
        return this.channel;
    }

    /**
     * Getter of clientIpv6Radvd.
     *
     * @return (String) the clientIpv6Radvd
     */
    public String getClientIpv6Radvd() {
        return this.clientIpv6Radvd;
    }

    /**
     * Getter of clientIpv6address.
     *
     * @return (String) the clientIpv6address
     */
    public String getClientIpv6address() {
        return this.clientIpv6address;
    }

    /**
     * Getter of clientIpv6dhcp.
     *
     * @return (String) the clientIpv6dhcp
     */
    public String getClientIpv6dhcp() {
        return this.clientIpv6dhcp;
    }

    /**
     * Getter of connState.
     *
     * @return (String) the connState
     */
    public String getConnState() {
        // Returns null until setConnState is called.
        return this.connState;
    }

    /**
     * Getter of connectStatus.
     *
     * @return (int) the connectStatus
     */
    public int getConnectStatus() {
        return this.connectStatus;
    }

    /**
     * Getter of currentSecMode.
     *
     * @return (String) the currentSecMode
     */
    public String getCurrentSecMode() {
        return this.currentSecMode;
    }

    /**
     * Getter of currentTime.
     *
     * @return (long) the currentTime
     */
    public long getCurrentTime() {
        return this.currentTime;
    }

    /**
     * Getter of ipAddress.
     *
     * @return (String) the ipAddress
     */
    public String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * Getter of maxWifiSignal.
     *
     * @return (int) the maxWifiSignal
     */
    public int getMaxWifiSignal() {
        return this.maxWifiSignal;
    }

    /**
     * Getter of networkName.
     *
     * @return (String) the networkName
     */
    public String getNetworkName() {
        return this.networkName;
    }

    /**
     * Getter of powerStatus.
     *
     * @return (int) the powerStatus
     */
    public int getPowerStatus() {
        return this.powerStatus;
    }

    /**
     * Getter of primaryDns.
     *
     * @return (String) the primaryDns
     */
    public String getPrimaryDns() {
        return this.primaryDns;
    }

    /**
     * Getter of primaryIpv6Dns.
     *
     * @return (String) the primaryIpv6Dns
     */
    public String getPrimaryIpv6Dns() {
        return this.primaryIpv6Dns;
    }

    /**
     * Getter of rxFlux.
     *
     * @return (long) the rxFlux
     */
    public long getRxFlux() {
        return this.rxFlux;
    }

    /**
     * Getter of rxRate.
     *
     * @return (long) the rxRate
     */
    public long getRxRate() {
        return this.rxRate;
    }

    /**
     * Getter of secondaryDns.
     *
     * @return (String) the secondaryDns
     */
    public String getSecondaryDns() {
        return this.secondaryDns;
    }

    /**
     * Getter of secondaryIpv6Dns.
     *
     * @return (String) the secondaryIpv6Dns
     */
    public String getSecondaryIpv6Dns() {
        return this.secondaryIpv6Dns;
    }

    /**
     * Getter of signal.
     *
     * @return (int) the signal
     */
    public int getSignal() {
        return this.signal;
    }

    /**
     * Getter of signalStrength.
     *
     * @return (int) the signalStrength
     */
    public int getSignalStrength() {
        return this.signalStrength;
    }

    /**
     * Getter of speed.
     *
     * @return (int) the speed
     */
    public int getSpeed() {
        return this.speed;
    }

    /**
     * Getter of ssid.
     *
     * @return (String) the ssid
     */
    public String getSsid() {
        // Returns null until setSsid is called. The stored value is returned unchanged; fuzzyData
        // is applied only in toString.
        return this.ssid;
    }

    /**
     * Getter of totalRxFlux.
     *
     * @return (long) the totalRxFlux
     */
    public long getTotalRxFlux() {
        return this.totalRxFlux;
    }

    /**
     * Getter of totalTime.
     *
     * @return (long) the totalTime
     */
    public long getTotalTime() {
        return this.totalTime;
    }

    /**
     * Getter of totalTxFlux.
     *
     * @return (long) the totalTxFlux
     */
    public long getTotalTxFlux() {
        return this.totalTxFlux;
    }

    /**
     * Getter of txFlux.
     *
     * @return (long) the txFlux
     */
    public long getTxFlux() {
        return this.txFlux;
    }

    /**
     * Getter of txRate.
     *
     * @return (long) the txRate
     */
    public long getTxRate() {
        return this.txRate;
    }

    /**
     * Setter of bssid.
     *
     * @param bssid (String) the bssid to set
     */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Setter of channel.
     *
     * @param channel (int) the channel to set
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Setter of clientIpv6Radvd.
     *
     * @param clientIpv6Radvd (String) the clientIpv6Radvd to set
     */
    public void setClientIpv6Radvd(String clientIpv6Radvd) {
        this.clientIpv6Radvd = clientIpv6Radvd;
    }

    /**
     * Setter of clientIpv6address.
     *
     * @param clientIpv6address (String) the clientIpv6address to set
     */
    public void setClientIpv6address(String clientIpv6address) {
        this.clientIpv6address = clientIpv6address;
    }

    /**
     * Setter of clientIpv6dhcp.
     *
     * @param clientIpv6dhcp (String) the clientIpv6dhcp to set
     */
    public void setClientIpv6dhcp(String clientIpv6dhcp) {
        this.clientIpv6dhcp = clientIpv6dhcp;
    }

    /**
     * Setter of connState.
     *
     * @param connState (String) the connState to set
     */
    public void setConnState(String connState) {
        this.connState = connState;
    }

    /**
     * Setter of connectStatus.
     *
     * @param connectStatus (int) the connectStatus to set
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * Setter of currentSecMode.
     *
     * @param currentSecMode (String) the currentSecMode to set
     */
    public void setCurrentSecMode(String currentSecMode) {
        this.currentSecMode = currentSecMode;
    }

    /**
     * Setter of currentTime.
     *
     * @param currentTime (long) the currentTime to set
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Setter of ipAddress.
     *
     * @param ipAddress (String) the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Setter of maxWifiSignal.
     *
     * @param maxWifiSignal (int) the maxWifiSignal to set
     */
    public void setMaxWifiSignal(int maxWifiSignal) {
        this.maxWifiSignal = maxWifiSignal;
    }

    /**
     * Setter of networkName.
     *
     * @param networkName (String) the networkName to set
     */
    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /**
     * Setter of powerStatus.
     *
     * @param powerStatus (int) the powerStatus to set
     */
    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    /**
     * Setter of primaryDns.
     *
     * @param primaryDns (String) the primaryDns to set
     */
    public void setPrimaryDns(String primaryDns) {
        this.primaryDns = primaryDns;
    }

    /**
     * Setter of primaryIpv6Dns.
     *
     * @param primaryIpv6Dns (String) the primaryIpv6Dns to set
     */
    public void setPrimaryIpv6Dns(String primaryIpv6Dns) {
        this.primaryIpv6Dns = primaryIpv6Dns;
    }

    /**
     * Setter of rxFlux.
     *
     * @param rxFlux (long) the rxFlux to set
     */
    public void setRxFlux(long rxFlux) {
        this.rxFlux = rxFlux;
    }

    /**
     * Setter of rxRate.
     *
     * @param rxRate (long) the rxRate to set
     */
    public void setRxRate(long rxRate) {
        this.rxRate = rxRate;
    }

    /**
     * Setter of secondaryDns.
     *
     * @param secondaryDns (String) the secondaryDns to set
     */
    public void setSecondaryDns(String secondaryDns) {
        this.secondaryDns = secondaryDns;
    }

    /**
     * Setter of secondaryIpv6Dns.
     *
     * @param secondaryIpv6Dns (String) the secondaryIpv6Dns to set
     */
    public void setSecondaryIpv6Dns(String secondaryIpv6Dns) {
        this.secondaryIpv6Dns = secondaryIpv6Dns;
    }

    /**
     * Setter of signal.
     *
     * @param signal (int) the signal to set
     */
    public void setSignal(int signal) {
        this.signal = signal;
    }

    /**
     * Setter of signalStrength.
     *
     * @param signalStrength (int) the signalStrength to set
     */
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * Setter of speed.
     *
     * @param speed (int) the speed to set
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Setter of ssid.
     *
     * @param ssid (String) the ssid to set
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Setter of totalRxFlux.
     *
     * @param totalRxFlux (long) the totalRxFlux to set
     */
    public void setTotalRxFlux(long totalRxFlux) {
        this.totalRxFlux = totalRxFlux;
    }

    /**
     * Setter of totalTime.
     *
     * @param totalTime (long) the totalTime to set
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Setter of totalTxFlux.
     *
     * @param totalTxFlux (long) the totalTxFlux to set
     */
    public void setTotalTxFlux(long totalTxFlux) {
        this.totalTxFlux = totalTxFlux;
    }

    /**
     * Setter of txFlux.
     *
     * @param txFlux (long) the txFlux to set
     */
    public void setTxFlux(long txFlux) {
        this.txFlux = txFlux;
    }

    /**
     * Setter of txRate.
     *
     * @param txRate (long) the txRate to set
     */
    public void setTxRate(long txRate) {
        this.txRate = txRate;
    }

    /**
     * Reports only ssid, connState, signal, channel and speed. Addresses, DNS servers, traffic
     * counts and times are left out. With connState "x", signal 3, channel 6 and speed 0, the text
     * after the ssid part is ";connstate:x;signal:3;channel:6;speed:0".
     */
    @Override
    public String toString() {
        // 256 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder builder = new StringBuilder(256);
        // Only ssid passes through CommonLibUtil.fuzzyData. The other values are appended as they
        // are, and a null connState prints as "null".
        builder.append("ssid:").append(CommonLibUtil.fuzzyData(this.ssid));
        builder.append(";connstate:").append(connState);
        builder.append(";signal:").append(signal);
        builder.append(";channel:").append(channel);
        builder.append(";speed:").append(speed);
        return builder.toString();
    }

}
