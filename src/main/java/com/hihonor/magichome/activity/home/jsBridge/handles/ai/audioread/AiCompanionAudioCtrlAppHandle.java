/*
 * Turns a JS voice-control request into a call to the AI companion service and then into a device
 * command. handle validates the request JSON and sends the device id, intent and optional slots to
 * the service with a 3-second timeout. handleModelResult then reads the reply: a known result code
 * goes straight back to JS, a reply without a command is passed through as success, and a command
 * either sets one device property asynchronously through PropertyManager or runs one service
 * action synchronously through DeviceProfileManager. One trace transaction opened in handle is
 * passed down to every helper so each outcome is reported against it. The static accessors at the
 * end let the anonymous callbacks reach this instance's activity, device id and responders.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.InvalidArgumentException;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.ResponseBuilder;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.ActionCmd;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.ActionInputDTO;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AiAudioCtrlAppModel;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.PropertySetCmd;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.entity.request.RequestAudioBookEntity;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * JS侧Messager，语音控制应用
 **/
public class AiCompanionAudioCtrlAppHandle extends BridgeHandler {
    /**
     * Log tag, also returned by getLogTag so the anonymous callbacks log under the same name.
     */
    private static final String TAG = AiCompanionAudioCtrlAppHandle.class.getSimpleName();

    /**
     * Built from trackerName in the constructor; startTrace in handle opens the transaction that
     * the respond helpers later close with reportSuccess, reportFailure or reportException.
     */
    public final HandlerHATracker haTracker;

    public final String trackerName;

    /**
     * activity
     */
    public final Activity activity;

    /**
     * 设备id
     */
    public final String deviceId;

    /**
     * 设备ID
     */
    public final String defaultDeviceId;

    /**
     * AiCompanionAudioCtrlAppHandle
     *
     * @param activity        activity
     * @param deviceId        deviceId
     * @param trackerName     trackerName
     * @param defaultDeviceId defaultDeviceId
     */
    public AiCompanionAudioCtrlAppHandle(Activity activity, String deviceId,
        String trackerName, String defaultDeviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.trackerName = trackerName;
        this.defaultDeviceId = defaultDeviceId;
        this.haTracker = new HandlerHATracker(trackerName);
    }

