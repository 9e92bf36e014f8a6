/*
 * Runs a single device's version check and optional over-the-air upgrade through
 * DeviceOtaApiManager, and reports the results to registered listeners. startUpdate and startCheck
 * both clear old state, read the node id from the bundle and register a check callback. The two
 * version callbacks are merged per node in updateInfos under a lock on that map, and a result is
 * reported only once both the current and the latest version are known. When checkOnly is true, a
 * successful check goes straight into startUpgrade, whose status callback reports progress and
 * completion. Finishing an upgrade calls reset, which drops every listener, and so does any
 * reported check result while checkOnly is false.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOtaCheckStatus;
import com.hihonor.magichome.deviceota.IDeviceOtaUpdateStatus;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUpgradeTestManager {
    private static final String TAG = "DeviceUpgradeTestManager";

    /**
     * Set just before the upgrade request is sent and cleared only by reset; while true,
     * startUpdate and startCheck refuse to begin.
     */
    public boolean updating;

    /**
     * Node id from the last bundle; the upgrade callbacks log and unregister against this field.
     */
    public String nodeId;

    public DeviceProfileManager profileManager;

    /**
     * Per-node record of the versions received so far; also the lock object that serializes
     * changeCheckUpdate.
     */
    public final ConcurrentHashMap<String, DeviceOtaMcuUpdateInfo> updateInfos
        = new ConcurrentHashMap<>();

    /**
     * Every notify method walks this list; reset empties it, so listeners must be added again
     * after a run has been reset.
     */
    public final List<CheckDeviceUpdateListener> listeners = new ArrayList<>();

    // when set, an upgrade is started as soon as the check finds a new version
    public boolean checkOnly;

    public DeviceUpgradeTestManager() {
    }

    /**
     * Returns the instance created when the holder class is first loaded.
     */
    public static DeviceUpgradeTestManager obtainInstance() {
        return SingleTonHolder.getInstance();
    }

    public void addListener(CheckDeviceUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Same as startCheck except that checkOnly is cleared, so a successful check only reports
     * versions and then resets.
     */
    public void startUpdate(Bundle bundle) {
        if (updating) {
            LogUtil.logInfo(TAG, "updateIng,can not doing");
            notifyCheckResult(false, buildVersionBundle(null, null));
            return;
        }
        checkOnly = false;
        prepareCheck(bundle);
    }

    public void startCheck(Bundle bundle) {
        if (updating) {
            LogUtil.logInfo(TAG, "updateIng,can not doing");
            notifyCheckResult(false, buildVersionBundle(null, null));
            return;
        }
        checkOnly = true;
        prepareCheck(bundle);
    }

    /**
     * Clearing updateInfos first keeps versions from an earlier run from completing this one.
     */
    public final void prepareCheck(Bundle bundle) {
        updateInfos.clear();
        profileManager = DeviceProfileManager
            .getInstance(HonorApplication.getAppContext());
        nodeId = bundle.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "null node");
            notifyCheckResult(false, buildVersionBundle(null, null));
            return;
        }
        checkUpdate(nodeId);
    }

    public final void checkUpdate(String nodeId) {
        // Seeds the map with a blank record for this node; changeCheckUpdate treats a record
        // without a node id the same as a missing one.
        DeviceOtaMcuUpdateInfo updateInfo = new DeviceOtaMcuUpdateInfo();
        updateInfos.put(nodeId, updateInfo);
        LogUtil.logInfo(TAG, "checkUpdate node is " + SecurityUtil.maskEdges(nodeId));
        DeviceOtaApiManager.getInstance()
            .checkDeviceOtaUpdate(this.nodeId, new IDeviceOtaCheckStatus() {
                @Override
                public void onVersionAvailable(DeviceVersion deviceVersion) {
                    LogUtil.logInfo(TAG,
                        "onNewVersionChanged "
                            + SecurityUtil.maskEdges(nodeId) + " :"
                            + deviceVersion.getVersion());
                    DeviceVersion different = new DeviceVersion(deviceVersion.getVersion(),
                        deviceVersion.getDescription());
                    // Action 1 stores this as the current version, which is reported under the
                    // "ota_" keys.
                    changeCheckUpdate(nodeId, 1, different, this);
                }

                @Override
                public void onVersionLatest(DeviceVersion version) {
                    LogUtil.logInfo(TAG,
                        "onMCUNewVersionChanged "
                            + SecurityUtil.maskEdges(nodeId) + " :" + version.getVersion());
                    DeviceVersion different = new DeviceVersion(version.getVersion(),
                        version.getDescription());
                    // Action 2 stores this as the latest version, which is reported under the
                    // "mcu_" keys.
                    changeCheckUpdate(nodeId, 2, different, this);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    LogUtil.logInfo(TAG,
                        "onFail"
                            + "  errCode:"
                            + errCode
                            + " errMsg:"
                            + msg);
                    notifyCheckResult(false, buildVersionBundle(null, null));
                    // In checkOnly mode the run is also closed as a failed upgrade, which resets
                    // all state.
                    if (checkOnly) {
                        notifyUpgradeFinished(false);
                    }
                }
            });
    }

    /**
     * Runs off the main thread and under the updateInfos lock, so the two version callbacks cannot
     * interleave. A failed or null device lookup fails the check, and any action other than 1 or 2
     * is ignored.
     */
    public final void changeCheckUpdate(final String nodeId, final int action,
        DeviceVersion deviceVersion, IDeviceOtaCheckStatus status) {
        // On the main thread the same call is resubmitted to the thread pool, so the device lookup
        // never runs there.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(
                () -> changeCheckUpdate(nodeId, action, deviceVersion, status));
            return;
        }
        synchronized (updateInfos) {
            DeviceOtaMcuUpdateInfo updateInfo = updateInfos.get(nodeId);
            Device device;
            try {
                device = profileManager.getDeviceById(nodeId);
            } catch (DeviceException exception) {
                LogUtil.logErrorWithCause(TAG, exception,
                    "changeCheckUpdate get device exception:" + SecurityUtil.maskEdges(nodeId));
                notifyCheckResult(false, buildVersionBundle(null, null));
                if (checkOnly) {
                    notifyUpgradeFinished(false);
                }
                return;
            }
            if (device == null) {
                LogUtil.logInfo(TAG, "device is null : " + SecurityUtil.maskEdges(nodeId));
                notifyCheckResult(false, buildVersionBundle(null, null));
                if (checkOnly) {
                    notifyUpgradeFinished(false);
                }
                return;
            }

            // Example: if the seeded record has no node id, an action 1 callback builds a new
            // record with the current version and a null latest version, then returns; the later
            // action 2 callback takes the path below.
            if (updateInfo == null || StringUtil.isNullOrEmpty(updateInfo.getNodeId())) {
                DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo;
                if (action == 1) {
                    deviceOtaMcuUpdateInfo = new DeviceOtaMcuUpdateInfo(
                        nodeId,
                        device.getProdId(),
                        device.getDeviceName(),
                        deviceVersion, null);
                } else if (action == 2) {
                    deviceOtaMcuUpdateInfo = new DeviceOtaMcuUpdateInfo(
                        nodeId,
                        device.getProdId(),
                        device.getDeviceName(),
                        null, deviceVersion);
                } else {
                    return;
                }
                updateInfos.put(nodeId, deviceOtaMcuUpdateInfo);
                return;
            }
            if (action == 1) {
                updateInfo.setCurrentVersion(deviceVersion);
            } else if (action == 2) {
                updateInfo.setLatestVersion(deviceVersion);
            } else {
                return;
            }
            DeviceVersion ota = updateInfo.getCurrentVersion();
            DeviceVersion mcu = updateInfo.getLatestVersion();
            // Still waiting for the other version, so the record is stored and nothing is reported
            // yet.
            if (ota == null || mcu == null) {
                updateInfos.put(nodeId, updateInfo);
                return;
            }
            DeviceOtaApiManager.getInstance()
                .unRegisterOtaCheckUpdateListener(nodeId, status, null);
            // This is a failure only when both version strings are null or empty; one non-empty
            // version is enough to report success with both versions in the bundle.
            if (StringUtil.isNullOrEmpty(ota.getVersion())
                && StringUtil.isNullOrEmpty(mcu.getVersion())) {
                notifyCheckResult(false, buildVersionBundle(null, null));
                if (checkOnly) {
                    notifyUpgradeFinished(false);
                }
            } else {
                notifyCheckResult(true, buildVersionBundle(ota, mcu));
                if (checkOnly) {
                    startUpgrade(updateInfo);
                }
            }
        }
    }

    /**
     * Returns an empty bundle unless both versions are given, so every failure path passes nulls;
     * the four string keys are filled only together.
     */
    public final Bundle buildVersionBundle(DeviceVersion ota, DeviceVersion mcu) {
        Bundle bundle = new Bundle();
        if (ota != null && mcu != null) {
            bundle.putString("ota_version", ota.getVersion());
            bundle.putString("ota_description", ota.getDescription());
            bundle.putString("mcu_version", mcu.getVersion());
            bundle.putString("mcu_description", mcu.getDescription());
        }
        return bundle;
    }

    /**
     * Tells every listener the upgrade outcome and then always resets, clearing the listeners, the
     * records and both flags.
     */
    public final void notifyUpgradeFinished(boolean isOK) {
        for (CheckDeviceUpdateListener l : listeners) {
            l.onUpgradeFinished(isOK);
        }
        reset();
    }

    /**
     * Resets after notifying only when checkOnly is false; in checkOnly mode state is kept, so a
     * following upgrade can still reach the same listeners.
     */
    public final void notifyCheckResult(boolean isOK, Bundle bundle) {
        for (CheckDeviceUpdateListener l : listeners) {
            l.onCheckResult(isOK, bundle);
        }
        if (!checkOnly) {
            reset();
        }
    }

    public final void notifyProgress(int nowProgress) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", nowProgress);
        for (CheckDeviceUpdateListener l : listeners) {
            l.onProgress(bundle);
        }
    }

    /**
     * The request is sent only when no upgrade is running; a call made while updating builds a
     * callback but sends nothing.
     */
    public final void startUpgrade(DeviceOtaMcuUpdateInfo acceptedDevInfo) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startUpgrade(acceptedDevInfo);
                }
            });
            return;
        }

        IDeviceOtaUpdateStatus status = new IDeviceOtaUpdateStatus() {
            @Override
            public void onFail(int errorCode, String message) {
                // Error code 102 is ignored and leaves the run open; every other error finishes
                // the run as failed.
                if (errorCode == 102) {
                    return;
                }
                notifyUpgradeFinished(false);
            }

            @Override
            public void onOtaStatusChanged(int status) {
                LogUtil.logInfo(TAG,
                    "onOtaStatusChanged="
                        + SecurityUtil.maskEdges(nodeId) + " :" + status);
                //超时
                if (OTAStatus.TIME_OUT.getValue() == status) {
                    // Timeout, success and failure each unregister this callback before reporting,
                    // since the run is over; other status values are only logged.
                    removeOtaListener(nodeId, this);
                    notifyUpgradeFinished(false);
                }
                //升级成功
                if (OTAStatus.UPGRADE_SUCCESS.getValue() == status) {
                    removeOtaListener(nodeId, this);
                    notifyUpgradeFinished(true);
                }
                //升级失败
                if (OTAStatus.UPGRADE_FAIL.getValue() == status) {
                    removeOtaListener(nodeId, this);
                    notifyUpgradeFinished(false);
                }
            }

            @Override
            public void onOtaProgressChanged(int progress) {
                LogUtil.logInfo(TAG,
                    "DeviceUpgradeTestManager onOtaProgressChanged="
                        + SecurityUtil.maskEdges(nodeId) + " :" + progress);
                notifyProgress(progress);
            }
        };

        // The flag is set before the request is sent, so any call arriving after this point sees
        // the run as started.
        if (!updating) {
            updating = true;
            DeviceOtaApiManager.getInstance().updateDeviceOta(
                acceptedDevInfo.getNodeId(),
                acceptedDevInfo.getDeviceName(), status);
        }
    }

    public final void removeOtaListener(String nodeId, IDeviceOtaUpdateStatus status) {
        LogUtil.logInfo(TAG, "removeOTAUpgradeListener :" + SecurityUtil.maskEdges(nodeId));
        DeviceOtaApiManager.getInstance().unRegisterOtaUpdateListener(nodeId, status, null);
    }

    public void reset() {
        listeners.clear();
        updateInfos.clear();
        checkOnly = false;
        updating = false;
    }

    public interface CheckDeviceUpdateListener {
        void onCheckResult(boolean isOK, Bundle bundle);

        void onUpgradeFinished(boolean isUpdateSuccess);

        void onProgress(Bundle data);
    }

    public static final class SingleTonHolder {
        public static final DeviceUpgradeTestManager INSTANCE
            = new DeviceUpgradeTestManager();

        public static DeviceUpgradeTestManager getInstance() {
            return INSTANCE;
        }
    }
}
