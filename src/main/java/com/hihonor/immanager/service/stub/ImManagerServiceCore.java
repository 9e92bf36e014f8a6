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

public class ImManagerServiceCore extends IImManager.Stub {

    private static final String TAG = "imMgrSvcCore";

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

    private final Object LOCK = new Object();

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

    public static final int HONOR_ACCOUNT = 1;

    protected BMXClient mBmxClient;

    private BMXSDKConfig mBmxConfig;

    private final AtomicBoolean isServiceReady = new AtomicBoolean(false);

    /**
     * Static, so each construction overwrites the path seen by every instance. The same applies to
     * mEnvFlag.
     */
    private static String mCertPath = null;

    // 应用文件目录
    public static File mAppDir;

    private static int mEnvFlag = 0;

    private final MessageHandler selfMessageHandler;

    protected final Handler mHandler;

    protected HandlerThread mHandlerThread;

    private String pushMsg = "";

    private final Object uploadLogLock = new Object();

    /**
     * Keys are imIds stored as decimal strings. Guard every access with LOCK.
     */
    private final Map<String, String> loggedImidMap = new HashMap<>();

    /**
     * Keyed by clientId. Entries are added by callers and removed through the observer manager's
     * account listener.
     */
    private final Map<String, IAccountInfoListener> accountListenerMap = new ConcurrentHashMap<>();

    private final PushProxy pushProxy;

    private final IMObserverManager imObserverManager;

    private final PermissionChecker permissionChecker;

    private final SharedPreferenceUtils sp;

    private IAccountInfoListener inDeviceListener;

    public static String mUserId = "";

    /**
     * Volatile because request threads read and fill the cache without a lock. Two threads may
     * both fetch the UDID on the first calls.
     */
    private volatile String mUdid = "";

    private long lastUploadLogTime = 0;


