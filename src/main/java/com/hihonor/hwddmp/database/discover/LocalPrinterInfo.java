/*
 * Holds what is known about one printer found on the local network: its identifiers, its name,
 * which discovery paths and protocols it supports, report and save flags, and a last-update time.
 * Plain accessors set and read every field, with no validation. Identity is loose. Two records are
 * equal when any one of ip, uuid, sn or macAddress is non-empty on both and matches, and hashCode
 * is kept constant to stay consistent with that.
 */
package com.hihonor.hwddmp.database.discover;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.Objects;

public class LocalPrinterInfo {

    /**
     * 打印服务
     */
    public static final int MOPRIA_MDNS_SERVICE_IPP = 0x01;

    /**
     * 打印服务 ssl加密
     */
    public static final int MOPRIA_MDNS_SERVICE_IPPS = 0x02;

    /**
     * 扫描服务
     */
    public static final int MOPRIA_MDNS_SERVICE_USCAN = 0x04;

    /**
     * 扫描服务 ssl加密
     */
    public static final int MOPRIA_MDNS_SERVICE_USCANS = 0x08;

    /**
     * Not compared by equals, so two records with different names can still be equal.
     */
    private String deviceName;

    /**
     * macAddress, sn, uuid and ip are the four identifiers equals looks at; null and empty strings
     * both count as absent there.
     */
    private String macAddress;

    private String sn;

    private String uuid;

    /**
     * 该UDID是否已经上报到协议包
     */
    private boolean hasReported;

    /**
     * 是否是通过mdns发现
     */
    private boolean supportMdnsDiscover;

    /**
     * 是否是通过sdk发现
     */
    private boolean supportSdkDiscover;

    /**
     * 是否支持mopria协议
     */
    private boolean supportMopriaProtocol;

    /**
     * mopria协议的服务
     */
    private int supportMopriaMdnsService;

    /**
     * 是否支持honor的协议
     */
    private boolean supportSdkProtocol;

    /**
     * 是否参与阶跃决策
     */
    private boolean supportJoinMagicRing;

    /**
     * 最后更新时间戳
     */
    private long lastUpdateTimeStamp;

    /**
     * 是否已保存到本地
     */
    private boolean isSavedLocal;

    /**
     * Compared first in equals, but left out of toString.
     */
    private String ip;

    public boolean isSupportJoinMagicRing() {
        return supportJoinMagicRing;
    }

    @Override
    public boolean equals(Object obj) {
        // Needed so an instance equals itself even when all four identifiers are empty, a case the
        // field checks below would reject.
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // LocalPrinterInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocalPrinterInfo other = (LocalPrinterInfo) obj;
        // True when at least one identifier matches and is non-empty on both sides, checked as ip,
        // uuid, sn, then macAddress. For example, {sn "s1", uuid "u1"} and {sn "s2", uuid "u1"}
        // are equal through uuid despite differing serials, while two records whose only shared
        // value is an empty ip are not.
        return (Objects.equals(ip, other.ip) && !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(other.ip))
            || (Objects.equals(uuid, other.uuid) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(other.uuid))
            || (Objects.equals(sn, other.sn) && !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(other.sn))
            || (Objects.equals(macAddress, other.macAddress) && !TextUtils.isEmpty(macAddress)
            && !TextUtils.isEmpty(other.macAddress));
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    public long getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSn() {
        return sn;
    }

    public int getSupportMopriaMdnsService() {
        return supportMopriaMdnsService;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Same value for every instance. Equality can rest on any one of four fields, so hashing
        // any single field would let equal objects hash differently.
        return 1;
    }

    public boolean isHasReported() {
        return hasReported;
    }

    public boolean isSavedLocal() {
        return isSavedLocal;
    }

    public boolean isSupportMdnsDiscover() {
        return supportMdnsDiscover;
    }

    public boolean isSupportMopriaProtocol() {
        return supportMopriaProtocol;
    }

    public boolean isSupportSdkDiscover() {
        return supportSdkDiscover;
    }

    public boolean isSupportSdkProtocol() {
        return supportSdkProtocol;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHasReported(boolean hasReported) {
        this.hasReported = hasReported;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastUpdateTimeStamp(long lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSavedLocal(boolean savedLocal) {
        isSavedLocal = savedLocal;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSupportJoinMagicRing(boolean supportJoinMagicRing) {
        this.supportJoinMagicRing = supportJoinMagicRing;
    }

    public void setSupportMdnsDiscover(boolean supportMdnsDiscover) {
        this.supportMdnsDiscover = supportMdnsDiscover;
    }

    /**
     * Stored as given, with no check that only the four flag bits are set.
     */
    public void setSupportMopriaMdnsService(int supportMopriaMdnsService) {
        this.supportMopriaMdnsService = supportMopriaMdnsService;
    }

    public void setSupportMopriaProtocol(boolean supportMopriaProtocol) {
        this.supportMopriaProtocol = supportMopriaProtocol;
    }

    public void setSupportSdkDiscover(boolean supportSdkDiscover) {
        this.supportSdkDiscover = supportSdkDiscover;
    }

    public void setSupportSdkProtocol(boolean supportSdkProtocol) {
        this.supportSdkProtocol = supportSdkProtocol;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Labelled DiscoveredPrinterInfo. ip, hasReported and isSavedLocal are not printed, and
        // deviceName appears as is while macAddress, sn and uuid go through the CommonUtils
        // helpers first.
        return "DiscoveredPrinterInfo{" + "deviceName='" + deviceName + '\'' + ", macAddress='"
            + CommonUtils.toSecureStringMAC(macAddress) + '\'' + ", sn='"
            + CommonUtils.toSecureStringDeviceID(sn) + '\'' + ", uuid='"
            + CommonUtils.toSecureStringDeviceID(uuid) + '\'' + ", supportMdnsDiscover="
            + supportMdnsDiscover + ", supportSdkDiscover=" + supportSdkDiscover
            + ", supportMopriaProtocol=" + supportMopriaProtocol + ", supportMopriaMdnsService="
            + supportMopriaMdnsService + ", supportSdkProtocol=" + supportSdkProtocol
            + ", supportJoinMagicRing=" + supportJoinMagicRing + ", lastUpdateTimeStamp="
            + lastUpdateTimeStamp + '}';
    }
}
