/*
 * Filters per-device SPP channel state callbacks and turns the numeric state into named hooks.
 * stateChange compares the reported MAC with the optional bound MAC. handleState then maps the
 * connected, connect-failed and not-connected codes from Constant.Connect to sppConnected,
 * sppConnectFailed and sppNoConnect. Subclasses must implement the first two, while the others
 * have no-op or logging defaults.
 */
package com.hihonor.magichome.bluetooth;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * BlueSppStateChangeListener
 */
public abstract class BlueSppStateChangeListener implements SppStateChangeListener {
    /**
     * TAG
     */
    protected String TAG = "BlueSppStateChangeListener";
    /**
     * Null or empty means the listener is unbound and accepts state for every device.
     */
    private String devMac;

    public BlueSppStateChangeListener() {
    }

    /**
     * BlueSppStateChangeListener
     * @param mac mac
     */
    public BlueSppStateChangeListener(String mac) {
        this.devMac = mac;
    }

    private void handleState(String mac, int state) {
        if (state == Constant.Connect.SPP_CONNECTED) {
            this.sppConnected(mac);
        } else if (state == Constant.Connect.SPP_CONNECT_FAILED) {
            this.sppConnectFailed(mac);
        } else if (state == Constant.Connect.SPP_NOT_CONNECTED) {
            this.sppNoConnect(mac);
        } else {
            // Connecting (5), read-failed (8) and the adapter-level codes 0 to 3 land here and are
            // only logged.
            LogUtil.logInfo(TAG, "no need to deal other states");
        }
    }

    /**
     * sppNoConnect
     * @param mac mac
     */
    public void sppNoConnect(String mac) {
        // do nothing
    }

    /**
     * macNotMatched
     * @param mac mac
     */
    public void macNotMatched(String mac) {
        LogUtil.logInfo(TAG, "macNotMatched,mac = " + SysUtil.convertMac(mac));
    }

    /**
     * sppConnectFailed
     *
     * @param mac mac
     */
    public abstract void sppConnectFailed(String mac);

    /**
     * sppConnected
     * @param mac mac
     */
    public abstract void sppConnected(String mac);

    @Override
    public void stateChange(String mac, int state) {
        LogUtil.logInfo(TAG, "stateChange,mac = " + SysUtil.convertMac(mac) + ", state = " + state + ", this = " + this);
        // With a bound MAC an exact, case-sensitive string match is required, so the same address
        // written in lower case goes to macNotMatched instead.
        if (TextUtils.isEmpty(devMac)) {
            handleState(mac, state);
        } else {
            if (TextUtils.equals(mac, devMac)) {
                handleState(mac, state);
            } else {
                this.macNotMatched(mac);
            }
        }
    }
}
