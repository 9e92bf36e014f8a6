package com.hihonor.immanager.service.stub;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.PlatformUtils;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.request.DeleteSubAccountRequest;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMCreateGroupRequest;
import com.hihonor.immanager.request.IMDeleteRelationOfMigrateGroupRequest;
import com.hihonor.immanager.request.IMDestroyGroupRequest;
import com.hihonor.immanager.request.IMDowngradeToRegularMemberRequest;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.Utils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXSDKConfig;
import im.floo.floolib.ListOfLongLong;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder entry point for the IM manager. Each request is checked on the calling binder thread and
 * then posted to mHandler, so calls return before the work runs. A request that fails any check
 * returns early and its callback is never invoked, so callers see no result at all.
 */
public class ImManagerServiceCore extends IImManager.Stub {

    /**
     * Starts false, so every request that calls checkServiceUsable is dropped until this flag
     * becomes true.
     */
    private final AtomicBoolean isServiceReady = new AtomicBoolean(false);

    /**
     * Static, so the directory is shared by every instance in the process. The setter is
     * synchronized on the class.
     */
    public static File mAppDir;

    protected BMXClient mBmxClient;

    private BMXSDKConfig mBmxConfig;

    protected final Handler mHandler;

    public static synchronized void setAppDir(File dir) {
        mAppDir = dir;
    }

    /**
     * Fills the shared mBmxConfig with request-independent values, plus a client id chosen by
     * businessId. mBmxConfig must be non-null before this is called. Both the Android and magic
     * versions come from getOsVersion.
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
     * Upload runs on a new thread rather than on mHandler, so it does not wait behind queued group
     * or account tasks.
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
        // Taken before the thread starts, so the measured time includes thread start-up.
        long startTime = SystemClock.elapsedRealtime();
        // runUploadLog takes the log text before the business id, the reverse of this method's
        // parameter order.
        new Thread(() -> runUploadLog(logString, businessId, startTime)).start();
    }

    /**
     * Uploads the token once for each imId/businessId pair in IdList, for example
     * {"IdList":[{"imId":12,"businessId":3}]}, which gives one uploadPushToken call. This runs
     * synchronously on the calling thread. A JSONException stops the loop, but pairs already
     * uploaded stay uploaded.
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
        // An empty string means there are no accounts to register the token for.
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
                // Each pair gets its own traceId, derived from that pair's imId.
                String traceId = CommonUtils.getTraceId(String.valueOf(realImId));
                IMLog.i(
                    "imMgrSvcCore", "uploadPushToken imId:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(realImId))
                                 + ",businessId:" + businessId + ",traceId:" + traceId);
                int errorCode =
                    mBmxClient.getUserService().uploadPushToken(realImId, businessId, pushToken, traceId);
                // A non-zero code means failure. It is reported against the device UDID and the
                // loop still moves on to the next pair.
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
        core.runGetGroupMembersCards(flag, imId, paraObject, groupId, requestInfo, userList, group, cb, startTime);
    }

    /**
     * Time is measured from before validation, unlike createGroup, where startTime is taken after
     * the readiness check. The callback is not null-checked here; it is handed to the task as is.
     */
    @Override
    public void addGroupAdmins(GroupManageRequest operation) throws RemoteException {
        IMLog.i("imMgrSvcCore", "addGroupAdmins");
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
        // An empty admin list is rejected here. downgradeToRegularMember, by contrast, passes an
        // empty list through.
        if (needAddAdminList == null || needAddAdminList.isEmpty()) {
            IMLog.e("imMgrSvcCore", "invalid request");
            return;
        }
        // A null result from getCommonReqPara means the request is dropped without a callback.
        CommonPara paraObject = getCommonReqPara(operation.getReqPara());
        if (paraObject == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        // Copies the ids into the native list type on the binder thread before posting, so the
        // posted task never touches the caller's List.
        ListOfLongLong userList = new ListOfLongLong();
        for (Long user : needAddAdminList) {
            userList.add(user);
        }
        // A fresh BMXGroup per request, so tasks queued on mHandler never share one group object.
        BMXGroup group = new BMXGroup();
        // The work runs later on mHandler's thread, in posting order. Every value it needs is
        // captured here, so it does not read the request object again.
        mHandler.post(() -> runAddGroupAdmins(imId, paraObject, traceId, groupId, userList, group, cb, startTime));
    }

    /**
     * Same flow as addGroupAdmins, but a reason string is also required. It may be empty, but not
     * null.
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
        // The named task holds this instance and reaches the run method through it, instead of
        // through a lambda.
        mHandler.post(new AddGroupMembersTask(this, imId, paraObject, traceId, groupId, strArgs, userList, group, cb,
                startTime));
    }

    /**
     * Logs only when the service is not ready, so the usual ready path stays quiet.
     */
    public boolean checkServiceUsable() {
        boolean isAvailable = isServiceReady.get();
        if (!isAvailable) {
            IMLog.i("imMgrSvcCore", "checkSvcUsable:" + isAvailable);
        }
        return isAvailable;
    }

    /**
     * Unlike the member operations, this one requires a callback. Without one the request is
     * dropped before any work is posted.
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
        // groupExInfo is optional. If it is null or empty it is passed through unchecked. If it is
        // present it must be valid JSON, or the group is not created.
        if (!TextUtils.isEmpty(groupExInfo)) {
            if (!CommonUtils.isValidJson(groupExInfo)) {
                IMLog.e("imMgrSvcCore", "createGroup groupExInfo not a json string");
                return;
            }
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i("imMgrSvcCore", "createGroup imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                         + ", businessId:" + busId + ", traceId:" + traceId);
        // Extra data sent with the request, for example {"imId":12,"traceId":"..."}.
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
     * This path only needs the user service, not the group service. The callback may be null and
     * is passed on unchecked.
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
        // The traceId is derived from the account's imId, so log lines for the same account share
        // a derivation.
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
        mHandler.post(() -> runDeleteGroupMembers(imId, paraObject, traceId, groupId, userList, group, cb,
                startTime));
    }

    /**
     * Requires a non-null callback. groupId, imId and parentImId are all passed to the task as
     * given, with no range check.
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
        mHandler.post(new DeleteRelationOfMigrateGroupTask(
                this, imId, paraObject, groupId, parentImId, traceId, group, cb, startTime));
    }

    /**
     * The sub account id is carried as oldImId, but the traceId and the log use the main imId.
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
     * Here the traceId is derived from the owner's imId, because this request carries no other
     * user id.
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
        mHandler.post(() -> runDestroyGroup(ownerImId, paraObject, groupId, traceId, group, cb, startTime));
    }

    /**
     * Requires a callback. The user list may be empty, and then an empty native list is posted.
     * Only traceId goes into extraJson, not imId as in createGroup.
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
        // Extra data sent with the request, for example {"traceId":"..."}.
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
        mHandler.post(() -> runDowngradeToRegularMember(imId, paraObject, groupId, extraJson, adminUserList, group,
                cb, startTime));
    }
}
