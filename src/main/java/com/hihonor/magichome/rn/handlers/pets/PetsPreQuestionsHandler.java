/*
 * Queries pre-questions for pets through the family-space pet service. handle parses the payload
 * into a QueryPreQuestionRequestBean and stops on a null bean or a missing service. It then calls
 * queryPreQuestion on the io scheduler and handles the result on the main thread. A successful
 * response serializes the QueryPreQuestionResponseBean into "data", a failed response forwards the
 * server's errorCode and errorDesc, and a stream error gives an invalid-argument reply.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PetsPreQuestionsHandler extends BridgeHandler {
    private static final String TAG = "PetsPreQuestionsHandler";

    /**
     * Runs on the main thread. The success payload is cast to QueryPreQuestionResponseBean, so a
     * successful entity must carry that type.
     */
    private void onQuestionsResult(CallBackFunction function, ResponseEntity entity) throws Throwable {
        if (entity.isSuccess()) {
            String result = GsonUtil.toJson5((QueryPreQuestionResponseBean) entity.getData());
            LogUtil.logInfo(TAG, "create success ");
            JSONObject returnMessageObj = new JSONObject();
            returnMessageObj.put("data", result);
            // The serialized bean is sent as a string under "data" with the SUCCESS code.
            respondWithError(JsErrorCode.SUCCESS, returnMessageObj, function);
        } else {
            // For a server refusal with code E and description D, the log reads "E D" and the
            // reply is {"errorCode":E,"errorDesc":D} under HONORCONNECT_UNKNOWN_ERROR.
            String resultStr = entity.getErrorCode() + " " + entity.getErrorDesc();
            LogUtil.logInfo(TAG, "resultStr " + resultStr);
            JSONObject obj = new JSONObject();
            obj.put("errorCode", entity.getErrorCode());
            obj.put("errorDesc", entity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, obj, function);
        }
    }

    /**
     * Errors from the queryPreQuestion stream get an empty invalid-argument reply; only the log
     * keeps the message.
     */
    private void onQuestionsError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "resultStr throwable " + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // A null or empty payload is rejected before parsing.
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "rn start get PetsPreQuestionsHandler data:");
        QueryPreQuestionRequestBean requestBean = GsonUtil.fromJson5(data, QueryPreQuestionRequestBean.class);
        // Unlike create and edit, the parsed bean is checked for null here, so a payload that
        // parses to null ends with an invalid-argument reply before any service call.
        if (requestBean == null) {
            LogUtil.logInfo(TAG, "bean is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // A missing service ends the request with an invalid-argument reply and no network call.
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        // Unlike create and edit, only the bean is passed here, not the raw JSON string.
        // subscribeOn and observeOn move the call to io and the callbacks to the main thread.
        familySpaceService.getPetService().queryPreQuestion(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onQuestionsResult(function, entity), throwable -> onQuestionsError(function, throwable));

    }
}
