/*
 * Holds a remembered Wi-Fi network's SSID, password and password source, a count of failed
 * connects and the time a dialog was last shown. It only stores values, so callers must raise or
 * reset the count and set the time themselves.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocalWifiInfo implements Serializable {

    private static final long serialVersionUID = -2364055497072382675L;

    private String ssid;

    private String pwd;

    private String pwdSource;

    /**
     * Starts at 0 and changes only through setConnectFailCount.
     */
    private int connectFailCount;

    /**
     * Starts at 0 until a caller sets it; no unit is enforced here.
     */
    private long lastShowDialogTime;

    public int getConnectFailCount() {
        return connectFailCount;
    }

    public long getLastShowDialogTime() {
        return lastShowDialogTime;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwdSource() {
        return pwdSource;
    }

    public String getSsid() {
        return ssid;
    }

    public void setConnectFailCount(int connectFailCount) {
        this.connectFailCount = connectFailCount;
    }

    public void setLastShowDialogTime(long lastShowDialogTime) {
        this.lastShowDialogTime = lastShowDialogTime;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwdSource(String pwdSource) {
        this.pwdSource = pwdSource;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
