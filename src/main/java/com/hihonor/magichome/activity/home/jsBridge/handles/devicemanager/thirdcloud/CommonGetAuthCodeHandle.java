/*
 * Serves a JS bridge request for an authorization code for a sub-app and answers the page through
 * a callback with a status, a message and, on success, the code. handle checks the JSON parameters
 * and the login state, then fetches an application-level access token on an IO thread.
 * onAppAccessToken uses that token in updateUserAuth to record the user's grant for the requested
 * scopes, and only a body of exactly "true" moves on to silentThirdSignIn. The code then arrives
 * either through the sign-in listener or through a local broadcast caught by authReceiver, and
 * every outcome goes through sendResult, which also reports the stage.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.GetAuthCodeParam;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.login.ApplicationLevelAccessTokenResponseBean;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.login.UpdateUserAuthByUidRequestBean;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommonGetAuthCodeHandle extends BridgeHandler {
    private static final String TAG = CommonGetAuthCodeHandle.class.getSimpleName();

    /**
     * Maps the scope names sent by the page to the codes placed in the grant request. Two of the
     * keys are read from app metadata, and any scope without an entry here is left out of the
     * request.
     */
    public static final Map<String, String> scopeCodes = new HashMap<>();

    /**
     * When non-empty, this is the only app id a request may name. It is set once at construction.
     */
    public final String subAppId;

    /**
     * Set at the start of each handle call and read by sendResult, so every result, including
     * those produced on background threads, goes to the callback of the most recent request.
     */
    public CallBackFunction callback;

    /**
     * Makes authReceiver answer only the first success broadcast after a sign-in starts. It is
     * reset on the pool thread just before the sign-in call.
     */
    public boolean authHandled = false;

    static {
        scopeCodes.put("openid", "170");
        scopeCodes.put("email", "171");
        scopeCodes.put("profile", "172");
        scopeCodes.put(MetaDataUtil.getMetaData("account_country_url"), "1157");
        scopeCodes.put(MetaDataUtil.getMetaData("account_mobile_number_url"), "1140");
    }

    public CommonGetAuthCodeHandle(String subAppId) {
        this.subAppId = subAppId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        // Reported before any check, so even rejected requests record the start stage.
        DeviceConnectingHAManager.getInstance()
            .reportThirdLoginStage(1, "mutual_authorization_request_honor_authcode", null);
        // Stored before the checks below because each early exit answers through sendResult, which
        // reads this field.
        this.callback = callback;
        if (StringUtil.isNullOrEmpty(data)) {
            sendResult(false, null);
            LogUtil.logError(TAG, "data is empty");
            return;
        }

        GetAuthCodeParam param = GsonUtil.fromJson5(data, GetAuthCodeParam.class);
        if (param == null) {
            sendResult(false, null);
            LogUtil.logError(TAG, "param is empty");
            return;
        }

        LogUtil.logInfo(TAG, "mSubAppId is " + SecurityUtil.maskLeadingSixtyPercent(subAppId));
        LogUtil.logInfo(TAG, "subAppId is " + SecurityUtil.maskLeadingSixtyPercent(param.getAppId()));
        LogUtil.logInfo(TAG, "scope is " + Arrays.toString(param.getScope()));
        LogUtil.logInfo(TAG, "redirectUri is " + SecurityUtil.maskLeadingSixtyPercent(param.getRedirectUri()));
        // A configured subAppId restricts the page to that app: for example, subAppId "a1" with
        // appId "b2" fails here. An empty subAppId skips this check and leaves the empty-id test
        // below as the only gate.
        if (StringUtil.isNotEmpty(subAppId) && !StringUtil.isSameString(subAppId, param.getAppId())) {
            sendResult(false, null);
            LogUtil.logError(TAG, "subAppId is illegal");
            return;
        }

        if (StringUtil.isNullOrEmpty(param.getAppId())) {
            sendResult(false, null);
            LogUtil.logError(TAG, "subAppId is null");
            return;
        }

        // The grant request built later uses the signed-in user's id, so a logged-out user gets a
        // failure at once.
        if (!LoginManager.getInstance().isLogin2()) {
            LogUtil.logInfo(TAG, "getAuthCode not login");
            sendResult(false, null);
            return;
        }

        LogUtil.logInfo(TAG, "getApplicationLevelAccessToken start");
        // The token fetch runs on an IO thread, and both the success and error paths continue
        // there, so handle returns before any result is sent.
        requestAppAccessToken()
            .subscribeOn(Schedulers.io())
            .subscribe(response -> onAppAccessToken(param, context, response), this::onAppAccessTokenError);
    }

    public final Single<ApplicationLevelAccessTokenResponseBean> requestAppAccessToken() {
        return RestAPIManager.getInstance().getApplicationLevelAccessToken();
    }

    /**
     * Continues after the token request. A null response or an empty token fails. Otherwise it
     * records the grant and starts the silent sign-in only if the server body reads exactly
     * "true", so a body such as "false" or an empty one is reported as a failure.
     */
    public final void onAppAccessToken(GetAuthCodeParam param, Context context,
        ApplicationLevelAccessTokenResponseBean response) throws Throwable {
        LogUtil.logInfo(TAG, "getApplicationLevelAccessToken end");
        if (response == null) {
            LogUtil.logInfo(TAG, "get app level at error response null");
            sendResult(false, null);
        } else {
            String accessToken = response.getAccess_token();
            if (StringUtil.isNullOrEmpty(accessToken)) {
                LogUtil.logInfo(TAG, "get app level at error AT null");
                sendResult(false, null);
            } else {
                updateUserAuth(param.getAppId(), accessToken, param.getScope()).subscribe(res -> {
                    LogUtil.logInfo(TAG, "updateUserAuthByUid end");
                    // the response body can only be read once
                    String result = res == null ? null : res.string();
                    if (res != null && StringUtil.isSameString("true", result)) {
                        silentThirdSignIn(context, param);
                    } else {
                        LogUtil.logInfo(TAG, "updateUserAuthByUid error " + (res == null ? "null" : result));
                        sendResult(false, null);
                    }
                }, error -> {
                    LogUtil.logInfo(TAG, "updateUserAuthByUid error " + (error == null ? "null" : error.getMessage()));
                    sendResult(false, null);
                });
            }
        }
    }

    public final void onAppAccessTokenError(Throwable error) throws Throwable {
        LogUtil.logInfo(TAG, "get app level at error " + (error == null ? "null" : error.getMessage()));
        sendResult(false, null);
    }

    /**
     * Registers for the two auth broadcasts, then runs the silent sign-in on a pool thread.
     * Registration comes first so a broadcast sent during sign-in is not missed. The result can
     * come from the listener, which does not check authHandled, or from authReceiver.
     */
    public final void silentThirdSignIn(Context context, GetAuthCodeParam param) {
        LogUtil.logInfo(TAG, "silentThirdSignIn start");
        if (param == null) {
            sendResult(false, null);
            LogUtil.logError(TAG, "param is empty");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.GET_AUTH_SUCCESS);
        intentFilter.addAction(BroadcastType.GET_AUTH_FAIL);
        LocalBroadcastManager.getInstance(context).registerReceiver(authReceiver, intentFilter);
        ThreadPoolManager
            .getInstance()
            .execute(
                () -> {
                    authHandled = false;
                    LoginManager.getInstance()
                        .silentThirdSignInWithScopes(
                            "COMMON_PLUGIN_ID",
                            true,
                            param.getAppId(),
                            param.getScope(),
                            param.getRedirectUri(),
                            new HonorAuthListener() {
                                @Override
                                public void onAuthResult(String accountName, String rst) {
                                    LogUtil.logInfo(TAG, "getAuthCode Success");
                                    sendResult(true, rst);
                                }

                                @Override
                                public void onAuthCancelled() {
                                    LogUtil.logInfo(TAG, "getAuthCode fail");
                                    sendResult(false, null);
                                }
                            });
                });
    }

    /**
     * Turns local auth broadcasts into results. A success broadcast uses the "get_server_auth"
     * extra as the code and is answered once per sign-in, while every fail broadcast is answered.
     */
    public final SafeBroadcastReceiver authReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.logInfo(TAG, "onReceiveMsg action is " + action);
            if (StringUtil.isSameString(action, BroadcastType.GET_AUTH_SUCCESS) && !authHandled) {
                authHandled = true;
                String lastLoginUserId = IntentHelper.getStringSafe(intent, "get_server_auth");
                sendResult(true, lastLoginUserId);
            } else if (TextUtils.equals(action, BroadcastType.GET_AUTH_FAIL)) {
                LogUtil.logInfo(TAG, "onReceiveMsg native login fail");
                sendResult(false, null);
            }
        }
    };

    /**
     * Builds the grant request for the current user with status 1, scopes translated through
     * scopeCodes, and the first-time stamp in seconds. For example, scope ["openid","profile"]
     * gives ["170","172"], and 1700000000123 ms gives "1700000000". A null or empty scope array
     * sends an empty list.
     */
    public final Single<ResponseBody> updateUserAuth(String subAppId, String accessToken, String[] scope) {
        LogUtil.logInfo(TAG, "updateUserAuthByUid start");
        List<String> scopeList = new ArrayList<>();
        if (scope != null && scope.length > 0) {
            for (String s : scope) {
                String scopeCode = scopeCodes.get(s);
                if (StringUtil.isNotEmpty(scopeCode)) {
                    scopeList.add(scopeCode);
                }
            }
        }

        UpdateUserAuthByUidRequestBean request = new UpdateUserAuthByUidRequestBean();
        request.setAccess_token(accessToken);
        UpdateUserAuthByUidRequestBean.UserAuthInfo userAuthInfo = new UpdateUserAuthByUidRequestBean.UserAuthInfo();
        userAuthInfo.setUid(LoginManager.getInstance().getUserId());
        userAuthInfo.setAppid(subAppId);
        userAuthInfo.setStatus(1);
        userAuthInfo.setScopes(scopeList);
        userAuthInfo.setFirstTime(String.valueOf(System.currentTimeMillis() / 1000));
        request.setuAuthInfo(userAuthInfo);
        return RestAPIManager.getInstance().updateUserAuthByUid(request);
    }

    /**
     * Single exit for every outcome. It reports the success or fail stage and hands the page a
     * status and message, adding the code only on success. Every failure uses the invalid-argument
     * code whatever its cause. With no callback set, the report is still sent but nothing reaches
     * the page.
     */
    private void sendResult(boolean success, String authCode) {
        JSONObject params = new JSONObject();
        if (!success) {
            DeviceConnectingHAManager.getInstance()
                .reportThirdLoginStage(
                    1,
                    "mutual_authorization_request_honor_authcode_fail",
                    null);
            JsErrorCode errorCode = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            params.put("status", errorCode.getErrorCode());
            params.put("msg", errorCode.getErrorMsg());
        } else {
            DeviceConnectingHAManager.getInstance()
                .reportThirdLoginStage(
                    1,
                    "mutual_authorization_request_honor_authcode_suc",
                    null);
            JsErrorCode errorCode = JsErrorCode.SUCCESS;
            params.put("status", errorCode.getErrorCode());
            params.put("msg", errorCode.getErrorMsg());
            params.put("authCode", authCode);
        }
        if (callback != null) {
            callback.call(params);
        }
    }

    /**
     * 通用插件权限回调通知
     */
    interface BroadcastType {
        /**
         * Action strings registered in silentThirdSignIn and compared in authReceiver.
         */
        String GET_AUTH_SUCCESS = "get_auth_success";

        String GET_AUTH_FAIL = "get_auth_fail";
    }
}
