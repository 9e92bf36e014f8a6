/*
 * Logs a mobile app into a home router and reports the outcome through callbacks. chooseToLogin
 * picks a login source: a stored user name and password found by serial number, or a token read
 * from the gateway login table or fetched from the router through the host service on a pool
 * thread. loginRouter then asks the router's capability whether to send one plain login request or
 * run a nonce and proof exchange. In that exchange, getAllAlgorithmValue derives the final nonce,
 * client proof, server key and server proof, stores them in MbbLoginParameters, and loginProof and
 * the later checks read them back. Shared static state is sRouterLoginState, the per-run retry
 * counters, and a LOCK-guarded list of callbacks that host callers join while a login is running.
 */
package com.hihonor.comp.link.entity.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.dbtable.GatewayLoginManager;
import com.hihonor.comp.common.lib.db.dbtable.GatewayLoginTable;
import com.hihonor.comp.common.lib.db.dbtable.RouterPasswordManager;
import com.hihonor.comp.common.lib.httpclient.ThreadPoolUtils;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.linkservice.IHostServiceCallback;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.MbbLoginParameters;
import com.hihonor.comp.common.lib.utils.BroadcastManagerUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.RsaEncryptor;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.Entity.EquipmentType;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserAuthLoginEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserAuthLoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserChallengeLoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserChallengeLoginResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonPwdOperateUtils;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login management class.
 *
 */
public class LoginManager {
    /**
     * Login status logged.
     */
    public static final int LOGIN_STATUS_LOGGED = 1;

    /**
     * Unknown error message.
     */
    public static final int UNKNOWN_ERROR = -7;

    /**
     * Password without salt error.
     */
    public static final int PASSWORD_WITHOUT_SALT_ERROR = 101;

    /**
     * User error more than 3 times.
     */
    public static final int THREE_TIME_ERROR = 103;

    /**
     * Too many users.
     */
    public static final int TOO_MANY_USER_ERROR = 104;

    /**
     * user password error.
     */
    public static final int USER_PASS_ERROR = 105;

    /**
     * Token expired.
     */
    public static final int TOKEN_EXPIRE = 106;

    /**
     * Router type.
     */
    public static final int ROUTER_TYPE = 0;

    /**
     * Timeout in seconds when waiting for the hilink token.
     */
    private static final int TOKEN_TIME_OUT = 10;

    /**
     * Delay of the hilink login in milliseconds.
     */
    public static final int LOGIN_HILINK_DELAY = 5000;

    /**
     * Log tag for every LogUtil call in this class.
     */
    private static final String TAG = LoginManager.class.getSimpleName();

    /**
     * Delay for getting the token after three errors, in milliseconds.
     */
    public static final int GET_TOKEN_AFTER_THREE_TIME_ERR = 1000 * 90;

    /**
     * Long delay for getting the hilink token, 5 min.
     */
    public static final int GET_TOKEN_DELAY_LONG = 1000 * 60 * 5;

    /**
     * Router status: not logged in.
     */
    public static final int LOGIN_STATUS_NOT_LOGGED = 0;

    /**
     * Router status: in login.
     */
    public static final int LOGIN_STATUS_LOGGING = 2;

    /**
     * Router login status.
     */
    private static volatile int sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;

    /**
     * Duplicate Login.
     */
    private static final String ERROR_DUPLICATE_LOGIN = "Duplicate_login";

    /**
     * Password Without Salt.
     */
    private static final String ERROR_PASSWORD_WITHOUT_SALT = "Password_Without_Salt";

    /**
     * User Password Error.
     */
    private static final String ERROR_USER_PASS_ERR = "user_pass_err";

    /**
     * User Error more than 3 times.
     */
    private static final String ERROR_THREE_TIMES_ERR = "Three_time_err";

    /**
     * Too_Many_user.
     */
    private static final String ERROR_TOO_MANY_USER = "Too_Many_user";

    /**
     * Token_Expire.
     */
    private static final String ERROR_TOKEN_EXPIRE = "Token_Expire";

    /**
     * Succeed in login.
     */
    private static final String ERROR_OK = "ok";

    /**
     * Login failed.
     */
    public static final int DUPLICATE_LOGIN_ERROR = 110;

    /**
     * Entity is null.
     */
    public static final int ENTITY_IS_NULL_ERROR = -3;

    /**
     * Retry budget for transport errors -1 and -2. Each counter is incremented before its request
     * and a retry happens only while it is still <= 3. Example: calls 1, 2 and 3 fail and are
     * retried, call 4 fails with the counter at 4 and is reported, so there are at most four
     * requests per step.
     */
    private static final int LOGIN_NUM = 3;

    /**
     * Length passed to CommonLibUtils.generateRandom for the client's first nonce in
     * postHomeLoginResultForScarm.
     */
    private static final int STRING_LENGTH = 64;

    /**
     * Output length handed to CommonLibUtils.getSaltPassword when the salted password bytes are
     * derived.
     */
    private static final int SALT_LEN = 32;

    /**
     * Count for the latch in getRouterToken; one host-service result releases the waiting thread.
     */
    private static final int TIME_OUT_LATCH = 1;

    /**
     * Server key is used to interact with the algorithm.
     */
    private static final String SERVER_KEY = "Server Key";

    /**
     * Client key is used to interact with the algorithm.
     */
    private static final String CLIENT_KEY = "Client Key";

    /**
     * Selector for getClientOrServerKey that returns the client key material; any other value
     * returns the server key material.
     */
    private static final int CLIENT_BYTE = 0;

    /**
     * Selector for getClientOrServerKey that takes its else branch and returns the server key
     * material.
     */
    private static final int SERVER_BYTE = 1;

    /**
     * Number of plain login requests sent in the current run. loginRouter resets it and
     * postHomeLoginResult increments it, including the salt-flag resend.
     */
    private static int sLoginNum = 0;

    /**
     * Number of loginProof requests sent in the current run; reset in loginRouter and compared
     * against LOGIN_NUM before a retry.
     */
    private static int sLoginProofNum = 0;

    /**
     * Number of loginNonce requests sent in the current run; reset in loginRouter and compared
     * against LOGIN_NUM before a retry.
     */
    private static int sLoginScarmNum = 0;

    /**
     * Path template for the router's token query; the single %s is filled with the user id (hwid)
     * in getRouterToken using Locale.ROOT.
     */
    private static final String TOKEN_REQUEST_URL = ".sys/gateway/system/user_token?userId=%s&method=get";

    private static int sLoginScramNum = 0;

    /**
     * mbb logged.
     */
    private static volatile int sMbbLoginState = LOGIN_STATUS_NOT_LOGGED;

    /**
     * Used to store login callback interface.
     */
    private static List<MobileLoginCallback> sCallBacks = new ArrayList<MobileLoginCallback>(10);

    /**
     * Starts at -1, the same value as NEED_CHANGE_LOGIN_CIPHER. Within this class it is only read
     * and written through its getter and setter.
     */
    private static int sNeedJumpChangeCipherStatus = -1;

    /**
     * Starts at -1 until a caller stores a value through setIsWifiPwdSameWithWebPwd; nothing in
     * this class interprets it.
     */
    private static int sWifiPwdSameWithWebPwd = -1;

    /**
     * Monitor guarding every read and write of sCallBacks (addCallback, notifySuccess,
     * notifyFailed).
     */
    private static final Object LOCK = new Object();

    private static final int USER_LEVEL = 2;

