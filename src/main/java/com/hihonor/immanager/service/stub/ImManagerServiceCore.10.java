package com.hihonor.immanager.service.stub;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.authority.PermissionChecker;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImResourceOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMGetGroupMembersCardsRequest;
import com.hihonor.immanager.request.IMMigrateGroupRequest;
import com.hihonor.immanager.request.IMQueryGroupDetailsRequest;
import com.hihonor.immanager.request.IMQueryGroupInfoByUserRequest;
import com.hihonor.immanager.request.ImUserInfoRequest;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.request.ResourceRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXUserProfile;
import im.floo.floolib.ListOfLongLong;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder-side implementation of IImManager. Each request method validates its input on the calling
 * binder thread, posts the real work to mHandler and returns at once. Results reach the caller
 * only through the callback carried in the request. When a check fails, the method logs and
 * returns without invoking that callback.
 */
public class ImManagerServiceCore extends IImManager.Stub {
    protected final Handler mHandler;

    /**
     * Checked for null, together with its user service, and its group service for group calls, at
     * the start of every request method.
     */
    protected BMXClient mBmxClient;

    private final PermissionChecker permissionChecker;

    @Override
    public void downloadResource(ResourceRequest resourceRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "downloadResource");
        // Taken before validation, so the elapsed time passed to the worker covers the whole call.
        // elapsedRealtime is monotonic, so wall-clock changes do not distort it.
        long functionStartTime = SystemClock.elapsedRealtime();
        if (resourceRequest == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }

