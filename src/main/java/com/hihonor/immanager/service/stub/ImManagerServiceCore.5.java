package com.hihonor.immanager.service.stub;
import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import com.hihonor.immanager.callback.IRegisterCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.request.QueryImIdRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXGroupMemberResultPage;
import im.floo.floolib.BMXUserProfile;
import org.json.JSONException;

/**
 * Binder-side core of the IImManager service. Each run* method follows one pattern: an optional
 * token refresh, one call into the BMX client, a reply through the caller's callback, and a report
 * in finally that records the final result code.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    /**
     * Static, so every instance shares it. runQueryImId overwrites it with the account's userId
     * before the query runs, so it holds that id even when the query then fails.
     */
    public static String mUserId = "";

    protected BMXClient mBmxClient;

    private void runQueryGroupDetails(boolean isCacheFirst, long userId, CommonPara para, long groupId, String traceId,
            BMXGroup bmxGroup, IImGroupOperationCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            // The token is checked and refreshed only on the cache-first path. When isCacheFirst
            // is false, ret stays 0 and the service call goes ahead without this check.
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        // A failed refresh skips the service call, and its code goes straight to cb.onFailed and
        // to the report.
        if (ret == 0) {
            // This return comes before the try, so the caller gets no callback and no report is
            // recorded.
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
            // The report in finally runs after this assignment, so it records 10001 instead of the
            // code from the service. The service may already have succeeded at this point.
            ret = 10001;
            e.printStackTrace();
        } finally {
            // Runs on success, on failure and after a RemoteException, but not after the early
            // return above.
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName("queryGroupDetails")
                    .setGroupId(groupId).setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_GROUP_INFO, StatisticInfo.OperationType.QUERY_GROUP_INFO_FCS,
                FaultInfo.OperationType.QUERY_GROUP_INFO);
        }
    }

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
            // As in runQueryGroupDetails, this return skips both the callback and the report.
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
            // There is no group id here, so the report is built without setGroupId.
            reportAndRecordGroupInfo(para, new ReportPara.Builder().setInterfaceName("queryGroupInfoByUser")
                    .setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST, StatisticInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST_FCS,
                FaultInfo.OperationType.QUERY_JOINED_GROUP_ID_LIST);
        }
    }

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
            // As above, this return comes before the try, so no callback or report follows.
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
                    // When the call succeeds but the page is null, the callback is not invoked and
                    // nothing is logged. Only the report in finally shows the call.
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

    private void runQueryImId(final QueryImIdRequest request, final long startTime) {
        CommonPara para = getCommonReqPara(request.getReqPara());
        // Returns before the try, so this case produces no report.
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
            // The trace id comes from the account's userId, not from a numeric IM id.
            String traceId = CommonUtils.getTraceId(userId);
            int businessId = para.getBusinessId();
            String businessDevId = para.getBusinessDevId();
            String pkgName = para.getPkgName();

            mUserId = userId;

            IMLog.i("imMgrSvcCore", "userId:" + PrivacyPrintUtils.getPriPrintStr(userId)
                    + ",businessId:" + businessId + ",buzDevId:" + PrivacyPrintUtils.getPriPrintId(businessDevId)
                    + ",pkgName:" + pkgName + ",authCode:" + PrivacyPrintUtils.getPriPrintStr(accToken) + ",traceId:" + traceId);

            BMXUserProfile userProfile = new BMXUserProfile();
            // Unlike the group queries, this return is inside the try. The finally block still
            // reports, with errorCode 0.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errorCode = mBmxClient.getUserService().queryImId(traceId, userId, accToken, para.getReqPara(), userProfile);
            IMLog.i("imMgrSvcCore", "queryImId errorCode: " + errorCode);
            // The query has already run by this point. A null callback only skips the reply, and
            // the report still records the query's errorCode.
            if (cb == null) {
                IMLog.e("imMgrSvcCore", "callback is null");
                return;
            }
            if (errorCode == 0) {
                // On success, the IM id is read from the profile that queryImId filled in.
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

    private void runQuerySpecificSubAccountInfo(boolean isCacheFirst, long userId, CommonPara para, long imId, String traceId,
            BMXUserProfile bmxUserProfilePtr, IImUserInfoCallback cb, final long startTime) {
        int ret = 0;
        // check token valid
        if (isCacheFirst) {
            // Same rule as the group queries: the token is refreshed only on the cache-first path,
            // and a refresh failure skips the service call.
            if (!isTokenValid(userId)) {
                ret = refreshCommonToken(userId, para);
            }
        }

        if (ret == 0) {
            // This return comes before the try, so there is no callback and no report.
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
            reportAndRecordUserInfo(para, new ReportPara.Builder().setInterfaceName("querySpecificSubAccountInfo")
                    .setImId(userId).setStartTime(startTime).setErrorCode(ret).setForceRefresh(isCacheFirst).build(),
                StatisticInfo.OperationType.QUERY_SUB_USER_INFO, StatisticInfo.OperationType.QUERY_SUB_USER_INFO_FCS,
                FaultInfo.OperationType.QUERY_SUB_USER_INFO);
        }
    }

}
