/*
 * Runs an OTA version check and upgrade for one device node. The public start methods hand the
 * long-running steps to a thread pool. Device property callbacks, arriving on other threads,
 * update the shared fields and count down the latches that those worker threads wait on with
 * timeouts. A check sends a command, waits for the device's result, then builds a two-entry list
 * (firmware and MCU new versions) and posts it to clients through MessageCenter. An upgrade is
 * allowed only after FINISH_CHECKING; it sends an action, obtains a predicted duration from the
 * device or the cloud, then waits for a terminal status and falls back to cloud status plus a
 * progress-stall test. The status field is assigned only in changeOtaStatus, which also posts each
 * real transition to clients.
 */
package com.hihonor.devicemanager.ota.wifi;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.controlDevice.DeviceControlHandler;
import com.hihonor.devicemanager.control.getproperty.DevicePropertyGetter;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.OtaUpdateMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OtaUpgradeUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class OTAUpgradeHandler {
    private static final String TAG = "OTAHdl";

    /**
     * Value of the check-result property that counts as success; onDeviceCheckResultChanged treats
     * any other integer as a failed check.
     */
    private static final int CHECK_RESULT_SUCCESS = 0;

    /**
     * max attempts to get new version
     */
    private static final int GET_NEW_VERSION_TIMES = 3;

    /**
     * Seconds doCheckVersionUpdate waits on checkVersionLatch before it gives up on the device
     * report and falls back to the retrying getters.
     */
    private static final long CHECK_VERSION_WAIT_TIME = 18;

    /**
     * Identifies the device in every command, property read, cloud query and posted message; it is
     * masked whenever it is logged.
     */
    private final String nodeId;

    /**
     * Each start call submits one task here; stop calls shutdownNow, after which this pool accepts
     * no further tasks.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Passed, together with cloudClient, to every cloud read; these reads are only used as
     * fallbacks when device reports do not arrive in time.
     */
    private final NearbyNeighbourSensor neighbourSensor;

    private final DeviceControlHandler controlHandler;

    private final DeviceCloudClient cloudClient;

    private final Context context;

    private final DevicePropertyGetter devicePropertyGetter;

    /**
     * ota status
     */
    private OTAStatus otaStatus;

    /**
     * whether the device reported a successful version check
     */
    private boolean isCheckVersionSuccess;

    /**
     * wait times (seconds) used while upgrading version
     */
    private static final long WAIT_UNTIL_RECEIVE_PREDICTED_TIME = 24;

    /**
     * Grace period in seconds that waitLast30s waits before it reads the cloud status and progress
     * a second time.
     */
    private static final long WAIT_UNTIL_UPGRADE_VERSION_END = 30;

    /**
     * Predicted upgrade duration in seconds. initUpgradeVersionParam resets it to 0, and it is
     * filled in by onDeviceDownLoadTimeOutChanged or by the cloud fallback. A value of 0 or below
     * makes doUpgradeVersion fail the upgrade.
     */
    private long UPGRADE_VERSION_PREDICTED_TIME;

    /**
     * Last auto-OTA switch value seen. It starts at 0, so a first report of 0 counts as no change
     * and is not posted to clients.
     */
    private int autoOtaSwitchValue;

    /**
     * counted down when the device reports the check version result
     */
    private CountDownLatch checkVersionLatch;

    /**
     * Created fresh for each upgrade, awaited for up to 24 s, and counted down when a new positive
     * predicted time arrives.
     */
    private CountDownLatch waitUntilReceivePredictedTimeLatch;

    /**
     * counted down when the device reports upgrade is no longer running
     */
    private CountDownLatch upgradeVersionLatch;

    /**
     * Awaited for up to 30 s in waitForUpgradeVersionUntilEnd; this class has no countDown call on
     * it, so that wait ends on timeout or interruption.
     */
    private CountDownLatch waitUntilUpgradeVersionEndLatch;

    /**
     * initialize OTAUpgrade handler
     */
    public OTAUpgradeHandler(Context context, String nodeId, NearbyNeighbourSensor neighbourSensor,
                             DeviceCloudClient cloudClient, DeviceControlHandler controlHandler,
                             DevicePropertyGetter devicePropertyGetter) {
        // Only stores collaborators. otaStatus stays null until a check starts, and
        // onDeviceOtaStatusChanged ignores device reports until then.
        DMLog.i(TAG, "OTAUpgradeHandler: constructor, nodeId: " + StringUtils.maskMiddleString(nodeId));
        this.context = context;
        this.nodeId = nodeId;
        this.neighbourSensor = neighbourSensor;
        this.cloudClient = cloudClient;
        this.controlHandler = controlHandler;
        this.devicePropertyGetter = devicePropertyGetter;
    }

    /**
     * Does nothing when the status is unchanged, so clients get one message per real transition. A
     * null status is stored but not posted; isStillUpgrading treats that stored null as still
     * upgrading.
     */
    private void changeOtaStatus(OTAStatus newOTAStatus) {
        if (this.otaStatus == newOTAStatus) {
            return;
        }

        DMLog.i(TAG, "changeOtaStatus: " +
                (this.otaStatus == null ? "null" : this.otaStatus.getDescription()) + " ======> " +
                (newOTAStatus == null ? "null" : newOTAStatus.getDescription()));
        this.otaStatus = newOTAStatus;

        tellOtaStatusToClient(newOTAStatus);
    }

    /**
     * Returns an empty list when the command fails twice, or when the device reports a failed
     * check in time. Otherwise it returns exactly two entries: index 0 for firmware and index 1
     * for MCU, each null when no update exists.
     */
    private List<DeviceVersion> doCheckVersionUpdate(String token) throws InterruptedException {
        DMLog.i(TAG, "doCheckVersionUpdate: start");

        List<DeviceVersion> checkVersionResult = new ArrayList<>();
        // send check version command to device
        ErrorCode errorCode = OtaUpgradeUtils.doAction(nodeId, "ota", "checkVersion",
                this.controlHandler, token);
        // Exactly one retry is made; a second failure ends the check with an empty result.
        if (errorCode != ErrorCode.SUCCESS) { // if return fail, do again
            DMLog.e(TAG, "doCheckVersionUpdate: result is not success, now try again");
            errorCode = OtaUpgradeUtils.doAction(nodeId, "ota", "checkVersion",
                    this.controlHandler, token);
            if (errorCode != ErrorCode.SUCCESS) {
                DMLog.e(TAG, "doCheckVersionUpdate: result is not success, check version failed");
                // The flag is cleared so it cannot carry over a success from an earlier report.
                isCheckVersionSuccess = false;
                return checkVersionResult;
            }
        }

        // add version result to checkVersionResult
        if (!waitForCheckVersionFinish()) { // if device did not report in time, query versions directly
            // try three times to make sure firmware version and MCU version are right
            DMLog.i(TAG, "doCheckVersionUpdate: need get new version forwardly but no more than 3 times");
            // On timeout, the current versions are read from the device and the new versions from
            // the cloud, with up to three rounds each, instead of relying on the device report.
            DeviceVersion newVersion = getNewVersion3Times();
            checkVersionResult.add(newVersion);// may have null

            DeviceVersion MCUNewVersion = getMCUNewVersion3Times();
            checkVersionResult.add(MCUNewVersion); // may have null
            return checkVersionResult;
        }

        // device reported check result, compare current and new versions
        if (isCheckVersionSuccess) {
            // check if have new version
            // get local firmware version
            DeviceVersion firmwareVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                    "deviceInfo", "firmwareVersion");

            // get new firmware version
            DeviceVersion newVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                    "ota", "newVersion");

            // An entry is added on both branches so the positions stay fixed, which
            // tellCheckVersionResultToClient depends on to tell firmware from MCU.
            if (OtaUpgradeUtils.isNewVersionValid(firmwareVersion, newVersion)) {
                // have update
                DMLog.i(TAG, "doCheckVersionUpdate: newVersion have available update: " + newVersion.getVersion());
                checkVersionResult.add(newVersion);
            } else {
                // do not have new version available
                DMLog.i(TAG, "doCheckVersionUpdate: newVersion do not have available update");
                // A null placeholder keeps the MCU result at index 1.
                checkVersionResult.add(null);
            }

            // get local MCU version
            DeviceVersion MCUVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                    "deviceInfo", "MCUVersion");

            // get new MCU version
            DeviceVersion MCUNewVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                    "ota", "MCUNewVersion");

            if (OtaUpgradeUtils.isNewVersionValid(MCUVersion, MCUNewVersion)) {
                // have update
                DMLog.i(TAG, "doCheckVersionUpdate: mcuNewVersion have available update: " +
                        MCUNewVersion.getVersion());
                checkVersionResult.add(MCUNewVersion);
            } else {
                // do not have new version available
                DMLog.i(TAG, "doCheckVersionUpdate: mcuNewVersion do not have available update");
                checkVersionResult.add(null);
            }
        }
        // Reaching here with the flag false (device reported failure) returns the empty list,
        // which the client side reports as no new versions.
        return checkVersionResult;
    }

    /**
     * Runs on a pool thread. Its steps are: send otaAction with one retry, wait for a predicted
     * time, wait that long for a terminal status, and then run the cloud fallbacks if none
     * arrives.
     */
    private void doUpgradeVersion(String token) throws InterruptedException {
        DMLog.i(TAG, "doUpgradeVersion: start");

        // Set before the command goes out so the status, progress and timeout callbacks, which
        // require IS_UPGRADING, already accept device reports.
        changeOtaStatus(OTAStatus.IS_UPGRADING);

        // send upgrade version command to device
        ErrorCode errorCode = OtaUpgradeUtils.doAction(nodeId, "ota", "otaAction",
                this.controlHandler, token);
        // DEVICE_IS_UPGRADING_NOW counts as started, so a device that is already upgrading is
        // followed rather than failed.
        if (errorCode != ErrorCode.SUCCESS && errorCode != ErrorCode.DEVICE_IS_UPGRADING_NOW) {
            DMLog.i(TAG, "doUpgradeVersion: result is not success, now try again");
            // if return fail, do again
            errorCode = OtaUpgradeUtils.doAction(nodeId, "ota", "otaAction",
                    this.controlHandler, token);
            if (errorCode != ErrorCode.SUCCESS && errorCode != ErrorCode.DEVICE_IS_UPGRADING_NOW) {
                DMLog.i(TAG, "doUpgradeVersion: result is not success, start upgrade failed");
                changeOtaStatus(OTAStatus.UPGRADE_FAIL);
                return;
            }
        }

        /*receive predict upgrade time from device*/
        if (!waitUntilReceivePredictedTime()) {
            // wait until timeout
            DMLog.w(TAG, "doUpgradeVersion: did not receive predicted upgrade time in limited time");
            // try read from cloud
            UPGRADE_VERSION_PREDICTED_TIME = OtaUpgradeUtils.getIntOtaPropertyFromCloud(nodeId,
                    "downloadTimeout", this.neighbourSensor, this.cloudClient);
        }

        // For example, if no device report arrives within 24 s and the cloud read yields 0 or -1,
        // the value stays at 0 or below and the upgrade is marked failed.
        if (UPGRADE_VERSION_PREDICTED_TIME <= 0) {
            // cannot get upgrade time
            DMLog.e(TAG, "doUpgradeVersion: predicted upgrade time is invalid, upgrade fail");
            changeOtaStatus(OTAStatus.UPGRADE_FAIL);
            return;
        }

        /*wait for upgrade version finish*/
        if (!waitForUpgradeVersionFinish()) {
            // if not finished at predicted time, wait until timeout
            DMLog.w(TAG, "doUpgradeVersion: upgrade version not finished in predicted time");

            // set otaStatus
            // read current status from cloud
            changeOtaStatus(
                    OtaUpgradeUtils.getOtaStatusFromCloud(this.nodeId, this.neighbourSensor, this.cloudClient));

            // if still upgrading, wait 30 more seconds
            if (isStillUpgrading()) {
                // Reached only when the cloud status is null, IS_UPGRADING or DOWNLOAD_FINISHED.
                waitLast30s();
            }
            // Returns in every case; the final status is whatever the cloud read or waitLast30s
            // left.
            return;
        }

        // The latch was released by onDeviceOtaStatusChanged, which had already set the terminal
        // status.
        DMLog.i(TAG, "doUpgradeVersion: upgrade version finished in predicted time");
    }

    /**
     * Makes up to three rounds. Each round only fetches a value that is still null: the current
     * MCU version from the device and the new one from the cloud. It returns the new version as
     * soon as the pair is valid. It stops early when both are known but invalid, and returns null
     * if either is still missing after three rounds. For example, if round 1 gets the current
     * version but no new one and round 2 fetches a valid new one, that new version is returned.
     */
    @Nullable
    private DeviceVersion getMCUNewVersion3Times() {
        DMLog.i(TAG, "getMCUNewVersion3Times: begin");

        int times = 0;
        DeviceVersion MCUNewVersion = null;
        DeviceVersion MCUCurrentVersion = null;
        while (times < GET_NEW_VERSION_TIMES) {
            times++;
            DMLog.i(TAG, "getMCUNewVersion3Times: " + times);

            // get mcu currentVersion
            if (MCUCurrentVersion == null) {
                MCUCurrentVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                        "deviceInfo", "MCUVersion");
            }

            // get mcu new version
            if (MCUNewVersion == null) {
                MCUNewVersion = OtaUpgradeUtils.getDeviceVersionFromCloud(nodeId,
                        "ota", "MCUNewVersion", neighbourSensor, cloudClient);
            }

            // if new version is valid, return it
            if (OtaUpgradeUtils.isNewVersionValid(MCUCurrentVersion, MCUNewVersion)) {
                DMLog.i(TAG, "getMCUNewVersion3Times: has got MCUNewVersion from device: " +
                        MCUNewVersion.getVersion());
                return MCUNewVersion;
            }

            // got both versions, but no valid update
            if (MCUCurrentVersion != null && MCUNewVersion != null) {
                DMLog.i(TAG, "getMCUNewVersion3Times: mcuNewVersion do not have available update , return null");
                break;
            }
        }
        return null;
    }

    /**
     * Same round logic as the MCU getter, but using the firmwareVersion and newVersion properties.
     */
    @Nullable
    private DeviceVersion getNewVersion3Times() {
        DMLog.i(TAG, "getNewVersion3Times: begin");

        int times = 0;
        DeviceVersion newVersion = null;
        DeviceVersion currentVersion = null;
        while (times < GET_NEW_VERSION_TIMES) {
            times++;
            DMLog.i(TAG, "getNewVersion3Times: " + times);

            // get currentVersion
            if (currentVersion == null) {
                currentVersion = OtaUpgradeUtils.getDeviceVersion(context, devicePropertyGetter, nodeId,
                        "deviceInfo", "firmwareVersion");
            }

            // get new firmware version
            if (newVersion == null) {
                newVersion = OtaUpgradeUtils.getDeviceVersionFromCloud(nodeId,
                        "ota", "newVersion", neighbourSensor, cloudClient);
            }

            // if new version is valid, return it
            if (OtaUpgradeUtils.isNewVersionValid(currentVersion, newVersion)) {
                DMLog.i(TAG, "getNewVersion3Times: has got new version from device: " + newVersion.getVersion());
                return newVersion;
            }

            // got both versions, but no valid update
            if (currentVersion != null && newVersion != null) {
                DMLog.i(TAG, "getNewVersion3Times: newVersion do not have available update , return null");
                break;
            }
        }
        return null;
    }

    /**
     * A CountDownLatch cannot be reset, so each check needs a new one. It is created before the
     * status becomes IS_CHECKING so a callback accepted under that status counts down this check's
     * latch.
     */
    private void initCheckVersionParam() {
        this.checkVersionLatch = new CountDownLatch(1);
        this.isCheckVersionSuccess = false;
    }

    /**
     * Resetting the predicted time to 0 matters because onDeviceDownLoadTimeOutChanged ignores a
     * value equal to the current one. Without the reset, a device repeating the previous upgrade's
     * time, e.g. 120, would never release the new latch.
     */
    private void initUpgradeVersionParam() {
        this.UPGRADE_VERSION_PREDICTED_TIME = 0;
        this.waitUntilReceivePredictedTimeLatch = new CountDownLatch(1);
        this.upgradeVersionLatch = new CountDownLatch(1);
        this.waitUntilUpgradeVersionEndLatch = new CountDownLatch(1);
    }

    /**
     * A null status, for example from a cloud read that produced none, is treated as still in
     * progress so the grace wait still runs.
     */
    private boolean isStillUpgrading() {
        return this.otaStatus == null ||
                this.otaStatus == OTAStatus.IS_UPGRADING ||
                this.otaStatus == OTAStatus.DOWNLOAD_FINISHED;
    }

    /**
     * send check version result to client
     *
     * @param checkVersionResult check version result from device
     */
    private void tellCheckVersionResultToClient(List<DeviceVersion> checkVersionResult) {
        DMLog.i(TAG, "tellCheckVersionResultToClient");
        DeviceVersion newVersion;
        DeviceVersion mcuNewVersion;
        // Any size other than two, including the empty list from a failed check, is reported as
        // both versions absent.
        if (checkVersionResult.size() != 2) {
            DMLog.e(TAG, "tellCheckVersionResultToClient: checkVersionResult is invalid, " +
                    "make new versions as null");
            newVersion = null;
            mcuNewVersion = null;
        } else {
            newVersion = checkVersionResult.get(0);
            mcuNewVersion = checkVersionResult.get(1);
        }
        // A missing version is replaced by a DeviceVersion built from two empty strings, so
        // clients always receive both messages.
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaNewVersionChanged)
                .setMessageInfo(newVersion == null ? new DeviceVersion("", "") : newVersion));

        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaMCUNewVersionChanged)
                .setMessageInfo(mcuNewVersion == null ? new DeviceVersion("", "") : mcuNewVersion));
    }

    /**
     * send OTA status to client
     *
     * @param otaStatus OTA status
     */
    private void tellOtaStatusToClient(OTAStatus otaStatus) {
        // A null status is not posted, so clients only ever receive real status values.
        if (otaStatus == null) {
            DMLog.e(TAG, "tellOtaStatusToClient: otaStatus is null, return");
            return;
        }
        DMLog.i(TAG, "tellOtaStatusToClient: " + otaStatus.getDescription());
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaStatusChanged)
                .setMessageInfo(otaStatus.getValue()));
    }

    /**
     * Returns true if the device reported a check result within 18 s, and false on timeout.
     */
    private boolean waitForCheckVersionFinish() throws InterruptedException {
        DMLog.i(TAG, "waitForCheckVersionFinish");
        return this.checkVersionLatch.await(CHECK_VERSION_WAIT_TIME, TimeUnit.SECONDS);
    }

    private boolean waitForUpgradeVersionFinish() throws InterruptedException {
        DMLog.i(TAG, "waitForUpgradeVersionFinish: predicted time(s) is: " + UPGRADE_VERSION_PREDICTED_TIME);
        // Returns true as soon as a terminal status releases the latch, or false after the
        // predicted time elapses; the caller has already ensured the time is positive.
        return this.upgradeVersionLatch.await(UPGRADE_VERSION_PREDICTED_TIME, TimeUnit.SECONDS);
    }

    private void waitForUpgradeVersionUntilEnd() throws InterruptedException {
        DMLog.i(TAG, "waitForUpgradeVersionUntilEnd: for time(s): " + WAIT_UNTIL_UPGRADE_VERSION_END);
        // The boolean result is ignored; this only bounds the wait to 30 s.
        this.waitUntilUpgradeVersionEndLatch.await(WAIT_UNTIL_UPGRADE_VERSION_END, TimeUnit.SECONDS);
    }

    /**
     * Takes a progress snapshot from the cloud, waits 30 s, re-reads the cloud status, and fails
     * the upgrade only if it is still in progress and the progress has not moved. For example, 40
     * then 40 gives UPGRADE_FAIL, while 40 then 55 leaves the cloud status in place.
     */
    private void waitLast30s() throws InterruptedException {
        /*only downloading or upgrading can reach here*/
        DMLog.i(TAG, "doUpgradeVersion: now is just finish downloading or upgrading");
        // if still upgrading after 30s and progress did not change, treat upgrade as failed
        // in case we can not receive any report from device

        int otaProgress = OtaUpgradeUtils.getIntOtaPropertyFromCloud(nodeId, "otaProgress",
                this.neighbourSensor, this.cloudClient);

        waitForUpgradeVersionUntilEnd();

        // read status from cloud
        changeOtaStatus(OtaUpgradeUtils.getOtaStatusFromCloud(this.nodeId, this.neighbourSensor, this.cloudClient));

        if (isStillUpgrading()) {
            if (otaProgress ==
                    OtaUpgradeUtils.getIntOtaPropertyFromCloud(nodeId, "otaProgress",
                            this.neighbourSensor, this.cloudClient)) {
                DMLog.i(TAG, "doUpgradeVersion: otaProgress not change during 30s, upgrade fail.");
                changeOtaStatus(OTAStatus.UPGRADE_FAIL);
            }
        }

    }

    /**
     * Returns true only if a new positive predicted time arrived within 24 s.
     */
    private boolean waitUntilReceivePredictedTime() throws InterruptedException {
        DMLog.i(TAG, "waitUntilReceivePredictedTime for seconds: " + WAIT_UNTIL_RECEIVE_PREDICTED_TIME);
        return this.waitUntilReceivePredictedTimeLatch.await(WAIT_UNTIL_RECEIVE_PREDICTED_TIME, TimeUnit.SECONDS);
    }

    /**
     * device auto ota switch change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceAutoOtaSwitchChanged(Property property) {
        // Non-integer values are dropped without notifying clients.
        if (!(property.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "onDeviceAutoOtaSwitchChanged: property value is not Integer type, return");
            return;
        }
        Integer value = (Integer) property.getPropertyValue();
        int tmpValue = value;
        // Posts only when the value differs from the last one seen, so repeated reports of the
        // same switch state are silent.
        if (tmpValue != this.autoOtaSwitchValue) {
            this.autoOtaSwitchValue = tmpValue;
            DMLog.i(TAG, "onDeviceAutoOtaSwitchChanged: value is: " + tmpValue + ", begin to notify client");
            MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                    .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaAutoSwitchChanged)
                    .setMessageInfo(value));
        }
    }

    /**
     * device check version result change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceCheckResultChanged(Property property) {
        // Reports are accepted only during IS_CHECKING or FINISH_CHECKING. A late report after the
        // check still updates the flag, and countDown on a latch already at zero has no effect.
        if (!(this.otaStatus == OTAStatus.IS_CHECKING) &&
                !(this.otaStatus == OTAStatus.FINISH_CHECKING)) {
            // if ota upgrade status is not check, just return
            return;
        }

        if (!(property.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "onDeviceCheckResultChanged: property value is not Integer type, return");
            return;
        }
        Integer value = (Integer) property.getPropertyValue();
        DMLog.i(TAG, "onDeviceCheckResultChanged: val is " + value);

        // The Integer is unboxed for this comparison.
        if (value == CHECK_RESULT_SUCCESS) {
            DMLog.i(TAG, "onDeviceCheckResultChanged: check version success");
            this.isCheckVersionSuccess = true;
        } else {
            DMLog.e(TAG, "onDeviceCheckResultChanged: check version fail");
            this.isCheckVersionSuccess = false;
        }
        // The latch is null if no check has started yet.
        if (this.checkVersionLatch != null) {
            this.checkVersionLatch.countDown();
        }
    }

    /**
     * device download time out change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceDownLoadTimeOutChanged(Property property) {
        if (!(property.getPropertyValue() instanceof Integer)) {
            // if is not integer, discard it and do not tell to client
            DMLog.e(TAG, "onDeviceDownLoadTimeOutChanged: property value is not Integer type, return");
            return;
        }
        Integer value = (Integer) property.getPropertyValue();

        int tmpTime = value;
        // Timeout reports outside an upgrade are discarded, so a stale value cannot leak into the
        // next upgrade.
        if (this.otaStatus != OTAStatus.IS_UPGRADING) {
            // if no upgrading, discard
            return;
        }

        // For example, with a stored time of 120, a report of 120 is ignored, and so is -1 or 0; a
        // report of 150 is accepted.
        if (tmpTime == this.UPGRADE_VERSION_PREDICTED_TIME || tmpTime <= 0) {
            // if new time is invalid, such as equals to -1, discard it
            return;
        }

        DMLog.i(TAG, "onDeviceDownLoadTimeOutChanged: received predicted upgrade time(s): " + tmpTime);

        // Stored before countDown, so the worker reads the new value after its await returns,
        // because countDown happens-before a successful await return.
        this.UPGRADE_VERSION_PREDICTED_TIME = tmpTime;

        /* predicted time received, release the waiting thread*/
        if (this.waitUntilReceivePredictedTimeLatch != null) {
            this.waitUntilReceivePredictedTimeLatch.countDown();
        }

        DMLog.i(TAG, "onDeviceDownLoadTimeOutChanged: begin to notify client");

        // Clients are told only after the waiting worker has been released.
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaDownloadTimeoutChanged)
                .setMessageInfo(value));
    }

    /**
     * device MCU new version change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceMCUNewVersionChanged(Property property) {
        // do nothing
    }

    /**
     * device new version change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceNewVersionChanged(Property property) {
        // do nothing
    }

    /**
     * device ota progress change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceOtaProgressChanged(Property property) {
        // Progress is forwarded only while upgrading; reports in other states are dropped.
        if (this.otaStatus != OTAStatus.IS_UPGRADING) {
            // if ota upgrade status is not upgrading, just discard
            return;
        }
        if (!(property.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "onDeviceOtaProgressChanged: property value is not Integer type, return");
            return;
        }
        Integer value = (Integer) property.getPropertyValue();
        DMLog.i(TAG, "onDeviceOtaProgressChanged: current ota progress: " + value +
                ", begin to notify client");
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(this.nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaProgressChanged)
                .setMessageInfo(value));
    }

    /**
     * device ota status change callback of ota
     *
     * @param property property actually changed
     */
    public void onDeviceOtaStatusChanged(Property property) {
        if (property == null) {
            DMLog.e(TAG, "onDeviceOtaStatusChanged: invalid input");
            return;
        }
        // Status reports before the first check starts are ignored.
        if (this.otaStatus == null) {
            // if ota upgrade status is not ever inited
            DMLog.w(TAG, "onDeviceOtaStatusChanged: otaStatus no init");
            return;
        }
        if (!(property.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "onDeviceOtaStatusChanged: property value is not Integer type, return");
            return;
        }

        // Safe to unbox because the instanceof check above guarantees an Integer.
        int val = (int) property.getPropertyValue();

        // A value that maps to no known status is logged and ignored.
        OTAStatus tmpNewStatus = OTAStatus.getOTAStatus(val);
        if (tmpNewStatus == null) {
            DMLog.e(TAG, "onDeviceOtaStatusChanged: get status failed, val=" + val);
            return;
        }

        if (this.otaStatus == tmpNewStatus) {
            return;
        }

        DMLog.i(TAG, "onDeviceOtaStatusChanged: " + tmpNewStatus.getDescription());
        boolean wasEndWithFinshChecking = false;
        // While IS_UPGRADING, only DOWNLOAD_FINISHED, UPGRADE_SUCCESS and FINISH_CHECKING pass
        // through; anything else, such as TIME_OUT, becomes UPGRADE_FAIL.
        switch (this.otaStatus) {
            case IS_UPGRADING:
                wasEndWithFinshChecking = tmpNewStatus == OTAStatus.FINISH_CHECKING;
                if (tmpNewStatus != OTAStatus.DOWNLOAD_FINISHED &&
                        tmpNewStatus != OTAStatus.UPGRADE_SUCCESS &&
                        tmpNewStatus != OTAStatus.FINISH_CHECKING) {
                    DMLog.e(TAG, "receivedOtaStatus:" + tmpNewStatus.getDescription()
                            + " => " + OTAStatus.UPGRADE_FAIL.getDescription());
                    tmpNewStatus = OTAStatus.UPGRADE_FAIL;
                }
                break;

            // After DOWNLOAD_FINISHED, only UPGRADE_SUCCESS or FINISH_CHECKING pass through; any
            // other value becomes UPGRADE_FAIL.
            case DOWNLOAD_FINISHED:
                wasEndWithFinshChecking = tmpNewStatus == OTAStatus.FINISH_CHECKING;
                if (tmpNewStatus != OTAStatus.UPGRADE_SUCCESS &&
                        tmpNewStatus != OTAStatus.FINISH_CHECKING) {
                    DMLog.e(TAG, "receivedOtaStatus:" + tmpNewStatus.getDescription()
                            + " => " + OTAStatus.UPGRADE_FAIL.getDescription());
                    tmpNewStatus = OTAStatus.UPGRADE_FAIL;
                }
                break;

            // From every other status, the reported value is applied unchanged.
            default:
                DMLog.i(TAG, "current otaStatus:" + this.otaStatus.getDescription());
                break;
        }

        // The status is set before the latch is released, so the worker sees the final status when
        // it wakes.
        changeOtaStatus(tmpNewStatus);
        switch (tmpNewStatus) {
            case TIME_OUT:
            case UPGRADE_FAIL:
            case UPGRADE_SUCCESS:
                // upgrade has ended, release the waiting thread
                if (this.upgradeVersionLatch != null) {
                    this.upgradeVersionLatch.countDown();
                }
                break;

            // FINISH_CHECKING releases the upgrade wait only when it ends an upgrade; during a
            // check, the check worker sets this status itself.
            case FINISH_CHECKING:
                // upgrade ended with finish checking, so device is no longer upgrading
                if (wasEndWithFinshChecking) {
                    DMLog.i(TAG, "isEndWithFinshChecking");
                    // set to not upgrading
                    if (this.upgradeVersionLatch != null) {
                        this.upgradeVersionLatch.countDown();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Refused only while IS_CHECKING or IS_UPGRADING; any other status, including null or a
     * finished upgrade, allows a new check.
     */
    public void startCheckVersionUpdate(String clientToken) throws DeviceException {
        DMLog.i(TAG, "startCheckVersionUpdate: " + StringUtils.maskMiddleString(nodeId));
        // do not check update again while checking or upgrading
        if (this.otaStatus == OTAStatus.IS_CHECKING || this.otaStatus == OTAStatus.IS_UPGRADING) {
            DMLog.w(TAG, "startCheckVersionUpdate: is checking or upgrading new version right now, " +
                    "can not trigger twice");
            throw new DeviceException(ErrorCode.FAIL);
        }

        initCheckVersionParam();
        changeOtaStatus(OTAStatus.IS_CHECKING);

        // Returns right away; the result reaches clients only through the messages posted by the
        // task.
        executorService.submit(() -> {
            try {
                List<DeviceVersion> checkVersionResult = doCheckVersionUpdate(clientToken);
                // FINISH_CHECKING is posted before the version messages, and it is the status that
                // startUpgradeVersion requires.
                changeOtaStatus(OTAStatus.FINISH_CHECKING);
                tellCheckVersionResultToClient(checkVersionResult);
            } catch (InterruptedException e) {
                DMLog.e(TAG, "doCheckVersionUpdateThread: " + e.getLocalizedMessage());
            }
        });
    }

    public void startUpgradeVersion(String clientToken) throws DeviceException {
        DMLog.i(TAG, "startUpgradeVersion: " + StringUtils.maskMiddleString(nodeId));
        // An upgrade can start only right after a finished check; after any upgrade outcome, a new
        // check is needed first.
        if (this.otaStatus != OTAStatus.FINISH_CHECKING) {
            DMLog.e(TAG, "startUpgradeVersion: otaStatus is not FINISH_CHECKING, can not upgrade");
            throw new DeviceException(ErrorCode.FAIL, "otaStatus is not FINISH_CHECKING");
        }

        // The latches and predicted time are replaced before the task is submitted, so callbacks
        // arriving after this point act on this upgrade's latches.
        initUpgradeVersionParam();
        executorService.submit(() -> {
            try {
                doUpgradeVersion(clientToken);
            } catch (InterruptedException e) {
                DMLog.e(TAG, "doUpgradeVersionThread: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * shutdownNow interrupts running tasks, so a worker blocked in an await exits through the
     * logged InterruptedException.
     */
    public void stop() {
        DMLog.i(TAG, "stop: ota upgrade handler stopped, nodeId: " + StringUtils.maskMiddleString(nodeId));
        // close not-shutdown threads
        executorService.shutdownNow();
    }
}
