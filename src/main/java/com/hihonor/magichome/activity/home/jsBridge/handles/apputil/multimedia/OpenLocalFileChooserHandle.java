/*
 * Returns a previously stored JPEG for the device to the web page as base64. handle checks the
 * request and its "fileName" field, then builds the path filesDir/deviceId+fileName+".jpg". If
 * that file exists and its canonical path lies inside the files directory, it is encoded with
 * BlurUtil and sent with status and msg. A missing or rejected file still gets a SUCCESS code,
 * without image data.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.File;
import java.io.IOException;

public class OpenLocalFileChooserHandle extends BridgeHandler {

    private static final String TAG = OpenLocalFileChooserHandle.class.getSimpleName();

    public final String deviceId;

    public String appId;

    public OpenLocalFileChooserHandle(String newDeviceId, String newAppId) {
        super();
        this.deviceId = newDeviceId;
        this.appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "localImageChooser", appId));
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "localImageChooser",
                    appId, "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "OpenImageChooserHandle requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        LogUtil.logInfo(TAG, "OpenImageChooserHandle deviceId is " + SecurityUtil.maskEdges(this.deviceId));
        String fileName = requestJsonObject.getString("fileName");
        LogUtil.logInfo(TAG, "OpenImageChooserHandle fileName is " + fileName);
        // Both deviceId and fileName must be non-empty, because both are concatenated straight
        // into the file name.
        if (StringUtil.isNullOrEmpty(deviceId) || StringUtil.isNullOrEmpty(fileName)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "localImageChooser",
                    appId, "OpenImageChooserHandle deviceId/fileName is null", "-101"));
            LogUtil.logInfo(TAG, "OpenImageChooserHandle deviceId/fileName is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        String savePath = null;
        // If the canonical path cannot be read, savePath stays null. isInsideDir then returns
        // false, so the request ends in the no-file SUCCESS reply.
        try {
            savePath = HonorApplication.getAppContext().getApplicationContext().getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "savePath error");
        }
        LogUtil.logInfo(TAG, "savePath value is " + SecurityUtil.maskContact(savePath));
        // deviceId and fileName are joined with no separator, so deviceId "d1" and fileName "cam"
        // give "<filesDir>/d1cam.jpg".
        File filePic = new File(savePath + File.separator + deviceId + fileName + ".jpg");
        if (filePic.exists() && isInsideDir(filePic, savePath)) {
            LogUtil.logInfo(TAG, "filePic exists");
            String base64Str = BlurUtil.encodeFileToBase64(filePic);
            // The encoder's output is parsed as a JSON object. status and msg are added to it, and
            // it is sent directly rather than through respondWithErrorCode.
            JSONObject jsonObject = JSON.parseObject(base64Str);
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAParam apiHAParam = new ApiHAParam("3", "localImageChooser", appId);
            apiHAParam.setDetail(LogUtil.formatMessage("base64Str is ", TextUtils.isEmpty(base64Str) ? "null" : "not null"));
            ApiHAManager.reportJsApi(apiHAParam);
            if (callBack != null) {
                callBack.call(jsonObject);
            }
        } else {
            LogUtil.logInfo(TAG, "filePic no exists");
            respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
            ApiHAManager.reportJsApi(new ApiHAParam("3", "localImageChooser", appId));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. With deviceId "d1",
     * a fileName of "/../../x" resolves to a file above the base and is rejected. Requiring base
     * plus a separator as the prefix also rejects a sibling such as "files2" for base "files". A
     * null base or an IOException returns false.
     */
    private static boolean isInsideDir(File file, String baseDir) {
        if (baseDir == null) {
            return false;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
