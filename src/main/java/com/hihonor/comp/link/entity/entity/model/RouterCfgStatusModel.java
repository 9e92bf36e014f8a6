/*
 * Holds a router configuration status snapshot: user, security, WAN and Wi-Fi state, plus search
 * status, as plain fields with getters and setters on top of BaseEntityModel. Every field except
 * the two ints starts as null, and the ints start at 0. toString builds a one-line log summary
 * that masks the WAN address, DNS and SSID through CommonLibUtil.fuzzyData. It leaves out the
 * password, the error detail and reason, the access status and the port count.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class RouterCfgStatusModel extends BaseEntityModel {
    /**
     * Primitive int, so it reads 0 until a setter runs, even when the source never reported it.
     */
    private int accessPortCount;
    private String accessStatus;
    private String detailError;
    private String errReason;
    private String searchStatus;
    private String secureState;
    private String userSameWifi;
    private String userState;
    private String wanDns;
    private String wanIp;
    private String wanResult;
    private String wanState;
    private String wanType;
    private String wifiBeacon;
    /**
     * Kept as a primitive int, while its setter takes an Integer; see setWifiDbho for the null
     * consequence.
     */
    private int wifiDbho;
    private String wifiPass;
    private String wifiSsid;
    private String wifiState;

    public RouterCfgStatusModel() {
    }

    public int getAccessPortCount() {
        return this.accessPortCount;
    }

    public String getAccessStatus() {
        return this.accessStatus;
    }

    public String getDetailError() {
        return this.detailError;
    }

    public String getErrReason() {
        return this.errReason;
    }

    public String getSearchStatus() {
        return this.searchStatus;
    }

    public String getSecureState() {
        return this.secureState;
    }

    public String getUserSameWifi() {
        return this.userSameWifi;
    }

    public String getUserState() {
        return this.userState;
    }

    public String getWanDns() {
        return this.wanDns;
    }

    public String getWanIp() {
        return this.wanIp;
    }

    public String getWanResult() {
        return this.wanResult;
    }

    public String getWanState() {
        return this.wanState;
    }

    public String getWanType() {
        return this.wanType;
    }

    public String getWifiBeacon() {
        return this.wifiBeacon;
    }

    public int getWifiDbho() {
        return this.wifiDbho;
    }

    public String getWifiPass() {
        return this.wifiPass;
    }

    public String getWifiSsid() {
        return this.wifiSsid;
    }

    public String getWifiState() {
        return this.wifiState;
    }

    public void setAccessPortCount(int accessPortCount) {
        this.accessPortCount = accessPortCount;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setDetailError(String detailError) {
        this.detailError = detailError;
    }

    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    public void setSecureState(String secureState) {
        this.secureState = secureState;
    }

    public void setUserSameWifi(String userSameWifi) {
        this.userSameWifi = userSameWifi;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setWanDns(String wanDns) {
        this.wanDns = wanDns;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public void setWanResult(String wanResult) {
        this.wanResult = wanResult;
    }

    public void setWanState(String wanState) {
        this.wanState = wanState;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public void setWifiBeacon(String wifiBeacon) {
        this.wifiBeacon = wifiBeacon;
    }

    /**
     * Accepts a boxed Integer but stores a primitive, so intValue() unboxes it; passing null
     * throws NullPointerException rather than leaving the field at 0.
     */
    public void setWifiDbho(Integer wifiDbho) {
        this.wifiDbho = wifiDbho.intValue();
    }

    public void setWifiPass(String wifiPass) {
        this.wifiPass = wifiPass;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiState(String wifiState) {
        this.wifiState = wifiState;
    }

    @Override
    public String toString() {
        // Initial capacity 0 only means the builder grows on the first append; the summary's
        // length is unaffected.
        StringBuilder builder = new StringBuilder(0);
        builder.append("RouterCfgStatusModel {");
        builder.append("--userState = ");
        builder.append(this.userState);
        builder.append("--userSameWifi = ");
        builder.append(this.userSameWifi);
        builder.append("--secureState = ");
        builder.append(this.secureState);
        builder.append("--wanState = ");
        builder.append(this.wanState);
        builder.append("--wanType = ");
        builder.append(this.wanType);
        builder.append("--wanIp = ");
        // wanIp, wanDns and wifiSsid pass through fuzzyData before being appended, so the printed
        // text is the masked form; the other appended fields go out as stored, and null fields
        // print as the text "null".
        builder.append(CommonLibUtil.fuzzyData(this.wanIp));
        builder.append("--wanDns = ");
        builder.append(CommonLibUtil.fuzzyData(this.wanDns));
        builder.append("--wifiBeacon = ");
        builder.append(this.wifiBeacon);
        builder.append("--wifiSsid = ");
        builder.append(CommonLibUtil.fuzzyData(this.wifiSsid));
        builder.append("--wifiDbho = ");
        builder.append(this.wifiDbho);
        builder.append("--wifiState = ");
        builder.append(this.wifiState);
        // This separator carries two extra dashes compared with the others, so anything that
        // splits the output on "--" sees an empty segment before searchStatus.
        builder.append("----searchStatus = ");
        builder.append(this.searchStatus);
        builder.append("--");
        builder.append("}");
        return builder.toString();
    }
}
