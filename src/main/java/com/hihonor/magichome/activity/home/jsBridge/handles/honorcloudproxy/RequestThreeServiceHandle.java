/*
 * Serves a page's request for the app to call a cloud service over HTTP on its behalf. It checks
 * connectivity, parses the JSON argument into an H5RequestInfo and requires a url and a tag. It
 * then builds a parameter map and, for post requests, a body. By tag it routes the call to one of
 * the H5Repository get/post pairs, or to a GET on an external domain looked up for this handler's
 * prodId. Every outcome goes back through sendResponse as status, msg and resultData. Start,
 * failure and success are reported to ApiHAManager as "1", "2" and "3".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.H5RequestInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JS通信---HonorConnect调三方服务接口
 */
public class RequestThreeServiceHandle extends BridgeHandler {
    private static final String TAG = "RequestThreeServiceHandle";
    /**
     * One shared repository instance performs every outgoing request; the handler only chooses
     * which of its methods to call.
     */
    public H5Repository repository = H5Repository.getInstance();
    /**
     * Used both as the reporting id and as the key into the third-party domain config. The
     * no-argument constructor leaves it null, so requests with a non-internal tag then fail at the
     * prodId check.
     */
    public String prodId;

    public RequestThreeServiceHandle() {}

    public RequestThreeServiceHandle(String prodId) {
        this.prodId = prodId;
    }

