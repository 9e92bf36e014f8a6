/*
 * Gives the web page a device picture as base64, reusing a cached copy when one exists. handle
 * checks the requested name against the app files directory, and if
 * <files>/<deviceId><fileName>.jpg exists it is returned at once. Otherwise fileChooserListener is
 * registered on the DeviceDetailActivity and the image picker is opened with a storage permission
 * request. When the activity delivers the picked image, the listener decodes it, saves a
 * compressed copy under the same name when a name was given, and replies. The callback and
 * fileName fields carry state from handle to that later listener call.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;

/**
 * 选择图片，转成 base64 返回，已缓存时直接返回缓存图片
 */
public class PickPictureHandle extends BridgeHandler {
    public static final String TAG = PickPictureHandle.class.getSimpleName();
    public static final String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public final DeviceDetailActivity activity;
    /**
     * Set at the start of handle, so both the early error replies and the later listener reply go
     * to the latest caller.
     */
    public CallBackFunction callback;
    public final String deviceId;
    /**
     * Assigned only after the path check passes, so the listener saves under a name that stays
     * inside the files directory. It is null when the request has no fileName.
     */
    public String fileName;
    public final IFileChooserListener fileChooserListener = new IFileChooserListener() {
        @Override
        public void onFileChooserResult(Intent intent) {
            LogUtil.info(TAG, "onFileChooserResult intent value is " + intent);
            if (intent == null) {
                LogUtil.info(TAG, "PickPictureHandle intent is null");
                respondInvalidArgument(callback);
                return;
            }
            String mPath = BlurUtil.getPathFromIntent(intent, activity.mContext);
            LogUtil.info(TAG, "mPath value is " + mPath);
            Bitmap bitmap = InputUtils.decodeBitmap(mPath);

            // With a name, the bitmap is saved through InputUtils.saveBitmap and the saved file is
            // decoded again, so the page receives the stored, compressed image rather than the
            // original. Without a name, the original bitmap is encoded and nothing is cached.
            if (!StringUtil.isEmpty(fileName)) {
                // 保存压缩后图片
                Bitmap compressedBitmap = NBSBitmapFactoryInstrumentation.decodeFile(
                        InputUtils.saveBitmap(bitmap, deviceId, fileName));
                bitmap = compressedBitmap;
            }
            String base64Str = BlurUtil.bitmapToBase64(bitmap);
            LogUtil.info(TAG, "base64Str value is " + base64Str);

            JSONObject responseJson = new JSONObject();
            responseJson.put("data", base64Str);
            responseJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (callback != null) {
                callback.call(responseJson);
            }
        }
    };

    public PickPictureHandle(String deviceId, DeviceDetailActivity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        this.callback = callback;
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "PickPictureHandle requestJsonObject is null");
            respondInvalidArgument(callback);
            return;
        }
        LogUtil.info(TAG, "OpenImageChooserHandle deviceId is " + SecurityUtil.anonymize(deviceId));
        String requestFileName = requestJsonObject.getString("fileName");
        LogUtil.info(TAG, "PickPictureHandle fileName is " + requestFileName);

        String savePath = null;
        try {
            Context ctx = HonorApplication.getInstance().getApplicationContext();
            savePath = ctx.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            LogUtil.info(TAG, "savePath error");
        }
        LogUtil.info(TAG, "savePath value is " + savePath);
        // Same naming as the cache lookup: deviceId "d1" and fileName "lamp" give
        // <files>/d1lamp.jpg.
        File filePic = new File(savePath + File.separator + deviceId + requestFileName + ".jpg");
        if (!isInsideFolder(savePath, filePic)) {
            LogUtil.info(TAG, "PickPictureHandle fileName is invalid");
            respondInvalidArgument(callback);
            return;
        }
        fileName = requestFileName;
        // A cache miss defers the reply: the listener, not handle, answers once the picker
        // returns.
        if (!filePic.exists()) {
            LogUtil.info(TAG, "filePic no exists");
            // 选择图片，压缩，存储文件名，返回
            activity.setFileChooserListener(fileChooserListener);
            // 打开外部图片选择器
            InputUtils.requestPermissionAndPickImage(activity, requiredPermissions);
        } else {
            LogUtil.info(TAG, "filePic exists");
            // 文件转成字符串,直接返回
            String base64Str = BlurUtil.fileToBase64(filePic);
            LogUtil.info(TAG, "base64Str value is " + base64Str);
            JSONObject responseJson = new JSONObject();
            responseJson.put("data", base64Str);
            responseJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (callback != null) {
                callback.call(responseJson);
            }
        }
    }

    /**
     * Compares the canonical paths of both sides with a trailing separator, so a name such as
     * "/../x" that resolves outside the files directory is rejected, as is a sibling folder
     * sharing its prefix. An IOException also counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(String.valueOf(folder)).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the HONORCONNECT_INVALID_ARGUMENT reply {status, msg}, and sends nothing when callback
     * is null.
     */
    public final void respondInvalidArgument(CallBackFunction callback) {
        JSONObject responseJson = new JSONObject();
        responseJson.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        responseJson.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    }

    /**
     * 文件选择器返回
     *
     */
    public interface IFileChooserListener {
        /**
         * 文件选择器返回
         *
         * @param data 选择结果
         */
        void onFileChooserResult(Intent data);
    }

}
