/*
 * Exposes account operations (access token, account info, app id, auth code, open id, login
 * status, login, token refresh and authorization revocation) to React Native JavaScript, and
 * pushes login changes back as a "loginStatusChanged" event. Each method tests
 * HonorApplication.isMainProcess(): in the main process it runs a handler through
 * HandlerProcessUtil.processHandlerCallback with the host activity and common bundle, and
 * otherwise it calls requestByProcess with the matching ReactRequestCode id. Login changes arrive
 * through loginListener on Server.accountService in the main process, or through onResponse
 * elsewhere, and both paths end in notifyAccountEvent. onHostDestroy undoes the constructor's
 * registration using the same process test.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetOpenIdHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.rn.handlers.AccountInfoHandler;
import com.hihonor.magichome.rn.handlers.GetAccessTokenHandler;
import com.hihonor.magichome.rn.handlers.GetAppIdHandler;
import com.hihonor.magichome.rn.handlers.LoginHandler;
import com.hihonor.magichome.rn.handlers.LoginStatusHandler;
import com.hihonor.magichome.rn.handlers.RefreshAccessTokenHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = MagicAccountModule.NAME)
public class MagicAccountModule extends BaseReactJavaModule {
    public static final String NAME = "MagicAccountModule";
    private static final String TAG = MagicAccountModule.class.getSimpleName();
    /**
     * Bundle key and JSON field for the login flag: loginStatusChangeProcess reads it from the
     * incoming Bundle, and both event paths write it into the payload.
     */
    public static final String KEY_IS_LOGIN = "isLogin";
    private static final String LOGIN_STATUS_CHANGED_EVENT = "loginStatusChanged";
    /**
     * Built once in the constructor and kept, so onHostDestroy can unregister the same instance.
     */
    private HonorAccountChangeListener loginListener;

    public MagicAccountModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
        // The account info argument is ignored; only the boolean login state is forwarded.
        loginListener = (info, login) -> {
            JSONObject data = new JSONObject();
            data.put(KEY_IS_LOGIN, login);
            notifyAccountEvent(LOGIN_STATUS_CHANGED_EVENT, data);
        };
        // The account service is used only in the main process, and other processes get changes
        // through onResponse. If accountService holds null, no listener is registered and the main
        // process emits no login events.
        if (HonorApplication.getInstance().isMainProcess()) {
            if (Server.accountService.get() != null) {
                Server.accountService.get().registerListener(loginListener);
            }
        } else {
            registerEventByProcess();
        }
    }

    /**
     * 登录状态变化的时候处理
     */
    private void loginStatusChangeProcess(Bundle bundle) {
        // A null bundle produces no event at all, rather than one with a default value.
        if (bundle == null) {
            LogUtil.logInfo(TAG, "loginStatusChangeProcess, bundle is null.");
            return;
        }
        JSONObject data = new JSONObject();
        // getBoolean returns false when the key is absent, so a bundle without isLogin is reported
        // as logged out.
        data.put(KEY_IS_LOGIN, bundle.getBoolean(KEY_IS_LOGIN));
        notifyAccountEvent(LOGIN_STATUS_CHANGED_EVENT, data);
    }

    private void notifyAccountEvent(String eventName, JSONObject data) {
        LogUtil.logInfo(TAG, "notifyAccountEvent start");
        // With no active React instance there is no JavaScript side to receive the event, so it is
        // dropped, not queued.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "notifyAccountEvent return");
            return;
        }

        // The payload starts from the common success result and data is merged over it, so a key
        // in data replaces a base key of the same name. For example, a login in the main process
        // emits the success fields plus isLogin=true under loginStatusChanged.
        JSONObject jsonData = RNZenrimexUtils.successResult();
        if (data != null) {
            jsonData.putAll(data);
        }
        LogUtil.logDebug(TAG, "notifyAccountEvent emitEvent data : " + jsonData);
        // The payload is sent as a JSON string rather than a bridge map, so JavaScript listeners
        // must parse it.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, jsonData.toJSONString());
    }

    private void registerEventByProcess() {
        // Uses the same request id that onResponse matches when it delivers login changes.
        registerEventByProcess(ReactRequestCode.REQUEST_EVENT_LOGIN_STATUS_CHANGE.getReqId());
    }

    private void unRegisterEventByProcess() {
        // Must use the same request id as registerEventByProcess; onHostDestroy calls it outside
        // the main process.
        unRegisterEventByProcess(ReactRequestCode.REQUEST_EVENT_LOGIN_STATUS_CHANGE.getReqId());
    }

    @ReactMethod
    public void getAccessToken(Promise promise) {
        // Requests without arguments pass null as args in both branches.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_ACCESS_TOKEN, new GetAccessTokenHandler(), null, promise,
                    getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_ACCESS_TOKEN.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void getAccountInfo(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_ACCOUNT_INFO, new AccountInfoHandler(), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_ACCOUNT_INFO.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void getAppId(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_APP_ID, new GetAppIdHandler(), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_APP_ID.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void getAuthCode(String args, Promise promise) {
        // The handler is built with the current node id and product id, and the JS args string
        // passes unchanged either to it or to requestByProcess.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_AUTH_CODE, new GetAuthCodeHandle(getNodeId(), getProdId()), args,
                    promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_AUTH_CODE.getReqId(), promise, args);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new empty map is returned, so this module exposes no constants to JavaScript.
        Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getOpenId(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            // The open-id handler gets only the product id, while the auth-code and revoke
            // handlers also get the node id.
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_OPEN_ID, new GetOpenIdHandle(getProdId()), null, promise,
                    getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_OPEN_ID.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void isLogin(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_LOGIN_STATUS, new LoginStatusHandler(), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_LOGIN_STATUS.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void login(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_LOGIN, new LoginHandler(), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_LOGIN.getReqId(), promise, null);
        }
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Mirrors the constructor's process test, and passes the same loginListener instance the
        // constructor registered.
        if (HonorApplication.getInstance().isMainProcess()) {
            if (Server.accountService.get() != null) {
                Server.accountService.get().unregisterListener(loginListener);
            }
        } else {
            unRegisterEventByProcess();
        }
    }

    @Override
    public void onResponse(int requestCode, Bundle sendData, Bundle bund) {
        super.onResponse(requestCode, sendData, bund);
        // getRequest maps the numeric code back to the enum; only the login-change code is acted
        // on here, after the base class has seen the response.
        ReactRequestCode request = ReactRequestCode.getRequest(requestCode);
        switch (request) {
            case REQUEST_EVENT_LOGIN_STATUS_CHANGE:
                loginStatusChangeProcess(sendData);
                break;
            default:
                break;
        }
    }

    @ReactMethod
    public void refreshAccessToken(String args, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_REFRESH_ACCESS_TOKEN, new RefreshAccessTokenHandler(), args, promise,
                    getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_REFRESH_ACCESS_TOKEN.getReqId(), promise, args);
        }
    }

    @ReactMethod
    public void revokeAuthorization(String args, Promise promise) {
        // The revoke handler is keyed by the same node and product ids as getAuthCode.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_REVOKE_AUTHORIZATION, new RevokeAuthorizationHandle(getNodeId(),
                            getProdId()),
                    args, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_REVOKE_AUTHORIZATION.getReqId(), promise, args);
        }
    }
}
