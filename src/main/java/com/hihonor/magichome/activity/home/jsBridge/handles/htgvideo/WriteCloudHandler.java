/*
 * Validates a cloud write request from the JS bridge. The Base64 "bytes" field must be non-empty,
 * "len" must be present and the bytes must decode, and only then is success reported. Each failing
 * check logs, sends an ApiHAManager report under the name "writeCloud" and answers the callback
 * with an error code only, with no message text.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class WriteCloudHandler extends AbsHTGVideoBridgeHandle {
    private static final String TAG = "WriteCloudHandler";

    @Override // com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AbsHTGVideoBridgeHandle
    public void handleRequest2(Context context, String data, CallBackFunction callBackFunction) {
        // Parsing sits outside any try block, so malformed JSON or a null data string throws to
        // the caller instead of reaching the callback.
        JSONObject paramObject = JSON.parseObject(data);
        String encodeBytes = paramObject.getString("bytes");
        Integer len = paramObject.getInteger("len");
        // The checks run in order: an empty "bytes" is reported before "len" is even looked at,
        // and decoding happens only when both fields pass.
        if (TextUtils.isEmpty(encodeBytes)) {
            LogUtil.info(TAG, "WriteCloudHandler bytes is null");
            ApiHAManager.report(new ApiHAParam("2", "writeCloud", this.productId, "WriteCloudHandler bytes is null", "-101"));
            respondWithErrorCode(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, callBackFunction);
            return;
        }
        if (len == null) {
            LogUtil.info(TAG, "WriteCloudHandler len is null");
            ApiHAManager.report(new ApiHAParam("2", "writeCloud", this.productId, "WriteCloudHandler len is null", "-101"));
            respondWithErrorCode(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID, callBackFunction);
            return;
        }
        try {
            // Only checks that the payload is valid Base64
            SafeBase64.decode(encodeBytes, 2);
        } catch (Throwable th) {
            LogUtil.info(TAG, "WriteCloudHandler writeCloud failed");
            ApiHAManager.report(new ApiHAParam("2", "writeCloud", this.productId, "WriteCloudHandler writeCloud failed", "-101"));
            // A decode failure sends the same "-101" report detail as the missing-field paths, but
            // it answers with the common SDK code rather than the parameter-invalid code.
            respondWithErrorCode(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, callBackFunction);
            return;
        }
        ApiHAManager.report(new ApiHAParam("3", "writeCloud", this.productId));
        LogUtil.info(TAG, "WriteCloudHandler success");
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
    }

    /**
     * Passes null for all three base-class values, so the reports above name the API by the
     * literal "writeCloud" instead of an inherited API name.
     */
    protected WriteCloudHandler() {
        super(null, null, null);
    }
}
