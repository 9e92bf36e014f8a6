/*
 * Lets the web page take a photo with the camera and returns the image as a base64 string. handle
 * stores the callback and the requested file name, registers fileChooserListener on the activity
 * and then starts the camera through InputUtils.takePhoto. The result arrives later in
 * onFileChooserResult, which saves the picked file under deviceId and fileName, decodes it and
 * answers the stored callback. The callback and fileName fields therefore hold the latest
 * request's values when the result comes in.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;

/**
 * TakePhotoHandler
 *
 */
public class TakePhotoHandle extends BridgeHandler {
    public static final String TAG = TakePhotoHandle.class.getSimpleName();
    /**
     * Runtime permissions handed to InputUtils.takePhoto: the camera plus external storage read
     * and write.
     */
    public static final String[] permissions = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE
    };

    //file name
    public String fileName;
    //device id
    public final String deviceId;
    //js callback
    public CallBackFunction callback;


    /**
     * Registered on the activity by handle; the activity delivers the photo result here.
     */
    public final PickPictureHandle.IFileChooserListener fileChooserListener = new PickPictureHandle
            .IFileChooserListener() {
        @Override
        public void onFileChooserResult(Intent intent) {
            LogUtil.info(TAG, "onFileChooserResult intent value is " + intent);
            // A null intent means no result was delivered, so the page gets INVALID_ARGUMENT
            // instead of data.
            if (intent == null) {
                sendInvalidArgument(callback);
                return;
            }
            String base64Str = "";
            // The picked file's path travels in the intent's action. With no action the answer is
            // still SUCCESS, but the data string is empty.
            if (!TextUtils.isEmpty(intent.getAction())) {
                String mPath = intent.getAction();
                LogUtil.info(TAG, "mPath value is " + mPath);
                File destFile = InputUtils.getFile(mPath);
                //decode bitmap
                Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(InputUtils.saveFile(destFile,
                    deviceId, fileName));
                //image to base64
                base64Str = BlurUtil.bitmapToBase64(mBitmap);
                LogUtil.info(TAG, "base64Str value is " + base64Str);
            }

            JSONObject object = new JSONObject();
            object.put("data", base64Str);
            object.put("status", JsErrorCode.SUCCESS.getErrorCode());
            object.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (callback != null) {
                callback.call(object);
            }
        }
    };

    public final DeviceDetailActivity activity;

    public TakePhotoHandle(String deviceId, DeviceDetailActivity deviceDetailActivity) {
        this.deviceId = deviceId;
        this.activity = deviceDetailActivity;
    }

    @Override
    public void handle(Context context, String requestJson,
        CallBackFunction callback) {
        this.callback = callback;
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (null == requestJsonObject) {
            LogUtil.info(TAG, "TakePhotoHandle requestJsonObject is null");
            this.sendInvalidArgument(this.callback);
            return;
        }
        LogUtil.info(TAG, "TakePhotoHandle deviceId is " + SecurityUtil.mask(deviceId));

        //get fileName
        this.fileName = requestJsonObject.getString("fileName");
        LogUtil.info(TAG, "TakePhotoHandle fileName is " + fileName);
        // A null file name is let through, but a non-null name must be a bare file name. For
        // example, "photo.jpg" passes, while "a/photo.jpg", "." and ".." are rejected before the
        // camera opens.
        if (fileName != null && !isPlainFileName(fileName)) {
            LogUtil.info(TAG, "TakePhotoHandle fileName is invalid");
            this.sendInvalidArgument(this.callback);
            return;
        }

        //register call back
        activity.setFileChooserListener(fileChooserListener);

        //take photo
        InputUtils.takePhoto(activity, permissions);
    }

    /**
     * File.getName returns the last path segment, so the equality holds only when the name has no
     * directory part.
     */
    private static boolean isPlainFileName(String name) {
        return new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
    }

    public final void sendInvalidArgument(CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        jsonObject.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
        if (null != callback) {
            callback.call(jsonObject);
        }
    }
}
