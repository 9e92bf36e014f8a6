/*
 * Tracks one wake-up request for a package and request ID, together with its callback and a
 * viability flag for each of the wifi and br channels. Both flags start true, and nothing sets
 * them back to true. setWakeUpInfo records the udid, ip and br MAC, and clears the flag of any
 * channel whose address is missing. judgeStatus then clears one flag at a time.
 */
package com.hihonor.hwddmp.wakeup;

import com.hihonor.hwddmp.deviceinfo.IWakeUpCallback;
import com.hihonor.hwddmp.utils.LogUtil;

public class WakeUpTask {
    private static String TAG = "WakeUpTask";

    private String pkgName;

    private int requestID;

    private IWakeUpCallback callback;

    private boolean wifiResult;

    private boolean brResult;

    private String udid;

    private String brMac;

    private String ip;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WakeUpTask)) {
            return false;
        }
        WakeUpTask wakeUpTask = (WakeUpTask) object;
        // This dereferences the local pkgName and udid, so both must be non-null before comparing,
        // and udid is only set by setWakeUpInfo.
        return pkgName.equals(wakeUpTask.getPkgName()) && requestID == wakeUpTask.getRequestID()
            && udid.equals(wakeUpTask.getUdid());
    }

    /**
     * Matches on package and request ID first, then compares the address stored for the chosen
     * channel. That stored ip or brMac must be non-null, because setWakeUpInfo keeps even a null
     * address.
     */
    public boolean equals(String packageName, int requestId, int type, String address) {
        if (!pkgName.equals(packageName) || requestID != requestId) {
            return false;
        }
        // type 0 is the wifi channel, anything else the br channel
        String typeStr;
        if (type == 0) {
            typeStr = ip;
        } else {
            typeStr = brMac;
        }
        return typeStr.equals(address);
    }

    public WakeUpTask(String packageName, int requestID, IWakeUpCallback callback) {
        this.pkgName = packageName;
        this.requestID = requestID;
        this.callback = callback;

        wifiResult = true;
        brResult = true;
    }

    public boolean getBrResult() {
        return brResult;
    }

    public IWakeUpCallback getCallback() {
        return callback;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getRequestID() {
        return requestID;
    }

    public String getUdid() {
        return udid;
    }

    public boolean getWifiResult() {
        return wifiResult;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Clears the given channel's flag and returns whether either channel is still viable. For
     * example, judgeStatus(0) on a fresh task returns true, and a following judgeStatus(1) returns
     * false.
     */
    public boolean judgeStatus(int type) {
        if (type == 0) {
            wifiResult = false;
        } else {
            brResult = false;
        }
        LogUtil.i(TAG, "judgeStatus: " + type + "wifiResult:" + wifiResult + " brResult:"
            + brResult);
        return wifiResult || brResult;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public boolean setWakeUpInfo(String udid, String ip, String brMac) {
        // A missing udid rejects the task before any field is written, so the flags and addresses
        // stay as they were.
        if (udid == null || udid.isEmpty()) {
            LogUtil.e(TAG, "setWakeUpInfo: udid is invalid!");
            return false;
        }
        // A missing address only disables its own channel, and the task is still accepted if the
        // other channel works.
        if (ip == null || ip.isEmpty()) {
            LogUtil.e(TAG, "setWakeUpInfo: ip is invalid!");
            wifiResult = false;
        }
        if (brMac == null || brMac.isEmpty()) {
            LogUtil.e(TAG, "setWakeUpInfo: br mac is invalid!");
            brResult = false;
        }

        this.ip = ip;
        this.brMac = brMac;
        this.udid = udid;

        // For example, an empty ip with a valid brMac leaves wifi false and br true, so this
        // returns true.
        if (wifiResult || brResult) {
            LogUtil.i(TAG, "setWakeUpInfo: success! wifi flag: " + wifiResult + " br flag: "
                + brResult);
            return true;
        } else {
            return false;
        }
    }
}
