/*
 * Background task queued by ServiceReadyListener. It syncs device profiles from the cloud and then
 * third-party devices, but only when the owner already holds node ids.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ServiceReadyRunnable implements Runnable {

    final ServiceReadyListener listener;

    ServiceReadyRunnable(ServiceReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.logInfo(DeviceProfileManager.getTag(), "onServiceReady directly serviceReady executeInHighPriority "
                + (listener.owner.nodeIds == null));

        try {
            // Without node ids neither sync runs. The third-party sync runs only if the retrying
            // sync returns without a DeviceException, which is logged and not rethrown.
            if (listener.owner.nodeIds != null) {
                listener.owner.syncFromCloudRetry(null, "DeviceProfileManager_onServiceReady");
                listener.owner.syncThirdPartyFromCloud();
            }
        } catch (DeviceException e) {
            LogUtil.logError(DeviceProfileManager.getTag(), "deviceDm_syncFromCloud e", e.getMessage());
        }
    }

}
