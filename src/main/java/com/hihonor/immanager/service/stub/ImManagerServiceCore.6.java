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
import com.hihonor.immanager.request.MainAccountRegisterRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXUserProfile;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder stub that runs IM account and group operations through mBmxClient, answers each through
 * its callback, then reports a statistic and fault record. Every task treats a return code of 0 as
 * success.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    /**
     * Static, so it is shared by every instance of this class. registerUserTask overwrites it
     * before the register call, so it keeps the last user id tried even when registration fails.
     */
    public static String mUserId = "";

    protected BMXClient mBmxClient;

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
        int ret;
        // The token is refreshed only when a forced refresh is asked for and the token is invalid.
        // Otherwise the query runs with whatever token is held, and ret starts at 0.
        if (forceRefresh && !isTokenValid(imId)) {
            ret = refreshCommonToken(imId, para);
        } else {
            ret = 0;
        }
        if (ret == 0) {
            // This return comes before the try block, so the callback is never answered and
            // nothing is reported for this call.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            ret = mBmxClient.getUserService().querySubAccountList(imId, para.getReqPara(), forceRefresh, queryInfo,
                    profile);
        }
        IMLog.i("imMgrSvcCore", "querySubAccountList:" + ret);
        // A missing callback also returns before the try block, so the call is logged but not
        // reported.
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
            // Replaces the service result with 10001, so the report in finally records a failed
            // callback delivery rather than the service code.
            ret = 10001;
            e.printStackTrace();
        } finally {
            // Runs after the callback on every path through the try block, including a
            // RemoteException.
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
        int ret;
        // Same rule as the sub account query: a refresh happens only when forceRefresh is set and
        // the token is invalid.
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
        int ret;
        // Group and sub user operations check the token on every call, whether or not a refresh
        // was asked for. Their reports therefore always pass setForceRefresh(true).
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
                // When ret is 0 but group is null, the callback gets neither onSuccess nor
                // onFailed. The report still records code 0.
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
            // Group reports carry the group id and no im id.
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
                // subImId is read from the profile only after a 0 result, which means the service
                // filled it.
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
        CommonPara commonPara = getCommonReqPara(request.getReqPara());
        // Returns before the try block, so a null CommonPara leads to no callback and no report.
        if (commonPara == null) {
            IMLog.e("imMgrSvcCore", "para object is null");
            return;
        }
        // Starts at 0. An early return inside the try block, such as a null mBmxClient or a null
        // callback, is therefore reported as success by the finally block.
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
            // Set before the service call, so it is updated even when registration fails.
            mUserId = userId;
            IMLog.i("imMgrSvcCore",
                    "userId:" + PrivacyPrintUtils.getPriPrintStr(userId) + ",pkgName:" + pkgName + ",buzDevId:"
                    + PrivacyPrintUtils.getPriPrintStr(businessDevId) + ",authCode:"
                    + PrivacyPrintUtils.getPriPrintStr(authCode) + ",traceId:" + traceId);
            BMXUserProfile profile = new BMXUserProfile();
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                // Unlike the other tasks, this return is inside the try block, so the finally
                // report still runs.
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
                // The second argument sits where registerSubUser passes the sub im id. The main
                // account passes 0L there.
                callback.onSuccess(profile.userId(), 0L);
                return;
            }
            IMLog.i("imMgrSvcCore", "register mainAccount fail: " + ret);
            // For any failure code other than 74 the object stays empty, so onFailed receives "{}"
            // and not ImErrorCode text.
            JSONObject object = new JSONObject();
            // 74: the user is already registered, so the existing im id is returned
            if (74 == ret) {
                // For code 74 the im id is taken from the profile even though the call failed. The
                // caller finds it under "imId" in the JSON.
                long imId = profile.userId();
                IMLog.i("imMgrSvcCore",
                        "UserAlreadyRegistered imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                object.put("imId", imId);
                object.put("errorMsg", "user already registered");
            }
            callback.onFailed(ret, object.toString());
        } catch (RemoteException | JSONException e) {
            // JSONException is caught with RemoteException, so a failure building the JSON is also
            // reported as 10001.
            ret = 10001;
            e.printStackTrace();
        } finally {
            // No im id is set in this report, unlike the sub user report.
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
                // A successful result passes the message text for code 0 as the payload, since the
                // service returns no avatar data.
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
}
