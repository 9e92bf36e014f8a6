/*
 * Deletes one pet, identified by the "petId" field of the bridge payload. handle validates the
 * payload and the id, looks up the family-space service, wraps the id in a DeletePetRequestBean
 * and subscribes to deletePet on io, observing on the main thread. On a successful response,
 * onDeleteResult calls openPetDetail with the same context and petId, then replies SUCCESS with an
 * empty object. A failed response forwards the server's errorCode and errorDesc, and a stream
 * error produces an invalid-argument reply.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.DeletePetRequestBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PetsDeleteHandler extends BridgeHandler {
    private static final String TAG = "PetsDeleteHandler";

    /**
     * An error from the deletePet stream gives the JS side only an invalid-argument code with an
     * empty body; the message is logged.
     */
    private void onDeleteError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "deletePet is throwable:" + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "rn start PetsDeleteHandler");
        // A missing "petId" key yields null, which the check below rejects together with an empty
        // string.
        String petId = JSON.parseObject(data).getString("petId");
        LogUtil.logInfo(TAG, "from rn petId:" + petId);
        if (TextUtils.isEmpty(petId)) {
            LogUtil.logInfo(TAG, "petId is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // The service lookup comes after input validation, so a bad id is reported the same way
        // whether or not the service is available.
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        DeletePetRequestBean bean = new DeletePetRequestBean();
        bean.setPetId(petId);
        // context, petId and the service reference are captured by the success lambda so that
        // onDeleteResult can reuse them on the main thread.
        familySpaceService.getPetService().deletePet(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onDeleteResult(familySpaceService, context, petId, function, entity), throwable -> onDeleteError(function, throwable));
    }

    /**
     * Runs on the main thread. openPetDetail is called before the reply is sent, so it runs first
     * even though the callback only reports SUCCESS afterwards.
     */
    public final void onDeleteResult(IFamilySpaceService familySpaceService, Context context, String petId, CallBackFunction function, ResponseEntity entity) throws Throwable {
        if (entity.isSuccess()) {
            LogUtil.logInfo(TAG, "deletePet is success");
            familySpaceService.getPetService().openPetDetail(context, petId);
            respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
        } else {
            // Both server fields are forwarded unchanged under HONORCONNECT_UNKNOWN_ERROR so the
            // JS side can tell a server refusal from a local failure.
            String resultStr = entity.getErrorCode() + " " + entity.getErrorDesc();
            LogUtil.logInfo(TAG, "resultStr " + resultStr);
            JSONObject obj = new JSONObject();
            obj.put("errorCode", entity.getErrorCode());
            obj.put("errorDesc", entity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, obj, function);
        }
    }
}