    /**
     * Missing fields default to an empty name, -1 and an empty message, so a partial result is
     * still reported. Malformed JSON is only logged and never reported. mBmxConfig is always
     * assigned before this listener is registered at line 448, so getDevId() has a config to read.
     */
    private BMXDatabaseOperationListener BMXDatabaseOperationListener = new BMXDatabaseOperationListener() {
        @Override
        public void onDatabaseOperationResult(String result) {
            super.onDatabaseOperationResult(result);
            try {
                JSONObject jsonPara = new JSONObject(result);
                String dbName = jsonPara.optString("dbName", "");
                int errCode = jsonPara.optInt("errorCode", -1);
                String errorMsg = jsonPara.optString("errMsg", "");
                IMLog.i(TAG, "dbName:" + PrivacyPrintUtils.getPriPrintId(dbName) + ",errCode:" + errCode + ",errMsg:" + errorMsg);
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

    public ImManagerServiceCore(@NonNull Context context, String certPath, int envFlag) {
        IMLog.i(TAG, "ImManagerServiceCore start:" + context.getPackageName());
        this.context = context;
        mCertPath = certPath;
        mEnvFlag = envFlag;
        // This handler only receives the two message classes given here. Push messages other than
        // PUSH_TOKEN are dropped without uploading anything.
        selfMessageHandler = new MessageHandler(PushMessage.class, AvatarMessage.class) {
            @Override
            public void onHandleMessage(Message msg) {
                if (msg instanceof PushMessage) {
                    PushMessage pushMessage = (PushMessage) msg;
                    IMLog.i(TAG, "push msg type:" + pushMessage.getMessageType());
                    if (PushMessage.PushMessageType.PUSH_TOKEN != pushMessage.getMessageType()) {
                        return;
                    }
                    String pushToken = pushMessage.getPushToken();
                    uploadPushToken(pushToken);
                } else if (msg instanceof AvatarMessage) {
                    IMLog.i(TAG, "receive AvatarMessage");
                    AvatarMessage avatarMessage = (AvatarMessage) msg;
                    long imId = avatarMessage.getImId();
                    long groupId = avatarMessage.getGroupId();
                    // A groupId of 0 marks a user avatar; any other value clears the avatar
                    // resource of that group instead.
                    if (groupId == 0) {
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
        // The thread must be started first, because HandlerThread.getLooper() returns null for a
        // thread that is not alive.
        mHandlerThread = new HandlerThread("ImMgrSvcCore");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        pushProxy = new PushProxy(context);
        imObserverManager = new IMObserverManager(pushProxy);
        // The listener field is declared below the constructor, but field initializers run before
        // the constructor body, so it is already non-null here.
        imObserverManager.setAccountListener(listener);
        permissionChecker = new PermissionChecker(context);
        sp = new SharedPreferenceUtils(context, IM_MANAGER_CFG);
    }

    /**
     * Invoked by the observer manager to drop the listener registered for a clientId.
     */
    IMObserverManager.AccountListener listener = new IMObserverManager.AccountListener() {
        @Override
        public void removeAccountListenerByClientId(String clientId) {
            IMLog.i(TAG, "accountListener remove clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));
            accountListenerMap.remove(clientId);
        }
    };

    /**
     * These static helpers only forward to the matching instance method with their arguments
     * unchanged.
     */
    public static void dispatchUpdateGroupInfo(ImManagerServiceCore service, long imId, CommonPara para, long groupId, String groupInfo, String logInfo, BMXGroup gPtr, IImGroupOperationCallback callback, boolean isOnNameUpdated, long beginTime) {
        service.updateGroupInfo(imId, para, groupId, groupInfo, logInfo, gPtr, callback, isOnNameUpdated, beginTime);
    }

    public static void dispatchQueryGroupMemberList(ImManagerServiceCore service, boolean isQueryAll, long imId, CommonPara para, long groupId, String role, String pageToken, BMXGroupMemberResultPage gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.queryGroupMemberList(isQueryAll, imId, para, groupId, role, pageToken, gPtr, callback, beginTime);
    }

    public static void dispatchAddGroupMembers(ImManagerServiceCore service, long imId, CommonPara para, String reason, long groupId, String groupInfo, ListOfLongLong gPtr, BMXGroup memberPtr, IImGroupOperationCallback callback, long beginTime) {
        service.addGroupMembers(imId, para, reason, groupId, groupInfo, gPtr, memberPtr, callback, beginTime);
    }

    public static void dispatchTransferGroup(ImManagerServiceCore service, long imId, CommonPara para, long groupId, long newOwnerId, String reason, BMXGroup gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.transferGroup(imId, para, groupId, newOwnerId, reason, gPtr, callback, beginTime);
    }

    public static void dispatchDeleteRelationOfMigrateGroup(ImManagerServiceCore service, long imId, CommonPara para, long groupId, long oldGroupId, String oldGroupInfo, BMXGroup gPtr, IImGroupOperationCallback callback, long beginTime) {
        service.deleteRelationOfMigrateGroup(imId, para, groupId, oldGroupId, oldGroupInfo, gPtr, callback, beginTime);
    }

    /**
     * Only the stored work key under this name is removed here. No database file is touched.
     */
    private void deleteDataBaseAndKey(String workKeyName) {
        IMLog.i(TAG, "deleteDataBaseAndKey");
        SecretKeyManagement secretKeyManagement = new SecretKeyManagement(context);
        secretKeyManagement.deleteWorkKey(workKeyName);
    }

    /**
     * In-device calls share the single inDeviceListener, and other calls look up their listener by
     * clientId. Returns "" when no listener is registered. The listener receives only the current
     * environment flag, e.g. {"envFlag":16} under the release flag.
     */
    private String getAccountInfo(CommonPara para) throws JSONException, RemoteException {
        boolean isInDevice = CommonUtils.isInDevice(para.getEnvFlag());
        IMLog.i(TAG, "inDevice:" + isInDevice + ",clientId:" + PrivacyPrintUtils.getPriPrintStr(para.clientId));
        // 设备内调用使用设备内监听，否则按clientId查找监听
        IAccountInfoListener accountInfoListener;
        if (isInDevice) {
            accountInfoListener = inDeviceListener;
        } else {
            accountInfoListener = accountListenerMap.get(para.clientId);
        }
        if (accountInfoListener == null) {
            IMLog.i(TAG, "accountListener is null");
            return "";
        }
        JSONObject envInfo = new JSONObject();
        envInfo.put("envFlag", mEnvFlag);
        String registerInfo = accountInfoListener.queryAccountInfo(envInfo.toString());
        if (TextUtils.isEmpty(registerInfo)) {
            IMLog.e(TAG, "registerInfo is empty:" + isInDevice);
            // A fault is reported only for calls from outside the device. The statistic is
            // recorded either way, with success true only for a non-empty result.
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
     * Returns null for empty or malformed input. Absent fields default to 0 or "".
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
            // devId is written back so reqPara and para.devId always carry the same value.
            reqJson.put("devId", para.devId);
            para.reqPara = reqJson.toString();
            return para;
        } catch (JSONException e) {
            IMLog.e(TAG, "JSONException e" + e.getMessage());
            return null;
        }
    }

    /**
     * Both failures are reported and return null. Only a corrupt key is also removed from storage.
     * mBmxConfig must already be assigned, which holds on the path through initSdkComponents.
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
            deleteDataBaseAndKey(workKeyName);
            return null;
        }
    }

    /**
     * Returns the key bytes as a hex string, or null when the key could not be obtained.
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
        try {
            StatisticInfo.OperationType opType = StatisticInfo.OperationType.UPDATE_GROUP_INFO;
            StatisticInfo.OperationType opTypeFcs = StatisticInfo.OperationType.UPDATE_GROUP_INFO_FCS;
            FaultInfo.OperationType faultOpType = FaultInfo.OperationType.UPDATE_GROUP_INFO;
            JSONObject interfaceInfo = new JSONObject();
            if (isFullUpdate) {
                interfaceInfo.put("opType", opType.getValue());
                interfaceInfo.put("opTypeFcs", opTypeFcs.getValue());
                interfaceInfo.put("faultOpType", faultOpType.getValue());
                interfaceInfo.put("interfaceName", "updateGroupInfo");
                return interfaceInfo.toString();
            }
            JSONObject groupJson = new JSONObject(groupInfo);
            String name = groupJson.has("name") ? groupJson.getString("name") : "";
            String description = groupJson.has("description") ? groupJson.getString("description") : "";
            String extInfo = groupJson.has("extInfo") ? groupJson.getString("extInfo") : "";
            String userNickName = groupJson.has("userNickName") ? groupJson.getString("userNickName") : "";
            StatisticInfo.OperationType itemOpType;
            StatisticInfo.OperationType itemOpTypeFcs;
            FaultInfo.OperationType itemFaultOpType;
            String interfaceName;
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
            IMLog.e(TAG, "getUpdateInfoInterfaceInfo catch exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns false only when client creation fails. Directory creation results are not checked.
     * ConfigManager must be initialised before getServerUrl() reads from it.
     */
    private boolean initSdkComponents(Context context, String appId, String certPath) {
        IMLog.i(TAG, "initSdkComponents");
        // 初始化读取url.
        ConfigManager.getInstance().init(context);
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
        // These are static settings on BMXClient and must be in place before create() below.
        BMXClient.setContext(context);
        BMXClient.setBmxHttpClientImplPath("com.teddy.im.bmx.BMXHttpClientImpl");
        mBmxConfig = new BMXSDKConfig(BMXClientType.Android, appId, FileUtils.getFilePath(dataDir), FileUtils.getFilePath(cacheDir), "");
        mBmxConfig.setConsoleOutput(true);
        mBmxConfig.setLogLevel(BMXLogLevel.Debug);
        // 环境配置.
        String serverUrl = ConfigManager.getInstance().getServerUrl(mEnvFlag);
        BMXSDKConfig.HostConfig hostConfig = new BMXSDKConfig.HostConfig(serverUrl);
        mBmxConfig.setHostConfig(hostConfig);
        mBmxConfig.setEnableDeliveryAck(true);
        mBmxConfig.setCertPath(certPath);

        setRegisterCommonData(mEnvFlag);
        // 设置数据存储加密密钥
        String workKeyStr = getStrWorkKey();
        if (!TextUtils.isEmpty(workKeyStr)) {
            IMLog.i(TAG, "workKey is set");
            mBmxConfig.setWorkKey(workKeyStr);
        }
        mBmxClient = BMXClient.create(mBmxConfig);

        if (mBmxClient == null) {
            IMLog.e(TAG, "Failed to create BMXClient, mBmxClient is null");
            return false;
        }

        // Registered after create(), so any database result raised during creation does not reach
        // this listener.
        mBmxClient.addDatabaseOperationListener(BMXDatabaseOperationListener);

        // 初始化已登录的imId对应的数据库
        synchronized (LOCK) {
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
     * A missing client or user service counts as an invalid token, so callers go on to try a
     * refresh.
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
     * The token is refreshed first when it has expired. If the refresh fails, its error code is
     * reported and the group service is never called.
     */
    private void addGroupAdmins(long imId, CommonPara para, String reason, long groupId, ListOfLongLong adminIds,
                                BMXGroup groupPtr, IImGroupOperationCallback callback, long beginTime) {
        // token失效时先刷新token
        int errorCode;
        if (!isTokenValid(imId)) {
            errorCode = refreshCommonToken(imId, para);
        } else {
            errorCode = 0;
        }
        if (errorCode == 0) {
            // Returning here skips both the callback and the statistics report, because the
            // try/finally below is never reached.
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e(TAG, "mBmxClient or groupService is null");
                return;
            }
            errorCode = mBmxClient.getGroupService().addGroupAdmins(imId, reason, groupId, adminIds, para.getReqPara(), groupPtr);
        }
        IMLog.i(TAG, "addGroupAdmins:" + errorCode);
        // A null callback also returns before the report, so the operation is not recorded at all.
        if (callback == null) {
            IMLog.e(TAG, "callback is null");
            return;
        }
        try {
            if (errorCode == 0) {
                // With errorCode 0 and a null groupPtr, no callback fires but the report still
                // records success.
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
            // The code is overwritten before the finally block so the report carries the callback
            // failure instead of the service result.
            errorCode = 10001;
            e.printStackTrace();
        } finally {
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
}
