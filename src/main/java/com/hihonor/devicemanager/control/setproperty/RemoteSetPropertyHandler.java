/*
 * Sends property writes to remote devices and answers write requests that remote devices send
 * here. For an outgoing setProperty, the target is looked up and checked for state and
 * per-property permission, then sent over the TLV communicator if it is an Honor BLE device and
 * over the profile (JSON) communicator otherwise. The caller then waits a bounded time for the
 * reply and turns it into an ErrorCode, recording delay statistics or fault reports. An incoming
 * "write_req" reaches the lambda registered on the DMServer, passes a service-provider authority
 * check, and is applied locally, then answered with a response sent back over a channel to the
 * sender. start and stop forward to both communicators and the server.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceGetter;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ServiceUploadMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Owns one request/response protocol pair per wire format and shares the communication manager
 * between the sending path (setProperty) and the receiving path (handleRemoteSetReq).
 */
public class RemoteSetPropertyHandler {
    private static final String TAG = "RmtSetHdl";

    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    private static final String PROPERTIES_KEY = "properties";

    /**
     * Seconds that getResult blocks on the response future before a TimeoutException ends the
     * call.
     */
    private static final int WAIT_TIME_FOR_RESPONSE = 10;

    /**
     * Profile-format pair whose method names are set to "write_req" and "write_rsp" in the
     * constructor before registration.
     */
    private final ProfileReqProtocol setPropertyReq = new SetPropertyProfileReqProtocol();

    private final ProfileRspProtocol setPropertyRsp = new SetPropertyProfileRspProtocol();

    /**
     * TLV-format pair, used only when the target is an Honor BLE device.
     */
    private final TLVReqProtocol setPropertyTLVReqProtocol = new SetPropertyTLVReqProtocol();

    private final TLVRspProtocol setPropertyTLVRspProtocol = new SetPropertyTLVRspProtocol();

    /**
     * Callback installed on setPropertyDMServer; it is the only entry point for incoming write
     * requests.
     */
    private final DMServer.RequestHandler remoteSetReqHandler;

    private final CommunicationManager communicationManager;

    private final SetPropertyAuthorityChecker authorityChecker;

    private final DMServer setPropertyDMServer;

    private final SyncCommunicator setPropertyCommunicator;

    private final SyncCommunicator setPropertyTLVCommunicator;

    private NearNotifyPropertySetHandler nearNotifyPropertySetHandler;

    private NearbyNeighbourSensor neighbourSensor;

    /**
     * 远端设置属性请求处理器
     *
     * @param authorityChecker 鉴权组件
     * @param communicationManager 通信管理器
     */
    public RemoteSetPropertyHandler(SetPropertyAuthorityChecker authorityChecker,
                                    NearNotifyPropertySetHandler nearNotifyPropertySetHandler,
                                    CommunicationManager communicationManager, NearbyNeighbourSensor neighbourSensor) {
        // Incoming requests are filtered before any work: a null protocol or a method other than
        // "write_req" is logged to the event and dropped without any reply, so the sender only
        // learns of it by timing out. The cast expects this server to deliver only
        // SetPropertyProfileReqProtocol objects.
        remoteSetReqHandler = (remoteNodeId, protocol, event) -> {
            if (protocol == null) {
                event.add("bytes is null, return");
                return;
            }
            SetPropertyProfileReqProtocol setPropertyReqProtocol = (SetPropertyProfileReqProtocol) protocol;
            if (!TextUtils.equals(setPropertyReq.obtainSupportedMethod(), setPropertyReqProtocol.getMethod())) {
                event.add("method not match, ignore. protocolMethod:"
                    + setPropertyReq.obtainSupportedMethod()
                    + ", request method:"
                    + setPropertyReqProtocol.getMethod());
                return;
            }
            handleRemoteSetReq(remoteNodeId, setPropertyReqProtocol, event);
        };
        // The method names must be set before addSupportedProtocol and before the communicators
        // are created, and getResult compares replies against the same "write_rsp" string.
        setPropertyReq.setMethod("write_req");
        setPropertyRsp.setMethod("write_rsp");
        communicationManager.addSupportedProtocol(setPropertyReq, setPropertyRsp);
        communicationManager.addSupportedProtocol(setPropertyTLVReqProtocol, setPropertyTLVRspProtocol);
        this.communicationManager = communicationManager;
        this.authorityChecker = authorityChecker;
        this.neighbourSensor = neighbourSensor;
        // Communicators and the server are fetched only after both protocol pairs are registered
        // with the manager.
        setPropertyCommunicator = communicationManager.getSyncCommunicator(setPropertyReq);
        setPropertyTLVCommunicator = communicationManager.getSyncCommunicator(setPropertyTLVReqProtocol);
        setPropertyDMServer = communicationManager.getServer(setPropertyReq);
        setPropertyDMServer.setHandlerOnRequestReceived(remoteSetReqHandler);
        this.nearNotifyPropertySetHandler = nearNotifyPropertySetHandler;
    }

