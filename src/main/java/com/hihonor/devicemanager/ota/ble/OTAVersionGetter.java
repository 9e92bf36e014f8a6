/*
 * Asks a device for its firmware or MCU version. It sends a synchronous request carrying
 * versionType, waits for the response, and turns its version bytes into a string. Only
 * auth-code-invalid and open-session-timeout errors reach the caller as exceptions. Every other
 * failure is reported as an OTA fault and gives an empty string. stopCheckVersion completes the
 * future of the pending request with an exception, and start must be called before any request.
 */
package com.hihonor.devicemanager.ota.ble;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.ota.OTAType;
import com.hihonor.devicemanager.ota.OTAVersionGetReqProtocol;
import com.hihonor.devicemanager.ota.OTAVersionGetRspProtocol;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 获取OTA设备版本
 */
public class OTAVersionGetter {
    private static final String TAG = "OTAVerGetter";
    /**
     * Wait in seconds for devices that DeviceUtils classifies as Honor BLE devices; other devices
     * get WAIT_TIME_FOR_RESPONSE.
     */
    private static final int WAIT_TIME_FOR_NEARBY_OPENSESSION = 21;
    private static final int WAIT_TIME_FOR_RESPONSE = 10;

    private final OTAVersionGetReqProtocol getReqProtocol = new OTAVersionGetReqProtocol();
    private final OTAVersionGetRspProtocol getRspProtocol = new OTAVersionGetRspProtocol();

    private final SyncCommunicator syncCommunicator;

    /**
     * This field is static, so it holds the future of the most recent request from any instance,
     * and each version call overwrites it.
     */
    static SimpleSettableFuture stopCheckFutureResult;

    /**
     * Read before each request; while it is true, no request is sent.
     */
    volatile boolean isStopChecking = false;

    public OTAVersionGetter(CommunicationManager communicationManager) {
        communicationManager.addSupportedProtocol(getReqProtocol, getRspProtocol);
        syncCommunicator = communicationManager.getSyncCommunicator(getReqProtocol);
    }

