/*
 * Tells a web page which language the phone and the app use. handle reports stage "1" and reads
 * the language of the primary locale in the given context's configuration. buildResponse turns it
 * into a JSON reply and sends the stage "2" or "3" report itself. The optional DeviceCallback is
 * then told true, and the bridge callback receives the reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Locale;

/**
 * 获取手机语言设置
 */
public class GetAppLanguageHandle extends BridgeHandler {
    /**
     * Optional listener, set only by the two-argument constructor; it is notified with true
     * whether or not the language lookup succeeded.
     */
    public DeviceCallback callback;
    private static final String TAG = "GetAppLanguageHandle";
    public String traceId;

    public GetAppLanguageHandle() {
    }

    public GetAppLanguageHandle(String traceId) {
        this.traceId = traceId;
    }

    public GetAppLanguageHandle(String traceId, DeviceCallback callback) {
        this.traceId = traceId;
        this.callback = callback;
    }


    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getAppLanguageSync", traceId));
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Locale.getLanguage gives a lowercase language code such as "en"; an empty result selects
        // the error reply in buildResponse.
        String currentLanguage = locale.getLanguage();

        JSONObject response = buildResponse(currentLanguage);
        LogUtil.logDebugFormatted(TAG, true, "buildResponse is {}", response.toJSONString());

        if (callback != null) {
            callback.onResult(true);
        }

        if (callBack != null) {
            callBack.call(response);
        }
    }

    /**
     * Because the stage reports are made here, calling buildResponse directly also reports to
     * ApiHAManager. An empty language yields only the status and msg of the unknown-error code,
     * without the two language keys.
     */
    public final JSONObject buildResponse(String currentLanguage) {
        JSONObject response = new JSONObject();
        if (StringUtil.isNullOrEmpty(currentLanguage)) {
            response.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            response.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getAppLanguageSync",
                    traceId, "HONORCONNECT_UNKNOWN_ERROR: " + JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg(),
                    "-101"));
            return response;
        }

        response.put("language", currentLanguage);
        // Taken from the application context through InternationalUtil, not from the context
        // passed to handle.
        response.put("appLanguage", InternationalUtil.getLanguageForDevPlat(HonorApplicationUtil.getContext()));

        response.put("status", JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getAppLanguageSync", traceId));

        return response;
    }
}
