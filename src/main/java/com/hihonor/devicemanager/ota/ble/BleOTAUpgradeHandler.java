/*
 * Runs over-the-air upgrades of a BLE device's MCU and firmware. checkNewOTAVersion reads the
 * device's current versions, asks the downloader for newer ones, posts version-change messages and
 * records the current version per node where an update exists. startUpgrade later reads those
 * records, downloads both packets, then upgrades MCU before firmware. Each upgrade goes through
 * consult, negotiate, send and check, and the outcome is reported to the HOTA server and the DFX
 * statistics. Helper objects share the notifier map and are started and stopped together;
 * stopCheck and stopUpgrade do their work on separate threads.
 */
package com.hihonor.devicemanager.ota.ble;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.OTAUpdateInfo;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.OtaUpdateMessage;
import com.hihonor.devicemanager.network.https.OTAHttpsProxy;
import com.hihonor.devicemanager.network.https.OTAReportRequest;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OTAType;
import com.hihonor.devicemanager.ota.entity.OTANegotiationResult;
import com.hihonor.devicemanager.ota.entity.OTAPacket;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.devicemanager.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ble OTA upgrade handler
 */
public class BleOTAUpgradeHandler {
    private static final String TAG = "BleOTAHdl";

    /**
     * Delay in milliseconds, passed to Thread.sleep, before the single retry of a failed HOTA
     * result report.
     */
    private static final int WAIT_TRY_TIME = 300;

    private final Context context;

    /**
     * mapping from node ID to current MCU version.
     */
    private final Map<String, DeviceVersion> nodeIdToCurMCUVersion = new HashMap<>();

    /**
     * mapping from node ID to current firmware version.
     */
    private final Map<String, DeviceVersion> nodeIdToCurFirmwareVersion = new HashMap<>();

    /**
     * mapping from node ID to upgrade notifier.
     */
    private final Map<String, OTAUpgradeNotifier> upgradeNotifierMap = new ConcurrentHashMap<>();

    /**
     * Shared with upgradeChecker, so result checks read versions through the same getter; its
     * isStopChecking flag is toggled directly by checkNewOTAVersion and stopCheck.
     */
    private final OTAVersionGetter versionGetter;
    private final OTAFileDownloader fileDownloader;
    private final OTAUpgradeChecker upgradeChecker;
    private final OTAUpgradeConsultant upgradeConsultant;
    private final OTAUpgradeSender upgradeSender;
    private final OTAUpgradeTerminator upgradeTerminator;
    private final OTAHttpsProxy otaHttpsProxy;

    /**
     * Constructor of BleOTAUpgradeHandler.
     *
     * @param context context
     */
    public BleOTAUpgradeHandler(Context context, CommunicationManager communicationManager) {
        this.context = context;
        // One proxy, built from the configured HOTA URL, serves both packet downloads and result
        // reports.
        otaHttpsProxy = new OTAHttpsProxy(context, Configuration.getInstance().getHotaUrl());
        fileDownloader = new OTAFileDownloader(context, otaHttpsProxy);
        versionGetter = new OTAVersionGetter(communicationManager);
        upgradeConsultant = new OTAUpgradeConsultant(communicationManager);
        // The sender gets this handler's notifier map instance itself, so it can reach the
        // notifiers that initUpgradeNotifier creates per node.
        upgradeSender = new OTAUpgradeSender(communicationManager, upgradeNotifierMap);
        upgradeChecker = new OTAUpgradeChecker(communicationManager, versionGetter);
        // The terminator is given the sender so a stop request can act on an in-progress packet
        // transfer.
        upgradeTerminator = new OTAUpgradeTerminator(communicationManager, upgradeSender);
    }

    /**
     * Ask whether the device can be upgraded.
     *
     * @param nodeId node ID
     * @param packet OTA upgrade packet
     * @throws DeviceException device exception
     */
    private void askBleDeviceUpgradable(String nodeId, OTAPacket packet) throws DeviceException {
        // The notifier is told only after the consultant returns without throwing; a missing
        // notifier (none initialised for this node) just skips notification.
        upgradeConsultant.askBleDeviceUpgradable(nodeId, packet);
        OTAUpgradeNotifier notifier = upgradeNotifierMap.get(nodeId);
        if (notifier != null) {
            notifier.onConsultantFinished();
        }
    }

