package com.hihonor.immanager.service.stub;
import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.push.PushProxy;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXUserProfile;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: im manager service aidl service core
 */

public class ImManagerServiceCore extends IImManager.Stub {
    /**
     * Every use checks this and its services for null first and returns early when either is
     * missing.
     */
    protected BMXClient mBmxClient;
    public static String mUserId = "";
    /**
     * Guards loggedImidMap together with its stored copy so the two are updated as one step.
     */
    private final Object LOCK = new Object();
    private final PushProxy pushProxy;
    /**
     * Maps imId to business id, both as strings, for each successfully logged-in account.
     */
    private final Map<String, String> loggedImidMap = new HashMap<>();
    private final SharedPreferenceUtils sp;

    /**
     * Looks up a user from QR data after making sure the token is valid, then replies through the
     * callback and files a report.
     */
    private void runGetUserInfoByQRInfo(long imId, CommonPara para, String qrCodeInfo, String qrSign,
        IImUserInfoCallback callback, long requestInterfaceStartTime) {
        int errCode = 0;
        BMXUserProfile bmxUserProfile = new BMXUserProfile();
        // The token is refreshed only when it is no longer valid. A non-zero refresh result skips
        // the SDK call and is passed to onFailed and the report unchanged.
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, para);
        }
        if (errCode == 0) {
            // Returning here skips both the callback and the report; the caller gets no reply at
            // all.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().getUserInfoByQRInfo(imId, qrCodeInfo, qrSign,
                para.getReqPara(), bmxUserProfile);
        }
        IMLog.i("imMgrSvcCore", "getUserInfoByQRInfo:" + errCode);
        // This return comes before the try, so neither the callback nor the report in finally runs
        // for this request.
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                String userInfo = bmxUserProfile.userInfo();
                IMLog.i("imMgrSvcCore", "getUserInfoByQRInfo success");
                callback.onSuccess(userInfo);
            } else {
                IMLog.e("imMgrSvcCore", "getUserInfoByQRInfo error:" + errCode);
                callback.onFailed(errCode, ImErrorCode.getErrorMsg(errCode));
            }
        } catch (RemoteException e) {
            // 10001 replaces the SDK result so the report in finally records that the reply could
            // not be delivered; the client is not told.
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
     * Joins a group from QR data after making sure the token is valid; on success the callback
     * receives the filled group's groupInfo.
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
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName(
                    "joinGroupByQRInfo").setStartTime(requestInterfaceStartTime)
                        .setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.JOIN_GROUP_BY_QR,
                        StatisticInfo.OperationType.JOIN_GROUP_BY_QR_FCS,
                        FaultInfo.OperationType.JOIN_GROUP_BY_QR);
        }
    }

    /**
     * Logs in with the auth code from the account info, records the imId on success, and always
     * reports once the try is entered.
     */
    private void runLogin(LoginRequest request, long requestInterfaceStartTime) {
        // A null para returns before the try, so no report is sent and the callback is never
        // invoked.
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
            // mUserId is static and is overwritten here before the login result is known, so a
            // failed login still replaces the previous value.
            mUserId = CommonUtils.getStringParaByKey(accountInfo,
                    "userId");
            IImUserOperationCallback callback = IImUserOperationCallback.Stub.asInterface(request.getCallback());
            para.printCommonPara();

            imId = request.getImId();
            traceId = CommonUtils.getTraceId(String.valueOf(imId));
            boolean isInDevice = CommonUtils.isInDevice(para.getEnvFlag());
            // In the device the flag is 0 and a push token is fetched; otherwise the flag is 1 and
            // an empty push token is sent.
            int envFlag = isInDevice ? 0 : 1;
            if (isInDevice) {
                pushToken = pushProxy.getPushToken();
            }
            IMLog.i("imMgrSvcCore", "login imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId
                + ",isInDevice:"
                + isInDevice);

            // Returning from inside the try still runs the finally block, so a login report is
            // sent with errCode still 0 and imId already set, although no callback is invoked.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().login(imId, envFlag, traceId, authCode,
                    pushToken, para.getReqPara());
            IMLog.i("imMgrSvcCore", "login: " + errCode);
            if (errCode == 0) {
                synchronized (LOCK) {
                    // Only the first successful login of an imId is stored. A later login with
                    // another business id keeps the earlier value.
                    if (!loggedImidMap.containsKey(String.valueOf(imId))) {
                        IMLog.i("imMgrSvcCore", "save map and sp");
                        loggedImidMap.put(String.valueOf(imId), String.valueOf(para.getBusinessId()));
                        // The whole map is serialized again on each change so the stored copy
                        // under "loggedImidInfo" always matches memory; both happen under LOCK.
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
     * Logs out after making sure the token is valid and, on success, drops the imId from the
     * logged-in map and its stored copy.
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
            errCode = mBmxClient.getUserService().logOut(imId, para.getReqPara(), qualifyCheckKey);
        }
        IMLog.i("imMgrSvcCore", "logOut:" + errCode);
        // Unlike the QR methods, a null callback does not return early, so the report is always
        // sent once this point is reached.
        try {
            if (errCode == 0) {
                synchronized (LOCK) {
                    IMLog.i("imMgrSvcCore", "remove from map and Sp");
                    // Removing an imId that is not in the map still rewrites the stored copy.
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
            reportAndRecordUserInfo(para, new ReportPara.Builder()
                        .setInterfaceName("logout").setImId(imId)
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.USER_LOGOUT,
                    StatisticInfo.OperationType.USER_LOGOUT_FCS,
                        FaultInfo.OperationType.USER_LOGOUT);
        }
    }


    /**
     * Migrates a group with a caller-supplied BMXGroup that the SDK fills; the callback receives
     * its groupInfo on success.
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
                    // With a null bmxGroup no callback is invoked, but the report still records
                    // errCode 0.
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
            reportAndRecordGroupInfo(para, new ReportPara.Builder()
                        .setInterfaceName("migrateGroup")
                        .setStartTime(requestInterfaceStartTime).setErrorCode(errCode)
                        .setForceRefresh(true).build(), StatisticInfo.OperationType.MIGRATE_GROUP,
            StatisticInfo.OperationType.MIGRATE_GROUP_FCS, FaultInfo.OperationType.MIGRATE_GROUP);
        }
    }

    /**
     * Fills the caller-supplied profile through the SDK and returns its userInfo. The report is
     * filed under the brief-info operation names, not a cross-account name.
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
}
