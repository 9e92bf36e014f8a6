/*
 * Checks a JSON cloud request from web content and routes it to the matching H5Repository call,
 * reporting results to a consumer as a code and text pair. handleRequest checks network, parse
 * result, url, tag and method in that order and stops at the first failure with codes 1001 to
 * 1005. Otherwise it picks GET or POST, rewrites the message-clear url and sends the request
 * through the repository. The repository's callback reports 0 with the response or 1006 with the
 * error text.
 */
package com.hihonor.magichome.activity.home.jsBridge.repo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public class ParentHelperConncetNet {
    private static final String TAG = "ParentHelperConncetNet";
    /**
     * Set to the repository singleton on each handleRequest run, before any dispatch uses it.
     */
    public static H5Repository h5Repository;

    /**
     * Appends the entries of the map to the url as URL-encoded query parameters.
     */
    public static String appendQueryParams(String url, Map<String, String> par) {
        // A null or empty map returns the url unchanged. Example: "/a" with {k="x y", m="1,2"}
        // gives "/a?k=x+y&m=1%2C2", with the pairs in the map's iteration order and the trailing
        // "&" removed.
        String str = url;
        if (par != null && !par.isEmpty()) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            for (Map.Entry<String, String> entry : par.entrySet()) {
                String key = URLEncoder.encode(entry.getKey());
                String value = URLEncoder.encode(entry.getValue());
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            str = sb.toString();
        }
        return str;
    }

    public static void handleRequest(String requestJs, Consumer<Pair<Integer, String>> consumer, Context context) {
        String body;
        LogUtil.logInfo(TAG, "getPram s");

        // Network is checked before parsing, so an offline call reports 1001 even when the JSON is
        // malformed.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "getPram no network ");
            consumer.accept(new Pair<>(1001, "no net"));
            return;
        }

        // A null parse result is reported as 1002.
        DeviceCloudRequestPdu requestInfo = GsonUtil.fromJson5(requestJs, DeviceCloudRequestPdu.class);
        if (requestInfo == null) {
            LogUtil.logInfo(TAG, "getPram requestInfo is null");
            consumer.accept(new Pair<>(1002, "param is illegal"));
            return;
        }

        String url = requestInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "handler: url is null");
            consumer.accept(new Pair<>(1003, "url is empty"));
            return;
        }
        LogUtil.logInfo(TAG, "getPram url success");

        String tag = requestInfo.getTag();
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logInfo(TAG, "handler: tag is null");
            consumer.accept(new Pair<>(1004, "tag is empty"));
            return;
        }
        LogUtil.logInfo(TAG, "getPram tag success");

        String method = requestInfo.getMethod();
        if (TextUtils.isEmpty(method)) {
            LogUtil.logInfo(TAG, "handler: method is null");
            consumer.accept(new Pair<>(1005, "method is empty"));
            return;
        }
        LogUtil.logInfo(TAG, "getPram method:" + method);

        h5Repository = H5Repository.getInstance();

        // Only devCloud, sceneCloud and operationCloud keep the requested method, and the dispatch
        // below handles only those three tags.
        if (!"devCloud".equals(tag) && !"sceneCloud".equals(tag)
            && !"operationCloud".equals(tag)) {
            method = "get";
        }

        // queryParams is never filled here, so GET calls pass an empty map and both later rebuilds
        // of body yield "{}".
        HashMap<String, String> queryParams = new HashMap<>();
        // Only the exact lowercase "post" keeps the request body; every other method leaves body
        // null.
        if ("post".equals(method)) {
            body = requestInfo.getBody();
            LogUtil.logInfo(TAG,
                "method = " + method + " , tag = " + tag + " , body = " + (body == null ? 0 : body.length()));
        } else {
            LogUtil.logInfo(TAG, "handler: request unknown error.");
            body = null;
        }

        if ("post".equals(method) && TextUtils.isEmpty(body)) {
            body = new JSONObject(queryParams).toString();
        }

        LogUtil.logDebug(TAG, "getPram body:" + body);

        // For the message-clear url, bizType and msgIdList move from the JSON body into the query
        // string and the body becomes "{}". If the body does not parse, the url stays as it was.
        if (url.equals("/device/notify/v1/msg/center/clear")) {
            LogUtil.logInfo(TAG, "is clear url");
            Map<String, String> par = new HashMap<>();
            MsgClearBean msgClearBean = GsonUtil.fromJson5(body, MsgClearBean.class);
            if (msgClearBean != null) {
                par.put("bizType", msgClearBean.getBizType());
                par.put("msgIdList", msgClearBean.getMsgIdList());
            } else {
                LogUtil.logInfo(TAG, "clear body is illegal");
            }
            url = appendQueryParams(url, par);
            LogUtil.logDebug(TAG, "clear url is " + url);
            body = new JSONObject(queryParams).toString();
        }

        // Turns repository results into consumer pairs: 1006 with the error text, or 0 with the
        // response body, both delivered on the main thread.
        H5Repository.H5Callback callback = new H5Repository.H5Callback() {
            @Override
            public void onFail(String error) {
                LogUtil.logError(TAG, "sendResponse: callback onFail = " + error);
                consumer.accept(new Pair<>(1006, error));
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo(TAG, "callback onSuccess");
                LogUtil.logDebug(TAG, "sendResponse: callback onSuccess = " + response);
                consumer.accept(new Pair<>(0, response));
            }
        };

        // devCloud goes to the device cloud, sceneCloud to the scene cloud and operationCloud to
        // the discover cloud; any method other than "get" takes the POST path with body.
        if ("devCloud".equals(tag)) {
            if ("get".equals(method)) {
                h5Repository.getDevCloud(url, queryParams, callback);
            } else {
                h5Repository.postDevCloud(url, body, callback);
            }
        } else {
            if ("sceneCloud".equals(tag)) {
                LogUtil.logInfo(TAG, "sendSceneCloudService");
                if ("get".equals(method)) {
                    h5Repository.getSceneCloud(url, queryParams, callback);
                } else {
                    h5Repository.postSceneCloud(url, body, callback);
                }
            } else {
                if ("operationCloud".equals(tag)) {
                    if ("get".equals(method)) {
                        h5Repository.getDiscoverCloud(url, queryParams, callback);
                    } else {
                        h5Repository.postDiscoverCloud(url, body, callback);
                    }
                }
            }
        }
    }
}