    /**
     * Returns false as soon as any property is denied, so later properties are not checked. Null
     * property lists are skipped, and an empty map returns true. The check uses the caller package
     * sent by the remote side together with the remote node id.
     */
    private boolean areAllPropertiesAllowedToSet(String remoteNodeId, String callingPkgName,
        Map<String, List<Property>> properties) {
        for (Map.Entry<String, List<Property>> entry : properties.entrySet()) {
            String svcId = entry.getKey();
            List<Property> property = entry.getValue();
            if (property == null) {
                continue;
            }
            for (Property singleProperty : property) {
                if (!authorityChecker.isPropertyAllowedToSetByServiceProvider(remoteNodeId,
                    svcId, singleProperty, callingPkgName)) {
                    DMLog.i(TAG, "don't allow to set property[svcId:" + svcId + ", propertyId:"
                        + singleProperty.getPropertyId() + "].");
                    return false;
                }
                DMLog.i(TAG, "allow to set property[svcId:" + svcId + ", propertyId:"
                    + singleProperty.getPropertyId() + "].");
            }
        }
        return true;
    }

    /**
     * Throws instead of returning a flag, so setProperty can map each case to its own ErrorCode. A
     * missing device is split into an outdated node id and an unknown one. An offline device is
     * still accepted when it is an Honor BLE device, a third-party BLE device, or its product id
     * has an access mode value of 4.
     */
    private void checkDeviceValid(String nodeId, ManagedDevice targetDevice) throws DeviceException {
        if (targetDevice == null) {
            if (DeviceInfoStorage.isOutdatedNodeId(nodeId)) {
                DMLog.e(TAG, "checkDeviceValid: device not in storage, nodeId is outdated, "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
                throw new DeviceException(ErrorCode.OUTDATED_DEVICE_EXCEPTION);
            } else {
                DMLog.e(TAG, "setProperty: remote not in storage, nodeId: "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
                throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
            }
        }
        boolean is4GTriggerDev = DeviceUtils.getAccessModeValue(targetDevice.getProdId()) == 4;
        boolean isHonorBleDevice = DeviceUtils.isHonorBleDevice(targetDevice);
        boolean isTripartiteBleDevice = DeviceUtils.isTripartiteBleDevice(targetDevice);
        if (!targetDevice.isOnline() && !isHonorBleDevice && !isTripartiteBleDevice && !is4GTriggerDev) {
            DMLog.e(TAG, "setProperty: remote device is not online, nodeId: "
                + PrivacyPrintUtils.getPriPrintId(targetDevice.getNodeId()));
            throw new DeviceException(ErrorCode.NO_DEVICE_ONLINE_ERROR);
        }
    }

    /**
     * Outgoing-side permission check against the profile model, given each property's id and
     * value. The first denied property aborts the whole request with PERMISSION_DENIED, so partial
     * writes are never sent.
     */
    private void checkPropertyPermission(String remoteNodeId, Map<String, List<Property>> properties)
            throws DeviceException {
        for (Map.Entry<String, List<Property>> entry : properties.entrySet()) {
            String svcId = entry.getKey();
            List<Property> property = entry.getValue();
            if (property == null) {
                continue;
            }
            for (Property singleProperty : property) {
                if (!authorityChecker.isPropertyAllowedToSetByProfileModel(remoteNodeId, svcId,
                        singleProperty.getPropertyId(), singleProperty.getPropertyValue(), true)) {
                    DMLog.w(TAG, "don't allow to set property[svcId:" + svcId + ", propertyId:"
                            + singleProperty.getPropertyId() + "].");
                    throw new DeviceException(ErrorCode.PERMISSION_DENIED);
                }
            }
        }
    }

    /**
     * Request payload handed to sendRequest: the caller package and the full
     * service-id-to-properties map under fixed keys.
     */
    private Map<String, Object> generateParams(String callingPkgName,
        Map<String, List<Property>> properties) {
        Map<String, Object> params = new HashMap<>();
        params.put(CALLING_PKG_NAME_KEY, callingPkgName);
        params.put(PROPERTIES_KEY, properties);
        return params;
    }

    /**
     * Reply used by the receiving path; it echoes the request id so the sender can match it, and
     * carries no payload.
     */
    private RspProtocol generateSetPropertyResponseInfo(int requestId, int errorCode) {
        return new SetPropertyProfileRspProtocol(requestId, errorCode, null);
    }

    /**
     * Blocks up to WAIT_TIME_FOR_RESPONSE seconds. The code stays COMMUNICATION_PROTOCOL_ERROR
     * unless the reply is a profile response whose method is "write_rsp" or a TLV response. Any
     * status other than SUCCESS is thrown as a DeviceException carrying that status with the
     * TARGET_RESP_ERROR message, so a successful return is always SUCCESS.
     */
    private ErrorCode getResult(SimpleSettableFuture result, LogEvent event) throws DeviceException,
        ExecutionException, InterruptedException, TimeoutException {
        if (result == null) {
            DMLog.e(TAG, "setProperty: result is null.");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }
        Object obj = result.get(WAIT_TIME_FOR_RESPONSE, TimeUnit.SECONDS);
        int errorCode = ErrorCode.COMMUNICATION_PROTOCOL_ERROR.getErrorCode();
        if (obj instanceof SetPropertyProfileRspProtocol) {
            SetPropertyProfileRspProtocol responseInfo = (SetPropertyProfileRspProtocol) obj;
            if ("write_rsp".equals(responseInfo.getMethod())) {
                errorCode = responseInfo.getErrorCode();
            }
        }
        if (obj instanceof SetPropertyTLVRspProtocol) {
            errorCode = ((SetPropertyTLVRspProtocol) obj).getErrorCode().getErrorCode();
        }
        DMLog.i(TAG, "setProperty result:" + errorCode + ", logEventId:" + event.getId());
        ErrorCode status = ErrorCode.getStatus(errorCode);
        if (status != ErrorCode.SUCCESS) {
            throw new DeviceException(status, ErrorCode.TARGET_RESP_ERROR.getErrorMsg());
        }
        return status;
    }

    /**
     * Receiving path: checks authority, applies the write locally if a local node id exists, then
     * always replies with the request id.
     */
    private void handleRemoteSetReq(String remoteNodeId,
        SetPropertyProfileReqProtocol setPropertyReqProtocol, LogEvent event) {
        event.add("receive set property request from remote device:"
            + PrivacyPrintUtils.getPriPrintId(remoteNodeId));
        String callingPkgName = setPropertyReqProtocol.getCallingPkgName();
        Map<String , List<Property>> serviceListMap = setPropertyReqProtocol.obtainSvcIdProperties();
        int requestId = setPropertyReqProtocol.getRequestId();

        // A denial rejects the whole request, and nothing is applied locally even if some
        // properties would have been allowed.
        if (!areAllPropertiesAllowedToSet(remoteNodeId, callingPkgName, serviceListMap)) {
            event.add("begin to response permission denied.");
            response(remoteNodeId, generateSetPropertyResponseInfo(requestId,
                ErrorCode.REMOTER_PERMISSION_DENIED.getErrorCode()), event);
            return;
        }

        // When the local node id is empty, the local apply step is skipped but success (code 0) is
        // still sent back.
        String destNodeId = new DeviceGetter().getLocalDevice().getNodeId();
        if(!TextUtils.isEmpty(destNodeId)){
            // Changed services are collected before the report id is stamped and the change is
            // saved, and are posted later in the upload message.
            List<Service> wristFindPhoneLostList =  DeviceUtils.getChangedService(destNodeId, serviceListMap);

            // A single report id is stamped on every property and passed to the near/MQTT
            // forwarder and the upload message, linking the stored change, the notification and
            // the upload.
            long reportId = PropertyUtils.generateReportId();
            DMLog.i(TAG, "the reportId is : " + reportId);
            SetPropertyUtils.setReportIdToProperties(reportId, serviceListMap);
            SetPropertyUtils.saveChangeIntoStorage(destNodeId, serviceListMap);
            SetPropertyUtils.notifyPropertyChange(destNodeId, serviceListMap);

            // Ids that the forwarder reports as successful travel with the upload message.
            List<String> succSids = nearNotifyPropertySetHandler.setPropertyByMqttOrNear(destNodeId, callingPkgName, reportId, serviceListMap);
            MessageCenter.getDefault().post(new ServiceUploadMessage(wristFindPhoneLostList, reportId, callingPkgName, succSids));
        }
        event.add("begin to response success");
        // Zero is the success code sent to the remote side.
        response(remoteNodeId, generateSetPropertyResponseInfo(requestId, 0), event);
    }

    /**
     * Gate that runs before any validation in setProperty. A null device returns false, so an
     * unknown node id yields FAIL here rather than reaching checkDeviceValid. Outside the device
     * build, and for any non-watch product, writes are allowed. A watch must list BR_ONLINE or
     * MESH_PROXY_ONLINE among its online types.
     */
    private boolean isSupportWatchSet(ManagedDevice device) {
        if (device == null) {
            return false;
        }
        if (!Utils.isInDevice()) {
            return true;
        }
        if (device.getDeviceProductType() != DeviceProductType.Watch) {
            return true;
        }
        List<OnlineType> onlineTypes = device.getOnlineTypes();
        if (onlineTypes != null && (onlineTypes.contains(OnlineType.BR_ONLINE)
            || onlineTypes.contains(OnlineType.MESH_PROXY_ONLINE))) {
            return true;
        }
        DMLog.e(TAG, "not near set");
        return false;
    }

    /**
     * Ids are masked through PrivacyPrintUtils before reporting. A missing device or product info
     * becomes empty strings, so this never dereferences null.
     */
    private void reportSetPropFault(ErrorCode errCode, String nodeId, String udid, String errMsg,
                                    ManagedDevice device, NearbyProductInfo productInfo) {
        FaultReporter.reportSetDevicePropertyFault(
                new FaultInfo.Builder()
                        .setErrorCode(errCode)
                        .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                        .setUdid(PrivacyPrintUtils.getPriPrintId(udid))
                        .setErrorDesc(errMsg)
                        .setProductId(Optional.ofNullable(device).map(ManagedDevice::getProdId).orElse(""))
                        .setProdName(productInfo == null ? "" : productInfo.getProductName())
                        .setProdVer(productInfo == null ? "" : productInfo.getProductVersion())
                        .setOsVer(productInfo == null ? "" : productInfo.getOsVersion())
                        .setBrand(productInfo != null ? productInfo.getBrand() : "")
                        .build());
    }

    /**
     * The response is serialized to JSON and sent as bytes on a channel cast to
     * NearbyChannelForHonorDev. A ChannelException is only written to the event: no retry, and the
     * caller is not told.
     */
    private void response(String remoteNodeId, RspProtocol response, LogEvent event) {
        String responseStr = JsonUtils.readJsonFromObject(response);
        byte[] bytes = responseStr.getBytes();
        try {
            event.add("begin to send response: " + response);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("RemoteSetPropertyHandler.response");
            communicationManager.runWithChannel(remoteNodeId,
                (channel, logEvent, transInfo) -> {
                    NearbyChannelForHonorDev dmChannel = (NearbyChannelForHonorDev) channel;
                    dmChannel.send(bytes, logEvent, transInfo);
                }, extTransInfo);
        } catch (ChannelException descResEx) {
            event.add("response catch a channel exception:" + descResEx.getMessage());
        }
    }

    /**
     * 设置远端设备属性
     *
     * @param remoteNodeId 远端nodeId
     * @param properties 需要设置的属性
     * @param callingPkgName 调用者包名
     * @return ErrorCode
     */
    public ErrorCode setProperty(String remoteNodeId, Map<String, List<Property>> properties, String callingPkgName,
        LogEvent event) {
        // Declared outside the try so the last catch can inspect the future's stored exception
        // after a failed wait.
        SimpleSettableFuture result = null;
        ManagedDevice targetDevice = null;
        TransportStaticInfo recorder = new TransportStaticInfo();

        // Start of the timing window; delays below are measured in milliseconds from here.
        long startTime = System.currentTimeMillis();
        targetDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(remoteNodeId);

        // Returns FAIL without a fault report, so watches that are not connected over BR or mesh
        // proxy do not show up in fault statistics.
        if (!isSupportWatchSet(targetDevice)) {
            DMLog.e(TAG, "not support watch");
            return ErrorCode.FAIL;
        }

        // This flag selects both the TLV communicator and the BLE marker on the statistics record.
        boolean isBleDevice = DeviceUtils.isHonorBleDevice(targetDevice);
        recorder.setIsBleDevType(isBleDevice);
        recorder.setUdid(targetDevice == null ? "" : targetDevice.getUdid());
        try {
            checkDeviceValid(remoteNodeId, targetDevice);

            checkPropertyPermission(remoteNodeId, properties);

            Map<String, Object> params = generateParams(callingPkgName, properties);
            long beforeSendTime = System.currentTimeMillis();
            recorder.setDelay("beforeSendDelay", beforeSendTime - startTime);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("setProperty");
            extTransInfo.transRec = recorder;
            // targetDevice is non-null here because isSupportWatchSet rejected null.
            if (isBleDevice) {
                result = setPropertyTLVCommunicator.sendRequest(targetDevice.getNodeId(), params, extTransInfo);
            } else {
                result = setPropertyCommunicator.sendRequest(targetDevice.getNodeId(), params, extTransInfo);
            }
            long afterSendTime = System.currentTimeMillis();
            recorder.setDelay("afterSendDelay", afterSendTime - beforeSendTime);

            // Delay statistics are reported only on success. A non-success reply arrives as a
            // DeviceException from getResult and is handled below.
            ErrorCode errorCode = getResult(result, event);
            if (errorCode == ErrorCode.SUCCESS) {
                long endTime = System.currentTimeMillis();
                recorder.setDelay("receiveDelay", endTime - afterSendTime);
                recorder.setDelay("totalDelay", endTime - startTime);
                FaultReporter.reportSetPropertyDelayStatistic(recorder);
            }
            return errorCode;
        } catch (ChannelException channelExp) {
            DMLog.e(TAG, "setProperty Exception: " + channelExp.getErrorCode() + " "
                    + channelExp.getLocalizedMessage());
            if( channelExp.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID){
                return ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID;
            } else if(channelExp.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT){
                return  ErrorCode.NEARBY_OPENSESSION_TIMEOUT;
            }
            // The udid is needed to look up or store nearby product info for the fault report. An
            // empty udid leaves the product fields empty.
            if (channelExp.getErrorCode()
                    != ErrorCode.CHANNEL_IS_NULL_ERROR) {
                String udid = targetDevice == null ? "" : targetDevice.getUdid();
                NearbyProductInfo productInfo = null;
                if (!TextUtils.isEmpty(udid)) {
                    productInfo = neighbourSensor.getOrSaveProductInfo(udid, remoteNodeId);
                }
                reportSetPropFault(channelExp.getErrorCode(), remoteNodeId, udid,
                        channelExp.getMessage(), targetDevice, productInfo);
            }
            return ErrorCode.COMMUNICATION_ERROR;
        } catch (DeviceException deviceExp) {
            DMLog.e(TAG, "setProperty Exception: " + deviceExp.getLocalizedMessage());
            if (deviceExp.getErrorCode() != ErrorCode.OUTDATED_DEVICE_EXCEPTION
                    && deviceExp.getErrorCode() != ErrorCode.NO_DEVICE_ONLINE_ERROR) {
                String udid = targetDevice == null ? "" : targetDevice.getUdid();
                NearbyProductInfo productInfo = null;
                if (!TextUtils.isEmpty(udid)) {
                    productInfo = neighbourSensor.getOrSaveProductInfo(udid, remoteNodeId);
                }
                reportSetPropFault(deviceExp.getErrorCode(), remoteNodeId, udid,
                        deviceExp.getMessage(), targetDevice, productInfo);
            }
            return deviceExp.getErrorCode();
        } catch (RuntimeException | InterruptedException | ExecutionException | TimeoutException exp) {
            String udid = targetDevice == null ? "" : targetDevice.getUdid();
            NearbyProductInfo productInfo = null;
            if (!TextUtils.isEmpty(udid)) {
                productInfo = neighbourSensor.getOrSaveProductInfo(udid, remoteNodeId);
            }
            // 请求已发出时，优先上报请求结果中携带的通道异常错误码
            if (result != null) {
                Exception getExp = result.getException();
                if (getExp instanceof ChannelException) {
                    ChannelException exception = (ChannelException) getExp;
                    // RUN_TIME_ERROR replaces a missing code only for the log line and the fault
                    // report.
                    ErrorCode errorCode = exception.getErrorCode() != null ? exception.getErrorCode() : ErrorCode.RUN_TIME_ERROR;
                    DMLog.e(TAG, "setProperty ChannelException: errCode: " + errorCode.getErrorCode() + " msg: " + exception.getMessage());
                    reportSetPropFault(errorCode, remoteNodeId, udid, exception.getMessage(), targetDevice,
                            productInfo);
                    return exception.getErrorCode();
                }
            }
            DMLog.e(TAG, "setProperty Exception: " + exp.getLocalizedMessage());
            // Appends the device's online types to the message so fault reports show how the
            // device was connected when the wait failed.
            String msg = exp.getMessage() + "|" + (targetDevice != null ? targetDevice.getOnlineTypes() : "");
            reportSetPropFault(ErrorCode.RUN_TIME_ERROR, remoteNodeId,
                    udid, msg, targetDevice, productInfo);
            // Generic failure when no channel error was stored on the future.
            return ErrorCode.FAIL;
        }
    }

    /**
     * 启动处理ctrl
     */
    public void start() {
        // Starts the profile communicator, the incoming-request server and the TLV communicator,
        // in that order.
        setPropertyCommunicator.start();
        setPropertyDMServer.start();
        setPropertyTLVCommunicator.start();
    }

    /**
     * 停止处理ctrl
     */
    public void stop() {
        // Stops the same three components in the same order as start.
        setPropertyCommunicator.stop();
        setPropertyDMServer.stop();
        setPropertyTLVCommunicator.stop();
    }
}
