/*
 * Runs an instant-messaging manager service as a Binder stub over the floolib BMXClient SDK, and
 * onTransact serves only callers that PermissionChecker accepts. Most IPC methods check the
 * request, the SDK client and the ready flag, parse the caller's request JSON into a CommonPara
 * and build SDK result objects. They then post a task to one HandlerThread, so SDK work leaves the
 * Binder thread and runs in arrival order. Each task refreshes the common token when it has
 * expired, calls the SDK user or group service, answers the caller's AIDL callback and records
 * success-rate, duration and fault data through the two reportAndRecord helpers. IM ids that stay
 * logged in live in loggedImidMap under LOCK and are mirrored to SharedPreferences; start() reads
 * them back before creating the SDK client so their databases can be opened, and the host must
 * also call setServiceReady(true) before IPC work is accepted, with stop() tearing everything
 * down.
 */
package com.hihonor.immanager.service.stub;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.authority.PermissionChecker;
import com.hihonor.immanager.callback.IAccountInfoListener;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.FaultReporter;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.manager.IMObserverManager;
import com.hihonor.immanager.message.AvatarMessage;
import com.hihonor.immanager.message.Message;
import com.hihonor.immanager.message.MessageHandler;
import com.hihonor.immanager.message.PushMessage;
import com.hihonor.immanager.push.PushProxy;
import com.hihonor.immanager.security.SecretKeyManagement;
import com.hihonor.immanager.security.WorkKey;
import com.hihonor.immanager.security.exception.KeyCorruptException;
import com.hihonor.immanager.security.exception.KeyUnavailableException;
import com.hihonor.immanager.url.ConfigManager;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.FileUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;
import com.hihonor.immanager.utils.Utils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXClientType;
import im.floo.floolib.BMXDatabaseOperationListener;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXGroupMemberResultPage;
import im.floo.floolib.BMXLogLevel;
import im.floo.floolib.BMXSDKConfig;
import im.floo.floolib.ListOfLongLong;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.callback.IImResourceOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import im.floo.floolib.BMXUserProfile;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.callback.IRegisterCallback;
import com.hihonor.immanager.request.QueryImIdRequest;
import com.hihonor.immanager.request.MainAccountRegisterRequest;
import android.os.Parcel;
import android.os.SystemClock;
import com.hihonor.immanager.PlatformUtils;
import com.hihonor.immanager.dfx.StatisticInfo.OperationType;
import com.hihonor.immanager.manager.StatisticManager;
import java.util.Iterator;
import com.hihonor.immanager.request.DeleteSubAccountRequest;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMCreateGroupRequest;
import com.hihonor.immanager.request.IMDeleteRelationOfMigrateGroupRequest;
import com.hihonor.immanager.request.IMDestroyGroupRequest;
import com.hihonor.immanager.request.IMDowngradeToRegularMemberRequest;
import java.util.List;
import org.json.JSONArray;
import android.os.Binder;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.hihonor.immanager.request.IMGetGroupMembersCardsRequest;
import com.hihonor.immanager.request.IMMigrateGroupRequest;
import com.hihonor.immanager.request.IMQueryGroupDetailsRequest;
import com.hihonor.immanager.request.IMQueryGroupInfoByUserRequest;
import com.hihonor.immanager.request.ImUserInfoRequest;
import com.hihonor.immanager.request.ResourceRequest;
import com.hihonor.immanager.callback.IPushMessageListener;
import com.hihonor.immanager.request.AccountInfoListenerRequest;
import com.hihonor.immanager.request.IMQueryGroupMemberListRequest;
import com.hihonor.immanager.request.IMQuerySpecificSubAccountInfoRequest;
import com.hihonor.immanager.request.PushMessageListenerRequest;
import com.hihonor.immanager.request.QueryUserInfoRequest;
import com.hihonor.immanager.request.SetUserInfoRequest;
import com.hihonor.immanager.request.SubAccountRegisterRequest;
import android.os.IBinder;
import com.hihonor.immanager.message.MessageCenter;
import com.hihonor.immanager.request.IMTransferGroupRequest;
import com.hihonor.immanager.request.IMUnWatchRequest;
import com.hihonor.immanager.request.IMUpdateExtFieldOfGroupMemberRequest;
import com.hihonor.immanager.request.IMUpdateGroupInfoRequest;
import com.hihonor.immanager.request.IMWatchRequest;

/**
 * Extends the AIDL-generated IImManager.Stub. Most interface methods return on the Binder thread
 * as soon as their work is queued on mHandler, so the caller learns the outcome only through the
 * callback binder carried in its request, and an early validation failure gives the caller no
 * answer at all.
 */
public class ImManagerServiceCore extends IImManager.Stub {

    private static final String TAG = "imMgrSvcCore";

    /**
     * Name of the SharedPreferences file behind sp; it holds the JSON of logged-in IM ids and the
     * database version string that start() writes on every launch.
     */
    private static final String IM_MANAGER_CFG = "imManagerConfig";

    // 环境标识，测试环境
    public static final int TEST_CLOUD_ENV = 0;

    // 环境标识，正式环境
    public static final int RELEASE_CLOUD_ENV = 16;

    // 环境标识，公测环境
    private static final int BETA_CLOUD_ENV = 32;

    public static final String DEFAULT_APP_ID = "100";

    private static final String SUB_APP_ID_TEST = "221640379";

    private static final String SUB_APP_ID_RELEASE = "221000434";

    private static final String DATABASE_VERSION_INFO = "databaseVersionInfo";

    private static final String COUNTRY_CODE = "460";

    private static final String DATABASE_VERSION = "1.0.0";

    private final Context context;

    /**
     * Guards loggedImidMap and the SharedPreferences copy written with it. Every read and write of
     * the map in this class sits inside synchronized (LOCK), because HashMap is not thread-safe
     * and the map is filled during start() while login, logout and delete tasks change it on the
     * handler thread.
     */
    private final Object LOCK = new Object();

    /**
     * Key under which the JSON form of loggedImidMap is stored; the login, logout and delete paths
     * and readLoggedImidInfoFromSP write and read the same literal text directly, so the two
     * spellings must stay equal.
     */
    private static final String LOGGED_IMID_INFO = "loggedImidInfo";

    private static final int AUTH_CODE_VERIFY = 100;

    private static final int AUTH_TOKEN_VERIFY = 101;

    private static final int COMMON_TOKEN_VERIFY = 102;

    // 上传日志的最小间隔，30秒
    private static final long UPLOAD_LOG_GAP = 30 * 1000L;

    // 自推送
    public static final int PUSH_CHANNEL_SELF = 0;

    // 第三方推送
    public static final int PUSH_CHANNEL_THIRD = 1;

    /**
     * Passed by getAccountInfo as the error code of the account fault it reports when an outside
     * caller's listener returns empty account info.
     */
    public static final int HONOR_ACCOUNT = 1;

    /**
     * Created by initSdkComponents during start() and deleted and set to null by stop(). IPC
     * entries check it before queueing and tasks check it again before each SDK call, because
     * stop() may run between the two; a task that finds it null returns without calling back or
     * reporting.
     */
    protected BMXClient mBmxClient;

    /**
     * SDK configuration built in initSdkComponents. The database listener and getWorkKey read its
     * devId for their fault reports, so neither may run before it exists; initSdkComponents
     * assigns it before calling getStrWorkKey and registers the listener only after the client
     * exists.
     */
    private BMXSDKConfig mBmxConfig;

    /**
     * Starts false and changes only through setServiceReady. checkServiceUsable reads it, so the
     * IPC methods that call it refuse work until the host marks the service ready; stop() clears
     * it first so new calls are refused during teardown.
     */
    private final AtomicBoolean isServiceReady = new AtomicBoolean(false);

    /**
     * Static and assigned by the constructor, so a later instance overwrites the value every
     * instance sees. start() hands it to initSdkComponents, which stores it on the SDK config as
     * the certificate path.
     */
    private static String mCertPath = null;

    // 应用文件目录
    public static File mAppDir;

    /**
     * Static environment flag from the constructor. It selects the server URL and log server
     * environment through ConfigManager, the client id through getSubAppId, and is sent as envFlag
     * to account listeners in getAccountInfo.
     */
    private static int mEnvFlag = 0;

    /**
     * Receives PushMessage and AvatarMessage instances once start() registers it with
     * MessageCenter; stop() unregisters it before stopping MessageCenter.
     */
    private final MessageHandler selfMessageHandler;

    /**
     * Bound to mHandlerThread's looper. Nearly every IPC method posts its SDK work here, so tasks
     * run one at a time in posting order and a slow SDK or account-listener call delays all later
     * ones. The field is final and outlives stop(); after the looper quits, the platform drops
     * further posts.
     */
    protected final Handler mHandler;

    /**
     * Worker thread started in the constructor; stop() quits it, waits for the running task to end
     * and then sets the field to null.
     */
    protected HandlerThread mHandlerThread;

    /**
     * Last push message text received through setSimpleData; the same text is handed to pushProxy
     * at that moment.
     */
    private String pushMsg = "";

    /**
     * Serialises uploadLogTask runs, which each start on a fresh thread, and guards
     * lastUploadLogTime between them.
     */
    private final Object uploadLogLock = new Object();

    /**
     * IM id in decimal text mapped to the business id text recorded at login, for example
     * {"1001":"7"}. Touched only under LOCK; its JSON form is stored in sp so the set survives a
     * restart and initSdkComponents can open one database per key.
     */
    private final Map<String, String> loggedImidMap = new HashMap<>();

    /**
     * AIDL account listeners of outside callers, keyed by the clientId parsed from their request
     * JSON. setAccountInfoListener adds entries, the IMObserverManager callback removes them and
     * stop() clears the map, while getAccountInfo reads it from handler tasks; hence the
     * concurrent map.
     */
    private final Map<String, IAccountInfoListener> accountListenerMap = new ConcurrentHashMap<>();

    /**
     * Supplies the push token for in-device login, keeps per-client push message listeners and
     * receives the push message text from setSimpleData; started in start() and stopped in stop().
     */
    private final PushProxy pushProxy;

    /**
     * Keeps the clients registered through watchIM and unWatchIM and calls back through listener
     * when a client's account listener must be dropped.
     */
    private final IMObserverManager imObserverManager;

    /**
     * Decides in onTransact, from the calling uid and pid, whether a transaction is served at all.
     */
    private final PermissionChecker permissionChecker;

    private final SharedPreferenceUtils sp;

    /**
     * Account listener used for in-device requests instead of accountListenerMap. Only
     * setRegisterInfoListener assigns it, so getAccountInfo returns empty account info for
     * in-device callers until the host sets it.
     */
    private IAccountInfoListener inDeviceListener;

    /**
     * Public static copy of the userId last read from account info by login, main-account
     * registration or an IM id query; each of them overwrites it, even when the operation later
     * fails.
     */
    public static String mUserId = "";

    /**
     * Cached UDID that replaces devId for in-device requests; volatile because getCommonReqPara
     * runs on Binder threads and handler tasks alike. It stays empty until the first in-device
     * request fetches it.
     */
    private volatile String mUdid = "";

    /**
     * Wall-clock time of the last successful log upload; read and written only while holding
     * uploadLogLock.
     */
    private long lastUploadLogTime = 0;


    /**
     * Registered on the SDK client in initSdkComponents and removed in stop(); turns each database
     * operation report from the SDK into a database fault report.
     */
    private BMXDatabaseOperationListener BMXDatabaseOperationListener = new BMXDatabaseOperationListener() {
        @Override
        public void onDatabaseOperationResult(String result) {
            super.onDatabaseOperationResult(result);
            try {
                // The SDK hands over a JSON string; malformed text ends in the JSONException
                // branch and nothing is reported.
                JSONObject jsonPara = new JSONObject(result);
                String dbName = jsonPara.optString("dbName", "");
                // Missing fields fall back to an empty database name and message and an errorCode
                // of -1, so a report is still sent with those values.
                int errCode = jsonPara.optInt("errorCode", -1);
                String errorMsg = jsonPara.optString("errMsg", "");
                IMLog.i(TAG, "dbName:" + PrivacyPrintUtils.getPriPrintId(dbName) + ",errCode:" + errCode + ",errMsg:" + errorMsg);
                // Every parsed result is reported, whatever its errCode, tagged with the devId of
                // the current SDK config.
                FaultReporter.reportDatabaseFault(new FaultInfo.Builder()
                        .setDevId(mBmxConfig.getDevId())
                        .setDbName(dbName)
                        .setErrorCode(errCode)
                        .setErrMsg(errorMsg)
                        .build());
            } catch (JSONException e) {
                IMLog.e(TAG, "json exception:" + e.getMessage());
            }
        }
    };

