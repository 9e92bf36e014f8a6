/*
 * Handles a React Native request to open an NPS questionnaire. It checks that data is non-empty
 * JSON, keeps the callback, and calls NPSManager.checkNps with the true flag. When the
 * questionnaire listener fires, it replies SUCCESS with an empty object and passes on none of the
 * flags it receives. The enabled flag is cleared when checkNps throws, which stops that listener
 * from replying after the error response has gone out.
 */
package com.hihonor.magichome.rn.handlers.nps;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.nps.NPSManager;
import com.hihonor.magichome.rn.listener.NPSQuestionnaireListener;
import com.hihonor.magichome.utils.LogUtil;

public class OpenNPSQuestionnaireHandler extends BridgeHandler {
    private static final String TAG = "NPSQuestionnaireHandler";
    public boolean enabled = true;
    public CallBackFunction callBackFunction;
    public OpenNPSQuestionnaireHandler() {

    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "handler data is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "handler jsonObject is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        // Stored before checkNps so that the listener, which may run later, answers this request;
        // a newer request replaces it.
        this.callBackFunction = callBackFunction;
        try {
            // Unlike GetNPSQuestionnaireHandler, this handler registers no submission listener.
            NPSManager.getInstance().checkNps(context, data, true, questionnaireListener);
        } catch (Exception e) {
            //捕获异常，避免有些场京不回包
            enabled = false;
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), callBackFunction);
            LogUtil.logError(TAG, "handler e.message = " + e.getMessage());
        }
    }

    public final NPSQuestionnaireListener questionnaireListener = (haveQuestionnaire, haveRedDot) -> onQuestionnaireResult(haveQuestionnaire, haveRedDot);

    /**
     * Logs on every call, ignored ones included, because the log line comes before the enabled
     * check.
     */
    private void onQuestionnaireResult(boolean haveQuestionnaire, boolean haveRedDot) {
        LogUtil.logInfo(TAG, "npsQuestionnaireListener receive");
        if (!enabled) {
            LogUtil.logWarn(TAG, "detected abnormalities, ignore");
            return;
        }
        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
    }
}