    /**
     * 获取版本请求响应结束后，处理Future参数，具体判断成功和失败后的逻辑以及返回异常，返回成功则返回结果。
     *
     * @param future      同步信息
     * @param type        类型
     * @param deviceNode  设备节点id
     */
    private String getResult(SimpleSettableFuture future, byte type, String deviceNode) throws DeviceException {
        // Waits on the request future, checks that the reply type and error code are right, then
        // pulls the version for the given type byte. A null future, the wrong reply type or a
        // non-SUCCESS code each throw a DeviceException.
        if (future == null) {
            DMLog.e(TAG, "getPropFromDevice: fail, return empty map");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }

        try {
            Object object;
            if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeId(deviceNode))) {
                DMLog.i(TAG, "isHonorBleDev wait 21s");
                object = future.get(WAIT_TIME_FOR_NEARBY_OPENSESSION, TimeUnit.SECONDS);
            } else {
                object = future.get(WAIT_TIME_FOR_RESPONSE, TimeUnit.SECONDS);
            }
            // The instanceof check also rejects null, which gives COMMUNICATION_PROTOCOL_ERROR.
            if (!(object instanceof OTAVersionGetRspProtocol)) {
                throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR,
                        "result is not expected class.");
            }
            OTAVersionGetRspProtocol result = (OTAVersionGetRspProtocol) object;
            ErrorCode errorCode = result.getErrorCode();
            if (errorCode != ErrorCode.SUCCESS) {
                throw new DeviceException(errorCode,
                        "result is not success, errorCode:" + errorCode);
            }

            // The type byte is passed through as given. Missing bytes give "", and any other bytes
            // are decoded with the platform default charset.
            byte[] versionBytes = result.obtainVersion(type);
            if (versionBytes == null) {
                return "";
            }
            return new String(versionBytes);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            //获取OTA设备版本失败
            DMLog.e(TAG, "getResult, err: " + e.getClass().getSimpleName() + ", " + e.getMessage());
            // ExecutionExceptions are mapped by their exact message text. Only these two messages
            // become the codes that the callers rethrow; every other failure becomes
            // COMMUNICATION_ERROR.
            if ((e instanceof ExecutionException)
                    && "ble device auth code invalid".equals(e.getMessage())) {
                throw new DeviceException(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID,
                        "ble device auth code invalid");
            }
            if ((e instanceof ExecutionException)
                    && "ble device open session timeout".equals(e.getMessage())) {
                throw new DeviceException(ErrorCode.NEARBY_OPENSESSION_TIMEOUT,
                        "ble device open session timeout");
            }
            throw new DeviceException(ErrorCode.COMMUNICATION_ERROR,
                    "time out for waiting response.");
        }
    }

    //上报OTA故障事件
    private void reportOTAFault(String deviceNode, DeviceException deviceException) {
        // For an unknown node, the product and cloud ids stay empty. The cloud id is masked with
        // getPriPrintId before it is reported.
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeId(deviceNode);
        String productId = "";
        String cloudId = "";
        if (managedDevice != null) {
            productId = managedDevice.getProdId();
            cloudId = managedDevice.getCloudId();
        }
        FaultReporter.reportOTAFault(new FaultInfo.Builder().setErrorCode(deviceException.getErrorCode())
                .setProductId(productId).setCloudId(PrivacyPrintUtils.getPriPrintId(cloudId))
                .setErrorDesc(deviceException.getMessage()).build());
    }

    /**
     * 获取固件版本
     *
     * @param deviceNode 设备节点id
     * @return 固件版本号
     */
    public String getFirmwareVersion(String deviceNode) throws DeviceException {
        Map<String, Object> params = new HashMap<>();
        //版本类型参数key：versionType
        params.put("versionType", OTAType.FIRMWARE.getValueForDevice());
        // The stop check throws inside this try block, so its OTA_CHECKVERSION_STOP is caught by
        // the DeviceException handler below. It is reported as a fault, and the method returns ""
        // instead of throwing.
        try {
            //已停止OTA版本校验时抛出异常
            if (isStopChecking) {
                DMLog.e(TAG, "getFirmwareVersion throw an exception isStopChecking: " + isStopChecking);
                throw new DeviceException(ErrorCode.OTA_CHECKVERSION_STOP, ErrorCode.OTA_CHECKVERSION_STOP.getErrorMsg());
            } else {
                ExtTransInfo extTransInfo = new ExtTransInfo();
                extTransInfo.callerInfo.setCaller("OTAVersionGetter.getFirmwareVersion");
                // The future is stored in the static field before the wait, so stopCheckVersion
                // can reach it while getResult blocks. The type byte 2 selects what obtainVersion
                // returns.
                stopCheckFutureResult = syncCommunicator.sendRequest(deviceNode, params, extTransInfo);
                return getResult(stopCheckFutureResult, (byte) 2, deviceNode);
            }
        } catch (ChannelException channelException) {
            DMLog.e(TAG, "getFirmwareVersion catch an exception:"
                    + channelException.getErrorCode() + " " + channelException.getMessage());
            // Auth-code-invalid and open-session-timeout are rethrown as DeviceExceptions. Any
            // other channel failure is reported as COMMUNICATION_ERROR and gives "".
            if (channelException.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || channelException.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw new DeviceException(channelException.getErrorCode(), channelException.getMessage());
            }

            reportOTAFault(deviceNode,
                    new DeviceException(ErrorCode.COMMUNICATION_ERROR, channelException.getMessage()));
            return "";
        } catch (DeviceException deviceException) {
            DMLog.e(TAG, "getFirmwareVersion catch an exception:"
                    + deviceException.getErrorCode() + " " + deviceException.getMessage());
            // The same two codes are rethrown unchanged; every other code is reported and gives
            // "".
            if (deviceException.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || deviceException.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw deviceException;
            }
            //其他错误上报故障，返回版本号为空
            reportOTAFault(deviceNode, deviceException);
            return "";
        }
    }

    /**
     * 获取MCU版本
     *
     * @param deviceNode 设备节点id
     * @return MCU版本号
     */
    public String getMCUVersion(String deviceNode) throws DeviceException {
        // Works the same way as getFirmwareVersion, but sends the MCU versionType and reads the
        // version with type byte 3.
        Map<String, Object> params = new HashMap<>();
        //版本类型参数key：versionType
        params.put("versionType", OTAType.MCU.getValueForDevice());
        try {
            //已停止OTA版本校验时抛出异常
            if (isStopChecking) {
                DMLog.e(TAG, "getMCUVersion throw an exception isStopChecking: " + isStopChecking);
                throw new DeviceException(ErrorCode.OTA_CHECKVERSION_STOP, ErrorCode.OTA_CHECKVERSION_STOP
                        .getErrorMsg());
            } else {
                ExtTransInfo extTransInfo = new ExtTransInfo();
                extTransInfo.callerInfo.setCaller("OTAVersionGetter.getMCUVersion");
                stopCheckFutureResult = syncCommunicator.sendRequest(deviceNode, params, extTransInfo);
                return getResult(stopCheckFutureResult, (byte) 3, deviceNode);
            }
        } catch (ChannelException channelException) {
            DMLog.e(TAG, "getMCUVersion catch an exception:"
                    + channelException.getErrorCode() + " " + channelException.getMessage());
            if (channelException.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || channelException.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw new DeviceException(channelException.getErrorCode(), channelException.getMessage());
            }
            reportOTAFault(deviceNode,
                    new DeviceException(ErrorCode.COMMUNICATION_ERROR, channelException.getMessage()));
            return "";
        } catch (DeviceException deviceException) {
            DMLog.e(TAG, "getMCUVersion catch an exception:"
                    + deviceException.getErrorCode() + " " + deviceException.getMessage());
            if (deviceException.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID
                    || deviceException.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                throw deviceException;
            }
            //其他错误上报故障，返回版本号为空
            reportOTAFault(deviceNode, deviceException);
            return "";
        }
    }

    /**
     * 获取升级版本
     */
    public String getVersion(String deviceNode, OTAType otaType) throws DeviceException {
        // A null type, or any type other than MCU or FIRMWARE, returns "" without sending a
        // request.
        if (otaType == null) {
            return "";
        }
        if (otaType == OTAType.MCU) {
            return getMCUVersion(deviceNode);
        }

        if (otaType == OTAType.FIRMWARE) {
            return getFirmwareVersion(deviceNode);
        }
        return "";
    }

    public void start() {
        syncCommunicator.start();
    }

    public void stop() {
        syncCommunicator.stop();
    }

    public void stopCheckVersion(String deviceNode) {
        DMLog.d(TAG, "stopCheckVersion");
        // The static field is read once, so the null check and setException use the same future.
        // Only the most recent request's future is completed, whichever node that request went to,
        // and nothing happens if no request has been made.
        SimpleSettableFuture future = stopCheckFutureResult;
        if (future == null) {
            return;
        }
        future.setException(new DeviceException(ErrorCode.OTA_CHECKVERSION_STOP,
                "OTA_CHECKVERSION_STOP"));
    }
}
