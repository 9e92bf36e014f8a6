package com.hihonor.immanager.service.stub;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.callback.IAccountInfoListener;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.dfx.FaultReporter;
import com.hihonor.immanager.manager.IMObserverManager;
import com.hihonor.immanager.manager.StatisticManager;
import com.hihonor.immanager.message.MessageCenter;
import com.hihonor.immanager.push.PushProxy;
import com.hihonor.immanager.request.IMTransferGroupRequest;
import com.hihonor.immanager.request.IMUnWatchRequest;
import com.hihonor.immanager.request.IMUpdateExtFieldOfGroupMemberRequest;
import com.hihonor.immanager.request.IMUpdateGroupInfoRequest;
import com.hihonor.immanager.request.IMWatchRequest;
import com.hihonor.immanager.request.PushMessageListenerRequest;
import com.hihonor.immanager.request.SetUserInfoRequest;
import com.hihonor.immanager.utils.CommonUtils;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SharedPreferenceUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class ImManagerServiceCore extends IImManager.Stub {

    /**
     * 通用请求参数
     */
    public class CommonPara {
        private int    envFlag;
        private int    businessId;
        private String businessDevId;
        private String devId;
        private String pkgName;
        private String reqPara;
        private String clientId;

        /**
         * 获取应用业务Id
         *
         * @return 应用业务Id
         */
        public int getBusinessId() {
            return businessId;
        }

        /**
         * 获取客户端Id
         *
         * @return 客户端Id
         */
        public String getClientId() {
            return clientId;
        }

        /**
         * 获取应用业务设备Id
         *
         * @return 应用业务设备Id
         */
        public String getBusinessDevId() {
            return businessDevId;
        }

        /**
         * 获取环境标识
         *
         * @return 环境标识
         */
        public int getEnvFlag() {
            return envFlag;
        }

        /**
         * 获取设备Id
         *
         * @return 设备Id
         */
        public String getDevId() {
            return devId;
        }

        /**
         * 获取包名
         *
         * @return 包名
         */
        public String getPkgName() {
            return pkgName;
        }

        /**
         * 获取请求基础参数
         *
         * @return 请求基础参数
         */
        public String getReqPara() {
            return reqPara;
        }

        public void printCommonPara() {
            IMLog.i(TAG, "envFlag:" + envFlag + ",businessId:" + businessId
                               + ",businessDevId:" + PrivacyPrintUtils.getPriPrintId(businessDevId)
                               + ",devId:" + PrivacyPrintUtils.getPriPrintId(devId) + ",pkgName:"
                               + pkgName + ",reqPara:" + PrivacyPrintUtils.getPriPrintStr(reqPara)
                               + ",clientId:" + PrivacyPrintUtils.getPriPrintStr(clientId));
        }
    }

    private static final    String                                TAG                  =
            "imMgrSvcCore";
    protected               HandlerThread                         mHandlerThread;
    protected               BMXClient                             mBmxClient;
    protected final         Handler                               mHandler;
    private final           SharedPreferenceUtils                 sp;
    private final           Context                               context;
    private static final    String                                SP_DATABASE_VERSION_INFO =
            "databaseVersionInfo";
    private static final    String                                VERSION                  =
            "1.0.0";
    private static final    String                                BMX_VERSION              =
            "1.0.1";
    private final           IMObserverManager                     imObserverManager;
    private final           PushProxy                             pushProxy;
    private final           Map<String, IAccountInfoListener>     accountListenerMap       =
            new ConcurrentHashMap<>();
    private static          String                                mCertPath;

    @Override
    public void setUserInfo(SetUserInfoRequest request) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        int businessId = para.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        String nickName = request.getUserInfo();
        IMLog.i(TAG,
                "setUserInfo imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId);
        mHandler.post(() -> {
            onSetUserInfo(imId, para, traceId, nickName, callback, startTime);
        });
    }

    @Override
    public void setUserMobile(SetUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setUserMobile enter");
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        String userInfo = request.getUserInfo();
        if (TextUtils.isEmpty(userInfo)) {
            IMLog.e(TAG, "userMobile null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> {
            onSetUserMobile(imId, para, traceId, userInfo, callback, startTime);
        });
    }

    @Override
    public void setUserName(SetUserInfoRequest request) throws RemoteException {
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        String name = request.getUserInfo();
        IMLog.i(TAG, "setUserName imId: " + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId))
                + ",traceId:" + traceId);
        mHandler.post(() -> {
            onSetUserName(imId, para, traceId, name, callback, startTime);
        });
    }

    @Override
    public void setUserNickName(SetUserInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "setUserNickName enter");
        long startTime = SystemClock.elapsedRealtime();
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long imId = request.getImId();
        IImUserOperationCallback callback =
                IImUserOperationCallback.Stub.asInterface(request.getCallback());
        String nickname = request.getUserInfo();
        if (TextUtils.isEmpty(nickname)) {
            IMLog.e(TAG, "nickName null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "paraObject is null");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        mHandler.post(() -> {
            onSetUserNickName(imId, para, traceId, nickname, callback, startTime);
        });
    }

    public void start() {
        IMLog.i(TAG, "start");
        sp.putString(SP_DATABASE_VERSION_INFO, VERSION);
        FaultReporter.start(context);
        readLoggedImidInfoFromSP();
        initSdkComponents(context, BMX_VERSION, mCertPath);
        MessageCenter.getDefault().start();
        imObserverManager.start();
        pushProxy.start();
        MessageCenter.getDefault().register(selfMessageHandler);
        StatisticManager.getInstance().start(context);
    }

    public void stop() {
        IMLog.i(TAG, "stop");
        setServiceReady(false);
        mHandler.removeCallbacksAndMessages(null);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                IMLog.e(TAG, "InterruptedException:" + e.getMessage());
            }
            mHandlerThread = null;
        }
        accountListenerMap.clear();
        if (mBmxClient != null) {
            mBmxClient.removeDatabaseOperationListener();
            mBmxClient.delete();
            mBmxClient = null;
        }
        MessageCenter.getDefault().unregister(selfMessageHandler);
        imObserverManager.stop();
        pushProxy.stop();
        MessageCenter.getDefault().stop();
        FaultReporter.stop();
        StatisticManager.getInstance().stop();
    }

    @Override
    public void transferGroup(IMTransferGroupRequest request) throws RemoteException {
        IMLog.i(TAG, "transferGroup enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
            || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "transferGroup callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long oldImId = request.getOldImId();
        long newImId = request.getNewImId();
        long groupId = request.getGroupId();
        int businessId = para.getBusinessId();
        String traceId = CommonUtils.getTraceId(String.valueOf(oldImId));
        IMLog.i(TAG, "transferGroup oldImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(oldImId))
                + ", newImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(newImId))
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", businessId:" + businessId
                + ", traceId:" + traceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldImId", oldImId);
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupTransferTask(this, oldImId, para, newImId, groupId, reqPara,
                group, callback, startTime));
    }

    @Override
    public void unRegisterPushMessageListener(PushMessageListenerRequest request)
            throws RemoteException {
        IMLog.i(TAG, "unRegisterPushMessageListener");
        if (request == null || mBmxClient == null) {
            IMLog.e(TAG, "invalid para");
            return;
        }
        long imId = request.getImId();
        int businessId = request.getBusinessId();
        String clientId = request.getClientId();
        IMLog.e(TAG,
                "imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId)) + ",businessId:"
                + businessId + ",clientId" + clientId);
        String key = String.valueOf(imId) + businessId;
        pushProxy.unRegisterPushMessageListener(clientId, key);
    }

    @Override
    public void unWatchIM(IMUnWatchRequest request) throws RemoteException {
        if (request == null) {
            IMLog.e(TAG, "unwatchIm: request is invalid.");
            return;
        }
        String clientId = request.getClientId();
        imObserverManager.unwatchIm(clientId);
    }

    @Override
    public void updateExtFieldOfGroupMember(IMUpdateExtFieldOfGroupMemberRequest request)
            throws RemoteException {
        IMLog.i(TAG, "updateExtFieldOfGroupMember enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "updateExtFieldOfGroupMember callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long imId = request.getImId();
        int businessId = para.getBusinessId();
        long groupId = request.getGroupId();
        String modifyExtInfo = request.getExtInfo();
        if (TextUtils.isEmpty(modifyExtInfo) || !CommonUtils.isValidJson(modifyExtInfo)) {
            IMLog.e(TAG, "updateExtFieldOfGroupMember extInfo not a json string");
            return;
        }
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i(TAG, "updateExtFieldOfGroupMember imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId: " + businessId
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(() -> {
            onUpdateExtFieldOfGroupMember(imId, para, groupId, reqPara, modifyExtInfo, group,
                    callback, startTime);
        });
    }

    @Override
    public void updateGroupInfo(IMUpdateGroupInfoRequest request) throws RemoteException {
        IMLog.i(TAG, "updateGroupInfo enter");
        if (request == null || mBmxClient == null || mBmxClient.getUserService() == null
                || mBmxClient.getGroupService() == null) {
            IMLog.e(TAG, "mBmxClient is null");
            return;
        }
        if (!checkServiceUsable()) {
            IMLog.e(TAG, "svc unUsable");
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        IImGroupOperationCallback callback =
                IImGroupOperationCallback.Stub.asInterface(request.getCallback());
        if (callback == null) {
            IMLog.e(TAG, "updateGroupInfo callback is null");
            return;
        }
        CommonPara para = getCommonReqPara(request.getReqPara());
        if (para == null) {
            IMLog.e(TAG, "para object is null");
            return;
        }
        para.printCommonPara();
        long imId = request.getImId();
        int businessId = para.getBusinessId();
        long groupId = request.getGroupId();
        String groupInfo = request.getGroupInfo();
        if (TextUtils.isEmpty(groupInfo) || !CommonUtils.isValidJson(groupInfo)) {
            IMLog.e(TAG, "updateGroupInfo groupInfo not a json string");
            return;
        }
        boolean updateMultipleInfoFlag = request.getUpdateMultipleInfoFlag();
        String traceId = CommonUtils.getTraceId(String.valueOf(imId));
        IMLog.i(TAG, "updateGroupInfo imId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                + ", businessId:" + businessId
                + ", groupId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupId))
                + ", traceId:" + traceId
                + ", flag:" + updateMultipleInfoFlag);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("isMultipleInfo", updateMultipleInfoFlag);
        } catch (JSONException e) {
            IMLog.e(TAG, "operationFail exception:" + e.getLocalizedMessage());
            return;
        }
        String reqPara = jsonObject.toString();
        BMXGroup group = new BMXGroup();
        mHandler.post(new GroupModifyTask(this, imId, para, groupId, reqPara, groupInfo, group,
                callback, updateMultipleInfoFlag, startTime));
    }

    @Override
    public void watchIM(IMWatchRequest request) throws RemoteException {
        if (request == null) {
            IMLog.e(TAG, "IMWatchRequest: request is invalid.");
            return;
        }
        String clientId = request.getClientId();
        IBinder callback = request.getCallback();
        if (callback == null) {
            IMLog.e(TAG, "callback is invalid.");
            return;
        }
        imObserverManager.watchIm(clientId, callback);
    }

}
