/*
 * Uploads a recorded voice sample with its prompt text to pre-create a timbre. handle fills in
 * missing sample rate, channel count and audio type with defaults. It adds the UI language and
 * prompt text, and sends the request and file path through the REST manager on an IO thread.
 * handleResponse and handleError each log, update the shared report parameter, answer the page
 * when a callback exists and report again.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.aiagent.timbre.bean.EndPointBean;
import com.hihonor.magichome.aiagent.timbre.request.PreCreateAmbientReq;
import com.hihonor.magichome.aiagent.timbre.response.PreCreateTimbreRep;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

public class PreCreateTimbreHandle extends BridgeHandler {
    private static final String TAG = PreCreateTimbreHandle.class.getSimpleName();

    public String requestId;

    public PreCreateTimbreHandle(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        AtomicReference<ApiHAParam> paramRef = new AtomicReference<>(new ApiHAParam("1", "getAppVersion", requestId));
        ApiHAManager.reportJsApi(paramRef.get());
        // Malformed data throws here, so no request or second report follows.
        JSONObject dataJson = JSON.parseObject(data);
        String file = dataJson.getString("file");
        int sampleRate = dataJson.getIntValue("sampleRate");
        int channel = dataJson.getIntValue("channel");
        String audioType = dataJson.getString("audioType");
        String promptText = dataJson.getString("promptText");

        // A missing or zero value means "not given". For example,
        // {"file":"v.pcm","promptText":"hi"} is sent as 24000 Hz, 1 channel, pcm. Negative numbers
        // pass through unchanged.
        if (sampleRate == 0) {
            sampleRate = 24000;
        }

        if (channel == 0) {
            channel = 1;
        }

        if (StringUtil.isNullOrEmpty(audioType)) {
            audioType = "pcm";
        }

        PreCreateAmbientReq preCreateVoiceReq = new PreCreateAmbientReq();
        preCreateVoiceReq.setEndpoint(EndPointBean.getDefault(context));
        preCreateVoiceReq.setSampleRate(sampleRate);
        preCreateVoiceReq.setChannel(channel);
        preCreateVoiceReq.setAudioType(audioType);
        // The language comes from the UI setting via ApkUtil, not from the TTS-platform language
        // used for synthesis.
        preCreateVoiceReq.setLanguage(ApkUtil.getUiLanguage(context));
        // promptText is sent as read, so a missing key sends null.
        preCreateVoiceReq.setPromptText(promptText);
        RestAPIManager
                .getInstance()
                .preCreateTimbre(preCreateVoiceReq, file)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        preCreateVoiceRep -> handleResponse(paramRef, function, preCreateVoiceRep),
                        throwable -> handleError(paramRef, function, throwable)
                );
    }

    /**
     * Status is SUCCESS whenever the upload call returns; the pre-create outcome is in resultData
     * from toJsonResult.
     */
    public final void handleResponse(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, PreCreateTimbreRep preCreateVoiceRep) throws Throwable {
        LogUtil.logInfo(TAG, "handler->preCreateVoice success");
        paramRef.set(new ApiHAParam("3", "getAppVersion", requestId));
        JSONObject payload = new JSONObject();
        if (function != null) {
            payload.put("status", JsErrorCode.SUCCESS.getErrorCode());
            payload.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject jsonObject = preCreateVoiceRep.toJsonResult();
            payload.put("resultData", jsonObject);
            function.call(payload);
        }
        ApiHAManager.reportJsApi(paramRef.get());
    }

    private void handleError(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, Throwable throwable) throws Throwable {
        // Only the message is logged, which can be null for some throwables; the page always gets
        // HONORCONNECT_INVALID_ARGUMENT.
        LogUtil.logInfo(TAG, "handler->preCreateVoice throwable:" + throwable.getMessage());
        paramRef.set(new ApiHAParam("2", "getAppVersion", requestId, "getVersionCode versionCode wrong", "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        ApiHAManager.reportJsApi(paramRef.get());
    }
}
