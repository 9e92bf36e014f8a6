/*
 * Saves a base64 data-URL image sent by a web page into the public Pictures directory. handle
 * stores the request and callback in fields and rejects unparsable JSON. It then either asks for
 * storage permission or calls savePictureFromData, which checks "data" and the storage state
 * before running savePicture on the ThreadPoolManager pool. savePicture picks a file name from
 * "type", writes the file, replies through sendCallback and queues a media scan. Each failure path
 * replies with state false and an empty filePath.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.IOException;

public class H5SavePictureToLocalHandle extends BridgeHandler {
    private static final String TAG = "H5SavePictureToLocalHandleTag";

    /**
     * Both storage permissions are requested together when write access is missing on releases
     * before Android R.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * callback
     */
    public CallBackFunction callBack;

    /**
     * request json data
     */
    public String requestJson;
    /**
     * activity used for permission requests and media scanning
     */
    public final Activity activity;

    public final String appId;

    /**
     * Appended to the canonical Pictures path, which has no trailing separator, before the file
     * name is joined on.
     */
    public final String fileSeparator = System.getProperty("file.separator");

    /**
     * construct
     *
     * @param context activity
     * @param newAppId app id
     */
    public H5SavePictureToLocalHandle(Activity context, String newAppId) {
        this.activity = context;
        this.appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        // These are kept in fields because savePictureFromData reads requestJson and sendCallback
        // reads callBack instead of taking them as arguments. A later handle call replaces both.
        this.requestJson = requestJson;
        this.callBack = callBack;
        ApiHAManager.reportJsApi(new ApiHAParam("1", "savePicToLocal", appId));

        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "H5SavePictureToLocalHandle requestJsonObject is null");
            sendCallback("");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "savePicToLocal",
                    appId, "requestJsonObject is null", "-101"));
            return;
        }

        // Below API level 30 without WRITE_EXTERNAL_STORAGE, permissions are requested with code
        // 4004 and this call ends without saving or replying. From R on, or with the permission
        // already granted, saving starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //授权
            activity.requestPermissions(storagePermissions, 4004);
        } else {
            savePictureFromData();
        }

    }

    /**
     * Runs on a pool thread. Type "1" names the file appId_millis.png and type "2" names it
     * Screenshot_millis_appId.png, so appId "abc" at millis 123 gives "abc_123.png" or
     * "Screenshot_123_abc.png". Any other type replies with failure and returns before the scan
     * and the "3" event.
     */
    public final void savePicture(String type, String dataStr) {
        String path;
        try {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getCanonicalPath() + fileSeparator;
        } catch (IOException ex) {
            sendCallback("");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "savePicToLocal",
                    appId, "getCanonicalPath IOException:" + ex.getMessage(), "-101"));
            return;
        }
        String[] logInfo = new String[1];
        logInfo[0] = "H5SavePictureToLocalHandle path:" + path;
        LogUtil.logDebug(TAG, logInfo);

        String filePath = "";
        if ("1".equals(type)) {
            String[] logInfo1 = new String[1];
            String fileName = appId + "_" + System.currentTimeMillis() + ".png";
            filePath = FileUtil.saveBase64Image(dataStr, path, fileName);
            logInfo1[0] = "H5SavePictureToLocalHandle filePath:" + filePath;
            LogUtil.logDebug(TAG, logInfo1);
            sendCallback(filePath);
        } else if ("2".equals(type)) {
            String[] logInfo1 = new String[1];
            String name = "Screenshot" + "_" + System.currentTimeMillis() + "_" + appId + ".png";
            filePath = FileUtil.saveBase64Image(dataStr, path, name);
            logInfo1[0] = "H5SavePictureToLocalHandle filePath:" + filePath;
            LogUtil.logDebug(TAG, logInfo1);
            sendCallback(filePath);
        } else {
            sendCallback("");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "savePicToLocal",
                    appId, "type error", "-101"));
            return;
        }
        // Only a non-empty path returned by FileUtil.saveBase64Image is handed to the media
        // scanner so the picture is indexed. The reply has already been sent, so the scan does not
        // delay it.
        if (!TextUtils.isEmpty(filePath)) {
            String[] filePaths = new String[1];
            filePaths[0] = filePath;
            MediaScannerConnection.scanFile(activity, filePaths, null, H5SavePictureToLocalHandle::onScanCompleted);
        }
        // The "3" event is reported for both known types even when filePath is empty, and it
        // carries the path in its detail.
        ApiHAParam apiHAParam = new ApiHAParam("3", "savePicToLocal", appId);
        apiHAParam.setDetail(LogUtil.formatMessage("filePath={}", filePath));
        ApiHAManager.reportJsApi(apiHAParam);
    }

    public static void onScanCompleted(String path, Uri uri) {
        LogUtil.logInfo(TAG, "onScanCompleted");
    }

    /**
     * 设备端文件保存逻辑
     */
    public void savePictureFromData() {

        String[] logInfo = new String[1];
        // The request is parsed again from the stored field; this relies on handle having already
        // checked that the same text parses to an object.
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        String type = requestJsonObject.getString("type");
        logInfo[0] = "H5SavePictureToLocalHandle type:" + type;
        LogUtil.logInfo(TAG, logInfo);
        String data = requestJsonObject.getString("data");
        // The data must be non-empty and begin with "data:image", the prefix of an image data URL;
        // otherwise the save never starts.
        if (TextUtils.isEmpty(data) || !data.startsWith("data:image")) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "savePicToLocal",
                    appId, "dataStr is null", "-101"));
            sendCallback("");
            return;
        }
        // External storage must report MEDIA_MOUNTED before any write is attempted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sendCallback("");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "savePicToLocal",
                    appId, "path is null", "-101"));
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> H5SavePictureToLocalHandle.this.savePicture(type, data));
    }

    /**
     * 发送结果回调
     */
    public void sendCallback(String path) {
        JSONObject jsonObject = new JSONObject();
        // state is true exactly when path is non-empty, so "" yields
        // {"state":false,"filePath":""}. With no stored callback, nothing is sent.
        jsonObject.put("state", !TextUtils.isEmpty(path));
        jsonObject.put("filePath", path);
        if (this.callBack != null) {
            this.callBack.call(jsonObject);
        }
    }
}
