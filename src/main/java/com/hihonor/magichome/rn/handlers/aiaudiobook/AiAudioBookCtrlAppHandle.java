/*
 * Turns a JSON bridge request into a device command for the device named by devId. handle resolves
 * devId to a node id and stores it in the nodeId field. It then parses the body into a command
 * object and, by its cmdType, sends either the first property write through PropertyManager or the
 * first service action through DeviceProfileManager. Both paths read nodeId from the field, so
 * handle must set it before either runs. Success and each failure kind go to the callback as a
 * JsErrorCode, and device-offline, Bluetooth-off and token-expired errors each get their own code.
 */
package com.hihonor.magichome.rn.handlers.aiaudiobook;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.ActionCmd;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.ActionInputDTO;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AiAudioCtrlCmdDto;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.PropertySetCmd;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiAudioBookCtrlAppHandle  extends BridgeHandler {
    private static final String TAG = AiAudioBookCtrlAppHandle.class.getSimpleName();
    /**
     * Node id of the target device. handle writes it from the request's devId, and both control
     * paths read it, so it holds whatever the most recent handle call resolved.
     */
    public String nodeId;

    /**
     * Returns true only when no returned action carries a nonzero errcode. A null map gives false,
     * null action lists are skipped, and an empty map gives true. For example, {svc: [errcode 0,
     * errcode 5]} stops at the second action and gives false.
     */
    private boolean allActionsSucceeded(Map<String, List<Action>> actionResultMap) {
        if (actionResultMap == null) {
            return false;
        }

        for (Map.Entry<String, List<Action>> entry : actionResultMap.entrySet()) {
            List<Action> actions = entry.getValue();
            if (actions == null) {
                continue;
            }

            for (Action action : actions) {
                int errCodeInt = action.getErrcode();
                if (errCodeInt != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "AiAudioBookCtrlAppHandle start");
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // The request is expected to hold devId and a body string that is itself JSON for the
        // command object.
        JSONObject object = JSON.parseObject(data);
        String devId = object.getString("devId");
        // The node id is kept in the field because setProperties and controlDeviceWithServices use
        // it instead of taking it as a parameter.
        nodeId = HomeRepository.getInstance(mContext).getNodeIdByDevId(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "find nodeId for devId failed," + SecurityUtil.maskEdges(devId));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String str = object.getString("body");
        AiAudioCtrlCmdDto cmdDto = JsonUtil.parseObjectOfType(str, AiAudioCtrlCmdDto.class);
        if (cmdDto == null) {
            LogUtil.logWarn(TAG, "cmdDto is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        int cmdType = cmdDto.getCmdType();

        // cmdType 0 writes a property and 1 invokes a service action; the matching list must be
        // non-empty or the request is rejected as an invalid argument.
        if (cmdType == 0) {
            List<PropertySetCmd> props = cmdDto.getProps();
            if (ListUtil.isEmpty(props)) {
                LogUtil.logWarn(TAG, "props is empty return");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
                return;
            }
            setProperties(props, function);
        } else if (cmdType == 1) {
            List<ActionCmd> actions = cmdDto.getActions();
            if (ListUtil.isEmpty(actions)) {
                LogUtil.logWarn(TAG, "actions is empty return");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
                return;
            }
            controlDeviceWithServices(mContext, actions, function);
        }
    }

    public final void controlDeviceWithServices(Context mContext, List<ActionCmd> actions,
            CallBackFunction function) {
        try {
            LogUtil.logInfo(TAG, "control device with services requestData:");
            // Only the first ActionCmd is sent; further entries in the list are not read.
            ActionCmd actionDTO = actions.get(0);
            Map<String, List<Action>> actionMap = new HashMap<>();
            List<ActionData> actionDataList = new ArrayList<>();
            // Each input becomes an ActionData of (index, value); an action with no inputs is sent
            // with an empty data list rather than null.
            if (ListUtil.isNotEmpty(actionDTO.getInputs())) {
                for (ActionInputDTO actionInputDTO : actionDTO.getInputs()) {
                    ActionData actionData = new ActionData(actionInputDTO.getIndex(),
                            actionInputDTO.getValue());
                    actionDataList.add(actionData);
                }
            }
            List<Action> actionList = new ArrayList<>();
            Action action = new Action(actionDTO.getActionId());
            action.setInData(actionDataList);
            actionList.add(action);
            // The map is keyed by serviceId with a one-element action list, the shape
            // controlDevices takes, and it goes through normalizeActionMap before sending.
            actionMap.put(actionDTO.getServiceId(), actionList);
            ControlDeviceHandle.normalizeActionMap(actionMap);
            // "control_h5" is passed as the source tag of this control call, the same tag
            // setProperties uses.
            Map<String, List<Action>> actionResultMap = DeviceProfileManager.getInstance(mContext)
                    .controlDevices(this.nodeId, actionMap,
                            "control_h5");
            // A non-null result in which any action has a nonzero errcode is reported as a device
            // failure, the same as a null result.
            if (allActionsSucceeded(actionResultMap)) {
                LogUtil.logInfo(TAG, "control device success");
                respondWithErrorCode(JsErrorCode.SUCCESS, function);
            } else {
                LogUtil.logInfo(TAG, "control device with services，action map is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "control device with services error. " + e.getErrorCode());
            // NO_DEVICE_ONLINE_ERROR is matched by its numeric code and the others by identity.
            // Three causes map to device offline, Bluetooth off has its own code, and
            // CANCEL_GRANT_FAILURE or RT_OVERDUE map to token expired.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR
                    .getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, function);
            } else if (e.getErrorCode() == ErrorCode.CANCEL_GRANT_FAILURE || e.getErrorCode()
                    == ErrorCode.RT_OVERDUE) {
                LogUtil.logInfo(TAG, "ControlDeviceHandle token expired");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, function);
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    // 设置设备属性
    public final void setProperties(List<PropertySetCmd> props,CallBackFunction function) {
        // Only the first PropertySetCmd is applied, and the reply arrives later from the
        // DeviceCallback rather than from this method.
        PropertySetCmd propertySetCmd = props.get(0);
        String serviceId = propertySetCmd.getServiceId();
        String attributeName = propertySetCmd.getPropertyId();
        Object propertyValue = propertySetCmd.getValue();
        // Numeric values are narrowed with intValue, so 2.7 becomes 2 and a Long past the int
        // range wraps around; non-numeric values pass through unchanged.
        if (propertyValue instanceof Number) {
            propertyValue = ((Number) propertyValue).intValue();
        }
        LogUtil.logInfo(TAG, "propertyValue = " + propertyValue);
        // Records control source 0 in preferences before the property write is issued.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE,
                0);
        PropertyManager.getInstance().controlDevice(nodeId, serviceId, attributeName,
                propertyValue, "control_h5", new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.logInfo(TAG, "update DeviceProperty onSuccess");
                        respondWithErrorCode(JsErrorCode.SUCCESS, function);
                    }
                    @Override
                    public void onFail(String errorCode, String message) {
                        // onFail gets the error code as a string, so each ErrorCode is compared by
                        // a string form. The two literal codes map to token expired, and anything
                        // unmatched maps to device failure.
                        LogUtil.logInfo(TAG, "update DeviceProperty onFail errorCode" + errorCode);
                        if (TextUtils.equals(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode() + "",
                                errorCode)) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                        } else if (TextUtils.equals(errorCode,
                                String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                        } else if (TextUtils.equals(errorCode, String.valueOf(
                                ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                        } else if (TextUtils.equals(errorCode, String.valueOf(
                                ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR))) {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF,
                                    function);
                        } else if (TextUtils.equals(errorCode, "202003")
                                || TextUtils.equals(errorCode, "201011")) {
                            respondWithErrorCode(
                                    JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, function);
                        } else {
                            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL,
                                    function);
                        }
                    }
                });
    }
}
