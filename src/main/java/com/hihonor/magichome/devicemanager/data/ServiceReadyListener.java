/*
 * Runs when the device-manager service reports ready. It sets the owner's request counter to 2 and
 * reports the time since the owner's last refresh mark as a statistics entry. It then hands the
 * cloud sync to a single background executor, subscribes to device info data and signals true on
 * deviceChangeSubject. The sync runs asynchronously, so subscribers can be notified before it
 * finishes.
 */
package com.hihonor.magichome.devicemanager.data;

import android.os.SystemClock;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

class ServiceReadyListener implements DeviceManager.ServiceReadyCallback {

    /**
     * Package-visible so that ServiceReadyRunnable can reach the owner through this listener.
     */
    final DeviceProfileManager owner;

    ServiceReadyListener(DeviceProfileManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceReady() {
        DeviceProfileManager.getMainHandler(owner).removeCallbacks(null);
        DeviceProfileManager.getRequestCounter(owner).set(2);
        LogUtil.logInfo(DeviceProfileManager.getTag(), "onServiceReady directly serviceReady device mgr");
        final long curTime = SystemClock.elapsedRealtime();
        final HAdmLink.Params params = new HAdmLink.Params();
        params.method = "connect";
        params.duration = curTime - DeviceProfileManager.getLastRefreshTime(owner);
        params.errorCode = "0";
        params.errMsg = "ignore, statistics ready duration";
        // Sent through the fail-report path with error code "0" and a message marking it as
        // ignorable; it exists only to carry the ready duration.
        HAdmLink.reportDmApiFailParams(params);
        ThreadPoolManager.getInstance().executeSingle(new ServiceReadyRunnable(this));

        LogUtil.logInfo(DeviceProfileManager.getTag(), "serviceReady device mgr");

        AppProxyUtil.getProxy().subscribeData(
                DeviceProfileManager.getContext(owner),
                new String[]{"DATA_TYPE_DEVICE_INFO_ALARM", "DEVICE_INFO"},
                StringUtil.joinWithArrow("DeviceProfileManager", "bindServiceInternal")
        );

        owner.deviceChangeSubject.onNext(true);
        LogUtil.logInfo(DeviceProfileManager.getTag(), "serviceReady device mgr syncProfileInner end");
    }
}