    /**
     * Only wires objects together: the SDK client, fault reporter, push proxy and statistics start
     * later in start(). The static mCertPath and mEnvFlag are overwritten here, and the worker
     * thread starts at once so tasks can be posted as soon as start() has created the client.
     */
    public ImManagerServiceCore(@NonNull Context context, String certPath, int envFlag) {
        IMLog.i(TAG, "ImManagerServiceCore start:" + context.getPackageName());
        this.context = context;
        mCertPath = certPath;
        mEnvFlag = envFlag;
        // Registered for exactly two message classes; a message of any other class falls through
        // both instanceof checks and is ignored.
        selfMessageHandler = new MessageHandler(PushMessage.class, AvatarMessage.class) {
            @Override
            public void onHandleMessage(Message msg) {
                if (msg instanceof PushMessage) {
                    PushMessage pushMessage = (PushMessage) msg;
                    IMLog.i(TAG, "push msg type:" + pushMessage.getMessageType());
                    // Only push-token messages are acted on; every other push message type is
                    // logged and dropped.
                    if (PushMessage.PushMessageType.PUSH_TOKEN != pushMessage.getMessageType()) {
                        return;
                    }
                    String pushToken = pushMessage.getPushToken();
                    // An empty token is ignored inside uploadPushToken; otherwise the token is
                    // uploaded for each IM id and business pair the SDK knows.
                    uploadPushToken(pushToken);
                } else if (msg instanceof AvatarMessage) {
                    IMLog.i(TAG, "receive AvatarMessage");
                    AvatarMessage avatarMessage = (AvatarMessage) msg;
                    long imId = avatarMessage.getImId();
                    long groupId = avatarMessage.getGroupId();
                    // A group id of 0 marks a user avatar, so the user service drops the avatar
                    // resource id of imId; any other value drops the group avatar resource id for
                    // that imId and group.
                    if (groupId == 0) {
                        // The client may already be deleted by stop(), so each branch re-checks it
                        // and the service it needs before calling.
                        if (mBmxClient == null || mBmxClient.getUserService() == null) {
                            IMLog.e(TAG, "mBmxClient or userService is null");
                            return;
                        }
                        mBmxClient.getUserService().deleteUserAvatarResourceId(imId);
                    } else {
                        if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                            IMLog.e(TAG, "mBmxClient or groupService is null");
                            return;
                        }
                        mBmxClient.getGroupService().deleteGroupAvatarResourceId(imId, groupId);
                    }
                }
            }
        };
        // The looper must exist before mHandler is built, so the thread is started first;
        // getLooper waits until the thread has prepared it.
        mHandlerThread = new HandlerThread("ImMgrSvcCore");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Built before imObserverManager, which is constructed around the push proxy.
        pushProxy = new PushProxy(context);
        imObserverManager = new IMObserverManager(pushProxy);
        // The listener field is an instance initializer, and initializers run before this
        // constructor body, so it is already non-null here.
        imObserverManager.setAccountListener(listener);
        permissionChecker = new PermissionChecker(context);
        // Backed by the imManagerConfig file; holds the logged-in IM id JSON and the database
        // version string.
        sp = new SharedPreferenceUtils(context, IM_MANAGER_CFG);
    }

    /**
     * Callback from IMObserverManager telling the service to forget a client's account listener;
     * removing a clientId that is absent changes nothing.
     */
    IMObserverManager.AccountListener listener = new IMObserverManager.AccountListener() {
        @Override
        public void removeAccountListenerByClientId(String clientId) {
            IMLog.i(TAG, "accountListener remove clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));
            accountListenerMap.remove(clientId);
        }
    };

    /**
     * Public static entry that forwards to the private updateGroupInfoTask. Names shift on the
     * way: logInfo becomes groupName, which the task parses as the group info JSON when
     * classifying its report, and isOnNameUpdated becomes refreshFcs, the full-update flag.
     */
    public static void dispatchUpdateGroupInfo(ImManagerServiceCore service, long imId, CommonPara para, long groupId, String groupInfo, String logInfo, BMXGroup gPtr, IImGroupOperationCallback callback, boolean isOnNameUpdated, long beginTime) {
        service.updateGroupInfoTask(imId, para, groupId, groupInfo, logInfo, gPtr, callback, isOnNameUpdated, beginTime);
    }

    /**
     * Forwards to runQueryGroupMemberList, where isQueryAll becomes isCacheFirst, role becomes
     * traceId and pageToken becomes nextPageToken; queryGroupMemberList fills those slots with
     * forceRefresh, the traceId and the caller's reqInfo.
     */
    public static void dispatchQueryGroupMemberList(ImManagerServiceCore service, boolean isQueryAll, long imId, CommonPara para, long groupId, String role, String pageToken, BMXGroupMemberResultPage gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.runQueryGroupMemberList(isQueryAll, imId, para, groupId, role, pageToken, gPtr, callback, beginTime);
    }

    /**
     * Forwards to runAddGroupMembers in order: reason lands in gName, groupId in bConvId,
     * groupInfo in sponsorImId, gPtr is the list of ids and memberPtr the group that receives the
     * result.
     */
    public static void dispatchAddGroupMembers(ImManagerServiceCore service, long imId, CommonPara para, String reason, long groupId, String groupInfo, ListOfLongLong gPtr, BMXGroup memberPtr, IImGroupOperationCallback callback, long beginTime) {
        service.runAddGroupMembers(imId, para, reason, groupId, groupInfo, gPtr, memberPtr, callback, beginTime);
    }

    /**
     * Forwards to runTransferGroup. transferGroup calls it with the old owner as imId, the new
     * owner's id in groupId, the group id in newOwnerId and a JSON holding oldImId and traceId in
     * reason; there they become groupImAccountId, oldGroupId and newGroupId.
     */
    public static void dispatchTransferGroup(ImManagerServiceCore service, long imId, CommonPara para, long groupId, long newOwnerId, String reason, BMXGroup gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.runTransferGroup(imId, para, groupId, newOwnerId, reason, gPtr, callback, beginTime);
    }

    /**
     * Forwards to runDeleteRelationOfMigrateGroup, where groupId becomes gid, oldGroupId becomes
     * subImid and oldGroupInfo becomes extra.
     */
    public static void dispatchDeleteRelationOfMigrateGroup(ImManagerServiceCore service, long imId, CommonPara para, long groupId, long oldGroupId, String oldGroupInfo, BMXGroup gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.runDeleteRelationOfMigrateGroup(imId, para, groupId, oldGroupId, oldGroupInfo, gPtr, callback, beginTime);
    }

    /**
     * Deletes the work key stored under workKeyName through SecretKeyManagement; no database file
     * is touched in this method. getWorkKey calls it after a KeyCorruptException.
     */
    private void deleteDataBaseAndKey(String workKeyName) {
        IMLog.i(TAG, "deleteDataBaseAndKey");
        SecretKeyManagement secretKeyManagement = new SecretKeyManagement(context);
        secretKeyManagement.deleteWorkKey(workKeyName);
    }

    /**
     * Synchronously asks an account listener for the caller's account JSON, from which callers
     * read userId and authCode. No listener gives an empty string and no statistic; a blank reply
     * records a failed account-info statistic and, for outside callers only, an account fault; a
     * non-blank reply records a success. The listener is a remote object, so this blocks the
     * handler thread and may throw RemoteException.
     */
    private String getAccountInfo(CommonPara para) throws JSONException, RemoteException {
        boolean isInDevice = CommonUtils.isInDevice(para.getEnvFlag());
        IMLog.i(TAG, "inDevice:" + isInDevice + ",clientId:" + PrivacyPrintUtils.getPriPrintStr(para.clientId));
        // 设备内调用使用设备内监听，否则按clientId查找监听
        IAccountInfoListener accountInfoListener;
        // In-device requests share the single listener set by setRegisterInfoListener; outside
        // callers are matched by the clientId from their request, which defaults to an empty
        // string.
        if (isInDevice) {
            accountInfoListener = inDeviceListener;
        } else {
            accountInfoListener = accountListenerMap.get(para.clientId);
        }
        // Returning an empty string lets the caller continue with empty userId and authCode rather
        // than failing here.
        if (accountInfoListener == null) {
            IMLog.i(TAG, "accountListener is null");
            return "";
        }
        // The listener receives only the service's environment flag as JSON, for example
        // {"envFlag":16} when the service was constructed with 16.
        JSONObject envInfo = new JSONObject();
        envInfo.put("envFlag", mEnvFlag);
        String registerInfo = accountInfoListener.queryAccountInfo(envInfo.toString());
        if (TextUtils.isEmpty(registerInfo)) {
            IMLog.e(TAG, "registerInfo is empty:" + isInDevice);
            // In-device failures skip the fault report but still count as failures in the
            // statistic below.
            if (!isInDevice) {
                reportHonorAccountFault(para.devId, FaultInfo.OperationType.GET_ACCOUNT_INFO, HONOR_ACCOUNT, "get out account info fail");
            }
            recordStatisticInfo(para.getDevId(), "queryAccountInfo", para.getBusinessId(), para.getPkgName(), StatisticInfo.OperationType.GET_HONOR_ACCOUNT_INFO, false);
        } else {
            recordStatisticInfo(para.getDevId(), "queryAccountInfo", para.getBusinessId(), para.getPkgName(), StatisticInfo.OperationType.GET_HONOR_ACCOUNT_INFO, true);
        }
        return registerInfo;
    }

    /**
     * Parses the caller's request JSON into a CommonPara and returns null for empty or malformed
     * text, which every caller treats as a reason to stop without answering. Absent fields default
     * to 0 or an empty string. reqPara keeps the whole parsed object with devId rewritten, and
     * that text is what the SDK calls receive.
     */
    private CommonPara getCommonReqPara(String reqInfo) {
        if (TextUtils.isEmpty(reqInfo)) {
            IMLog.e(TAG, "para is invalid");
            return null;
        }
        CommonPara para = new CommonPara();
        try {
            JSONObject reqJson = new JSONObject(reqInfo);
            para.envFlag = reqJson.optInt("envFlag", 0);
            para.businessId = reqJson.optInt("businessId", 0);
            para.businessDevId = reqJson.optString("businessDevId", "");
            para.devId = reqJson.optString("devId", "");
            para.pkgName = reqJson.optString("pkgName", "");
            para.clientId = reqJson.optString("clientId", "");
            // 设备内调用时使用缓存的UDID作为devId
            if (CommonUtils.isInDevice(para.envFlag)) {
                if (!TextUtils.isEmpty(mUdid)) {
                    para.devId = mUdid;
                } else {
                    mUdid = Utils.getUDID();
                }
            }
            // Writes devId back so the JSON handed to the SDK matches para.devId; an in-device
            // {"devId":"a"} becomes the same object with devId set to the cached UDID once the
            // cache is filled.
            reqJson.put("devId", para.devId);
            para.reqPara = reqJson.toString();
            return para;
        } catch (JSONException e) {
            IMLog.e(TAG, "JSONException e" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the named work key, or null when it cannot be read. Both failure kinds are reported
     * as a database fault with code 10007 and an empty database name, which needs mBmxConfig for
     * the devId; only a corrupt key is also deleted.
     */
    private WorkKey getWorkKey(String workKeyName) {
        SecretKeyManagement secretKeyManagement = new SecretKeyManagement(context);
        try {
            return secretKeyManagement.getWorkKey(workKeyName);
        } catch (KeyUnavailableException ex) {
            String errorInfo = "getWorkKey key catch KeyUnavailableException:" + ex.getLocalizedMessage();
            IMLog.e(TAG, errorInfo);
            FaultReporter.reportDatabaseFault(new FaultInfo.Builder()
                    .setDevId(mBmxConfig.getDevId())
                    .setDbName("")
                    .setErrorCode(10007)
                    .setErrMsg(errorInfo).build());
            return null;
        } catch (KeyCorruptException ex) {
            String errorInfo = "getWorkKey key catch KeyCorruptException:" + ex.getLocalizedMessage();
            IMLog.e(TAG, errorInfo);
            FaultReporter.reportDatabaseFault(new FaultInfo.Builder()
                    .setDevId(mBmxConfig.getDevId())
                    .setDbName("")
                    .setErrorCode(10007)
                    .setErrMsg(errorInfo).build());
            // Unlike the unavailable case, the stored key is deleted too, and the null result
            // makes initSdkComponents leave the SDK config without a work key.
            deleteDataBaseAndKey(workKeyName);
            return null;
        }
    }

    /**
     * Hex text of the fixed-name database work key, or null when getWorkKey fails;
     * initSdkComponents sets it on the SDK config only when non-empty.
     */
    private String getStrWorkKey() {
        WorkKey workKey = getWorkKey("ImmanagerDbWorkKey");
        if (workKey != null) {
            return CommonUtils.bytes2Hex(workKey.getEncoded());
        }
        return null;
    }

    /**
     * 根据群信息中被修改的字段，返回对应的统计、故障操作类型及接口名
     */
    private String getUpdateInfoInterfaceInfo(String groupInfo, boolean isFullUpdate) {
        // Returns JSON text with opType, opTypeFcs, faultOpType enum values and an interfaceName,
        // which updateGroupInfoTask parses back to choose its statistic and fault types; an empty
        // string means no classification and no report.
        try {
            StatisticInfo.OperationType opType = StatisticInfo.OperationType.UPDATE_GROUP_INFO;
            StatisticInfo.OperationType opTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_INFO_FCS;
            FaultInfo.OperationType faultOpType = FaultInfo.OperationType.UPDATE_GROUP_INFO;
            JSONObject interfaceInfo = new JSONObject();
            // A full update, the request's multiple-info flag, is classified as the generic
            // updateGroupInfo without parsing groupInfo at all.
            if (isFullUpdate) {
                interfaceInfo.put("opType", opType.getValue());
                interfaceInfo.put("opTypeFcs", opTypeFcs.getValue());
                interfaceInfo.put("faultOpType", faultOpType.getValue());
                interfaceInfo.put("interfaceName", "updateGroupInfo");
                return interfaceInfo.toString();
            }
            JSONObject groupJson = new JSONObject(groupInfo);
            // A missing key counts as empty, so only fields present with text decide the
            // classification.
            String name = groupJson.has("name") ? groupJson.getString("name") : "";
            String description = groupJson.has("description") ? groupJson.getString("description") : "";
            String extInfo = groupJson.has("extInfo") ? groupJson.getString("extInfo") : "";
            String userNickName = groupJson.has("userNickName") ? groupJson.getString("userNickName") : "";
            StatisticInfo.OperationType itemOpType;
            StatisticInfo.OperationType itemOpTypeFcs;
            FaultInfo.OperationType itemFaultOpType;
            String interfaceName;
            // Checks run in the order name, description, extInfo, userNickName and the first
            // non-empty one wins: {"name":"a","description":"b"} is filed under updateGroupName,
            // {"extInfo":"x"} under updateGroupExtendInfo.
            if (!TextUtils.isEmpty(name)) {
                itemOpType = StatisticInfo.OperationType.UPDATE_GROUP_NAME;
                itemOpTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_NAME_FCS;
                itemFaultOpType = FaultInfo.OperationType.UPDATE_GROUP_NAME;
                interfaceName = "updateGroupName";
            } else if (!TextUtils.isEmpty(description)) {
                itemOpType = StatisticInfo.OperationType.UPDATE_GROUP_DESCRIPTION;
                itemOpTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_DESCRIPTION_FCS;
                itemFaultOpType = FaultInfo.OperationType.UPDATE_GROUP_DESCRIPTION;
                interfaceName = "updateGroupDescription";
            } else if (!TextUtils.isEmpty(extInfo)) {
                itemOpType = StatisticInfo.OperationType.UPDATE_GROUP_EXT_INFO;
                itemOpTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_EXT_INFO_FCS;
                itemFaultOpType = FaultInfo.OperationType.UPDATE_GROUP_EXT_INFO;
                interfaceName = "updateGroupExtendInfo";
            } else {
                // A partial update naming none of the four fields yields an empty string, so
                // updateGroupInfoTask logs and skips its report.
                if (TextUtils.isEmpty(userNickName)) {
                    IMLog.e(TAG, "getUpdateInfoInterfaceInfo invaid groupInfo");
                    return "";
                }
                itemOpType = StatisticInfo.OperationType.UPDATE_GROUP_USER_NICKNAME;
                itemOpTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_USER_NICKNAME_FCS;
                itemFaultOpType = FaultInfo.OperationType.UPDATE_GROUP_USER_NICKNAME;
                interfaceName = "updateGroupUserNickName";
            }
            interfaceInfo.put("opType", itemOpType.getValue());
            interfaceInfo.put("opTypeFcs", itemOpTypeFcs.getValue());
            interfaceInfo.put("faultOpType", itemFaultOpType.getValue());
            interfaceInfo.put("interfaceName", interfaceName);
            return interfaceInfo.toString();
        } catch (JSONException e) {
            // Malformed groupInfo also yields an empty string; the operation itself has already
            // run and answered by the time this is called.
            IMLog.e(TAG, "getUpdateInfoInterfaceInfo catch exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * Builds the SDK config and client. ConfigManager must be initialised before its server URL is
     * read, mBmxConfig must exist before setRegisterCommonData and getStrWorkKey use it, and the
     * work key must be on the config before BMXClient.create. Returns false only when creation
     * yields null; databases of IM ids already in loggedImidMap are opened last.
     */
    private boolean initSdkComponents(Context context, String appId, String certPath) {
        IMLog.i(TAG, "initSdkComponents");
        // 初始化读取url.
        ConfigManager.getInstance().init(context);
        // Data and cache directories live under the app files directory and are created when
        // missing; the mkdirs results are not checked.
        File filesDir = context.getFilesDir();
        File dataDir = new File(filesDir, "data_dir");
        File cacheDir = new File(filesDir, "cache_dir");
        setAppDir(filesDir);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Process-wide SDK settings: the Android context and the class name of the HTTP client
        // implementation the SDK loads.
        BMXClient.setContext(context);
        BMXClient.setBmxHttpClientImplPath("com.teddy.im.bmx.BMXHttpClientImpl");
        // appId comes from start() as BMX_VERSION; setRegisterCommonData below later sets the app
        // id on the same config to "100".
        mBmxConfig = new BMXSDKConfig(BMXClientType.Android, appId, FileUtils.getFilePath(dataDir), FileUtils.getFilePath(cacheDir), "");
        // Console output at Debug level is switched on unconditionally.
        mBmxConfig.setConsoleOutput(true);
        mBmxConfig.setLogLevel(BMXLogLevel.Debug);
        // 环境配置.
        String serverUrl = ConfigManager.getInstance().getServerUrl(mEnvFlag);
        // The host URL is the one ConfigManager maps to mEnvFlag, so the environment is fixed for
        // the life of the client.
        BMXSDKConfig.HostConfig hostConfig = new BMXSDKConfig.HostConfig(serverUrl);
        mBmxConfig.setHostConfig(hostConfig);
        mBmxConfig.setEnableDeliveryAck(true);
        mBmxConfig.setCertPath(certPath);

        // Fills values sent with every SDK request such as device type, versions and client id;
        // mEnvFlag travels in the parameter named businessId and reaches getSubAppId as env.
        setRegisterCommonData(mEnvFlag);
        // 设置数据存储加密密钥
        String workKeyStr = getStrWorkKey();
        if (!TextUtils.isEmpty(workKeyStr)) {
            IMLog.i(TAG, "workKey is set");
            mBmxConfig.setWorkKey(workKeyStr);
        }
        mBmxClient = BMXClient.create(mBmxConfig);

        // A null client leaves mBmxClient null, so every IPC entry check fails and the service
        // never serves SDK calls.
        if (mBmxClient == null) {
            IMLog.e(TAG, "Failed to create BMXClient, mBmxClient is null");
            return false;
        }

        // Registered only after a successful create, so the listener always finds mBmxConfig
        // assigned.
        mBmxClient.addDatabaseOperationListener(BMXDatabaseOperationListener);

        // 初始化已登录的imId对应的数据库
        synchronized (LOCK) {
            // Runs after readLoggedImidInfoFromSP has filled the map in start(), opening one
            // database per IM id still logged in.
            for (Map.Entry<String, String> entry : loggedImidMap.entrySet()) {
                IMLog.i(TAG, "initDB imId:" + PrivacyPrintUtils.getPriPrintId(entry.getKey()));
                try {
                    long imId = Long.parseLong(entry.getKey());
                    mBmxClient.initDataBase(imId);
                } catch (NumberFormatException exp) {
                    IMLog.e(TAG, "parseLong e:" + exp.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Also false when the client or user service is missing, which sends callers into
     * refreshCommonToken; that returns 1 for the same reason, so the operation fails with code 1
     * instead of calling the SDK.
     */
    private boolean isTokenValid(long imId) {
        if (mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "tokenValid mBmxClient is null");
            return false;
        }
        // token 是否过期
        return mBmxClient.getUserService().isCommonTokenValid(imId);
    }

    /**
     * Handler task for addGroupAdmins; the reason parameter receives the request's traceId. It
     * refreshes the token if expired, calls the group service only with a usable token, answers
     * the callback from the group info the SDK wrote into groupPtr, then reports in finally.
     */
    private void addGroupAdmins(long imId, CommonPara para, String reason, long groupId, ListOfLongLong adminIds,
                                BMXGroup groupPtr, IImGroupOperationCallback callback, long beginTime) {
        // token失效时先刷新token
        int errorCode;
        // An expired token triggers exactly one refresh; a non-zero refresh result skips the SDK
        // call and is passed to the callback and report as the operation's error.
        if (!isTokenValid(imId)) {
            errorCode = refreshCommonToken(imId, para);
        } else {
            errorCode = 0;
        }
        if (errorCode == 0) {
            // Returning here skips both the callback and the report, so the caller hears nothing
            // when stop() has removed the client.
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e(TAG, "mBmxClient or groupService is null");
                return;
            }
            errorCode = mBmxClient.getGroupService().addGroupAdmins(imId, reason, groupId, adminIds, para.getReqPara(), groupPtr);
        }
        IMLog.i(TAG, "addGroupAdmins:" + errorCode);
        // A null callback also returns before the try, so no statistic or fault is recorded for
        // this call.
        if (callback == null) {
            IMLog.e(TAG, "callback is null");
            return;
        }
        try {
            if (errorCode == 0) {
                // On success with a null group the caller gets no callback, yet the report below
                // still counts a success.
                if (groupPtr != null) {
                    String groupInfo = groupPtr.groupInfo();
                    IMLog.i(TAG, "addGroupAdmins success");
                    callback.onSuccess(groupInfo);
                } else {
                    IMLog.e(TAG, "addGroupAdminsPtr is null");
                }
            } else {
                IMLog.e(TAG, "addGroupAdmins fail: " + errorCode);
                callback.onFailed(errorCode, ImErrorCode.getErrorMsg(errorCode));
            }
        } catch (RemoteException e) {
            // A failed delivery to the remote callback is recorded as code 10001 even when the SDK
            // call itself succeeded.
            errorCode = 10001;
            e.printStackTrace();
        } finally {
            // forceRefresh true means both the plain and the FCS success-rate statistics are
            // recorded, and the group id goes into any fault report.
            reportAndRecordGroupInfo(para, new ReportPara.Builder()
                            .setInterfaceName("addGroupAdmins")
                            .setGroupId(groupId)
                            .setStartTime(beginTime)
                            .setErrorCode(errorCode)
                            .setForceRefresh(true)
                            .build(),
                    StatisticInfo.OperationType.ADD_GROUP_ADMINS, StatisticInfo.OperationType.ADD_GROUP_ADMINS_FCS,
                    FaultInfo.OperationType.ADD_GROUP_ADMINS);
        }
    }


    /**
     * Same token, SDK, callback and report flow as addGroupAdmins, for adding members.
     * dispatchAddGroupMembers supplies the arguments in order, and the SDK receives them unchanged
     * together with the request JSON from reqCPara.
     */
    private void runAddGroupMembers(long imId, CommonPara reqCPara, String gName, long bConvId,
            String sponsorImId, ListOfLongLong userIds, BMXGroup bmxGroup,
            IImGroupOperationCallback cb, long functionStartTime) {

        // Starts at 0 so a still-valid token goes straight to the SDK call.
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().addGroupMembers(imId, gName, bConvId, sponsorImId,
                    userIds, reqCPara.getReqPara(), bmxGroup);
        }
        IMLog.i("imMgrSvcCore", "addGroupMembers:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            // The SDK writes the resulting group into bmxGroup, whose groupInfo text is what the
            // caller receives.
            if (errCode == 0) {
                if (bmxGroup != null) {
                    String groupInfo = bmxGroup.groupInfo();
                    IMLog.i("imMgrSvcCore", "addGroupMembers success");
                    cb.onSuccess(groupInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "addGroupMembersPtr is null");
                }
            } else {
                IMLog.e("imMgrSvcCore", "addGroupMembers fail: " + errCode);
                cb.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // Reported with the group id held in bConvId.
            reportAndRecordGroupInfo(reqCPara,
                    new ReportPara.Builder().setInterfaceName("addGroupMembers")
                            .setGroupId(bConvId)
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true)
                            .build(),
                    StatisticInfo.OperationType.ADD_GROUP_MEMBERS, StatisticInfo.OperationType.ADD_GROUP_MEMBERS_FCS,
                    FaultInfo.OperationType.ADD_GROUP_MEMBERS);
        }

    }


    /**
     * Creates a group. createGroup passes a JSON holding imId and traceId as sponsorId and the
     * caller's groupExInfo as groupName, so the SDK receives those texts. A null callback is
     * handled inside the try here, so the report is still recorded.
     */
    private void runCreateGroup(long imId, CommonPara reqCPara, String sponsorId,
            String groupName, BMXGroup bmxGroup, IImGroupOperationCallback cb, long functionStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().createGroup(sponsorId, groupName,
                    reqCPara.getReqPara(), bmxGroup);
        }
        try {
            // Success needs both a callback and the filled group; with either missing only a log
            // line is written, and success is still reported.
            if (errCode == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "createGroup success, imId:"
                                + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                        String groupInfoPtr = bmxGroup.groupInfo();
                        cb.onSuccess(groupInfoPtr);
                    } else {
                        IMLog.e("imMgrSvcCore", "createGroup bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "createGroup cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);

                    IMLog.e("imMgrSvcCore",
                            "createGroup errCode:" + errCode + ", errMsg:" + errMsg);
                    cb.onFailed(errCode, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "createGroup fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // No group id is set on this report.
            reportAndRecordGroupInfo(reqCPara, new ReportPara.Builder().setInterfaceName("createGroup")
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.CREATE_GROUP, StatisticInfo.OperationType.CREATE_GROUP_FCS,
                    FaultInfo.OperationType.CREATE_GROUP);
        }
    }


    /**
     * Deletes the main account; the signInfo slot carries the traceId from deleteAccount. On
     * success the IM id leaves loggedImidMap and the stored JSON before the callback, so the next
     * start does not reopen its database.
     */
    private void runDeleteAccount(long imId, CommonPara reqCPara, String signInfo,
            IImUserOperationCallback cb, long functionStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().deleteAccount(imId, reqCPara.getReqPara(),
                    signInfo);
        }
        IMLog.i("imMgrSvcCore", "deleteAccount:" + errCode);
        try {
            if (errCode == 0) {
                // Map and stored JSON change together under LOCK so they stay equal; removing
                // "1001" from {"1001":"7","1002":"7"} stores {"1002":"7"}.
                synchronized (LOCK) {
                    IMLog.i("imMgrSvcCore", "remove from map and sp");
                    loggedImidMap.remove(String.valueOf(imId));
                    JSONObject loggedImidJson = new JSONObject(loggedImidMap);
                    sp.putString("loggedImidInfo", loggedImidJson.toString());
                }
                // The callback may be null because deleteAccount does not require one; the account
                // is still removed locally.
                if (cb != null) {
                    IMLog.i("imMgrSvcCore",
                            "deleteAccount success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                    cb.onSuccess();
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            } else {
                if (cb != null) {
                    IMLog.i("imMgrSvcCore", "deleteAccount fail:" + errCode);
                    cb.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // The IM id is attached so a fault report names the account.
            reportAndRecordUserInfo(reqCPara, new ReportPara.Builder().setInterfaceName("deleteAccount")
                            .setImId(imId)
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.USER_DELETE, StatisticInfo.OperationType.USER_DELETE_FCS,
                    FaultInfo.OperationType.USER_DELETE);
        }
    }


    /**
     * Removes members from a group; sponsorId carries the traceId and bmxGroup receives the
     * updated group.
     */
    private void runDeleteGroupMembers(long imId, CommonPara reqCPara, String sponsorId,
            long groupId,
            ListOfLongLong userIds, BMXGroup bmxGroup, IImGroupOperationCallback cb,
            long functionStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().deleteGroupMembers(imId, sponsorId, groupId,
                    userIds, reqCPara.getReqPara(), bmxGroup);
        }
        IMLog.i("imMgrSvcCore", "deleteGroupMembers:" + errCode);
        // As in the other member tasks, a missing callback returns before the try, so nothing is
        // reported.
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                if (bmxGroup != null) {
                    String groupInfo = bmxGroup.groupInfo();
                    IMLog.i("imMgrSvcCore", "deleteGroupMembers success");
                    cb.onSuccess(groupInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "deleteGroupMembersPtr is null");
                }
            } else {
                IMLog.e("imMgrSvcCore", "deleteGroupMembers fail: " + errCode);
                cb.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordGroupInfo(reqCPara,
                    new ReportPara.Builder().setInterfaceName("deleteGroupMembers")
                            .setGroupId(groupId)
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true)
                            .build(),
                    StatisticInfo.OperationType.DELETE_GROUP_MEMBERS,
                    StatisticInfo.OperationType.DELETE_GROUP_MEMBERS_FCS,
                    FaultInfo.OperationType.DELETE_GROUP_MEMBERS);
        }

    }


    /**
     * Reached through dispatchDeleteRelationOfMigrateGroup: gid is the group, subImid the other IM
     * id and extra the accompanying text, all passed to the SDK with the request JSON.
     */
    private void runDeleteRelationOfMigrateGroup(long imId, CommonPara commonPara, long gid, long subImid, String extra, BMXGroup bmxGroup, IImGroupOperationCallback cb, long functionStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().deleteRelationOfMigrateGroup(gid, imId, subImid, commonPara.getReqPara(), extra, bmxGroup);
        }
        try {
            if (errCode == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "deleteRelationOfMigrateGroup success, imId:"
                                + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                        String groupInfoPtr = bmxGroup.groupInfo();
                        cb.onSuccess(groupInfoPtr);
                    } else {
                        IMLog.e("imMgrSvcCore", "deleteRelationOfMigrateGroup bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "deleteRelationOfMigrateGroup cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);
                    IMLog.e("imMgrSvcCore",
                            "deleteRelationOfMigrateGroup errCode:" + errCode + ", errMsg:" + errMsg);
                    cb.onFailed(errCode, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "deleteRelationOfMigrateGroup fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // No group id is set on this report, so a fault does not name the group.
            reportAndRecordGroupInfo(commonPara, new ReportPara.Builder().setInterfaceName("deleteRelationOfMigrateGroup")
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP,
                    StatisticInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP_FCS,
                    FaultInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP);
        }
    }


    /**
     * Deletes a sub account of imId; signInfo carries the traceId. The token checked and the id
     * reported are the main imId's, while it is subImId's entry that leaves loggedImidMap and the
     * stored JSON.
     */
    private void runDeleteSubAccount(long imId, CommonPara reqCPara, long subImId,
            String signInfo, IImUserOperationCallback cb, long functionStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService()
                    .deleteSubAccount(imId, subImId, reqCPara.getReqPara(), signInfo);
        }
        IMLog.i("imMgrSvcCore", "deleteSubAccount:" + errCode);
        try {
            if (errCode == 0) {
                synchronized (LOCK) {
                    IMLog.i("imMgrSvcCore", "remove subaccount from map and sp");
                    // Only the sub account's key is removed; the main account stays recorded as
                    // logged in.
                    loggedImidMap.remove(String.valueOf(subImId));
                    JSONObject loggedImidJson = new JSONObject(loggedImidMap);
                    sp.putString("loggedImidInfo", loggedImidJson.toString());
                }
                if (cb != null) {
                    IMLog.i("imMgrSvcCore",
                            "deleteSubAccount success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                    cb.onSuccess();
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            } else {
                if (cb != null) {
                    IMLog.i("imMgrSvcCore", "deleteSubAccount fail:" + errCode);
                    cb.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            }
        } catch (RemoteException | java.lang.RuntimeException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(reqCPara, new ReportPara.Builder().setInterfaceName("deleteSubAccount")
                            .setImId(imId)
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.DELETE_SUB_ACCOUNT, StatisticInfo.OperationType.DELETE_SUB_ACCOUNT_FCS,
                    FaultInfo.OperationType.DELETE_SUB_ACCOUNT);
        }
    }


    // Destroys the group once the token is valid, notifies the callback and reports the result.
    private void destroyGroupWithToken(long imId, CommonPara commonPara, long groupId, String extra, BMXGroup bmxGroup, IImGroupOperationCallback callback, long startTime) {
        // extra is the traceId from destroyGroup and imId the owner's IM id. The callback null
        // check is inside the try, so the report runs even without a callback.
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;
        
        // A failed refresh leaves tokenRet non-zero, skipping the SDK call and flowing into
        // onFailed with the refresh code.
        if (tokenSuccess) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            tokenRet = mBmxClient.getGroupService().destroyGroup(imId, groupId, commonPara.getReqPara(), extra, bmxGroup);
        }

        try {
            try {
                // Recomputed because tokenRet now holds the SDK result rather than the refresh
                // result.
                tokenSuccess = tokenRet == 0;
    
                if (tokenSuccess)  {
                    if (callback != null) {
                        if (bmxGroup != null) {
                            IMLog.i("imMgrSvcCore", "destroyGroup success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                            callback.onSuccess(bmxGroup.groupInfo());
                        } else {
                            IMLog.e("imMgrSvcCore", "destroyGroup bmxGroup is null");
                        }
                    } else {
                        IMLog.e("imMgrSvcCore", "destroyGroup cb is null");
                    }
                } else if (callback != null) {
                    String errMsg = ImErrorCode.getErrorMsg(tokenRet);
            
                    IMLog.e("imMgrSvcCore", "destroyGroup errCode:" + tokenRet + ", errMsg:" + errMsg);
                    callback.onFailed(tokenRet, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "destroyGroup fail, but cb is null");
                }
            } catch (RemoteException remoteException) {
                // Delivery failure overrides the recorded code with 10001; the inner catch keeps
                // the outer finally as the single reporting point.
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
            // Reported with the group id, so a destroy fault names the group.
            reportAndRecordGroupInfo(commonPara, 
                                new ReportPara.Builder()
                                .setInterfaceName("destroyGroup")
                                .setGroupId(groupId)
                                .setStartTime(startTime)
                                .setErrorCode(tokenRet)
                                .setForceRefresh(true)
                                .build(),
                                StatisticInfo.OperationType.DESTROY_GROUP,
                                StatisticInfo.OperationType.DESTROY_GROUP_FCS,
                                FaultInfo.OperationType.DESTROY_GROUP);
        }
    }


    // Downgrades the given members once the token is valid, notifies the callback and reports the result.
    private void downgradeToRegularMemberWithToken(long imId, CommonPara commonPara, long groupId, String extra, ListOfLongLong listOfLongLong, BMXGroup bmxGroup, IImGroupOperationCallback callback, long startTime) {
        // extra is a JSON holding only the traceId and listOfLongLong the members to downgrade;
        // the flow matches destroyGroupWithToken.
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;
        
        if (tokenSuccess) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // The SDK writes the group after the change into bmxGroup, which becomes the callback
            // payload.
            tokenRet = mBmxClient.getGroupService().downgradeToRegularMember(imId, groupId, extra, listOfLongLong, commonPara.getReqPara(), bmxGroup);
        }

        try {
            try {
                tokenSuccess = tokenRet == 0;
    
                if (tokenSuccess) {
                    if (callback != null) {
                        if (bmxGroup != null) {
                            IMLog.i("imMgrSvcCore", "downgradeToRegularMember success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                            callback.onSuccess(bmxGroup.groupInfo());
                        } else {
                            IMLog.e("imMgrSvcCore", "downgradeToRegularMember bmxGroup is null");
                        }
                    } else {
                        IMLog.e("imMgrSvcCore", "downgradeToRegularMember cb is null");
                    }
                } else if (callback != null) {
                    String errMsg = ImErrorCode.getErrorMsg(tokenRet);
        
                    IMLog.e("imMgrSvcCore", "downgradeToRegularMember errCode:" + tokenRet + ", errMsg:" + errMsg);
                    callback.onFailed(tokenRet, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "downgradeToRegularMember fail, but cb is null");
                }
            } catch (RemoteException remoteException) {
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
            reportAndRecordGroupInfo(commonPara,
                                new ReportPara.Builder()
                                .setInterfaceName("downgradeToRegularMember")
                                .setGroupId(groupId)
                                .setStartTime(startTime)
                                .setErrorCode(tokenRet)
                                .setForceRefresh(true)
                                .build(),
                                StatisticInfo.OperationType.DOWNGRADE_MEMBER,
                                StatisticInfo.OperationType.DOWNGRADE_MEMBER_FCS,
                                FaultInfo.OperationType.DOWNGRADE_MEMBER);
        }
    }


    // Downloads a resource once the token is valid, notifies the callback and reports the result.
    private void downloadResourceWithToken(long imId, CommonPara commonPara, String key, String version, String extra, IImResourceOperationCallback callback, long startTime) {
        // key carries the traceId, version the download path and extra the resource info from
        // downloadResource; the profile created here receives the SDK result and its userInfo text
        // goes to the callback.
        BMXUserProfile bmxUserProfile = new BMXUserProfile();
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        // This client check runs whether or not the refresh succeeded, not only before the SDK
        // call; either way a missing client ends the task without callback or report.
        if (mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
            return;
        }

        // A failed refresh skips the download and its code is passed on to the callback.
        if (tokenRet == 0) {
            tokenRet = mBmxClient.getUserService().downloadResource(imId, key, version, extra, commonPara.getReqPara(), bmxUserProfile);
        }

        IMLog.i("imMgrSvcCore", "downloadResource:" + tokenRet);

        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }

        try {
            try {
                if (tokenRet == 0) {
                    String userInfo = bmxUserProfile.userInfo();
            
                    IMLog.i("imMgrSvcCore", "downloadResource success");
                    // The callback receives the profile's userInfo text, which the SDK filled
                    // during downloadResource.
                    callback.onSuccess(userInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "downloadResource error:" + tokenRet);
                    callback.onFailed(tokenRet, ImErrorCode.getErrorMsg(tokenRet));
                }
            } catch (RemoteException remoteException) {
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
            reportAndRecordUserInfo(commonPara, 
                                new ReportPara.Builder()
                                .setInterfaceName("downloadResource")
                                .setImId(imId)
                                .setStartTime(startTime)
                                .setErrorCode(tokenRet)
                                .setForceRefresh(true)
                                .build(),
                                StatisticInfo.OperationType.DOWNLOAD_RESOURCE,
                                StatisticInfo.OperationType.DOWNLOAD_RESOURCE_FCS,
                                FaultInfo.OperationType.DOWNLOAD_RESOURCE);
        }
    }


    // Fetches the group QR info once the token is valid, notifies the callback and reports the result.
    private void fetchGroupQRInfoWithToken(long imId, CommonPara commonPara, String qrInfo, long groupId, IImGroupOperationCallback callback, long startTime) {
        // qrInfo carries the traceId; the group the SDK fills is created here rather than in the
        // IPC entry.
        BMXGroup bmxGroup = new BMXGroup();
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;
        
        if (tokenSuccess) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // groupId selects the group whose QR data the SDK fetches into bmxGroup.
            tokenRet = mBmxClient.getGroupService().fetchGroupQRInfo(imId, qrInfo, groupId, commonPara.getReqPara(), bmxGroup);
        }

        IMLog.i("imMgrSvcCore", "fetchGroupQRInfo:" + tokenRet);

        // A missing callback returns before reporting, as in the user-side tasks.
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }

        try {
            try {
                tokenSuccess = tokenRet == 0;

                if (tokenSuccess) {
                    String groupInfo = bmxGroup.groupInfo();
            
                    IMLog.i("imMgrSvcCore", "fetchGroupQRInfo success");
                    callback.onSuccess(groupInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "fetchGroupQRInfo error:" + tokenRet);
                    callback.onFailed(tokenRet, ImErrorCode.getErrorMsg(tokenRet));
                }
            } catch (RemoteException remoteException) {
                tokenRet = 10001;
                remoteException.printStackTrace();
            } 
        } finally {
            reportAndRecordGroupInfo(commonPara, 
                                    new ReportPara.Builder().setInterfaceName("fetchGroupQRInfo")
                                    .setGroupId(groupId)
                                    .setStartTime(startTime)
                                    .setErrorCode(tokenRet)
                                    .setForceRefresh(true)
                                    .build(),
                                    StatisticInfo.OperationType.FETCH_GROUP_QR,
                                    StatisticInfo.OperationType.FETCH_GROUP_QR_FCS,
                                    FaultInfo.OperationType.FETCH_GROUP_QR);
        }
    }


    // Fetches the user QR info once the token is valid, notifies the callback and reports the result.
    private void fetchUserQRInfoWithToken(long imId, CommonPara commonPara, String qrInfo, IImUserInfoCallback callback, long startTime) {
        // qrInfo carries the traceId; the profile the SDK fills is created here and the callback
        // gets its userInfo text.
        BMXUserProfile bmxUserProfile = new BMXUserProfile();
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;
        
        if (tokenSuccess) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }

            tokenRet = mBmxClient.getUserService().fetchUserQRInfo(imId, qrInfo, commonPara.getReqPara(), bmxUserProfile);
        }

        IMLog.i("imMgrSvcCore", "fetchUserQRInfo:" + tokenRet);

        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }

        try {
            try {
                tokenSuccess = tokenRet == 0;

                if (tokenSuccess) {
                    String userInfo = bmxUserProfile.userInfo();
            
                    IMLog.i("imMgrSvcCore", "fetchUserQRInfo success");
                    callback.onSuccess(userInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "fetchUserQRInfo error:" + tokenRet);
                    callback.onFailed(tokenRet, ImErrorCode.getErrorMsg(tokenRet));
                }
            } catch (RemoteException remoteException) {
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
            // Filed as a user operation with the IM id, under the user QR statistic types.
            reportAndRecordUserInfo(commonPara, 
                                new ReportPara.Builder().setInterfaceName("fetchUserQRInfo")
                                .setImId(imId)
                                .setStartTime(startTime)
                                .setErrorCode(tokenRet)
                                .setForceRefresh(true)
                                .build(),
                                StatisticInfo.OperationType.GET_USER_QR, 
                                StatisticInfo.OperationType.GET_USER_QR_FCS, 
                                FaultInfo.OperationType.GET_USER_QR);
        }
    }


    // Queries the members' cards (checking the token only on a forced refresh), notifies the callback and reports the result.
    private void getGroupMembersCardsWithToken(boolean forceRefresh, long imId, CommonPara commonPara, long groupId, String extra, ListOfLongLong listOfLongLong, BMXGroup bmxGroup, IImGroupOperationCallback callback, long startTime) {
        // The token is checked only when forceRefresh is set, so a cached read skips it. extra is
        // the JSON holding traceId and listOfLongLong the requested members; forceRefresh is also
        // passed to the SDK and decides whether the FCS statistic is recorded.
        int tokenRet = 0;

        if (forceRefresh && !isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;

        if (tokenSuccess) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            tokenRet = mBmxClient.getGroupService().getGroupMembersCards(imId, groupId, extra, listOfLongLong, forceRefresh, commonPara.getReqPara(), bmxGroup);
        }

        // A single try here instead of the nested one of the neighbouring tasks, with the same
        // effect: a failed delivery becomes 10001 and finally reports.
        try {
            tokenSuccess = tokenRet == 0;

            if (tokenSuccess) {
                if (callback != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "getGroupMembersCards success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                        callback.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "getGroupMembersCards bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "getGroupMembersCards cb is null");
                }
            } else if (callback != null) {
                String errMsg = ImErrorCode.getErrorMsg(tokenRet);

                IMLog.e("imMgrSvcCore", "getGroupMembersCards errCode:" + tokenRet + ", errMsg:" + errMsg);
                callback.onFailed(tokenRet, errMsg);
            } else {
                IMLog.e("imMgrSvcCore", "getGroupMembersCards fail, but cb is null");
            }
        } catch (RemoteException remoteException) {
            tokenRet = 10001;
            remoteException.printStackTrace();
        } finally {
            // forceRefresh is forwarded, so a cached read counts only in the plain statistic.
            reportAndRecordGroupInfo(commonPara, 
                                new ReportPara.Builder().setInterfaceName("getGroupMembersCards")
                                .setGroupId(groupId)
                                .setStartTime(startTime)
                                .setErrorCode(tokenRet)
                                .setForceRefresh(forceRefresh)
                                .build(),
                                StatisticInfo.OperationType.QUERY_MEMBER_CARD, 
                                StatisticInfo.OperationType.QUERY_MEMBER_CARD_FCS,
                                FaultInfo.OperationType.QUERY_MEMBER_CARD);
        }
    }


    /**
     * Looks a user up by QR data. getUserInfoByQRInfo passes the traceId as qrCodeInfo and the QR
     * text as qrSign, so the SDK receives them in that order.
     */
    private void runGetUserInfoByQRInfo(long imId, CommonPara para, String qrCodeInfo, String qrSign,
        IImUserInfoCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        BMXUserProfile bmxUserProfile = new BMXUserProfile();
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().getUserInfoByQRInfo(imId, qrCodeInfo, qrSign,
                para.getReqPara(), bmxUserProfile);
        }
        IMLog.i("imMgrSvcCore", "getUserInfoByQRInfo:" + errCode);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                // The SDK fills bmxUserProfile, whose userInfo text is returned to the caller.
                String userInfo = bmxUserProfile.userInfo();
                IMLog.i("imMgrSvcCore", "getUserInfoByQRInfo success");
                callback.onSuccess(userInfo);
            } else {
                IMLog.e("imMgrSvcCore", "getUserInfoByQRInfo error:" + errCode);
                callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para, new ReportPara.Builder()
                        .setInterfaceName("getUserInfoByQRInfo").setImId(imId)
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(),
                    StatisticInfo.OperationType.GET_USER_INFO_BY_QR,
                        StatisticInfo.OperationType.GET_USER_INFO_BY_QR_FCS,
                        FaultInfo.OperationType.GET_USER_INFO_BY_QR);
        }
    }


    /**
     * Joins a group by QR data; qrCodeInfo carries the traceId and qrSign the QR text, which
     * joinGroupByQRInfo has already checked is non-empty.
     */
    private void runJoinGroupByQRInfo(long imId, CommonPara para, String qrCodeInfo, String qrSign,
        IImGroupOperationCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        BMXGroup bmxGroup = new BMXGroup();
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().joinGroupByQRInfo(imId, qrCodeInfo, qrSign,
                    para.getReqPara(), bmxGroup);
        }
        IMLog.i("imMgrSvcCore", "joinGroupByQRInfo:" + errCode);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                String groupInfo = bmxGroup.groupInfo();
                IMLog.i("imMgrSvcCore", "joinGroupByQRInfo success");
                callback.onSuccess(groupInfo);
            } else {
                IMLog.e("imMgrSvcCore", "joinGroupByQRInfo errCode:" + errCode);
                callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // No group id is set, since the group is known only from the QR data.
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName(
                    "joinGroupByQRInfo").setStartTime(requestInterfaceStartTime)
                        .setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.JOIN_GROUP_BY_QR,
                        StatisticInfo.OperationType.JOIN_GROUP_BY_QR_FCS,
                        FaultInfo.OperationType.JOIN_GROUP_BY_QR);
        }
    }


    /**
     * Login task that does all request parsing on the handler thread. It reads authCode and userId
     * from the account listener, logs in with an environment value of 0 for in-device callers and
     * 1 otherwise, and on success records the IM id as logged in. A null CommonPara returns before
     * the try, so nothing is reported.
     */
    private void runLogin(LoginRequest request, long requestInterfaceStartTime) {
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        int errCode = 0;
        String traceId;
        String pushToken = "";
        long imId = 0L;
        try {
            String accountInfo = getAccountInfo(para);
            String authCode = CommonUtils.getStringParaByKey(accountInfo,
                "authCode");
            // mUserId is overwritten before the login is attempted, so it changes even when the
            // login fails.
            mUserId = CommonUtils.getStringParaByKey(accountInfo,
                    "userId");
            // The callback is converted here, inside the try, because LoginRequest carries only
            // the raw binder.
            IImUserOperationCallback callback = IImUserOperationCallback.Stub.asInterface(request.getCallback());
            para.printCommonPara();

            imId = request.getImId();
            // The traceId derives from the IM id, so every log line and SDK request for this login
            // shares it.
            traceId = CommonUtils.getTraceId(String.valueOf(imId));
            boolean isInDevice = CommonUtils.isInDevice(para.getEnvFlag());
            // isInDevice true gives 0 and false gives 1; only in-device callers send the current
            // push token, others send an empty one.
            int envFlag = isInDevice ? 0 : 1;
            if (isInDevice) {
                pushToken = pushProxy.getPushToken();
            }
            IMLog.i("imMgrSvcCore", "login imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId
                + ",isInDevice:"
                + isInDevice);

            // A missing client returns inside the try, so finally still reports the login with
            // code 0.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().login(imId, envFlag, traceId, authCode,
                    pushToken, para.getReqPara());
            IMLog.i("imMgrSvcCore", "login: " + errCode);
            if (errCode == 0) {
                synchronized (LOCK) {
                    // An IM id already present keeps its first business id and the stored JSON is
                    // not rewritten; a new id is stored with the business id as text, so imId 1001
                    // with business 7 adds "1001":"7".
                    if (!loggedImidMap.containsKey(String.valueOf(imId))) {
                        IMLog.i("imMgrSvcCore", "save map and sp");
                        loggedImidMap.put(String.valueOf(imId), String.valueOf(para.getBusinessId()));
                        JSONObject jsonObject = new JSONObject(loggedImidMap);
                        sp.putString("loggedImidInfo", jsonObject.toString());
                    }
                }
                if (callback != null) {
                    IMLog.i("imMgrSvcCore", "login success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                    callback.onSuccess();
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            } else {
                if (callback != null) {
                    IMLog.i("imMgrSvcCore", "login fail:" + errCode);
                    callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            }
        } catch (RemoteException | RuntimeException | JSONException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para, new ReportPara.Builder()
                        .setInterfaceName("login").setImId(imId)
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.USER_LOGIN,
                    StatisticInfo.OperationType.USER_LOGIN_FCS,
                        FaultInfo.OperationType.USER_LOGIN);
        }
    }


    /**
     * Logout task; qualifyCheckKey carries the traceId. The IM id leaves loggedImidMap only after
     * the SDK reports success, so after a failed logout its database is still opened on the next
     * start.
     */
    private void runLogout(long imId, CommonPara para, String qualifyCheckKey,
        IImUserOperationCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            // Logging out needs a valid token, so an expired one is refreshed first through the
            // account listener.
            errCode = mBmxClient.getUserService().logOut(imId, para.getReqPara(), qualifyCheckKey);
        }
        IMLog.i("imMgrSvcCore", "logOut:" + errCode);
        try {
            if (errCode == 0) {
                synchronized (LOCK) {
                    IMLog.i("imMgrSvcCore", "remove from map and Sp");
                    loggedImidMap.remove(String.valueOf(imId));
                    JSONObject jsonObject = new JSONObject(loggedImidMap);
                    sp.putString("loggedImidInfo", jsonObject.toString());
                }
                if (callback != null) {
                    IMLog.i("imMgrSvcCore", "logOut success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf((imId))));
                    callback.onSuccess();
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            } else {
                IMLog.i("imMgrSvcCore", "logOut fail:" + errCode);
                if (callback != null) {
                    callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
                } else {
                    IMLog.e("imMgrSvcCore", "callback is null");
                }
            }
        } catch (RemoteException | RuntimeException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // Reported under the interface name logout with the IM id.
            reportAndRecordUserInfo(para, new ReportPara.Builder()
                        .setInterfaceName("logout").setImId(imId)
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.USER_LOGOUT,
                    StatisticInfo.OperationType.USER_LOGOUT_FCS,
                        FaultInfo.OperationType.USER_LOGOUT);
        }
    }



    /**
     * Migrates a group for the sub IM id; the groupId slot carries the request's userId text and
     * qualityCheckKey carries the traceId.
     */
    private void runMigrateGroup(long imId, CommonPara para, String groupId, String qualityCheckKey,
        BMXGroup bmxGroup, IImGroupOperationCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().migrateGroup(imId, groupId, para.getReqPara(),
                  qualityCheckKey, bmxGroup);
        }
        try {
            if (errCode == 0) {
                if (callback != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "migrateGroup success, imId:" +
                                PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                        callback.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "migrateGroup bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "migrateGroup cb is null");
                }
            } else {
                if (callback != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);
                    IMLog.e("imMgrSvcCore", "migrateGroup errCode:" + errCode + ", errMsg:" + errMsg);
                    callback.onFailed(errCode, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "migrateGroup fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // No group id is set; the fault report identifies the call only by interface and
            // business.
            reportAndRecordGroupInfo(para, new ReportPara.Builder()
                        .setInterfaceName("migrateGroup")
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.MIGRATE_GROUP,
            StatisticInfo.OperationType.MIGRATE_GROUP_FCS, FaultInfo.OperationType.MIGRATE_GROUP);
        }
    }


    /**
     * bnsid receives the request's sub IM id and capabilities the traceId; reported under the
     * interface name queryOtherUserBriefInfo.
     */
    private void runQueryCrossAccountInfo(long imId, CommonPara para, long bnsid,
      String capabilities, BMXUserProfile bmxUserProfile,
      IImUserInfoCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().queryCrossAccountInfo(imId, para.getReqPara(),
                bnsid, capabilities, bmxUserProfile);

        }
        IMLog.i("imMgrSvcCore", "queryCrossAccountInfo:" + errCode);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                String userInfo = bmxUserProfile.userInfo();
                IMLog.i("imMgrSvcCore", "queryCrossAccountInfo success:"
                    + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                callback.onSuccess(userInfo);
            } else {
                IMLog.i("imMgrSvcCore", "queryCrossAccountInfo fail:" + errCode);
                callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para, new ReportPara.Builder()
                .setInterfaceName("queryOtherUserBriefInfo").setImId(imId)
                .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                .setForceRefresh(true).build(),
                StatisticInfo.OperationType.QUERY_OTHER_USER_BRIEF_INFO,
                StatisticInfo.OperationType.QUERY_OTHER_USER_BRIEF_INFO_FCS,
                FaultInfo.OperationType.QUERY_OTHER_USER_BRIEF_INFO);
        }
    }


    /**
     * isCacheFirst receives the request's forceRefresh flag: when set, the token is checked and
     * refreshed first, the flag is passed to the SDK and the FCS statistic is recorded. When
     * clear, the SDK is asked without any token check.
     */
    private void runQueryGroupDetails(boolean isCacheFirst, long userId, CommonPara para, long groupId, String traceId,
            BMXGroup bmxGroup, IImGroupOperationCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        // With isCacheFirst false, ret is still 0 here, so the SDK call is always made for such a
        // read.
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // queryGroupDetails
            ret = mBmxClient.getGroupService().queryGroupDetails(userId, para.getReqPara(), groupId, traceId, isCacheFirst, bmxGroup);
        }

        try {
            if (ret == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "queryGroupDetails success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(userId)));

                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "queryGroupDetails bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupDetails cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(ret);
                    IMLog.e("imMgrSvcCore", "queryGroupDetails errCode:" + ret + ", errMsg:" + errMsg);
                    cb.onFailed(ret, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupDetails fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            // The forceRefresh value decides whether the FCS statistic is counted as well.
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName("queryGroupDetails")
                    .setGroupId(groupId).setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_GROUP_INFO, StatisticInfo.OperationType.QUERY_GROUP_INFO_FCS,
                FaultInfo.OperationType.QUERY_GROUP_INFO);
        }
    }


    /**
     * Lists the groups of userId with the same token rule as runQueryGroupDetails; the report
     * carries no group id.
     */
    private void runQueryGroupInfoByUser(boolean isCacheFirst, long userId, CommonPara para, String traceId,
            BMXGroup bmxGroup, IImGroupOperationCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // queryGroupInfoByUser
            ret = mBmxClient.getGroupService().queryGroupInfoByUser(userId, para.getReqPara(), traceId, isCacheFirst, bmxGroup);
        }

        try {
            if (ret == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "queryGroupInfoByUser success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(userId)));

                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "queryGroupInfoByUser bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupInfoByUser cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(ret);
                    IMLog.e("imMgrSvcCore", "queryGroupInfoByUser errCode:" + ret + ", errMsg:" + errMsg);
                    cb.onFailed(ret, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupInfoByUser fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName("queryGroupInfoByUser")
                    .setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST, StatisticInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST_FCS,
                FaultInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST);
        }
    }


    /**
     * Reads one page of group members; nextPageToken carries the caller's reqInfo, which
     * queryGroupMemberList has checked is JSON when non-empty. The callback receives the page's
     * responseInfo text.
     */
    private void runQueryGroupMemberList(boolean isCacheFirst, long userId, CommonPara para, long groupId, String traceId,
            String nextPageToken, BMXGroupMemberResultPage bmxGroupMemberResultPage, IImGroupOperationCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // queryGroupMemberList
            ret = mBmxClient.getGroupService().queryGroupMemberList(userId, para.getReqPara(), groupId, traceId, nextPageToken, isCacheFirst,
                bmxGroupMemberResultPage);
        }

        try {
            if (ret == 0) {
                if (cb != null) {
                    // A null page on success gives neither callback nor log line, yet a success is
                    // reported.
                    if (bmxGroupMemberResultPage != null) {
                        String jsonRsp = bmxGroupMemberResultPage.responseInfo();
                        IMLog.i("imMgrSvcCore", "queryGroupMemberList success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(userId)));

                        cb.onSuccess(jsonRsp);
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupMemberList cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(ret);
                    IMLog.e("imMgrSvcCore", "queryGroupMemberList errCode:" + ret + ", errMsg:" + errMsg);
                    cb.onFailed(ret, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "queryGroupMemberList fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName("queryGroupMemberList")
                    .setGroupId(groupId).setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_MEMBER_BRIEF_INFO_LIST, StatisticInfo.OperationType.QUERY_MEMBER_BRIEF_INFO_LIST_FCS,
                FaultInfo.OperationType.QUERY_MEMBER_BRIEF_INFO_LIST);
        }
    }


    /**
     * Looks up the IM id of the account user. userId and authCode come from the account listener;
     * on success the callback gets the profile's userId as the IM id and 0 as its second value.
     */
    private void runQueryImId(final QueryImIdRequest request, final long startTime) {
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }

        int errorCode = 0;

        try {
            String jsonPara = getAccountInfo(para);
            String userId = CommonUtils.getStringParaByKey(jsonPara, "userId");
            String accToken = CommonUtils.getStringParaByKey(jsonPara, "authCode");

            // service callback from parameters
            IRegisterCallback cb = IRegisterCallback.Stub.asInterface(request.getCallback());

            // log common information
            para.printCommonPara();
            String traceId = CommonUtils.getTraceId(userId);
            int businessId = para.getBusinessId();
            String businessDevId = para.getBusinessDevId();
            String pkgName = para.getPkgName();

            // mUserId follows the account queried last, even if this query fails.
            mUserId = userId;

            IMLog.i("imMgrSvcCore", "userId:" + PrivacyPrintUtils.getPriPrintStr(userId)
                    + ",businessId:" + businessId + ",buzDevId:" + PrivacyPrintUtils.getPriPrintId(businessDevId)
                    + ",pkgName:" + pkgName + ",authCode:" + PrivacyPrintUtils.getPriPrintStr(accToken) + ",traceId:" + traceId);

            BMXUserProfile userProfile = new BMXUserProfile();
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errorCode = mBmxClient.getUserService().queryImId(traceId, userId, accToken, para.getReqPara(), userProfile);
            IMLog.i("imMgrSvcCore", "queryImId errorCode: " + errorCode);
            // A missing callback returns inside the try, so finally still reports with the SDK's
            // code.
            if (cb == null) {
                IMLog.e("imMgrSvcCore", "callback is null");
                return;
            }
            if (errorCode == 0) {
                long imId = userProfile.userId();
                IMLog.i("imMgrSvcCore", "queryImId success:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                cb.onSuccess(imId, 0L);
            } else {
                IMLog.i("imMgrSvcCore", "queryImId fail: " + errorCode);
                cb.onFailed(errorCode, ImErrorCode.getErrorMsg(errorCode));
            }
        } catch (RemoteException | JSONException e) {
            errorCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para, new ReportPara.Builder().setInterfaceName("queryImId")
                    .setStartTime(startTime).setErrorCode(errorCode).setForceRefresh(true).build(),
                StatisticInfo.OperationType.QUERY_IM_ID, StatisticInfo.OperationType.QUERY_IM_ID_FCS,
                FaultInfo.OperationType.QUERY_IM_ID);
        }
    }


    /**
     * userId is the main IM id whose token is checked and imId the sub account to read;
     * isCacheFirst is the request's forceRefresh flag, as in runQueryGroupDetails.
     */
    private void runQuerySpecificSubAccountInfo(boolean isCacheFirst, long userId, CommonPara para, long imId, String traceId,
            BMXUserProfile bmxUserProfilePtr, IImUserInfoCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }

            // querySpecificSubAccountInfo
            ret = mBmxClient.getUserService().querySpecificSubAccountInfo(userId, imId, para.getReqPara(), traceId, isCacheFirst,
                bmxUserProfilePtr);
        }

        try {
            if (ret == 0) {
                if (cb != null) {
                    if (bmxUserProfilePtr != null) {
                        IMLog.i("imMgrSvcCore", "querySpecificSubAccountInfo success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(userId)));

                        cb.onSuccess(bmxUserProfilePtr.userInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "querySpecificSubAccountInfo bmxUserProfilePtr is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "querySpecificSubAccountInfo cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(ret);
                    IMLog.e("imMgrSvcCore", "querySpecificSubAccountInfo errCode:" + ret + ", errMsg:" + errMsg);
                    cb.onFailed(ret, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "querySpecificSubAccountInfo fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            // Reports against the main IM id in userId, not the sub account.
            reportAndRecordUserInfo(para, new ReportPara.Builder().setInterfaceName("querySpecificSubAccountInfo")
                    .setImId(userId).setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_SUB_USER_INFO, StatisticInfo.OperationType.QUERY_SUB_USER_INFO_FCS,
                FaultInfo.OperationType.QUERY_SUB_USER_INFO);
        }
    }


    /**
     * Queries the sub account list, refreshing the token first when a forced refresh is requested.
     *
     * @param forceRefresh force refresh
     * @param imId         im id
     * @param para         common parameters
     * @param queryInfo    query information
     * @param profile      receives the result
     * @param callback     result callback
     * @param startTime    start time for reporting
     */
    private void querySubAccountListTask(boolean forceRefresh, long imId, CommonPara para, String queryInfo,
            BMXUserProfile profile, IImUserInfoCallback callback, long startTime) {
        // The token is refreshed only for a forced refresh; queryInfo carries the traceId. A
        // non-forced query goes straight to the SDK with forceRefresh false.
        int ret;
        if (forceRefresh && !isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            ret = mBmxClient.getUserService().querySubAccountList(imId, para.getReqPara(), forceRefresh, queryInfo,
                    profile);
        }
        IMLog.i("imMgrSvcCore", "querySubAccountList:" + ret);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (ret == 0) {
                String userInfo = profile.userInfo();
                IMLog.i("imMgrSvcCore",
                        "querySubAccountList success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                callback.onSuccess(userInfo);
            } else {
                IMLog.i("imMgrSvcCore", "querySubAccountList fail:" + ret);
                callback.onFailed(ret, ImErrorCode.getErrorMsg(ret));
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            // Reported as querySubUserInfoList; the FCS statistic only when forceRefresh is set.
            reportAndRecordUserInfo(para,
                    new ReportPara.Builder().setInterfaceName("querySubUserInfoList").setImId(imId)
                    .setStartTime(startTime).setErrorCode(ret).setForceRefresh(forceRefresh).build(),
                    StatisticInfo.OperationType.QUERY_SUB_USER_LIST,
                    StatisticInfo.OperationType.QUERY_SUB_USER_LIST_FCS, FaultInfo.OperationType.QUERY_SUB_USER_LIST);
        }
    }


    /**
     * Queries user information, refreshing the token first when a forced refresh is requested.
     *
     * @param forceRefresh force refresh
     * @param imId         im id
     * @param para         common parameters
     * @param queryInfo    query information
     * @param profile      receives the result
     * @param callback     result callback
     * @param startTime    start time for reporting
     */
    private void queryUserInfoTask(boolean forceRefresh, long imId, CommonPara para, String queryInfo,
            BMXUserProfile profile, IImUserInfoCallback callback, long startTime) {
        // Same pattern as querySubAccountListTask; queryInfo carries the traceId and the profile's
        // userInfo text is returned.
        int ret;
        if (forceRefresh && !isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            ret = mBmxClient.getUserService().queryUserInfo(imId, para.getReqPara(), forceRefresh, queryInfo, profile);
        }
        IMLog.i("imMgrSvcCore", "queryUserInfo:" + ret);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (ret == 0) {
                String userInfo = profile.userInfo();
                IMLog.i("imMgrSvcCore",
                        "queryUserInfo success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                callback.onSuccess(userInfo);
            } else {
                IMLog.i("imMgrSvcCore", "queryUserInfo fail:" + ret);
                callback.onFailed(ret, ImErrorCode.getErrorMsg(ret));
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para,
                    new ReportPara.Builder().setInterfaceName("queryUserInfo").setImId(imId).setStartTime(startTime)
                    .setErrorCode(ret).setForceRefresh(forceRefresh).build(),
                    StatisticInfo.OperationType.QUERY_USER_INFO, StatisticInfo.OperationType.QUERY_USER_INFO_FCS,
                    FaultInfo.OperationType.QUERY_USER_INFO);
        }
    }


    /**
     * Quits a group.
     *
     * @param imId          im id
     * @param para          common parameters
     * @param operationInfo operation information
     * @param groupId       group id
     * @param group         receives the group information
     * @param callback      result callback
     * @param startTime     start time for reporting
     */
    private void quitFromGroupTask(long imId, CommonPara para, String operationInfo, long groupId, BMXGroup group,
            IImGroupOperationCallback callback, long startTime) {
        // operationInfo carries the traceId from quitFromGroup; an expired token is always
        // refreshed, since quitting is never served from cache.
        int ret;
        if (!isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            ret = mBmxClient.getGroupService().quitFromGroup(imId, operationInfo, groupId, para.getReqPara(), group);
        }
        IMLog.i("imMgrSvcCore", "quitFromGroup:" + ret);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (ret == 0) {
                // The SDK writes the group after the quit into group; a null group gives the
                // caller no callback.
                if (group != null) {
                    String groupInfo = group.groupInfo();
                    IMLog.i("imMgrSvcCore", "quitFromGroup success");
                    callback.onSuccess(groupInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "quitFromGroupPtr is null");
                }
            } else {
                IMLog.e("imMgrSvcCore", "quitFromGroup fail: " + ret);
                callback.onFailed(ret, ImErrorCode.getErrorMsg(ret));
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordGroupInfo(para,
                    new ReportPara.Builder().setInterfaceName("quitFromGroup").setGroupId(groupId)
                    .setStartTime(startTime).setErrorCode(ret).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.QUIT_FROM_GROUP, StatisticInfo.OperationType.QUIT_FROM_GROUP_FCS,
                    FaultInfo.OperationType.QUIT_FROM_GROUP);
        }
    }


    /**
     * Registers a sub user under the main account.
     *
     * @param imId      im id of the main account
     * @param para      common parameters
     * @param userId    user id
     * @param tinyId    tiny id
     * @param profile   receives the registered profile
     * @param callback  result callback
     * @param startTime start time for reporting
     */
    private void registerSubUserTask(long imId, CommonPara para, String userId, String tinyId,
            BMXUserProfile profile, IRegisterCallback callback, long startTime) {
        // userId carries the traceId and tinyId the request's user profile info; on success the
        // callback receives the main imId and the subImId the SDK wrote into the profile.
        int ret;
        if (!isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            ret = mBmxClient.getUserService().registerSubUser(imId, userId, tinyId, para.getReqPara(), profile);
        }
        IMLog.i("imMgrSvcCore", "register sub user: " + ret);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (ret == 0) {
                long subImId = profile.subImId();
                IMLog.i("imMgrSvcCore",
                        "registerSubUser success imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                        + ",subImId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(subImId)));
                callback.onSuccess(imId, subImId);
            } else {
                IMLog.i("imMgrSvcCore", "registerSubUser fail: " + ret);
                callback.onFailed(ret, ImErrorCode.getErrorMsg(ret));
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(para,
                    new ReportPara.Builder().setInterfaceName("registerSubUser").setImId(imId).setStartTime(startTime)
                    .setErrorCode(ret).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.SUB_USER_REGISTER, StatisticInfo.OperationType.SUB_USER_REGISTER_FCS,
                    FaultInfo.OperationType.SUB_USER_REGISTER);
        }
    }


    /**
     * Registers the main account.
     *
     * @param request   register request
     * @param startTime start time for reporting
     */
    private void registerUserTask(MainAccountRegisterRequest request, long startTime) {
        // Registers the main account using userId and authCode from the account listener and
        // updates mUserId. On failure the callback's message argument is JSON text rather than
        // ImErrorCode's message.
        CommonPara commonPara = getCommonReqPara(request.getReqPara());
        if (commonPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        int ret = 0;
        try {
            String accountInfo = getAccountInfo(commonPara);
            String userId = CommonUtils.getStringParaByKey(accountInfo, "userId");
            String authCode = CommonUtils.getStringParaByKey(accountInfo, "authCode");
            IRegisterCallback callback = IRegisterCallback.Stub.asInterface(request.getCallback());
            commonPara.printCommonPara();
            String traceId = CommonUtils.getTraceId(userId);
            String businessDevId = commonPara.getBusinessDevId();
            String pkgName = commonPara.getPkgName();
            mUserId = userId;
            IMLog.i("imMgrSvcCore",
                    "userId:" + PrivacyPrintUtils.getPriPrintStr(userId) + ",pkgName:" + pkgName + ",buzDevId:"
                    + PrivacyPrintUtils.getPriPrintStr(businessDevId) + ",authCode:"
                    + PrivacyPrintUtils.getPriPrintStr(authCode) + ",traceId:" + traceId);
            BMXUserProfile profile = new BMXUserProfile();
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            ret = mBmxClient.getUserService().register(commonPara.getReqPara(), traceId, userId, authCode, profile);
            IMLog.i("imMgrSvcCore", "register main user: " + ret);
            if (callback == null) {
                IMLog.e("imMgrSvcCore", "callback is null");
                return;
            }
            if (ret == 0) {
                IMLog.i("imMgrSvcCore",
                        "register mainAccount success imId:"
                        + PrivacyPrintUtils.getPriPrintStr(String.valueOf(profile.userId())));
                callback.onSuccess(profile.userId(), 0L);
                return;
            }
            IMLog.i("imMgrSvcCore", "register mainAccount fail: " + ret);
            // For any other failing code the message stays the empty JSON object text {}.
            JSONObject object = new JSONObject();
            // 74: the user is already registered, so the existing im id is returned
            if (74 == ret) {
                long imId = profile.userId();
                IMLog.i("imMgrSvcCore",
                        "UserAlreadyRegistered imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                object.put("imId", imId);
                object.put("errorMsg", "user already registered");
            }
            callback.onFailed(ret, object.toString());
        } catch (RemoteException | JSONException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            // Reported without an IM id, since none exists before registration.
            reportAndRecordUserInfo(commonPara,
                    new ReportPara.Builder().setInterfaceName("registerUser").setStartTime(startTime)
                    .setErrorCode(ret).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.USER_REGISTER, StatisticInfo.OperationType.USER_REGISTER_FCS,
                    FaultInfo.OperationType.USER_REGISTER);
        }
    }


    /**
     * Sets the avatar of a group.
     *
     * @param imId          im id
     * @param para          common parameters
     * @param operationInfo operation information
     * @param groupId       group id
     * @param avatar        avatar
     * @param callback      result callback
     * @param startTime     start time for reporting
     */
    private void setGroupAvatarTask(long imId, CommonPara para, String operationInfo, long groupId, String avatar,
            IImGroupOperationCallback callback, long startTime) {
        // operationInfo carries the traceId and avatar the path from the request's group info
        // field. On success the callback's string is ImErrorCode's message for code 0, as the SDK
        // returns no group here.
        int ret;
        if (!isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            ret = mBmxClient.getGroupService().setGroupAvatar(imId, operationInfo, groupId, avatar, para.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setGroupAvatar:" + ret);
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (ret == 0) {
                IMLog.i("imMgrSvcCore", "setGroupAvatar success");
                callback.onSuccess(ImErrorCode.getErrorMsg(ret));
            } else {
                IMLog.e("imMgrSvcCore", "setGroupAvatar error:" + ret);
                callback.onFailed(ret, ImErrorCode.getErrorMsg(ret));
            }
        } catch (RemoteException e) {
            ret = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordGroupInfo(para,
                    new ReportPara.Builder().setInterfaceName("setGroupAvatar").setGroupId(groupId)
                    .setStartTime(startTime).setErrorCode(ret).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.UPLOAD_GROUP_AVATAR,
                    StatisticInfo.OperationType.UPLOAD_GROUP_AVATAR_FCS, FaultInfo.OperationType.UPLOAD_GROUP_AVATAR);
        }
    }


    // Runs the sub user update, answers the callback and reports the result (10001 when the callback fails).
    private void runSetSubUserInfo(long imId, CommonPara commonPara, String subUserName, long subImAccountId, String subUserAlias, IImUserOperationCallback cb, long start) {
        // subUserName carries the traceId, subImAccountId the sub IM id and subUserAlias the
        // request's user info text.
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setSubUserInfo(imId, subUserName, subImAccountId, subUserAlias, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setSubUserInfo:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setSubUserInfo success");
                cb.onSuccess();
            } else {
                IMLog.e("imMgrSvcCore", "setSubUserInfo error:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setSubUserInfo")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_SUB_USER_INFO, StatisticInfo.OperationType.UPDATE_SUB_USER_INFO_FCS, FaultInfo.OperationType.UPDATE_SUB_USER_INFO);
        }
    }



    /**
     * avatarName carries the traceId and filePath the avatar path from the request.
     */
    private void runSetUserAvatar(long imId, CommonPara commonPara, String avatarName, String filePath, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserAvatar(imId, avatarName, filePath, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserAvatar:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserAvatar success");
                cb.onSuccess();
            } else {
                IMLog.e("imMgrSvcCore", "setUserAvatar error:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserAvatar")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPLOAD_USER_AVATAR, StatisticInfo.OperationType.UPLOAD_USER_AVATAR_FCS, FaultInfo.OperationType.UPLOAD_USER_AVATAR);
        }

    }


    /**
     * fieldName carries the traceId and fieldCode the request's user info text; reported as
     * updateUserInfo.
     */
    private void runSetUserInfo(long imId, CommonPara commonPara, String fieldName, String fieldCode, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserInfo(imId, commonPara.getReqPara(), fieldName, fieldCode);
        }
        IMLog.i("imMgrSvcCore", "setUserInfo:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserInfo success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserInfo fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("updateUserInfo")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_INFO, StatisticInfo.OperationType.UPDATE_USER_INFO_FCS, FaultInfo.OperationType.UPDATE_USER_INFO);
        }
    }


    /**
     * countryCode carries the traceId and mobileNumber the request's user info text, which
     * setUserMobile requires to be non-empty.
     */
    private void runSetUserMobile(long imId, CommonPara commonPara, String countryCode, String mobileNumber, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserMobile(imId, countryCode, mobileNumber, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserMobile:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserMobile success");
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserMobile fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserMobile")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_MOBILE, StatisticInfo.OperationType.UPDATE_USER_MOBILE_FCS, FaultInfo.OperationType.UPDATE_USER_MOBILE);
        }
    }


    /**
     * firstName carries the traceId and lastName the request's user info text; its log lines read
     * setUserInfo while the report is filed as updateUserName.
     */
    private void runSetUserName(long imId, CommonPara commonPara, String firstName, String lastName, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserName(imId, commonPara.getReqPara(), firstName, lastName);
        }
        IMLog.i("imMgrSvcCore", "setUserInfo:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserInfo success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserInfo fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("updateUserName")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_NAME, StatisticInfo.OperationType.UPDATE_USER_NAME_FCS, FaultInfo.OperationType.UPDATE_USER_NAME);
        }
    }


    /**
     * nickName carries the traceId and extra the nickname text, which setUserNickName requires to
     * be non-empty.
     */
    private void runSetUserNickName(long imId, CommonPara commonPara, String nickName, String extra, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserNickName(imId, nickName, extra, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserNickName:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserNickName success:" + imId);

                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserNickName fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserNickName")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_NICKNAME, StatisticInfo.OperationType.UPDATE_USER_NICKNAME_FCS, FaultInfo.OperationType.UPDATE_USER_NICKNAME);
        }

    }


    /**
     * Reached through dispatchTransferGroup: imId is the old owner whose token is checked,
     * groupImAccountId the new owner, oldGroupId the group id and newGroupId the JSON with oldImId
     * and traceId. The SDK receives the new owner, the group id and that JSON.
     */
    private void runTransferGroup(long imId, CommonPara commonPara, long groupImAccountId, long oldGroupId, String newGroupId, BMXGroup bmxGroup, IImGroupOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().transferGroup(groupImAccountId, oldGroupId, newGroupId, commonPara.getReqPara(), bmxGroup);
        }
        try {
            if (errCode == 0) {
                if (cb != null) {
                    // Success is only reported when the transferred group is available
                    if (bmxGroup != null){
                        IMLog.i("imMgrSvcCore", "transferGroup success, oldImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                                + ", newImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupImAccountId)));

                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "transferGroup bmxGroup is null");
                    }
                } else
                    IMLog.e("imMgrSvcCore", "transferGroup cb is null");
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);
                    IMLog.e("imMgrSvcCore", "transferGroup errCode:" + errCode + ", errMsg:" + errMsg);
                    cb.onFailed(errCode, errMsg);
                } else
                    IMLog.e("imMgrSvcCore", "transferGroup fail, but cb is null");
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // Reported with the group id carried in oldGroupId.
            reportAndRecordGroupInfo(commonPara, new ReportPara.Builder().setInterfaceName("transferGroup")
                    .setGroupId(oldGroupId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.TRANSFER_GROUP, StatisticInfo.OperationType.TRANSFER_GROUP_FCS, FaultInfo.OperationType.TRANSFER_GROUP);
        }
    }


    /**
     * taskId is the IM id; extFieldName carries the JSON with traceId and extFieldValue the
     * caller's ext info JSON from updateExtFieldOfGroupMember.
     */
    private void updateExtFieldOfGroupMemberTask(long taskId, CommonPara paraObj, long groupId, String extFieldName, String extFieldValue, BMXGroup bmxGroup, IImGroupOperationCallback cb, long startTime) {
        int errorCode = 0;
        // Keeping the refresh code only when non-zero gives the same result as assigning it
        // directly, since errorCode starts at 0.
        if (!isTokenValid(taskId)) {
            int refreshRet = refreshCommonToken(taskId, paraObj);
            if (refreshRet != 0) {
                errorCode = refreshRet;
            }
        }
        if (errorCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errorCode = mBmxClient.getGroupService().updateExtFieldOfGroupMember(taskId, groupId, extFieldName,
                    extFieldValue, paraObj.getReqPara(), bmxGroup);
        }

        try {
            if (errorCode == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "updateExtFieldOfGroupMember success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(taskId)));
                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "updateExtFieldOfGroupMember bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "updateExtFieldOfGroupMember cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errorCode);
                    IMLog.e("imMgrSvcCore", "updateExtFieldOfGroupMember errCode:" + errorCode + ", errMsg:" + errMsg);
                    cb.onFailed(errorCode, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "updateExtFieldOfGroupMember fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            errorCode = 10001;
            e.printStackTrace();
        } finally {
            ReportPara reportParaSelf = new ReportPara.Builder()
                    .setInterfaceName("updateExtFieldOfGroupMember")
                    .setGroupId(groupId)
                    .setStartTime(startTime)
                    .setErrorCode(errorCode)
                    .setForceRefresh(true)
                    .build();
            // Uses the statistic OperationType imported directly, the same enum the other tasks
            // name through StatisticInfo.
            reportAndRecordGroupInfo(paraObj, reportParaSelf, OperationType.UPDATE_MEMBER_EXT_FIELD, OperationType.UPDATE_MEMBER_EXT_FIELD_FCS, FaultInfo.OperationType.UPDATE_MEMBER_EXT_FIELD);
        }
    }


    /**
     * Runs a group info update with taskId as the IM id. Through dispatchUpdateGroupInfo, logInfo
     * arrives as groupName and isOnNameUpdated as refreshFcs; groupName is parsed as the group
     * info JSON when classifying the report. Unlike the other tasks, the statistic and fault types
     * come from getUpdateInfoInterfaceInfo.
     */
    private void updateGroupInfoTask(long taskId, CommonPara paraObj, long groupId, String groupIcon, String groupName, BMXGroup bmxGroup, IImGroupOperationCallback cb, boolean refreshFcs, long startTime) {
        int errCode = 0;
        if (!isTokenValid(taskId)) {
            int refreshRet = refreshCommonToken(taskId, paraObj);
            if (refreshRet != 0) {
                errCode = refreshRet;
            }
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().updateGroupInfo(taskId, groupId, groupIcon, groupName, paraObj.getReqPara(), bmxGroup);
        }

        try {
            if (errCode == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "updateGroupInfo success, imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(taskId)));
                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        IMLog.e("imMgrSvcCore", "updateGroupInfo bmxGroup is null");
                    }
                } else {
                    IMLog.e("imMgrSvcCore", "updateGroupInfo cb is null");
                }
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);
                    IMLog.e("imMgrSvcCore", "updateGroupInfo errCode:" + errCode + ", errMsg:" + errMsg);
                    cb.onFailed(errCode, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "updateGroupInfo fail, but cb is null");
                }
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // With refreshFcs false and {"description":"d"}, the result is filed under
            // updateGroupDescription and its description types. An empty classification returns
            // from finally with nothing reported, though the callback has already been answered.
            String interfaceInfo = getUpdateInfoInterfaceInfo(groupName, refreshFcs);
            if (TextUtils.isEmpty(interfaceInfo)) {
                IMLog.e("imMgrSvcCore", "updateGroupInfo interfaceInfo is empty");
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(interfaceInfo);
                // Each type falls back to INVALID_TYPE when its key is missing from the
                // classification JSON.
                OperationType opType = OperationType.fromValue(jsonObj.has("opType") ? jsonObj.getInt("opType") : OperationType.INVALID_TYPE.getValue());
                OperationType opTypeFcs = OperationType.fromValue(jsonObj.has("opTypeFcs") ? jsonObj.getInt("opTypeFcs") : OperationType.INVALID_TYPE.getValue());
                FaultInfo.OperationType faultOpType = FaultInfo.OperationType.fromValue(jsonObj.has("faultOpType") ? jsonObj.getInt("faultOpType") : FaultInfo.OperationType.INVALID_TYPE.getValue());
                // getString throws when interfaceName is missing, which lands in the catch below
                // and skips the report.
                String interfaceName = jsonObj.getString("interfaceName");
                IMLog.i("imMgrSvcCore", "updateGroupInfo interfaceName:" + interfaceName + ", opType:" + opType + ", opTypeFcs:" + opTypeFcs
                        + ", faultOpType:" + faultOpType);
                ReportPara reportParaSelf = new ReportPara.Builder()
                        .setInterfaceName(interfaceName)
                        .setGroupId(groupId)
                        .setStartTime(startTime)
                        .setErrorCode(errCode)
                        .setForceRefresh(true)
                        .build();
                reportAndRecordGroupInfo(paraObj, reportParaSelf, opType, opTypeFcs, faultOpType);
            } catch (JSONException e) {
                IMLog.e("imMgrSvcCore", "updateGroupInfo catch exception:" + e.getMessage());
            }
        }
    }


    /**
     * Uploads the compressed service log at most once per 30 seconds of success. Through uploadLog
     * and setSimpleData, traceId holds the bundle's reqPara string, parsed here as the common
     * request JSON, and otherInfo holds the bundle's uploadLog string, passed to compression and
     * upload. Runs on its own thread, serialised by uploadLogLock.
     */
    private void uploadLogTask(String traceId, String otherInfo, long startTime) {
        IMLog.i("imMgrSvcCore", "uploadLog enter");
        synchronized (uploadLogLock) {
            CommonPara paraObj = getCommonReqPara(traceId);
            if (paraObj != null) {
                // Only a successful upload moves lastUploadLogTime, so a failed one may be retried
                // at once; after a success at time T a request at T+20 s is refused and one at
                // T+31 s proceeds.
                if (System.currentTimeMillis() - lastUploadLogTime > 30000L) {
                    String desFilePath = IMLog.compressLogFile("imManager", otherInfo);
                    String androidVersion = PlatformUtils.getOsVersion();
                    String brand = PlatformUtils.getDevBrand();
                    String model = PlatformUtils.getDevModel();
                    String logServerDomian = ConfigManager.getInstance().getLogUrl();
                    JSONObject commParaJO = new JSONObject();
                    try {
                        // Device fields sent with the log: brand, OS version, a fixed country
                        // code, model and the log server address from ConfigManager.
                        commParaJO.put("romVersion", brand);
                        commParaJO.put("magicVersion", androidVersion);
                        commParaJO.put("osVersion", "unknown");
                        commParaJO.put("countryCode", "460");
                        commParaJO.put("model", model);
                        commParaJO.put("logAddress", logServerDomian);
                    } catch (JSONException e) {
                        IMLog.e("imMgrSvcCore", "getCommonParam exp: " + e);
                    }
                    String commonParam = commParaJO.toString();
                    // The log server environment is derived from mEnvFlag, like the SDK host URL.
                    int logServerEnv = ConfigManager.getInstance().getLogServerEnv(mEnvFlag);
                    int ret;
                    if (mBmxClient == null || mBmxClient.getUserService() == null) {
                        IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                        // Returning here leaves the synchronized block, releasing uploadLogLock,
                        // and nothing is reported.
                        return;
                    }
                    ret = mBmxClient.getUserService().uploadLogToCloud(logServerEnv, otherInfo, desFilePath, commonParam);
                    // The compressed copy is deleted whatever the result; on success IMLog keeps
                    // only its latest two files.
                    IMLog.deleteFile(desFilePath);
                    if (ret == 0) {
                        lastUploadLogTime = System.currentTimeMillis();
                        IMLog.keepLatestTwoFiles();
                    }
                    ReportPara reportPara = new ReportPara.Builder()
                            .setInterfaceName("uploadLog")
                            .setImId(0L)
                            .setStartTime(startTime)
                            .setErrorCode(ret)
                            .setForceRefresh(false)
                            .build();
                    // Filed as a user operation with IM id 0, no forced refresh and INVALID_TYPE
                    // in the FCS slot, so only the plain statistic is counted.
                    reportAndRecordUserInfo(paraObj, reportPara, OperationType.UPLOAD_LOG, OperationType.INVALID_TYPE, FaultInfo.OperationType.UPLOAD_LOG);
                } else {
                    IMLog.e("imMgrSvcCore", "repeat uploadLog");
                }
            } else {
                IMLog.e("imMgrSvcCore", "para object is null");
            }
        }
    }


    /**
     * Runs the generated dispatch and turns any Throwable from an interface method into a logged
     * stack trace and a false return, so no exception leaves onTransact.
     */
    private boolean onTransactInner(int code, Parcel data, Parcel reply, int flags) {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (Throwable e) {
            IMLog.printStackTrace("imMgrSvcCore", e);
            return false;
        }
    }


    /**
     * Reloads loggedImidMap from the stored JSON under LOCK; start() calls it before
     * initSdkComponents so that method's loop can open these databases. Entries are added to what
     * the map already holds, and malformed JSON leaves the map unchanged.
     */
    private void readLoggedImidInfoFromSP() {
        synchronized (LOCK) {
            //读取sp中的账号信息
            String notLogoutImids = sp.getString("loggedImidInfo", "");
            if (!TextUtils.isEmpty(notLogoutImids)) {
                try {
                    JSONObject notLogoutImidsJson = new JSONObject(notLogoutImids);
                    Iterator<String> keys = notLogoutImidsJson.keys();
                    while (keys.hasNext()) {
                        String imId = keys.next();
                        // The stored value is the business id text; a missing one becomes an empty
                        // string.
                        String otherInfo = notLogoutImidsJson.optString(imId, "");
                        IMLog.i("imMgrSvcCore", "initImidInfoSp:" + PrivacyPrintUtils.getPriPrintId(imId));
                        loggedImidMap.put(imId, otherInfo);
                    }
                } catch (JSONException e) {
                    IMLog.e("imMgrSvcCore", "catch JsonExp:" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                IMLog.i("imMgrSvcCore", "sp empty");
            }
        }
    }


    /**
     * Time statistic for a successful call; the reportAndRecord helpers pass the elapsed
     * milliseconds.
     */
    private void recordTimeStatisticInfo(String devId, String interfaceName, int businessType, String pkgName, long time) {
        StatisticManager.getInstance().recordTimeSegStatisticInfo(new StatisticInfo.Builder()
                .setDevId(devId)
                .setInterfaceName(interfaceName)
                .setBusinessType(businessType)
                .setPkgName(pkgName)
                .setTime(time)
                .build());
    }


    // Returns 0 on success; an exception while building the request is only logged and also yields 0
    private int refreshCommonToken(long imId, CommonPara paraObj) {
        int ret = 0;
        try {
            // A fresh authCode is fetched from the account listener on every refresh, so a missing
            // listener yields an empty code for the SDK.
            String authCode = CommonUtils.getStringParaByKey(getAccountInfo(paraObj), "authCode");
            String traceId = CommonUtils.getTraceId(String.valueOf(imId));
            IMLog.i("imMgrSvcCore", "refreshCT imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) + ",traceId:" + traceId);
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return 1;
            }
            // Returns the SDK code, or 1 above when the client or user service is missing, so
            // callers skip their SDK call on any non-zero value.
            ret = mBmxClient.getUserService().refreshCommonToken(imId, paraObj.getReqPara(), traceId, authCode);
            if (ret == 0) {
                IMLog.i("imMgrSvcCore", "refreshCT success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
            } else {
                IMLog.e("imMgrSvcCore", "refreshCT fail:" + ret);
            }
            return ret;
        } catch (RemoteException | JSONException e) {
            IMLog.e("imMgrSvcCore", "refreshCT exception:" + e.getMessage());
        }
        return ret;
    }


    /**
     * Shared reporting for group tasks: one success-rate statistic under opType, a second under
     * opTypeFcs when forceRefresh is set, then either the elapsed time on success or a group fault
     * with the error code. Start times come from elapsedRealtime at the IPC entry, so queue wait
     * counts: entry at 1000 ms and end at 1350 ms record 350 ms.
     */
    private void reportAndRecordGroupInfo(CommonPara paraObj, ReportPara reportPara, OperationType opType,
            OperationType opTypeFcs, FaultInfo.OperationType faultOpType) {
        // Taken first so the recorded duration does not include the statistics work below.
        long endTime = SystemClock.elapsedRealtime();
        recordStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(), opType,
                reportPara.getErrorCode() == 0);
        if (reportPara.isForceRefresh()) {
            recordStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(),
                    opTypeFcs, reportPara.getErrorCode() == 0);
        }
        if (reportPara.getErrorCode() == 0) {
            recordTimeStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(),
                    endTime - reportPara.getStartTime());
        } else {
            reportGroupFaultInfo(paraObj.getDevId(), faultOpType, paraObj.getBusinessId(), reportPara.getGroupId(),
                    reportPara.getErrorCode(), paraObj.getPkgName());
        }
    }


    /**
     * Same as reportAndRecordGroupInfo but for user operations; the fault names the IM id and
     * passes the request's envFlag as the accountType argument.
     */
    private void reportAndRecordUserInfo(CommonPara paraObj, ReportPara reportPara, OperationType opType,
            OperationType opTypeFcs, FaultInfo.OperationType faultOpType) {
        long endTime = SystemClock.elapsedRealtime();
        recordStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(), opType,
                reportPara.getErrorCode() == 0);
        if (reportPara.isForceRefresh()) {
            recordStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(),
                    opTypeFcs, reportPara.getErrorCode() == 0);
        }
        if (reportPara.getErrorCode() == 0) {
            recordTimeStatisticInfo(paraObj.getDevId(), reportPara.getInterfaceName(), paraObj.getBusinessId(), paraObj.getPkgName(),
                    endTime - reportPara.getStartTime());
        } else {
            reportUserFaultInfo(paraObj.getDevId(), faultOpType, paraObj.envFlag, paraObj.getBusinessId(), reportPara.getImId(),
                    reportPara.getErrorCode(), paraObj.getPkgName());
        }
    }


    /**
     * The group id is sent as decimal text and the message is ImErrorCode's text for the code.
     */
    private void reportGroupFaultInfo(String devId, FaultInfo.OperationType opType, int businessType, long groupId, int errCode, String pkgName) {
        FaultReporter.reportGroupFault(new FaultInfo.Builder()
                .setDevId(devId)
                .setOpType(opType)
                .setBusinessType(businessType)
                .setPkgName(pkgName)
                .setGroupId(String.valueOf(groupId))
                .setErrorCode(errCode)
                .setErrMsg(ImErrorCode.getErrorMsg(errCode))
                .build());
    }


    /**
     * The IM id is sent as decimal text, 0 when the caller had none, and the message is
     * ImErrorCode's text for the code.
     */
    private void reportUserFaultInfo(String devId, FaultInfo.OperationType opType, int accountType, int businessType, long imId, int errCode, String pkgName) {
        FaultReporter.reportUserFault(new FaultInfo.Builder()
                .setDevId(devId)
                .setOpType(opType)
                .setAccountType(accountType)
                .setBusinessType(businessType)
                .setPkgName(pkgName)
                .setImId(String.valueOf(imId))
                .setErrorCode(errCode)
                .setErrMsg(ImErrorCode.getErrorMsg(errCode))
                .build());
    }


    /**
     * Synchronized on the class because the field is static and any instance's initSdkComponents
     * may assign it.
     */
    public static synchronized void setAppDir(File dir) {
        mAppDir = dir;
    }


    /**
     * Values sent with every SDK request. The parameter receives mEnvFlag, and the client id is
     * the sub app id getSubAppId picks from it; the app id set here is the literal "100", after
     * the config was built with the appId argument.
     */
    private void setRegisterCommonData(int businessId) {
        mBmxConfig.setContentType("application/json;charset=UTF-8");
        mBmxConfig.setScene(1);
        mBmxConfig.setDeviceType(Utils.getDeviceType());
        mBmxConfig.setUserAgent(PlatformUtils.getDevBrand());
        mBmxConfig.setAuthType(100);
        mBmxConfig.setClientVersion(PlatformUtils.getApkVersion());
        mBmxConfig.setAndroidVersion(PlatformUtils.getOsVersion());
        mBmxConfig.setMagicVersion(PlatformUtils.getOsVersion());
        mBmxConfig.setDeviceModel(PlatformUtils.getDevModel());
        mBmxConfig.setAppId("100");
        String clientId = getSubAppId(businessId);
        mBmxConfig.setClientId(clientId);
    }


    /**
     * Checks the client and ready flag, then starts a new thread rather than posting to mHandler,
     * so a log upload does not wait behind queued SDK tasks. logString goes to uploadLogTask's
     * first parameter and businessId to its second.
     */
    private void uploadLog(String businessId, String logString) {
        if ((mBmxClient == null) || (mBmxClient.getUserService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // The start time is taken before the thread starts, so thread start-up counts in the
        // duration.
        new Thread(() -> uploadLogTask(logString, businessId, startTime)).start();
    }


    /**
     * Uploads a new push token for each IM id and business pair the SDK lists. The SDK returns
     * JSON shaped {"IdList":[{"imId":..,"businessId":..}]}; each entry gets its own traceId and
     * upload, and a non-zero code is reported as a push fault against the device UDID. A JSON
     * error stops the remaining entries.
     */
    private void uploadPushToken(String pushToken) {
        if (TextUtils.isEmpty(pushToken)) {
            IMLog.i("imMgrSvcCore", "pushToken is empty");
            return;
        }
        if ((mBmxClient == null) || (mBmxClient.getUserService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        String idListStr = mBmxClient.getUserService().getImIdAndBusId();
        if (idListStr.isEmpty()) {
            IMLog.e("imMgrSvcCore", "idListStr is null");
            return;
        }
        try {
            JSONObject idList = new JSONObject(idListStr);
            JSONArray pairIdList = idList.getJSONArray("IdList");
            for (int i = 0; i < pairIdList.length(); i++) {
                JSONObject idInfo = pairIdList.getJSONObject(i);
                long realImId = idInfo.getLong("imId");
                int businessId = idInfo.getInt("businessId");
                String traceId = CommonUtils.getTraceId(String.valueOf(realImId));
                IMLog.i(
                    "imMgrSvcCore", "uploadPushToken imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(realImId))
                                 + ",businessId:" + businessId + ",traceId:" + traceId);
                int errorCode =
                    mBmxClient.getUserService().uploadPushToken(realImId, businessId, pushToken, traceId);
                // A failure for one pair is reported and the loop goes on to the next pair.
                if (errorCode != 0) {
                    reportPushFault(Utils.getUDID(), FaultInfo.OperationType.UPLOAD_PUSH_TOKEN, errorCode,
                            ImErrorCode.getErrorMsg(errorCode));
                }
                IMLog.i("imMgrSvcCore", "uploadPushToken errorCode: " + errorCode);
            }
        }
        catch (JSONException e) {
            IMLog.e("imMgrSvcCore", "JSONException e: " + e.getMessage());
        }
    }


    // Static entry that runs the deferred getGroupMembersCards work on the given instance.
    public static void invokeGetGroupMembersCards(ImManagerServiceCore core, boolean flag, long imId,
            CommonPara paraObject, long groupId, String requestInfo, ListOfLongLong userList, BMXGroup group,
            IImGroupOperationCallback cb, long startTime) {
        // flag is the request's forceRefresh and requestInfo the JSON holding traceId, matching
        // getGroupMembersCardsWithToken's forceRefresh and extra.
        core.getGroupMembersCardsWithToken(flag, imId, paraObject, groupId, requestInfo, userList, group, cb, startTime);
    }


    /**
     * Validates the request, client, both services, ready flag and a non-empty user list, copies
     * the ids into the SDK's ListOfLongLong and posts addGroupAdmins with the traceId as its
     * reason. Every early return is silent to the caller.
     */
    @Override
    public void addGroupAdmins(GroupManageRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "addGroupAdmins");
        // Taken before validation, so the duration statistic includes checks, queue wait and task
        // time.
        long startTime = SystemClock.elapsedRealtime();
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)
            || (mBmxClient.getGroupService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        long groupId = operation.getGroupId();
        long imId = operation.getImId();
        List<Long> needAddAdminList = operation.getUserList();
        // An empty list is refused before the request JSON is parsed, so nothing is queued or
        // reported.
        if (needAddAdminList == null || needAddAdminList.isEmpty()) {
            IMLog.e("imMgrSvcCore", "invalid request");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        ListOfLongLong userList = new ListOfLongLong();
        // Boxed Long values from the AIDL list are copied one by one into the SDK list type.
        for (Long user : needAddAdminList) {
            userList.add(user);
        }
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> addGroupAdmins(imId, paraObject, traceId, groupId, userList, group, cb, startTime));
    }


    /**
     * Like addGroupAdmins but the reason text must also be present; the prepared values go to a
     * GroupOperationTask on mHandler in the order imId, para, traceId, groupId, reason, ids,
     * group, callback, start time.
     */
    @Override
    public void addGroupMembers(GroupManageRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "addGroupMembers");
        long startTime = SystemClock.elapsedRealtime();
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)
            || (mBmxClient.getGroupService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        long groupId = operation.getGroupId();
        long imId = operation.getImId();
        String strArgs = operation.getReason();
        List<Long> addUserList = operation.getUserList();
        if (strArgs == null || addUserList == null || addUserList.isEmpty()) {
            IMLog.e("imMgrSvcCore", "invalid request");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        ListOfLongLong userList = new ListOfLongLong();
        for (Long user : addUserList) {
            userList.add(user);
        }
        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupOperationTask(this, imId, paraObject, traceId, groupId, strArgs, userList, group, cb,
                startTime));
    }


    /**
     * Logs only when the service is not ready, so frequent checks do not fill the log.
     */
    public boolean checkServiceUsable() {
        boolean isAvailable = isServiceReady.get();
        if (!isAvailable) {
            IMLog.i("imMgrSvcCore", "checkSvcUsable:" + isAvailable);
        }
        return isAvailable;
    }


    /**
     * Rejects a null callback and a non-empty groupExInfo that is not valid JSON before queueing;
     * an empty groupExInfo is allowed. The task receives {"imId":..,"traceId":..} as its sponsorId
     * and groupExInfo as its groupName.
     */
    @Override
    public void createGroup(IMCreateGroupRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "createGroup enter");
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)
            || (mBmxClient.getGroupService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        // Taken after the ready check, so refused calls leave no time behind.
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "createGroup callback is null");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        long imId = operation.getImId();
        int busId = paraObject.getBusinessId();
        String groupExInfo = operation.getGroupExInfo();
        if (!TextUtils.isEmpty(groupExInfo)) {
            if (!CommonUtils.isValidJson(groupExInfo)) {
                IMLog.e("imMgrSvcCore", "createGroup groupExInfo not a json string");
                return;
            }
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i("imMgrSvcCore", "createGroup imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                         + ", businessId:" + busId + ", traceId:" + traceId);
        JSONObject result = new JSONObject();
        try {
            result.put("imId", imId);
            result.put("traceId", traceId);
        }
        catch (JSONException e) {
            IMLog.e("imMgrSvcCore", "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String extraJson = result.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> runCreateGroup(imId, paraObject, extraJson, groupExInfo, group, cb, startTime));
    }


    /**
     * Queues runDeleteAccount with the traceId in its signInfo slot; the callback may be null,
     * which the task tolerates.
     */
    @Override
    public void deleteAccount(LoginRequest operation) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long imId = operation.getImId();
        IImUserOperationCallback cb =
            IImUserOperationCallback.Stub.asInterface(operation.getCallback());
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        int busId = paraObject.getBusinessId();
        IMLog.i("imMgrSvcCore", "deleteAccount imId: " +
                PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) + ",businessId:" + busId
                + ",traceId:" + traceId);
        mHandler.post(() -> runDeleteAccount(imId, paraObject, traceId, cb, startTime));
    }


    @Override
    public void deleteGroupMembers(GroupManageRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "deleteGroupMembers");
        long startTime = SystemClock.elapsedRealtime();
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)
            || (mBmxClient.getGroupService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        long groupId = operation.getGroupId();
        long imId = operation.getImId();
        List<Long> deleteUserList = operation.getUserList();
        // A null or empty member list is refused before anything is queued.
        if (deleteUserList == null || deleteUserList.isEmpty()) {
            IMLog.e("imMgrSvcCore", "invalid request");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        ListOfLongLong userList = new ListOfLongLong();
        for (Long user : deleteUserList) {
            userList.add(user);
        }
        BMXGroup group = new BMXGroup();
        // The traceId fills runDeleteGroupMembers' sponsorId slot.
        mHandler.post(() -> runDeleteGroupMembers(imId, paraObject, traceId, groupId, userList, group, cb,
                startTime));
    }


    /**
     * Requires a callback, then hands groupId, imId, the parent IM id and traceId to a
     * GroupUpdateTask on mHandler.
     */
    @Override
    public void deleteRelationOfMigrateGroup(IMDeleteRelationOfMigrateGroupRequest operation)
                                                                   throws RemoteException {
        IMLog.i("imMgrSvcCore", "deleteRelationOfMigrateGroup enter");
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)
            || (mBmxClient.getGroupService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "deleteRelationOfMigrateGroup callback is null");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        long groupId = operation.getGroupId();
        long imId = operation.getImId();
        long parentImId = operation.getParentImId();
        int busId = paraObject.getBusinessId();

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i("imMgrSvcCore",
            "deleteRelationOfMigrateGroup groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)) + ", parentImId"
                + PrivacyPrintUtils.getPriPrintId(String.valueOf(parentImId)) + ", businessId: " + busId
                + ", traceId:" + traceId);

        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupUpdateTask(
                this, imId, paraObject, groupId, parentImId, traceId, group, cb, startTime));
    }


    /**
     * The request's sub IM id is read into oldImId and becomes the subImId whose entry leaves
     * loggedImidMap on success.
     */
    @Override
    public void deleteSubAccount(DeleteSubAccountRequest operation) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if ((operation == null) || (mBmxClient == null) || (mBmxClient.getUserService() == null)) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long imId = operation.getImId();
        long oldImId = operation.getSubImId();
        IImUserOperationCallback cb =
            IImUserOperationCallback.Stub.asInterface(operation.getCallback());
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        int businessId = paraObject.getBusinessId();
        IMLog.i("imMgrSvcCore", "deleteSubAccount imId: " +
                PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) + ",businessId:" + businessId
                + ",traceId:" + traceId);
        mHandler.post(() -> runDeleteSubAccount(imId, paraObject, oldImId, traceId, cb, startTime));
    }


    /**
     * Uses the owner IM id for the token and traceId, and passes the traceId to the task as the
     * SDK's extra argument.
     */
    @Override
    public void destroyGroup(IMDestroyGroupRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "destroyGroup enter");
        if (operation == null || mBmxClient == null || mBmxClient.getUserService() == null
            || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "destroyGroup callback is null");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        long ownerImId = operation.getOwnerImId();
        long groupId = operation.getGroupId();
        int busId = paraObject.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(ownerImId));
        IMLog.i("imMgrSvcCore",
            "destroyGroup imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(ownerImId)) + ", groupId:"
                + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId)) + ", businessId:" + busId + ", traceId:" + traceId);
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> destroyGroupWithToken(ownerImId, paraObject, groupId, traceId, group, cb, startTime));
    }


    /**
     * Wraps the traceId in JSON as the SDK extra and copies the member ids into the SDK list
     * before queueing.
     */
    @Override
    public void downgradeToRegularMember(IMDowngradeToRegularMemberRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "downgradeToRegularMember enter");
        if (operation == null || mBmxClient == null || mBmxClient.getUserService() == null
            || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback cb =
            IImGroupOperationCallback.Stub.asInterface(operation.getCallback());
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "downgradeToRegularMember callback is null");
            return;
        }
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        paraObject.printCommonPara();
        long imId = operation.getImId();
        long groupId = operation.getGroupId();
        int busId = paraObject.getBusinessId();
        List<Long> userList = operation.getUserList();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i("imMgrSvcCore",
            "downgradeToRegularMember imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)) + ", groupId:"
                + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId)) + ", businessId:" + busId
                + ", size:" + userList.size()
                + ", traceId:" + traceId);
        JSONObject result = new JSONObject();
        try {
            result.put("traceId", traceId);
        }
        catch (JSONException e) {
            IMLog.e("imMgrSvcCore", "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String extraJson = result.toString();
        ListOfLongLong adminUserList = new ListOfLongLong();
        for (Long admin : userList) {
            adminUserList.add(admin);
        }
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> downgradeToRegularMemberWithToken(imId, paraObject, groupId, extraJson, adminUserList, group,
                cb, startTime));
    }


    /**
     * Both the download path and the resource info must be non-empty; they become
     * downloadResourceWithToken's version and extra arguments, with the traceId as its key.
     */
    @Override
    public void downloadResource(ResourceRequest resourceRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "downloadResource");
        long functionStartTime = SystemClock.elapsedRealtime();
        if (resourceRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        IImResourceOperationCallback callback =
                IImResourceOperationCallback.Stub.asInterface(resourceRequest.getCallback());
        long imId = resourceRequest.getImId();
        String downloadPath = resourceRequest.getDownloadPath();
        String resourceInfo = resourceRequest.getResourceInfo();
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(resourceInfo)) {
            IMLog.e("imMgrSvcCore", "downloadResource illegal");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(resourceRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> downloadResourceWithToken(imId, commonReqPara, traceId, downloadPath, resourceInfo, callback,
                functionStartTime));
    }



    /**
     * Checks both services, then queues fetchGroupQRInfoWithToken with the traceId as its qrInfo
     * argument.
     */
    @Override
    public void fetchGroupQRInfo(GroupManageRequest groupManageRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "fetchGroupQRInfo");
        long functionStartTime = SystemClock.elapsedRealtime();
        if (groupManageRequest == null || mBmxClient == null ||
                mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(groupManageRequest.getCallback());
        long imId = groupManageRequest.getImId();
        long groupId = groupManageRequest.getGroupId();

        CommonPara commonReqPara = getCommonReqPara(groupManageRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> fetchGroupQRInfoWithToken(imId, commonReqPara, traceId, groupId, callback, functionStartTime));
    }


    /**
     * Needs only the user service; queues fetchUserQRInfoWithToken with the traceId as qrInfo.
     */
    @Override
    public void fetchUserQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "fetchUserQRInfo");
        long functionStartTime = SystemClock.elapsedRealtime();
        if (imUserInfoRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        IImUserInfoCallback callback = IImUserInfoCallback.Stub.asInterface(imUserInfoRequest.getCallback());
        CommonPara commonReqPara = getCommonReqPara(imUserInfoRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }

        long imId = imUserInfoRequest.getImId();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> fetchUserQRInfoWithToken(imId, commonReqPara, traceId, callback, functionStartTime));
    }


    /**
     * obtain group members info
     */
    @Override
    public void getGroupMembersCards(IMGetGroupMembersCardsRequest getGroupMembersCardsRequest) throws RemoteException {
        // Requires a callback; the traceId is wrapped as {"traceId":..} and sent as the SDK extra,
        // and forceRefresh decides both whether the token is checked and whether the SDK reads
        // fresh data.
        IMLog.i("imMgrSvcCore", "getGroupMembersCards enter");
        if (getGroupMembersCardsRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long functionStartTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(getGroupMembersCardsRequest.getCallback());
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "getGroupMembersCards callback is null");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(getGroupMembersCardsRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();


        long subImId = getGroupMembersCardsRequest.getImId();
        long groupId = getGroupMembersCardsRequest.getGroupId();
        int businessId = commonReqPara.getBusinessId();
        List<Long> users = getGroupMembersCardsRequest.getUserList();

        String traceId = CommonUtils.getTraceId(String.valueOf(subImId));
        final boolean forceRefresh = getGroupMembersCardsRequest.getForceRefresh();
        IMLog.i("imMgrSvcCore", "getGroupMembersCards imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId))
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", businessId:" + businessId + ", size:" + users.size() + ", traceId:" + traceId
                + ", forceRefresh:" + forceRefresh);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e("imMgrSvcCore", "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String extInfo = jsonObject.toString();

        ListOfLongLong userIdList = new ListOfLongLong();
        for (Long user : users) {
            userIdList.add(user);
        }
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> invokeGetGroupMembersCards(this, forceRefresh, subImId, commonReqPara, groupId, extInfo, userIdList,
            group, callback, functionStartTime));
    }


    /**
     * Fills in the values requested by the keys of the given bundle.
     */
    @Override
    public void getSimpleData(Bundle data) throws RemoteException {
        // Answers queries written as keys of the caller's bundle; only checkServiceUsableKey is
        // recognised, and its value is replaced by the current ready state while other keys are
        // left as they are.
        if (data == null || data.keySet() == null) {
            IMLog.i("imMgrSvcCore", "getSimpleData: data is null.");
            return;
        }
        for (String key : data.keySet()) {
            // check service usable
            if ("checkServiceUsableKey".equals(key)) {
                data.putBoolean("checkServiceUsableKey", checkServiceUsable());
            }
        }
    }





    /**
     * Picks a sub app id from the environment bits of env. The masked values 0, 16 and 32 equal
     * TEST_CLOUD_ENV, RELEASE_CLOUD_ENV and BETA_CLOUD_ENV, and 16 and 32 return the same id.
     * Example: env 0x12 masks to 16; env 0x30 masks to 48, hits default and returns an empty
     * string.
     */
    public String getSubAppId(int env) {
        IMLog.i("imMgrSvcCore", "getSubAppId enter, env:" + env);
        String subApp = "";
        // the environment type is kept in bits 4 to 7
        switch (env & 0xf0) {
            case 0:
                subApp = "<SUB_APP_ID_DEMO>";
                break;
            case 32:
                subApp = "<SUB_APP_ID_OS>";
                break;
            case 16:
                subApp = "<SUB_APP_ID_OS>";
                break;
            default:
                IMLog.e("imMgrSvcCore", "getSubAppId invalid env");
                break;
        }

        return subApp;
    }


    /**
     * The QR text is not checked for emptiness here; the task receives the traceId as qrCodeInfo
     * and the QR text as qrSign.
     */
    @Override
    public void getUserInfoByQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "getUserInfoByQRInfo");
        long functionStartTime = SystemClock.elapsedRealtime();
        if (imUserInfoRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        IImUserInfoCallback callback = IImUserInfoCallback.Stub.asInterface(imUserInfoRequest.getCallback());
        String qrInfo = imUserInfoRequest.getQrInfo();
        long imId = imUserInfoRequest.getImId();
        CommonPara commonReqPara = getCommonReqPara(imUserInfoRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> runGetUserInfoByQRInfo(imId, commonReqPara, traceId, qrInfo, callback, functionStartTime));
    }


    @Override
    public void joinGroupByQRInfo(GroupManageRequest groupManageRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "joinGroupByQRInfo");
        long functionStartTime = SystemClock.elapsedRealtime();
        if (groupManageRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        IImGroupOperationCallback callback = IImGroupOperationCallback.Stub.asInterface(groupManageRequest.getCallback());
        long imId = groupManageRequest.getImId();
        String qrInfo = groupManageRequest.getQrInfo();
        // Empty QR text is refused before queueing; otherwise the task gets the traceId and the QR
        // text as its two QR arguments.
        if (TextUtils.isEmpty(qrInfo)) {
            IMLog.e("imMgrSvcCore", "invalid argument");
            return;
        }
        CommonPara commonReqPara = getCommonReqPara(groupManageRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> runJoinGroupByQRInfo(imId, commonReqPara, traceId, qrInfo, callback, functionStartTime));
    }


    /**
     * Only the client and ready checks run on the Binder thread; request parsing, the account
     * lookup and the login itself happen in runLogin on mHandler.
     */
    @Override
    public void login(LoginRequest loginRequest) throws RemoteException {
        final long functionStartTime = SystemClock.elapsedRealtime();
        if (loginRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        mHandler.post(() -> runLogin(loginRequest, functionStartTime));
    }


    /**
     * Parses the request on the Binder thread and queues runLogout with the traceId as its
     * qualifyCheckKey.
     */
    @Override
    public void logout(LoginRequest request) throws RemoteException {
        long beginTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long imid = request.getImId();
        IImUserOperationCallback callback = IImUserOperationCallback.Stub.asInterface(request.getCallback());

        CommonPara commonReqPara = getCommonReqPara(request.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();

        String traceId = CommonUtils.getTraceId(String.valueOf(imid));
        int businessId = commonReqPara.getBusinessId();
        IMLog.i("imMgrSvcCore", "logOut imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imid)) + ",businessId:" + businessId
                + ",traceId:" + traceId);
        mHandler.post(() -> runLogout(imid, commonReqPara, traceId, callback, beginTime));
    }


    /**
     * Requires a callback; the sub IM id is used for the token and traceId, and the request's
     * userId text fills runMigrateGroup's groupId slot.
     */
    @Override
    public void migrateGroup(IMMigrateGroupRequest migrateGroupRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "migrateGroup enter");
        if (migrateGroupRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        final long functionStartTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback = IImGroupOperationCallback.Stub.asInterface(migrateGroupRequest.getCallback());
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "migrateGroup callback is null");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(migrateGroupRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();

        long subImId = migrateGroupRequest.getSubImId();
        String userId = migrateGroupRequest.getUserId();
        int businessId = commonReqPara.getBusinessId();

        String traceId = CommonUtils.getTraceId(String.valueOf(subImId));

        IMLog.i("imMgrSvcCore", "migrateGroup subImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId)) + ", businessId: "
                + businessId + ", traceId:" + traceId);

        BMXGroup group = new BMXGroup();
        mHandler.post(() -> runMigrateGroup(subImId, commonReqPara, userId, traceId, group, callback,
                functionStartTime));
    }


    /**
     * Every transaction first passes PermissionChecker with the Binder caller's uid and pid, read
     * while the call is in progress; refused callers get false and their data is never read.
     */
    @Override
    public boolean onTransact(int code, Parcel data, @Nullable Parcel reply, int flags)
        throws RemoteException {
        int callingUid = Binder.getCallingUid();
        int callingPid = Binder.getCallingPid();
        if (permissionChecker.allowToAccessImManagerService(callingUid, callingPid)) {
            return onTransactInner(code, data, reply, flags);
        } else {
            IMLog.e("imMgrSvcCore", "no permission");
            return false;
        }
    }


    /**
     * Queues runQueryCrossAccountInfo with the sub IM id as bnsid and the traceId as capabilities;
     * the profile the SDK fills is created here.
     */
    @Override
    public void queryCrossAccountInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
        long beginTime = SystemClock.elapsedRealtime();
        if (imUserInfoRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long imid = imUserInfoRequest.getImId();
        long subImId = imUserInfoRequest.getSubImId();
        IImUserInfoCallback callback = IImUserInfoCallback.Stub.asInterface(imUserInfoRequest.getCallback());
        CommonPara commonReqPara = getCommonReqPara(imUserInfoRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();

        String traceId = CommonUtils.getTraceId(String.valueOf(imid));
        BMXUserProfile imUserProfile = new BMXUserProfile();
        IMLog.i("imMgrSvcCore", "queryCrossAccountInfo imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imid))
                + ",traceId:" + traceId);
        mHandler.post(() -> runQueryCrossAccountInfo(imid, commonReqPara, subImId, traceId, imUserProfile, callback,
                beginTime));
    }


    /**
     * Requires a callback; the request's forceRefresh flag becomes the task's isCacheFirst
     * argument.
     */
    @Override
    public void queryGroupDetails(IMQueryGroupDetailsRequest queryGroupDetailsRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "queryGroupDetails enter");
        if (queryGroupDetailsRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long functionStartTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(queryGroupDetailsRequest.getCallback());
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "queryGroupDetails callback is null");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(queryGroupDetailsRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();

        long subImId = queryGroupDetailsRequest.getImId();
        int businessId = commonReqPara.getBusinessId();

        long groupId = queryGroupDetailsRequest.getGroupId();

        String traceId = CommonUtils.getTraceId(String.valueOf(subImId));
        final boolean forceRefresh = queryGroupDetailsRequest.getForceRefresh();
        IMLog.i("imMgrSvcCore", "queryGroupDetails imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId))
                + ", businessId:" + businessId + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId + ", forceRefresh:" + forceRefresh);

        BMXGroup group = new BMXGroup();
        mHandler.post(() -> runQueryGroupDetails(forceRefresh, subImId, commonReqPara, groupId, traceId, group,
                callback, functionStartTime));
    }


    /**
     * Same shape as queryGroupDetails without a group id.
     */
    @Override
    public void queryGroupInfoByUser(IMQueryGroupInfoByUserRequest groupInfoByUserRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "queryGroupInfoByUser enter");
        if (groupInfoByUserRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        long functionStartTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(groupInfoByUserRequest.getCallback());
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "queryGroupInfoByUser callback is null");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(groupInfoByUserRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        commonReqPara.printCommonPara();

        long imId = groupInfoByUserRequest.getImId();
        int businessId = commonReqPara.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        final boolean forceRefresh = groupInfoByUserRequest.getForceRefresh();
        IMLog.i("imMgrSvcCore", "queryGroupInfoByUser imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId:" + businessId + ", traceId:" + traceId + ", forceRefresh:" + forceRefresh);

        BMXGroup group = new BMXGroup();
        mHandler.post(() -> runQueryGroupInfoByUser(forceRefresh, imId, commonReqPara, traceId, group, callback,
                functionStartTime));
    }


    /**
     * A non-empty reqInfo must be valid JSON; it travels through dispatchQueryGroupMemberList as
     * the page token, with forceRefresh as the query-all flag and the traceId as the role.
     */
    @Override
    public void queryGroupMemberList(IMQueryGroupMemberListRequest request) throws RemoteException {
        IMLog.i(TAG, "queryGroupMemberList enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "queryGroupMemberList callback is null");
            return;
        }

        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();

        long imId = request.getImId();
        int businessType = paraObject.getBusinessId();
        long groupId = request.getGroupId();
        String reqInfo = request.getReqInfo();
        boolean forceRefresh = request.getForceRefresh();

        if (!TextUtils.isEmpty(reqInfo) && !CommonUtils.isValidJson(reqInfo)) {
            IMLog.e(TAG, "queryGroupMemberList reqInfo not a json string");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        IMLog.i(TAG, "queryGroupMemberList imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId:" + businessType + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId + ", forceRefresh:" + forceRefresh);

        BMXGroupMemberResultPage resultPage = new BMXGroupMemberResultPage();

        mHandler.post(() -> dispatchQueryGroupMemberList(this,forceRefresh, imId, paraObject, groupId,
                traceId, reqInfo, resultPage, callback, currentTime));
    }


    /**
     * Only null, client and ready checks run here; runQueryImId parses the request and reads
     * account info on mHandler.
     */
    @Override
    public void queryImId(QueryImIdRequest request) throws RemoteException {
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null) {
            IMLog.e(TAG, "invalid para");
            return;
        }

        if (mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        mHandler.post(()->runQueryImId(request, currentTime));
    }


    /**
     * Requires a callback; imId is the main account whose token is checked and subImId the account
     * to read.
     */
    @Override
    public void querySpecificSubAccountInfo(IMQuerySpecificSubAccountInfoRequest request)
            throws RemoteException {
        IMLog.i(TAG, "querySpecificSubAccountInfo enter");

        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();

        IImUserInfoCallback callback =
                IImUserInfoCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "querySpecificSubAccountInfo callback is null");
            return;
        }

        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();

        long imId = request.getImId();
        long subImId = request.getSubImId();
        int businessType = paraObject.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        boolean forceRefresh = request.getForceRefresh();

        IMLog.i(TAG,"querySpecificSubAccountInfo imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", subImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId))
                + ", traceId:" + traceId + ", businessId:" + businessType + ", forceRefresh:" + forceRefresh);

        BMXUserProfile userProfile = new BMXUserProfile();

        mHandler.post(()->runQuerySpecificSubAccountInfo(forceRefresh, imId, paraObject, subImId,
                traceId, userProfile, callback, currentTime));
    }


    /**
     * Queues querySubAccountListTask with the traceId as queryInfo; a null callback is tolerated
     * here because the task checks it.
     */
    @Override
    public void querySubAccountList(QueryUserInfoRequest request) throws RemoteException {
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null
                || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        boolean forceRefresh = request.getForceRefresh();
        long imId = request.getImId();
        IImUserInfoCallback callback = IImUserInfoCallback.Stub.asInterface(request.getCallback());
        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        BMXUserProfile userProfile = new BMXUserProfile();

        IMLog.i(TAG, "querySubAccountList imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) +
                ",traceId:" + traceId + ",forceRefresh:" + forceRefresh);

        mHandler.post(()->querySubAccountListTask(forceRefresh, imId, paraObject, traceId, userProfile, callback,
                currentTime));
    }


    /**
     * Same preparation as querySubAccountList, queuing queryUserInfoTask.
     */
    @Override
    public void queryUserInfo(QueryUserInfoRequest request) throws RemoteException {
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null
                || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        boolean forceRefresh = request.getForceRefresh();
        long imId = request.getImId();
        IImUserInfoCallback callback = IImUserInfoCallback.Stub.asInterface(request.getCallback());
        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        BMXUserProfile userProfile = new BMXUserProfile();

        IMLog.i(TAG,"queryUserInfo imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) +
                ",traceId:" + traceId + ",forceRefresh:" + forceRefresh);

        mHandler.post(()->queryUserInfoTask(forceRefresh, imId, paraObject, traceId, userProfile, callback,
                currentTime));
    }


    /**
     * Queues quitFromGroupTask with the traceId as its operationInfo.
     */
    @Override
    public void quitFromGroup(GroupManageRequest request) throws RemoteException {
        IMLog.i(TAG, "quitFromGroup");
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG,"mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG,"svc unUsable");
            return;
        }

        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());

        long groupId = request.getGroupId();
        long imId = request.getImId();

        CommonPara commonParaObj = getCommonReqPara(request.getReqPara());
        if (commonParaObj == null) {
            IMLog.e(TAG,"paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        BMXGroup group = new BMXGroup();

        mHandler.post(()->quitFromGroupTask(imId, commonParaObj, traceId, groupId, group, callback,
                currentTime));
    }


    /**
     * Success-rate statistic for one call; checkResult is true when the error code was 0.
     */
    public void recordStatisticInfo(String devId, String interfaceName, int businessType,
            String pkgName, StatisticInfo.OperationType opType, boolean checkResult){
        StatisticManager.getInstance().recordSuccessRateStatisticInfo(
                new StatisticInfo.Builder().setDevId(devId)
                .setInterfaceName(interfaceName)
                .setBusinessType(businessType)
                .setPkgName(pkgName)
                .setOpType(opType).build(), checkResult);
    }


    /**
     * Needs no ready check. The listener key joins the IM id and business id as text without a
     * separator, so imId 1001 and business 7 give "10017"; unRegisterPushMessageListener builds
     * the same key.
     */
    @Override
    public void registerPushMessageListener(PushMessageListenerRequest request)
            throws RemoteException {
        IMLog.i(TAG, "registerPushMessageListener");

        if (request == null || mBmxClient == null) {
            IMLog.e(TAG, "invalid para");
            return;
        }

        IPushMessageListener listener =
                IPushMessageListener.Stub.asInterface(request.getCallback());
        long imId = request.getImId();
        int businessType = request.getBusinessId();
        String clientId = request.getClientId();

        IMLog.e(TAG,
                "imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)) +
                        ",businessId:" + businessType + ",clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));

        String imIdBizType = String.valueOf(imId) + businessType;

        pushProxy.registerPushMessageListener(clientId, imIdBizType, listener);
    }


    /**
     * userProfileInfo fills registerSubUserTask's tinyId slot and the traceId its userId slot.
     */
    @Override
    public void registerSubUser(SubAccountRegisterRequest request) throws RemoteException {
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null
                || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        long imId = request.getImId();
        IRegisterCallback callback = IRegisterCallback.Stub.asInterface(request.getCallback());
        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        String buzDevId = paraObject.getBusinessDevId();
        String pkgName = paraObject.getPkgName();
        String userProfileInfo = request.getUserProfileInfo();
        BMXUserProfile userProfile = new BMXUserProfile();

        IMLog.i(TAG, "registerSubUser imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",buzDevId:" + PrivacyPrintUtils.getPriPrintStr(buzDevId)
                + ",pkgName:" + pkgName + ",traceId:" + traceId);

        mHandler.post(()->registerSubUserTask(imId, paraObject, traceId, userProfileInfo, userProfile, callback,
                currentTime));
    }


    /**
     * Like login, defers request parsing and the account lookup to registerUserTask on mHandler.
     */
    @Override
    public void registerUser(MainAccountRegisterRequest request) throws RemoteException {
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null
                || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        mHandler.post(()->registerUserTask(request, currentTime));
    }


    /**
     * Account fault with only device id, operation, code and message.
     */
    public void reportHonorAccountFault(String devId, FaultInfo.OperationType opType,
            int errCode, String msg){
        FaultReporter.reportHonorAccountFault(
                new FaultInfo.Builder().setDevId(devId).setOpType(opType)
                        .setErrorCode(errCode).setErrMsg(msg).build());
    }


    /**
     * Push fault report; uploadPushToken passes the device UDID as devId.
     */
    public void reportPushFault(String devId, FaultInfo.OperationType opType,
            int errCode, String msg){
        FaultReporter.reportPushFault(
                new FaultInfo.Builder().setDevId(devId).setOpType(opType)
                        .setErrorCode(errCode).setErrMsg(msg).build());
    }


    /**
     * Stores an outside caller's account listener under its clientId, replacing any earlier one
     * for that id. In-device callers are skipped because getAccountInfo uses inDeviceListener for
     * them. There is no ready or client check, so listeners can be set before setServiceReady.
     */
    @Override
    public void setAccountInfoListener(AccountInfoListenerRequest request) throws RemoteException {
        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();

        if(CommonUtils.isInDevice(paraObject.envFlag)){
            IMLog.w(TAG,"honor inDevice,skip set listener");
            return;
        }
        IAccountInfoListener iAccountInfoListener =
                IAccountInfoListener.Stub.asInterface(request.getRegisterInfoListener());
        accountListenerMap.put(paraObject.clientId, iAccountInfoListener);

        IMLog.i(TAG,"setAccountInfoListener success:" + PrivacyPrintUtils.getPriPrintStr(paraObject.clientId) +
                ",size:" + accountListenerMap.size());
    }


    /**
     * The avatar path arrives in the request's group info field and must be non-empty.
     */
    @Override
    public void setGroupAvatar(GroupManageRequest request) throws RemoteException {
        IMLog.i(TAG, "setGroupAvatar");
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());

        long imId = request.getImId();
        long groupId = request.getGroupId();
        String avatarPath = request.getGroupInfo();
        if (TextUtils.isEmpty(avatarPath)) {
            IMLog.e(TAG,"avatarPath null");
            return;
        }

        CommonPara commonParaObj = getCommonReqPara(request.getReqPara());
        if (commonParaObj == null) {
            IMLog.e(TAG,"paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        mHandler.post(()->setGroupAvatarTask(imId, commonParaObj, traceId, groupId, avatarPath, callback,
                currentTime));
    }


    /**
     * Listener for every in-device account query; until it is set, in-device operations receive
     * empty account info.
     */
    public void setRegisterInfoListener(IAccountInfoListener listener) {
        this.inDeviceListener = listener;
    }


    /**
     * The only writer of isServiceReady; stop() calls it with false first.
     */
    public void setServiceReady(boolean isReady){
        IMLog.i(TAG, "setServiceReady:" + isReady);
        isServiceReady.set(isReady);
    }


    /**
     * Each recognised key triggers one action: uploadLog starts a log upload using the reqPara
     * entry, setPushMessage forwards its text to pushProxy. A bundle holding both uploadLog and
     * reqPara also visits reqPara as a key, which reaches the default branch and logs unsupported.
     */
    @Override
    public void setSimpleData(Bundle data) throws RemoteException {
        if (data == null || data.keySet() == null) {
            IMLog.e(TAG,"setSimpleData: data is null.");
            return;
        }

        for (String key : data.keySet()) {
            switch (key){
                case "uploadLog":
                    String appLog = data.getString("uploadLog", "");
                    String paraStr = data.getString("reqPara", "");
                    uploadLog(appLog, paraStr);
                    break;
                case "setPushMessage":
                    pushMsg = data.getString("setPushMessage", "");
                    pushProxy.setPushMessage(pushMsg);
                    IMLog.i(TAG,"SET_PUSH_MESSGAE:" +
                            PrivacyPrintUtils.getPriPrintStr(pushMsg));
                    break;
                default:
                    IMLog.e(TAG, "unsupport convert SimpleData type");
                    break;
            }
        }
    }


    /**
     * User info text must be non-empty; the task gets the traceId, the sub IM id and that text in
     * that order.
     */
    @Override
    public void setSubUserInfo(ImUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setSubUserInfo");
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        long imId = request.getImId();
        long subImId = request.getSubImId();
        String userInfo = request.getUserInfo();

        if (TextUtils.isEmpty(userInfo)) {
            IMLog.e(TAG, "userInfo null");
            return;
        }

        CommonPara commonParaObj = getCommonReqPara(request.getReqPara());
        if (commonParaObj == null) {
            IMLog.e(TAG,"paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        mHandler.post(()->runSetSubUserInfo(imId, commonParaObj, traceId, subImId, userInfo, callback,
                currentTime));
    }


    /**
     * The avatar path comes from the request's user info field and must be non-empty.
     */
    @Override
    public void setUserAvatar(SetUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setUserAvatar");
        long currentTime = SystemClock.elapsedRealtime();

        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        long imId = request.getImId();
        String avatarPath = request.getUserInfo();
        if (TextUtils.isEmpty(avatarPath)) {
            IMLog.e(TAG,"avatarPath null");
            return;
        }

        CommonPara commonParaObj = getCommonReqPara(request.getReqPara());
        if (commonParaObj == null) {
            IMLog.e(TAG,"paraObject is null");
            return;
        }

        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        mHandler.post(()->runSetUserAvatar(imId, commonParaObj, traceId, avatarPath, callback,
                currentTime));
    }


    /**
     * 通用请求参数
     */
    public class CommonPara {
        /**
         * Filled directly by getCommonReqPara from the request JSON; the class itself offers only
         * getters.
         */
        private int    envFlag;
        private int    businessId;
        private String businessDevId;
        private String devId;
        private String pkgName;
        /**
         * The full request JSON with devId rewritten; every SDK call receives it unchanged as its
         * request parameter.
         */
        private String reqPara;
        private String clientId;

        /**
         * 获取应用业务Id
         *
         * @return 应用业务Id
         */
        public int getBusinessId() {
            return businessId;
        }

        /**
         * 获取客户端Id
         *
         * @return 客户端Id
         */
        public String getClientId() {
            return clientId;
        }

        /**
         * 获取应用业务设备Id
         *
         * @return 应用业务设备Id
         */
        public String getBusinessDevId() {
            return businessDevId;
        }

        /**
         * 获取环境标识
         *
         * @return 环境标识
         */
        public int getEnvFlag() {
            return envFlag;
        }

        /**
         * 获取设备Id
         *
         * @return 设备Id
         */
        public String getDevId() {
            return devId;
        }

        /**
         * 获取包名
         *
         * @return 包名
         */
        public String getPkgName() {
            return pkgName;
        }

        /**
         * 获取请求基础参数
         *
         * @return 请求基础参数
         */
        public String getReqPara() {
            return reqPara;
        }

        /**
         * Logs every field, with ids and the request JSON masked through PrivacyPrintUtils;
         * pkgName and the numbers are logged as they are.
         */
        public void printCommonPara() {
            IMLog.i(TAG, "envFlag:" + envFlag + ",businessId:" + businessId
                               + ",businessDevId:" + PrivacyPrintUtils.getPriPrintId(businessDevId)
                               + ",devId:" + PrivacyPrintUtils.getPriPrintId(devId) + ",pkgName:"
                               + pkgName + ",reqPara:" + PrivacyPrintUtils.getPriPrintStr(reqPara)
                               + ",clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));
        }
    }

    /**
     * Key and value that start() writes to sp on every launch.
     */
    private static final    String                                SP_DATABASE_VERSION_INFO =
            "databaseVersionInfo";

    private static final    String                                VERSION                  =
            "1.0.0";

    /**
     * Passed by start() to initSdkComponents as its appId argument.
     */
    private static final    String                                BMX_VERSION              =
            "1.0.1";


    /**
     * Passes the request's user info text to runSetUserInfo as fieldCode, with the traceId as
     * fieldName; unlike setUserMobile and setUserNickName it does not refuse an empty value.
     */
    @Override
    public void setUserInfo(SetUserInfoRequest request) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        int businessId = para.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        String nickName = request.getUserInfo();
        IMLog.i(TAG,
                "setUserInfo imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId);
        mHandler.post(() -> {
            runSetUserInfo(imId, para, traceId, nickName, callback, startTime);
        });
    }


    /**
     * Empty user info is refused before the request JSON is parsed.
     */
    @Override
    public void setUserMobile(SetUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setUserMobile enter");
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        String userInfo = request.getUserInfo();
        if (TextUtils.isEmpty(userInfo)) {
            IMLog.e(TAG, "userMobile null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> {
            runSetUserMobile(imId, para, traceId, userInfo, callback, startTime);
        });
    }


    /**
     * Passes the request's user info text as the last-name argument and the traceId as the
     * first-name argument.
     */
    @Override
    public void setUserName(SetUserInfoRequest request) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        String name = request.getUserInfo();
        IMLog.i(TAG, "setUserName imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId);
        mHandler.post(() -> {
            runSetUserName(imId, para, traceId, name, callback, startTime);
        });
    }


    /**
     * Refuses an empty nickname; the task gets the traceId and the nickname in that order.
     */
    @Override
    public void setUserNickName(SetUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setUserNickName enter");
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        String nickname = request.getUserInfo();
        if (TextUtils.isEmpty(nickname)) {
            IMLog.e(TAG, "nickName null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> {
            runSetUserNickName(imId, para, traceId, nickname, callback, startTime);
        });
    }


    /**
     * The database version is recorded and the fault reporter started, then logged IM ids are
     * loaded so initSdkComponents can open their databases. The SDK client is built before
     * MessageCenter, observers and push start, so the push-token and avatar handlers find it;
     * selfMessageHandler registers after MessageCenter starts. IPC work is still refused until
     * setServiceReady(true).
     */
    public void start() {
        IMLog.i(TAG, "start");
        sp.putString(SP_DATABASE_VERSION_INFO, VERSION);
        FaultReporter.start(context);
        readLoggedImidInfoFromSP();
        initSdkComponents(context, BMX_VERSION, mCertPath);
        MessageCenter.getDefault().start();
        imObserverManager.start();
        pushProxy.start();
        MessageCenter.getDefault().register(selfMessageHandler);
        StatisticManager.getInstance().start(context);
    }


    /**
     * The ready flag drops first so new IPC calls are refused, queued tasks are removed, and the
     * worker thread is quit and joined so no running task can touch the client. Only then is the
     * client deleted and nulled; helpers stop afterwards, with selfMessageHandler unregistered
     * before MessageCenter stops.
     */
    public void stop() {
        IMLog.i(TAG, "stop");
        setServiceReady(false);
        mHandler.removeCallbacksAndMessages(null);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                // join waits for the task in progress, since quit() drops only pending messages;
                // an interrupt ends the wait early and is only logged.
                mHandlerThread.join();
            } catch (InterruptedException e) {
                IMLog.e(TAG, "InterruptedException:" + e.getMessage());
            }
            mHandlerThread = null;
        }
        accountListenerMap.clear();
        if (mBmxClient != null) {
            mBmxClient.removeDatabaseOperationListener();
            mBmxClient.delete();
            mBmxClient = null;
        }
        MessageCenter.getDefault().unregister(selfMessageHandler);
        imObserverManager.stop();
        pushProxy.stop();
        MessageCenter.getDefault().stop();
        FaultReporter.stop();
        StatisticManager.getInstance().stop();
    }


    /**
     * Requires a callback; builds {"oldImId":..,"traceId":..} and hands old owner, new owner and
     * group id to dispatchTransferGroup, whose parameters receive them as imId, groupId and
     * newOwnerId.
     */
    @Override
    public void transferGroup(IMTransferGroupRequest request) throws RemoteException {
        IMLog.i(TAG, "transferGroup enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
            || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "transferGroup callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long oldImId = request.getOldImId();
        long newImId = request.getNewImId();
        long groupId = request.getGroupId();
        int businessId = para.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(oldImId));
        IMLog.i(TAG, "transferGroup oldImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(oldImId))
                + ", newImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(newImId))
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", businessId:" + businessId
                + ", traceId:" + traceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldImId", oldImId);
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> dispatchTransferGroup(this, oldImId, para, newImId, groupId, reqPara,
                group, callback, startTime));
    }


    /**
     * Removes the listener registered under the same IM id plus business id key that
     * registerPushMessageListener built.
     */
    @Override
    public void unRegisterPushMessageListener(PushMessageListenerRequest request)
            throws RemoteException {
        IMLog.i(TAG, "unRegisterPushMessageListener");
        if (request == null || mBmxClient == null) {
            IMLog.e(TAG, "invalid para");
            return;
        }
        long imId = request.getImId();
        int businessId = request.getBusinessId();
        String clientId = request.getClientId();
        IMLog.e(TAG,
                "imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)) + ",businessId:"
                + businessId + ",clientId" + clientId);
        String key = String.valueOf(imId) + businessId;
        pushProxy.unRegisterPushMessageListener(clientId, key);
    }


    /**
     * No ready or client check; the clientId is handed to IMObserverManager as read from the
     * request.
     */
    @Override
    public void unWatchIM(IMUnWatchRequest request) throws RemoteException {
        if (request == null) {
            IMLog.e(TAG, "unwatchIm: request is invalid.");
            return;
        }
        String clientId = request.getClientId();
        imObserverManager.unwatchIm(clientId);
    }


    /**
     * The ext info must be non-empty valid JSON; it is sent as the field value, with the traceId
     * JSON as the field name.
     */
    @Override
    public void updateExtFieldOfGroupMember(IMUpdateExtFieldOfGroupMemberRequest request)
            throws RemoteException {
        IMLog.i(TAG, "updateExtFieldOfGroupMember enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "updateExtFieldOfGroupMember callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long imId = request.getImId();
        int businessId = para.getBusinessId();
        long groupId = request.getGroupId();
        String modifyExtInfo = request.getExtInfo();
        if (TextUtils.isEmpty(modifyExtInfo) || !CommonUtils.isValidJson(modifyExtInfo)) {
            IMLog.e(TAG, "updateExtFieldOfGroupMember extInfo not a json string");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i(TAG, "updateExtFieldOfGroupMember imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId: " + businessId
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> {
            updateExtFieldOfGroupMemberTask(imId, para, groupId, reqPara, modifyExtInfo, group,
                    callback, startTime);
        });
    }


    /**
     * Group info must be non-empty valid JSON. The request JSON carries the traceId and the
     * multiple-info flag, and the flag also decides how the result is classified for statistics.
     */
    @Override
    public void updateGroupInfo(IMUpdateGroupInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "updateGroupInfo enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "updateGroupInfo callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long imId = request.getImId();
        int businessId = para.getBusinessId();
        long groupId = request.getGroupId();
        String groupInfo = request.getGroupInfo();
        if (TextUtils.isEmpty(groupInfo) || !CommonUtils.isValidJson(groupInfo)) {
            IMLog.e(TAG, "updateGroupInfo groupInfo not a json string");
            return;
        }
        boolean updateMultipleInfoFlag = request.getUpdateMultipleInfoFlag();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i(TAG, "updateGroupInfo imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId:" + businessId
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId
                + ", flag:" + updateMultipleInfoFlag);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("isMultipleInfo", updateMultipleInfoFlag);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupModifyTask(this, imId, para, groupId, reqPara, groupInfo, group,
                callback, updateMultipleInfoFlag, startTime));
    }


    /**
     * Needs a callback binder but no ready check; IMObserverManager keeps it for the given
     * clientId.
     */
    @Override
    public void watchIM(IMWatchRequest request) throws RemoteException {
        if (request == null) {
            IMLog.e(TAG, "IMWatchRequest: request is invalid.");
            return;
        }
        String clientId = request.getClientId();
        IBinder callback = request.getCallback();
        if (callback == null) {
            IMLog.e(TAG, "callback is invalid.");
            return;
        }
        imObserverManager.watchIm(clientId, callback);
    }
}
