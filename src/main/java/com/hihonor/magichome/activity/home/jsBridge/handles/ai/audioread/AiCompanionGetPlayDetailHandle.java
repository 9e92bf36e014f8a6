/*
 * Answers a web page's request for play details. It parses the bridge payload as a map of string
 * lists, uses that map with the handler's profileId to look up a device profile, and pulls the
 * cursor property from that profile's contentDisplay service. With a cursor in hand it sends
 * deviceId and cursor to the companion service under a 3000 ms timeout. The RxJava callbacks then
 * route the result through handleResponse or handleRequestError to one of three reply methods.
 * Each path that replies also reports to the HA tracker under the ApiHAParam trace started at the
 * top of handle.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.ResponseBuilder;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description 获取播放详情
 */
public class AiCompanionGetPlayDetailHandle extends BridgeHandler {

    private static final String TAG = "AiCompanionGetPlayDetailHandle";

    /**
     * Sent unchanged as the deviceId request parameter; it is not taken from the page payload.
     */
    public final String deviceId;

    /**
     * Key for the device profile lookup; the page payload only supplies the extra map passed
     * alongside it.
     */
    public final String profileId;

    /**
     * Built in the constructor from haPageName; it starts the trace in handle and receives the
     * success, failure or exception report for it.
     */
    public final HandlerHATracker haTracker;

    public final String haPageName;

    public AiCompanionGetPlayDetailHandle(String profileId, String haPageName, String deviceId) {
        this.profileId = profileId;
        this.haPageName = haPageName;
        this.deviceId = deviceId;
        haTracker = new HandlerHATracker(haPageName);
    }

    /**
     * Runs for errors emitted by the service call, including the timeout; the reply carries only
     * HONORCONNECT_UNKNOWN_ERROR and no data.
     */
    private void doHandleError(Throwable throwable, CallBackFunction function, ApiHAParam haParam) {
        LogUtil.error(TAG, "doHandleError error: " + throwable.getMessage());
        haTracker.reportException(haParam, throwable);
        respond(buildResponse(null, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR), function);
    }

    /**
     * The message only names which part was missing, for the tracker report with code -101; the
     * reply still wraps resp when it is not null.
     */
    private void doHandleFailed(ResponseEntity<JSONObject> resp, CallBackFunction function, ApiHAParam haParam) {
        String msg;
        if (resp == null) {
            msg = "resp is null";
        } else if (resp.getData() == null) {
            msg = "resp.getData() is null";
        } else {
            msg = "UnKnowError";
        }
        LogUtil.warn(TAG, "doHandleFailed " + msg);
        haTracker.reportFailure(haParam, msg, "-101");
        respond(buildResponse(resp, JsErrorCode.SUCCESS), function);
    }

    private void doHandleSuccess(ResponseEntity<JSONObject> resp, CallBackFunction function, ApiHAParam haParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        respond(buildResponse(resp, JsErrorCode.SUCCESS), function);
        haTracker.reportSuccess(haParam);
    }

    /**
     * A null response or one whose isFailed() is true goes to doHandleFailed; anything else counts
     * as success.
     */
    private void handleResponse(CallBackFunction function, ApiHAParam haParam, ResponseEntity<JSONObject> response) throws Throwable {
        if (response == null || response.isFailed()) {
            doHandleFailed(response, function, haParam);
        } else {
            doHandleSuccess(response, function, haParam);
        }
    }