        // asInterface yields null when the request carries no binder. This method does not reject
        // that, so the worker receives the callback as is and must tolerate null.
        IImResourceOperationCallback callback =
                IImResourceOperationCallback.Stub.asInterface(resourceRequest.getCallback());
        long imId = resourceRequest.getImId();
        String downloadPath = resourceRequest.getDownloadPath();
        String resourceInfo = resourceRequest.getResourceInfo();
        // Both the path and the resource info must be non-empty; the im id is not checked.
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(resourceInfo)) {
            IMLog.e("imMgrSvcCore", "downloadResource illegal");
            return;
        }

        CommonPara commonReqPara = getCommonReqPara(resourceRequest.getReqPara());
        if (commonReqPara == null) {
            IMLog.e("imMgrSvcCore", "paraObject is null");
            return;
        }

        // Derived from the im id on this thread and passed unchanged to the worker.
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        // Only locals are captured, so the request object is not read again once the work is
        // queued.
        mHandler.post(() -> doDownloadResource(imId, commonReqPara, traceId, downloadPath, resourceInfo, callback,
                functionStartTime));
    }


    @Override
    public void fetchGroupQRInfo(GroupManageRequest groupManageRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "fetchGroupQRInfo");
        long functionStartTime = SystemClock.elapsedRealtime();
        // Group operations also require the group service, unlike the user-only calls.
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
        mHandler.post(() -> doFetchGroupQRInfo(imId, commonReqPara, traceId, groupId, callback, functionStartTime));
    }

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
        mHandler.post(() -> doFetchUserQRInfo(imId, commonReqPara, traceId, callback, functionStartTime));
    }

    /**
     * obtain group members info
     */
    @Override
    public void getGroupMembersCards(IMGetGroupMembersCardsRequest getGroupMembersCardsRequest) throws RemoteException {
        IMLog.i("imMgrSvcCore", "getGroupMembersCards enter");
        if (getGroupMembersCardsRequest == null || mBmxClient == null || mBmxClient.getUserService() == null || mBmxClient.getGroupService() == null) {
            IMLog.e("imMgrSvcCore", "mBmxClient is null");
            return;
        }

        if (!checkServiceUsable()) {
            IMLog.e("imMgrSvcCore", "svc unUsable");
            return;
        }
        // Here the start time is taken after the service checks, so rejected calls are not timed,
        // unlike in downloadResource.
        long functionStartTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(getGroupMembersCardsRequest.getCallback());
        // Unlike the download and QR calls, this method refuses a missing callback, since the
        // queued task would have nowhere to report.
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
        // Ids go through PrivacyPrintUtils before logging; new id fields should too. users.size()
        // here requires a non-null user list.
        IMLog.i("imMgrSvcCore", "getGroupMembersCards imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId))
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", businessId:" + businessId + ", size:" + users.size() + ", traceId:" + traceId
                + ", forceRefresh:" + forceRefresh);

        // The trace id is passed to the task inside a JSON string as extInfo. A JSONException
        // abandons the request without notifying the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e("imMgrSvcCore", "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String extInfo = jsonObject.toString();

        // The request list is copied into a ListOfLongLong, so later changes to the request list
        // do not affect the queued task.
        ListOfLongLong userIdList = new ListOfLongLong();
        for (Long user : users) {
            userIdList.add(user);
        }
        // A fresh BMXGroup is created for each call, so queued tasks never share one.
        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupMembersCardsTask(this, forceRefresh, subImId, commonReqPara, groupId, extInfo, userIdList,
            group, callback, functionStartTime));
    }

    /**
     * Fills in the values requested by the keys of the given bundle.
     */
    @Override
    public void getSimpleData(Bundle data) throws RemoteException {
        // A null bundle is logged at info level and ignored.
        if (data == null || data.keySet() == null) {
            IMLog.i("imMgrSvcCore", "getSimpleData: data is null.");
            return;
        }
        // Only "checkServiceUsableKey" is answered; other keys keep whatever value the caller put
        // in. The key is already in the bundle, so the put only replaces its value and adds
        // nothing to the key set being iterated.
        for (String key : data.keySet()) {
            // check service usable
            if ("checkServiceUsableKey".equals(key)) {
                data.putBoolean("checkServiceUsableKey", checkServiceUsable());
            }
        }
    }




    /**
     * Maps an environment code to a sub app id using bits 4 to 7 only; the low four bits are
     * ignored. For example, env 0x23 masks to 0x20 (32) and env 0x15 masks to 0x10 (16), and both
     * select the same value. env 0x05 masks to 0 and takes the first case. Any other masked value,
     * such as 0x40, returns an empty string.
     */
    public String getSubAppId(int env) {
        IMLog.i("imMgrSvcCore", "getSubAppId enter, env:" + env);
        // Stays empty when env matches no case.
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
        mHandler.post(() -> doGetUserInfoByQRInfo(imId, commonReqPara, traceId, qrInfo, callback, functionStartTime));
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
        // An empty QR string is rejected before the request parameters are parsed.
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
        mHandler.post(() -> doJoinGroupByQRInfo(imId, commonReqPara, traceId, qrInfo, callback, functionStartTime));
    }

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
        // The whole LoginRequest is handed to the worker, which reads its fields there rather than
        // on this thread.
        mHandler.post(() -> doLogin(loginRequest, functionStartTime));
    }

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
        // No null check is made on the callback here; the worker receives it as is.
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
        mHandler.post(() -> doLogout(imid, commonReqPara, traceId, callback, beginTime));
    }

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
        // A missing callback is refused before the request parameters are parsed.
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
        mHandler.post(() -> doMigrateGroup(subImId, commonReqPara, userId, traceId, group, callback,
                functionStartTime));
    }

    /**
     * Every incoming binder call passes through here, so this caller check guards all interface
     * methods at once. The calling uid and pid are read on the binder thread handling the
     * transaction, before any work is handed to mHandler.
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
            // Returning false reports the transaction as not handled, and no reply is written for
            // a caller without permission.
            return false;
        }
    }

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
        // A fresh BMXUserProfile is created for each call, so queued queries never share one.
        BMXUserProfile imUserProfile = new BMXUserProfile();
        IMLog.i("imMgrSvcCore", "queryCrossAccountInfo imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imid))
                + ",traceId:" + traceId);
        mHandler.post(() -> doQueryCrossAccountInfo(imid, commonReqPara, subImId, traceId, imUserProfile, callback,
                beginTime));
    }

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
        // forceRefresh is read once here, and the worker uses this snapshot.
        final boolean forceRefresh = queryGroupDetailsRequest.getForceRefresh();
        IMLog.i("imMgrSvcCore", "queryGroupDetails imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(subImId))
                + ", businessId:" + businessId + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId + ", forceRefresh:" + forceRefresh);

        BMXGroup group = new BMXGroup();
        mHandler.post(() -> doQueryGroupDetails(forceRefresh, subImId, commonReqPara, groupId, traceId, group,
                callback, functionStartTime));
    }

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
        mHandler.post(() -> doQueryGroupInfoByUser(forceRefresh, imId, commonReqPara, traceId, group, callback,
                functionStartTime));
    }
}
