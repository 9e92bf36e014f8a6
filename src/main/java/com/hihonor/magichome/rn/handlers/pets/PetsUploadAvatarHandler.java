/*
 * Bridges a JS request to upload a pet avatar. handle parses the JSON data and reads "imgPath". It
 * checks that the family space service exists and that the path resolves to a readable file, then
 * starts the upload on the IO scheduler and returns at once. The result comes later through
 * onUploaded or onUploadError. Bad input is answered with HONORCONNECT_INVALID_ARGUMENT, a failed
 * upload with HONORCONNECT_UNKNOWN_ERROR, and success carries fileId and filePath.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * Uploads the picture at "imgPath" as a pet's avatar and answers its file id and path.
 */
public class PetsUploadAvatarHandler extends BridgeHandler {
    /**
     * Log tag for the warnings this handler writes.
     */
    private static final String TAG = "PetsUploadAvatarHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Null or empty data skips the parser and leaves request null, so imgPath is null and the
        // request is rejected below.
        JSONObject request = StringUtil.isNullOrEmpty(data) ? null : JSON.parseObject(data);
        String imgPath = request == null ? null : request.getString("imgPath");
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // A missing service is answered as an invalid argument, the same as a missing path.
        if (StringUtil.isNullOrEmpty(imgPath) || familySpaceService == null) {
            LogUtil.logWarn(TAG, "imgPath is empty or familySpaceService is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        Uri uri = Uri.parse(imgPath);
        // getPath is null for opaque URIs such as "mailto:x", so the File is built only when a
        // path exists.
        File file = uri.getPath() == null ? null : new File(uri.getPath());
        // canRead is false for a missing file as well as an unreadable one.
        if (file == null || !file.canRead()) {
            LogUtil.logWarn(TAG, "file can not read");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The file and the parsed uri travel together in the PictureResult. subscribeOn moves the
        // upload off the calling thread, and with no observeOn the callbacks run on the thread the
        // stream emits on.
        familySpaceService.getPetService().uploadPetAvatar(new PictureResult().setFile(file).setUri(uri))
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> onUploaded(callBackFunction, resp),
                        throwable -> onUploadError(callBackFunction, throwable));
    }

    public final void onUploaded(CallBackFunction callBackFunction, AvatarUploadResponseBean resp) {
        // The null test comes first so that getSuccess is never called on a null response.
        if (resp == null || !resp.getSuccess()) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        }
        JSONObject result = new JSONObject();
        result.put("fileId", resp.getFileId());
        result.put("filePath", resp.getFilePath());
        // The payload variant is used with SUCCESS so that the result object reaches JS.
        respondWithError(JsErrorCode.SUCCESS, result, callBackFunction);
    }

    /**
     * A null exception message is logged as the text "null". The error code is the same as for an
     * unsuccessful response, so JS cannot tell the two cases apart.
     */
    public final void onUploadError(CallBackFunction callBackFunction, Throwable throwable) {
        LogUtil.logWarn(TAG, "upload avatar failed: " + throwable.getMessage());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
