/*
 * Sends control actions, grouped by service id, to a managed device over a synchronous request
 * channel and waits for its reply. It writes returned output values back onto the device as
 * properties and reports either delay statistics or a fault. It also answers incoming control
 * requests from remote nodes. The constructor registers the exec_req/exec_rsp protocol pair and
 * installs the request handler; start and stop then run or halt the communicator and server
 * together. In doAction, requests pass through argument checks, an optional door-lock
 * temporary-password step, device validation, sendRequest, and getResult, which parses the reply
 * and saves properties.
 */
package com.hihonor.devicemanager.control.controlDevice;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ModifyTmpPwdMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceControlHandler {
    private static final String TAG = "DevCtrlHandler";
    private static final String DOOR_LOCK_SERVICE_ID = "tmpPwd";
    private static final String DOOR_LOCK_ACTION_ID = "setTmpPwd";
    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";
    private static final String ACTIONS_KEY = "actions";
    /**
     * Reply timeouts in seconds; getResult uses the longer one only for Honor BLE devices when
     * Utils.isInDevice() is false.
     */
    private static final int WAIT_TIME_FOR_RESPONSE = 10;
    private static final int BLE_DEV_WAIT_TIME_FOR_RESPONSE = 21;
    /**
     * The request and response protocol objects are shared by every call; their method names are
     * set in the constructor and checked against incoming messages.
     */
    private final ProfileReqProtocol deviceControlReq = new DevControlProfileReqProtocol();
    private final ProfileRspProtocol deviceControlRsp = new DevControlProfileRspProtocol();
    private final SyncCommunicator deviceControlCommunicator;
    private final DMServer deviceControlDMServer;
    private final CommunicationManager communicationManager;
    private final DeviceProductModelGetter productModelGetter = DeviceProductModelGetter.getInstance();

    /**
     * Runs for each incoming request on the control server: a null payload or one whose method
     * differs from the configured exec_req is logged and dropped, otherwise it is answered through
     * handleRemoteGetReq.
     */
    private final DMServer.RequestHandler remoteControlReqHandler = (nodeId, info, extTransInfo) -> {
        if (info == null) {
            DMLog.e(TAG, "bytes is null, return");
            return;
        }
        // The cast assumes the server only hands this handler objects of the request protocol type
        // it was obtained for.
        DevControlProfileReqProtocol protocolRequest = (DevControlProfileReqProtocol) info;
        if (!TextUtils.equals(deviceControlReq.obtainSupportedMethod(), protocolRequest.getMethod())) {
            DMLog.e(TAG, "method not match, ignore. protocolMethod:"
                    + deviceControlReq.obtainSupportedMethod() + ", request method:" + protocolRequest.getMethod());
            return;
        }
        handleRemoteGetReq(nodeId, protocolRequest);
    };

    /**
     * Method names must be set before addSupportedProtocol and before fetching the communicator
     * and server, because both are looked up by the request protocol object.
     */
    public DeviceControlHandler(CommunicationManager communicationManager) {
        deviceControlReq.setMethod("exec_req");
        deviceControlRsp.setMethod("exec_rsp");
        communicationManager.addSupportedProtocol(deviceControlReq, deviceControlRsp);
        this.communicationManager = communicationManager;
        this.deviceControlCommunicator = communicationManager.getSyncCommunicator(deviceControlReq);
        this.deviceControlDMServer = communicationManager.getServer(deviceControlReq);
        // Installing the handler here means remote requests are dispatched as soon as start() runs
        // the server.
        this.deviceControlDMServer.setHandlerOnRequestReceived(remoteControlReqHandler);
    }

    /**
     * Throws NO_DEVICE_EXCEPTION for a null device and NO_DEVICE_ONLINE_ERROR for an offline one,
     * unless the product's access mode value is 4, in which case an offline device still passes.
     */
    private void checkDeviceValid(String deviceId, ManagedDevice managedDevice) throws DeviceException {
        if (Objects.isNull(managedDevice)) {
            DMLog.e(TAG, "doAction: invalid params, control device fail.");
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        boolean isSpecialMode = DeviceUtils.getAccessModeValue(managedDevice.getProdId()) == 4;
        if (!managedDevice.isOnline() && !isSpecialMode) {
            DMLog.i(TAG, "doAction: device not online, control device fail, nodeId: "
                    + PrivacyPrintUtils.getPriPrintId(deviceId));
            throw new DeviceException(ErrorCode.NO_DEVICE_ONLINE_ERROR);
        }
    }

    /**
     * Returns 0, which handleRemoteGetReq treats as success.
     */
    private int controlLocalDevice(Map<String, List<Action>> actions) {
        return 0;
    }

    /**
     * Echoes the caller's request id so the remote side can match the reply to its request.
     */
    private DevControlProfileRspProtocol generateDeviceControlResponseInfo(int requestId, int errorCode, Map<String, List<Action>> actions) {
        return new DevControlProfileRspProtocol(requestId, errorCode, actions);
    }

    /**
     * Builds the two-key request payload; the actions map is stored by reference, not copied.
     */
    private Map<String, Object> generateParams(String callingPkgName, Map<String, List<Action>> svcIdToActions) {
        Map<String, Object> params = new HashMap<>();
        params.put(CALLING_PKG_NAME_KEY, callingPkgName);
        params.put(ACTIONS_KEY, svcIdToActions);
        return params;
    }

    /**
     * Blocks on the future for up to 21 s for Honor BLE devices outside the device build,
     * otherwise 10 s. Only a DevControlProfileRspProtocol whose method is exec_rsp is accepted;
     * anything else, or a null future, becomes COMMUNICATION_PROTOCOL_ERROR. Timeout and execution
     * failures propagate to doAction.
     */
    private Pair<ErrorCode, Map<String, List<Action>>> getResult(String nodeId, SimpleSettableFuture resultFuture)
            throws ExecutionException, InterruptedException, TimeoutException, DeviceException {
        if (Objects.isNull(resultFuture)) {
            DMLog.e(TAG, "doAction: result is null, control device fail, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }
        Object result;
        if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId)) && !Utils.isInDevice()) {
            DMLog.i(TAG, "isHonorBleDevice wait 21s");
            result = resultFuture.get(BLE_DEV_WAIT_TIME_FOR_RESPONSE, TimeUnit.SECONDS);
        } else {
            result = resultFuture.get(WAIT_TIME_FOR_RESPONSE, TimeUnit.SECONDS);
        }
        if (result instanceof DevControlProfileRspProtocol) {
            DevControlProfileRspProtocol response = (DevControlProfileRspProtocol) result;
            if ("exec_rsp".equals(response.getMethod())) {
                Map<String, List<Action>> actions = response.obtainSvcIdActions();
                DMLog.i(TAG, "doAction: result " + response.getErrorCode() + ", actions: " + actions);
                // The device is fetched again here, so properties are saved only if the node is
                // still stored when the reply arrives.
                ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeId(nodeId);
                if (Objects.nonNull(managedDevice) && Objects.nonNull(actions) && !actions.isEmpty()) {
                    ProductModel productModel = productModelGetter.getProductModel(managedDevice.getProdId());
                    // Returned actions are cached only when a product model exists and
                    // DeviceUtils.checkActions accepts them against it; the error code is returned
                    // either way.
                    if (Objects.nonNull(productModel) && DeviceUtils.checkActions(actions, productModel)) {
                        saveActions(managedDevice, productModel, actions);
                    }
                }
                ErrorCode errorCode = ErrorCode.getStatus(response.getErrorCode());
                // A reply with null actions yields an empty map, so callers never receive null.
                return Objects.nonNull(actions) ? new Pair<>(errorCode, actions) : new Pair<>(errorCode, new HashMap<>());
            }
        }
        DMLog.e(TAG, "doAction: response is invalid.");
        throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
    }

    /**
     * Replies to the sender with error code 0 when controlLocalDevice returns 0, else 1, echoing
     * the request id and the received actions.
     */
    private void handleRemoteGetReq(String nodeId, DevControlProfileReqProtocol request) {
        DMLog.i(TAG, "receive device control request from remote device:"
                + PrivacyPrintUtils.getPriPrintId(nodeId));
        Map<String, List<Action>> actions = request.obtainSvcIdActions();
        int requestId = request.getRequestId();
        if (controlLocalDevice(actions) == 0) {
            DMLog.i(TAG, "control device success, begin to response success.");
            response(nodeId, generateDeviceControlResponseInfo(requestId,
                    0, actions));
        } else {
            DMLog.i(TAG, "control device fail, begin to response fail.");
            response(nodeId, generateDeviceControlResponseInfo(requestId,
                    1, actions));
        }
    }

    /**
     * Skipped when Utils.isInDevice() is true. A null device is reported with empty udid and
     * product id and device type -1, as happens for the empty-argument case in doAction.
     */
    private void reportDoActionFault(ErrorCode errorCode, String errorMsg, ManagedDevice device) {
        if (Utils.isInDevice()) {
            DMLog.w(TAG, "skip inDevice");
            return;
        }
        boolean isDeviceNull = Objects.isNull(device);
        FaultReporter.reportControlDeviceFault(new FaultInfo.Builder()
                .setErrorCode(errorCode)
                .setErrorDesc(errorMsg)
                .setUdid(isDeviceNull ? "" : device.getUdid())
                .setProductId(isDeviceNull ? "" : device.getProdId())
                .setDevType(isDeviceNull ? -1 : device.getDevType())
                .build());
    }

    /**
     * For each service id that matches a service in the product model, maps property index to
     * property model and stores every returned output value whose index is known. Values with
     * unknown indexes and unmatched service ids are ignored. If two property models share an
     * index, the later one wins.
     */
    private void saveActions(ManagedDevice managedDevice, ProductModel productModel, Map<String, List<Action>> svcIdActions) {
        AtomicBoolean isPropertyUpdated = new AtomicBoolean(false);
        Collection<ServiceModel> serviceModelList = productModel.getServiceModelList();
        svcIdActions.forEach((srvId, actionList) -> {
            serviceModelList.stream()
                    .filter(s -> s.getServiceId().equals(srvId))
                    .findAny()
                    .ifPresent(serviceModel -> {
                        Collection<PropertyModel> propertyModels = serviceModel.getPropertyModelList();
                        Map<Integer, PropertyModel> indexNameMap = new HashMap<>(propertyModels.size());
                        propertyModels.forEach(q -> indexNameMap.put(q.getIndex(), q));
                        for (Action action : actionList) {
                            List<ActionData> actionDataList = action.getOutData();
                            for (ActionData actionData : actionDataList) {
                                Integer index = actionData.getIndex();
                                Object value = actionData.getValue();
                                PropertyModel propertyModel = indexNameMap.get(index);
                                if (Objects.nonNull(propertyModel)) {
                                    Property property = new Property(propertyModel.getPropertyId(), value);
                                    managedDevice.setProperty(srvId, propertyModel.getPropertyId(), property);
                                    isPropertyUpdated.set(true);
                                }
                            }
                        }
                    });
        });
        // Cloud info is pushed only when at least one property was set, so a reply with no
        // matching indexes triggers no update.
        if (isPropertyUpdated.get()) {
            DeviceInfoStorage.updateDeviceCloudInfo(managedDevice);
        }
    }

    /**
     * 设备属性控制
     *
     * @param nodeId       设备nodeId
     * @param svcIdToAct   需要设置的设备属性，为map类型。其中，key是serviceId，该service下可有多个actionId
     * @param callingPkgName 调用方包名
     * @param subPackageName 调用方标识
     * @return 属性设置结果，成功为SUCCESS
     */
    public Pair<ErrorCode, Map<String, List<Action>>> doAction(String nodeId, Map<String, List<Action>> svcIdToAct, String callingPkgName, String subPackageName) {
        // Empty input is rejected before any lookup: a fault is reported with no device and
        // INVALID_ARGUMENT is returned with an empty map.
        if (svcIdToAct == null || svcIdToAct.isEmpty()) {
            DMLog.e(TAG, "doAction: invalid params, control device fail.");
            ErrorCode errorCode = ErrorCode.INVALID_ARGUMENT;
            reportDoActionFault(errorCode, errorCode.getErrorMsg(), null);
            return new Pair<>(errorCode, new HashMap<>());
        }

        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        SimpleSettableFuture resultFuture = null;
        try {
            TransportStaticInfo transRec = new TransportStaticInfo();
            // Start time for the delay statistics; the before-send, after-send, receive and total
            // delays are all measured from timestamps taken in this method.
            long enterControlDelay = System.currentTimeMillis();
            if (managedDevice == null) {
                DMLog.e(TAG, "doAction: invalid params, control device fail.");
                throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
            }
            transRec.setUdid(managedDevice.getUdid());
            transRec.setIsBleDevType(false);

            DMLog.i(TAG, "doAction: control device: " + PrivacyPrintUtils.getPriPrintId(nodeId) + ", " + svcIdToAct);
            Map<String, Object> params = generateParams(callingPkgName, svcIdToAct);
            // A setTmpPwd action with useCache equal to 1 is served from cloud shadow data posted
            // as a ModifyTmpPwdMessage instead of being sent to the device. It is removed from the
            // caller's own map. For example, {tmpPwd:[setTmpPwd(useCache=1)]} loses its only
            // action, then the tmpPwd key. The map is now empty, so SUCCESS is returned without
            // checkDeviceValid or any device request.
            if (svcIdToAct.keySet().contains(DOOR_LOCK_SERVICE_ID)) {
                List<Action> actionList = svcIdToAct.get(DOOR_LOCK_SERVICE_ID);
                if (actionList != null && !actionList.isEmpty()) {
                    for (Action action : actionList) {
                        if (action.getActionId().equals(DOOR_LOCK_ACTION_ID)) {
                            int syncCloud = action.getUseCache();
                            DMLog.i(TAG, "useCache : " + syncCloud);
                            if (syncCloud == 1) {
                                String cloudId = managedDevice.getCloudId();
                                // params still holds the full action map here, because the removal
                                // happens only after the shadow data is fetched.
                                byte[] cipherOfShadowData = deviceControlCommunicator.getShadowData(cloudId, params);
                                ModifyTmpPwdMessage msg = new ModifyTmpPwdMessage(cloudId, cipherOfShadowData);
                                MessageCenter.getDefault().post(msg);
                                DMLog.i(TAG, "remove setTmpPwd");
                                svcIdToAct.get(DOOR_LOCK_SERVICE_ID).remove(action);
                                DMLog.i(TAG, "svcIdToActions size: " + svcIdToAct.size()
                                        + "actionList size: " +svcIdToAct.get(DOOR_LOCK_SERVICE_ID).size());
                                if (svcIdToAct.get(DOOR_LOCK_SERVICE_ID).isEmpty()) {
                                    DMLog.i(TAG, " remove tmpPwd ");
                                    svcIdToAct.remove(DOOR_LOCK_SERVICE_ID);
                                }
                                if (svcIdToAct.isEmpty()) {
                                    DMLog.i(TAG, "only steTmpPwd service");
                                    return new Pair<>(ErrorCode.SUCCESS, svcIdToAct);
                                }
                            }
                        }
                    }
                }
            }
            // Validation runs after the door-lock step, so a request made only of cached
            // temporary-password actions succeeds even for an offline device.
            checkDeviceValid(nodeId, managedDevice);
            // Rebuilt so the payload reflects the actions left after any setTmpPwd removal.
            Map<String, Object> sendParams = generateParams(callingPkgName, svcIdToAct);
            long beforeSendDelay = System.currentTimeMillis();
            transRec.setDelay("beforeSendDelay", beforeSendDelay - enterControlDelay);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            // Tags the request with the caller's sub-package name plus ".doAction" and attaches
            // the timing record so the transport layer can fill it in.
            extTransInfo.callerInfo.setCaller(subPackageName + ".doAction");
            extTransInfo.transRec = transRec;
            resultFuture = deviceControlCommunicator.sendRequest(nodeId, sendParams, extTransInfo);
            long afterSendDelay = System.currentTimeMillis();
            transRec.setDelay("afterSendDelay", afterSendDelay - beforeSendDelay);
            Pair<ErrorCode, Map<String, List<Action>>> result = getResult(nodeId, resultFuture);
            ErrorCode errorCode = result.first;
            // Delay statistics are reported only on SUCCESS. Any other code from the device is
            // reported as a fault with the TARGET_RESP_ERROR message but the device's own code,
            // and the result is still returned to the caller.
            if (errorCode == ErrorCode.SUCCESS) {
                long receiveDelay = System.currentTimeMillis();
                transRec.setDelay("receiveDelay", receiveDelay - afterSendDelay);
                transRec.setDelay("totalDelay", receiveDelay - enterControlDelay);
                FaultReporter.reportControlDevDelayStatistic(transRec);
            } else {
                reportDoActionFault(errorCode, ErrorCode.TARGET_RESP_ERROR.getErrorMsg(), managedDevice);
            }
            return result;
        } catch (DeviceException exception) {
            reportDoActionFault(exception.getErrorCode(), exception.getMessage(), managedDevice);
            return new Pair<>(exception.getErrorCode(), new HashMap<>());
        } catch (ChannelException | InterruptedException | ExecutionException | TimeoutException exception) {
            // When the future failed with a ChannelException, its error code is preferred, falling
            // back to RUN_TIME_ERROR if that code is null. Otherwise timeouts, interrupts and
            // other failures all map to COMMUNICATION_ERROR.
            if (Objects.nonNull(resultFuture) && resultFuture.getException() instanceof ChannelException) {
                ChannelException channelException = (ChannelException) resultFuture.getException();
                ErrorCode errorCode = channelException.getErrorCode() != null
                        ? channelException.getErrorCode() : ErrorCode.RUN_TIME_ERROR;
                DMLog.e(TAG, "doAction ChannelException: errCode: " + errorCode.getErrorCode() + " msg: "
                        + channelException.getMessage());
                reportDoActionFault(errorCode, errorCode.getErrorMsg(), managedDevice);
                return new Pair<>(errorCode, new HashMap<>());
            }
            DMLog.e(TAG, "doAction: catch exception, control device fail, exception msg: "
                    + exception.getLocalizedMessage());
            // managedDevice is non-null on this path because a null device throws DeviceException
            // before any channel work starts; its online types are appended to help diagnose the
            // communication failure.
            String errorMsg = exception.getMessage() + "|" + managedDevice.getOnlineTypes();
            ErrorCode errorCode = ErrorCode.COMMUNICATION_ERROR;
            reportDoActionFault(errorCode, errorMsg, managedDevice);
            return new Pair<>(errorCode, new HashMap<>());
        }
    }

    /**
     * 发送response
     *
     * @param nodeId                     nodeId
     * @param devControlProfileRspProtocol 控制结果
     */
    public void response(String nodeId, DevControlProfileRspProtocol devControlProfileRspProtocol) {
        // Serializes the reply to JSON and sends it through whichever channel runWithChannel
        // selects for the node, cast to NearbyChannelForHonorDev. A ChannelException is only
        // logged, so the remote side simply gets no reply.
        String jsonStr = JsonUtils.readJsonFromObject(devControlProfileRspProtocol);
        byte[] bytes = jsonStr.getBytes();
        try {
            DMLog.i(TAG, "begin to send response: " + new String(bytes));
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("DeviceControlHandler.response");
            communicationManager.runWithChannel(nodeId, (channel, cloudFlag, extTransInfo1) ->
                            ((NearbyChannelForHonorDev) channel).send(bytes, cloudFlag, extTransInfo1),
                    extTransInfo);
        } catch (ChannelException exception) {
            DMLog.e(TAG, "response catch a channel exception:" + exception.getMessage());
        }
    }

    /**
     * Starts the outgoing communicator before the server that receives remote requests; both must
     * be running for doAction and incoming requests to work.
     */
    public void start() {
        DMLog.i(TAG, "DeviceControlHandler start.");
        deviceControlCommunicator.start();
        deviceControlDMServer.start();
    }

    /**
     * Stops both components in the same order as start; requests sent after this are not expected
     * to succeed.
     */
    public void stop() {
        DMLog.i(TAG, "DeviceControlHandler stop.");
        deviceControlCommunicator.stop();
        deviceControlDMServer.stop();
    }
}
