/*
 * Brings up the router plugin component in a process and provides entry points for login and stop.
 * onProcessCreate is guarded by a volatile flag. It sets the app context, hands the request
 * dispatcher to Entity, registers the receivers, sets up the Wi-Fi and key helpers and deletes
 * unused database files. It then schedules a delayed main-thread task that requests the domain
 * and, for logged-in users, downloads the cloud backup. startLogin logs in with the host's user id
 * and reports the result as event 10 with an errorCode bundle. stop conditionally unregisters the
 * Wi-Fi receiver and clears the flag, so a later onProcessCreate runs the full setup again.
 */
package com.hihonor.routerplugin.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.linkservice.IRouterServiceCallback;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.SecretKeyUtils;
import com.hihonor.comp.common.lib.utils.WiFiConnectManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;
import com.hihonor.comp.link.entity.manager.DomainRequestManager;
import com.hihonor.comp.link.entity.manager.LoginManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Entry points of the router plugin component.
 */
public class CompApi {
    private static final String TAG = CompApi.class.getSimpleName();

    private CompApi() {

    }

    /**
     * Delay in milliseconds (5 s) between initialisation and the run of sDownloadRunnable.
     */
    private static final int DELAY_TIME = 5000;

    /**
     * Bound to the main looper, so the delayed runnable runs on the main thread whichever thread
     * called onProcessCreate.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    // 防止重复初始化
    private static volatile boolean sIsCalledProcessCreate = false;

    /**
     * Gives Entity the RequestDispatcher singleton, so GET and POST requests made through Entity
     * are routed by connect type.
     */
    private static void initRequest() {
        LogUtil.debug(TAG, "initRequest in main process");
        Entity.init(RequestDispatcher.getInstance());
    }

    /**
     * Initializes the component once per process.
     *
     * @param context Context
     */
    public static void onProcessCreate(Context context) {
        // Returns early once setup has run; only stop() clears the flag again.
        if (sIsCalledProcessCreate) {
            return;
        }
        sIsCalledProcessCreate = true;
        // Set before App init and before BroadcastUtils and WiFiConnectManager, which read
        // App.getAppContext().
        App.setAppContext(context);
        App.getInstance().init(context);
        initRequest();
        BroadcastUtils.registerRouterChecker();
        BroadcastUtils.registerWifiStateReceiver();
        WiFiConnectManager.newInstance(App.getAppContext());
        SecretKeyUtils.initWhiteBox();
        // 删除未使用的数据库文件
        DomainRequestManager.deleteUnusedDatabase(App.getAppContext());
        // Removing before posting keeps at most one pending download task, so a setup run again
        // after stop() does not queue a second one.
        sHandler.removeCallbacks(sDownloadRunnable);
        sHandler.postDelayed(sDownloadRunnable, DELAY_TIME);
    }


    /**
     * Runs once, 5 s after setup; nothing here reschedules it, so if no country code is selected
     * at that moment, the domain request and backup download are skipped.
     */
    private static Runnable sDownloadRunnable = new Runnable() {
        @SuppressWarnings("checkstyle:JavadocStyle")
        @Override
        public void run() {
            if (TextUtils.isEmpty(App.getUserSelectedCountryCode())) {
                return;
            }
            startLink();
            // The cloud backup download only happens for logged-in users.
            if (ProxyCommonUtil.isLogin()) {
                BackupCfgManager.downloadCloudBackup(false);
            }
        }
    };

    /**
     * Starts requesting the domain.
     */
    public static void startLink() {
        // Marks the request as the first load before asking for the domain.
        DomainRequestManager.setIsFirstLoad(true);
        DomainRequestManager.requestDomain();
    }

    /**
     * Logs in to the router with the host's user id and reports the result.
     *
     * @param callback IRouterServiceCallback
     */
    public static void startLogin(final IRouterServiceCallback callback) {
        try {
            LogUtil.info(TAG, "startLogin");
            // The user id is captured once and reused by every retry inside the callback.
            String userId = App.getInstance().getHonorTransInfo().getUserId();
            LoginManager.chooseToLoginFromHost(0,
                    userId,
                    "",
                    new LoginManager.MobileLoginCallback() {
                        @Override
                        public void loginFail(Entity.EquipmentType equipmentType, int errorCode,
                                              final BaseEntityModel baseEntityModel) {
                            LogUtil.info(TAG, "loginFail , errorCode = ", errorCode);
                            // Codes 105 and 106 retry the same login, passing this same callback,
                            // so the retry's result comes back through loginFail or loginSuccess.
                            // Each further 105 or 106 triggers another retry.
                            if (errorCode == 105
                                    || errorCode == 106) {
                                // With no user id there is nothing to retry with, so failure 1007
                                // is reported at once.
                                if (TextUtils.isEmpty(userId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("errorCode",
                                            1007);
                                    callback.onEvent(10, bundle);
                                    return;
                                }
                                LoginManager.chooseToLoginFromHost(0,
                                        userId,
                                        "",
                                        this);
                                return;
                            }
                            // Any other error code ends the attempt: the caller gets event 10 with
                            // errorCode 1007.
                            Bundle bundle = new Bundle();
                            bundle.putInt("errorCode",
                                    1007);
                            callback.onEvent(10, bundle);
                        }

                        @Override
                        public void loginSuccess(Entity.EquipmentType equipmentType,
                                                 LoginRequestEntityModel requestEntityModel,
                                                 final LoginResponseEntityModel responseEntityModel) {
                            LogUtil.info(TAG, "loginSuccess");
                            // On success the stored login state is set, the success broadcast is
                            // sent and BI status is recorded. The caller then gets event 10 with
                            // errorCode 1.
                            DataBaseApi.setHilinkLoginState(true);
                            LoginManager.sendLoginSuccessBroadcast();
                            HomeBiReportUtils.getInstance().setLoginStatus(true);
                            HomeBiReportUtils.getInstance().addSingleBiData(
                                    App.getAppContext(),
                                    "guide_key_login_router_card",
                                    "key_login_status",
                                    "true");
                            Bundle bundle = new Bundle();
                            bundle.putInt("errorCode",
                                    1);
                            callback.onEvent(10, bundle);
                        }
                    });
        } catch (JSONException exception) {
            LogUtil.error(TAG, "startLogin jsonObject Exception");
        }
    }

    /**
     * Stops the component.
     */
    public static void stop() {
        // The Wi-Fi receiver is unregistered only when the common lib says so, but the setup flag
        // is always cleared.
        if (CommonLibUtils.getIsNeedUnregisterWifiStateReceiver()) {
            BroadcastUtils.unregisterWifiStateReceiver();
        }
        sIsCalledProcessCreate = false;
    }
}
