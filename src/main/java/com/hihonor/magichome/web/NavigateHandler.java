/*
 * Answers the "navigate" bridge call by opening the page named in the JSON field "route". Empty
 * data, a null parse result, an empty route or one rejected by RouteCenter.checkValidity all reply
 * HONORCONNECT_UNKNOWN_ERROR. Feedback-detail routes are unpacked by hand into an intent with FAQ
 * extras. Every other route goes to RouteCenter.navigate, after a click report for one native
 * goods page. The route work runs in a Runnable posted to the inherited handler, which also sends
 * the reply.
 */
package com.hihonor.magichome.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

@ServiceImpl
public class NavigateHandler extends BridgeHandler {
    /**
     * Log tag, also passed to IntentHelper.startActivitySafe.
     */
    private String TAG = "NavigateHandler";

    @Override
    public String getApiName() {
        return "navigate";
    }

    @Override
    public void handler(final Context context, final String data, final CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            sendResponse(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            return;
        }
        // Parsing runs on the calling thread, so bad input is answered before anything is posted.
        final JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            sendResponse(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                String route = jsonObject.getString("route");
                // Validity is checked before either branch, so feedback routes must pass it too.
                if (TextUtils.isEmpty(route) || !RouteCenter.checkValidity(route)) {
                    sendResponse(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
                    return;
                }
                LogUtil.debug(TAG, "route:" + route);
                if (route.contains("route_path=/feedback/detail")) {
                    // result starts one character past the match. For example,
                    // "x?route_path=/feedback/detail&appBarTitle=Help" gives
                    // "oute_path=/feedback/detail&appBarTitle=Help", which splits into that path
                    // pair and "appBarTitle=Help". Values other than feedBackDetailUrl stay
                    // URL-encoded.
                    String result = route.substring
                            (route.indexOf("route_path=/feedback/detail") + 1);
                    String[] splitResults = result.split("&");
                    Intent intent = Server.intentService.get().getFeedbackDetailIntent(context);
                    String appBarTitle = getParams(splitResults, "appBarTitle");
                    intent.putExtra("FAQ_DETAIL_TITLE", appBarTitle);
                    try {
                        String feedBackDetailUrl = getParams(splitResults, "feedBackDetailUrl");
                        // An empty or "undefined" URL after decoding is stored as null. UTF-8 is a
                        // charset every Java platform must support, so the catch is not expected
                        // to run.
                        feedBackDetailUrl = URLDecoder.decode(feedBackDetailUrl, "UTF-8");
                        if (TextUtils.isEmpty(feedBackDetailUrl) || "undefined".equals(feedBackDetailUrl)) {
                            feedBackDetailUrl = null;
                        }
                        intent.putExtra("FAQ_DETAIL_URL", feedBackDetailUrl);
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                    String title = getParams(splitResults, "contentTitle");
                    intent.putExtra("FAQ_DETAIL_CONTENT_TITLE", title);
                    String knowledgeId = getParams(splitResults, "knowledgeId");
                    intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", knowledgeId);
                    // Without prodId, only FAQ_TYPE "4" is added, and no product, device or plugin
                    // extras are set. With prodId, the faqType event is reported and FAQ_TYPE
                    // comes from faqType.
                    if (TextUtils.isEmpty(getParams(splitResults, "prodId"))) {
                        intent.putExtra("FAQ_TYPE", "4");
                    } else {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("eventTag", "020000105");
                        map.put("eventDesc", "itemClick");
                        map.put("operName", "itemClick");
                        map.put("feedBackType", getParams(splitResults, "faqType"));
                        HAUtil.reportEvent880012100(map);
                        String faqType = getParams(splitResults, "faqType");
                        intent.putExtra("FAQ_TYPE", faqType);
                        String prodId = getParams(splitResults, "prodId");
                        intent.putExtra("FAQ_PROD_ID", prodId);
                        String prodType = getParams(splitResults, "prodType");
                        intent.putExtra("FAQ_PROD_TYPE", prodType);
                        String devId = getParams(splitResults, "devId");
                        intent.putExtra("FAQ_DEV_ID", devId);
                        String devInfo = getParams(splitResults, "devInfo");
                        intent.putExtra("FAQ_DEV_INFO", devInfo);
                        String devModel = getParams(splitResults, "devModel");
                        intent.putExtra("FAQ_DEV_MODEL", devModel);
                        String devVersion = getParams(splitResults, "devVersion");
                        intent.putExtra("FAQ_DEV_VERSION", devVersion);
                        String nodeId = getParams(splitResults, "nodeId");
                        intent.putExtra("FAQ_PROD_NODE_ID", nodeId);
                        String pluginName = getParams(splitResults, "pluginName");
                        intent.putExtra("FAQ_PLUGIN_NAME", pluginName);
                        String pluginVersion = getParams(splitResults, "pluginVersion");
                        intent.putExtra("FAQ_PLUGIN_VERSION", pluginVersion);
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivitySafe(context, intent, TAG);
                    // Replies SUCCESS once the start has been requested, and returns so the route
                    // is not also passed to RouteCenter.
                    sendResponse(JsErrorCode.SUCCESS, null, function);
                    return;
                }

                Uri uri = Uri.parse(route);
                String path = UriUtil.getQueryParameterSafe(uri, "route_path");
                String page_type = UriUtil.getQueryParameterSafe(uri, "page_type");
                // Only the native QxGoodsDetailsActivity route with a non-empty active_id reports
                // a click. For example, active_id 123 reports "()(cpbk.123..sc.0)".
                if(TextUtils.equals(path,"/choice_basic_/QxGoodsDetailsActivity") && TextUtils.equals(page_type,"native")) {
                    String active_type = UriUtil.getQueryParameterSafe(uri, "active_id");
                    if(!StringUtil.isNullOrEmpty(active_type)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("()");
                        sb.append("(cpbk."+active_type+"..sc.0)");
                        LogUtil.info(TAG, "wi:" + sb);
                        OperationServerUtils.reportClick(sb.toString());
                    }
                }

                // Navigation is delegated without checking its outcome, and the reply is SUCCESS.
                RouteCenter.getInstance().navigate(route, context);
                sendResponse(JsErrorCode.SUCCESS, null, function);
            }
        });
    }


    /**
     * Scans key=value items in order and returns the value of the first matching key, or "" when
     * none matches. The scan stops at the first empty item, and an item without "=" is skipped.
     * For example, ["a=1","b=2"] with key "b" gives "2", and key "c" gives "".
     */
    private String getParams(String[] paramList, String key) {
        for (String item : paramList) {
            if (TextUtils.isEmpty(item)) {
                break;
            }
            String[] kv = item.split("=");
            if (kv.length > 1 && kv[0].equals(key)) {
                return kv[1];
            }
        }
        return "";
    }
}
