/*
 * Takes a photo for a web page and returns it as Base64. handle stores the callback and the
 * requested fileName in fields, checks the name, registers fileChooserListener on the detail
 * activity and asks for camera permission. The photo result later reaches the listener's onResult,
 * which reads those same fields. Because this state lives in fields, a second handle call before
 * the result arrives replaces the callback and fileName that the result will use.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;

public class TakePhotoHandle extends BridgeHandler {
    private static final String TAG = "TakePhotoHandle";

    public final String deviceId;

    public final DeviceDetailActivity detailActivity;

    /**
     * Requested on releases below Android 13; from Android 13 on, handle asks for the camera
     * permission alone.
     */
    public static final String[] CAMERA_PERMISSIONS = new String[] {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Set by handle and read later by fileChooserListener; it may be null, so both reply paths
     * check it before calling.
     */
    public CallBackFunction callback;

    public String nodeId;

    /**
     * Name for the saved photo, taken from the request's fileName key; null when the request has
     * no such key.
     */
    public String fileName;

    public TakePhotoHandle(String deviceId, DeviceDetailActivity detailActivity, String nodeId) {
        this.deviceId = deviceId;
        this.detailActivity = detailActivity;
        this.nodeId = nodeId;
    }

    /**
     * Receives the photo result. The intent's action carries the file path; the image is loaded
     * downsampled, saved under deviceId and fileName, read back and encoded as Base64. A null
     * intent is answered as an invalid argument, while an empty action still replies SUCCESS with
     * data set to an empty string.
     */
    public final PickPictureHandle.IFileChooserListener fileChooserListener = new PickPictureHandle.IFileChooserListener() {
        @Override
        public void onResult(Intent intent) {
            LogUtil.logInfo(TAG, "onFileChooserResult intent value is " + intent);
            if (intent == null) {
                sendInvalidArgumentError(callback);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "takePicture", nodeId, "intent is null"));
                return;
            }
            String base64String = "";
            if (!TextUtils.isEmpty(intent.getAction())) {
                String filePath = intent.getAction();
                LogUtil.logDebug(TAG, new String[] {"mPath value is " + filePath});
                base64String = BlurUtil.encodeToBase64(BitmapUtils.decodeFile(
                        InputUtils.saveBitmap(InputUtils.loadSampledBitmap(filePath), deviceId, fileName)));
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", base64String);
            JsErrorCode errorCode = JsErrorCode.SUCCESS;
            jsonObject.put("status", errorCode.getErrorCode());
            jsonObject.put("msg", errorCode.getErrorMsg());
            ApiHAParam param = new ApiHAParam("3", "takePicture", nodeId);
            // The detail records only whether an image was produced, never its content.
            param.setDetail(LogUtil.formatMessage("base64Str is ", TextUtils.isEmpty(base64String) ? "null" : "not null"));
            ApiHAManager.reportJsApi(param);
            if (callback != null) {
                callback.call(jsonObject);
            }
        }
    };

    /**
     * Accepts a name only if it has no / or \ and is not . or ..; for example photo.jpg passes,
     * while a/b.jpg and .. fail. A null name passes.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return true;
        }
        return !name.contains("/") && !name.contains("\\") && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Replies with the invalid-argument status and message and no data. Used for a null intent, a
     * request that parses to null and a rejected file name.
     */
    private void sendInvalidArgumentError(CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        JsErrorCode errorCode = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
        jsonObject.put("status", errorCode.getErrorCode());
        jsonObject.put("msg", errorCode.getErrorMsg());
        if (callback != null) {
            callback.call(jsonObject);
        }
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "takePicture", nodeId));
        this.callback = callback;
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "TakePhotoHandle requestJsonObject is null");
            sendInvalidArgumentError(callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "takePicture", nodeId, "requestJsonObject is null", "-101"));
            return;
        }
        LogUtil.logInfo(TAG, "TakePhotoHandle deviceId is " + SecurityUtil.maskEdges(deviceId));
        fileName = requestJsonObject.getString("fileName");
        LogUtil.logInfo(TAG, "TakePhotoHandle fileName is " + fileName);
        if (!isPlainFileName(fileName)) {
            LogUtil.logInfo(TAG, "TakePhotoHandle fileName is invalid");
            sendInvalidArgumentError(callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "takePicture", nodeId, "fileName is invalid", "-101"));
            return;
        }
        // Registering the listener before the permission request lets the activity hand the later
        // result to this handler.
        detailActivity.setFileChooserListener(fileChooserListener);
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            InputUtils.requestPermissionCamera(detailActivity, new String[] {"android.permission.CAMERA"});
        } else {
            InputUtils.requestPermissionCamera(detailActivity, CAMERA_PERMISSIONS);
        }
    }
}
