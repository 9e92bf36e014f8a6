package com.hihonor.immanager.service.stub;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.callback.IAccountInfoListener;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserInfoCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.callback.IPushMessageListener;
import com.hihonor.immanager.callback.IRegisterCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.FaultReporter;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.manager.IMObserverManager;
import com.hihonor.immanager.manager.StatisticManager;
import com.hihonor.immanager.push.PushProxy;
import com.hihonor.immanager.request.AccountInfoListenerRequest;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMQueryGroupMemberListRequest;
import com.hihonor.immanager.request.IMQuerySpecificSubAccountInfoRequest;
import com.hihonor.immanager.request.ImUserInfoRequest;
import com.hihonor.immanager.request.MainAccountRegisterRequest;
import com.hihonor.immanager.request.PushMessageListenerRequest;
import com.hihonor.immanager.request.QueryImIdRequest;
import com.hihonor.immanager.request.QueryUserInfoRequest;
import com.hihonor.immanager.request.SetUserInfoRequest;
import com.hihonor.immanager.request.SubAccountRegisterRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import im.floo.floolib.BMXGroupMemberResultPage;
import im.floo.floolib.BMXUserProfile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Serves the IM binder calls: query, registration, update and group operations,
// plus status and reporting helpers. Heavy work is posted to mHandler.
public class ImManagerServiceCore extends IImManager.Stub{

    private static final String TAG = "imMgrSvcCore";

    /**
     * Not final and may be null, so every entry point checks it again before use.
     */
    protected BMXClient mBmxClient;
    /**
     * All heavy query, register and update work runs on this handler, so the binder thread returns
     * once the task is queued.
     */
    protected final Handler mHandler;

    private final PushProxy pushProxy;

    private IAccountInfoListener inDeviceListener;

    /**
     * Atomic so that a readiness change made on one thread is seen by binder threads handling
     * incoming calls.
     */
    private final AtomicBoolean isServiceReady = new AtomicBoolean(false);

    // push消息(json格式)
    private String pushMsg = "";

    //key：clientId , value：IAccountInfoListener
    private final Map<String, IAccountInfoListener> accountListenerMap = new ConcurrentHashMap<>();


    /**
     * Gives IMObserverManager a way to drop a client's listener from accountListenerMap. Removing
     * a clientId that is not present leaves the map unchanged.
     */
    IMObserverManager.AccountListener listener = new IMObserverManager.AccountListener() {
        @Override
        public void removeAccountListenerByClientId(String clientId) {
            IMLog.i(TAG, "accountListener remove clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));
            accountListenerMap.remove(clientId);
        }
    };

    @Override
    public void queryGroupMemberList(IMQueryGroupMemberListRequest request) throws RemoteException {
        IMLog.i(TAG, "queryGroupMemberList enter");
        // Group operations need both the user service and the group service, so both are checked
        // before any work is queued.
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }

        // Runs after the client checks, so checkServiceUsable is reached only when mBmxClient and
        // its services are present.
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }

        // The start time is taken on the binder thread before the task is posted, so the duration
        // handed to the task includes the time spent waiting in the mHandler queue.
        // elapsedRealtime is monotonic and is not moved by wall-clock changes.
        long currentTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        // Without a callback there is no one to answer, so the call is dropped before any work is
        // posted.
        if (callback == null) {
            IMLog.e(TAG, "queryGroupMemberList callback is null");
            return;
        }

        // A null result means reqPara could not be turned into a CommonPara. The call then ends
        // with only a log line and no reply.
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

        // An empty reqInfo is accepted. A non-empty reqInfo must be valid JSON, or the request is
        // dropped here.
        if (!TextUtils.isEmpty(reqInfo) && !CommonUtils.isValidJson(reqInfo)) {
            IMLog.e(TAG, "queryGroupMemberList reqInfo not a json string");
            return;
        }

