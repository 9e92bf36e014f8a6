package com.hihonor.immanager.service.stub;

import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.PlatformUtils;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.FaultReporter;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.dfx.StatisticInfo.OperationType;
import com.hihonor.immanager.manager.StatisticManager;
import com.hihonor.immanager.url.ConfigManager;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImManagerServiceCore handles the requests coming into the service and forwards them to the BMX client.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    /**
     * Static, so it is shared by every instance. Here it only selects the log server environment
     * for uploads.
     */
    private static int mEnvFlag;
    protected BMXClient mBmxClient;
    private final Object LOCK = new Object();
    private final Object uploadLogLock = new Object();
    private final Map<String, String> loggedImidMap = new HashMap<>();
    /**
     * Read and written only while uploadLogLock is held.
     */
    private long lastUploadLogTime = 0L;
    private final SharedPreferenceUtils sp;

    /**
     * Updates one extension field of a group member. Unless the client is missing, the callback
     * gets the result and statistics or a fault report always follow.
     */
    private void updateExtFieldOfGroupMemberTask(long taskId, CommonPara paraObj, long groupId, String extFieldName, String extFieldValue, BMXGroup bmxGroup, IImGroupOperationCallback cb, long startTime) {
        int errorCode = 0;
        // A failed token refresh keeps the update from being sent, and its code goes to the
        // callback and the report instead. A refresh that hit an exception returns 0, so the
        // update still goes ahead.
        if (!isTokenValid(taskId)) {
            int refreshRet = refreshCommonToken(taskId, paraObj);
            if (refreshRet != 0) {
                errorCode = refreshRet;
            }
        }
        if (errorCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                // Returning here skips both the callback and the report in the finally block, so
                // the caller never hears back.
                return;
            }
            errorCode = mBmxClient.getGroupService().updateExtFieldOfGroupMember(taskId, groupId, extFieldName,
                    extFieldValue, paraObj.getReqPara(), bmxGroup);
        }

        try {
            if (errorCode == 0) {
                if (cb != null) {
                    // With a zero code but no group object, no callback is invoked, yet the report
                    // still counts a success.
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
            // The callback already ran or threw across Binder. Overwriting the code makes the
            // report below count the operation as failed even when the group service returned 0.
            errorCode = 10001;
            e.printStackTrace();
        } finally {
            // This runs on every path that reaches the try, callback failures included.
            // forceRefresh true makes the statistics record both the plain and the FCS operation
            // type.
            ReportPara reportParaSelf = new ReportPara.Builder()
                    .setInterfaceName("updateExtFieldOfGroupMember")
                    .setGroupId(groupId)
                    .setStartTime(startTime)
                    .setErrorCode(errorCode)
                    .setForceRefresh(true)
                    .build();
            reportAndRecordGroupInfo(paraObj, reportParaSelf, OperationType.UPDATE_MEMBER_EXT_FIELD, OperationType.UPDATE_MEMBER_EXT_FIELD_FCS, FaultInfo.OperationType.UPDATE_MEMBER_EXT_FIELD);
        }
    }

    /**
     * Same flow as the member field update, except that the reported interface name and operation
     * types depend on groupName and refreshFcs.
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
                // As in the member update, a missing client ends the task with no callback and no
                // report.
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
            // The report fields come from a JSON description chosen by groupName and refreshFcs.
            // An empty description means this update is not reported at all.
            String interfaceInfo = getUpdateInfoInterfaceInfo(groupName, refreshFcs);
            if (TextUtils.isEmpty(interfaceInfo)) {
                IMLog.e("imMgrSvcCore", "updateGroupInfo interfaceInfo is empty");
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(interfaceInfo);
                // Absent type keys fall back to INVALID_TYPE. A missing interfaceName makes
                // getString throw, and the catch below drops the report.
                OperationType opType = OperationType.fromValue(jsonObj.has("opType") ? jsonObj.getInt("opType") : OperationType.INVALID_TYPE.getValue());
                OperationType opTypeFcs = OperationType.fromValue(jsonObj.has("opTypeFcs") ? jsonObj.getInt("opTypeFcs") : OperationType.INVALID_TYPE.getValue());
                FaultInfo.OperationType faultOpType = FaultInfo.OperationType.fromValue(jsonObj.has("faultOpType") ? jsonObj.getInt("faultOpType") : FaultInfo.OperationType.INVALID_TYPE.getValue());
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
     * Nothing is uploaded or reported when no request parameters exist for traceId.
     */
    private void uploadLogTask(String traceId, String otherInfo, long startTime) {
        IMLog.i("imMgrSvcCore", "uploadLog enter");
        // Holding the lock across compression and upload keeps two concurrent requests from both
        // passing the 30 s check before the timestamp is updated.
        synchronized (uploadLogLock) {
            CommonPara paraObj = getCommonReqPara(traceId);
            if (paraObj != null) {
                // The throttle is 30 000 ms of wall-clock time. After a success at 0, a call at 10
                // 000 is rejected and one at 30 001 goes through. Changing the device clock shifts
                // this window.
                if (System.currentTimeMillis() - lastUploadLogTime > 30000L) {
                    String desFilePath = IMLog.compressLogFile("imManager", otherInfo);
                    String androidVersion = PlatformUtils.getOsVersion();
                    String brand = PlatformUtils.getDevBrand();
                    String model = PlatformUtils.getDevModel();
                    String logServerDomian = ConfigManager.getInstance().getLogUrl();
                    JSONObject commParaJO = new JSONObject();
                    try {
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
                    int logServerEnv = ConfigManager.getInstance().getLogServerEnv(mEnvFlag);
                    int ret;
                    if (mBmxClient == null || mBmxClient.getUserService() == null) {
                        IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                        return;
                    }
                    ret = mBmxClient.getUserService().uploadLogToCloud(logServerEnv, otherInfo, desFilePath, commonParam);
                    // The compressed archive is removed whatever the upload result. Only a success
                    // trims older log files.
                    IMLog.deleteFile(desFilePath);
                    if (ret == 0) {
                        // Only a successful upload starts a new throttle window, so a failed one
                        // may be retried at once.
                        lastUploadLogTime = System.currentTimeMillis();
                        IMLog.keepLatestTwoFiles();
                    }
                    // No account is tied to a log upload, so imId is 0. forceRefresh false means
                    // the INVALID_TYPE FCS slot passed below is never recorded.
                    ReportPara reportPara = new ReportPara.Builder()
                            .setInterfaceName("uploadLog")
                            .setImId(0L)
                            .setStartTime(startTime)
                            .setErrorCode(ret)
                            .setForceRefresh(false)
                            .build();
                    reportAndRecordUserInfo(paraObj, reportPara, OperationType.UPLOAD_LOG, OperationType.INVALID_TYPE, FaultInfo.OperationType.UPLOAD_LOG);
                } else {
                    IMLog.e("imMgrSvcCore", "repeat uploadLog");
                }
            } else {
                IMLog.e("imMgrSvcCore", "para object is null");
            }
        }
    }

    private boolean onTransactInner(int code, Parcel data, Parcel reply, int flags) {
        try {
            // Any Throwable from the generated dispatch, runtime errors included, is logged and
            // turned into false. The transaction is then reported as not handled instead of the
            // exception ending the service.
            return super.onTransact(code, data, reply, flags);
        } catch (Throwable e) {
            IMLog.printStackTrace("imMgrSvcCore", e);
            return false;
        }
    }

    private void readLoggedImidInfoFromSP() {
        // The stored value is one JSON object mapping imId to a string of extra info. Entries are
        // merged into loggedImidMap: existing ones are kept and equal keys are overwritten.
        // Malformed JSON fails in the constructor, so nothing is added.
        synchronized (LOCK) {
            //读取sp中的账号信息
            String notLogoutImids = sp.getString("loggedImidInfo", "");
            if (!TextUtils.isEmpty(notLogoutImids)) {
                try {
                    JSONObject notLogoutImidsJson = new JSONObject(notLogoutImids);
                    Iterator<String> keys = notLogoutImidsJson.keys();
                    while (keys.hasNext()) {
                        String imId = keys.next();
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
            String authCode = CommonUtils.getStringParaByKey(getAccountInfo(paraObj), "authCode");
            String traceId = CommonUtils.getTraceId(String.valueOf(imId));
            IMLog.i("imMgrSvcCore", "refreshCT imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)) + ",traceId:" + traceId);
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                // A missing client is returned as code 1, which callers treat like any other
                // refresh failure.
                return 1;
            }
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

    private void reportAndRecordGroupInfo(CommonPara paraObj, ReportPara reportPara, OperationType opType,
            OperationType opTypeFcs, FaultInfo.OperationType faultOpType) {
        // startTime must come from SystemClock.elapsedRealtime for the duration to mean anything.
        // For example, a start of 5 000 and an end of 5 320 records 320 ms. Durations are kept
        // only for successes, while failures go to the fault reporter with the group id.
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

    private void reportAndRecordUserInfo(CommonPara paraObj, ReportPara reportPara, OperationType opType,
            OperationType opTypeFcs, FaultInfo.OperationType faultOpType) {
        // Same flow as the group variant, except that failures are reported against the imId in
        // reportPara.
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
            // The request's envFlag is passed as the fault's account type.
            reportUserFaultInfo(paraObj.getDevId(), faultOpType, paraObj.envFlag, paraObj.getBusinessId(), reportPara.getImId(),
                    reportPara.getErrorCode(), paraObj.getPkgName());
        }
    }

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
}
