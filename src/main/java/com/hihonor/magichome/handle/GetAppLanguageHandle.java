/*
 * Answers the web page's getAppLanguageSync bridge call with the language code of the context's
 * current configuration locale. handler reads the code, and buildResponse wraps it in a JSON reply
 * that is passed to the callback.
 */
package com.hihonor.magichome.handle;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * js调用端的api接口
 * getAppLanguageSync
 */
@ServiceImpl
public class GetAppLanguageHandle extends BridgeHandler {
    /**
     * Returns the language and a success status when data is non-empty. Otherwise it returns only
     * the unknown-error status and message, with no language key.
     */
    private JSONObject buildResponse(String data) {
        JSONObject jo = new JSONObject();
        if (!StringUtil.isNullOrEmpty(data)) {
            jo.put("language", data);
            jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            jo.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            jo.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }
        return jo;
    }

    @Override
    public String getApiName() {
        return "getAppLanguageSync";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Locale.getLanguage gives only the language part: a zh_CN locale yields "zh". A locale
        // with no language gives an empty string, which buildResponse reports as an error.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        JSONObject jo = buildResponse(language);
        // With a null callback the reply is built but not sent.
        if (function != null) {
            function.onCallback(jo);
        }
    }

}
