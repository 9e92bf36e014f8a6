/*
 * Answers a React Native request asking whether an NPS questionnaire is available, and also sends
 * later submission events back to the page. handleEvent checks that data is non-empty JSON and
 * stores the callback. It then registers a listener on the NPSDataHelper singleton that forwards
 * each non-null submission object as an event, and asks NPSManager.checkNps to run with the false
 * flag. The result arrives through questionnaireListener, which replies on the stored callback
 * with the haveQuestionnaire and haveRedDot values. The enabled flag is shared between the catch
 * block and that listener, and it suppresses the reply once checkNps has thrown.
 */
package com.hihonor.magichome.rn.handlers.nps;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.nps.NPSManager;
import com.hihonor.magichome.rn.handlers.BridgeHandlerForEvent;
import com.hihonor.magichome.rn.handlers.EventCallBackFunction;
import com.hihonor.magichome.rn.listener.NPSDataReceivedListener;
import com.hihonor.magichome.rn.listener.NPSQuestionnaireListener;
import com.hihonor.magichome.utils.LogUtil;

public class GetNPSQuestionnaireHandler extends BridgeHandlerForEvent {
    private static final String TAG = "GetNPSQuestionnaireHandler";
    /**
     * Set in handleEvent before checkNps runs, so the listener replies on the callback of the most
     * recent request; a later request overwrites it.
     */
    public CallBackFunction callBackFunction;
    /**
     * Cleared only when checkNps throws, and nothing in this class sets it back to true, so every
     * result after that is ignored by this handler instance.
     */
    public boolean enabled = true;
    public GetNPSQuestionnaireHandler() {

    }

    /**
     * Left empty; this handler does its work in handleEvent.
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {

    }

    /**
     * 处理react发过来的消息
     *
     * @param context                上下文
     * @param data                   传过来的数据
     * @param callBackFunction       回调信息给RN
     * @param eventCallBackFunction  事件回调给RN
     */
    @Override
    public void handleEvent(Context context, String data, CallBackFunction callBackFunction, EventCallBackFunction eventCallBackFunction) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "handler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        // A string that fastjson parses to null passes the empty check but is still rejected here;
        // the parsed object is not used further, and checkNps receives the raw data string.
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "handler jsonObject is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        this.callBackFunction = callBackFunction;
        // The helper holds only one listener, so this replaces any listener set by an earlier
        // request; submission events go to the eventCallBackFunction captured here.
        NPSDataHelper.getInstance().setListener(new NPSDataReceivedListener() {
            @Override
            public void onNpsDataReceived(JSONObject npsDataObject) {
                if (npsDataObject == null) {
                    LogUtil.logInfo(TAG, "onReceiveData data is null");
                    return;
                }
                // Each submission from NPSDataHelper reaches the page as an onNPSReceiveData event
                // on the event channel, separate from the reply on callBackFunction.
                sendEventResult("onNPSReceiveData", JsErrorCode.SUCCESS, npsDataObject, eventCallBackFunction);
            }
        });
        try {
            // OpenNPSQuestionnaireHandler passes true where this passes false; the answer comes
            // back through questionnaireListener rather than as a return value.
            NPSManager.getInstance().checkNps(context, data, false, questionnaireListener);
        } catch (Exception e) {
            //捕获异常，避免有些场京不回包
            enabled = false;
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), callBackFunction);
            LogUtil.logError(TAG, "handler e.message = " + e.getMessage());
        }
    }

    public final NPSQuestionnaireListener questionnaireListener = (haveQuestionnaire, haveRedDot) -> onQuestionnaireResult(haveQuestionnaire, haveRedDot);

    public final void onQuestionnaireResult(boolean haveQuestionnaire, boolean haveRedDot) {
        if (!enabled) {
            LogUtil.logWarn(TAG, "detected abnormalities, ignore");
            return;
        }
        LogUtil.logInfo(TAG, "npsQuestionnaireListener haveQuestionnaire = " + haveQuestionnaire);
        LogUtil.logInfo(TAG, "npsQuestionnaireListener haveRedDot = " + haveRedDot);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("haveQuestionnaire", haveQuestionnaire);
        jsonObject.put("haveRedDot", haveRedDot);
        // Example: haveQuestionnaire true and haveRedDot false produce a SUCCESS reply carrying
        // {"haveQuestionnaire":true,"haveRedDot":false}.
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
    }
}
