/*
 * Runs the client side of an instant-messaging service and the family-binding flows built on it,
 * from one shared instance. A login state machine, kept in loginStatus, moves from init through
 * connect to either an IM-id query or a registration, then to login. checkLoginStatus and
 * dispatchLoginStep re-enter the machine from callbacks, with a 10-second guard per step. Login
 * waiters queue in loginCallbacks and are all answered at once by notifyLoginResult. The account
 * snapshot and last login time are cached in shared preferences, and that cache decides whether
 * steps can be skipped. The binding methods parse a base64 QR payload to create or join a group
 * and tag it with a family id, unbind by transferring, quitting or destroying the group, and list
 * bound students. Many public methods block their thread for up to 13 seconds on ResponseWaiter or
 * CountDownLatch while ImManager callbacks deliver results.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.immanager.ImException;
import com.hihonor.immanager.ImManager;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.BindImInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ExtInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GroupImInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GroupInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GroupInfoResponse;
import com.hihonor.parentcontrol.parentaar.datastructure.ImAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.ImInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.JoinGroupResponse;
import com.hihonor.parentcontrol.parentaar.datastructure.PublicInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SubAccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResposeBindStudentInfoPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.BandingResponseEvent;
import com.hihonor.parentcontrol.parentaar.interfaces.BundleHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnRegisterToken;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ValueCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.migration.MigrationRequestClient;
import com.hihonor.parentcontrol.parentaar.migration.bean.FamilyObj;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImManagerHelper {
    /**
     * Timeout in seconds, copied into timeoutSeconds and used by every blocking wait in this
     * class, so one change here moves all of them together.
     */
    private static final long COMMON_TIME_OUT = 13;
    /**
     * Shared-preferences key for the JSON of an ImAccount snapshot. cacheImAccount writes it,
     * isCachedImIdValid and checkImAccountChanged read it, and clearImCache empties it to "".
     */
    private static final String IM_ACCOUNT = "im_account";
    /**
     * Shared-preferences key for the epoch-millisecond time of the last successful login.
     * clearImCache and handleCTError set it to 0, which makes isLoginCacheValid false because 0
     * plus three days is long past.
     */
    private static final String IM_LOGIN_TIME = "im_login_time";
    private static final String TAG = "ImManagerHelper";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile ImManagerHelper instance;
    /**
     * Arrays.asList returns a fixed-size list, so callers that try add or remove get
     * UnsupportedOperationException even though the field is public.
     */
    public static final List<String> notifyTypes = Arrays.asList("MEM_GROUP_ADD",
            "MEM_GROUP_QUIT", "GROUP_DISBAND",
            "MEM_GROUP_TRANSFER", "SUB_ACCOUNT_LOGIN",
            "SUB_ACCOUNT_EXIT", "AVATAR_REVIEW_FAILED",
            "AVATAR_REVIEW_SUCCEED", "USER_LOGIN_ON_OTHER_DEVICE",
            "MEM_GROUP_CREATE");
    /**
     * Current family id, read by bindResponse and updateFamilyIdWithCallback. setFamilyId and
     * requestBind set it, and clearLoginStatus resets it to "".
     */
    private String familyId;
    /**
     * Used only by requestBind, which creates a family under this name when no family id is
     * supplied.
     */
    private String familyName;
    /**
     * This user's own IM id. It is filled from the cache, or by the queryImId or register
     * callbacks, and zeroed by clearLoginStatus. Almost every ImManager call passes it as the
     * acting user.
     */
    private long imId;
    /**
     * Each of these four timestamps marks when a login step started. checkLoginStatus refuses to
     * re-dispatch the matching state within 10 seconds of it.
     */
    private long initStartTime;
    private long loginStartTime;
    private long queryImIdTime;
    private long registerTime;
    private final long timeoutSeconds = COMMON_TIME_OUT;
    private ImManager imManager = null;
    /**
     * Last student list returned with result code 0 by requestMembers. It is also handed back as a
     * fallback when that request throws.
     */
    private List<StudentInfo> studentInfoList = new ArrayList<>();
    /**
     * Callers waiting for a login result. Every access synchronizes on this list itself.
     * notifyLoginResult answers all of them and then clears it.
     */
    private final List<ValueCallback2> loginCallbacks = new ArrayList<>(0);
    /**
     * Volatile because ImManager callbacks, executor tasks and public callers read and write it
     * from different threads. Its values come from LoginStatus.
     */
    private volatile int loginStatus = LoginStatus.NONE;
    /**
     * Used only by getFamilyList2, which posts the family-list request onto the main looper.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * On disconnect the state falls back to INIT, so the next dispatchLoginStep runs init() again
     * and builds a fresh ImManager.
     */
    private ImManager.ServiceConnectCallback serviceConnectCallback = new ImManager.ServiceConnectCallback() {
        @Override
        public void onConnect() {
            Logger2.info(TAG, "ServiceConnectCallback onConnect");
        }

        @Override
        public void onDisconnect() {
            loginStatus = LoginStatus.INIT;
            Logger2.info(TAG, "ServiceConnectCallback onDisconnect");
        }
    };
    /**
     * ImManager calls this listener to get credentials. It reads subAppId from the JSON argument
     * and fetches an auth code for it, blocking up to 13 seconds. It returns JSON with userId,
     * authCode and countryCode. It returns "" when subAppId or the account is missing, and "{}"
     * when no auth code arrives. For example, arg {"subAppId":"s"}, an empty country code and auth
     * code "abc" give {"userId":…,"authCode":"abc","countryCode":"CN"}.
     */
    private ImManager.AccountInfoListener accountInfoListener = (String arg) -> {
        Logger2.info(TAG, "getRegisterInfoListener");
        String subAppId = "";
        // getString throws JSONException when the key is absent or the argument is not JSON. The
        // catch leaves subAppId as "", so the emptiness check below returns "".
        try {
            JSONObject extParams = new JSONObject(arg);
            subAppId = extParams.getString("subAppId");
        } catch (JSONException e) {
            Logger2.error(TAG, "queryAccountInfo JSONException");
        }
        if (TextUtils.isEmpty(subAppId)) {
            Logger2.error(TAG, "getRegisterInfoListener subAppId is null");
            return "";
        }
        Logger2.info(TAG, "getRegisterInfoListener subAppId:" + subAppId);
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(TAG, "getRegisterInfoListener accountInfo is null");
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        String userId = accountInfo.getUserId();
        String countryCode = accountInfo.getCountryCode();
        // Falls back to "CN" when the account has no country code.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "CN";
        }
        // The callback's second argument carries the auth code on success, despite its name. On
        // failure null is posted so the wait below ends early.
        final ResponseWaiter<String> responseWaiter = new ResponseWaiter<String>();
        ParentControlClientUtil.getInstance().getSupportInterface()
                .getAuthCode((isSuccess, errCode) -> {
                    if (isSuccess) {
                        responseWaiter.setResponse(errCode);
                    } else {
                        Logger2.error(TAG, "getRegisterInfoListener callBackAuthToken failed");
                        responseWaiter.setResponse(null);
                    }
                }, subAppId);
        String authCode;
        // Blocks the listener's thread until getAuthCode answers or the wait ends. A
        // RuntimeException from the wait is treated like a missing code.
        try {
            authCode = responseWaiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getRegisterInfoListener RuntimeException");
            authCode = null;
        }
        try {
            // With no auth code the object stays empty, so "{}" is returned rather than null.
            if (!TextUtils.isEmpty(authCode)) {
                Logger2.info(TAG, "getRegisterInfoListener callBackAuthToken success");
                jsonObject.put("userId", userId);
                jsonObject.put("authCode", authCode);
                jsonObject.put("countryCode", countryCode);
            }
        } catch (JSONException e) {
            Logger2.error(TAG,"getRegisterInfoListener ->> get json exception");
            return null;
        } catch (Exception e) {
            Logger2.error(TAG,"getRegisterInfoListener ->> get exception");
            return null;
        }
        return jsonObject.toString();
    };

    private final ImManager.PushMessageListener pushMessageListener = new ImManager.PushMessageListener() {
        @Override
        public void onMessageReceived(String msg) {
            Logger2.info(TAG, "onMessageReceived:");
        }
    };

    /**
     * The constructor is public, so extra instances can exist beside the singleton. Each has its
     * own state, and requestBind goes through getInstance() to call setUserInfo.
     */
    public ImManagerHelper() {
    }

    /**
     * Double-checked lazy creation. Only the first null check runs without the class lock.
     */
    public static ImManagerHelper getInstance() {
        if (instance == null) {
            synchronized (ImManagerHelper.class) {
                if (instance == null) {
                    instance = new ImManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only in LOGIN_SUCCESS with a login time less than three days old. When that
     * time has expired it also demotes the state to LOGING, so the next checkLoginStatus runs
     * loginImUser again instead of trusting the stale success.
     */
    public boolean isLoginValid() {
        if (loginStatus != LoginStatus.LOGIN_SUCCESS) {
            return false;
        }
        if (!isLoginCacheValid()) {
            loginStatus = LoginStatus.LOGING;
            return false;
        }
        return true;
    }

    /**
     * Compares the signed-in account with the cached ImAccount snapshot and returns one of the
     * three codes declared below. Any missing account, missing or unparseable cache, or different
     * userId gives IM_RELOGIN. A difference in user name, nickname, app version or icon gives
     * IM_SET_USER_INFO. Checks run in that order, so the first difference decides. setUserInfo
     * treats every code other than IM_NO_CHANGE as a reason to publish the profile.
     */
    public int checkImAccountChanged() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error( TAG,"checkImAccountChanged accountInfo is null");
            return IM_RELOGIN;
        }
        String imAccountStr = SharedPreferencesUtils.getStringValue(AppContextHolder.getContext(),
                IM_ACCOUNT);
        if (TextUtils.isEmpty(imAccountStr)) {
            Logger2.error(TAG,"checkImAccountChanged imAccountStr is empty");
            return IM_RELOGIN;
        }
        ImAccount imAccount = GsonUtil2.gsonToBean(imAccountStr, ImAccount.class);
        if (imAccount == null) {
            Logger2.error(TAG,"checkImAccountChanged imAccount is null");
            return IM_RELOGIN;
        }
        if (!TextUtils.equals(accountInfo.getUserId(), imAccount.getUserId())) {
            Logger2.info(TAG,"checkImAccountChanged userId change");
            return IM_RELOGIN;
        }
        if (!TextUtils.equals(accountInfo.getUserName(), imAccount.getUserName())) {
            Logger2.info(TAG,"checkImAccountChanged userName change");
            return IM_SET_USER_INFO;
        }
        if (!TextUtils.equals(accountInfo.getNickName(), imAccount.getUserNickName())) {
            Logger2.info(TAG,"checkImAccountChanged nickName change");
            return IM_SET_USER_INFO;
        }
        // Comparing the app version means an upgrade alone republishes the profile, since
        // public_info carries the version.
        if (!TextUtils.equals(CommonUtils2.getVersionName(), imAccount.getAppVersion())) {
            Logger2.info(TAG,"checkImAccountChanged appVersion change");
            return IM_SET_USER_INFO;
        }
        if (!TextUtils.equals(accountInfo.getIconUrl(), imAccount.getIconUrl())) {
            Logger2.info(TAG,"checkImAccountChanged iconUrl change");
            return IM_SET_USER_INFO;
        }
        Logger2.info(TAG,"checkImAccountChanged not change");
        return IM_NO_CHANGE;
    }

    /**
     * Results of checkImAccountChanged. Only their difference from IM_NO_CHANGE matters to
     * setUserInfo.
     */
    private static final int IM_NO_CHANGE = 0;
    private static final int IM_SET_USER_INFO = 1;
    private static final int IM_RELOGIN = 2;

    /**
     * Creates a family with the given name through the support interface and blocks up to 13
     * seconds for its id. Returns null for an empty name, a failed creation or a RuntimeException
     * from the wait.
     */
    @Nullable
    public String createFamilyMember2(String familyName) {
        Logger2.info(TAG, "createFamilyMember");
        if (TextUtils.isEmpty(familyName)) {
            Logger2.error(TAG, "createFamilyMember familyName is null");
            return null;
        }
        final ResponseWaiter<String> waiter = new ResponseWaiter<String>();
        ParentControlClientUtil.getInstance().getSupportInterface().createFamilyMember(familyName, null,
                (isSuccess, familyId) -> {
                    if (isSuccess) {
                        waiter.setResponse(familyId);
                    } else {
                        waiter.setResponse(null);
                    }
                    Logger2.info(TAG, "createFamilyMember isSuccess:" + isSuccess);
                    Logger2.info(TAG, "createFamilyMember familyId:" + familyId);
                });
        String newFamilyId = null;
        try {
            newFamilyId = waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "createFamilyMember RuntimeException");
        }
        return newFamilyId;
    }

    /**
     * Posts getFamilyList onto the main looper and blocks the calling thread for the list of
     * family ids. The caller must not be on the main thread, since the posted task cannot run
     * while that thread sits in the wait. If the wait throws, an empty ArrayList comes back.
     * requestMembers appends to the returned list.
     */
    public List<String> getFamilyList2() {
        ResponseWaiter<List<String>> waiter = new ResponseWaiter<List<String>>();
        mainHandler.post(() -> {
            ParentControlClientUtil.getInstance().getSupportInterface()
                    .getFamilyList(familyObjList -> {
                        List<String> familyIds = new ArrayList<String>();
                        // The callback delivers an untyped list that is cast to FamilyObj
                        // elements. Any other element type would throw ClassCastException inside
                        // the callback.
                        for (FamilyObj familyObj : (List<FamilyObj>) familyObjList) {
                            familyIds.add(familyObj.getFamilyId());
                        }
                        Logger2.info(TAG, "getFamilyList familyIds:" + familyIds);
                        waiter.setResponse(familyIds);
                    });
        });
        List<String> familyList = new ArrayList<String>();
        try {
            familyList = waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getFamilyList RuntimeException");
        }
        return familyList;
    }

    /**
     * Returns the field itself, so changes the caller makes show up in the fallback that
     * requestMembers hands out.
     */
    public List<StudentInfo> getStudentInfoList() {
        return studentInfoList;
    }

    public String getFamilyId4() {
        return familyId;
    }

    public long getImId() {
        return imId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    /**
     * Decodes the QR payload and pulls out the fields used for binding. imId comes from userId,
     * else subAccount, else inviterId. groupId is copied when present, and expireTime always comes
     * from expireAt, even when that is null. For example, a decoded text
     * "x?subAccount=5&expireAt=9" gives {imId=5, expireTime=9}. Because expireTime is always put,
     * the result is empty only when qrInfo itself is empty.
     */
    public Map<String, String> getInviteIdAndExpireTime(String qrInfo) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(qrInfo)) {
            Logger2.error(TAG, "getInviteIdAndExpireTime qrInfo is null");
            return result;
        }
        String decodeString = decodeQrInfo(qrInfo);
        Map<String, String> qrInfoMap = parseKeyValuePairs(decodeString);
        if (qrInfoMap == null) {
            Logger2.error(TAG, "getInviteIdAndExpireTime qrInfoMap is null");
            return result;
        }
        if (qrInfoMap.containsKey("userId")) {
            result.put("imId", qrInfoMap.get("userId"));
        } else if (qrInfoMap.containsKey("subAccount")) {
            result.put("imId", qrInfoMap.get("subAccount"));
        } else if (qrInfoMap.containsKey("inviterId")) {
            result.put("imId", qrInfoMap.get("inviterId"));
        }

        if (qrInfoMap.containsKey("groupId")) {
            result.put("groupId", qrInfoMap.get("groupId"));
        }

        result.put("expireTime", qrInfoMap.get("expireAt"));
        return result;
    }

    /**
     * Splits a URL-like string on its single '?' and parses the query into a map. Input without
     * exactly one '?' gives an empty map. Pairs that do not split into exactly two parts on '='
     * are dropped, so a value that itself contains '=' is lost. For duplicate keys the last one
     * wins. For example, "a?k=v&x&y=1=2" gives {k=v}.
     */
    private Map<String, String> parseKeyValuePairs(String qrInfo) {
        if (TextUtils.isEmpty(qrInfo)) {
            Logger2.error(TAG, "parseKeyValuePairs qrInfo is null");
            return new HashMap<String, String>();
        }
        String[] urlParts = qrInfo.split("\\?");
        if (urlParts.length != 2) {
            Logger2.error(TAG, "parseKeyValuePairs invalid");
            return new HashMap<String, String>();
        }
        String queryString = urlParts[1];
        String[] keyValuePairs = queryString.split("&");
        Map<String, String> queryParams = new HashMap<String, String>();
        for (String pair : keyValuePairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                queryParams.put(keyValue[0], keyValue[1]);
            }
        }
        return queryParams;
    }

    /**
     * Takes the part after the single '?' and base64-decodes it with the URL-safe alphabet, no
     * padding and no line wrapping, then reads it as UTF-8. It returns "" when there is not
     * exactly one '?' or the query is empty, and null when decoding fails. Callers must rule out a
     * null qrInfo first, since split would throw on it.
     */
    private String decodeQrInfo(String qrInfo) {
        String decodeString = "";
        String[] urlParts = qrInfo.split("\\?");
        if (urlParts.length == 2) {
            String queryString = urlParts[1];
            if (!TextUtils.isEmpty(queryString)) {
                byte[] decodedBytes;
                try {
                    decodedBytes = Base64.decode(queryString,
                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (IllegalArgumentException e) {
                    Logger2.error(TAG, "base64Decode IllegalArgumentException");
                    return null;
                }
                decodeString = new String(decodedBytes, StandardCharsets.UTF_8);
                Logger2.info(TAG, "base64Encode,decodeString:");
            }
        }
        return decodeString;
    }

    /**
     * First login step. It marks INITIALIZING, stamps initStartTime for the guard in
     * checkLoginStatus, builds a new ImManager, sets device ids and connects. The connect callback
     * onServiceReady continues the chain. If connect throws, the state stays INITIALIZING, and
     * only a checkLoginStatus more than 10 seconds later dispatches init again.
     */
    public void init() {
        Logger2.info(TAG, "init flavor:full");
        loginStatus = LoginStatus.INITIALIZING;
        // Each call replaces imManager, so any listener or login registered on the previous
        // instance is not carried over.
        imManager = new ImManager(AppContextHolder.getContext(), 1001, 17, "CN");
        initStartTime = System.currentTimeMillis();
        setDeviceIds();
        try {
            imManager.connect(serviceConnectCallback, this::onServiceReady);
        } catch (ImException e) {
            Logger2.error(TAG, "init ImException");
        }
    }

    /**
     * Sets the business device id from the account and the general device id from the support
     * interface. With no signed-in account both are skipped. queryImId calls this again so the ids
     * are current before querying.
     */
    private void setDeviceIds() {
        AccountInfo data = AccountLoginClient.getInstance().getAccountInfo();
        if (data == null) {
            Logger2.error(TAG, "init accountInfo is null");
            return;
        }
        try {
            imManager.setBusinessDevId(ImManager.DevIdType.IMEI, data.getDeviceId());
            imManager.setDevId(ParentControlClientUtil.getInstance().getSupportInterface()
                    .getUniqueDeviceId());
        } catch (ImException e) {
            Logger2.error(TAG, "setDevId ImException");
        }
    }

    /**
     * Runs once the service is bound. The credentials listener must be registered before the chain
     * goes on, since querying or registering the IM id may ask it for an auth code.
     */
    private void onServiceReady() {
        Logger2.info(TAG, "onServiceReady");
        loginStatus = LoginStatus.CONNECTED;
        registerAccountInfoListener();
        checkLoginStatus();
    }

    private void registerAccountInfoListener() {
        try {
            imManager.setHonorAccountInfoListener(accountInfoListener);
        } catch (ImException e) {
            Logger2.info(TAG, "setHonorAccountInfoListener ImException");
        }
    }

    /**
     * The numeric order follows login progress, and clearLoginStatus relies on it by comparing
     * against LOGING. A new state must keep that order.
     */
    class LoginStatus {
        static final int NONE = 0;
        static final int INITIALIZING = 1;
        static final int INIT = 2;
        static final int CONNECTED = 3;
        static final int REGISTING = 4;
        static final int LOGING = 5;
        static final int LOGIN_SUCCESS = 6;
    }

    /**
     * Returns true only when the cached snapshot belongs to the signed-in userId and holds an IM
     * id. As a side effect it loads that id into imId. The snapshot is written only after
     * setUserInfo succeeds, so a fresh login without a profile update leaves no reusable cache.
     */
    private boolean isCachedImIdValid() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(TAG, "getCacheImId accountInfo is null");
            return false;
        }
        String imAccountStr = SharedPreferencesUtils.getStringValue(AppContextHolder.getContext(),
                IM_ACCOUNT);
        if (TextUtils.isEmpty(imAccountStr)) {
            Logger2.error(TAG, "getCacheImId imAccountStr is empty");
            return false;
        }
        ImAccount imAccount = GsonUtil2.gsonToBean(imAccountStr, ImAccount.class);
        if (imAccount == null) {
            Logger2.error(TAG, "getCacheImId imAccount is null");
            return false;
        }
        String cacheUserId = imAccount.getUserId();
        String cacheImId = imAccount.getImId();
        if (TextUtils.isEmpty(cacheUserId) || !cacheUserId.equals(accountInfo.getUserId())) {
            return false;
        }
        Logger2.info(TAG, "getCacheImId userId is same");
        if (TextUtils.isEmpty(cacheImId)) {
            Logger2.error(TAG, "getCacheImId imId is empty");
            return false;
        }
        imId = Long.parseLong(cacheImId);
        return true;
    }

    /**
     * Re-enters the state machine unless the current step started less than 10 seconds ago, which
     * is treated as still in progress. For example, in LOGING with loginStartTime 4 s ago it
     * returns, and 11 s ago it submits dispatchLoginStep again. NONE, INIT and LOGIN_SUCCESS have
     * no guard. The real step runs on the TaskExecutor, not on the calling thread.
     */
    private void checkLoginStatus() {
        Logger2.info(TAG, "checkLoginStatus mLoginStatus:" + loginStatus);
        if ((loginStatus == LoginStatus.INITIALIZING)
                && System.currentTimeMillis() <= (initStartTime + 10000L)) {
            Logger2.warn(TAG, "checkLoginStatus invalid init");
            return;
        }
        if ((loginStatus == LoginStatus.REGISTING)
                && System.currentTimeMillis() <= (registerTime + 10000L)) {
            Logger2.warn(TAG, "checkLoginStatus invalid register");
            return;
        }
        if ((loginStatus == LoginStatus.LOGING)
                && System.currentTimeMillis() <= (loginStartTime + 10000L)) {
            Logger2.warn(TAG, "checkLoginStatus invalid login");
            return;
        }
        if ((loginStatus == LoginStatus.CONNECTED)
                && System.currentTimeMillis() <= (queryImIdTime + 10000L)) {
            Logger2.warn(TAG, "checkLoginStatus invalid queryImId");
            return;
        }
        TaskExecutor.getInstance().submitRunnable(this::dispatchLoginStep);
    }

    /**
     * Maps the state to its next step. LOGIN_SUCCESS matches no branch, so dispatching in that
     * state does nothing.
     */
    private void dispatchLoginStep() {
        if ((loginStatus == LoginStatus.NONE) || (loginStatus == LoginStatus.INIT)
                || (loginStatus == LoginStatus.INITIALIZING)) {
            init();
        } else if (loginStatus == LoginStatus.CONNECTED) {
            queryImId();
        } else if (loginStatus == LoginStatus.REGISTING) {
            register();
        } else if (loginStatus == LoginStatus.LOGING) {
            loginImUser();
        }
    }

    /**
     * With no signed-in account it returns without calling notifyLoginResult, so queued login
     * callbacks keep waiting.
     */
    private void queryImId() {
        Logger2.info(TAG, "queryImId mLoginStatus:" + loginStatus);
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(TAG, "queryImId accountInfo is null");
            return;
        }
        // A cached IM id for the same user skips the network query and goes straight to the login
        // step.
        if (isCachedImIdValid()) {
            setLoginStageAndCheck();
            Logger2.info(TAG, "queryImId queryImId imIdCacheValid");
            return;
        }
        Logger2.info(TAG, "queryImId queryImId imIdCacheInvalid");
        // Clearing the cache also zeroes the login time, so the later loginImUser cannot
        // short-circuit on a login made under a different account.
        clearImCache();
        queryImIdTime = System.currentTimeMillis();
        setDeviceIds();
        try {
            imManager.queryImId(new ImManager.RegisterCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger2.error(TAG, "queryImId onFailed errCode:" + errCode);
                    Logger2.error(TAG, "queryImId onFailed errInfo:" + errMsg);
                    Logger2.error(TAG, "queryImId onFailed mLoginStatus:" + loginStatus);
                    // Error 109 switches to registration unless a login already started. Any other
                    // error answers all waiting callers with null.
                    if (errCode == 109) {
                        if (loginStatus != LoginStatus.LOGING) {
                            loginStatus = LoginStatus.REGISTING;
                            checkLoginStatus();
                        }
                    } else {
                        notifyLoginResult(null);
                    }
                }

                @Override
                public void onSuccess(long imid, long userId) {
                    Logger2.info(TAG, "queryImId onSuccess imId:"
                                + StringUtils2.maskExceptLast4(String.valueOf(imid)));
                    imId = imid;
                    setLoginStageAndCheck();
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "queryImId ImException");
        }
    }

    /**
     * Used after the IM id is known from the cache or a query. From here the guard in
     * checkLoginStatus uses loginStartTime.
     */
    private void setLoginStageAndCheck() {
        loginStatus = LoginStatus.LOGING;
        checkLoginStatus();
    }

    /**
     * Snapshots the profile just published so checkImAccountChanged can tell what changed later.
     * Its only caller is the success path of setUserInfo, and it is skipped when no account is
     * signed in.
     */
    private void cacheImAccount() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(TAG, "cacheImAccount accountInfo is null");
            return;
        }
        ImAccount imAccount = new ImAccount();
        imAccount.setUserId(accountInfo.getUserId());
        imAccount.setImId(String.valueOf(imId));
        imAccount.setUserName(accountInfo.getUserName());
        imAccount.setUserNickName(accountInfo.getNickName());
        imAccount.setIconUrl(accountInfo.getIconUrl());
        imAccount.setAppVersion(CommonUtils2.getVersionName());
        String imAccountStr = GsonUtil2.toJson(imAccount);
        SharedPreferencesUtils.setStringValue(AppContextHolder.getContext(), IM_ACCOUNT,
                imAccountStr);
    }

    private void cacheLoginTime() {
        Logger2.info(TAG, "cacheLoginTime");
        SharedPreferencesUtils.setLongValue(AppContextHolder.getContext(), IM_LOGIN_TIME,
                System.currentTimeMillis());
    }

    /**
     * Registers a new IM id, stamping registerTime for the guard. Success stores the id and moves
     * straight to login. Error 74 goes back to CONNECTED to query again unless a login already
     * started. That query is dispatched only if queryImIdTime is more than 10 seconds old. Any
     * other error answers waiting callers with null.
     */
    private void register() {
        Logger2.info(TAG, "register");
        registerTime = System.currentTimeMillis();
        try {
            imManager.register(new ImManager.RegisterCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger2.info(TAG, "RegisterCallback onFailed: errCode:" + errCode);
                    Logger2.info(TAG, "RegisterCallback onFailed: errInfo:" + errMsg);
                    if (errCode == 74) {
                        if (loginStatus != LoginStatus.LOGING) {
                            loginStatus = LoginStatus.CONNECTED;
                            checkLoginStatus();
                        }
                    } else {
                        notifyLoginResult(null);
                    }
                }

                @Override
                public void onSuccess(long imid, long userId) {
                    Logger2.info(TAG, "RegisterCallback onSuccess: imId:"
                        + StringUtils2.maskExceptLast4(String.valueOf(imid)));
                    imId = imid;
                    loginStatus = LoginStatus.LOGING;
                    checkLoginStatus();
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "RegisterCallback ImException");
        }
    }

    /**
     * loginStartTime is stamped before anything else so the guard covers this attempt. It notifies
     * at once if already logged in. A login time under three days old skips the network login.
     * Otherwise it logs in and records the time on success. A failure answers every waiting caller
     * with null.
     */
    private void loginImUser() {
        Logger2.info(TAG, "loginImUser mLoginStatus:" + loginStatus);
        loginStartTime = System.currentTimeMillis();
        if (loginStatus == LoginStatus.LOGIN_SUCCESS) {
            notifyLoginResult(String.valueOf(imId));
            Logger2.info(TAG, "loginImUser already login");
            return;
        }
        if (isLoginCacheValid()) {
            Logger2.info(TAG, "loginImUser cacheValid");
            handleLoginSuccess();
            return;
        }
        try {
            imManager.login(imId, new ImManager.ImUserOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    notifyLoginResult(null);
                    Logger2.info(TAG, "loginImUser onFailed,i:" + errCode);
                    Logger2.info(TAG, "loginImUser onFailed,s:" + errMsg);
                }

                @Override
                public void onSuccess() {
                    Logger2.info(TAG, "loginImUser onSuccess");
                    cacheLoginTime();
                    handleLoginSuccess();
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "loginImUser ImException");
        }
    }

    /**
     * Compares now with the stored login time plus the window. After clearImCache or handleCTError
     * the stored time is 0, which always gives false.
     */
    private boolean isLoginCacheValid() {
        long loginTime = SharedPreferencesUtils.getLongValue(AppContextHolder.getContext(),
                IM_LOGIN_TIME);
        // The cached login stays valid for three days
        if (System.currentTimeMillis() <= (loginTime + 259200000L)) {
            return true;
        }
        Logger2.info(TAG, "isLoginExpired cacheInvalid");
        return false;
    }

    /**
     * The state is set before callers are notified, so a callback that checks isLoginValid sees
     * the success. The follow-up sync goes to the executor because setUserInfo can block up to 13
     * seconds.
     */
    private void handleLoginSuccess() {
        Logger2.info(TAG, "handleLoginSuccess");
        loginStatus = LoginStatus.LOGIN_SUCCESS;
        TaskExecutor.getInstance().submitRunnable(this::syncAfterLogin);
        notifyLoginResult(String.valueOf(imId));
    }

    /**
     * Republishes the profile only when the bind-account cache has entries. The push listener is
     * registered either way.
     */
    private void syncAfterLogin() {
        List<BindingAccount> bindingAccountList = AccountLoginClient.getInstance()
                .getBindAccountCache();
        if ((bindingAccountList != null) && !bindingAccountList.isEmpty()) {
            setUserInfo();
        } else {
            Logger2.info(TAG, "BindAccountCache empty");
        }
        registerPushMessageListener();
    }

    private void registerPushMessageListener() {
        Logger2.info(TAG, "registerPushMessageListener");
        try {
            imManager.registerPushMessageListener(imId, pushMessageListener);
        } catch (ImException e) {
            Logger2.error(TAG, "registerPushMessageListener ImException");
        }
    }

    /**
     * Publishes nickname and public info when checkImAccountChanged reports any difference. It
     * blocks up to 13 seconds on a latch, and whether await timed out is ignored. Success also
     * refreshes the cached snapshot, so the next call sees IM_NO_CHANGE until the account changes
     * again. requestBind calls it on its own thread before binding.
     */
    public void setUserInfo() {
        Logger2.info(TAG, "setUserInfo");
        if (checkImAccountChanged() == IM_NO_CHANGE) {
            Logger2.info(TAG, "setUserInfo checkImAccountChanged false");
            return;
        }
        try {
            CountDownLatch latch = new CountDownLatch(1);
            imManager.updateUserInfo(imId, createBaseContent(),
                    new ImManager.ImUserOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            Logger2.info(TAG, "setUserInfo onFailed errCode:" + errCode);
                            Logger2.info(TAG, "setUserInfo onFailed errInfo:" + errMsg);
                            latch.countDown();
                        }

                        @Override
                        public void onSuccess() {
                            Logger2.info(TAG, "setUserInfo onSuccess");
                            cacheImAccount();
                            latch.countDown();
                        }
                    });
            latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (ImException | InterruptedException ex) {
            Logger2.error(TAG, "setUserInfo Exception " + ex);
        }
    }

    /**
     * Builds the profile JSON for updateUserInfo. nick_name falls back to the masked user name
     * when the nickname is empty. public_info holds the serialized PublicInfo as a string value,
     * not as a nested object. With no account, only public_info of an empty PublicInfo is sent.
     */
    private String createBaseContent() {
        JSONObject basicContent = new JSONObject();
        try {
            AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
            PublicInfo publicInfo = new PublicInfo();
            if (accountInfo != null) {
                publicInfo.setIconUrl(accountInfo.getIconUrl());
                String userName = accountInfo.getUserName();
                String nickName = accountInfo.getNickName();
                basicContent.put("nick_name", TextUtils.isEmpty(nickName)
                        ? StringUtils2.maskAccount(userName) : nickName);
                publicInfo.setUserName(accountInfo.getUserName());
                publicInfo.setUserNickName(accountInfo.getNickName());
                publicInfo.setAppVersion(CommonUtils2.getVersionName());
            }
            basicContent.put("public_info", GsonUtil2.toJson(publicInfo));
        } catch (JSONException e) {
            Logger2.error(TAG,"createBaseContent ->> get json exception");
        }
        return basicContent.toString();
    }

    /**
     * Queues the callback first, then either answers at once or advances the state machine. An
     * immediate answer goes to every queued callback, not just this one. Null callbacks are
     * accepted and skipped when notifying.
     */
    public void login(ValueCallback2 valueCallback) {
        Logger2.info(TAG, "login mLoginStatus:" + loginStatus);
        synchronized (loginCallbacks) {
            loginCallbacks.add(valueCallback);
        }
        if (isLoginValid()) {
            notifyLoginResult(String.valueOf(imId));
            return;
        }
        checkLoginStatus();
    }

    /**
     * A null result means failure and a decimal IM id means success. Callbacks run while the list
     * lock is held, then the list is cleared so each caller is answered once. A local refresh
     * broadcast follows every result.
     */
    private void notifyLoginResult(String result) {
        Logger2.info(TAG, "notifyLoginResult");
        synchronized (loginCallbacks) {
            for (ValueCallback2 valueCallback2 : loginCallbacks) {
                if (valueCallback2 != null) {
                    valueCallback2.onValue(result);
                }
            }
            loginCallbacks.clear();
        }
        sendRefreshBroadcast();
    }

    /**
     * Sent only through LocalBroadcastManager, so it reaches receivers registered inside this app
     * process.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("refresh.ui");
        intent.putExtra("strategyType", "bindAccountRefresh");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * Logs out and forgets the login, but only from LOGING or LOGIN_SUCCESS. Earlier states return
     * at once. The state becomes CONNECTED, so the next dispatch queries the IM id again. The
     * caches are cleared only when logout succeeds. It blocks up to 13 seconds for the logout
     * answer.
     */
    public void clearLoginStatus() {
        Logger2.info(TAG, "clearLoginStatus mLoginStatus:" + loginStatus);
        if (loginStatus < LoginStatus.LOGING) {
            return;
        }
        loginStatus = LoginStatus.CONNECTED;
        // Zeroing the start times lets checkLoginStatus dispatch at once instead of waiting out
        // the 10-second guards.
        loginStartTime = 0;
        initStartTime = 0;
        familyId = "";
        final ResponseWaiter<Boolean> waiter = new ResponseWaiter<Boolean>();
        try {
            imManager.logout(imId, new ImManager.ImUserOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger2.info(TAG, "clearLoginStatus logout onFailed errCode:" + errCode);
                    Logger2.info(TAG, "clearLoginStatus logout onFailed errInfo:" + errMsg);
                    waiter.setResponse(false);
                }

                @Override
                public void onSuccess() {
                    Logger2.info(TAG, "clearLoginStatus logout onSuccess");
                    clearImCache();
                    waiter.setResponse(true);
                }
            });
        } catch (ImException e) {
            // Posting false here lets the wait below return at once when logout cannot even be
            // issued.
            waiter.setResponse(false);
            Logger2.error(TAG, "clearLoginStatus ImException");
        }
        // imId was already passed by value into logout above, so zeroing it now does not change
        // which user is logged out.
        imId = 0;
        try {
            waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "clearLoginStatus RuntimeException");
        }
    }

    /**
     * Empties the account snapshot and zeroes the login time. The next login then has to query the
     * IM id and log in over the network.
     */
    private void clearImCache() {
        Logger2.info(TAG, "clearImCache");
        SharedPreferencesUtils.setStringValue(AppContextHolder.getContext(), IM_ACCOUNT, "");
        SharedPreferencesUtils.setLongValue(AppContextHolder.getContext(), IM_LOGIN_TIME, 0L);
    }

    /**
     * Binds a sub-account from QR text. It first republishes the profile (blocking), then decodes
     * the payload and checks expiry. An expired or missing expireAt is reported through
     * bindResponse with 60001. A missing family id is filled by creating a family from familyName
     * (blocking). requestBindInner does the rest. Empty or undecodable QR text, a missing
     * familyName or a failed family creation all return without calling bundleHandler.
     */
    public void requestBind(String qrInfo, String familyId, BundleHandler bundleHandler) {
        getInstance().setUserInfo();
        if (TextUtils.isEmpty(qrInfo)) {
            Logger2.error(TAG, "requestBind qrInfo is null");
            return;
        }
        String decodeString = decodeQrInfo(qrInfo);
        if (TextUtils.isEmpty(decodeString)) {
            Logger2.error(TAG, "requestBind decodeQrInfo is null");
            return;
        }
        Map<String, String> qrInfoMap = getInviteIdAndExpireTime(qrInfo);
        if ((qrInfoMap == null) || qrInfoMap.isEmpty()) {
            Logger2.error(TAG, "requestBind-> qrInfoMap is null");
            return;
        }
        String expireTime = qrInfoMap.get("expireTime");
        // expireAt is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds. For example, any expireAt below the current millisecond count counts as
        // expired.
        if ((expireTime == null) || (System.currentTimeMillis() > Long.parseLong(expireTime))) {
            Logger2.error(TAG, "requestBind -> QR code has expired.");
            String subImId = qrInfoMap.get("imId");
            if (TextUtils.isEmpty(subImId)) {
                Logger2.error(TAG, "requestBind subImId is null");
                return;
            }
            bindResponse(Long.parseLong(subImId), 60001, bundleHandler);
            return;
        }
        // The argument overwrites the field even when empty, so a family id from an earlier bind
        // is not reused.
        this.familyId = familyId;
        if (TextUtils.isEmpty(familyId)) {
            if (TextUtils.isEmpty(familyName)) {
                Logger2.error(TAG, "requestBind familyName is null");
                return;
            }
            String newFamilyId = createFamilyMember2(familyName);
            if (!TextUtils.isEmpty(newFamilyId)) {
                this.familyId = newFamilyId;
                requestBindInner(qrInfoMap, decodeString, bundleHandler);
            }
        } else {
            requestBindInner(qrInfoMap, decodeString, bundleHandler);
        }
    }

    /**
     * A QR payload with groupId means joining an existing group with the full decoded text.
     * Without one, a new group is created containing the sub-account.
     */
    private void requestBindInner(Map<String, String> qrInfoMap, String decodeString,
            BundleHandler bundleHandler) {
        String subImId = qrInfoMap.get("imId");
        if (TextUtils.isEmpty(subImId)) {
            Logger2.error(TAG, "requestBindInner subImId is null");
            return;
        }
        if (qrInfoMap.containsKey("groupId")) {
            Logger2.info(TAG, "requestBindInner groupId:" + qrInfoMap.get("groupId"));
            joinGroupByQrCode(Long.parseLong(subImId), decodeString, bundleHandler);
        } else {
            createGroup(Long.parseLong(subImId), bundleHandler);
        }
    }

    /**
     * Removes this user from a child's group. It lists up to 20 members and acts only when the
     * sub-account (flag 1) and this user (flag 0) both appear, matched through
     * SubAccountInfo.equals. If another flag-0 member exists, queryGroupInfo decides between
     * transfer-then-quit and plain quit. Otherwise the group is destroyed. For example, [me 0,
     * child 1, other 0] goes to queryGroupInfo with other, and [me 0, child 1] goes to
     * destroyGroup. When the query fails or a member is missing, resultHandler is never called.
     */
    public void requestUnBind(long subImId, long groupId, ResultHandler resultHandler) {
        Logger2.info(TAG, "requestUnBind");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit", 20L);
            imManager.queryGroupMemberBriefInfoList(imId, groupId, jsonObject.toString(), true,
                    new ImManager.ImGroupOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            Logger2.info(TAG, "queryGroupMember onFailed errCode:" + errCode);
                            Logger2.info(TAG, "queryGroupMember onFailed errCode:" + errMsg);
                        }

                        @Override
                        public void onSuccess(String memberListStr) {
                            // Parsing and later steps run on the TaskExecutor instead of the
                            // ImManager callback thread.
                            TaskExecutor.getInstance().submitRunnable(() -> {
                                Logger2.info(TAG, "queryGroupMember onSuccess result");
                                GroupImInfo groupImInfo = GsonUtil2.gsonToBean(memberListStr,
                                        GroupImInfo.class);
                                if (groupImInfo == null) {
                                    Logger2.error(TAG, "queryGroupMember groupImInfo is null");
                                    return;
                                }
                                List<SubAccountInfo> groupMemberList = groupImInfo.getSubAccountInfoList();
                                Logger2.info(TAG, "queryGroupMember onSuccess");
                                if (groupMemberList == null) {
                                    Logger2.error(TAG, "queryGroupMember groupMemberList is null");
                                    return;
                                }

                                // If another non-sub member is in the group, hand the group over
                                // instead of destroying it
                                long newImId = imId;
                                if (groupMemberList.contains(new SubAccountInfo(subImId, 1))
                                        && groupMemberList.contains(new SubAccountInfo(imId, 0))) {
                                    for (SubAccountInfo subAccountInfo : groupMemberList) {
                                        if (subAccountInfo.getIsSubAccount() == 0) {
                                            if (subAccountInfo.getImId() != imId) {
                                                newImId = subAccountInfo.getImId();
                                                break;
                                            }
                                        }
                                    }

                                    if (newImId == imId) {
                                        TaskExecutor.getInstance().submitRunnable(
                                                () -> destroyGroupFor(subImId, groupId, resultHandler));
                                    } else {
                                        long anotherImId = newImId;
                                        TaskExecutor.getInstance().submitRunnable(() -> {
                                            queryGroupInfo(subImId, anotherImId, groupId, resultHandler);
                                        });
                                    }
                                    return;
                                }
                                Logger2.error(TAG, "queryGroupMemberList subAccountInfo not exit");
                            });
                        }
                    });
        } catch (ImException e) {
            Logger2.error(TAG, "queryGroupMember ImException");
        } catch (JSONException e) {
            Logger2.error(TAG, "queryGroupMember JSONException");
        }
    }

    /**
     * Creates a group whose user_list holds only the sub-account, with this user as creator. On
     * success it reads group_id and tags this user's membership with familyId, which then reports
     * code 0 through bindResponse. Error 177 is reported as 60001, and other codes pass through
     * unchanged.
     */
    private void createGroup(long subImId, BundleHandler bundleHandler) {
        Logger2.info(TAG, "createGroup");
        JSONObject jo = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(subImId);
            jo.put("user_list", jsonArray);
        } catch (JSONException e) {
            Logger2.error(TAG, "createGroup JSONException");
        }
        try {
            imManager.createGroup(imId, jo.toString(), new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int code, String errMsg) {
                    Logger2.info(TAG, "createGroup onSuccess errCode:" + code);
                    Logger2.info(TAG, "createGroup onSuccess errInfo:" + errMsg);
                    if (code == 177) {
                        bindResponse(subImId, 60001, bundleHandler);
                    } else {
                        bindResponse(subImId, code, bundleHandler);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    Logger2.info(TAG, "createGroup onSuccess");
                    try {
                        JSONObject groupJo = new JSONObject(result);
                        long groupId = groupJo.getLong("group_id");
                        Logger2.info(TAG, "createGroup onSuccess groupId:" + groupId);
                        TaskExecutor.getInstance().submitRunnable(
                                () -> updateFamilyIdWithCallback(subImId, groupId, bundleHandler, null));
                    } catch (JSONException e) {
                        Logger2.info(TAG, "createGroup JSONException");
                    }
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "createGroup ImException");
        }
    }

    /**
     * Joins the group described by the decoded QR text. On failure, code 44 is reported as 200003,
     * codes 28 and 113 as 60001, and others unchanged. A successful join tags the membership with
     * familyId, like createGroup. An unparseable success result returns without answering
     * bundleHandler.
     */
    private void joinGroupByQrCode(long subImId, String decodeString, BundleHandler bundleHandler) {
        Logger2.info(TAG, "joinGroupByQrCode, imId:" + StringUtils2.maskExceptLast4(String.valueOf(imId)));
        try {
            imManager.joinGroupByQRInfo(imId, decodeString, new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (errCode == 44) {
                        bindResponse(subImId, 200003, bundleHandler);
                    } else if ((errCode == 28) || (errCode == 113)) {
                        bindResponse(subImId, 60001, bundleHandler);
                    } else {
                        bindResponse(subImId, errCode, bundleHandler);
                    }
                    Logger2.info(TAG, "joinGroupByQrCode onFailed errCode:" + errCode);
                    Logger2.info(TAG, "joinGroupByQrCode onFailed errCode:" + errMsg);
                }

                @Override
                public void onSuccess(String result) {
                    Logger2.info(TAG, "joinGroupByQrCode onSuccess");
                    JoinGroupResponse joinGroupResponse = GsonUtil2.gsonToBean(result,
                            JoinGroupResponse.class);
                    if (joinGroupResponse == null) {
                        Logger2.error(TAG, "joinGroupByQRInfo joinGroupResponse is null");
                        return;
                    }
                    GroupInfo groupInfo = joinGroupResponse.getGroupInfo();
                    if (groupInfo == null) {
                        Logger2.error(TAG, "joinGroupByQRInfo groupInfo is null");
                        return;
                    }
                    TaskExecutor.getInstance().submitRunnable(
                            () -> updateFamilyIdWithCallback(subImId, groupInfo.getGroupId(), bundleHandler, null));
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "joinGroupByQrCode ImException");
        }
    }

    /**
     * Leaves the group and reports 0 or the error code. The message is the sub-account's IM id as
     * text.
     */
    private void quitFromGroup(long subImId, long groupId, ResultHandler resultHandler) {
        Logger2.info(TAG, "quitFromGroup groupId:" + groupId + ",imId:"
                + StringUtils2.maskExceptLast4(String.valueOf(imId)));
        try {
            imManager.quitFromGroup(imId, groupId, new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    notifyResult(errCode, String.valueOf(subImId), resultHandler);
                    Logger2.error(TAG, "quitFromGroup onFailed errCode:" + errCode);
                    Logger2.error(TAG, "quitFromGroup onFailed errInfo:" + errMsg);
                }

                @Override
                public void onSuccess(String s) {
                    Logger2.info(TAG, "quitFromGroup onSuccess");
                    notifyResult(0, String.valueOf(subImId), resultHandler);
                }
            });
        } catch (ImException e) {
            Logger2.error(TAG, "quitFromGroup ImException");
        }
    }

    /**
     * resultHandler must not be null, since it is called without a check.
     */
    private void notifyResult(int errCode, String msg, ResultHandler resultHandler) {
        resultHandler.onResultWithDetails(errCode, null, msg, null);
    }

    /**
     * Reports a bind outcome. family_id is added only when non-empty, and imId always holds the
     * sub-account id as text. A null callback is logged and the result dropped.
     */
    private void bindResponse(long subImId, int bindErrCode, BundleHandler callback) {
        if (callback == null) {
            Logger2.error(TAG, "bindResponse callback is null");
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(familyId)) {
            bundle.putString("family_id", familyId);
        }
        bundle.putString("imId", String.valueOf(subImId));
        callback.onBundleEvent(bindErrCode, bundle);
    }

    /**
     * Asks who owns the group. If this user owns it, ownership goes to newImId before quitting,
     * since the owner leaves only after a transfer in this flow. Otherwise it just quits. Failures
     * only log, so resultHandler gets no answer.
     */
    private void queryGroupInfo(long subImId, long newImId, long groupId,
                               ResultHandler resultHandler) {
        Logger2.info(TAG, "queryGroupInfo");
        try {
            imManager.queryGroupInfo(imId, groupId, true, new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger2.info(TAG, "queryGroupInfo onFailed errCode:" + errCode);
                    Logger2.info(TAG, "queryGroupInfo onFailed errCode:" + errMsg);
                }

                @Override
                public void onSuccess(String result) {
                    Logger2.info(TAG, "queryGroupInfo onSuccess");
                    GroupInfo groupInfo = GsonUtil2.gsonToBean(result, GroupInfo.class);
                    if (groupInfo == null) {
                        Logger2.error(TAG, "queryGroupInfo  is null");
                        return;
                    }
                    if (groupInfo.getOwnerId() == imId) {
                        TaskExecutor.getInstance().submitRunnable(() -> transferGroup(subImId,
                                groupId, newImId, resultHandler));
                    } else {
                        TaskExecutor.getInstance().submitRunnable(
                                () -> quitFromGroupFor(subImId, groupId, resultHandler));
                    }
                }
            });
        } catch (ImException e) {
            Logger2.info(TAG, "queryGroupInfo ImException");
        }
    }

    /**
     * Thin forwarder so the executor task submitted in requestUnBind has a named target.
     */
    private void destroyGroupFor(long subImId, long groupId, ResultHandler resultHandler) {
        destroyGroup(subImId, groupId, resultHandler);
    }

    private void destroyGroup(long subImId, long groupId, ResultHandler resultHandler) {
        Logger2.info(TAG, "destroyGroup");
        try {
            // destroyGroup takes the group id first and the acting IM id second, the reverse of
            // the query calls in this class.
            imManager.destroyGroup(groupId, imId, new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    notifyResult(errCode, String.valueOf(subImId), resultHandler);
                    Logger2.info(TAG, "destroyGroup onFailed errCode:" + errCode);
                    Logger2.info(TAG, "destroyGroup onFailed errInfo:" + errMsg);
                }

                @Override
                public void onSuccess(String s) {
                    Logger2.info(TAG, "destroyGroup onSuccess");
                    notifyResult(0, String.valueOf(subImId), resultHandler);
                }
            });
        } catch (ImException e) {
            Logger2.info(TAG, "destroyGroup ImException");
        }
    }

    /**
     * Quits only after a successful transfer. A failed transfer logs and leaves resultHandler
     * unanswered.
     */
    private void transferGroup(long subImId, long groupId, long newImId, ResultHandler resultHandler) {
        Logger2.info(TAG, "transferGroup");
        try {
            imManager.transferGroup(groupId, imId, newImId, new ImManager.ImGroupOperationCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger2.info(TAG, "transferGroup onFailed errCode:" + errCode);
                    Logger2.info(TAG, "transferGroup onFailed errInfo:" + errMsg);
                }

                @Override
                public void onSuccess(String s) {
                    Logger2.info(TAG, "transferGroup onSuccess");
                    TaskExecutor.getInstance().submitRunnable(
                            () -> quitFromGroupFor(subImId, groupId, resultHandler));
                }
            });
        } catch (ImException e) {
            Logger2.info(TAG, "transferGroup ImException");
        }
    }

    /**
     * Thin forwarder used by the executor tasks in queryGroupInfo and transferGroup.
     */
    private void quitFromGroupFor(long subImId, long groupId, ResultHandler resultHandler) {
        quitFromGroup(subImId, groupId, resultHandler);
    }

    /**
     * Builds the list of bound students from every group this user has joined and blocks up to 13
     * seconds overall. Known family ids come from getFamilyList2 plus the current familyId. For
     * each group the family id is settled from studentInfoList1, the group's recorded family id,
     * or a new family named after the student. Result code 0 replaces the cached studentInfoList,
     * and a non-zero code is reported.
     */
    public ResposeBindStudentInfoPdu requestMembers(List<StudentInfo> studentInfoList1) {
        Logger2.info(TAG, "requestMembers queryJoinedGroupIdListByUser");
        final ResposeBindStudentInfoPdu resposeBindStudentInfoPdu = new ResposeBindStudentInfoPdu();
        final ResponseWaiter<ResposeBindStudentInfoPdu> waiter =
                new ResponseWaiter<ResposeBindStudentInfoPdu>();
        List<StudentInfo> studentInfoListResult1 = new ArrayList<StudentInfo>();
        List<String> familyIds = getFamilyList2();
        // Appends to the list returned by getFamilyList2, so the current family counts as known
        // even when the server list lacks it.
        if (!TextUtils.isEmpty(this.familyId) && !familyIds.contains(this.familyId)) {
            familyIds.add(this.familyId);
        }
        try {
            imManager.queryJoinedGroupIdListByUser(imId, true,
                    new ImManager.ImGroupOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            resposeBindStudentInfoPdu.setResultCode(errCode);
                            resposeBindStudentInfoPdu.setStudentInfoList(
                                    studentInfoListResult1);
                            waiter.setResponse(resposeBindStudentInfoPdu);
                            Logger2.info(TAG, "queryGroupInfoByUser onFailed errCode:" + errCode);
                            Logger2.info(TAG, "queryGroupInfoByUser onFailed errInfo:" + errMsg);
                            // Lets error 92 trigger a fresh network login.
                            handleCTError(errCode);
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Each group below costs up to two 13-second waits inside this task,
                            // while the wait at the end of the method is bounded at 13 seconds in
                            // total.
                            TaskExecutor.getInstance().submitRunnable(() -> {
                                Logger2.info(TAG,
                                        "requestMembers queryJoinedGroupIdListByUser onSuccess result");
                                resposeBindStudentInfoPdu.setResultCode(0);
                                GroupInfoResponse groupInfoResponse = GsonUtil2.gsonToBean(result,
                                        GroupInfoResponse.class);
                                if (groupInfoResponse == null
                                        || groupInfoResponse.getGroupIdList() == null) {
                                    Logger2.error(TAG,
                                            "requestMembers queryJoinedGroupIdListByUser groupInfoResponse is null");
                                    resposeBindStudentInfoPdu.setStudentInfoList(
                                            studentInfoListResult1);
                                    waiter.setResponse(resposeBindStudentInfoPdu);
                                    return;
                                }
                                List<Long> groupIdList = groupInfoResponse.getGroupIdList();
                                for (long groupId : groupIdList) {
                                    String cacheFamilyId = null;
                                    Logger2.info(TAG,
                                            "requestMembers queryJoinedGroupIdListByUser groupId:"
                                                    + groupId);
                                    // Looks up the family id the caller last knew for this group
                                    // by matching imGroupId. Students without extendInfo are
                                    // skipped.
                                    for (StudentInfo studentInfo : studentInfoList1) {
                                        if (studentInfo.getExtendInfo() == null) {
                                            Logger2.error(TAG,
                                                    "requestMembers queryJoinedGroupIdListByUser extendInfo is null");
                                            continue;
                                        }
                                        if (!studentInfo.getExtendInfo()
                                                .getImGroupId()
                                                .equals(String.valueOf(groupId))) {
                                            continue;
                                        }
                                        cacheFamilyId = studentInfo.getExtendInfo().getFamilyId();
                                        break;
                                    }
                                    BindImInfo bindImInfo = queryGroupMember(groupId);
                                    if (bindImInfo == null) {
                                        Logger2.error(TAG,
                                                "requestMembers queryGroupMember bindImInfo is null");
                                        continue;
                                    }
                                    long subImId1 = bindImInfo.getSubImId();
                                    String newFamilyId = bindImInfo.getFamilyId();
                                    // The caller's family id wins over the group's recorded one
                                    // only if it is still a known family. For example, cached "A",
                                    // recorded "B" and known [A, B] rewrite the group's ext field
                                    // to "A".
                                    if (!TextUtils.isEmpty(cacheFamilyId)
                                            && !cacheFamilyId.equals(newFamilyId)
                                            && (familyIds != null)
                                            && familyIds.contains(cacheFamilyId)) {
                                        updateFamilyId(groupId, cacheFamilyId);
                                        newFamilyId = cacheFamilyId;
                                    }

                                    ImInfo studentImInfo = getStudentInfo(subImId1);
                                    if (studentImInfo != null) {
                                        PublicInfo publicInfo = studentImInfo.getPublicInfoDetail();
                                        String honorId = studentImInfo.getHonorId();
                                        String nickName = studentImInfo.getNickName();

                                        // A missing or unknown family id is replaced by a new
                                        // family named after the student's nickname, and the group
                                        // is tagged with it. If creation fails the group is left
                                        // out. With an empty nickname, the student is still added
                                        // with the old value.
                                        if (TextUtils.isEmpty(newFamilyId)
                                                || (familyIds == null)
                                                || !familyIds.contains(newFamilyId)) {
                                            if (!TextUtils.isEmpty(nickName)) {
                                                newFamilyId = createFamilyMember2(nickName);
                                                if (TextUtils.isEmpty(newFamilyId)) {
                                                    continue;
                                                }
                                                updateFamilyId(groupId, newFamilyId);
                                            }
                                            // This log is written whenever the branch is entered,
                                            // even when a new family was just created.
                                            Logger2.error(TAG,
                                                    "requestMembers queryGroupInfoByUser familyId is null");
                                        }
                                        StudentInfo studentInfo = new StudentInfo(
                                                String.valueOf(subImId1), String.valueOf(groupId), honorId);
                                        if (publicInfo != null) {
                                            studentInfo.setUserName(publicInfo.getUserName());
                                        }
                                        StudentInfo.ExtendInfo extendInfo =
                                                new StudentInfo.ExtendInfo(publicInfo, newFamilyId,
                                                        nickName);
                                        studentInfo.setExtendInfo(extendInfo);
                                        studentInfoListResult1.add(studentInfo);
                                    } else {
                                        Logger2.error(TAG,
                                                "requestMembers studentImInfo is null");
                                    }
                                }
                                // Any non-empty result triggers a migration request.
                                if (!studentInfoListResult1.isEmpty()) {
                                    MigrationRequestClient.getInstance()
                                            .requestMigrate(new StudentInfoList(), null);
                                }
                                resposeBindStudentInfoPdu.setStudentInfoList(studentInfoListResult1);
                                waiter.setResponse(resposeBindStudentInfoPdu);
                            });
                        }
                    });
        } catch (ImException e) {
            // When the query cannot be issued, the error code comes from the exception and the
            // list is null.
            resposeBindStudentInfoPdu.setResultCode(e.getErrorCode());
            resposeBindStudentInfoPdu.setStudentInfoList(null);
            waiter.setResponse(resposeBindStudentInfoPdu);
            Logger2.info(TAG, "queryGroupInfoByUser ImException");
        } catch (RuntimeException e) {
            // 如果发生异常,就用上一次成功请求的结果
            Logger2.info(TAG, "requestMembers queryJoinedGroupIdListByUser " + "RuntimeException");
            // Result code 10005 with the last good list marks this fallback.
            resposeBindStudentInfoPdu.setResultCode(10005);
            resposeBindStudentInfoPdu.setStudentInfoList(studentInfoList);
            waiter.setResponse(resposeBindStudentInfoPdu);
        }
        ResposeBindStudentInfoPdu resposeBindStudentInfoPduResult = null;
        try {
            resposeBindStudentInfoPduResult = waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
            // Only a result with code 0 replaces the cached list, so failures keep the previous
            // one for later fallbacks.
            if (resposeBindStudentInfoPduResult != null
                    && resposeBindStudentInfoPduResult.getResultCode() == 0) {
                studentInfoList = resposeBindStudentInfoPduResult.getStudentInfoList();
            }
        } catch (RuntimeException e) {
            Logger2.info(TAG, "requestMembers RuntimeException");
            resposeBindStudentInfoPduResult = new ResposeBindStudentInfoPdu();
            resposeBindStudentInfoPduResult.setResultCode(10005);
            resposeBindStudentInfoPduResult.setStudentInfoList(studentInfoList);
            waiter.setResponse(resposeBindStudentInfoPduResult);
        }
        // Every non-zero result code is reported with the request name and the code.
        if ((resposeBindStudentInfoPduResult != null)
                && (resposeBindStudentInfoPduResult.getResultCode() != 0)) {
            // 请求成员后,如果失败则记录
            LinkedHashMap<String, String> throwableParams = ReporterUtils.newParams();
            throwableParams.put("request", "imRequestMembers");
            throwableParams.put("errorCode",
                    String.valueOf(resposeBindStudentInfoPduResult.getResultCode()));
            ReporterUtils.reportWithParams(800001415, throwableParams);
        }
        return resposeBindStudentInfoPduResult;
    }

    /**
     * Reads up to 20 members of a group and returns the sub-account's IM id plus the familyId
     * stored in this user's member ext info, blocking up to 13 seconds. It returns as soon as both
     * are known. Otherwise it returns what was found, with subImId 0 when there is no sub-account.
     * For example, [child flag 1, me with {"familyId":"F"}] gives (child, group, "F") at the
     * second member. Unlike the other waits, a RuntimeException from waitResponse is not caught
     * here.
     */
    private BindImInfo queryGroupMember(long groupId) {
        Logger2.info(TAG, "queryGroupMember");
        final ResponseWaiter<BindImInfo> waiter = new ResponseWaiter<BindImInfo>();
        try {
            JSONObject jo = new JSONObject();
            jo.put("limit", 20L);
            imManager.queryGroupMemberBriefInfoList(imId, groupId, jo.toString(), true,
                    new ImManager.ImGroupOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            waiter.setResponse(null);
                            Logger2.info(TAG, "queryGroupMember onFailed errCode:" + errCode);
                            Logger2.info(TAG, "queryGroupMember onFailed errCode:" + errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            Logger2.info(TAG, "queryGroupMember onSuccess");
                            GroupImInfo groupImInfo = GsonUtil2.gsonToBean(result, GroupImInfo.class);
                            if (groupImInfo == null) {
                                Logger2.error(TAG, "queryGroupMember groupImInfo is null");
                                waiter.setResponse(null);
                                return;
                            }
                            List<SubAccountInfo> subAccounts = groupImInfo.getSubAccountInfoList();
                            String familyId1 = null;
                            long subImId = 0;
                            for (SubAccountInfo subAccountInfo : subAccounts) {
                                if (subAccountInfo.getIsSubAccount() == 1) {
                                    subImId = subAccountInfo.getImId();
                                    if (!TextUtils.isEmpty(familyId1)) {
                                        waiter.setResponse(new BindImInfo(subImId, groupId, familyId1));
                                        return;
                                    }
                                    Logger2.info(TAG, "queryGroupMember onSuccess subImId:"
                                        + StringUtils2.maskExceptLast4(String.valueOf(subImId)));
                                }
                                // updateFamilyId and updateFamilyIdWithCallback write the ext
                                // field that is read here.
                                if (subAccountInfo.getImId() == imId) {
                                    ExtInfo extInfo = GsonUtil2.gsonToBean(
                                            subAccountInfo.getExtInfo(), ExtInfo.class);
                                    if (extInfo != null) {
                                        familyId1 = extInfo.getFamilyId();
                                    }
                                    if (subImId != 0) {
                                        waiter.setResponse(new BindImInfo(subImId, groupId, familyId1));
                                        return;
                                    }
                                }
                            }
                            waiter.setResponse(new BindImInfo(subImId, groupId, familyId1));
                        }
                    });
        } catch (ImException e) {
            waiter.setResponse(null);
            Logger2.error(TAG, "queryGroupMember ImException");
        } catch (JSONException e) {
            waiter.setResponse(null);
            Logger2.error(TAG, "queryGroupMember JSONException");
        }
        return waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Fetches another user's brief info and parses its nested public_info string into
     * publicInfoDetail. It blocks up to 13 seconds and returns null on failure. Error 92 also
     * triggers a fresh network login.
     */
    public ImInfo getStudentInfo(long imid) {
        final ResponseWaiter<ImInfo> waiter = new ResponseWaiter<ImInfo>();
        try {
            imManager.queryOtherUserBriefInfo(imId, imid, new ImManager.ImUserInfoCallback() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    waiter.setResponse(null);
                    Logger2.info(TAG, "getStudentInfo queryOtherUserBriefInfo onFailed errCode:"
                        + errCode);
                    Logger2.info(TAG, "getStudentInfo queryOtherUserBriefInfo onFailed errInfo:"
                        + errMsg);
                    handleCTError(errCode);
                }

                @Override
                public void onSuccess(String queryResult) {
                    ImInfo imInfo = GsonUtil2.gsonToBean(queryResult, ImInfo.class);
                    if (imInfo != null) {
                        PublicInfo publicInfo = GsonUtil2.gsonToBean(imInfo.getPublicInfo(),
                                PublicInfo.class);
                        imInfo.setPublicInfoDetail(publicInfo);
                    }
                    waiter.setResponse(imInfo);
                    Logger2.info(TAG, "getStudentInfo queryOtherUserBriefInfo onSuccess");
                }
            });
        } catch (ImException e) {
            waiter.setResponse(null);
            Logger2.error(TAG, "getStudentInfo queryOtherUserBriefInfo ImException");
        }
        return waiter.waitResponse(timeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Answers an incoming bind push. It looks up the sender's statusKey, which stays null when the
     * lookup gives nothing, requests a migration and posts a sticky BandingResponseEvent carrying
     * bindResult. A sender id that does not parse as a long, or any other RuntimeException from
     * the lookup, returns before any event is posted.
     */
    public void replyBindEvent(PushMessageInfo pushMessageInfo, int bindResult) {
        Logger2.info(TAG, "replyBindEvent");
        String imId = pushMessageInfo.getFromImId();
        ImInfo imInfo = null;
        try {
            imInfo = getStudentInfo(Long.parseLong(imId));
        } catch (RuntimeException e) {
            Logger2.error(TAG, "replyBindEvent getStudentInfo RuntimeException");
            return;
        }
        String statusKey = null;
        if ((imInfo != null)
                && (imInfo.getPublicInfoDetail() != null)) {
            PublicInfo publicInfo = imInfo.getPublicInfoDetail();
            statusKey = publicInfo.getStatusKey();
        }
        MigrationRequestClient.getInstance().requestMigrate(new StudentInfoList(), null);
        EventBusUtil.postStickyEvent(new BandingResponseEvent(pushMessageInfo.getFromUserId(),
                pushMessageInfo.getFromImId(), pushMessageInfo.getFromUsername(),
                pushMessageInfo.getToUserId(), "1", String.valueOf(bindResult),
                System.currentTimeMillis(), statusKey));
    }

    /**
     * Writes {"familyId": …} into this user's member ext field for the group, without waiting or
     * reporting the result. A null familyId1 leaves the key out, since JSONObject.put with null
     * removes it.
     */
    private void updateFamilyId(long groupId, String familyId1) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("familyId", familyId1);
        } catch (JSONException e) {
            Logger2.error(TAG, "updateExtFieldOfGroupMember JSONException");
        }
        String extInfoStr = jo.toString();
        Logger2.info(TAG, "updateExtFieldOfGroupMember extInfoStr:" + extInfoStr);
        try {
            imManager.updateExtFieldOfGroupMember(imId, groupId, extInfoStr,
                    new ImManager.ImGroupOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            Logger2.info(TAG,
                                    "updateExtFieldOfGroupMember onFailed errCode:" + errCode);
                            Logger2.info(TAG, "updateExtFieldOfGroupMember onFailed errInfo:"
                                    + errMsg);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Logger2.info(TAG, "updateExtFieldOfGroupMember onSuccess result");
                        }
                    });
        } catch (ImException e) {
            Logger2.error(TAG, "updateExtFieldOfGroupMember ImException");
        }
    }

    /**
     * Tags this user's membership in the group with the current familyId field, not an argument.
     * Only on success does it signal onRegisterToken with 0 and report bind code 0 for imid. A
     * failure logs only, so the bind caller gets no answer.
     */
    public void updateFamilyIdWithCallback(long imid, long groupId, BundleHandler bundleHandler,
            IOnRegisterToken onRegisterToken) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("familyId", familyId);
        } catch (JSONException e) {
            Logger2.error(TAG, "updateExtFieldOfGroupMember JSONException");
        }
        String extInfoStr = jo.toString();
        Logger2.info(TAG, "updateExtFieldOfGroupMember extInfoStr:" + extInfoStr);
        try {
            imManager.updateExtFieldOfGroupMember(imId, groupId,extInfoStr,
                    new ImManager.ImGroupOperationCallback() {
                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            Logger2.info(TAG,
                                    "updateExtFieldOfGroupMember onFailed errCode:" + errCode);
                            Logger2.info(TAG, "updateExtFieldOfGroupMember onFailed errInfo:"
                                    + errMsg);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Logger2.info(TAG, "updateExtFieldOfGroupMember onSuccess result");
                            if (onRegisterToken != null) {
                                onRegisterToken.onResponse(0);
                            }
                            bindResponse(imid, 0, bundleHandler);
                        }
                    });
        } catch (ImException e) {
            Logger2.error(TAG, "updateExtFieldOfGroupMember ImException");
        }
    }

    /**
     * Error 92 zeroes the stored login time and steps back to LOGING. The re-dispatched
     * loginImUser then skips the cache shortcut and logs in over the network, provided the last
     * login attempt is more than 10 seconds old.
     */
    private void handleCTError(int errCode) {
        Logger2.info(TAG, "handleCTError errCode" + errCode);
        if (errCode == 92) {
            SharedPreferencesUtils.setLongValue(AppContextHolder.getContext(),
                    IM_LOGIN_TIME, 0L);
            loginStatus = LoginStatus.LOGING;
            checkLoginStatus();
        }
    }

    /**
     * Passes the text straight to ImManager. An ImException is only logged.
     */
    public void uploadLog(String log) {
        Logger2.info(TAG, "uploadLog");
        try {
            imManager.uploadLog(log);
        } catch (ImException e) {
            Logger2.error(TAG, "uploadLog ImException");
        }
    }

    /**
     * notifyId is only logged. Only msg is passed to ImManager, and an empty msg is dropped.
     */
    public void setPushMessage(String notifyId, String msg) {
        Logger2.info(TAG, "setPushMessage notifyId:" + notifyId);
        if (TextUtils.isEmpty(msg)) {
            Logger2.error(TAG, "setPushMessage msg is null");
            return;
        }
        try {
            imManager.setPushMessage(msg);
        } catch (ImException e) {
            Logger2.error(TAG, "setPushMessage ImException");
        }
    }
}