    /**
     * Check OTA result.
     *
     * @param negotiationResult negotiation result
     * @param nodeId            node ID
     * @param version           version name of the upgrade packet
     * @param type              OTA type
     * @throws DeviceException device exception
     */
    private void checkUpgradeResult(OTANegotiationResult negotiationResult, String nodeId, String version,
                                    OTAType type) throws DeviceException {
        // Note the argument order differs here: the checker takes type before version.
        upgradeChecker.checkUpgradeResult(negotiationResult, nodeId, type, version);
        OTAUpgradeNotifier notifier = upgradeNotifierMap.get(nodeId);
        if (notifier != null) {
            notifier.onUpgradeFinished();
        }
    }

    /**
     * Download firmware or MCU upgrade packet.
     *
     * @param version current firmware or MCU version
     * @param nodeId  node ID
     * @param type    OTA type
     * @return OTA upgrade packet, or null if the version is empty
     * @throws DeviceException device exception
     */
    @Nullable
    private OTAPacket downloadOTAPacket(DeviceVersion version, String nodeId, OTAType type, String otaSource)
            throws DeviceException {
        // A null result makes innerUpgrade skip this OTA type; version is null whenever
        // checkNewOTAVersion recorded no pending update for the node.
        if (version == null || version.getVersion().isEmpty()) {
            DMLog.e(TAG, type + "version is empty");
            return null;
        }
        // An unknown node aborts the whole startUpgrade, because the exception propagates before
        // any upgrade step runs.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (device == null) {
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION, "no such device.");
        }
        String productId = device.getProdId();
        // Wall-clock timing brackets only the download call and feeds the download speed
        // statistic.
        long downloadStartTime = System.currentTimeMillis();
        OTAPacket otaPacket = fileDownloader.downloadOtaPacket(version.getVersion(), productId, nodeId, type,
                otaSource);
        long downloadEndTime = System.currentTimeMillis();
        reportOTAPacketDownloadSpeed(otaPacket, downloadEndTime - downloadStartTime, device, type);
        OTAUpgradeNotifier notifier = upgradeNotifierMap.get(nodeId);
        if (notifier != null) {
            // The downloaded packet is handed to the node's notifier before the version-obtained
            // event fires.
            notifier.enableUpgrade(otaPacket);
            notifier.onDeviceVersionObtained();
        }
        return otaPacket;
    }

    /**
     * Handle firmware new version.
     *
     * @param nodeId                 node ID
     * @param newFirmwareVersion new firmware version
     */
    private void handleFirmwareNewVersion(String nodeId, DeviceVersion firmwareVersion, DeviceVersion newFirmwareVersion) {
        // No update is offered when the new version is missing, empty, or compares equal to the
        // current one. In that case an empty DeviceVersion is posted so listeners clear any
        // earlier offer, and the pending entry is removed so startUpgrade skips firmware.
        if (newFirmwareVersion == null || firmwareVersion == null
                || TextUtils.isEmpty(newFirmwareVersion.getVersion())
                || StringUtils.compare(firmwareVersion.getVersion(), newFirmwareVersion.getVersion()) == 0) {
            MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                    .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaNewVersionChanged)
                    .setMessageInfo(new DeviceVersion("", "")));
            nodeIdToCurFirmwareVersion.remove(nodeId);
            DMLog.i(TAG, "firmwareNewVersion is null");
            return;
        }
        // The current version, not the new one, is stored; downloadOTAPacket passes it to the
        // downloader later. For example, current "1.0.1" with new "1.0.2" stores "1.0.1" and posts
        // "1.0.2".
        nodeIdToCurFirmwareVersion.put(nodeId, firmwareVersion);
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaNewVersionChanged)
                .setMessageInfo(newFirmwareVersion));
        DMLog.i(TAG, "firmwareNewVersion:" + newFirmwareVersion.getVersion() + ", firmwareVersion:"
                + firmwareVersion.getVersion());
    }

    /**
     * Handle MCU new version.
     *
     * @param nodeId            node ID
     * @param newMCUVersion new MCU version
     */
    private void handleMCUNewVersion(String nodeId, DeviceVersion mcuVersion, DeviceVersion newMCUVersion) {
        // Same rule as for firmware, but on the MCU map and with the MCU change type; equal
        // versions clear the pending MCU entry.
        if (newMCUVersion == null || mcuVersion == null || TextUtils.isEmpty(newMCUVersion.getVersion())
                || StringUtils.compare(mcuVersion.getVersion(), newMCUVersion.getVersion()) == 0) {
            MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                    .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaMCUNewVersionChanged)
                    .setMessageInfo(new DeviceVersion("", "")));
            nodeIdToCurMCUVersion.remove(nodeId);
            DMLog.i(TAG, "mcuNewVersion is null");
            return;
        }
        nodeIdToCurMCUVersion.put(nodeId, mcuVersion);
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaMCUNewVersionChanged)
                .setMessageInfo(newMCUVersion));
        DMLog.i(TAG, "mcuNewVersion:" + newMCUVersion.getVersion() + ", mcuVersion:" + mcuVersion.getVersion());
    }

    private void initUpgradeNotifier(String nodeId) {
        // putIfAbsent reuses a node's existing notifier across upgrades, and reset() clears its
        // earlier state. This runs before the downloads so the download step can already notify.
        upgradeNotifierMap.putIfAbsent(nodeId, new OTAUpgradeNotifier());
        OTAUpgradeNotifier notifier = upgradeNotifierMap.get(nodeId);
        if (notifier != null) {
            notifier.reset();
            notifier.setNodeId(nodeId);
        }
    }

    /**
     * Start to upgrade firmware or MCU.
     *
     * @param nodeId node ID
     * @param packet OTA upgrade packet
     */
    private void innerUpgrade(String nodeId, OTAType otaType, OTAPacket packet) throws DeviceException {
        // A null packet means no pending update of this type, so nothing is consulted, sent or
        // reported.
        if (packet == null) {
            DMLog.i(TAG, "no need to update, otaType:" + otaType);
            return;
        }
        try {
            // The measured time covers consulting, negotiating, sending and checking, but not the
            // download.
            long upgradeStartTime = System.currentTimeMillis();
            // The order is required: the device must accept the packet before negotiation. The
            // same negotiation result then drives both sending and result checking.
            askBleDeviceUpgradable(nodeId, packet);
            OTANegotiationResult negotiationResult = negotiate(nodeId);
            sendPacket(negotiationResult, nodeId, packet);
            checkUpgradeResult(negotiationResult, nodeId, packet.getVersionName(), otaType);
            long upgradeEndTime = System.currentTimeMillis();
            DMLog.i(TAG, otaType + "upgrade success.");
            // A failed HOTA report throws DeviceException, which the catch below handles, so the
            // big-data record for this attempt is marked as failed.
            reportOTAResultToHOTA(nodeId, upgradeEndTime - upgradeStartTime, packet.getVersionId(),
                    packet.getVersionName());
            reportOTAResultToBigData(nodeId, otaType, packet, true);
        } catch (DeviceException exception) {
            DMLog.i(TAG, otaType + "upgrade failed.");
            reportOTAResultToBigData(nodeId, otaType, packet, false);
            // Rethrowing stops startUpgrade before the next OTA type is attempted.
            throw exception;
        }
    }

    private OTANegotiationResult negotiate(String nodeId) throws DeviceException {
        // The notifier is told only after a negotiation result was obtained without error.
        OTANegotiationResult negotiationResult = upgradeConsultant.getOTANegotiationResult(nodeId);
        OTAUpgradeNotifier notifier = upgradeNotifierMap.get(nodeId);
        if (notifier != null) {
            notifier.onNegotiationFinished();
        }
        return negotiationResult;
    }

    /**
     * Notify OTA result to application.
     *
     * @param nodeId node ID
     * @param status OTA status
     */
    private void notifyOTAResult(String nodeId, OTAStatus status) {
        // Posts the status value as message info under the OTA status change type; startUpgrade
        // calls this for the final success or failure.
        MessageCenter.getDefault().post(new OtaUpdateMessage().setNodeId(nodeId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaStatusChanged)
                .setMessageInfo(status.getValue()));
    }

    /**
     * Report OTA fault to DFX.
     *
     * @param nodeId   node ID
     * @param exception device exception
     */
    private void reportOTAFault(String nodeId, DeviceException exception) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        // A node missing from storage still produces a fault report, with empty product and cloud
        // IDs. The cloud ID is passed through PrivacyPrintUtils before reporting.
        String productId = (device == null) ? "" : device.getProdId();
        String cloudId = (device != null) ? device.getCloudId() : "";
        FaultInfo faultInfo = new FaultInfo.Builder()
                .setErrorCode(exception.getErrorCode())
                .setProductId(productId)
                .setCloudId(PrivacyPrintUtils.getPriPrintId(cloudId))
                .setErrorDesc(exception.getMessage()).build();
        FaultReporter.reportOTAFault(faultInfo);
    }

    /**
     * Report OTA package download speed to DFX.
     *
     * @param otaPacket     OTA packet
     * @param downloadTime  download time
     * @param device        device
     * @param oTAType       device OTA type
     */
    private void reportOTAPacketDownloadSpeed(OTAPacket otaPacket, long downloadTime, ManagedDevice device,
                                              OTAType oTAType) {
        // The device is non-null here because downloadOTAPacket threw earlier when it was missing.
        String proId = device.getProdId();
        // Speed is packet size per elapsed millisecond, computed in float and turned into a
        // string. For example, size 1000000 over 2000 ms gives "500.0". A zero elapsed time gives
        // "Infinity" rather than an exception, because the division is floating point.
        String downloadSpeed = otaPacket.getSize() / (float) downloadTime + "";
        String versionName = otaPacket.getVersionName();
        int type = oTAType.getValueForReport();
        FaultReporter.reportHOTADownloadInfoStatistic(new OTAUpdateInfo.Builder()
                .setProdId(proId)
                .setDownloadSpeed(downloadSpeed)
                .setNewVersion(versionName)
                .setUpdateType(type)
                .build(), context);
    }

    /**
     * Report OTA status to DFX.
     *
     * @param nodeId    node ID
     * @param oTAType   device OTA type
     * @param otaPacket OTA packet
     */
    private void reportOTAResultToBigData(String nodeId, OTAType oTAType, OTAPacket otaPacket, boolean isSuccess) {
        // No packet means no upgrade was tried, so there is nothing to record.
        if (otaPacket == null) {
            return;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        // A blank ManagedDevice lets the statistic still be sent when the node has left storage;
        // its product ID is then whatever that object returns.
        if (device == null) {
            device = new ManagedDevice();
        }

        // The report encodes success as 0 and failure as 1; the node ID is masked before being
        // sent.
        int updateResult = isSuccess ? 0 : 1;
        FaultReporter.reportOTAUpdateInfoStatistic(new OTAUpdateInfo.Builder()
                .setOTAUpdateResult(updateResult)
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                .setProdId(device.getProdId())
                .setNewVersion(otaPacket.getVersionName())
                .setOldVesion(otaPacket.getOldVersion())
                .setUpdateType(oTAType.getValueForReport())
                .build(), context);
    }

    /**
     * Report OTA result to HOTA server.
     *
     * @param nodeId         node ID
     * @param upgradeMDTime  upgrade MD total time
     * @param upgradePackageId OTA upgrade package ID
     * @param upgradeVersion     OTA upgrade version
     */
    private void reportOTAResultToHOTA(String nodeId, long upgradeMDTime, String upgradePackageId,
                                       String upgradeVersion) throws DeviceException {
        OTAReportRequest request = new OTAReportRequest();
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (device == null) {
            // Same fallback as the big-data report, so the device name and UDID come from a blank
            // object when the node is unknown.
            device = new ManagedDevice();
        }
        request.setDeviceId(nodeId);
        request.setDeviceName(device.getDeviceName());
        request.setVersionId(upgradePackageId);
        request.setTotalTime(upgradeMDTime + "");
        request.setUdid(device.getUdid());
        request.setClientVersion(upgradeVersion);
        // One retry after WAIT_TRY_TIME. If the retry also fails or the sleep is interrupted,
        // HTTPS_ERROR is thrown with the first failure's message.
        try {
            otaHttpsProxy.reportOTAResult(request);
        } catch (IOException exception) {
            try {
                DMLog.i(TAG, "reportOTAResultToHOTA failed, try again");
                Thread.sleep(WAIT_TRY_TIME);
                otaHttpsProxy.reportOTAResult(request);
            } catch (IOException | InterruptedException exceptionSecond) {
                DMLog.i(TAG, "reportOTAResultToHOTA failed again");
                throw new DeviceException(ErrorCode.HTTPS_ERROR, "reportOTAResult:" + exception.getMessage());
            }
        }
    }

    /**
     * Send OTA upgrade packet.
     *
     * @param negotiationResult negotiation result
     * @param nodeId            node ID
     * @param packet            OTA upgrade packet
     * @throws DeviceException device exception
     */
    private void sendPacket(OTANegotiationResult negotiationResult, String nodeId, OTAPacket packet)
            throws DeviceException {
        // Progress during sending goes through the notifier map that the sender shares with this
        // handler.
        upgradeSender.send(negotiationResult, nodeId, packet);
    }

    /**
     * Scan and check new OTA version.
     *
     * @param nodeId node ID
     * @throws DeviceException DeviceException
     */
    public void checkNewOTAVersion(String nodeId, String otaSource) throws DeviceException {
        // Clears any stop request left by an earlier stopCheck so this check's version reads can
        // proceed.
        versionGetter.isStopChecking = false;
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (device == null) {
            // An unknown node returns quietly: no messages are posted and pending entries are left
            // as they were.
            return;
        }
        DMLog.i(TAG, "start to check new ota version for ble device.");
        DeviceVersion mcuVersion = getMCUVersion(nodeId);
        DeviceVersion firmwareVersion = getFirmwareVersion(nodeId);
        // Both new-version lookups take the version strings just read from the device plus its
        // product ID and the caller's otaSource.
        DeviceVersion newMCUVersion = fileDownloader.getMCUNewVersion(mcuVersion.getVersion(),
                device.getProdId(), nodeId, otaSource);
        DeviceVersion newFirmwareVersion = fileDownloader.getFirmwareNewVersion(firmwareVersion.getVersion(),
                device.getProdId(), nodeId, otaSource);
        DMLog.i(TAG, "newMcuVersion:" + newMCUVersion + ", newFirmwareVersion:"
                + newFirmwareVersion);
        // MCU is handled before firmware; each call sets or clears its own pending entry
        // independently of the other.
        handleMCUNewVersion(nodeId, mcuVersion, newMCUVersion);
        handleFirmwareNewVersion(nodeId, firmwareVersion, newFirmwareVersion);
    }

    /**
     * Get firmware version.
     *
     * @param nodeId node ID
     * @return device firmware version
     * @throws DeviceException DeviceException
     */
    public DeviceVersion getFirmwareVersion(String nodeId) throws DeviceException {
        String firmwareVersion = versionGetter.getFirmwareVersion(nodeId);
        // Only the version string is read from the device; the second DeviceVersion field is left
        // empty.
        return new DeviceVersion(firmwareVersion, "");
    }

    /**
     * Get MCU version.
     *
     * @param nodeId node ID
     * @return device MCU version
     * @throws DeviceException DeviceException
     */
    public DeviceVersion getMCUVersion(String nodeId) throws DeviceException {
        String mcuVersion = versionGetter.getMCUVersion(nodeId);
        return new DeviceVersion(mcuVersion, "");
    }

    /**
     * Start ota handler.
     */
    public void start() {
        // Starts every helper; stop() stops the same five in the same order.
        versionGetter.start();
        upgradeConsultant.start();
        upgradeSender.start();
        upgradeChecker.start();
        upgradeTerminator.start();

    }

    /**
     * Start ota upgrade.
     *
     * @param nodeId node ID
     */
    public void startUpgrade(String nodeId, String otaSource) throws DeviceException {
        try {
            // Pending versions come from the last checkNewOTAVersion. A missing entry yields null,
            // which downloadOTAPacket turns into a skipped upgrade for that type.
            DeviceVersion mcuVersion = nodeIdToCurMCUVersion.get(nodeId);
            DeviceVersion firmwareVersion = nodeIdToCurFirmwareVersion.get(nodeId);
            initUpgradeNotifier(nodeId);
            // Both packets are downloaded before any upgrade, so a download failure ends the call
            // before the device receives anything.
            OTAPacket mcuOTAPacket = downloadOTAPacket(mcuVersion, nodeId, OTAType.MCU, otaSource);

            OTAPacket firmwareOTAPacket = downloadOTAPacket(firmwareVersion, nodeId, OTAType.FIRMWARE, otaSource);
            // Upgrade the MCU.
            innerUpgrade(nodeId, OTAType.MCU, mcuOTAPacket);
            // Clearing the MCU entry right after its success means a later firmware failure or
            // stop leaves only firmware pending for the next attempt.
            nodeIdToCurMCUVersion.remove(nodeId);
            // Upgrade the firmware.
            innerUpgrade(nodeId, OTAType.FIRMWARE, firmwareOTAPacket);
            nodeIdToCurFirmwareVersion.remove(nodeId);
            // Success is posted even when neither type had a packet and nothing was upgraded.
            notifyOTAResult(nodeId, OTAStatus.UPGRADE_SUCCESS);
        } catch (DeviceException exception) {
            DMLog.e(TAG, "upgrade exception:" + exception.getErrorCode() + " " + exception.getMessage());
            // On a user stop (OTA_UPGRADE_STOP) the pending entries are kept so the upgrade can be
            // started again without a new check.
            if (exception.getErrorCode() != ErrorCode.OTA_UPGRADE_STOP) {
                nodeIdToCurMCUVersion.remove(nodeId);
                nodeIdToCurFirmwareVersion.remove(nodeId);
            }
            // These two codes go back to the caller with no fault report and no failure status;
            // every other error is reported and announced as UPGRADE_FAIL.
            if (exception.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || exception.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw exception;
            }
            reportOTAFault(nodeId, exception);
            notifyOTAResult(nodeId, OTAStatus.UPGRADE_FAIL);
            DMLog.e(TAG, "upgrade exception:" + exception.getErrorCode() + " " + exception.getMessage());
        }
    }

    /**
     * Stop ota handler.
     */
    public void stop() {
        versionGetter.stop();
        upgradeConsultant.stop();
        upgradeSender.stop();
        upgradeChecker.stop();
        upgradeTerminator.stop();
    }

    /**
     * Stop Check MD Version for Ble Device.
     *
     * @param nodeId node ID
     */
    public void stopCheck(String nodeId) {
        // The flag is set on the caller's thread before the background thread starts;
        // stopCheckVersion then runs off the caller's thread.
        versionGetter.isStopChecking = true;
        Runnable stopCheck = () -> versionGetter.stopCheckVersion(nodeId);
        new SafeThread("DmStopCheck", stopCheck).start();
    }

    /**
     * Stop ota upgrade on a separate thread.
     *
     * @param nodeId node ID
     */
    public void stopUpgrade(String nodeId) {
        DMLog.i(TAG, "begin to stop ota upgrade.");
        // Termination errors can't reach the caller from this thread, so they are reported to DFX
        // and logged instead.
        Runnable stopUpgrade = () -> {
            try {
                upgradeTerminator.terminate(nodeId);
            } catch (DeviceException exception) {
                reportOTAFault(nodeId, exception);
                DMLog.i(TAG, "terminate upgrade failed:" + exception.getMessage());
            }
        };
        new SafeThread("DmStopUpgrade", stopUpgrade).start();
    }
}
