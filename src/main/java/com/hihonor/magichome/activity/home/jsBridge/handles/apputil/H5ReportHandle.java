/*
 * Forwards an analytics event from the web page, given as a JSON object, to one of two native
 * reporters and then confirms with SUCCESS. The call itself is reported through ApiHAManager under
 * "report" with haId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.operation.magichome.service.OperationHtml;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

import java.util.LinkedHashMap;

/**
 * 上报HA数据到分析平台
 */
public class H5ReportHandle extends BridgeHandler {
    private static final String TAG = "H5ReportHandle";
    public String haId;

    public H5ReportHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "report",
                                                haId));
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "report",
                                                    haId,
                                                    "data is null",
                                                    "-101"));
            // An empty payload gets an explicit HONORCONNECT_INVALID_ARGUMENT response after the
            // "2" report.
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        // The payload's key order is kept because the map is a LinkedHashMap. A null parse result
        // becomes an empty map, so the steps below still run.
        LinkedHashMap linkedHashMap = JSON.parseObject(data, LinkedHashMap.class);
        if (linkedHashMap == null) {
            linkedHashMap = new LinkedHashMap();
        }
        // A caller-supplied "source" is kept; only a missing one gets the default "1".
        if (!linkedHashMap.containsKey("source")) {
            linkedHashMap.put("source", "1");
        }
        // Only the key's presence matters, not its value. Such events go to
        // DeviceConnectingHAManager as a global event, with the "sub_event" value cast to String
        // as the sub-event. All other events go to OperationHtml.reportMap.
        if (linkedHashMap.containsKey("is_device_connect")) {
            String subEvent = (String) linkedHashMap.get("sub_event");
            DeviceConnectingHAManager.getInstance()
                                     .reportGlobalEvent("030000190",
                                                        subEvent, linkedHashMap);
        } else {
            OperationHtml.reportMap(linkedHashMap);
        }

        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                "report",
                                                haId));
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
