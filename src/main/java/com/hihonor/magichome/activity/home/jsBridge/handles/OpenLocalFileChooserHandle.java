/*
 * Returns a cached picture for a device to the web page. The file looked up is <app files
 * dir>/<deviceId><fileName>.jpg. After isInsideFolder confirms that the resolved path stays inside
 * the files directory, an existing file is read through BlurUtil.fileToBase64 and returned with a
 * success status. A missing file yields a success reply that carries only status and msg.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * 获取缓存文件
 */
public class OpenLocalFileChooserHandle extends BridgeHandler {
    public static final String TAG = OpenLocalFileChooserHandle.class.getSimpleName();
    /**
     * Fixed at construction; it prefixes the cached file name, so each device gets its own
     * entries.
     */
    public final String deviceId;

    public OpenLocalFileChooserHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "OpenImageChooserHandle requestJsonObject is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        LogUtil.info(TAG, "OpenImageChooserHandle deviceId is " + SecurityUtil.anonymize(deviceId));
        String fileName = requestJsonObject.getString("fileName");
        LogUtil.info(TAG, "OpenImageChooserHandle fileName is " + fileName);

        // Both the device id and the requested name must be non-empty, and a missing fileName key
        // reads as null and is rejected here.
        if (StringUtil.isEmpty(deviceId) || StringUtil.isEmpty(fileName)) {
            LogUtil.info(TAG, "OpenImageChooserHandle deviceId/fileName is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        String savePath = null;
        try {
            Context ctx = HonorApplication.getInstance().getApplicationContext();
            // The canonical path is used so that isInsideFolder compares resolved paths. If this
            // throws, savePath stays null.
            savePath = ctx.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            LogUtil.info(TAG, "savePath error");
        }
        LogUtil.info(TAG, "savePath value is " + savePath);
        // deviceId and fileName are joined with no separator, so deviceId "d1" and fileName
        // "cover" give files/d1cover.jpg.
        File filePic = new File(savePath + File.separator + deviceId + fileName + ".jpg");
        if (!isInsideFolder(savePath, filePic)) {
            LogUtil.info(TAG, "OpenImageChooserHandle fileName is invalid");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        if (filePic.exists()) {
            LogUtil.info(TAG, "filePic exists");
            // 文件转成字符串,直接返回
            String base64Str = BlurUtil.fileToBase64(filePic);
            LogUtil.info(TAG, "base64Str value is " + base64Str);
            JSONObject responseJson = new JSONObject();
            // The string from fileToBase64 is parsed as a JSON object, and status and msg are
            // added to that object before it is sent.
            responseJson = JSON.parseObject(base64Str);
            responseJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (callback != null) {
                callback.call(responseJson);
            }
        } else {
            LogUtil.info(TAG, "filePic no exists");
            respond(JsErrorCode.SUCCESS, callback);
        }

    }

    /**
     * Resolves both paths canonically and requires the file's path to start with the folder path
     * plus a separator. For example, fileName "/../../x" yields files/d1/../../x.jpg, which
     * resolves above files and is rejected. The trailing separator also keeps a sibling folder
     * such as files2 from matching. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(String.valueOf(folder)).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void respond(JsErrorCode status, CallBackFunction callback) {
        JSONObject responseJson = new JSONObject();
        responseJson.put("status", status.getErrorCode());
        responseJson.put("msg", status.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    }
}
