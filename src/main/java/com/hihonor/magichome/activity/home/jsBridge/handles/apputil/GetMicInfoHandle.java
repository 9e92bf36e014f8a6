/*
 * Answers the page's request for microphone information by asking GetMicInfoOperator for a list
 * and replying from inside the consumer it is given. begin opens reporting for the call. A
 * non-empty list ends it through dispatchPending and is returned under micInfoList. Any other
 * result reports -101 and replies with the unknown-error code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.GetMicInfoOperator;
import com.hihonor.magichome.activity.home.operator.bean.GetMicInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;
import java.util.function.Consumer;

public class GetMicInfoHandle extends BridgeHandler {
    private static final String TAG = "GetMicInfoHandle";
    public String callbackId;

    public GetMicInfoHandle() {}

    public GetMicInfoHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * Static wrappers called from the anonymous consumer. Note that reportError passes code first
     * and message second to reportResult, the reverse of its own parameter order.
     */
    public static void dispatchPending(GetMicInfoHandle handle) {
        handle.end();
    }

    public static void reportError(GetMicInfoHandle handle, String message, String code) {
        handle.reportResult(code, message);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        begin("getMicInfo", callbackId);
        GetMicInfoOperator getMicInfoOperator = new GetMicInfoOperator();
        // The reply is sent only when the operator invokes this consumer, so if the operator works
        // asynchronously, handle returns before any response goes out.
        getMicInfoOperator.getMicInfo(context, new Consumer<List<GetMicInfo>>() {
            @Override
            public void accept(List<GetMicInfo> getMicInfoList) {
                if (ListUtil.isNotEmpty(getMicInfoList)) {
                    dispatchPending(GetMicInfoHandle.this);
                    JSONObject micInfoListJsonObject = new JSONObject();
                    // The list is serialized with GsonUtil rather than fastjson before being
                    // placed into the reply object.
                    micInfoListJsonObject.put("micInfoList", GsonUtil.toJson5(getMicInfoList));
                    respondWithError(JsErrorCode.SUCCESS, micInfoListJsonObject, function);
                } else {
                    reportError(GetMicInfoHandle.this, "list is null",
                                "-101");
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
                }
            }
        });
    }
}