    private static final int ONLY_SUPPORT_RSA = 1;

    private static final int UNSAFE_CIPHER_MODE = 1;

    /**
     * The router does not support change login cipher.
     */
    public static final int CAN_NOT_CHANGE_LOGIN_CIPHER = 1;

    /**
     * Do not need to change login cipher.
     */
    public static final int DO_NOT_NEED_CHANGE_LOGIN_CIPHER = 2;

    /**
     * Change login cipher.
     */
    public static final int NEED_CHANGE_LOGIN_CIPHER = -1;

    private static final int SAFE_MIN_CIPHER_LENGTH = 6;

    /**
     * Deletes the stored login data of the router.
     *
     * @param gatewayId ,after logging in.
     * @param routerSn delete the sn of old router.
     */
    public static void deleteRouterCipher(String gatewayId, String routerSn) {
        // There are two delete modes. With a null gatewayId, or one equal to
        // CommonPwdOperateUtils.getDefaultLoginPwd(), only the password rows stored under routerSn
        // are removed and the method returns.
        if ((null == gatewayId) || TextUtils.equals(CommonPwdOperateUtils.getDefaultLoginPwd(), gatewayId)) {
            if (!TextUtils.isEmpty(routerSn)) {
                RouterPasswordManager passwordManager = new RouterPasswordManager();
                // deleteWithSn returns the number of rows removed; it is only logged, so zero rows
                // is not treated as an error.
                int num = passwordManager.deleteWithSn(routerSn);
                LogUtil.info(TAG, "clearRouterCipher :", num);
            } else {
                LogUtil.info(TAG, "route sn is empty");
            }
            return;
        }
        // Otherwise the gateway login record is keyed by gatewayId plus this device's id, the same
        // pair getHilinkToken reads cached tokens by.
        String deviceId = App.getInstance().getHonorTransInfo().getDeviceId();
        LogUtil.info(TAG, "deleteRouterCipher gatewayId = ", CommonLibUtil.fuzzyData(deviceId));
        // An empty (non-null) gatewayId or a missing device id skips the delete without any signal
        // to the caller.
        if (TextUtils.isEmpty(gatewayId) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        GatewayLoginManager.delete(gatewayId, deviceId);
    }

    /**
     * Login uses the callback interface.
     * After initiating login, the user can call back the result.
     */
    public interface LoginCallback {
        /**
         * Login success.
         *
         * @param entityType Device Type.
         * @param loginReqEntity Login request model.
         * @param loginRspEntity Login response entity model.
         */
        void loginSuccess(final EquipmentType entityType, final LoginRequestEntityModel loginReqEntity,
            final LoginResponseEntityModel loginRspEntity);

        /**
         * Login fail.
         *
         * @param entityType Device Type.
         * @param errorCode the Error code of request result.
         */
        void loginFail(final EquipmentType entityType, final int errorCode);
    }

    /**
     * Login uses the callback interface, and the user is called back after
     * initiating a login.
     */
    public interface MobileLoginCallback {
        /**
         * Login success.
         *
         * @param entityType Device Type.
         * @param loginReqEntity Login request model.
         * @param loginRspEntity Login response entity model.
         */
        void loginSuccess(final EquipmentType entityType, final LoginRequestEntityModel loginReqEntity,
            final LoginResponseEntityModel loginRspEntity);

        /**
         * Login fail.
         *
         * @param entityType Device Type.
         * @param errorCode the Error code of request result.
         * @param entityModel The model of sending request.
         */
        void loginFail(final EquipmentType entityType, final int errorCode, final BaseEntityModel entityModel);
    }

    /**
     * first login.
     */
    public static final int FIRST_LOGIN = 0;

    /**
     * not first login.
     */
    public static final int FIRST_LOGIN_FINISHED = 1;

    /**
     * Http request timeout in milliseconds.
     */
    public static final int HTTP_TIME_OUT = 10000;

    /**
     * Never instantiated; every member is static and login state lives in static fields.
     */
    private LoginManager() {
        /*
         * Nothing.
         */
    }

    /**
     * Queues a host caller to receive the outcome of the login already in progress. Duplicates are
     * rejected by List.contains, which uses equals, and each queued callback is dropped after the
     * next notifySuccess or notifyFailed.
     */
    private static void addCallback(MobileLoginCallback callback) {
        synchronized (LOCK) {
            if (!sCallBacks.contains(callback)) {
                sCallBacks.add(callback);
            }
        }
    }

    /**
     * Mobile app login using this interface.
     *
     * @param loginReqEntity The login request model.
     * @param loginCb The Login callback of mobile app.
     */
    public static void login(final LoginRequestEntityModel loginReqEntity, final LoginCallback loginCb) {
        LogUtil.info(TAG, "login() Enter");
        // Without a callback no login starts and sRouterLoginState is left unchanged.
        if (null == loginCb) {
            return;
        }
        // Wraps the caller's LoginCallback so the result is first mirrored into DataBaseApi's
        // login flag, then forwarded with the three-argument failure form reduced to two.
        loginRouter(loginReqEntity, new LoginManager.MobileLoginCallback() {
            @Override
            public void loginFail(
                EquipmentType entityType, int errorCode, BaseEntityModel entityModel) {
                LogUtil.info(TAG, "loginFail");
                // Recorded before forwarding, so a caller that reads DataBaseApi inside its
                // callback already sees false.
                DataBaseApi.setHilinkLoginState(false);
                loginCb.loginFail(entityType, errorCode);
            }

            @Override
            public void loginSuccess(EquipmentType entityType, LoginRequestEntityModel loginReqEntity,
                LoginResponseEntityModel loginRspEntity) {
                LogUtil.info(TAG, "loginSuccess");
                // Set to true before the caller's loginSuccess runs, for the same reason as the
                // failure branch.
                DataBaseApi.setHilinkLoginState(true);
                loginCb.loginSuccess(entityType, loginReqEntity, loginRspEntity);
            }
        });
    }

    /**
     * Some business modules are notified of the success of the router login.
     *
     * @param entityType Device Type.
     * @param loginReqEntity Login request model.
     * @param loginRspEntity Login response entity model.
     */
    private static void notifySuccess(final EquipmentType entityType, final LoginRequestEntityModel loginReqEntity,
        final LoginResponseEntityModel loginRspEntity) {
        // Takes a snapshot under LOCK and clears the shared list. Callbacks then run without
        // holding LOCK, and one added during dispatch waits for the following login outcome.
        List<MobileLoginCallback> callbackList = null;
        synchronized (LOCK) {
            if (!sCallBacks.isEmpty()) {
                callbackList = new ArrayList<MobileLoginCallback>(sCallBacks.size());
                callbackList.addAll(sCallBacks);
            }
            // Cleared even when empty, so each queued callback is told of exactly one outcome and
            // never twice.
            sCallBacks.clear();
        }
        if (null == callbackList) {
            return;
        }
        for (MobileLoginCallback cb : callbackList) {
            // Null entries are skipped rather than stopping the loop, so later callbacks are still
            // notified.
            if (null == cb) {
                continue;
            }
            cb.loginSuccess(entityType, loginReqEntity, loginRspEntity);
        }
    }

    /**
     * Call back to some business module that the router is unsuccessful.
     *
     * @param entityType Device Type.
     * @param errorCode the Error code of request result.
     * @param entityModel The model of sending request.
     */
    private static void notifyFailed(final EquipmentType entityType, final int errorCode,
        final BaseEntityModel entityModel) {
        // Same snapshot-and-clear pattern as notifySuccess, so a queued callback gets either a
        // success or a failure, never both.
        List<MobileLoginCallback> callbackList = null;
        synchronized (LOCK) {
            if (!sCallBacks.isEmpty()) {
                callbackList = new ArrayList<MobileLoginCallback>(sCallBacks.size());
                callbackList.addAll(sCallBacks);
            }
            sCallBacks.clear();
        }
        if (null == callbackList) {
            return;
        }
        for (MobileLoginCallback cb : callbackList) {
            // Null entries are skipped, as in notifySuccess.
            if (null == cb) {
                continue;
            }
            cb.loginFail(entityType, errorCode, entityModel);
        }
    }

    /**
     * Mobile app uses this interface.
     *
     * @param loginReqEntity The login request model.
     * @param callback The Login callback of mobile app.
     */
    private static void loginRouter(final LoginRequestEntityModel loginReqEntity, final MobileLoginCallback callback) {
        // Entry point of every login run. It resets per-run state, then reaches checkLoginMethod
        // either directly or after fetching device info.
        LogUtil.info(TAG, "loginRouter Enter");
        // A null callback returns before any state changes, so sRouterLoginState is not left in
        // LOGGING.
        if (null == callback) {
            return;
        }
        // Marked before any request is sent, so a chooseToLoginFromHost call arriving meanwhile is
        // queued instead of starting a second login.
        sRouterLoginState = LOGIN_STATUS_LOGGING;
        // All three retry counters start from zero for each run, giving each step its own budget
        // of LOGIN_NUM retries.
        sLoginScarmNum = 0;
        sLoginProofNum = 0;
        sLoginNum = 0;

        // Uses the cached router device info when DeviceManager has it; otherwise the device info
        // is requested first and the method choice waits for that response.
        DeviceInfoEntityModel deviceInfoEntity = DeviceManager.getInstance().getRouterDeviceInfo();
        if (deviceInfoEntity != null) {
            checkLoginMethod(deviceInfoEntity, loginReqEntity, callback);
        } else {
            LogUtil.info(TAG, "deviceInfoEntity null");

            Entity.getIentity().getCheckDeviceInfo(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel response) {
                    // instanceof also rejects a null response. Any other model ends the run with
                    // DUPLICATE_LOGIN_ERROR and a null model.
                    if (response instanceof DeviceInfoEntityModel) {
                        DeviceInfoEntityModel deviceInfo = (DeviceInfoEntityModel) response;
                        checkLoginMethod(deviceInfo, loginReqEntity, callback);
                    } else {
                        LogUtil.info(TAG, "deviceInfo null");
                        callback.loginFail(DeviceParameterProvider.getInstance().getDeviceType(),
                            DUPLICATE_LOGIN_ERROR, null);
                    }
                }
            });
        }
    }

    /**
     * Chooses the login protocol from the router's capability. The nonce and proof exchange runs
     * only when homeCap exists and reports isSupportScarm; a missing capability falls back to the
     * plain login request.
     */
    private static void checkLoginMethod(DeviceInfoEntityModel deviceInfoEntity, LoginRequestEntityModel loginReqEntity,
        MobileLoginCallback callback) {
        GlobalModuleSwitchIoEntityModel homeCap = deviceInfoEntity.getHomeCap();
        if (null != homeCap) {
            if (homeCap.isSupportScarm()) {
                LogUtil.info(TAG, "isSupportScarmLoginSwitch");
                postHomeLoginResultForScarm(loginReqEntity, callback);
            } else {
                postHomeLoginResult(loginReqEntity, callback);
            }
        } else {
            LogUtil.info(TAG, "capability null");
            postHomeLoginResult(loginReqEntity, callback);
        }
    }

    /**
     * After processing the request result, the server responds to the
     * callback.
     *
     * @param response The entity model response.
     * @param loginReqEntity The Login request entity model.
     * @param callback The Login callback from someone home.
     */
    private static void dealWithLoginResponseSuccess(final BaseEntityModel response,
        final LoginRequestEntityModel loginReqEntity, final MobileLoginCallback callback) {
        // Maps the plain login response's errorCategory to an outcome. A response that is not a
        // LoginResponseEntityModel is an UNKNOWN_ERROR carrying an empty BaseEntityModel.
        if (!(response instanceof LoginResponseEntityModel)) {
            LogUtil.error(TAG, "---------dealWithLoginResponseSuccess-model error--UNKNOWN_ERROR--");
            sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, new BaseEntityModel());
            return;
        }
        LoginResponseEntityModel loginResponseEntityModel = (LoginResponseEntityModel) response;
        String loginStatus = loginResponseEntityModel.getErrorCategory();
        // "ok" and "Duplicate_login" both count as logged in and set LOGIN_STATUS_LOGGED.
        if (ERROR_OK.equals(loginStatus) || ERROR_DUPLICATE_LOGIN.equals(loginStatus)) {
            LogUtil.debug(TAG, "---------dealWithLoginResponseSuccess---status---ok--");
            sRouterLoginState = LOGIN_STATUS_LOGGED;
            callback.loginSuccess(EquipmentType.HOME, loginReqEntity, loginResponseEntityModel);
        } else if (ERROR_USER_PASS_ERR.equals(loginStatus)) {
            LogUtil.debug(TAG, "---------dealWithLoginResponseSuccess---status---user_pass_err--");
            sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(EquipmentType.HOME, USER_PASS_ERROR, loginResponseEntityModel);
        } else if (ERROR_THREE_TIMES_ERR.equals(loginStatus)) {
            LogUtil.debug(TAG, "---------dealWithLoginResponseSuccess---status---Three_time_err--");
            sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(EquipmentType.HOME, THREE_TIME_ERROR, loginResponseEntityModel);
        } else if (ERROR_TOO_MANY_USER.equals(loginStatus)) {
            LogUtil.debug(TAG, "---------dealWithLoginResponseSuccess---status---Too_Many_user--");
            sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(EquipmentType.HOME, TOO_MANY_USER_ERROR, loginResponseEntityModel);
        } else if (ERROR_PASSWORD_WITHOUT_SALT.equals(loginStatus)) {
            // Password_Without_Salt allows exactly one resend. Example: the request's flag is -1,
            // so it becomes 1 and the same request is posted again. If the router answers
            // Password_Without_Salt again the flag is 1, and the run fails with
            // PASSWORD_WITHOUT_SALT_ERROR (101).
            LogUtil.debug(TAG, "---------dealWithLoginResponseSuccess---status---error--");
            final int loginFlag = 1;
            if (loginReqEntity.getLoginFlag() == -1) {
                loginReqEntity.setLoginFlag(loginFlag);
                // The resend goes through postHomeLoginResult, so it increments sLoginNum and uses
                // up part of the transport retry budget.
                postHomeLoginResult(loginReqEntity, callback);
            } else {
                sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
                callback.loginFail(EquipmentType.HOME, PASSWORD_WITHOUT_SALT_ERROR, loginResponseEntityModel);
            }
        } else {
            // Any other category, including null, is an UNKNOWN_ERROR and carries the response
            // model.
            LogUtil.error(TAG, "---------dealWithLoginResponseSuccess---status---UNKNOWN_ERROR--");
            sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, loginResponseEntityModel);
        }
    }

    /**
     * Second request of the nonce exchange. It sends the final nonce and client proof that
     * getAllAlgorithmValue stored, so it must run only after that method for the same nonces.
     */
    private static void authLoginForHome(final LoginRequestEntityModel loginReqEntity,
        final MobileLoginCallback callback) {
        // Counted before sending, so the retry check below compares against the number of proof
        // requests already made.
        sLoginProofNum++;
        UserAuthLoginRequestEntityModel userAuthLoginRequestEntity = new UserAuthLoginRequestEntityModel();
        userAuthLoginRequestEntity.setFinalNonce(MbbLoginParameters.getFinalNonce());
        userAuthLoginRequestEntity.setClientProof(MbbLoginParameters.getClientProof());
        Entity.getIentity().loginProof(userAuthLoginRequestEntity, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                EquipmentType entityType = EquipmentType.HOME;
                if ((response == null)
                    || (response.errorCode != 0)) {
                    LogUtil.debug(TAG, "---------authLoginForHome---login_Proof_Num--", sLoginProofNum);
                    if (response == null) {
                        LogUtil.error(TAG, "---------authLoginForHome---UNKNOWN_ERROR--");
                        sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                        callback.loginFail(entityType, UNKNOWN_ERROR, new BaseEntityModel());
                    } else if (((response.errorCode == -2) || (response.errorCode == -1))
                        && (sLoginProofNum <= LOGIN_NUM)) {
                        authLoginForHome(loginReqEntity, callback);
                    } else {
                        LogUtil.debug(TAG, "---authLoginForHome---errorCode--", response.errorCode);
                        sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                        callback.loginFail(entityType, response.errorCode, new BaseEntityModel());
                    }
                } else {
                    // Only an errorCode of 0 with a UserAuthLoginEntityModel moves on to checking
                    // the router's signature; any other model type is an UNKNOWN_ERROR.
                    if (response instanceof UserAuthLoginEntityModel) {
                        UserAuthLoginEntityModel loginEntityModel = (UserAuthLoginEntityModel) response;
                        handleServerSignatureVerification(entityType, loginEntityModel, callback, loginReqEntity);
                    } else {
                        LogUtil.error(TAG, "---authLoginForHome--Model error-UNKNOWN_ERROR--");
                        sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                        callback.loginFail(entityType, UNKNOWN_ERROR, new BaseEntityModel());
                    }
                }
            }
        }, HTTP_TIME_OUT,"");
    }

    /**
     * Compares the router's server signature with the server proof computed locally in
     * getAllAlgorithmValue. A match moves on to the RSA key check; a mismatch always ends the run
     * as not logged in.
     */
    private static void handleServerSignatureVerification(EquipmentType entityType,
        UserAuthLoginEntityModel loginEntityModel, MobileLoginCallback callback, LoginRequestEntityModel loginReqEntity) {
        if (loginEntityModel.getServerSignature().equals(MbbLoginParameters.getServerProof())) {
            verifyServerSignature(loginEntityModel, callback, loginReqEntity);
        } else {
            sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
            // On a mismatch the category picks the error code: user_pass_err gives 105,
            // Three_time_err gives 103, anything else UNKNOWN_ERROR.
            if (TextUtils.equals(loginEntityModel.getErrorCategory(), ERROR_USER_PASS_ERR)) {
                callback.loginFail(entityType, USER_PASS_ERROR, loginEntityModel);
            } else if (ERROR_THREE_TIMES_ERR.equals(loginEntityModel.getErrorCategory())) {
                callback.loginFail(entityType, THREE_TIME_ERROR, loginEntityModel);
            } else {
                callback.loginFail(entityType, UNKNOWN_ERROR, loginEntityModel);
            }
        }
    }

    /**
     * Last check of the nonce exchange. The router's RSA modulus must carry a signature derived
     * from the stored server key before the categories are trusted or the public key is installed.
     */
    private static void verifyServerSignature(UserAuthLoginEntityModel loginEntityModel, MobileLoginCallback callback,
        LoginRequestEntityModel loginReqEntity) {
        EquipmentType entityType = EquipmentType.HOME;
        // rsan is parsed as hex into bytes and combined with the server key from
        // getAllAlgorithmValue by HMAC-SHA256; the hex of that result is the expected signature.
        byte[] rsanByte =
            CommonLibUtils.toByteArray(loginEntityModel.getRsan());
        byte[] clientKeySignatureByte = CommonLibUtils.encodeHmacSha256(rsanByte, MbbLoginParameters.getServerKeyByte());
        String publicKeySignature = CommonLibUtils.toHex(clientKeySignatureByte);
        // The temporary byte arrays are wiped once the hex string exists; only the string is
        // needed for the comparison.
        CommonPwdOperateUtils.cleanByteTemporaryData(rsanByte);
        CommonPwdOperateUtils.cleanByteTemporaryData(clientKeySignatureByte);
        // Categories are only checked after the signature matches; a mismatch is reported as
        // UNKNOWN_ERROR whatever the category says.
        if (TextUtils.equals(loginEntityModel.getRsaPubKeySignature(), publicKeySignature)) {
            if (ERROR_USER_PASS_ERR.equals(loginEntityModel.getErrorCategory())) {
                sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                callback.loginFail(entityType, USER_PASS_ERROR, loginEntityModel);
            } else if (ERROR_THREE_TIMES_ERR.equals(loginEntityModel.getErrorCategory())) {
                sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                callback.loginFail(entityType, THREE_TIME_ERROR, loginEntityModel);
            } else if (ERROR_TOO_MANY_USER.equals(loginEntityModel.getErrorCategory())) {
                sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
                callback.loginFail(entityType, TOO_MANY_USER_ERROR, loginEntityModel);
            } else if (ERROR_TOKEN_EXPIRE.equals(loginEntityModel.getErrorCategory())) {
                sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
                callback.loginFail(entityType, TOKEN_EXPIRE, loginEntityModel);
            } else {
                // Builds the router's RSA public key from rsan and rsae and stores it through
                // CommonUtil. A key-spec or algorithm exception is only logged and the run is
                // still reported as a success.
                try {
                    CommonUtil.setRsaPublicKey(
                        RsaEncryptor.getPublicKey(loginEntityModel.getRsan(), loginEntityModel.getRsae()));
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.warn(TAG, "setRsaPublicKey exception");
                } catch (InvalidKeySpecException e) {
                    LogUtil.warn(TAG, "setRsaPublicKey exception");
                }
                LogUtil.debug(TAG, "Login success");
                sRouterLoginState = LOGIN_STATUS_LOGGED;
                callback.loginSuccess(entityType, loginReqEntity, loginEntityModel);
            }
        } else {
            // Signature mismatch: not logged in, and the response model is passed along with
            // UNKNOWN_ERROR.
            LogUtil.debug(TAG, "----rsapubkeysignature---!= publicKeySignature--");
            sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
            callback.loginFail(entityType, UNKNOWN_ERROR, loginEntityModel);
        }
    }

    /**
     * Sends one plain login request with the caller's name and password. Transport errors are
     * retried here, and any response with errorCode 0 is handed to dealWithLoginResponseSuccess.
     */
    private static void postHomeLoginResult(final LoginRequestEntityModel loginReqEntity,
        final MobileLoginCallback callback) {
        LogUtil.info(TAG, "postHomeLoginResult enter");
        // Counted before sending; both the transport retry and the salt-flag resend come back
        // through here.
        sLoginNum++;
        Entity.getIentity().login(loginReqEntity, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // A null response is an UNKNOWN_ERROR right away and is never retried.
                if (response == null || (response.errorCode != 0)) {
                    LogUtil.debug(TAG, "postHomeLoginResult---login_Num--", sLoginNum);
                    if (response == null) {
                        LogUtil.error(TAG, "postHomeLoginResult---response == null--");
                        sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                        callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, new BaseEntityModel());
                    } else if (((response.errorCode == -2) || (response.errorCode == -1))
                        && (sLoginNum <= LOGIN_NUM)) {
                        postHomeLoginResult(loginReqEntity, callback);
                    } else {
                        LogUtil.debug(TAG, "---postHomeLoginResult---errorCode--", response.errorCode);
                        sRouterLoginState = LOGIN_STATUS_NOT_LOGGED;
                        callback.loginFail(EquipmentType.HOME, response.errorCode, new BaseEntityModel());
                    }
                } else {
                    dealWithLoginResponseSuccess(response, loginReqEntity, callback);
                }
            }
        }, HTTP_TIME_OUT,"");
    }

    /**
     * First request of the nonce exchange. It sends the user name with a fresh first nonce, and on
     * success derives the proof values and calls authLoginForHome.
     */
    private static void postHomeLoginResultForScarm( final LoginRequestEntityModel loginReqEntity,
        final MobileLoginCallback callback) {
        LogUtil.info(TAG, "postHOMELoginResultForScarm");
        // Counted before sending and checked against LOGIN_NUM when a transport error asks for a
        // resend.
        sLoginScarmNum++;
        UserChallengeLoginRequestEntityModel userChallengeLoginRequestEntity =
            new UserChallengeLoginRequestEntityModel();
        userChallengeLoginRequestEntity.setUsername(loginReqEntity.getName());
        // Each call, retries included, makes a new nonce of STRING_LENGTH characters, so every
        // retry starts a new exchange.
        userChallengeLoginRequestEntity.setFirstNonce(CommonLibUtils.generateRandom(STRING_LENGTH));
        // Captured for the callback so the proof is computed from the nonce actually sent in this
        // request.
        final String str1FirstNonce = userChallengeLoginRequestEntity.getFirstNonce();
        Entity.getIentity().loginNonce(userChallengeLoginRequestEntity, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response != null) {
                    LogUtil.debug(TAG, "----postHOMELoginResultForScarm---response.errorCode === ", response.errorCode);
                    if (response.errorCode == 0) {
                        // isLoginNonceSuccess reports its own failures to the callback and returns
                        // false; it returns true for an empty or unrecognised category.
                        if (isLoginNonceSuccess(response, callback)) {
                            if (response instanceof UserChallengeLoginResponseEntityModel) {
                                UserChallengeLoginResponseEntityModel responseEntityModel =
                                    (UserChallengeLoginResponseEntityModel) response;
                                // Must finish before authLoginForHome, because that request reads
                                // the final nonce and client proof this call stores in
                                // MbbLoginParameters.
                                getAllAlgorithmValue(str1FirstNonce, responseEntityModel.getServerNonce(),
                                    loginReqEntity.getPassword(),
                                    responseEntityModel.getSalt(),
                                    responseEntityModel.getIterations());
                                authLoginForHome(loginReqEntity, callback);
                            } else {
                                LogUtil.debug(TAG, "---postHOMELoginResultForScarm- ModelType error--NUKNOW_ERROR");
                                sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                                callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, new BaseEntityModel());
                            }
                        } else {
                            LogUtil.debug(TAG, "login nonce error");
                            sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                        }
                    } else {
                        LogUtil.debug(TAG, "---------postHOMELoginResultForScarm---login_Scarm_Num--", sLoginScarmNum);
                        // Codes -1 and -2 restart the nonce request with a new first nonce while
                        // sLoginScarmNum <= LOGIN_NUM; other codes fail and pass the response
                        // itself as the model.
                        if (((response.errorCode == -2) || (response.errorCode == -1))
                            && (sLoginScarmNum <= LOGIN_NUM)) {
                            postHomeLoginResultForScarm(loginReqEntity, callback);
                        } else {
                            LogUtil.debug(TAG, "---postHOMELoginResultForScarm---errorCode=== ", response.errorCode);
                            sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                            callback.loginFail(EquipmentType.HOME, response.errorCode, response);
                        }
                    }
                } else {
                    LogUtil.debug(TAG, "---postHOMELoginResultForScarm---NUKNOW_ERROR");
                    sRouterLoginState = LoginManager.LOGIN_STATUS_NOT_LOGGED;
                    callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, new BaseEntityModel());
                }
            }
        }, HTTP_TIME_OUT,"");
    }

    /**
     * Returns true when the nonce response may continue to the proof step. Known failure
     * categories report loginFail themselves and return false, leaving the caller only to reset
     * sRouterLoginState.
     */
    private static boolean isLoginNonceSuccess(BaseEntityModel response, MobileLoginCallback callback) {
        if (null == callback) {
            LogUtil.error(TAG, "callback is null");
            return false;
        }

        if (!(response instanceof UserChallengeLoginResponseEntityModel)) {
            LogUtil.error(TAG, "response error");
            callback.loginFail(EquipmentType.HOME, UNKNOWN_ERROR, new BaseEntityModel());
            return false;
        }
        UserChallengeLoginResponseEntityModel loginResEntity = (UserChallengeLoginResponseEntityModel) response;
        // An empty or null errorCategory means no error was reported, so the exchange continues.
        if (TextUtils.isEmpty(loginResEntity.getErrorCategory())) {
            LogUtil.info(TAG, "errorCategory null");
            return true;
        }
        LogUtil.info(TAG, "errorCategory: ", loginResEntity.getErrorCategory());

        // The switch runs only on a non-empty string, so it never meets null. Duplicate_login
        // fails here, while the plain login path treats the same category as logged in.
        switch (loginResEntity.getErrorCategory()) {
            case ERROR_DUPLICATE_LOGIN:
                callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, loginResEntity);
                return false;
            case ERROR_THREE_TIMES_ERR:
                callback.loginFail(EquipmentType.HOME, THREE_TIME_ERROR, loginResEntity);
                return false;
            case ERROR_USER_PASS_ERR:
                // user_pass_err and Too_Many_user pass an empty model instead of the response,
                // unlike the other two cases.
                callback.loginFail(EquipmentType.HOME, USER_PASS_ERROR, new BaseEntityModel());
                return false;
            case ERROR_TOO_MANY_USER:
                callback.loginFail(EquipmentType.HOME, TOO_MANY_USER_ERROR, new BaseEntityModel());
                return false;
            // Categories not listed above are logged and treated as success, so the proof step
            // still runs.
            default:
                LogUtil.info(TAG, "isLoginNonceSuccess switch default");
                return true;
        }
    }

    /**
     * Get parameter client_proof from the client.
     *
     * @return The client_proof of mobile app login.
     */
    public static String getClientProof() {
        return MbbLoginParameters.getClientProof();
    }

    /**
     * Get parameter final_nonce from the client.
     *
     * @return The final_nonce of mobile app login.
     */
    public static String getFinalNonce() {
        return MbbLoginParameters.getFinalNonce();
    }

    /**
     * current is login status.
     *
     * @return The is login status of mobile app.
     */
    public static boolean getCurrentIsLogin() {
        boolean currentIsLogin = MbbLoginParameters.getCurrentIsLogin();
        LogUtil.debug(TAG, "currentIsLogin:", currentIsLogin);
        return currentIsLogin;
    }

    /**
     * set current is Login status.
     *
     * @param currentIsLogin if CurrentIsLogin?
     */
    public static void setCurrentIsLogin(final boolean currentIsLogin) {
        LogUtil.debug(TAG, "setCurrentIsLogin:", currentIsLogin);
        MbbLoginParameters.setCurrentIsLogin(currentIsLogin);
    }

    /**
     * get server key in byte array.
     *
     * @return a copy of the server key byte array used in the interactive
     * algorithm.
     */
    public static byte[] getServerKeyByte() {
        // Returns a clone of the array, so changes made by the caller never reach the key stored
        // in MbbLoginParameters.
        return MbbLoginParameters.getServerKeyByte().clone();
    }

    /**
     * get server proof.
     *
     * @return server proof result.
     */
    public static String getServerProof() {
        return MbbLoginParameters.getServerProof();
    }


    /**
     * Supports local algorithms to generate login password.
     *
     * @return isSupportScarm.
     */
    public static boolean isSupportScram() {
        // Logs the flag read from MbbLoginParameters, then reads and returns it again.
        LogUtil.debug(TAG, "isSupportScram:", MbbLoginParameters.isSupportScarm());
        return MbbLoginParameters.isSupportScarm();
    }

    /**
     * set is support scram.
     *
     * @param isSupportScram if SupportScram?
     */
    public static void setSupportScram(final boolean isSupportScram) {
        LogUtil.debug(TAG, "setSupportScram:", isSupportScram);
        MbbLoginParameters.setSupportScarm(isSupportScram);
    }

    /**
     * set is Login Local.
     *
     * @param isLocalLogin if LocalLogin?
     */
    public static void setIsLocalLogin(final boolean isLocalLogin) {
        LogUtil.debug(TAG, "setIsLocalLogin:", isLocalLogin);
        MbbLoginParameters.setIsLocalLogining(isLocalLogin);
    }

    /**
     * Returns whether you are in local login.
     *
     * @return isLocalLogin.
     */
    public static boolean isLocalLogin() {
        boolean localLogining = MbbLoginParameters.isLocalLogining();
        LogUtil.debug(TAG, "isLocalLogging = ", localLogining);
        return localLogining;
    }

    /**
     * get is Wifi Pwd Same With WebPwd int type.
     *
     * @return sIsWifiPwdSameWithWebPwd.
     */
    public static int getIsWifiPwdSameWithWebPwd() {
        return sWifiPwdSameWithWebPwd;
    }

    /**
     * Set whether the wifi password is the same as the web login password.
     *
     * @param isWifiPwdSameWithWebPwd if WifiPwdSameWithWebPwd ?
     */
    public static void setIsWifiPwdSameWithWebPwd(final int isWifiPwdSameWithWebPwd) {
        LoginManager.sWifiPwdSameWithWebPwd = isWifiPwdSameWithWebPwd;
    }

    /**
     * Get login password status, whether it is a simple password flag.
     *
     * @return sNeedJumpChangeCipherStatus.
     */
    public static int getNeedJumpChangeCipherStatus() {
        return sNeedJumpChangeCipherStatus;
    }

    /**
     * Set login password status, whether it is a simple password flag.
     *
     * @param status if Change Cipher Status?
     */
    public static void setNeedJumpChangeCipherStatus(final int status) {
        LoginManager.sNeedJumpChangeCipherStatus = status;
    }

    /**
     * If logged in, some modules will broadcast to update the login status.
     */
    public static void sendLoginSuccessBroadcast() {
        // Sends an intent carrying only an action string and no extras through
        // BroadcastManagerUtil with the application context; receivers learn of the login from the
        // action alone.
        Intent intent = new Intent();
        intent.setAction("com.dorbebex.routerplugin.action.login.status");
        BroadcastManagerUtil.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Token login source. A cached token for userId plus this device's id is used as the password
     * with userId as the name; otherwise the token is fetched from the router.
     */
    private static void getHilinkToken(final int type, final String userId, final MobileLoginCallback callback) {
        String deviceId = App.getInstance().getHonorTransInfo().getDeviceId();
        LogUtil.info(TAG, "gatewayId = ", CommonLibUtil.fuzzyData(deviceId));
        GatewayLoginTable loginTable = GatewayLoginManager.get(userId, deviceId);
        // A row with an empty security token is treated like a missing row and goes to
        // getTokenFromCloud.
        if ((loginTable == null)
            || (TextUtils.isEmpty(loginTable.getSecurityToken()))
        ) {
            getTokenFromCloud(type, userId, callback);
        } else {
            LogUtil.info(TAG, "cipher is in!");
            startLogin(userId, loginTable.getSecurityToken(), false, type, callback);
        }
    }

    /**
     * Blocks its thread for up to TOKEN_TIME_OUT seconds while the router is asked for the user's
     * token through the host service. A token that arrives is saved to the database and then used
     * to start the login.
     */
    private static void getRouterToken(final int type, final String uuid, final String gatewayId,
        final String hwid, final MobileLoginCallback callback) {
        // uuid is only checked for emptiness here; it is not sent with the request.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(gatewayId)) {
            LogUtil.warn(TAG, " getRouteTokenByCloud() uuid or deviceId is null !!!");
            callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
            return;
        }
        // Example: hwid "u1" gives the path ".sys/gateway/system/user_token?userId=u1&method=get",
        // sent as a GET with an empty body to gatewayId.
        String tokenURL = String.format(Locale.ROOT, TOKEN_REQUEST_URL, hwid);
        CountDownLatch downLatch = new CountDownLatch(TIME_OUT_LATCH);
        HostServiceUtil.remoteControl(gatewayId, tokenURL, "", "GET", new IHostServiceCallback() {
            @Override
            public void onResult(int statusCode, String responseStr) {
                LogUtil.info(TAG, "getRouterToken result code : ", statusCode);
                // The latch is released as the result arrives, before parsing, so the waiting
                // thread stops blocking even while the token is still being saved and the login is
                // starting.
                downLatch.countDown();
                // Status 0 is the only success. The JSON must contain a "token" string; a missing
                // key or bad JSON ends in DUPLICATE_LOGIN_ERROR.
                if (statusCode == 0) {
                    try {
                        JSONObject linkTokenJson = new JSONObject(responseStr);
                        String token = linkTokenJson.getString("token");
                        saveLoginDataToDatabase(token, gatewayId, hwid);
                        // hwid becomes the login name and the token the password; isFromApp is
                        // false on this path.
                        startLogin(hwid, token, false, type, callback);
                    } catch (JSONException e) {
                        LogUtil.error(TAG, "get response error.");
                        callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
                    }
                } else {
                    LogUtil.error(TAG, "get response status code:", statusCode);
                    callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
                }
            }
        });
        try {
            // await returns false when no result arrived within TOKEN_TIME_OUT (10) seconds, and
            // that is reported as DUPLICATE_LOGIN_ERROR.
            if (!downLatch.await(TOKEN_TIME_OUT, TimeUnit.SECONDS)) {
                callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "down latch error.");
            callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
        }
    }

    /**
     * Upserts the token row keyed by user id and gateway id, so getHilinkToken finds it on the
     * next token login.
     */
    private static void saveLoginDataToDatabase(String token, String gatewayId, String hwid) {
        LogUtil.info(TAG, "loginWithToken localToken is:", CommonLibUtil.fuzzyData(token));
        GatewayLoginTable loginTable = new GatewayLoginTable();
        loginTable.setUserId(hwid);
        loginTable.setGatewayId(gatewayId);
        loginTable.setSecurityToken(token);
        // isExist decides between update and insert, so calling this twice for the same ids leaves
        // one row.
        if (GatewayLoginManager.isExist(loginTable)) {
            GatewayLoginManager.update(loginTable);
        } else {
            GatewayLoginManager.insert(loginTable);
        }
    }

    /**
     * Reports DUPLICATE_LOGIN_ERROR with a null model to the given callback.
     */
    private static void handleNoCipher(boolean isFromApp, int type, MobileLoginCallback callback) {
        callback.loginFail(EquipmentType.HOME, DUPLICATE_LOGIN_ERROR, null);
    }

    /**
     * Reached when no cached token exists. The fetch runs on ThreadPoolUtils because
     * getRouterToken blocks on its latch and must not block the caller's thread.
     */
    private static void getTokenFromCloud(final int type, final String uId, final MobileLoginCallback callback) {
        LogUtil.info(TAG, "link token is not in db!");
        String tempDeviceId = App.getInstance().getHonorTransInfo().getDeviceId();
        if (!TextUtils.isEmpty(tempDeviceId)) {
            final String gatewayId = tempDeviceId;
            ThreadPoolUtils.execute(
                new Runnable() {
                    // Handler field used by the NBS runnable instrumentation that wraps run().
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // The preRunMethod and sufRunMethod hooks bracket the work; sufRunMethod
                        // is not reached if getRouterToken throws.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // A random UUID is always non-empty, so it satisfies the uuid check in
                        // getRouterToken.
                        String uuid = UUID.randomUUID().toString();
                        getRouterToken(type, uuid, gatewayId, uId, callback);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
        } else {
            LogUtil.warn(TAG, "gatewayId is empty");
        }
    }

    /**
     * Returns the raw stored login info for a router serial number, or null when the serial is
     * empty. An empty result from the store is only logged and returned as is.
     */
    private static String getRouterLoginCipher(final String routerSN) {
        String loginCipher = null;

        if (!TextUtils.isEmpty(routerSN)) {

            RouterPasswordManager passwordManager = new RouterPasswordManager();
            loginCipher = passwordManager.getPassword(routerSN);

            if (TextUtils.isEmpty(loginCipher)) {
                LogUtil.info(TAG, "route has no login pw");
            }
        } else {
            LogUtil.info(TAG, "route sn is empty");
        }
        return loginCipher;
    }

    /**
     * Login with Password.
     *
     * @param isFromApp If app login?
     * @param type If login Home device?
     * @param sn This device sn.
     * @param callback List of login call back.
     */
    public static void loginWithPwd(final boolean isFromApp, final int type, String sn,
        final LoginManager.MobileLoginCallback callback) {
        // Without a serial number the lookup falls back to CommonLibUtils.getSerialNumberSha256().
        if(TextUtils.isEmpty(sn)){
            LogUtil.info(TAG, "deviceSn is empty");
            sn = CommonLibUtils.getSerialNumberSha256();
        }
        // The stored value is a JSON object whose "userName" and "password" fields become the
        // login name and password.
        String loginInfo = getRouterLoginCipher(sn);
        String cipher = null;
        String name = null;
        if (TextUtils.isEmpty(loginInfo)) {
            handleNoCipher(isFromApp, type, callback);
            LogUtil.info(TAG, "loginInfo is empty");
            return;
        } else {
            try {
                // The string is trimmed before parsing. A parse failure or missing key leaves name
                // or cipher null, which the check below turns into handleNoCipher.
                JSONObject loginInfoJson = new JSONObject(loginInfo.trim());
                cipher = loginInfoJson.getString("password");
                name = loginInfoJson.getString("userName");
            } catch (JSONException e) {
                LogUtil.warn(TAG, "parse login info error");
            }
        }
        // Both fields must be non-empty; a record with only one of them fails the same way as a
        // missing record.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cipher)) {
            startLogin(name, cipher, isFromApp, type, callback);
        } else {
            LogUtil.info(TAG, "cipher is empty");
            handleNoCipher(isFromApp, type, callback);
        }
    }

    /**
     * Builds a login request from the given name and password and runs loginRouter. A null
     * callback returns before any state changes.
     */
    public static void startLogin(final String name, final String cipher, final boolean isFromApp, final int type,
        final LoginManager.MobileLoginCallback callback) {
        if (callback == null) {
            return;
        }
        LoginRequestEntityModel loginReqEntity = new LoginRequestEntityModel();
        loginReqEntity.setName(name);
        loginReqEntity.setPassword(cipher);
        loginRouter(loginReqEntity, new LoginManager.MobileLoginCallback() {
            @Override
            public void loginFail(final EquipmentType entityType, final int errorCode,
                final BaseEntityModel entityModel) {
                LogUtil.info(TAG, "loginRouter enter errorCode = ", errorCode);
                // On a wrong password (105) or an expired token (106) the stored credential is
                // removed. With a non-null name, deleteRouterCipher deletes the gateway login row
                // keyed by name and this device's id, which is the row getHilinkToken reads.
                if (errorCode == USER_PASS_ERROR || errorCode == TOKEN_EXPIRE) {
                    deleteRouterCipher(name, cipher);
                }
                callback.loginFail(entityType, errorCode, entityModel);
            }

            @Override
            public void loginSuccess(final EquipmentType entityType, final LoginRequestEntityModel loginReqEntity,
                final LoginResponseEntityModel loginRspEntity) {
                callback.loginSuccess(entityType, loginReqEntity, loginRspEntity);
            }
        });
    }

    /**
     * login with token.
     *
     * @param type If login Home device?
     * @param token This token.
     * @param callback List of login call back.
     */
    public static void loginWithToken(final int type, final String token, final MobileLoginCallback callback) {
        // The token argument is passed on as the user id that getHilinkToken uses to look up a
        // cached token.
        getHilinkToken(type, token, callback);
    }

    /**
     * Unified login interface.
     *
     * @param gatewayID If gatewayID?
     * @param userId If userId?
     * @param type If this is MobileLoginCallback type?
     * @param callback MobileLoginCallback interface.
     */
    public static void chooseToLogin(final int type, final String gatewayID, final String userId,
        final MobileLoginCallback callback) {
        // The public overload always counts as an app call, so it never joins a running login and
        // always starts a new run.
        chooseToLogin(true, type, gatewayID, userId, callback);
    }

    /**
     * Login from the app.
     *
     * @param isFromApp If from App?
     * @param type int type.
     * @param gatewayID gateway id.
     * @param userId user id.
     * @param callback MobileLoginCallback interface.
     */
    private static void chooseToLogin(boolean isFromApp, int type, String gatewayID, String userId,
        MobileLoginCallback callback) {
        // A null callback is ignored before any state is read or queued.
        if (callback == null) {
            return;
        }
        // sRouterLoginState is read once into a local, so the check below uses a single value.
        int routerLoginState = sRouterLoginState;
        // A host call made while a run is LOGGING joins that run: its callback is queued and
        // answered by notifySuccess or notifyFailed. App calls start a new run regardless of
        // state.
        if ((routerLoginState == LOGIN_STATUS_LOGGING) && !isFromApp) {
            LogUtil.info(TAG, "routerLoginState: ", routerLoginState);
            addCallback(callback);
            return;
        }
        // The wrapper informs queued host callbacks first and the direct caller second. Each
        // queued callback is removed as it is notified, so a later outcome never reaches it again.
        MobileLoginCallback mobileLoginCallback = new MobileLoginCallback() {
            @Override
            public void loginFail(EquipmentType entityType, int errorCode, BaseEntityModel entityModel) {
                notifyFailed(entityType, errorCode, entityModel);
                callback.loginFail(entityType, errorCode, entityModel);
            }

            @Override
            public void loginSuccess(EquipmentType entityType, LoginRequestEntityModel loginReqEntity,
                LoginResponseEntityModel loginRspEntity) {
                notifySuccess(entityType, loginReqEntity, loginRspEntity);
                callback.loginSuccess(entityType, loginReqEntity, loginRspEntity);
            }
        };
        // An empty gatewayID chooses the stored-password path, with userId used as the router
        // serial number; otherwise gatewayID is used as the user id for the token lookup.
        if (TextUtils.isEmpty(gatewayID)) {
            LogUtil.info(TAG, "loginWithCipher");
            loginWithPwd(isFromApp, type, userId, mobileLoginCallback);
        } else {
            LogUtil.info(TAG, "loginWithToken");
            loginWithToken(type, gatewayID, mobileLoginCallback);
        }
    }

    /**
     * Unified login interface.
     *
     * @param type int type.
     * @param gatewayID gateway id.
     * @param userId user id.
     * @param callback MobileLoginCallback interface.
     */
    public static void chooseToLoginFromHost(final int type, final String gatewayID, final String userId,
        final MobileLoginCallback callback) {
        // Host calls pass isFromApp false, so a call made while another login is running is queued
        // instead of starting a second run.
        chooseToLogin(false, type, gatewayID, userId, callback);
    }

    /**
     * Returns the first login status.
     *
     * @return first login status.
     */
    public static int getFirstLoginStatus() {
        return MbbLoginParameters.getFirstLoginStatus();
    }

    /**
     * Get key value from server.
     *
     * @param firstNonce firstNonce.
     * @param serverNonce serverNonce.
     * @param loginCipher password.
     * @param salt  salt.
     * @param iterations  iterations.
     */
    public static void getAllAlgorithmValue(final String firstNonce, final String serverNonce, final String loginCipher,
        final String salt, final int iterations) {
        // Derives the proof values for the nonce exchange and stores four of them in
        // MbbLoginParameters: the final nonce, the server key, the client proof and the server
        // proof. authLoginForHome sends the first and third, and the signature checks compare
        // against the second and fourth.
        String newNonce;
        String finalNonce;
        String clientKey;
        String storedKey;
        String authMessage;
        String clientProof;

        String clientKeyPlantext = CLIENT_KEY;
        byte[] clientKeyByte;
        byte[] storedKeyByte;
        byte[] authMessageByte;
        byte[] clientSignatureByte;
        byte[] clientProofByte;

        newNonce = firstNonce;
        finalNonce = serverNonce;
        // The server nonce is stored unchanged as the final nonce, so authLoginForHome echoes back
        // exactly what the router sent.
        MbbLoginParameters.setFinalNonce(finalNonce);
        // The password is salted and stretched with the router's salt and iteration count into
        // SALT_LEN (32) bytes, which key both HMACs below.
        byte[] passwordSaltByte = CommonLibUtils.getSaltPassword(loginCipher, salt, iterations, SALT_LEN);
        try {
            // Client key: HMAC-SHA256 of the salted password with constant key material. In the
            // beta-assist build the material is the UTF-8 bytes of CLIENT_KEY; otherwise it is
            // decryptConstant applied to getClientOrServerKey(CLIENT_BYTE).
            clientKeyByte = CommonLibUtils
                    .encodeHmacSha256(passwordSaltByte, !App.getFromBetaAssist()
                            ? CommonLibUtil.decryptConstant(getClientOrServerKey(CLIENT_BYTE))
                            : clientKeyPlantext.getBytes("UTF-8"));
            clientKey = CommonLibUtils.toHex(clientKeyByte);
            // Same construction with the server material; the result is stored as the server key
            // used later to verify both router signatures.
            storedKeyByte = CommonLibUtils
                    .encodeHmacSha256(passwordSaltByte, !App.getFromBetaAssist()
                            ? CommonLibUtil.decryptConstant(getClientOrServerKey(SERVER_BYTE))
                            : SERVER_KEY.getBytes("UTF-8"));
            MbbLoginParameters.setServerKeyByte(storedKeyByte);
            // The stored key is the SHA-256 of the client key's hex string, not of its raw bytes,
            // and is then parsed back from hex into bytes.
            storedKey = CommonLibUtils.sha256(clientKey);
            // Example: first nonce "a1" and server nonce "b2" give "a1,b2,b2"; the server nonce
            // appears twice because finalNonce equals serverNonce.
            authMessage = newNonce + "," + finalNonce + "," + finalNonce;
            authMessageByte = (CommonLibUtils.toByteArray(storedKey));
            // Client signature: HMAC-SHA256 over the auth message combined with the stored key
            // bytes.
            clientSignatureByte =
                CommonLibUtils.encodeHmacSha256(authMessageByte, authMessage.getBytes("UTF-8"));
            // The client proof is the byte-wise XOR of the client key and the client signature,
            // sent as hex in loginProof.
            clientProofByte =
                CommonLibUtils.byteXor(clientKeyByte, clientSignatureByte);
            clientProof = CommonLibUtils.toHex(clientProofByte);
            MbbLoginParameters.setClientProof(clientProof);
            // Expected server signature: HMAC-SHA256 of the same auth message with the stored
            // server key. handleServerSignatureVerification compares it with the router's value.
            byte[] serverSignatureByte =
                CommonLibUtils.encodeHmacSha256(MbbLoginParameters.getServerKeyByte(),
                    authMessage.getBytes("UTF-8"));
            String serverSignature = CommonLibUtils.toHex(serverSignatureByte);
            MbbLoginParameters.setServerProof(serverSignature);
            // Temporary byte arrays are wiped once their hex strings or stored copies are set.
            CommonPwdOperateUtils.cleanByteTemporaryData(passwordSaltByte);
            CommonPwdOperateUtils.cleanByteTemporaryData(clientKeyByte);
            CommonPwdOperateUtils.cleanByteTemporaryData(storedKeyByte);
            CommonPwdOperateUtils.cleanByteTemporaryData(clientSignatureByte);
            CommonPwdOperateUtils.cleanByteTemporaryData(clientProofByte);
            CommonPwdOperateUtils.cleanByteTemporaryData(serverSignatureByte);
        } catch (UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "getAllAlgorithmValue Exception");
        }
    }

    /**
     * Assembles the key material string that decryptConstant turns into HMAC key bytes. The client
     * form is a string resource, a reversed literal and a literal; the server form is the reversed
     * string resource followed by a literal.
     */
    private static String getClientOrServerKey(int keyType) {
        if (keyType == CLIENT_BYTE) {
            String clientOrServerKey = CommonLibUtil.getStringResource(R.string.secret_key_part_client) +
                CommonLibUtil.reverseString("1D06DD4D1C8175BFFBB") + "D2FA70C7DF7832A16CCF4D9D39";
            return clientOrServerKey;
        } else {
            return CommonLibUtil.reverseString(CommonLibUtil.getStringResource(R.string.secret_key_part_server)) +
                "5C0E364CA120028E9F168E588E1FE4667E4571F9D1B2B";
        }
    }
}
