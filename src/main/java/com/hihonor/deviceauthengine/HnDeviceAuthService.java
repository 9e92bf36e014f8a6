package com.hihonor.deviceauthengine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.deviceauthengine.common.ConfiguredVersionInfo;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.interfaces.KeyManager;
import com.hihonor.deviceauthengine.request.AuthKeyAgreeRequest;
import com.hihonor.deviceauthengine.request.AuthRequest;
import com.hihonor.deviceauthengine.request.BindRequest;
import com.hihonor.deviceauthengine.request.UnbindRequest;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.PackageUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class HnDeviceAuthService extends Service {
    private static final String SYSTEM_APP = "android.uid.system:1000";

    private static final String TAG = "HichainDevAuthService";

    private static final int NOTIFICATION_ID = 0x22b;


    private static final int AUTH_FORM_DAS = 0;

    private static final int WAIT_TIME = 100;

    // wait for confirmation when choose whether you want to accept the peer binding
    private static final int WAIT_CONFIRM_TIME = 3 * 1000;

    public static final int COMP_PSK_MSG = 0xffff0000;
    public static final int PRELOAD_MSG = 0x0000ffff;
    private static final int DEFAULT_KEY_INFO_SIZE = -1;


    /**
     * service configured version information
     */
    private static ConfiguredVersionInfo sVersionInfo = new ConfiguredVersionInfo(2, 15);
    private Handler mHandler = null;
    private Context mContext = null;
    private KeyManager mKeyManager = null;
    private ExecutorService mTaskPool = null;
    private RequestManager mRequestManager = null;
    // thread pool for tasks that may take long to finish
    private ExecutorService mLongTimeTaskPool = null;
    private boolean mIsStartForegroundFlag = false;

    private final Binder mServiceBinder = new IHichainService.Stub() {

        /**
         * authKeyAgree, PIN based key agreement
         *
         * @param packageName : name of the package which calling to the service
         * @param sessionInfo : for passing request parameters to service
         * @param callback    : provide callback handlers which are invoked by service
         * @param pin         : pin for pin based key agreement
         * @return init server operation result
         * @throws RemoteException : IPC failure, like remote process dead or network problems
         */
        @Override
        public int authKeyAgree(String packageName, SessionInfo sessionInfo, ICallbackMethods callback,
                String pin, int keyLength) throws RemoteException {
            LogUtils.info(TAG, "invoke authKeyAgree");

            // check package name which is used for registration
            // avoid unallowed access from other apps
            // allow only system app set a diff package name
            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "PIN based key agreement fail : illegal package name");
                return -268435455;
            }

            if (sessionInfo.getReqId() == null) {
                LogUtils.error(TAG, "PIN based key agreement fail : invalid sessionInfo");
                return -268435455;
            }

            if (callback == null) {
                LogUtils.error(TAG, "PIN based key agreement fail : empty callback");
                return -268435455;
            }

            if (pin == null || pin.length() < 4 || pin.length() > 1024) {
                LogUtils.error(TAG, "PIN based key agreement fail : too short or too long PIN");
                return -268435455;
            }

            LogUtils.debug(TAG, "packageName = " + packageName + " serviceType = " + sessionInfo.getServiceType() + ".");

            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(callback);

            return startAuthKeyAgree(packageName, operationParams, pin, keyLength);
        }

        /**
         * authenticate peer device
         */
        @Override
        public int authenticate(String packageName, SessionInfo sessionInfo, ICallbackMethods callBack, int pkeyLength)
                throws RemoteException {
            LogUtils.info(TAG, "invoke authenticate");

            // check package name which is used for registration
            // avoid unallowed access from other apps
            // allow only system app set a diff package name
            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "authenticate fail : illegal package name");
                return -268435455;
            }

            if (sessionInfo.getReqId() == null) {
                LogUtils.error(TAG, "authenticate fail : invalid sessionInfo");
                return -268435455;
            }

            if (callBack == null) {
                LogUtils.error(TAG, "authenticate fail : empty callback");
                return -268435455;
            }

            LogUtils.debug(TAG, "packageName = " + packageName + " serviceType = " + sessionInfo.getServiceType() +
                    ".");

            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(callBack);

            return startAuth(packageName, packageName, operationParams, pkeyLength);
        }

        @Override
        public int authenticateDirectional(String packageName, SessionInfo sessionInfo, ICallbackMethods callback,
                int pkeyLength) throws RemoteException {
            LogUtils.info(TAG, "invoke authenticateDirectional");

            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "authenticate fail : illegal package name");
                return -268435455;
            }

            if (sessionInfo.getReqId() == null) {
                LogUtils.error(TAG, "authenticate fail : invalid sessionInfo");
                return -268435455;
            }

            if (callback == null) {
                LogUtils.error(TAG, "authenticate fail : empty callback");
                return -268435455;
            }

            LogUtils.debug(TAG, "packageName = " + packageName + " serviceType = " + sessionInfo.getServiceType() +
                    ".");

            String packageSign = PackageUtils.getPackageSign(packageName, mContext);

            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(callback);
            operationParams.setPackageSign(packageSign);

            return startAuth(packageName, sessionInfo.getOwnerPkgName(), operationParams, pkeyLength);
        }

        @Override
        public int bind(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, String pin,
                int pkeyLength) throws RemoteException {
            LogUtils.info(TAG, "invoke bind");

            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "bind fail : illegal package name");
                return -268435455;
            }

            if (sessionInfo.getReqId() == null) {
                LogUtils.error(TAG, "bind fail : invalid sessionInfo");
                return -268435455;
            }

            if (callback == null) {
                LogUtils.error(TAG, "bind fail : empty callback");
                return -268435455;
            }

            if (pin == null || pin.length() < 4 || pin.length() > 1024) {
                LogUtils.error(TAG, "bind fail : too short or too long PIN");
                return -268435455;
            }

            LogUtils.debug(TAG, "packageName = " + packageName + " serviceType = " + sessionInfo.getServiceType() +
                    ".");
            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(callback);

            return startBind(packageName, operationParams, pin, pkeyLength);
        }

        @Override
        public int cancel(String packageName, String reqId, IBinder token) throws RemoteException {
            LogUtils.info(TAG, "invoke cancel");

            RequestBase request = mRequestManager.getRequest(packageName, reqId);
            if (request == null) {
                return -2147483645;
            }

            if (request.getToken() != token) {
                return -268435454;
            }

            if (!request.getRequestStatus().isCancelled() && !request.getRequestStatus().isFinished()) {
                request.doCancel();
                LogUtils.debug(TAG, "cancel request " + reqId + " ok");
            } else {
                LogUtils.debug(TAG, "request " + reqId + " has already terminated");
            }

            return 0;
        }

        @Override
        public int deleteLocalAuthInfo(String packageName, UserInfo userInfo) throws RemoteException {
            LogUtils.info(TAG, "invoke deleteLocalAuthInfo");

            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "delete local authInfo fail : illegal package name");
                return -268435455;
            }

            if (!checkUserInfoValidity(userInfo, packageName)) {
                LogUtils.error(TAG, "delete local authInfo fail : invalid userInfo");
                return -268435455;
            }

            LogUtils.info(TAG, "packageName = " + packageName + " serviceType = " + userInfo.getServiceType());
            LogUtils.infoWithMask(TAG, "authId = ", userInfo.getAuthId());

            CallerInfo callerInfo = new CallerInfo(packageName, userInfo.getServiceType());
            return mKeyManager.deleteAuthInfo(callerInfo, userInfo.getAuthId()).getResult();
        }

        @Override
        public boolean isRegistered(String packageName, UserInfo userInfo) throws RemoteException {
            LogUtils.info(TAG, "invoke isRegistered");

            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "query isRegistered fail : illegal package name");
                return false;
            }

            if (!checkUserInfoValidity(userInfo, packageName)) {
                LogUtils.error(TAG, "query isRegistered fail : invalid userInfo");
                return false;
            }

            LogUtils.info(TAG, "packageName = " + packageName + " serviceType = " + userInfo.getServiceType());
            LogUtils.infoWithMask(TAG, "authId = ", userInfo.getAuthId());

            CallerInfo callerInfo = new CallerInfo(packageName, userInfo.getServiceType());
            return mKeyManager.isKeyExist(callerInfo, userInfo.getAuthId(), 0);
        }

        @Override
        public boolean isTrustPeer(String packageName, UserInfo userInfo) throws RemoteException {
            LogUtils.info(TAG, "invoke isTrustPeer");

            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "query trust peer fail : illegal package name");
                return false;
            }

            if (!checkUserInfoValidity(userInfo, packageName)) {
                LogUtils.error(TAG, "query trust peer fail : invalid userInfo");
                return false;
            }

            LogUtils.info(TAG, "packageName = " + packageName + " serviceType = " + userInfo.getServiceType());
            LogUtils.infoWithMask(TAG, "authId = ", userInfo.getAuthId());

            byte[] callerAuthId = userInfo.getAuthId();
            CallerInfo callerInfo = new CallerInfo(packageName, userInfo.getServiceType());
            return mKeyManager.isKeyExist(callerInfo, callerAuthId, 1);
        }

        /**
         * list registered Apps against caller package name
         *
         * @param packageName : the service caller
         * @return list of registered Apps
         */
        @Override
        public List<String> listRegisteredApps(String packageName) throws RemoteException {
            LogUtils.info(TAG, "invoke listRegisteredApps");

            return mKeyManager.listRegisteredApps(0, packageName);
        }

        @Override
        public List<String> listTrustPeers(String packageName, String groupType) throws RemoteException {
            LogUtils.info(TAG, "invoke listTrustPeers");

            return mKeyManager.listTrustPeers(packageName, 1, groupType);
        }

        /**
         * deal with received passthrough data from upper layer
         * receive passthrough data and deliver data to matched request
         * create a new request when receives a request start message
         *
         * @param packageName  : name of the package which calling to the service
         * @param sessionInfo  : for passing request parameters to service
         * @param callback     : provide callback handlers which are used to interact with caller
         * @param receivedData : passthrough data to be processed
         */
        @Override
        public void processReceivedData(String packageName, SessionInfo sessionInfo,
                ICallbackMethods callback, byte[] receivedData) {
            LogUtils.info(TAG, "invoke processReceiveData");

            int result = checkReceiveDataParams(packageName, sessionInfo, callback, receivedData);
            if (result != 0) {
                return;
            }
            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(callback);
            IBinder token = sessionInfo.getToken();
            JSONObject payload;

            try {
                payload = new JSONObject(CommonUtils.bytesToString(receivedData));
            } catch (JSONException jsonException) {
                LogUtils.error(TAG, "bad passthrough data format");
                return;
            }

            String reqId = operationParams.getReqId();
            RequestBase request = mRequestManager.getRequest(packageName, reqId);
            // if request exists, pass the data to it in a task
            if (request != null && !request.getRequestStatus().isCancelled() &&
                    !request.getRequestStatus().isFinished()) {
                LogUtils.debug(TAG, "pass passthrough data to exist request");
                CallableTask callableTask = new CallableTask(request, payload, token);
                Future<Boolean> future = submitTask(callableTask);
                mRequestManager.addFuture(packageName, request, future);
            } else {
                LogUtils.debug(TAG, "check if need to start a new server request");
                processRequestStartData(packageName, operationParams, payload, token);
            }
        }

        /**
         * register: register a new service
         *
         * @param packageName : name of the package which calling to the service
         * @param userInfo    : for passing request parameters to service
         * @return result code
         */
        @Override
        public int register(String packageName, UserInfo userInfo) throws RemoteException {
            LogUtils.info(TAG, "invoke local register");

            // check validity of caller packageName and
            // input operation parameter userInfo is empty or not
            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "register fail : illegal package name");
                return -268435455;
            }

            if (!checkUserInfoValidity(userInfo, packageName)) {
                LogUtils.error(TAG, "register fail : invalid userInfo");
                return -268435455;
            }

            LogUtils.info(TAG, "packageName = " + packageName + " serviceType = " + userInfo.getServiceType());
            LogUtils.infoWithMask(TAG, "authId = ", userInfo.getAuthId());

            // if key exists, return success, else perform registration
            CallerInfo callerInfo = new CallerInfo(packageName, userInfo.getServiceType());
            boolean isKeyExist = mKeyManager.isKeyExist(callerInfo, userInfo.getAuthId(), 0);
            LogUtils.info(TAG, "register, is key exist:" + isKeyExist);
            if (!isKeyExist) {
                KeyStructs.OpResult result = mKeyManager.register(callerInfo, userInfo.getAuthId());
                return result.getResult();
            } else {
                return 0;
            }
        }

        /**
         * unBind, unBind operation
         *
         * @param packageName     : name of the package which calling to the service
         * @param sessionInfo     : for passing request parameters to service
         * @param operateCallBack : provide callback handlers which are invoked by service
         * @return result code
         */
        @Override
        public int unBind(String packageName, SessionInfo sessionInfo, ICallbackMethods operateCallBack)
                throws RemoteException {
            LogUtils.info(TAG, "invoke unBind");

            // check package name validity
            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "unBind fail : illegal package name");
                return -268435455;
            }

            if (sessionInfo.getReqId() == null) {
                LogUtils.error(TAG, "unBind fail : invalid sessionInfo");
                return -268435455;
            }

            if (operateCallBack == null) {
                LogUtils.error(TAG, "unBind fail : empty callback");
                return -268435455;
            }

            LogUtils.debug(TAG, "packageName = " + packageName + " serviceType = " + sessionInfo.getServiceType() +
                    ".");

            OperationParams operationParams = new OperationParams(sessionInfo);
            operationParams.setCallbackHandler(operateCallBack);

            return startUnbind(packageName, operationParams);
        }

        /**
         * unregister: unregister a registered service
         *
         * @param packageName : name of the package which calling to the service
         * @param userInfo    : for passing request parameters to service
         * @return result code
         */
        @Override
        public int unregister(String packageName, UserInfo userInfo) throws RemoteException {
            LogUtils.info(TAG, "invoke unregister");

            // check validity of caller packageName
            // and input parameter userInfo is empty or not
            if (!checkPkgNameValidity(packageName)) {
                LogUtils.error(TAG, "unregister fail : illegal package name");
                return -268435455;
            }

            if (!checkUserInfoValidity(userInfo, packageName)) {
                LogUtils.error(TAG, "unregister fail : invalid userInfo");
                return -268435455;
            }

            LogUtils.info(TAG, "packageName = " + packageName + " serviceType = " + userInfo.getServiceType());
            LogUtils.infoWithMask(TAG, "authId = ", userInfo.getAuthId());

            CallerInfo callerInfo = new CallerInfo(packageName, userInfo.getServiceType());
            KeyStructs.OpResult result = mKeyManager.deleteAllAuthInfo(callerInfo);
            return result.getResult();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info(TAG, "onReceive broadcast");
            // check parameter
            if (intent == null || intent.getData() == null || intent.getAction() == null) {
                return;
            }
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            String broadcastAction = intent.getAction();
            LogUtils.info(TAG, "onReceive broadcast packageName:" + packageName);
            LogUtils.info(TAG, "onReceive broadcast action:" + broadcastAction);
            if (Intent.ACTION_PACKAGE_REPLACED.equals(broadcastAction) ||
                    Intent.ACTION_PACKAGE_REMOVED.equals(broadcastAction) ||
                    Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(broadcastAction)) {
                if (mKeyManager != null) {
                    KeyStructs.OpResult result = mKeyManager.deleteAuthInfo(packageName);
                    LogUtils.info(TAG, "record package remove broadcast:" + result.getResult());
                }
            }
        }
    };

    public HnDeviceAuthService() {
        super();
        LogUtils.debug(TAG, "service construct");
    }

    /**
     * check package name validity
     * check whether the parameter packageName is same as the real calling packageName
     *
     * @param packageName : declared package name of the service caller
     * @return true : the parameter packageName is same as the real calling packageName
     * false : mismatch, caller tries to declare a fake packageName
     */
    private boolean checkPkgNameValidity(String packageName) {
        if (packageName == null) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        if (packageManager != null) {
            int callingUid = Binder.getCallingUid();
            String[] pkgNameList = packageManager.getPackagesForUid(callingUid);
            if (pkgNameList == null) {
                return false;
            }

            boolean isPkgNameValid = false;
            for (String pkgName : pkgNameList) {
                if (packageName.equals(pkgName)) {
                    isPkgNameValid = true;
                    break;
                }
                if (SYSTEM_APP.equals(pkgName)) {
                    isPkgNameValid = true;
                    break;
                }
            }

            // calling package name doesn't match the parameter packageName
            if (!isPkgNameValid) {
                LogUtils.error(TAG,
                        "declared package name = " + packageName +
                                ", while calling package name =" + packageManager.getNameForUid(callingUid));
            }
            return isPkgNameValid;
        }

        LogUtils.error(TAG, "can't get package manager");
        return false;
    }

    /**
     * online message format
     * {
     * 'message':xxx,
     * 'payload':{
     * operation related data
     * }
     * }
     *
     * @param packageName : name of the package which calling to the service
     * @param sessionInfo : for passing request parameters to service
     * @param callback    : provide callback handlers which are used to interact with caller
     * @param data        : passthrough data to be processed
     * @return 0 if the parameters are valid, else an error code
     */
    private int checkReceiveDataParams(String packageName, SessionInfo sessionInfo,
            ICallbackMethods callback, byte[] data) {
        if (!checkPkgNameValidity(packageName)) {
            LogUtils.error(TAG, "skip processing passthrough data because of illegal package name");
            return -268435455;
        }

        if (sessionInfo.getReqId() == null) {
            LogUtils.error(TAG, "skip processing passthrough data because of invalid sessionInfo");
            return -268435455;
        }

        LogUtils.debug(TAG, "request " + sessionInfo.getReqId() + " receives passthrough data");
        if (callback == null) {
            LogUtils.error(TAG, "skip processing passthrough data because of empty callback");
            return -268435455;
        }

        if (data == null) {
            LogUtils.error(TAG, "skip processing passthrough data because of empty data");
            return -268435455;
        }

        return 0;
    }

    private void checkServerRequest(String packageName, OperationParams operationParams,
            IBinder token, JSONObject payload, RequestBase request) {
        int operationCode;
        try {
            operationCode = payload.getJSONObject(GlobalConstants.KEY_PAY_LOAD).getInt(GlobalConstants.KEY_OPERATION_CODE);
        } catch (JSONException jsonException) {
            LogUtils.warn(TAG, "receive operationCode in bad format");
            return;
        }
        String reqId = operationParams.getReqId();
        ICallbackMethods callBack = operationParams.getCallbackHandler();
        if (request == null || request.getRequestStatus().isCancelled()) {
            LogUtils.warn(TAG, "server request is null or canceled");
            getLongTimeTaskPool().execute(() -> {
                try {
                    callBack.onOperationFinished(reqId, operationCode, 1);
                } catch (RemoteException e) {
                    LogUtils.error(TAG, "RemoteException : create server request error");
                } catch (Exception e) {
                    LogUtils.error(TAG, "unknown exception occurs when create server request");
                }
            });
            return;
        }
        int addRequestResult = mRequestManager.addRequest(packageName, request);
        if (addRequestResult == -2147483642) {
            LogUtils.debug(TAG, "start server request");
            CallableTask callableTask = new CallableTask(request, payload, token);
            Future<Boolean> future = submitTask(callableTask);
            mRequestManager.addFuture(packageName, request, future);
        } else {
            LogUtils.error(TAG, String.format(Locale.ENGLISH, "add server request fail errorCode = 0x%08x",
                    addRequestResult));
            getLongTimeTaskPool().execute(() -> {
                try {
                    callBack.onOperationFinished(reqId, operationCode, addRequestResult);
                } catch (RemoteException e) {
                    LogUtils.error(TAG, "RemoteException : add server request error");
                } catch (Exception e) {
                    LogUtils.error(TAG, "unknown exception occurs when add server request");
                }
            });
        }
    }

    private boolean checkUserInfoValidity(UserInfo userInfo, String packageName) {
        if (userInfo == null) {
            LogUtils.error(TAG, "empty userInfo");
            return false;
        }

        // caller authId should not be empty
        if (userInfo.getAuthId().length == 0) {
            return false;
        }

        // if not fill service type, just point it to caller package name
        if (userInfo.getServiceType() == null) {
            userInfo.setServiceType(packageName);
        }

        // caller authId is too long
        if (userInfo.getAuthId().length > 64) {
            LogUtils.error(TAG, "invalid userInfo with too long authId");
            return false;
        }

        return true;
    }

    /**
     * remove a finished or cancelled request at once,
     * an unfinished one after WAIT_TIME ms
     */
    private void deleteRequest(RequestBase request, String packageName, String reqId, int errorCode) {
        LogUtils.debug(TAG, "request " + reqId + " finishes with ReturnCode " + String.format(Locale.ENGLISH,
                "0x%08x", errorCode));
        StatusBase status = request.getRequestStatus();
        if (status.isCancelled() || status.isFinished()) {
            request.stopTimer();
            mRequestManager.deleteRequest(packageName, reqId);
        } else {
            LogUtils.warn(TAG, "receive message to close an unfinished request : " + reqId);
            request.stopTimer();
            mRequestManager.deleteRequest(packageName, reqId, WAIT_TIME);
        }
    }

    /**
     * generate server request
     * 1. decide whether or not the request is accepted by user
     * 2. generate a server request for pake register
     *
     * @param operation       : operation that peer device requests
     * @param packageName     : request belongs to this package
     * @param confirmParams   : confirmation result of the caller
     * @param operationParams : peer request detail information
     * @param pin             : pin for the PAKE request
     * @return a PAKE server request, or null
     */
    private RequestBase generatePakeServerRequest(OperationCode operation, String packageName,
            ConfirmParams confirmParams, OperationParams operationParams, String pin) {
        RequestBase request = null;
        switch (operation) {
            case AUTH_KEY_AGREEMENT:
                LogUtils.info(TAG, "receive client's AKA request");

                if (confirmParams.getConfirmation() == -2147483642) {
                    LogUtils.debug(TAG, "generate server AKA request");
                    operationParams.setPin(pin);
                    request = new AuthKeyAgreeRequest(operationParams, packageName,
                            getMainHandler(), false, confirmParams.getKeyLength());
                }
                break;
            case BIND:
                LogUtils.info(TAG, "receive client's bind request");

                if (confirmParams.getConfirmation() == -2147483642) {
                    LogUtils.debug(TAG, "generate server bind request");
                    operationParams.setPin(pin);
                    request = new BindRequest(operationParams, packageName, getMainHandler(),
                            false, confirmParams.getKeyLength());
                }
                break;
            default:
                LogUtils.debug(TAG, "receive insignificant message from " + operationParams.getReqId());
                break;
        }

        return request;
    }

    /**
     * generate server request
     * 1. decide whether or not the request is accepted by user
     * 2. generate a server request according to the operation
     *
     * @param packageName : request belongs to this package
     * @param reqId       : current active session ID
     * @param operation   : operation that peer device requests
     * @param opParams    : peer request detail information
     * @param token       : identify the request
     * @return a STS server request
     */
    private RequestBase generateStsServerRequest(String packageName, String reqId,
            OperationCode operation, OperationParams opParams, IBinder token) {
        LogUtils.info(TAG, "receive client's " + operation.name() + " request");

        // block and wait for acceptance result
        ConfirmParams confirmParams = getConfirmation(reqId, operation, opParams);

        if (confirmParams == null || confirmParams.getConfirmation() != -2147483642) {
            LogUtils.error(TAG, "client request of " + operation + " is rejected");
            return null;
        }

        RequestBase request = null;
        switch (operation) {
            case AUTHENTICATE:
                LogUtils.debug(TAG, "generate server auth request");
                request = new AuthRequest(opParams, packageName, getMainHandler(), false,
                        confirmParams.getKeyLength());
                break;
            case UNBIND:
                LogUtils.debug(TAG, "generate server unbind request");
                request = new UnbindRequest(opParams, packageName, getMainHandler(), false);
                break;
            default:
                LogUtils.debug(TAG, "receive insignificant message from " + reqId);
                break;
        }
        return request;
    }

    private ConfirmParams getConfirmation(String reqId, OperationCode operation, OperationParams opParams) {
        Future<ConfirmParams> confirmFuture = null;
        // task asking the caller whether the peer request is accepted
        ConfirmationTask confirmationTask = new ConfirmationTask(reqId, operation, opParams);
        // wait for the determination of the caller
        confirmFuture = getLongTimeTaskPool().submit(confirmationTask);

        try {
            // get confirmation result, timeout 3s to avoid waiting forever
            return confirmFuture.get(WAIT_CONFIRM_TIME, TimeUnit.MILLISECONDS);
        } catch (ExecutionException executionException) {
            LogUtils.error(TAG, "ExecutionException: fail to get confirmation");
        } catch (InterruptedException interruptedException) {
            LogUtils.error(TAG, "InterruptedException: fail to get confirmation");
        } catch (TimeoutException timeoutException) {
            LogUtils.error(TAG, "wait timeout: fail to get confirmation");
            if (mTaskPool instanceof ThreadPoolExecutor) {
                LogUtils.info(TAG,
                        "Threadpool queuesize : " + ((ThreadPoolExecutor) mTaskPool).getQueue().size() +
                                " ActiveCount : " + ((ThreadPoolExecutor) mTaskPool).getActiveCount() +
                                " CompletedTaskCount : " + ((ThreadPoolExecutor) mTaskPool).getCompletedTaskCount() +
                                " TaskCount : " + ((ThreadPoolExecutor) mTaskPool).getTaskCount() +
                                " allowsCoreThreadTimeOut : " +
                                ((ThreadPoolExecutor) mTaskPool).allowsCoreThreadTimeOut() +
                                " getCorePoolSize : " + ((ThreadPoolExecutor) mTaskPool).getCorePoolSize() +
                                " getPoolSize : " + ((ThreadPoolExecutor) mTaskPool).getPoolSize());
            }

            // discard the task
            confirmFuture.cancel(true);
        }
        return null;
    }

    private ExecutorService getLongTimeTaskPool() {
        if (mLongTimeTaskPool.isShutdown() || mLongTimeTaskPool.isTerminated()) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(
                    10);
            mLongTimeTaskPool = new ThreadPoolExecutor(
                    10,
                    20,
                    60000L,
                    TimeUnit.MILLISECONDS,
                    workQueue,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }
        return mLongTimeTaskPool;
    }

    public static ConfiguredVersionInfo getVersionInfo() {
        return sVersionInfo;
    }

    private void initPackageReceiver(Context context) {
        if (context == null) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        filter.addDataScheme(GlobalConstants.KEY_PACKAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * process PAKE requests: PIN based key agreement / PIN based bind
     * blocks until a confirmation is received from caller
     *
     * @param packageName    : request belongs to this package
     * @param operationParams: peer request detail information
     * @param payload        : pake data
     * @param token          : identify the request
     * @return a PAKE server request
     */
    private RequestBase processPakeStartRequest(String packageName, OperationParams operationParams,
            JSONObject payload, IBinder token) {
        String reqId = operationParams.getReqId();
        OperationCode operation;
        try {
            operation = OperationCode.valueOf(payload.getInt(GlobalConstants.KEY_OPERATION_CODE));
            String serviceType = payload.optString(GlobalConstants.KEY_SERVICE_TYPE, null);
            if (operation == OperationCode.CODE_NULL) {
                LogUtils.error(TAG, "bad operation in payload");
                return null;
            }

            if (serviceType != null) {
                operationParams.setServiceType(serviceType);
            }
        } catch (JSONException jsonException) {
            LogUtils.error(TAG, "lack operation in payload");
            return null;
        }

        // block and wait for acceptance result
        ConfirmParams confirmParams = getConfirmation(reqId, operation, operationParams);

        if (confirmParams == null || confirmParams.getConfirmation() != -2147483642) {
            LogUtils.error(TAG, "client request of " + operation + " is rejected");
            return null;
        }

        String pin = confirmParams.getPin();
        if (pin == null || pin.length() < 4 || pin.length() > 1024) {
            LogUtils.error(TAG, "processPakeStartRequest fail : too short or too long PIN");
            return null;
        }

        return generatePakeServerRequest(operation, packageName, confirmParams, operationParams, pin);
    }

    /**
     * process first message in a PAKE or STS request
     * indicates that the peer device wants to start a new service
     * 1. decode operation and service type from payload
     * 2. generate a server request
     * 3. check if the server request is accepted by user
     *
     * @param packageName    : request belongs to this package
     * @param operationParams: peer request detail information
     * @param payload        : pake data
     * @param token          : identify the request
     */
    private void processRequestStartData(String packageName, OperationParams operationParams, JSONObject payload,
            IBinder token) {
        int message;
        JSONObject request;
        RequestBase serverRequest = null;

        try {
            message = payload.getInt(GlobalConstants.KEY_MESSAGE);
            request = payload.getJSONObject(GlobalConstants.KEY_PAY_LOAD);
        } catch (JSONException jsonException) {
            LogUtils.warn(TAG, "receive passthrough in bad format");
            return;
        }

        switch (message) {
            case 1:
                LogUtils.debug(TAG, "server receive PAKE start request from session:" + operationParams.getReqId());
                serverRequest = processPakeStartRequest(packageName, operationParams, request, token);
                break;
            case 17:
                LogUtils.debug(TAG, "server receive STS start from session:" + operationParams.getReqId());
                serverRequest = processStsStartRequest(packageName, operationParams, request, token);
                break;
            default:
                LogUtils.warn(TAG, "receive insignificant passthrough data from " + operationParams.getReqId());
                LogUtils.warn(TAG, "data comes from app with package name : " + packageName);
        }

        // check request
        checkServerRequest(packageName, operationParams, token, payload, serverRequest);
    }

    /**
     * Process first message in a STS request
     * Indicates that the peer device wants to start a new STS service
     * 1. decode operation and service type from local payload
     * 2. generate a server request
     * 3. check if the server request is accepted by user
     *
     * @param packageName : request belongs to this package
     * @param opParams    : peer request detail information
     * @param payload     : sts data
     * @param token       : identify the request
     * @return a STS server request
     */
    private RequestBase processStsStartRequest(String packageName, OperationParams opParams, JSONObject payload,
            IBinder token) {
        String reqId = opParams.getReqId();
        OperationCode operation;
        RequestBase serverRequest = null;

        try {
            operation = OperationCode.valueOf(payload.getInt(GlobalConstants.KEY_OPERATION_CODE));
            String serviceType = payload.optString(GlobalConstants.KEY_SERVICE_TYPE, null);
            String ownerPkgName = payload.optString(GlobalConstants.KEY_PKG_NAME, null);
            int keyInfoSize = payload.optInt(GlobalConstants.KEY_INFO_SIZE, DEFAULT_KEY_INFO_SIZE);

            if (operation == OperationCode.CODE_NULL) {
                LogUtils.error(TAG, "bad operation in payload");
                return null;
            }

            if (serviceType != null) {
                opParams.setServiceType(serviceType);
            }

            if (ownerPkgName != null) {
                opParams.setOwnerPkgName(ownerPkgName);
            }

            if (keyInfoSize != DEFAULT_KEY_INFO_SIZE) {
                opParams.setKeyInfoSize(keyInfoSize);
            }
            LogUtils.info(TAG, "receive authentication request , callPackageName =  "
                    + packageName + ", ownerPkgName = " + ownerPkgName);

        } catch (JSONException jsonException) {
            LogUtils.error(TAG, "lack operation in payload");
            return null;
        }

        // generate one server request according to operation
        serverRequest = generateStsServerRequest(packageName, reqId, operation, opParams, token);
        if (serverRequest instanceof AuthRequest) {
            ((AuthRequest) serverRequest).setAgencyPkgName(packageName);
        }
        return serverRequest;
    }

    /**
     * start an authenticate request
     *
     * @param packageName  : name of the package which calling to the service
     * @param ownerPkgName : package the request belongs to
     * @param opParams     : request parameters
     * @param keyLength    : length of the key
     * @return : result error code
     */
    private int startAuth(String packageName, String ownerPkgName, OperationParams opParams, int keyLength) {
        RequestBase request;
        int errorCode;
        String reqId = opParams.getReqId();

        //if the request exists, return conflict error code
        if (mRequestManager.containsKey(packageName, reqId)) {
            LogUtils.warn(TAG, "conflict request");
            return -2147483647;
        }

        request = new AuthRequest(opParams, ownerPkgName, getMainHandler(), true, keyLength);
        if (request.getRequestStatus().isCancelled()) {
            LogUtils.error(TAG, "auth request is halted");
            return -268435452;
        }
        ((AuthRequest) request).setAgencyPkgName(packageName);
        // add request to barrel, return conflict error if the request of specified package
        // and requestId has already existed
        errorCode = mRequestManager.addRequest(packageName, request);
        if (errorCode == -2147483642) {
            LogUtils.debug(TAG, "start authenticate");
            request = mRequestManager.getRequest(packageName, reqId);
            if (request != null) {
                CallableTask callableTask = new CallableTask(request, null, null);
                Future<Boolean> future = submitTask(callableTask);
                mRequestManager.addFuture(packageName, request, future);
            } else {
                return -2147483643;
            }
        }

        return errorCode;
    }

    /**
     * start an PIN based authenticate key agreement request
     *
     * @param packageName : name of the package which calling to the service
     * @param opParams    : request parameters
     * @param pin         : pin for the key agreement
     * @param keyLength   : length of the key
     * @return error code
     */
    private int startAuthKeyAgree(String packageName, OperationParams opParams, String pin, int keyLength) {
        RequestBase request;
        int errorCode;
        String reqId = opParams.getReqId();

        //if the request exists, return conflict error code
        if (mRequestManager.containsKey(packageName, reqId)) {
            LogUtils.warn(TAG, "conflict request");
            return -2147483647;
        }

        // create a new authenticate key agreement request
        opParams.setPin(pin);
        request = new AuthKeyAgreeRequest(opParams, packageName, getMainHandler(),
                true, keyLength);

        // add request to barrel, return conflict error if the request of specified package
        // and requestId has already existed
        errorCode = mRequestManager.addRequest(packageName, request);
        if (errorCode == -2147483642) {
            LogUtils.debug(TAG, "start authenticate key agreement");
            request = mRequestManager.getRequest(packageName, reqId);
            if (request != null) {
                CallableTask callableTask = new CallableTask(request, null, null);
                Future<Boolean> future = submitTask(callableTask);
                mRequestManager.addFuture(packageName, request, future);
            } else {
                return -2147483643;
            }
        }

        return errorCode;
    }

    /**
     * start PIN based Bind request
     *
     * @param packageName : name of the package which calling to the service
     * @param opParams    : request parameters
     * @param pin         : pin for the bind
     * @param keyLength   : length of the key
     * @return error code
     */
    private int startBind(String packageName, OperationParams opParams, String pin, int keyLength) {
        RequestBase request;
        int errorCode;
        String reqId = opParams.getReqId();

        //if the request exists, return conflict error code
        if (mRequestManager.containsKey(packageName, reqId)) {
            LogUtils.warn(TAG, "conflict request");
            return -2147483647;
        }

        // create a new bind request
        opParams.setPin(pin);
        request = new BindRequest(opParams, packageName, getMainHandler(), true, keyLength);
        if (request.getRequestStatus().isCancelled()) {
            LogUtils.error(TAG, "bind request is halted");
            return -268435452;
        }

        // add request to barrel, return conflict error if the request of specified package
        // and requestId has already existed
        errorCode = mRequestManager.addRequest(packageName, request);
        if (errorCode == -2147483642) {
            LogUtils.debug(TAG, "start bind");
            request = mRequestManager.getRequest(packageName, reqId);
            if (request != null) {
                CallableTask callableTask = new CallableTask(request, null, null);
                Future<Boolean> future = submitTask(callableTask);
                mRequestManager.addFuture(packageName, request, future);
            } else {
                return -2147483643;
            }
        }

        return errorCode;
    }

    /**
     * start an Unbind request
     *
     * @param packageName : name of the package which calling to the service
     * @param opParams    : request parameters
     * @return : result error code
     */
    private int startUnbind(String packageName, OperationParams opParams) {
        RequestBase request;
        int errorCode;
        String reqId = opParams.getReqId();

        // if the request exists, return conflict error code
        if (mRequestManager.containsKey(packageName, reqId)) {
            LogUtils.warn(TAG, "conflict request");
            return -2147483647;
        }

        // create a new unbind request
        request = new UnbindRequest(opParams, packageName, getMainHandler(), true);
        if (request.getRequestStatus().isCancelled()) {
            LogUtils.error(TAG, "unbind request is halted");
            return -268435452;
        }

        // add request to barrel, return conflict error if the request of specified package
        // and requestId has already existed
        errorCode = mRequestManager.addRequest(packageName, request);
        if (errorCode == -2147483642) {
            LogUtils.debug(TAG, "start unbind");
            request = mRequestManager.getRequest(packageName, reqId);
            if (request != null) {
                CallableTask callableTask = new CallableTask(request, null, null);
                Future<Boolean> future = submitTask(callableTask);
                mRequestManager.addFuture(packageName, request, future);
            } else {
                return -2147483643;
            }
        }

        return errorCode;
    }

    /**
     * submit a task to task pool
     *
     * @param task : task to run
     * @return future
     */
    private Future<Boolean> submitTask(CallableTask task) {
        if (mTaskPool.isShutdown() || mTaskPool.isTerminated()) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(
                    20);
            mTaskPool = new ThreadPoolExecutor(
                    10,
                    30,
                    60000L,
                    TimeUnit.MILLISECONDS,
                    workQueue,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }
        return mTaskPool.submit(task);
    }

    public synchronized Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        return mHandler;
    }

    @Override
    public synchronized IBinder onBind(Intent intent) {
        LogUtils.info(TAG, "service onBind");
        return mServiceBinder;
    }

    @Override
    public void onCreate() {
        LogUtils.info(TAG, "service onCreate");
        super.onCreate();
        mContext = this;

        // start thread pool which create threads for requests
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(20);
        mTaskPool = new ThreadPoolExecutor(
                10,
                30,
                60000L,
                TimeUnit.MILLISECONDS,
                workQueue,
                new ThreadPoolExecutor.CallerRunsPolicy());
        LogUtils.info(TAG, "create mTaskPool ok");

        // use singleton to ensure there is only one request barrel
        mRequestManager = RequestManager.getInstance();
        LogUtils.info(TAG, "get mRequestManager ok");

        // initialize key manager
        mKeyManager = KeyManagerFactory.getKeyManagerSingleInstance();
        mKeyManager.init(this);
        LogUtils.info(TAG, "start key manager ok");

        // create task pool
        BlockingQueue<Runnable> workQueue2 = new LinkedBlockingQueue<>(10);
        mLongTimeTaskPool = new ThreadPoolExecutor(
                10,
                20,
                60000L,
                TimeUnit.MILLISECONDS,
                workQueue2,
                new ThreadPoolExecutor.CallerRunsPolicy());
        LogUtils.info(TAG, "create mLongTimeTaskPool ok");

        initPackageReceiver(mContext);
        LogUtils.info(TAG, "start service ok");
    }

    @Override
    public synchronized void onDestroy() {
        LogUtils.info(TAG, "service onDestroy");
        mLongTimeTaskPool.shutdown();
        mTaskPool.shutdown();
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Main handler for server thread
     */
    @NBSInstrumented
    public class MyHandler extends Handler {
        private MyHandler(Context context) {
            super(context.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            int errorCode = msg.what;
            RequestBase request;
            JSONObject data;
            String sessionId;
            String packageName;

            try {
                if (!(msg.obj instanceof JSONObject)) {
                    LogUtils.warn(TAG, "main thread received insignificant message from request");
                    return;
                }
                data = (JSONObject) msg.obj;
                sessionId = data.getString(GlobalConstants.KEY_SESSION_ID);
                packageName = data.getString(GlobalConstants.KEY_PKG_NAME);
            } catch (JSONException jsonException) {
                LogUtils.warn(TAG, "main thread received bad format message from request");
                return;
            }

            request = mRequestManager.getRequest(packageName, sessionId);
            if (request == null) {
                LogUtils.warn(TAG, "didn't find request of " + packageName + " with ID = " + sessionId);
                return;
            }

            // Run hash task
            if (errorCode == COMP_PSK_MSG) {
                getLongTimeTaskPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.info(TAG, "execute task : compute PSK");
                        request.computePsk();
                    }
                });
            } else {
                deleteRequest(request, packageName, sessionId, errorCode);
            }
        }
    }


    /**
     * task to deal with received passthrough data and start request
     */
    @NBSInstrumented
    public static class CallableTask implements Callable {
        private RequestBase mRequest;
        private JSONObject mReceiveData;
        private IBinder mToken;

        public CallableTask(RequestBase request, JSONObject payload, IBinder token) {
            mRequest = request;
            mReceiveData = payload;
            mToken = token;
        }

        @Override
        public Boolean call() throws Exception {
            if (mReceiveData == null) {
                mRequest.doStart();
            } else {
                mRequest.processReceivedData(mReceiveData, mToken);
            }
            return true;
        }
    }

    /**
     * task to get confirmation
     */
    @NBSInstrumented
    public static class ConfirmationTask implements Callable {
        private String mSessionId;
        private OperationCode mOperation;
        private OperationParams mOpParams;

        public ConfirmationTask(String sessionId, OperationCode operation, OperationParams opParams) {
            mSessionId = sessionId;
            mOperation = operation;
            mOpParams = opParams;
        }

        @Override
        public ConfirmParams call() {
            ConfirmParams permission = null;
            try {
                LogUtils.info(TAG, "try to get confirmParams");
                permission = mOpParams.getCallbackHandler().onReceiveRequest(mSessionId, mOperation.toInt());
                LogUtils.info(TAG, "call onReceiveRequest success, acquire confirmParams");
            } catch (RemoteException remoteException) {
                LogUtils.error(TAG, "invoke callback failed : remote exception");
            } catch (Exception e) {
                LogUtils.error(TAG, "unknown exception occurs when acquire upper permission");
            }

            if (permission == null || permission.getConfirmation() != -2147483642) {
                try {
                    JSONObject info = new JSONObject();
                    info.put(GlobalConstants.KEY_ERR_CODE, -2147483643);
                    JSONObject payload = new JSONObject();
                    if (mOperation == OperationCode.AUTHENTICATE) {
                        payload.put(GlobalConstants.KEY_AUTH_FORM, AUTH_FORM_DAS);
                    }
                    payload.put(GlobalConstants.KEY_MESSAGE, 32896);
                    payload.put(GlobalConstants.KEY_PAY_LOAD, info);
                    byte[] data = CommonUtils.stringToBytes(payload.toString());
                    mOpParams.getCallbackHandler().onPassthroughDataGenerated(mSessionId, data);
                    LogUtils.info(TAG, "inform peer request is rejected");
                } catch (JSONException jsonException) {
                    LogUtils.error(TAG, "cannot generate inform data in JSON format");
                } catch (RemoteException remoteException) {
                    LogUtils.error(TAG, "inform peer request is rejected error");
                } catch (Exception e) {
                    LogUtils.error(TAG, "unknown exception occurs when inform peer request is rejected");
                }
            }

            return permission;
        }
    }
}
