/*
 * Forwards the JSON object from the "report" bridge call to HAUtil.reportSplashEvent as a string
 * map, always with "source" set to "1", then replies SUCCESS.
 */
package com.hihonor.magichome.web;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.LinkedHashMap;

@ServiceImpl
public class ReportHandler extends BridgeHandler {
    @Override
    public String getApiName() {
        return "report";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Empty data returns without reporting or replying.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // LinkedHashMap keeps the page's keys in their original order.
        LinkedHashMap<String,String> map = JSON.parseObject(data, LinkedHashMap.class);
        if (map==null) {
           map= new LinkedHashMap<>();
        }
        // Overwrites any "source" the page sent.
        map.put("source", "1");
        HAUtil.reportSplashEvent(map);
        sendResponse(JsErrorCode.SUCCESS, null, function);
    }
}
