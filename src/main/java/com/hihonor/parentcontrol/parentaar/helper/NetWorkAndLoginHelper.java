/*
 * Keeps retrying an account-state check until a login succeeds, using a lazily created singleton.
 * startLoginCheck subscribes to the event bus, stores the callback, and then checks at once if a
 * network is connected; otherwise it registers a connectivity receiver that checks once a network
 * is connected. Results arrive as AccountEvent in onLogin on the main thread. Success notifies the
 * callback and drops the bus subscription and both receivers. FAIL_ACCESS reports the error code
 * and registers a user-present receiver, so unlocking the device starts another check. Static
 * flags record which receivers are registered, so the unregister methods only unregister a
 * receiver that was registered.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.hihonor.parentcontrol.parentaar.eventbus.EventBusMarker;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AccountEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AccountEvent.AccountStatus;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NetWorkAndLoginHelper
 */
public class NetWorkAndLoginHelper implements EventBusMarker {
    private static final String TAG = "NetWorkAndLoginHelper";

    private static final String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NetWorkAndLoginHelper instance;

    /**
     * Set only when the instance is first created; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context appContext;

    /**
     * Static and overwritten by each startLoginCheck, so onLogin reports to the most recent
     * caller.
     */
    private static LoginCallback2 loginCallback;

    /**
     * Set just before registering and cleared just before unregistering; it keeps
     * unregisterReceiver from being called on a receiver that is not registered, which Android
     * rejects with an exception.
     */
    private static boolean isRegisterConnectivityChangedReceiver = false;

    private static boolean isRegisterScreenChangeReceiver = false;

    private BroadcastReceiver connectivityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger2.error(TAG, "action is null!");
                return;
            }
            String action = intent.getAction();
            Logger2.debug(TAG, "action :" + action);
            // The action is only checked for null. Any delivery while a network is connected
            // triggers a check, and the receiver stays registered until a login succeeds.
            if (NetworkUtil2.isNetworkConnected(context)) {
                AccountLoginClient.getInstance().checkAccountState();
            }
        }
    };

    private BroadcastReceiver screenChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger2.warn(TAG, "onReceive ->>  receive bad parameter. intent Or context is null.");
                return;
            }
            String action = intent.getAction();
            // A null action lands in the else branch, because equalsIgnoreCase(null) returns
            // false.
            if (ACTION_USER_PRESENT.equalsIgnoreCase(action)) {
                Logger2.warn(TAG, "get Intent.ACTION_USER_PRESENT");
                AccountLoginClient.getInstance().checkAccountState();
            } else {
                Logger2.debug(TAG, "onReceive -> unexpected intent action");
            }
        }
    };

    /**
     * 获取帮助类实例
     *
     * @param context context
     * @return NetWorkAndLoginHelper
     */
    public static NetWorkAndLoginHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NetWorkAndLoginHelper.class) {
                if (instance == null) {
                    instance = new NetWorkAndLoginHelper();
                    appContext = context;
                }
            }
        }
        return instance;
    }

    /**
     * 开启登录检测
     *
     * @param loginCallback 回调
     */
    public void startLoginCheck(LoginCallback2 loginCallback) {
        // The subscription is made before the check starts, so the AccountEvent the check produces
        // can reach onLogin.
        EventBusUtil.registerSubscriber(this);
        NetWorkAndLoginHelper.loginCallback = loginCallback;
        if (NetworkUtil2.isNetworkConnected(appContext)) {
            AccountLoginClient.getInstance().checkAccountState();
        } else {
            // With no connection, no check runs now; the connectivity receiver starts it later.
            registerConnectivityChangedReceiver();
        }
    }

    private void registerConnectivityChangedReceiver() {
        Logger2.debug(TAG, "registerConnectivityChangedReceiver begin.");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        isRegisterConnectivityChangedReceiver = true;
        // On Android 13 and later the three-argument registerReceiver is used with
        // RECEIVER_EXPORTED; older versions use the two-argument overload.
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            appContext.registerReceiver(connectivityChangedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(connectivityChangedReceiver, intentFilter);
        }
    }

    private NetWorkAndLoginHelper() {
    }

    private void registerScreenChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_USER_PRESENT);
        isRegisterScreenChangeReceiver = true;
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            appContext.registerReceiver(screenChangeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(screenChangeReceiver, intentFilter);
        }
    }

    private void unRegisterConnectivityChangedReceiver() {
        Logger2.debug(TAG, "unRegisterConnectivityChangedReceiver begin.");
        if (appContext != null && connectivityChangedReceiver != null && isRegisterConnectivityChangedReceiver) {
            isRegisterConnectivityChangedReceiver = false;
            appContext.unregisterReceiver(connectivityChangedReceiver);
        }
    }

    private void unRegisterScreenChangeReceiver() {
        Logger2.debug(TAG, "unRegisterScreenChangeReceiver begin.");
        if (appContext != null && screenChangeReceiver != null && isRegisterScreenChangeReceiver) {
            isRegisterScreenChangeReceiver = false;
            appContext.unregisterReceiver(screenChangeReceiver);
        }
    }

    /**
     * 监听登录事件并处理结果
     *
     * @param accountEvent 登录事件
     */
    @Subscribe(priority = Integer.MAX_VALUE - 1, threadMode = ThreadMode.MAIN)
    public void onLogin(AccountEvent accountEvent) {
        Logger2.debug(TAG, "on login");
        if (accountEvent == null) {
            Logger2.error(TAG, "accountInfoEvent is null");
            return;
        }
        AccountStatus status = accountEvent.getStatus();
        if (status == AccountStatus.SUCCESS) {
            // A success event without account info returns here and leaves the subscription and
            // receivers in place.
            if (accountEvent.getAccountInfo() == null) {
                return;
            }
            loginCallback.onSuccess();
            EventBusUtil.unregisterSubscriber(this);
            unRegisterConnectivityChangedReceiver();
            unRegisterScreenChangeReceiver();
        } else if (status == AccountStatus.FAIL_ACCESS) {
            int errorCode = accountEvent.getPosition();
            Logger2.error(TAG, "onLogin fail, errorCode: " + errorCode);
            loginCallback.onFailure(errorCode);
            // After a failure, unlocking the device triggers another check; a connectivity
            // receiver registered earlier also stays active.
            registerScreenChangeReceiver();
        } else {
            // Any other status is only logged: no callback runs and no receivers change.
            Logger2.error(TAG, "onLogin fail, other reason");
        }
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallback2 {
        /**
         * 登录成功
         */
        default void onSuccess() {
        }

        /**
         * 登录失败
         *
         * @param errorCode 错误码
         */
        default void onFailure(int errorCode) {
        }
    }
}
