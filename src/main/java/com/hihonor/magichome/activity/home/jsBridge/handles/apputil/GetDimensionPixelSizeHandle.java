/*
 * Answers a web page's getDimensionPixelSize request. handle calls the inherited begin with the
 * trace id and rejects an empty body or one that does not parse into GetDimensionRequest.
 * Otherwise GetDimensionPixelSizeOperator computes a string answer, which goes back under
 * "responseBody" with the SUCCESS code. Each rejection goes through reportResult and the
 * invalid-argument code, and end is called only on the success path.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.GetDimensionPixelSizeOperator;
import com.hihonor.magichome.activity.home.operator.bean.request.GetDimensionRequest;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 处理WebView请求的getDimensionPixelSize相关jsApi
 */
public class GetDimensionPixelSizeHandle extends BridgeHandler {
    private static final String TAG = "GetDimensionPixelSizeHandle";

    /**
     * Passed to begin, not to ApiHAManager directly as the other handlers in this package do.
     */
    public final String traceId;

    public GetDimensionPixelSizeHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        begin("getDimensionPixelSize", traceId);
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "invalid data");
            reportResult("invalid data", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }

        GetDimensionRequest dimensionRequestInfo
                = JsonUtil.parseObjectOfType(data, GetDimensionRequest.class);
        // A null parse result is answered the same way as an empty body.
        if (dimensionRequestInfo == null) {
            LogUtil.logInfo(TAG, "null requestInfo");
            reportResult("null requestInfo", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }

        try {
            GetDimensionPixelSizeOperator operator = new GetDimensionPixelSizeOperator();
            String response = operator.getDimensionPixelSize(dimensionRequestInfo);
            // Called only after the operator returns, so a thrown exception skips end and goes to
            // the catch block instead.
            end();
            JSONObject object = new JSONObject();
            object.put("responseBody", response);
            respondWithError(JsErrorCode.SUCCESS, object, callBack);
        } catch (Exception e) {
            // Any exception in the try block, whatever its cause, is reported with a null code and
            // answered as invalid argument with no payload.
            reportResult("param exception", null);
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
        }
    }
}
