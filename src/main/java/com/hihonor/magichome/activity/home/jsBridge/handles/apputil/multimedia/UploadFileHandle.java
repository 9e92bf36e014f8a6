/*
 * Uploads a file for a web page. The request JSON is parsed into UploadFileParam and handed with a
 * listener to UploadFileOperator; the listener's onSuccess or onError later answers the page
 * through the captured callback.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.UploadFileOperator;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.UploadFileParam;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload.UploadListener;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;

public class UploadFileHandle extends BridgeHandler {
    private static final String TAG = "UploadFileHandle";

    public final String deviceId;

    public UploadFileHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "uploadFile", deviceId));

        UploadFileParam param = GsonUtil.fromJson5(data, UploadFileParam.class);
        UploadFileOperator operator = new UploadFileOperator();
        UploadListener listener = new UploadListener() {
            @Override
            public void onSuccess(String responseBody) {
                JSONObject response = new JSONObject();
                response.put("responseBody", responseBody);
                respondWithError(JsErrorCode.SUCCESS, response, callback);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "uploadFile", deviceId));
            }

            @Override
            public void onError() {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "uploadFile", deviceId, "connect unknown error"));

                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
            }
        };
        // Returns at once; the reply comes only through the listener.
        operator.uploadFileAsync(param, listener);
    }
}
