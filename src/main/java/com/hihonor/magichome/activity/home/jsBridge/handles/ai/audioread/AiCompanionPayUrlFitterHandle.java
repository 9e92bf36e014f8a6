/*
 * Receives payment details from a page and parses them into an AiTenPayModel that must carry a
 * referer. It records the model's pay type, hands the model to the OnResult callback and replies
 * with success. buildResponse reads the stored payType later, so it must be set before
 * handleSuccess runs; for pay type 1 the reply also carries an install status from H5PayUtil.
 * Parse failures reply with HONORCONNECT_INVALID_ARGUMENT and no data.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.InvalidArgumentException;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.ResponseBuilder;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AiTenPayModel;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.H5PayUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 支付URL过滤
 */
public class AiCompanionPayUrlFitterHandle extends BridgeHandler {
    private static final String TAG = "AiCompanionPayUrlFitterHandle";

    public final HandlerHATracker haTracker;

    /**
     * May be null; handle then skips the callback but still replies with success.
     */
    public final OnResult resultCallback;

    /**
     * Starts at 1 and is overwritten by each successful parse; a failed parse leaves the previous
     * call's value in place for buildResponse to read.
     */
    public int payType = 1;

    public AiCompanionPayUrlFitterHandle(String haPageName, OnResult resultCallback) {
        haTracker = new HandlerHATracker(haPageName);
        this.resultCallback = resultCallback;
    }

    /**
     * Builds the reply with hasData false, so only the error code reaches the page.
     */
    private void handleArgumentError(InvalidArgumentException e, ApiHAParam haParam, CallBackFunction function) {
        String errorMsg = e.getMessage();
        LogUtil.error(TAG, "handleArgumentError " + errorMsg);
        haTracker.reportFailure(haParam, errorMsg, "-101");
        respond(buildResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, false), function);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAParam haParam = haTracker.startTrace("aiCompanionPayUrlFitter");
        try {
            LogUtil.debug(TAG, data);
            AiTenPayModel tenPayModel = parseModel(data);
            // Set before the callback and the reply, because buildResponse decides on
            // installStatus from this field.
            payType = tenPayModel.getPayType();
            if (resultCallback != null) {
                resultCallback.onResult(tenPayModel);
            }
            handleSuccess(function, haParam);
        } catch (InvalidArgumentException e) {
            handleArgumentError(e, haParam, function);
        } catch (Exception e) {
            // Other exceptions are only logged, and no reply is sent.
            LogUtil.warn(TAG, "Exception", e.getMessage());
        }
    }

    public interface OnResult {
        void onResult(AiTenPayModel tenPayModel);
    }

    public final void handleSuccess(CallBackFunction function, ApiHAParam haParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        respond(buildResponse(JsErrorCode.SUCCESS, true), function);
        haTracker.reportSuccess(haParam);
    }

    /**
     * With hasData, the result is an object whose data holds the extra fields, whose errorCode is
     * the code as a string and whose errorDesc is its message. For example, pay type 2 gives data
     * as an empty object.
     */
    public final JSONObject buildResponse(JsErrorCode errorCode, boolean hasData) {
        ResponseBuilder builder = new ResponseBuilder();
        builder.setCode(errorCode);
        if (hasData) {
            JSONObject jsonObject = new JSONObject();
            JSONObject response = new JSONObject();
            // install status is only reported for pay type 1
            if (payType == 1) {
                response.put("installStatus", H5PayUtil.getInstance().isWeixinInstalled());
            }
            jsonObject.put("data", response);
            jsonObject.put("errorCode", String.valueOf(errorCode.getErrorCode()));
            jsonObject.put("errorDesc", errorCode.getErrorMsg());
            builder.setResultData(jsonObject);
        }
        return builder.build();
    }

    /**
     * A null parse or an empty referer raises the exception that handle turns into an
     * invalid-argument reply.
     */
    public final AiTenPayModel parseModel(String data) throws InvalidArgumentException {
        AiTenPayModel tenPayModel = JacksonUtil.fromJson(data, AiTenPayModel.class);
        if (tenPayModel == null || TextUtils.isEmpty(tenPayModel.getReferer())) {
            throw new InvalidArgumentException("parameters is null", "aiCompanionPayUrlFitter");
        }
        return tenPayModel;
    }
}