        // The trace id is derived from the decimal string of imId. The same id travels with the
        // task and appears in every log line for this call.
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));

        IMLog.i(TAG, "queryGroupMemberList imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId:" + businessType + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId + ", forceRefresh:" + forceRefresh);

        // The result holder is created here and handed to the task, which fills it on the handler
        // thread.
        BMXGroupMemberResultPage resultPage = new BMXGroupMemberResultPage();

        // Passes this core to the task, so the task can call back into it from the handler thread.
        mHandler.post(new GroupMemberQueryTask(this,forceRefresh, imId, paraObject, groupId,
                traceId, reqInfo, resultPage, callback, currentTime));
    }

    @Override
    public void queryImId(QueryImIdRequest request) throws RemoteException {
        // In this method the clock is read before any validation, so the start time also covers
        // the null and usability checks.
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

        // The whole request is handed to the task, so it is unpacked on the handler thread rather
        // than here.
        mHandler.post(()->doQueryImId(request, currentTime));
    }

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

        // The empty profile is filled by the posted task, not on the binder thread.
        BMXUserProfile userProfile = new BMXUserProfile();

        mHandler.post(()->doQuerySpecificSubAccountInfo(forceRefresh, imId, paraObject, subImId,
                traceId, userProfile, callback, currentTime));
    }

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

        mHandler.post(()->doQuerySubAccountList(forceRefresh, imId, paraObject, traceId, userProfile, callback,
                currentTime));
    }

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

        mHandler.post(()->doQueryUserInfo(forceRefresh, imId, paraObject, traceId, userProfile, callback,
                currentTime));
    }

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

        mHandler.post(()->doQuitFromGroup(imId, commonParaObj, traceId, groupId, group, callback,
                currentTime));
    }

    /**
     * Builds one StatisticInfo per call. checkResult is passed alongside it to the success-rate
     * statistics.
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

    @Override
    public void registerPushMessageListener(PushMessageListenerRequest request)
            throws RemoteException {
        IMLog.i(TAG, "registerPushMessageListener");

        // This call needs only mBmxClient. It does not need the user service and is not gated by
        // checkServiceUsable.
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

        // The key is plain string concatenation with no separator: imId 1001 and businessId 2 give
        // "10012". The push proxy stores the listener under this key together with clientId.
        String imIdBizType = String.valueOf(imId) + businessType;

        pushProxy.registerPushMessageListener(clientId, imIdBizType, listener);
    }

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

        mHandler.post(()->doRegisterSubUser(imId, paraObject, traceId, userProfileInfo, userProfile, callback,
                currentTime));
    }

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

        mHandler.post(()->doRegisterUser(request, currentTime));
    }

    /**
     * Both fault reporters build the same FaultInfo shape and differ only in the FaultReporter
     * entry point they call.
     */
    public void reportHonorAccountFault(String devId, FaultInfo.OperationType opType,
            int errCode, String msg){
        FaultReporter.reportHonorAccountFault(
                new FaultInfo.Builder().setDevId(devId).setOpType(opType)
                        .setErrorCode(errCode).setErrMsg(msg).build());
    }

    public void reportPushFault(String devId, FaultInfo.OperationType opType,
            int errCode, String msg){
        FaultReporter.reportPushFault(
                new FaultInfo.Builder().setDevId(devId).setOpType(opType)
                        .setErrorCode(errCode).setErrMsg(msg).build());
    }

    @Override
    public void setAccountInfoListener(AccountInfoListenerRequest request) throws RemoteException {
        CommonPara paraObject = getCommonReqPara(request.getReqPara());
        if (null == paraObject) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        paraObject.printCommonPara();

        // In-device callers are never added to accountListenerMap; the method returns before the
        // put.
        if(CommonUtils.isInDevice(paraObject.envFlag)){
            IMLog.w(TAG,"honor inDevice,skip set listener");
            return;
        }
        IAccountInfoListener iAccountInfoListener =
                IAccountInfoListener.Stub.asInterface(request.getRegisterInfoListener());
        // ConcurrentHashMap accepts no null key or value, so clientId and the listener must both
        // be non-null here. A second registration with the same clientId replaces the earlier
        // listener.
        accountListenerMap.put(paraObject.clientId, iAccountInfoListener);

        IMLog.i(TAG,"setAccountInfoListener success:" + PrivacyPrintUtils.getPriPrintStr(paraObject.clientId) +
                ",size:" + accountListenerMap.size());
    }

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
        // An empty avatar path is rejected before any task is posted, so the handler only ever
        // sees a non-empty path.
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

        mHandler.post(()->doSetGroupAvatar(imId, commonParaObj, traceId, groupId, avatarPath, callback,
                currentTime));
    }

    /**
     * Holds a single listener; each call replaces the previous one. It is kept apart from
     * accountListenerMap.
     */
    public void setRegisterInfoListener(IAccountInfoListener listener) {
        this.inDeviceListener = listener;
    }

    /**
     * Only flips the flag; no queued work is started or cancelled by this call.
     */
    public void setServiceReady(boolean isReady){
        IMLog.i(TAG, "setServiceReady:" + isReady);
        isServiceReady.set(isReady);
    }

    @Override
    public void setSimpleData(Bundle data) throws RemoteException {
        // A null Bundle ends the call with only a log line.
        if (data == null || data.keySet() == null) {
            IMLog.e(TAG,"setSimpleData: data is null.");
            return;
        }

        // Bundle key order is not defined, so the uploadLog branch reads reqPara directly instead
        // of relying on iteration order. When the loop reaches the reqPara key itself, it falls to
        // default and is only logged.
        for (String key : data.keySet()) {
            switch (key){
                case "uploadLog":
                    String appLog = data.getString("uploadLog", "");
                    String paraStr = data.getString("reqPara", "");
                    uploadLog(appLog, paraStr);
                    break;
                case "setPushMessage":
                    // A missing value becomes "". The field is overwritten on every
                    // setPushMessage, and the same string is forwarded to the push proxy.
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

        // An empty userInfo ends the call here, before reqPara is parsed.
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

        mHandler.post(()->doSetSubUserInfo(imId, commonParaObj, traceId, subImId, userInfo, callback,
                currentTime));
    }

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

        mHandler.post(()->doSetUserAvatar(imId, commonParaObj, traceId, avatarPath, callback,
                currentTime));
    }

}
