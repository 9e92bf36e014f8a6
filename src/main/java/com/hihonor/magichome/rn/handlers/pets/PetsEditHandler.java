/*
 * Updates an existing pet. The payload is parsed into the same CreatePetRequestBean used for
 * creation and is passed with the raw JSON string to updatePet on the io scheduler, with results
 * handled on the main thread. Unlike creation, a successful update replies with an empty object
 * and returns no data. A failed response forwards errorCode and errorDesc, while a stream error
 * gives an invalid-argument reply.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PetsEditHandler extends BridgeHandler {
    private static final String TAG = "PetsEditHandler";

    /**
     * On success the reply is the same empty SUCCESS object whether or not the entity carries
     * data; a null payload only changes the log line.
     */
    private void onEditResult(CallBackFunction function, ResponseEntity entity) throws Throwable {
        if (entity.isSuccess()) {
            if (entity.getData() != null) {
                LogUtil.logInfo(TAG, "result success");
            } else {
                LogUtil.logInfo(TAG, "result data is null");
            }
            respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            // A server-side failure is forwarded with the raw errorCode and errorDesc under
            // HONORCONNECT_UNKNOWN_ERROR.
            String resultStr = entity.getErrorCode() + " " + entity.getErrorDesc();
            LogUtil.logInfo(TAG, "resultStr " + resultStr);
            JSONObject obj = new JSONObject();
            obj.put("errorCode", entity.getErrorCode());
            obj.put("errorDesc", entity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, obj, function);
        }
    }

    /**
     * An error from the updatePet stream is mapped to the invalid-argument code, the same code
     * used for bad input.
     */
    private void onEditError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "resultStr throwable " + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // A null or empty payload stops here, before parsing or any service call.
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "rn start get PetsEditHandler data:");
        // The parsed bean is not null-checked; the raw string is sent along with it to updatePet.
        CreatePetRequestBean requestBean = GsonUtil.fromJson5(data, CreatePetRequestBean.class);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        // subscribeOn moves the update call off the caller's thread and observeOn puts
        // onEditResult and onEditError on the main thread. The Disposable is dropped.
        familySpaceService.getPetService().updatePet(requestBean, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onEditResult(function, entity), throwable -> onEditError(function, throwable));

    }
}