    private void handleRequestError(CallBackFunction function, ApiHAParam haParam, Throwable throwable) throws Throwable {
        doHandleError(throwable, function, haParam);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The lambdas below capture this same haParam, so the asynchronous reply reports against
        // this trace.
        ApiHAParam haParam = haTracker.startTrace("aiCompanionGetPlayDetail");
        try {
            Map<String, List<String>> dataMap = null;
            Gson gson = new Gson();
            Type type = new GsonUtil.MyTypeToken<Map<String, List<String>>>() {
            }.getType();
            // Malformed JSON is only logged here and leaves dataMap null, which the null check
            // below turns into an invalid-argument reply.
            try {
                dataMap = gson.fromJson(data, type);
            } catch (JsonSyntaxException e) {
                LogUtil.warn(TAG, "getIntentInfo", e.getMessage());
            }

            Map<String, List<String>> requestData = dataMap;
            // instanceof is false only when dataMap is null, so together with the next check this
            // rejects both unparsable and null payloads.
            if (!(dataMap instanceof Map)) {
                LogUtil.info(TAG, "get DeviceProperty requestData:not map");
                requestData = null;
            }

            if (requestData == null) {
                LogUtil.info(TAG, "get DeviceProperty request json is null");
                handleArgumentError("get DeviceProperty request json is null", haParam, function, JsErrorCode.HONORCONNECT_INVALID_ARGUMENT);
                end();
                return;
            }

            // requestData is passed through to the profile lookup; if the lookup yields null, the
            // search below is skipped and value stays null.
            DeviceProfileForJs deviceProfileForJs = DeviceProfileManager.getInstance(context).getDeviceProfileForJsById(this.profileId, requestData);

            Object value = null;
            // The loops do not break on a match. If several properties in contentDisplay services
            // have the id cursor, the last one scanned wins; for example, cursor values "a" then
            // "b" leave value as "b".
            if (deviceProfileForJs != null && ListUtil.isNotEmpty(deviceProfileForJs.getServiceList())) {
                for (int i = 0; i < deviceProfileForJs.getServiceList().size(); i++) {
                    DeviceServiceForJs deviceServiceForJs = deviceProfileForJs.getServiceList().get(i);
                    if (TextUtils.equals("contentDisplay", deviceServiceForJs.getServiceId())) {
                        if (ListUtil.isNotEmpty(deviceServiceForJs.getPropertyList())) {
                            for (int j = 0; j < deviceServiceForJs.getPropertyList().size(); j++) {
                                DevicePropertyForJs deviceProperty = deviceServiceForJs.getPropertyList().get(j);
                                if (TextUtils.equals("cursor", deviceProperty.getPropertyID())) {
                                    value = deviceProperty.getValue();
                                }
                            }
                        }
                    }
                }
            }

            // Both a missing property and one whose toString() is empty end the call with
            // AI_GET_CURSOR_PROPERTY_FAILED, and no request is sent.
            if (value == null || TextUtils.isEmpty(value.toString())) {
                LogUtil.info(TAG, "get getDevicePropertyForJsById  is fail：value==" + value);
                handleArgumentError("get getDevicePropertyForJsById  is fail", haParam, function, JsErrorCode.AI_GET_CURSOR_PROPERTY_FAILED);
                end();
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("cursor", value.toString());
            // timeout turns a service that has not emitted within 3000 ms into a TimeoutException
            // on the error path, so the page gets its reply from doHandleError in that case.
            IAiCompanionService.get().aiCompanionGetPlayDetail(params)
                    .timeout(3000, TimeUnit.MILLISECONDS)
                    .subscribe(
                            response -> handleResponse(function, haParam, response),
                            throwable -> handleRequestError(function, haParam, throwable)
                    );
        } catch (Exception e) {
            // Only the message is logged; no reply goes through function from this catch.
            LogUtil.warn(TAG, "Exception", e.getMessage());
        }
    }

    /**
     * The code is always set; resp is attached as result data only when present, so argument and
     * error replies carry the code alone.
     */
    public final JSONObject buildResponse(ResponseEntity<JSONObject> resp, JsErrorCode errorCode) {
        ResponseBuilder builder = new ResponseBuilder();
        builder.setCode(errorCode);
        if (resp != null) {
            builder.setResultData(resp);
        }
        return builder.build();
    }

    /**
     * Used for both the invalid-payload and the missing-cursor cases. errorCode decides which code
     * the page sees, while the tracker gets the error text with code -101.
     */
    public final void handleArgumentError(String error, ApiHAParam haParam, CallBackFunction function, JsErrorCode errorCode) {
        LogUtil.error(TAG, "handleArgumentError " + error);
        haTracker.reportFailure(haParam, error, "-101");
        respond(buildResponse(null, errorCode), function);
    }
}
