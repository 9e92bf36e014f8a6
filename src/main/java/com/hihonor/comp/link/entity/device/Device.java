/*
 * Describes a device by its IP, whether it is local, guide and login flags, a state string, the
 * logged-in user and two capability models around a DeviceInfoEntityModel. Name, serial and
 * software-version getters delegate to that info model and return null when it is absent. Two
 * devices are equal when both have info and their serial numbers match.
 */
package com.hihonor.comp.link.entity.device;

import android.text.TextUtils;

import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;

import java.io.Serializable;

public class Device implements Comparable<Device>, Serializable {
    private static final int CUSTOM_COMPARE_RESULT = 1;
    private static final int CUSTOM_COMPARE_RESULT_SAME = 0;
    private static final int CUSTOM_LOGIN_COUNT = 1;
    private static final long serialVersionUID = -904615993274830467L;
    private GlobalModuleSwitchIoEntityModel cap;
    /**
     * Public and also set through setDeviceInfo, so it may be null, and every getter that reads it
     * checks for that.
     */
    public DeviceInfoEntityModel info;
    private String ip;
    private boolean isLocal;
    /**
     * Devices start as already guided and not logged in.
     */
    private boolean hasGuided = true;
    private boolean hasLogin = false;
    private String deviceState = "";
    private LoginStatusEntityModel.UserInfo user;
    private WlanModeCapResponseEntityModel secondCap;

    /**
     * The no-arg and IP-only constructors fill in an empty IP and/or local = true.
     */
    public Device() {
        this("");
    }

    public Device(String ip) {
        this(ip, true);
    }

    public Device(String ip, boolean isLocal) {
        this.ip = ip;
        this.isLocal = isLocal;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Device)) {
            return false;
        }
        Device target = (Device) obj;
        // Returns false when either side lacks info or this side's serial number is null. Two
        // devices without info are never equal, and a null serial on the other side does not match
        // a non-null one.
        if (this.info == null || target.info == null || this.info.getSerialNumber() == null) {
            return false;
        }
        return TextUtils.equals(this.info.getSerialNumber(), target.info.getSerialNumber());
    }

    public int hashCode() {
        return super.hashCode();
    }

    public boolean isHasGuided() {
        return this.hasGuided;
    }

    public void setHasGuided(boolean hasGuided) {
        this.hasGuided = hasGuided;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isHasLogin() {
        return this.hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setDeviceInfo(DeviceInfoEntityModel info) {
        this.info = info;
    }

    public String getDeviceState() {
        return this.deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceName() {
        if (this.info == null) {
            return null;
        }
        return this.info.getDeviceName();
    }

    /**
     * Falls back to the device name when the friendly name is null or empty.
     */
    public String getFriendlyName() {
        if (this.info == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.info.getFriendlyName())) {
            return this.info.getDeviceName();
        }
        return this.info.getFriendlyName();
    }

    public LoginStatusEntityModel.UserInfo getUserAccount() {
        return this.user;
    }

    public void setUserAccount(LoginStatusEntityModel.UserInfo user) {
        this.user = user;
    }

    public GlobalModuleSwitchIoEntityModel getDeviceCapability() {
        return this.cap;
    }

    public void setDeviceCapability(GlobalModuleSwitchIoEntityModel cap) {
        this.cap = cap;
    }

    public WlanModeCapResponseEntityModel getDeviceSecondCapability() {
        return this.secondCap;
    }

    public void setDeviceSecondCapability(WlanModeCapResponseEntityModel secondCap) {
        this.secondCap = secondCap;
    }

    public boolean getLocal() {
        return this.isLocal;
    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public String getSerialNumber() {
        if (this.info == null) {
            return null;
        }
        return this.info.getSerialNumber();
    }

    public String getSoftwareVersion() {
        if (this.info == null) {
            return null;
        }
        return this.info.getSoftwareVersion();
    }

    public DeviceInfoEntityModel getDeviceInfo() {
        return this.info;
    }

    /**
     * Gives 1 for a null argument and 0 for any other device, so sorting keeps the existing
     * relative order.
     */
    public int compareTo(Device o) {
        if (o == null) {
            return 1;
        }
        return 0;
    }

    /**
     * Example: no user gives false, firstLogin 0 gives true, and firstLogin 1 gives false.
     */
    public boolean isFirstLogin() {
        LoginStatusEntityModel.UserInfo userInfo = this.user;
        return userInfo != null && userInfo.getFirstLogin() != 1;
    }
}
