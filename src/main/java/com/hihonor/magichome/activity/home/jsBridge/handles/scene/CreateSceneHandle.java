/*
 * Creates a scene from a JSON template sent by the web page, for the device and product ids given
 * to the constructor. handle checks the network and the payload. buildCreateRequest then fills in
 * placeholders and merges fixed request fields, and CreateSceneOperator sends the result. Its
 * callback goes to onCreateSceneResult, which reports the outcome and answers the page. Usage
 * reports send "1" at the start, "2" on each failure and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.CreateSceneOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;

public class CreateSceneHandle extends BridgeHandler {
    private static final String TAG = CreateSceneHandle.class.getSimpleName();
    public String devId;
    public String prdId;

    public CreateSceneHandle(String deviceId, String devicePrdId) {
        super();
        devId = deviceId;
        prdId = devicePrdId;
    }

    /**
     * On success, the operator's result string is returned under "data" with SUCCESS. A failure
     * with a null result is answered as an invalid argument, and a failure with a non-null result
     * as no network.
     */
    private void onCreateSceneResult(CallBackFunction callBack, boolean success, String result) {
        LogUtil.logInfoFormatted(TAG, true, "create success is {}", String.valueOf(success));
        LogUtil.logDebug(TAG, "create scene result= " + result);
        if (success) {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "createScene", prdId));
            JSONObject obj = new JSONObject();
            obj.put("data", result);
            respondWithError(JsErrorCode.SUCCESS, obj, callBack);
        } else {
            if (result == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "createScene", prdId, "result is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "createScene", prdId, "HONORCONNECT_NO_NETWORK", "-100"));
                respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBack);
            }
        }
    }

    /**
     * Placeholders are replaced with replaceAll, so each one is a regex pattern, and a "$" or "\"
     * in a replacement value is treated specially. Without a signed-in user, USER_ID stays in the
     * text. For example, "...CURRENT_DEVICE_ID..." with devId "d1" becomes "...d1...".
     */
    public static String buildCreateRequest(String data, String devId, String prdId) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            data = data.replaceAll("USER_ID", userInfo.userId);
        }
        data = data.replaceAll("CURRENT_DEVICE_ID", devId)
                .replaceAll("PRD_ID", prdId);
        // Fixed fields merged into the page's JSON. Gson omits null fields by default, so
        // execStatusSwitch and subSceneList are not written by this object.
        CreateSceneReq createSceneReq = new CreateSceneReq();
        createSceneReq.shortcut = "0";
        createSceneReq.execStatusSwitch = null;
        createSceneReq.businessType = "deviceCard";
        createSceneReq.useRecommendName = createSceneReq.fromTemplate = Boolean.FALSE;
        createSceneReq.homeId = WallpaperConfig.getCurrentHomeId();
        createSceneReq.subSceneList = null;
        String finalParam = JsonUtil.mergeJson(data, new Gson().toJson(createSceneReq));
        LogUtil.logDebug(TAG, "setCreateRequestData param=" + data + ", " + devId + ", " + prdId);
        LogUtil.logDebug(TAG, "setCreateRequestData finalParam=" + finalParam);
        return finalParam;
    }

    /**
     * data 创建需要的数据 （不包括prdId,devId,useRecommendName）
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "createScene", prdId));
        if (!SysUtil.isNetworkConnected(context)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "createScene", prdId, "no network", "-102"));
            LogUtil.logInfo(TAG, "handler: no network ");
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBack);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "create data is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "createScene", prdId, "create data is null", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        } else {
            // data is rewritten into the full request before the operator sees it.
            data = buildCreateRequest(data, devId, prdId);
        }
        CreateSceneOperator createSceneOperator = new CreateSceneOperator();
        createSceneOperator.createScene(data, (success, result) -> this.onCreateSceneResult(callBack, success, result));
    }
}
