package com.hihonor.immanager.service.stub;
import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.ListOfLongLong;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Binder-side core for IM operations. Each run* method follows the same order: refresh the token
 * if it is invalid, call the floo service, answer the callback, then report in finally so every
 * path past the client check is counted.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    protected BMXClient mBmxClient;
    /**
     * Guards loggedImidMap together with its JSON copy in sp, so the two are changed as one step.
     */
    private final Object LOCK = new Object();
    // logged-in imIds, persisted to sp as JSON under "loggedImidInfo"
    private final Map<String, String> loggedImidMap = new HashMap<>();
    private final SharedPreferenceUtils sp;

    /**
     * Adds userIds to group bConvId as sponsorImId. bmxGroup is passed in to be filled by the
     * service and is returned to the caller as groupInfo.
     */
    private void runAddGroupMembers(long imId, CommonPara reqCPara, String gName, long bConvId,
            String sponsorImId, ListOfLongLong userIds, BMXGroup bmxGroup,
            IImGroupOperationCallback cb, long functionStartTime) {

        int errCode = 0;
        // The early return in the next block comes before the try, so a missing client or group
        // service produces no callback and no report; the caller is never answered.
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, reqCPara);
        }
        // A nonzero code from the token refresh skips the service call and goes to the callback
        // and the report as this call's result.
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            errCode = mBmxClient.getGroupService().addGroupMembers(imId, gName, bConvId, sponsorImId,
                    userIds, reqCPara.getReqPara(), bmxGroup);
        }
        IMLog.i("imMgrSvcCore", "addGroupMembers:" + errCode);
        // This return also comes before the try, so with no callback no report is recorded, unlike
        // in runCreateGroup.
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                // On success with a null bmxGroup no callback method is called, yet the report
                // still records errCode 0.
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
            // The report then carries 10001 instead of the service result, because the failure was
            // in reaching the caller, not in the operation.
            errCode = 10001;
            e.printStackTrace();
        } finally {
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
     * Creates a group as sponsorId. A null callback is only logged here and the report is still
     * recorded, unlike in the member operations.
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
            if (errCode == 0) {
                if (cb != null) {
                    if (bmxGroup != null) {
                        IMLog.i("imMgrSvcCore", "createGroup success, imId:"
                                + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)));
                        // groupInfo is read only after a zero errCode, because the service fills
                        // bmxGroup only when the call succeeds.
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
            reportAndRecordGroupInfo(reqCPara, new ReportPara.Builder().setInterfaceName("createGroup")
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.CREATE_GROUP, StatisticInfo.OperationType.CREATE_GROUP_FCS,
                    FaultInfo.OperationType.CREATE_GROUP);
        }
    }

    /**
     * Deletes the account for imId and, on success, drops imId from the logged-in map before the
     * callback is answered.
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
                // The whole map is rewritten to sp after each removal, so sp always mirrors the
                // map. An imId that is absent just rewrites the same JSON.
                synchronized (LOCK) {
                    IMLog.i("imMgrSvcCore", "remove from map and sp");
                    loggedImidMap.remove(String.valueOf(imId));
                    JSONObject loggedImidJson = new JSONObject(loggedImidMap);
                    sp.putString("loggedImidInfo", loggedImidJson.toString());
                }
                // The entry is already removed here, so a RemoteException from the callback does
                // not restore it.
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
            reportAndRecordUserInfo(reqCPara, new ReportPara.Builder().setInterfaceName("deleteAccount")
                            .setImId(imId)
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.USER_DELETE, StatisticInfo.OperationType.USER_DELETE_FCS,
                    FaultInfo.OperationType.USER_DELETE);
        }
    }

    /**
     * Same flow as runAddGroupMembers. The return for a null callback also skips the report.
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
     * The service takes gid before imId, unlike the other group calls here. The report sets no
     * group id.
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
            reportAndRecordGroupInfo(commonPara, new ReportPara.Builder().setInterfaceName("deleteRelationOfMigrateGroup")
                            .setStartTime(functionStartTime).setErrorCode(errCode).setForceRefresh(true).build(),
                    StatisticInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP,
                    StatisticInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP_FCS,
                    FaultInfo.OperationType.DELETE_RELATION_OF_MIGRATE_GROUP);
        }
    }

    /**
     * Deletes a sub account under imId. The entry removed from the logged-in map is subImId, not
     * imId, and the report is keyed by imId.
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
                    // The removal is keyed by subImId because the sub account is the one that
                    // stops being logged in. The parent imId stays in the map.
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
}
