/*
 * Bridges a pet-creation request from the React Native side to the family-space pet service and
 * reports the outcome through the callback. handle rejects an empty payload, parses it into a
 * CreatePetRequestBean and passes both the bean and the raw JSON string to createPet. That call
 * runs on the io scheduler and its result comes back on the main thread. onCreateResult sends the
 * serialized response bean under "data" on success, or forwards the server's errorCode and
 * errorDesc on failure. onCreateError covers an error signalled by the stream itself.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.CreatePetRequestBean;
import com.hihonor.magichome.family.network.response.CreatePetResponseBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PetsCreateHandler extends BridgeHandler {
    private static final String TAG = "PetsCreateHandler";

    /**
     * Runs on the main thread because of observeOn in handle. The success payload is cast to
     * CreatePetResponseBean before serialization, so a successful entity must carry that type.
     */
    private void onCreateResult(CallBackFunction function, ResponseEntity entity) throws Throwable {
        if (entity.isSuccess()) {
            String result = GsonUtil.toJson5((CreatePetResponseBean) entity.getData());
            LogUtil.logInfo(TAG, "create success ");
            JSONObject returnMessageObj = new JSONObject();
            returnMessageObj.put("data", result);
            // respondWithError is used for success as well; only the JsErrorCode argument tells
            // the JS side whether the call worked.
            respondWithError(JsErrorCode.SUCCESS, returnMessageObj, function);
        } else {
            // For example, an entity with error code E and description D logs "E D" and replies
            // {"errorCode":E,"errorDesc":D} under HONORCONNECT_UNKNOWN_ERROR.
            String resultStr = entity.getErrorCode() + " " + entity.getErrorDesc();
            LogUtil.logInfo(TAG, "resultStr " + resultStr);
            JSONObject obj = new JSONObject();
            obj.put("errorCode", entity.getErrorCode());
            obj.put("errorDesc", entity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, obj, function);
        }
    }

    /**
     * An error from the createPet stream is reported as an invalid-argument reply with an empty
     * body; the throwable's message goes only to the log.
     */
    private void onCreateError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "resultStr throwable " + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // A null or empty payload is rejected before any parsing or service lookup.
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "rn start get PetsCreateHandler data:");
        // The parsed bean is not null-checked here, and the raw data string also goes to createPet
        // alongside it.
        CreatePetRequestBean requestBean = GsonUtil.fromJson5(data, CreatePetRequestBean.class);
        // The service can be null; in that case the request ends with an invalid-argument reply
        // and no network call is made.
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        // subscribeOn moves the service call off the caller's thread and observeOn brings both
        // callbacks back to the main thread. The returned Disposable is dropped, which is what the
        // CheckResult suppression covers.
        familySpaceService.getPetService().createPet(requestBean, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onCreateResult(function, entity), throwable -> onCreateError(function, throwable));

    }
}
