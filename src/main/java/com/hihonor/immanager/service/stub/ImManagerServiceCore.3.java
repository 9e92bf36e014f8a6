package com.hihonor.immanager.service.stub;

import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImResourceOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXUserProfile;
import im.floo.floolib.ListOfLongLong;

/**
 * Binder-side implementation of the IM manager interface. Each operation follows the same
 * sequence: make sure the token is valid, call the client service, notify the callback, then
 * record statistics and faults.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    /**
     * Can be null. Every operation checks it, along with the needed service, right before use.
     */
    protected BMXClient mBmxClient;

    // Destroys the group once the token is valid, notifies the callback and reports the result.
    private void destroyGroupWithToken(long imId, CommonPara commonPara, long groupId, String extra, BMXGroup bmxGroup, IImGroupOperationCallback callback, long startTime) {
        // 0 means the token is still usable. A refresh that fails leaves its non-zero code here,
        // which skips the service call and is what the callback and the report receive.
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        boolean tokenSuccess = tokenRet == 0;
        
        if (tokenSuccess) {
            // Returning here comes before the try, so the callback is never called and no report
            // is recorded for this attempt. The other methods' early returns behave the same way.
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }

            // The service result replaces the token code, so from here on it stands for the whole
            // operation.
            tokenRet = mBmxClient.getGroupService().destroyGroup(imId, groupId, commonPara.getReqPara(), extra, bmxGroup);
        }

        try {
            try {
                tokenSuccess = tokenRet == 0;
    
                if (tokenSuccess)  {
                    if (callback != null) {
                        // On success with a null group, the caller gets neither onSuccess nor
                        // onFailed, yet the report still records code 0.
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
                    // The message is looked up from the same code that is logged and passed to
                    // onFailed, so all three always agree.
                    String errMsg = ImErrorCode.getErrorMsg(tokenRet);
            
                    IMLog.e("imMgrSvcCore", "destroyGroup errCode:" + tokenRet + ", errMsg:" + errMsg);
                    callback.onFailed(tokenRet, errMsg);
                } else {
                    IMLog.e("imMgrSvcCore", "destroyGroup fail, but cb is null");
                }
            } catch (RemoteException remoteException) {
                // Overwriting the result code here happens before the finally block runs. The
                // report therefore records 10001 instead of the service result whenever the
                // callback binder call fails, including after a successful destroy.
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
            // This always reports a forced refresh, unlike the member card query, which passes on
            // the caller's flag.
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

            // The service result replaces the token code, so from here on it stands for the whole
            // operation.
            tokenRet = mBmxClient.getGroupService().downgradeToRegularMember(imId, groupId, extra, listOfLongLong, commonPara.getReqPara(), bmxGroup);
        }

        try {
            try {
                tokenSuccess = tokenRet == 0;
    
                if (tokenSuccess) {
                    if (callback != null) {
                        // On success with a null group, no callback is made, yet the report still
                        // records code 0.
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
                // As with destroy, a failed callback delivery is reported as 10001 even when the
                // downgrade itself succeeded.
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
        // A fresh profile is passed to the service call, and the same instance is read for the
        // success payload.
        BMXUserProfile bmxUserProfile = new BMXUserProfile();
        int tokenRet = 0;

        if (!isTokenValid(imId)) {
            tokenRet = refreshCommonToken(imId, commonPara);
        }

        // Unlike the other methods, the client is checked even when the token refresh failed. So
        // with no client, a refresh failure is not passed to the callback and is not reported.
        if (mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
            return;
        }

        // If the refresh failed, the service is not called and the refresh error is what the
        // callback gets.
        if (tokenRet == 0) {
            tokenRet = mBmxClient.getUserService().downloadResource(imId, key, version, extra, commonPara.getReqPara(), bmxUserProfile);
        }

        IMLog.i("imMgrSvcCore", "downloadResource:" + tokenRet);

        // This return comes before the try, so a missing callback also means no report is
        // recorded. The group member methods, by contrast, still report when the callback is null.
        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }

        try {
            try {
                if (tokenRet == 0) {
                    String userInfo = bmxUserProfile.userInfo();
            
                    IMLog.i("imMgrSvcCore", "downloadResource success");
                    callback.onSuccess(userInfo);
                } else {
                    IMLog.e("imMgrSvcCore", "downloadResource error:" + tokenRet);
                    callback.onFailed(tokenRet, ImErrorCode.getErrorMsg(tokenRet));
                }
            } catch (RemoteException remoteException) {
                // A failed callback delivery is reported as 10001 in place of the download result.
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
        // A fresh group is passed to the service call, and its group info is what onSuccess sends
        // back.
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

            tokenRet = mBmxClient.getGroupService().fetchGroupQRInfo(imId, qrInfo, groupId, commonPara.getReqPara(), bmxGroup);
        }

        IMLog.i("imMgrSvcCore", "fetchGroupQRInfo:" + tokenRet);

        if (callback == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }

        // The inner catch only covers the binder calls to the callback. The outer finally makes
        // sure the report is sent after either outcome, using the code as it stands after the
        // catch.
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
                // A failed callback delivery is reported as 10001 in place of the fetch result.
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
        // A fresh profile is passed to the service call, and its user info is what onSuccess sends
        // back.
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
                // A failed callback delivery is reported as 10001 in place of the fetch result.
                tokenRet = 10001;
                remoteException.printStackTrace();
            }
        } finally {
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
        int tokenRet = 0;

        // The token is only checked and refreshed on a forced refresh. Otherwise the call goes
        // ahead with whatever token is held, and the same flag is passed to the service and to the
        // report.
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

        // A single try with catch and finally here behaves like the nested form used in the other
        // methods: a caught RemoteException still changes the code before reporting.
        try {
            tokenSuccess = tokenRet == 0;

            if (tokenSuccess) {
                if (callback != null) {
                    // On success with a null group, no callback is made, yet the report still
                    // records code 0.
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
            // A failed callback delivery is reported as 10001 in place of the query result.
            tokenRet = 10001;
            remoteException.printStackTrace();
        } finally {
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
}
