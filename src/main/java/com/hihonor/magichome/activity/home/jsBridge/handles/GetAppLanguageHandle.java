/*
 * Reports the language code of the context's current locale to the JS side with a success status,
 * or with the unknown-error status and no language key when that code is empty.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 获取APP的语言
 */
public class GetAppLanguageHandle extends BridgeHandler {
    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // Locale.getLanguage returns only the language part without region, so a locale such as
        // zh_CN is reported as "zh".
        String languageValue = ctx.getResources().getConfiguration().locale.getLanguage();
        JSONObject result = buildLanguageResult(languageValue);
        if (function != null) {
            function.call(result);
        }
    }

    /**
     * The language key is added only on success; an empty value produces a reply holding just the
     * unknown-error status and message.
     */
    public final JSONObject buildLanguageResult(String languageValue) {
        JSONObject result = new JSONObject();
        if (!StringUtil.isEmpty(languageValue)) {
            result.put("language", languageValue);
            result.put("status", JsErrorCode.SUCCESS.getErrorCode());
            result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            result.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            result.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }
        return result;
    }
}
