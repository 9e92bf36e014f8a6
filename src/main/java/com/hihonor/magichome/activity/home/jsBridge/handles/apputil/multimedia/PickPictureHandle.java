/*
 * Returns a picture to the web page as a Base64 string. The picture comes either from a JPEG
 * already cached in the app's files directory or from one the user picks. handle parses the
 * request, builds the cache path from deviceId and fileName, and rejects any name whose path
 * resolves outside that directory. A cached file is encoded and returned at once. Otherwise
 * fileChooserListener is registered on the activity, image-read permission is requested, and the
 * picked image is returned later through onResult, which reads the callBackFunction and fileName
 * that handle stored.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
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
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.io.File;
import java.io.IOException;

public class PickPictureHandle extends BridgeHandler {
    private static final String TAG = PickPictureHandle.class.getSimpleName();

    public final String deviceId;

    /**
     * Set by handle only after the path check passes; onResult saves the picked image under this
     * name when it is non-empty.
     */
    public String fileName;

    public final DeviceDetailActivity deviceDetailActivity;

    /**
     * Kept from handle so the asynchronous listener can reply; when it is null, every reply is
     * skipped.
     */
    public CallBackFunction callBackFunction;

    /**
     * Read permission requested below Android 13.
     */
    public static final String[] storagePermissions = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Called with the Intent once a file is chosen: resolves its path, loads a sampled bitmap,
     * optionally stores it, and replies with the Base64 text and a success status.
     */
    public final IFileChooserListener fileChooserListener = new IFileChooserListener() {
        @Override
        public void onResult(Intent data) {
            LogUtil.logInfo(TAG, "onFileChooserResult intent value is " + data);
            if (data == null) {
                LogUtil.logInfo(TAG, "PickPictureHandle intent is null");
                // A null Intent is reported as a failure and answered with the invalid-argument
                // error.
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "imageChooser", requestId, "intent is null"));
                respondWithError(callBackFunction);
                return;
            }

            String mPath = BlurUtil.getPathFromIntent(data, deviceDetailActivity.mContext);
            LogUtil.logDebug(TAG, "mPath value is " + mPath);

            Bitmap bitmap = InputUtils.loadSampledBitmap(mPath);
            // With a fileName, the bitmap is saved through InputUtils.saveBitmap under deviceId
            // and fileName and then decoded again from the returned path, so the reply is built
            // from the saved copy.
            if (!StringUtil.isNullOrEmpty(fileName)) {
                String picPath = InputUtils.saveBitmap(bitmap, deviceId, fileName);
                bitmap = BitmapUtils.decodeFile(picPath);
            }
            String base64Str = BlurUtil.encodeBitmapToBase64(bitmap);
            LogUtil.logInfo(TAG, "base64Str value is " + base64Str);
            JSONObject responseData = new JSONObject();
            responseData.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseData.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            responseData.put("data", base64Str);
            ApiHAManager.reportJsApi(
                    new ApiHAParam("3", "imageChooser",
                            requestId));
            if (callBackFunction != null) {
                callBackFunction.call(responseData);
            }
        }
    };

    /**
     * Passed to every ApiHAManager report: '1' when handle starts, '2' with a reason on each
     * failure path, and '3' on success.
     */
    public String requestId;

    public PickPictureHandle(String deviceId, DeviceDetailActivity deviceDetailActivity,
            String requestId) {
        this.deviceId = deviceId;
        this.deviceDetailActivity = deviceDetailActivity;
        this.requestId = requestId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "imageChooser", requestId));
        this.callBackFunction = callBackFunction;
        // A null parse result ends the call with an invalid-argument reply.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "imageChooser",
                            requestId, "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "PickPictureHandle requestJsonObject is null");
            respondWithError(this.callBackFunction);
            return;
        }
        LogUtil.logInfo(TAG,
                "OpenImageChooserHandle deviceId is " + SecurityUtil.maskLeadingSixtyPercent(deviceId));
        String requestFileName = requestJsonObject.getString("fileName");
        LogUtil.logInfo(TAG, "PickPictureHandle fileName is " + requestFileName);
        String savePath = null;
        // The files directory is resolved canonically to match the canonical form isInsideFolder
        // compares; on IOException savePath stays null.
        try {
            savePath = HonorApplication.getAppContext().getApplicationContext().getFilesDir()
                    .getCanonicalPath();
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "savePath error");
        }
        LogUtil.logInfo(TAG, "savePath value is " + savePath);
        // No separator goes between deviceId and the requested name: deviceId 'dev1' and fileName
        // 'cover' give <filesDir>/dev1cover.jpg.
        File filePic = new File(savePath + File.separator + deviceId + requestFileName + ".jpg");
        // A name such as '/../../x' makes the path resolve above the files directory, so it is
        // rejected before fileName is stored.
        if (!isInsideFolder(new File(String.valueOf(savePath)), filePic)) {
            ApiHAManager.reportJsApi(
                    new ApiHAParam("2", "imageChooser",
                            requestId, "fileName is invalid", "-101"));
            LogUtil.logInfo(TAG, "PickPictureHandle fileName is invalid");
            respondWithError(this.callBackFunction);
            return;
        }
        fileName = requestFileName;

        if (!filePic.exists()) {
            LogUtil.logInfo(TAG, "filePic no exists");
            // Registered before permission is requested so that the chosen image can reach
            // onResult.
            deviceDetailActivity.setFileChooserListener(fileChooserListener);
            // Android 13 and later use READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                String[] storagePermissionsTiramisuOrAbove = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES};
                InputUtils.requestPermissionImage(deviceDetailActivity,
                        storagePermissionsTiramisuOrAbove);
            } else {
                InputUtils.requestPermissionImage(deviceDetailActivity, storagePermissions);
            }

        } else {
            LogUtil.logInfo(TAG, "filePic exists");
            // A cached file is returned straight away, without registering the listener or
            // requesting permission.
            String base64Str = BlurUtil.encodeFileToBase64(filePic);
            LogUtil.logInfo(TAG, "base64Str value is " + base64Str);
            JSONObject responseData = new JSONObject();
            responseData.put("data", base64Str);
            responseData.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseData.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAParam apiHAParam = new ApiHAParam("3",
                    "imageChooser", requestId);
            // The report records only whether the Base64 text is empty, never its content.
            apiHAParam.setDetail(LogUtil.formatMessagePair(
                    "base64Str is ", TextUtils.isEmpty(base64Str) ? "null" : "not null"));
            ApiHAManager.reportJsApi(apiHAParam);
            if (callBackFunction != null) {
                callBackFunction.call(responseData);
            }
        }
    }

    /**
     * 文件选择接口
     */
    public interface IFileChooserListener {
        /**
         * 选择文件后回调
         *
         * @param data {@link Intent}
         */
        void onResult(Intent data);
    }

    /**
     * Compares canonical paths, so '..' segments are resolved first. The base gets a trailing
     * separator before the prefix test, so /data/files2/x.jpg does not pass for the base
     * /data/files, and the base itself also fails. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Always answers with HONORCONNECT_INVALID_ARGUMENT; a null callback means no reply is sent.
     */
    public final void respondWithError(CallBackFunction callBackFunction) {
        JSONObject data = new JSONObject();
        data.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        data.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        if (callBackFunction != null) {
            callBackFunction.call(data);
        }
    }
}