    /**
     * Builds the bridge reply from the error code's number and message plus the payload string. A
     * null callback means the reply is silently dropped.
     */
    private void sendResponse(JsErrorCode result, String resultData, final CallBackFunction callBack) {
        JSONObject res = new JSONObject();
        res.put("status", result.getErrorCode());
        res.put("msg", result.getErrorMsg());
        res.put("resultData", resultData);
        if (callBack != null) {
            callBack.call(res);
        }
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "requestThreeService", this.prodId));
        // Offline requests are answered with HONORCONNECT_NO_NETWORK before the argument is even
        // parsed.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "handler: no network ");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", this.prodId, "handler: no network" ,"-102"));
            sendResponse(JsErrorCode.HONORCONNECT_NO_NETWORK, "", callBack);
            return;
        }
        H5RequestInfo requestInfo = JsonUtil.parseObjectOfType(data, H5RequestInfo.class);
        if (requestInfo == null) {
            LogUtil.logInfo(TAG, "handler: requestInfo not null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", this.prodId, "requestInfo not null", "-101"));
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
            return;
        }
        String url = requestInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "handler: url not null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", this.prodId, "url not null", "-101"));
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
            return;
        }
        String tag = requestInfo.getTag();
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logInfo(TAG, "handler: tag not null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", this.prodId, "tag not null", "-101"));
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
            return;
        }
        // Only the three internal cloud tags honour the method field. Any other tag is forced to
        // "get", so external requests are only ever sent as GET.
        boolean isMagichome = isMagicHomeRequest(tag);
        String method = isMagichome ? requestInfo.getMethod() : "get";
        if (TextUtils.isEmpty(method)) {
            LogUtil.logInfo(TAG, "handler: method not null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", this.prodId, "method not null", "-101"));
            sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        List<H5RequestInfo.H5ParamsInfo> paramsList = requestInfo.getParamsList();
        String body = null;
        // A non-empty paramsList takes precedence: queryParams and the body field are then
        // ignored, and a post body is built from these params further down.
        if (paramsList == null || paramsList.size() == 0) {
            // A method other than "get" or "post" is only logged; the request continues with an
            // empty map and a null body.
            if (!"get".equals(method)) {
                if ("post".equals(method)) {
                    body = requestInfo.getBody();
                    LogUtil.logInfo(TAG, "method = " + method + " , tag = " + tag + " , body = " + (body == null ? 0 : body.length()));
                } else {
                    LogUtil.logInfo(TAG, "handler: request unknown error.");
                }
            } else {
                if (requestInfo.getQueryParams() != null) {
                    Map<String, String> queryParams = requestInfo.getQueryParams();
                    for (String key : queryParams.keySet()) {
                        params.put(key, queryParams.get(key));
                    }
                }
                LogUtil.logInfo(TAG, "method = " + method + " , tag = " + tag + " , query params = " + params.size());
            }
        } else {
            for (H5RequestInfo.H5ParamsInfo paramsInfo : paramsList) {
                params.put(paramsInfo.getKey(), paramsInfo.getValue());
            }
            LogUtil.logInfo(TAG, " method = " + method + " , tag = " + tag + " , params = " + params.size());
        }
        // Post requests without an explicit body get the params serialized as a JSON object. For
        // example, paramsList [{key:"a",value:"1"}] gives body {"a":"1"}, and with no params at
        // all the body is "{}".
        if ("post".equals(method) && TextUtils.isEmpty(body)) {
            body = new org.json.JSONObject(params).toString();
        }

        // Shared by every route below. Success forwards the raw response string as resultData. Any
        // failure, whatever its message, is answered as HONORCONNECT_NO_NETWORK with an empty
        // payload.
        H5Repository.H5Callback callback = new H5Repository.H5Callback() {
            @Override
            public void onSuccess(String data) {
                LogUtil.logDebug(TAG, "sendResponse: callback onSuccess = " + data);
                sendResponse(JsErrorCode.SUCCESS, data, callBack);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "requestThreeService", prodId, "domain is null"));
            }

            @Override
            public void onFail(String msg) {
                LogUtil.logError(TAG, "sendResponse: callback onFail = " + msg);
                sendResponse(JsErrorCode.HONORCONNECT_NO_NETWORK, "", callBack);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", prodId, "sendResponse: callback onFail = " + msg));
            }
        };
        // For the internal tags, anything that is not "get" goes to the post variant together with
        // the body prepared above.
        if ("devCloud".equals(tag)) {
            if ("get".equals(method)) {
                repository.getDevCloud(url, params, callback);
            } else {
                repository.postDevCloud(url, body, callback);
            }
        } else if ("sceneCloud".equals(tag)) {
            LogUtil.logInfo(TAG, "sendSceneCloudService");
            if ("get".equals(method)) {
                repository.getSceneCloud(url, params, callback);
            } else {
                repository.postSceneCloud(url, body, callback);
            }
        } else if ("operationCloud".equals(tag)) {
            if ("get".equals(method)) {
                repository.getDiscoverCloud(url, params, callback);
            } else {
                repository.postDiscoverCloud(url, body, callback);
            }
            // 外链请求，需要分发
        } else {
            LogUtil.logInfo(TAG, "handler: other tag = " + tag);
            // External requests need prodId, because the domain is looked up per product.
            if (TextUtils.isEmpty(prodId)) {
                LogUtil.logInfo(TAG, "handler: mPrdId not null");
                sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", prodId, "mPrdId not null", "-101"));
                return;
            }
            // Expected shape: a JSON array of objects, each with "prodId" and a "domainList" array
            // of {tag, domain}. For example, an entry for this prodId containing {tag:"t",
            // domain:"d"}, with tag "t" and url "/x", sends a GET to "d/x".
            String config = ConfigInfoApiManager.getInstance().getConfigContentApi()
                    .getContentByKey("thirdPartServiceDomain");
            String domain = null;
            try {
                JSONArray jsonArray = new JSONArray(config);
                int arrayLength = jsonArray.length();
                for (int i = 0; i < arrayLength; ++i) {
                    org.json.JSONObject arrayItem = jsonArray.getJSONObject(i);
                    String arrayItemPrdId = arrayItem.getString("prodId");
                    if (prodId.equals(arrayItemPrdId)) {
                        JSONArray domainList = arrayItem.getJSONArray("domainList");
                        int domainArrayLength = domainList.length();
                        for (int j = 0; j < domainArrayLength; ++j) {
                            org.json.JSONObject domainListItem = domainList.getJSONObject(j);
                            String domainTag = domainListItem.getString("tag");
                            if (tag.equals(domainTag)) {
                                domain = domainListItem.getString("domain");
                                break;
                            }
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                LogUtil.logWarn(TAG, "<deviceLog> device request three service parse exception:", e.getMessage());
            }
            if (TextUtils.isEmpty(domain)) {
                LogUtil.logInfo(TAG, "handler: domain not null");
                sendResponse(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, "", callBack);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "requestThreeService", prodId, "domain is null", "-101"));
                return;
            }
            // The domain is prepended to the url as plain string concatenation, with no separator
            // added.
            repository.getExternalCloud(domain + url, params, callback);

        }
    }

    /**
     * Lists the same three tags that the routing in handle sends to the repository's internal
     * services.
     */
    private boolean isMagicHomeRequest(String tag) {
        if ("devCloud".equals(tag)
                || "sceneCloud".equals(tag)
                || "operationCloud".equals(tag)) {
            return true;
        }
        return false;
    }
}
