/*
 * Replaces the picture of a pet recognition session by uploading a local image file through the
 * pet service. handle parses data into a PetPicUploadBean and requires the family space service,
 * the bean, a non-empty sessionId and a non-empty imgPath. It then resolves imgPath to an
 * existing, readable canonical file. The upload runs on the io scheduler, and its result is
 * handled on the Android main thread, where it becomes a SUCCESS or error reply. Every validation
 * failure replies HONORCONNECT_INVALID_ARGUMENT with an empty object.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.network.request.PetPicUploadBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class PetRecognisePicUploadHandler extends BridgeHandler {
    private static final String TAG = "PetRecognisePicUploadHandler";

    @SuppressLint({})
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        LogUtil.logInfo(TAG, "rn start get PetsPicUploadHandler data:");
        // Parsing happens before the service lookup, but a null bean is checked after it, so with
        // no service the reply is the same whether or not data parsed.
        PetPicUploadBean bean = GsonUtil.fromJson5(data, PetPicUploadBean.class);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        if (bean == null) {
            LogUtil.logInfo(TAG, "bean is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        // sessionId is checked before imgPath, so a request missing both is logged as a sessionId
        // problem.
        String sessionId = bean.getSessionId();
        if (StringUtil.isNullOrEmpty(sessionId)) {
            LogUtil.logInfo(TAG, "sessionId is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        String imgPath = bean.getImgPath();
        if (StringUtil.isNullOrEmpty(imgPath)) {
            LogUtil.logInfo(TAG, "imgPath is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        File file = null;
        try {
            // imgPath may be a file URI or a plain path; getPath yields the filesystem path in
            // both cases.
            String filePath = Uri.parse(imgPath).getPath();
            if (filePath == null) {
                LogUtil.logInfo(TAG, "filePath is empty");
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
                return;
            }
            // Canonical resolution follows links and . or .. segments before the checks below, and
            // an IOException here lands in the catch.
            file = new File(filePath).getCanonicalFile();
            if (!file.exists()) {
                LogUtil.logInfo(TAG, "file not exists");
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
                return;
            }
            if (!file.canRead()) {
                LogUtil.logInfo(TAG, "file can not read");
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
                return;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "file can not read");
            // The catch sends no reply itself; clearing file sends control to the null check
            // below, which answers the request.
            file = null;
        }
        //file为空返回错误
        if (file == null) {
            LogUtil.logInfo(TAG, "file null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        File finalFile = file;
        // Unlike the consultation upload, results are observed on the main thread, so the reply
        // callback runs there.
        familySpaceService.getPetService().replacePetPicture(sessionId, finalFile, bean.isUseRiskCtrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> handleUploadResult(callBackFunction, resp),
                        throwable -> handleUploadError(callBackFunction, throwable));
    }

    /**
     * Only errorCode and errorDesc are returned; the response data is not read.
     */
    private void handleUploadResult(CallBackFunction callBackFunction, ResponseEntity resp) throws Throwable {
        LogUtil.logInfo(TAG, "resultStr " + (resp.getErrorCode() + " " + resp.getErrorDesc()));
        JSONObject callbackObject = new JSONObject();
        callbackObject.put("errorCode", resp.getErrorCode());
        callbackObject.put("errorDesc", resp.getErrorDesc());
        if (resp.isSuccess()) {
            LogUtil.logInfo(TAG, "upload success ");
            respondWithError(JsErrorCode.SUCCESS, callbackObject, callBackFunction);
        } else {
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callbackObject, callBackFunction);
        }
    }

    /**
     * Any failure of the upload stream is answered as HONORCONNECT_INVALID_ARGUMENT with an empty
     * object, and the throwable's message goes only to the log.
     */
    private void handleUploadError(CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "resultStr throwable " + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);

    }
}
