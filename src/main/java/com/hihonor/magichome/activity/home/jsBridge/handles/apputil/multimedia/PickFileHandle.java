/*
 * Lets a web page pick a document and returns the document's content as base64. handle stores the
 * callback and registers fileChooserListener on the DeviceDetailActivity. It then passes the read
 * permission and the launcher to InputUtils.requestPermissionDocument. The reply is sent later
 * from the listener's onResult, which turns the returned Intent into a path, encodes that file and
 * calls back with data, msg and status.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;

public class PickFileHandle extends BridgeHandler {
    private static final String TAG = PickFileHandle.class.getSimpleName();

    /**
     * Only read access is requested for picking a document.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * container activity
     */
    public final DeviceDetailActivity detailActivity;

    /**
     * callback
     */
    public CallBackFunction callBack;

    /**
     * Launcher supplied by the activity and handed on unchanged to InputUtils.
     */
    public final ActivityResultLauncher<Intent> fileChooserLauncher;

    /**
     * file chooser result callback
     */
    public final PickPictureHandle.IFileChooserListener fileChooserListener = new PickPictureHandle.IFileChooserListener() {
        @Override
        public void onResult(Intent intent) {
            LogUtil.logInfo(TAG, "onFileChooserResult intent value is " + intent);
            // A null Intent replies with invalid argument and reports event "2" instead of reading
            // any file.
            if (intent == null) {
                LogUtil.logInfo(TAG, "intent is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, PickFileHandle.this.callBack);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "documentChooser", appId, "intent is null", "-101"));
                return;
            }
            // BlurUtil resolves the path from the Intent using the activity's context, and the
            // file at that path is then read whole into a base64 string.
            String path = BlurUtil.getPathFromIntent(intent, detailActivity.mContext);
            LogUtil.logDebug(TAG, "mPath value is " + path);

            String base64Str = BlurUtil.encodeFileToBase64(new File(path));
            LogUtil.logInfo(TAG, "base64Str value is " + base64Str);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", base64Str);
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            // The "3" detail records only whether base64Str is empty, not its content.
            ApiHAParam apiHAParam = new ApiHAParam("3", "documentChooser", appId);
            apiHAParam.setDetail(LogUtil.formatMessage("base64Str is ", TextUtils.isEmpty(base64Str) ? "null" : "not null"));
            ApiHAManager.reportJsApi(apiHAParam);
            if (callBack != null) {
                callBack.call(jsonObject);
            }
        }
    };

    public String appId;

    /**
     * construct
     *
     * @param context deviceDetail activity
     */
    public PickFileHandle(DeviceDetailActivity context, ActivityResultLauncher<Intent> activityResultLauncher,
                          String newAppId) {
        this.detailActivity = context;
        this.fileChooserLauncher = activityResultLauncher;
        this.appId = newAppId;
    }

    @Override
    public void handle(Context context, String requestJson, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "documentChooser", appId));
        LogUtil.logInfo(TAG, "PickFileHandle handler");
        // Kept in a field because the reply is sent from fileChooserListener after this method
        // returns. A second call replaces the stored callback, so only the latest request is
        // answered.
        this.callBack = callBack;
        //全局变量文件选择回调
        detailActivity.setFileChooserListener(fileChooserListener);
        LogUtil.logInfo(TAG, "PickFileHandle handler setFileChooserListener");
        //授权
        InputUtils.requestPermissionDocument(detailActivity, storagePermissions, fileChooserLauncher);
    }
}
