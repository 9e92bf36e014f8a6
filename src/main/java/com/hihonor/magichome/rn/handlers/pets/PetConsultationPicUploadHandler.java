/*
 * Uploads a local picture chosen on the React Native side through the pet service and reports the
 * outcome. handle parses data with GsonUtil into a SimplePetPicUploadReq and checks the family
 * space service, the request and its imgPath. It then resolves the path to a readable canonical
 * file and subscribes to uploadPetPictureFile on the io scheduler. Validation and upload failures
 * answer through respond with a status/msg object. Upload responses use respondWithError with
 * errorCode, errorDesc and, on success with data, imageUrl.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.SimplePetPicUploadReq;
import com.hihonor.magichome.family.network.response.SimplePetPicUploadRep;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class PetConsultationPicUploadHandler extends BridgeHandler {
    private static final String TAG = "PetConsultationPicUploadHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "PetsPicUploadHandler handler start");
        // One message holder is shared by the validation steps and the asynchronous error handler,
        // which receives it through the error lambda.
        AtomicReference<String> errMsg = new AtomicReference<>();
        if (StringUtil.isNullOrEmpty(data)) {
            errMsg.set("PetsPicUploadHandler handler data is empty");
            LogUtil.logWarn(TAG, errMsg.get());
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
            return;
        }
        // Parsed before the service check, but a null result is reported only after that check, so
        // a missing service is reported first even when data does not parse.
        SimplePetPicUploadReq bean = GsonUtil.fromJson5(data, SimplePetPicUploadReq.class);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            errMsg.set("PetsPicUploadHandler handler familySpaceService is null");
            LogUtil.logWarn(TAG, errMsg.get());
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
            return;
        }
        if (bean == null) {
            errMsg.set("PetsPicUploadHandler handler bean is null");
            LogUtil.logWarn(TAG, errMsg.get());
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
            return;
        }
        String imgPath = bean.getImgPath();
        if (StringUtil.isNullOrEmpty(imgPath)) {
            errMsg.set("PetsPicUploadHandler handler imgPath is empty");
            LogUtil.logWarn(TAG, errMsg.get());
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
            return;
        }
        File file = null;
        try {
            String filePath = Uri.parse(imgPath).getPath();
            if (filePath == null) {
                errMsg.set("PetsPicUploadHandler handler filePath is empty");
                LogUtil.logWarn(TAG, errMsg.get());
                respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
                return;
            }
            // getCanonicalFile resolves . and .. segments and symbolic links, so the existence and
            // readability checks apply to the real target; its IOException is caught below.
            file = new File(filePath).getCanonicalFile();
            if (!file.exists()) {
                errMsg.set("PetsPicUploadHandler handler file not exists");
                LogUtil.logWarn(TAG, errMsg.get());
                respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
                return;
            }
            if (!file.canRead()) {
                errMsg.set("PetsPicUploadHandler handler file can not read");
                LogUtil.logWarn(TAG, errMsg.get());
                respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
                return;
            }
        } catch (Exception e) {
            // Any exception while resolving the file is reported as an invalid argument, with its
            // message appended directly to the text.
            errMsg.set("PetsPicUploadHandler handler file has exception" + e.getMessage());
            LogUtil.logWarn(TAG, errMsg.get());
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errMsg.get(), callBackFunction);
            return;
        }
        LogUtil.logInfo(TAG, "PetsPicUploadHandler handler start request");
        File finalFile = file;
        // Subscription and observation both use the io scheduler, so the callback runs off the
        // main thread.
        familySpaceService.getPetService().uploadPetPictureFile(finalFile, bean.isUseRiskCtrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(resp -> handleUploadResult(callBackFunction, resp),
                        throwable -> handleUploadError(errMsg, callBackFunction, throwable));
    }

    /**
     * Always copies errorCode and errorDesc. A successful response maps to SUCCESS and any other
     * to HONORCONNECT_UNKNOWN_ERROR, with the same fields.
     */
    private void handleUploadResult(CallBackFunction callBackFunction, ResponseEntity resp) throws Throwable {
        LogUtil.logInfo(TAG, "PetsPicUploadHandler handler request result:" + (resp.getErrorCode() + " " + resp.getErrorDesc()));
        JSONObject callbackObject = new JSONObject();
        callbackObject.put("errorCode", resp.getErrorCode());
        callbackObject.put("errorDesc", resp.getErrorDesc());
        if (resp.isSuccess()) {
            // The payload is cast to SimplePetPicUploadRep, and imageUrl is added only when the
            // data is non-null.
            SimplePetPicUploadRep bodyResp = (SimplePetPicUploadRep)resp.getData();
            if (resp.getData() != null) {
                callbackObject.put("imageUrl", bodyResp.getImageUrl());
            }
            respondWithError(JsErrorCode.SUCCESS, callbackObject, callBackFunction);
        } else {
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callbackObject, callBackFunction);
        }
    }

    /**
     * 返回callBackFunction
     */
    public void respond(JsErrorCode errorCode, String msg, CallBackFunction callBackFunction) {
        // Example: empty data yields {"status": code of HONORCONNECT_INVALID_ARGUMENT, "msg":
        // "PetsPicUploadHandler handler data is empty"}; with a null callback nothing is sent.
        JSONObject callbackData = new JSONObject();
        callbackData.put("status", errorCode.getErrorCode());
        callbackData.put("msg", msg);
        if (callBackFunction != null) {
            callBackFunction.call(callbackData);
        }
    }

    private void handleUploadError(AtomicReference<String> errMsg, CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        // The throwable's message is concatenated as it is, so a null message makes the text end
        // in null.
        errMsg.set("PetsPicUploadHandler handler request has exception:" + throwable.getMessage());
        LogUtil.logWarn(TAG, errMsg.get());
        respond(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errMsg.get(), callBackFunction);
    }
}
