/*
 * Tracks the device-manager service connection for one DeviceProfileManager. On connect and on
 * disconnect it sets the global online flag and the owner's connected flag, adjusts the owner's
 * pending connect count, sends statistics, and pushes true or false into the owner's
 * productModelSubject. Connect also pushes account info. Disconnect clears the owner's request
 * counter and may rebind. The failure counter is shared with whoever created this listener and is
 * only read here.
 */
package com.hihonor.magichome.devicemanager.data;

import android.os.SystemClock;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.concurrent.atomic.AtomicInteger;

class DeviceConnectListener implements DeviceManager.ServiceConnectCallback {

    private final DeviceProfileManager owner;

    /**
     * Held by reference, so increments made by the creator are visible; a disconnect is treated as
     * a failed connect only once it holds 3 or more.
     */
    private final AtomicInteger failCount;

    DeviceConnectListener(DeviceProfileManager owner, AtomicInteger failCount) {
        this.owner = owner;
        this.failCount = failCount;
    }

    @Override
    public void onConnect() {
        HAdmLink.isOnline = true;
        DeviceProfileManager.setServiceConnected(owner, true);
        // The connect is reported only while pending connects are counted: the count drops by one
        // and the time since the owner's last refresh mark is sent, e.g. a mark at 1000 ms and a
        // connect at 1350 ms reports 350 ms.
        if (DeviceProfileManager.getConnectState(owner) > 0) {
            DeviceProfileManager.setState(owner, DeviceProfileManager.getConnectState(owner) - 1);
            final long curTime = SystemClock.elapsedRealtime();
            final HAdmLink.Params params = new HAdmLink.Params();
            params.method = "connect";
            params.duration = curTime - DeviceProfileManager.getLastRefreshTime(owner);
            HAdmLink.reportDmApiSuccParams(params);
            DeviceProfileManager.setTimestamp(owner, curTime);
        }
        LogUtil.logInfo(DeviceProfileManager.getTag(), "successfully connected to device mgr");
        // Account info is pushed on every connect, including reconnects, and this happens before
        // subscribers get true.
        DeviceProfileManager.callApplyAccountInfo(owner, new AccountInfoCallback(this));
        owner.productModelSubject.onNext(true);
    }

    @Override
    public void onDisconnect() {
        HAdmLink.isOnline = false;
        DeviceProfileManager.setServiceConnected(owner, false);
        final StringBuilder errMsg = new StringBuilder();
        errMsg.append(SysUtil.isAppForeground() ? "app in foreground" : "app in background");
        long runningTime = SystemClock.elapsedRealtime() - AppProxyUtil.getProxy().getAppStartTime();
        errMsg.append(", runningTime is ").append(runningTime).append("ms");

        // Below 3 failures a drop leaves the pending count alone and reports nothing; from 3 on,
        // it consumes one pending connect and reports a failed connect with the foreground state
        // and running time.
        if (DeviceProfileManager.getConnectState(owner) > 0 && failCount.get() >= 3) {
            DeviceProfileManager.setState(owner, DeviceProfileManager.getConnectState(owner) - 1);
            HAdmLink.reportDmFailSimple("", "connect", "", errMsg.toString());
        }

        DeviceProfileManager.getMainHandler(owner).removeCallbacks(null);
        LogUtil.logInfo(DeviceProfileManager.getTag(), "disconnected from device mgr: " + errMsg);
        DeviceProfileManager.getRequestCounter(owner).set(0);
        // Rebinding depends on shouldRestartCommuProc(4); subscribers receive false whether or not
        // a rebind starts.
        if (DeviceProfileManager.shouldRestartCommuProc(4)) {
            owner.bindService();
        }
        owner.productModelSubject.onNext(false);
    }
}