    /**
     * Entry point from the JS bridge; the answer always arrives through callBackFunction, usually
     * later, from the subscriber's callbacks.
     */
    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "aiCompanionCtrlPlayer start");
        // The transaction is opened before parsing so that an invalid-argument failure can still
        // be reported against it.
        ApiHAParam tracyTransaction = haTracker.startTrace("aiCompanionCtrlPlayer");
        try {
            RequestAudioBookEntity requestEntity = parseRequest(requestData);
            Map<String, String> paramMap = new HashMap<>();
            // parseRequest has already rejected an empty defaultDeviceId, so the value put here is
            // never empty: e.g. a request with no deviceId and default "d1" sends "d1".
            paramMap.put("deviceId", (TextUtils.isEmpty(requestEntity.getDeviceId()))
                    ? this.defaultDeviceId : requestEntity.getDeviceId());
            paramMap.put("intent", requestEntity.getIntent());
            // Slots are optional here; parseRequest has already demanded them for CONTENT_PLAY_APP
            // and CONTENT_SCHEDULE_STOP.
            if (!TextUtils.isEmpty(requestEntity.getSlots())) {
                paramMap.put("slots", requestEntity.getSlots());
            }
            // If no reply arrives within 3000 ms the timeout emits an error, which goes through
            // handleRequestError and answers with the unknown-error code.
            IAiCompanionService.get().aiCompanionCtrlApp(paramMap)
                .timeout(3000L, TimeUnit.MILLISECONDS).subscribe(
                (resp) -> {
                    handleResponse(callBackFunction, tracyTransaction, resp);
                },
                (err) -> {
                    handleRequestError(callBackFunction, tracyTransaction, err);
                }
            );
        } catch (InvalidArgumentException e) {
            // Raised only by parseRequest; the JS side receives the invalid-argument code.
            LogUtil.info(TAG, "aiCompanionCtrlApp error2" + e.getMessage());
            handleArgumentError(e, tracyTransaction, callBackFunction);
        } catch (Exception ex) {
            // Catches any other exception thrown while parsing or subscribing; it is logged here.
            LogUtil.info(TAG, "aiCompanionCtrlApp error3" + ex.getMessage());
        }
    }

    /**
     * A reply counts as usable only when it exists, is not marked failed and carries data;
     * everything else goes to handleFailed, which picks a log message from the first missing
     * piece.
     */
    private void handleResponse(CallBackFunction callBackFunction, ApiHAParam tracyTransaction,
        ResponseEntity<JSONObject> respEntity) throws Throwable {

        if ((respEntity != null) && !respEntity.isFailed() && (respEntity.getData() != null)) {
            LogUtil.debug(TAG, " respEntity = " + respEntity.getData());
            handleModelResult(respEntity, callBackFunction, tracyTransaction);
        } else {
            handleFailed(respEntity, callBackFunction, tracyTransaction);
        }
    }

    private void handleRequestError(CallBackFunction callBackFunction, ApiHAParam tracyTransaction,
        Throwable err) throws Throwable {
        LogUtil.info(TAG, "aiCompanionCtrlApp error" + err.getMessage());
        handleError(err, callBackFunction, tracyTransaction);
    }

    /**
     * Used for transport errors such as the timeout; reports the throwable and answers with the
     * unknown-error code alone, since buildResponse is called with failedInApi false.
     */
    private void handleError(Throwable err, CallBackFunction callBackFunction, ApiHAParam tracyTransaction) {
        LogUtil.error(TAG, "doHandleError error: " + err.getMessage());

        haTracker.reportException(tracyTransaction, err);
        respond(buildResponse(null, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, false),
            callBackFunction);
    }

    /**
     * Also reached when the reply parsed but held no usable command; in that case both entity and
     * data exist and the message is "UnKnowError". Because failedInApi is true, a non-null reply
     * is copied into the response, while a null reply yields an unknown-error entry.
     */
    private void handleFailed(ResponseEntity<JSONObject> respEntity, CallBackFunction callBackFunction,
        ApiHAParam tracyTransaction) {
        String msg;
        if (respEntity == null) {
            msg = "resp is null";
        } else if (respEntity.getData() == null) {
            msg = "resp.getData() is null";
        } else {
            msg = "UnKnowError";
        }
        LogUtil.warn(TAG, "doHandleFailed " + msg);

        haTracker.reportFailure(tracyTransaction, msg, "-101");
        respond(buildResponse(respEntity, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, true),
            callBackFunction);
    }


    /**
     * Reports the failure with the code's message and its numeric code as a string, then answers
     * with the code only.
     */
    public final void respondWithCode(JsErrorCode errorCode, CallBackFunction callBackFunction,
        ApiHAParam tracyTransaction) {
        haTracker.reportFailure(tracyTransaction, errorCode.getErrorMsg(), String.valueOf(errorCode.getErrorCode()));
        respond(buildResponse(null, errorCode, false), callBackFunction);
    }


    /**
     * Answers JS first and then closes the trace as a success; with a null entity buildResponse
     * turns errorCode into an error entry, so the AI_AUDIO_* codes reach JS this way while the
     * trace still counts a success.
     */
    public final void respondSuccess(ResponseEntity<JSONObject> respEntity, JsErrorCode errorCode,
        CallBackFunction callBackFunction, ApiHAParam tracyTransaction) {
        LogUtil.info(TAG, "doHandleSuccess !");

        respond(buildResponse(respEntity, errorCode, true), callBackFunction);
        haTracker.reportSuccess(tracyTransaction);
    }

    /**
     * Three shapes: failedInApi true with an entity copies the service result; failedInApi true
     * without an entity puts the code and message as an error pair (e.g. AI_AUDIO_PAY_REQUIRED
     * gives its code as a string plus its message); failedInApi false only sets the code.
     */
    public final JSONObject buildResponse(ResponseEntity<JSONObject> respEntity, JsErrorCode errorCode,
        boolean failedInApi) {
        ResponseBuilder builder = new ResponseBuilder();
        if (failedInApi) {
            if (respEntity != null) {
                builder.setResultData(respEntity);
            } else {
                builder.putError(String.valueOf(errorCode.getErrorCode()), errorCode.getErrorMsg());
            }
        } else {
            builder.setCode(errorCode);
        }
        return builder.build();
    }

    /**
     * Uses the same "-101" failure code as handleFailed in the trace, but answers JS with the
     * invalid-argument code.
     */
    public final void handleArgumentError(InvalidArgumentException e, ApiHAParam tracyTransaction,
        CallBackFunction callBackFunction) {
        LogUtil.error(TAG, "handleArgumentError " + e.getMessage());
        haTracker.reportFailure(tracyTransaction, e.getMessage(), "-101");
        respond(buildResponse(null, JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, false),
            callBackFunction);
    }


    /**
     * A null map fails, null action lists are skipped, and any action with a non-zero errcode
     * fails the whole check; an empty map passes because no entry is checked.
     */
    public final boolean allActionsSucceeded(Map<String, List<Action>> actionsMap) {
        if (actionsMap == null) {
            return false;
        }

        for (Map.Entry<String, List<Action>> serviceEntry : actionsMap.entrySet()) {
            List<Action> actionList = serviceEntry.getValue();
            if (actionList == null) {
                continue;
            }
            for (Action action : actionList) {
                if (action.getErrcode() != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rejects a body that does not parse, an empty defaultDeviceId and an empty intent. Example:
     * intent CONTENT_PLAY_APP with no slots passes the first check and fails the second with
     * "slots is null".
     */
    public final RequestAudioBookEntity parseRequest(String requestData)
            throws InvalidArgumentException {
        RequestAudioBookEntity requestEntity = JacksonUtil.fromJson(requestData, RequestAudioBookEntity.class);
        if ((requestEntity == null) || TextUtils.isEmpty(this.defaultDeviceId)
            || TextUtils.isEmpty(requestEntity.getIntent())) {
            throw new InvalidArgumentException("params is null", "aiCompanionCtrlPlayer");
        }
        String intentValue = requestEntity.getIntent();
        if (TextUtils.isEmpty(requestEntity.getSlots()) && (
            TextUtils.equals(intentValue, "CONTENT_PLAY_APP") || TextUtils.equals(intentValue,
                "CONTENT_SCHEDULE_STOP"))) {
            throw new InvalidArgumentException("slots is null",
                "aiCompanionCtrlPlayer");
        }
        return requestEntity;
    }

    /**
     * The service's resultCode is matched against each JsErrorCode's message string, not its
     * numeric code; the five matched codes are answered with no entity, so buildResponse turns
     * each into an error entry.
     */
    public final void handleModelResult(ResponseEntity<JSONObject> respEntity, CallBackFunction callBackFunction,
        ApiHAParam tracyTransaction) {
        LogUtil.info(TAG, "aiCompanionCtrlPlayer setDeviceProfile");
        JSONObject respData = respEntity.getData();
        AiAudioCtrlAppModel audioCtrl = JsonUtil.parseObjectOfType(respData.toString(), AiAudioCtrlAppModel.class);
        if (audioCtrl != null) {
            String resultCode = audioCtrl.getResultCode();
            if (TextUtils.equals(resultCode, JsErrorCode.AI_AUDIO_INVALID_CMD.getErrorMsg())) {
                respondSuccess(null, JsErrorCode.AI_AUDIO_INVALID_CMD, callBackFunction, tracyTransaction);
            } else if (TextUtils.equals(resultCode, JsErrorCode.AI_AUDIO_PAY_REQUIRED.getErrorMsg())) {
                respondSuccess(null, JsErrorCode.AI_AUDIO_PAY_REQUIRED, callBackFunction, tracyTransaction);
            } else if (TextUtils.equals(resultCode, JsErrorCode.AI_AUDIO_NO_PROPER_RESULT.getErrorMsg())) {
                respondSuccess(null, JsErrorCode.AI_AUDIO_NO_PROPER_RESULT, callBackFunction, tracyTransaction);
            } else if (TextUtils.equals(resultCode, JsErrorCode.AI_AUDIO_NOT_EXIST.getErrorMsg())) {
                respondSuccess(null, JsErrorCode.AI_AUDIO_NOT_EXIST, callBackFunction, tracyTransaction);
            } else if (TextUtils.equals(resultCode, JsErrorCode.AI_AUDITION_END.getErrorMsg())) {
                respondSuccess(null, JsErrorCode.AI_AUDITION_END, callBackFunction, tracyTransaction);
            } else {
                // With no command in the reply, the whole service reply is forwarded to JS as the
                // result.
                if (audioCtrl.getCmd() == null) {
                    respondSuccess(respEntity, JsErrorCode.SUCCESS, callBackFunction, tracyTransaction);
                    return;
                }

                int cmdType = audioCtrl.getCmd().getCmdType();

                // 0: set properties, 1: execute service actions
                if (cmdType == 0) {
                    List<PropertySetCmd> properties = audioCtrl.getCmd().getProps();
                    if (ListUtil.isEmpty(properties)) {
                        handleFailed(respEntity, callBackFunction, tracyTransaction);
                    } else {
                        setDeviceProperties(properties, callBackFunction, tracyTransaction);
                    }
                } else if (cmdType == 1) {
                    List<ActionCmd> actions = audioCtrl.getCmd().getActions();
                    if (ListUtil.isEmpty(actions)) {
                        handleFailed(respEntity, callBackFunction, tracyTransaction);
                    } else {
                        controlDeviceWithServices(actions, callBackFunction, tracyTransaction);
                    }
                }
            }
        } else {
            handleFailed(respEntity, callBackFunction, tracyTransaction);
        }
    }

    /**
     * Only the first property of the list is sent. The response to JS goes out from the
     * DeviceCallback, so this method returns before the device answers.
     */
    public final void setDeviceProperties(List<PropertySetCmd> properties, CallBackFunction callback,
        ApiHAParam tracyTransaction) {

        PropertySetCmd propertySetCmd = properties.get(0);
        String serviceName = propertySetCmd.getServiceId();
        String propertyName = propertySetCmd.getPropertyId();
        Object propertyValue = propertySetCmd.getValue();
        // numeric values are sent as int
        if (propertyValue instanceof Number) {
            int intValue = ((Number) propertyValue).intValue();
            propertyValue = intValue;
        }
        LogUtil.info(TAG, "propertyValue = " + propertyValue);

        // The control-source preference is written as 0 before the command is issued.
        PrefManager.putInt(HonorApplication.getContext(),
            PrefType.PREF_DEV_CONTROL_SOURCE, 0);
        // Effectively final copy of the possibly converted value, needed because the anonymous
        // callback reads it.
        Object finalValue = propertyValue;
        PropertyManager.getInstance().controlDevice(this.deviceId, serviceName, propertyName, propertyValue,
            "control_h5",
            new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.info(getLogTag(), "update DeviceProperty onSuccess");
                    respondSuccessFor(AiCompanionAudioCtrlAppHandle.this, null, JsErrorCode.SUCCESS, callback,
                        tracyTransaction);
                    HomeRepository.getInstance(getActivity(AiCompanionAudioCtrlAppHandle.this))
                        .updateDevicePropertyByNodeId(getDeviceId(AiCompanionAudioCtrlAppHandle.this),
                        serviceName, propertyName, finalValue);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    LogUtil.info(getLogTag(), "update DeviceProperty onFail errorCode" + errorCode);
                    Activity hostActivity = getActivity(AiCompanionAudioCtrlAppHandle.this);
                    if (TextUtils.equals("" + ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode(), errorCode)) {
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback, tracyTransaction);
                    } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID))) {
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback, tracyTransaction);
                        // The dialog is posted with runOnUiThread, and only while the activity is
                        // neither finishing nor destroyed, so a closed screen never gets it.
                        if (hostActivity != null
                            && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.info(getLogTag(), "showDeviceWasResetDialog");
                                    BusinessDialogUtil.showDeviceWasResetDialog(
                                        getActivity(AiCompanionAudioCtrlAppHandle.this),
                                        getDeviceId(AiCompanionAudioCtrlAppHandle.this),
                                        null, null);
                                }
                            });
                        }
                    } else if (TextUtils.equals(errorCode,
                        String.valueOf(ErrorCode.NEARBY_OPENSESSION_TIMEOUT.getErrorCode()))) {
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_DEV_OFFLINE, callback, tracyTransaction);
                        // onConnectFinished exists only on DeviceDetailActivity, hence the type
                        // check before the cast.
                        if (hostActivity instanceof DeviceDetailActivity
                            && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                            ((DeviceDetailActivity) hostActivity).onConnectFinished();
                        }
                    } else if (TextUtils.equals(errorCode, String.valueOf(ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR))) {
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callback, tracyTransaction);
                    } else if (TextUtils.equals(errorCode, "202003") || TextUtils.equals(errorCode, "201011")) {
                        LogUtil.info(getLogTag(), "SetDevicePropertyHandle token expired");
                        // The token refresh runs only on a live DeviceDetailActivity and uses the
                        // device's partner id; a failed device lookup is just logged, and JS gets
                        // the token-expired code either way.
                        if (hostActivity instanceof DeviceDetailActivity
                            && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                            try {
                                Device device = DeviceProfileManager.getInstance(hostActivity)
                                    .getDeviceById(getDeviceId(AiCompanionAudioCtrlAppHandle.this));
                                PubImpiUtils.refreshToken(hostActivity, device.getPartnerId());
                            } catch (DeviceException ex) {
                                LogUtil.info(getLogTag(), "SetDevicePropertyHandle DeviceException:" + ex.getMessage());
                            }
                        } else {
                            LogUtil.info(getLogTag(), "SetDevicePropertyHandle mActivity isDestroyed");
                        }
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, callback, tracyTransaction);
                    } else {
                        respondWithCodeFor(AiCompanionAudioCtrlAppHandle.this,
                            JsErrorCode.HONORCONNECT_DEV_FAIL, callback, tracyTransaction);
                    }
                }
            });
    }

    /**
     * Only the first ActionCmd is used. It is rebuilt as a single device Action whose inputs
     * become ActionData by index and value, keyed by its service id, then passed through
     * normalizeActionMap before being sent.
     */
    public final void controlDeviceWithServices(List<ActionCmd> actions, CallBackFunction callBackFunction,
        ApiHAParam tracyTransaction) {
        try {
            LogUtil.info(TAG, "control device with services" + " requestData:");

            ActionCmd action = actions.get(0);

            Map<String, List<Action>> actionsMap = new HashMap<>();
            List<ActionData> actionDataList = new ArrayList<>();
            // With no inputs the action is still sent, with an empty input list.
            if (ListUtil.isNotEmpty(action.getInputs())) {
                for (ActionInputDTO inputDTO : action.getInputs()) {
                    ActionData data = new ActionData(inputDTO.getIndex(), inputDTO.getValue());
                    actionDataList.add(data);
                }
            }

            List<Action> actionList = new ArrayList<>();
            Action actionCopy = new Action(action.getActionId());
            actionCopy.setInData(actionDataList);
            actionList.add(actionCopy);
            actionsMap.put(action.getServiceId(), actionList);
            ControlDeviceHandle.normalizeActionMap(actionsMap);

            DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(this.activity);

            // controlDevices blocks and returns the map with a per-action errcode, which
            // allActionsSucceeded checks; a null return is treated as failure.
            actionsMap = deviceProfileManager.controlDevices(this.deviceId, actionsMap, "control_h5");
            if (allActionsSucceeded(actionsMap)) {
                LogUtil.info(TAG, "control device success");
                respondSuccess(null, JsErrorCode.SUCCESS, callBackFunction, tracyTransaction);
            } else {
                LogUtil.info(TAG, "control device with services，action map is null");
                respondWithCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction, tracyTransaction);

            }
        } catch (DeviceException e) {
            // DeviceException codes are mapped as in setDeviceProperties, except that the token
            // path matches CANCEL_GRANT_FAILURE and RT_OVERDUE, and the offline and timeout
            // branches also answer DEV_OFFLINE.
            LogUtil.info(TAG, "control device with services error. " + e.getErrorCode());
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction, tracyTransaction);
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                respondWithCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction, tracyTransaction);

                if (this.activity instanceof DeviceDetailActivity
                    && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    ((DeviceDetailActivity) this.activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                respondWithCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction, tracyTransaction);

                if (this.activity != null
                    && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // As in the property path, the reset dialog is posted to the UI thread only
                    // while the activity is still alive.
                    this.activity.runOnUiThread(new InnerClassUtil.InnerRunnable() {
                        @Override
                        public void run() {
                            BusinessDialogUtil.showDeviceWasResetDialog(getActivity(AiCompanionAudioCtrlAppHandle.this),
                                    getDeviceId(AiCompanionAudioCtrlAppHandle.this),
                                    null, null);
                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBackFunction, tracyTransaction);
            } else if (e.getErrorCode() == ErrorCode.CANCEL_GRANT_FAILURE || e.getErrorCode() == ErrorCode.RT_OVERDUE) {
                LogUtil.info(TAG, "ControlDeviceHandle token expired");
                // The refresh needs a live DeviceDetailActivity; a failed lookup of the device is
                // logged and the token-expired answer is still sent.
                if (this.activity instanceof DeviceDetailActivity
                    && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    try {
                        Device device = DeviceProfileManager.getInstance(this.activity).getDeviceById(this.deviceId);
                        PubImpiUtils.refreshToken(this.activity, device.getPartnerId());
                    } catch (DeviceException ex) {
                        LogUtil.info(TAG, "ControlDeviceHandle DeviceException:" + ex.getMessage());
                    }
                } else {
                    LogUtil.info(TAG, "ControlDeviceHandle mActivity isDestroyed");
                }

                respondWithErrorCode(JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, callBackFunction);
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            }
        }
    }

    /**
     * Static accessors used by the anonymous callbacks above to reach this instance's fields and
     * responders.
     */
    public static Activity getActivity(AiCompanionAudioCtrlAppHandle aiCompanionAudioCtrlAppHandle) {
        return aiCompanionAudioCtrlAppHandle.activity;
    }

    /**
     * Returns the control target deviceId, not defaultDeviceId, so dialogs and repository updates
     * refer to the commanded device.
     */
    public static String getDeviceId(AiCompanionAudioCtrlAppHandle aiCompanionAudioCtrlAppHandle) {
        return aiCompanionAudioCtrlAppHandle.deviceId;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Forwards to respondWithCode, so the failure is reported against the passed transaction
     * before JS is answered.
     */
    public static void respondWithCodeFor(AiCompanionAudioCtrlAppHandle aiCompanionAudioCtrlAppHandle,
        JsErrorCode errorCode, CallBackFunction callBackFunction, ApiHAParam tracyTransaction) {
        aiCompanionAudioCtrlAppHandle.respondWithCode(errorCode, callBackFunction, tracyTransaction);
    }

    /**
     * Forwards to respondSuccess, so JS is answered before the trace is closed as a success.
     */
    public static void respondSuccessFor(AiCompanionAudioCtrlAppHandle aiCompanionAudioCtrlAppHandle,
        ResponseEntity<JSONObject> response, JsErrorCode errorCode, CallBackFunction callBackFunction,
                                  ApiHAParam tracyTransaction) {
        aiCompanionAudioCtrlAppHandle.respondSuccess(response, errorCode, callBackFunction, tracyTransaction);
    }
}
