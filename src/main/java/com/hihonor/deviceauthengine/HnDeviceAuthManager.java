/*
 * Binds to a device authentication service and sends the app's requests to it over Binder. A
 * single shared instance holds the bound service interface. The interface is set when the
 * connection is made and cleared on binder death, disconnect or unbind. Callers must call
 * connectDeviceAuthService and wait for the connected callback; until then, operations return the
 * not-connected code, false or an empty list. Each operation checks its input, then builds a
 * SessionInfo carrying this manager's binder token. It wraps the app's HnDevAuthCallback in a
 * Binder stub, so results and data for the peer arrive asynchronously through that callback.
 */
package com.hihonor.deviceauthengine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.deviceauthengine.callback.DevAuthConnectionCallback;
import com.hihonor.deviceauthengine.callback.HnDevAuthCallback;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.model.OperationParameter;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.ValidationUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every remote call sends mCallerPackageName as the caller. Integer results use three local codes:
 * -268435455 for rejected input, -2147483641 when no service is bound, and -2147483640 when the
 * Binder call throws RemoteException. Any other value is what the service returned.
 */
public final class HnDeviceAuthManager {
    private static final String TAG = "HnDeviceAuthManager";

    private static final int MIN_API_LEVEL = 1;
    // The maximum length of the authId field
    private static final int MAX_AUTH_ID_LEN = 64;
    /**
     * Held only by connectDeviceAuthService and disconnectDeviceAuthService, so a bind and an
     * unbind never interleave.
     */
    private static final Object LOCK = new Object();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile HnDeviceAuthManager sHnDeviceAuthManager;
    private final Context mContext;
    private final String mCallerPackageName;
    /**
     * On Android Q and later, this executor is passed to bindService, so the connection callbacks
     * below run on this one background thread, one at a time.
     */
    private final ExecutorService mCallbackJob = Executors.newSingleThreadExecutor();
    /**
     * One token is created per manager. The same object goes into every SessionInfo and into
     * cancel.
     */
    private final IBinder mBinderToken;
    /**
     * Null means not connected. Most operations copy it into a local first, so the null check and
     * the call use the same reference even if a callback clears the field in between.
     */
    private IHichainService mDeviceAuthService = null;
    private DevAuthConnectionCallback mConnectionCallback;
    /**
     * Receives the asynchronous result of the bindService call in connectDeviceAuthService.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.info(TAG, "onServiceConnected started");
            // Turns the raw IBinder into the typed service interface that every operation in this
            // class calls.
            mDeviceAuthService = IHichainService.Stub.asInterface(iBinder);
            try {
                // Registers a death recipient, so a dead service process clears the reference
                // instead of leaving a stale proxy. If linking throws RemoteException, the
                // reference is cleared and the app callback is never told it connected.
                iBinder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        LogUtils.error(TAG, "binder died");
                        mDeviceAuthService.asBinder().unlinkToDeath(this, 0);
                        mDeviceAuthService = null;
                    }
                }, 0);
                // The app hears about the connection only after the death link is in place.
                if (mConnectionCallback != null) {
                    mConnectionCallback.onServiceConnected();
                }
                LogUtils.info(TAG, "inform service connection");
            } catch (RemoteException ignore) {
                LogUtils.error(TAG, "occur remote exception when call binder linkToDeath");
                mDeviceAuthService = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.info(TAG, "onServiceDisconnected started");
            // The platform calls this when the service's process is lost while still bound. The
            // binding stays, so onServiceConnected may run again later and notify the same
            // callback.
            mDeviceAuthService = null;
            if (mConnectionCallback != null) {
                mConnectionCallback.onServiceDisconnected();
            }
        }
    };

    private HnDeviceAuthManager(Context context) {
        mBinderToken = new Binder();
        mContext = context;
        // The package name is read once here and sent as the caller identity with every remote
        // call.
        mCallerPackageName = context.getPackageName();
    }

    /**
     * Method for gaining HnDeviceAuthManager object.
     *
     * @param context the context for create
     * @return HnDeviceAuthManager object
     */
    public static HnDeviceAuthManager getInstance(Context context) {
        LogUtils.info(TAG, "start getInstance");
        // A null context yields null rather than an exception, so callers must check the returned
        // value.
        if (context == null) {
            LogUtils.error(TAG, "context invalid");
            return null;
        }

        // Double-checked locking on the class object. Only the context from the first successful
        // call is kept; contexts passed later are ignored.
        if (sHnDeviceAuthManager == null) {
            LogUtils.info(TAG, "instance created by " + context.getPackageName());
            synchronized (HnDeviceAuthManager.class) {
                if (sHnDeviceAuthManager == null) {
                    sHnDeviceAuthManager = new HnDeviceAuthManager(context);
                }
            }
        }
        return sHnDeviceAuthManager;
    }

    /**
     * Method for establishing connection for HnDeviceAuthService.
     *
     * @param connectionCallback the callback for getting connection event
     */
    public void connectDeviceAuthService(DevAuthConnectionCallback connectionCallback) {
        synchronized (LOCK) {
            if (connectionCallback == null) {
                LogUtils.error(TAG, "param connectionCallback null");
                return;
            }
            // The callback is replaced on every call, even when already connected, so later
            // connect and disconnect events go only to the most recent caller's callback.
            mConnectionCallback = connectionCallback;
            // When not connected, binding starts here and the outcome arrives later through
            // mServiceConnection. When already connected, the callback is invoked straight away
            // instead.
            if (mDeviceAuthService == null) {
                LogUtils.info(TAG, mCallerPackageName + " connects HnDeviceAuthService...");
                Intent intent = new Intent(mContext, HnDeviceAuthService.class);
                try {
                    boolean result;
                    // The executor overload of bindService exists only from Q. Older versions
                    // deliver the connection callbacks on the main thread.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // BIND_AUTO_CREATE starts the service if it is not running.
                        // BIND_ABOVE_CLIENT makes the platform treat the service as more important
                        // than this app.
                        result = mContext.bindService(intent,
                            Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT,
                            mCallbackJob, mServiceConnection);
                    } else {
                        result = mContext.bindService(intent, mServiceConnection,
                            Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT);
                    }

                    // A false return means no connection will ever be delivered, so the failure is
                    // reported at once as a disconnect.
                    if (!result) {
                        LogUtils.error(TAG, "fail to bind HnDeviceAuthService");
                        mConnectionCallback.onServiceDisconnected();
                    }
                } catch (SecurityException ignore) {
                    // In this case the callback receives no event at all.
                    LogUtils.error(TAG, "can't find HnDeviceAuthService or has no permission to access it");
                }
            } else {
                // Runs synchronously on the calling thread while LOCK is held.
                mConnectionCallback.onServiceConnected();
                LogUtils.info(TAG, "service has already been connected");
            }
        }
    }

    /**
     * Method for disconnecting HnDeviceAuthManager service.
     */
    public void disconnectDeviceAuthService() {
        synchronized (LOCK) {
            LogUtils.info(TAG, mCallerPackageName + " disconnect HnDeviceAuthService");
            try {
                // unbindService throws IllegalArgumentException when nothing is bound. Catching it
                // lets disconnect be called repeatedly.
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException ignore) {
                LogUtils.error(TAG, "service has not been connected");
            }
            // The field is cleared here because the platform does not call onServiceDisconnected
            // for an explicit unbind. The app callback is not notified either.
            mDeviceAuthService = null;
        }
    }

    /**
     * Method for transferring data with peer device.
     *
     * @param params the requestParams with caller device which need to be transferred data
     * @param data   the data send to peer device
     */
    public void processReceivedData(OperationParameter params, byte[] data) {
        // Invalid params, null data or empty data return silently; this method has no result code
        // to report them.
        if (!ValidationUtils.checkParamsValidity(params) || data == null || data.length == 0) {
            LogUtils.error(TAG, "invalid parameters when call processReceivedData");
            return;
        }

        IHichainService service = mDeviceAuthService;
        if (service == null) {
            LogUtils.error(TAG, "service disconnected when call processReceivedData");
            return;
        }

        try {
            // Hands the incoming bytes to the service. Any reply for the peer and the final
            // outcome come back through the wrapped callback.
            service.processReceivedData(mCallerPackageName, createSessionInfo(params),
                getManagerCallback(params.getCallbackHandler()), data);
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call processReceivedData");
        }
    }

    /**
     * Method for checking whether device is trusted by caller with caller device information.
     *
     * @param userInfo the target device need to checkTrust
     * @return Whether target device has already been trust
     */
    public boolean isTrustPeer(UserInfo userInfo) {
        // checkUserInfoValidity may fill in userInfo's service type with the caller package before
        // the remote call sees it.
        if (!checkUserInfoValidity(userInfo)) {
            LogUtils.error(TAG, "invalid parameters when call registerLocalDevice");
            return false;
        }

        // False is returned for bad input, no service and a remote failure alike, so the caller
        // cannot tell these apart from an untrusted peer.
        boolean result = false;
        IHichainService service = mDeviceAuthService;
        if (service != null) {
            try {
                result = service.isTrustPeer(mCallerPackageName, userInfo);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call isTrustDevice");
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call isTrustDevice");
        }
        return result;
    }

    /**
     * Method for checking whether device is registered with caller device information.
     *
     * @param userInfo the target device need to check
     * @return Whether target device has already been registered
     */
    public boolean isRegistered(UserInfo userInfo) {
        if (!checkUserInfoValidity(userInfo)) {
            LogUtils.error(TAG, "invalid parameters when call registerLocalDevice");
            return false;
        }

        boolean result = false;
        IHichainService service = mDeviceAuthService;
        if (service != null) {
            try {
                result = service.isRegistered(mCallerPackageName, userInfo);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remoteException occurs when call isRegistered");
            } catch (Exception e) {
                LogUtils.error(TAG, "unknown Exception occurs when call isRegistered");
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call isRegistered");
        }
        return result;
    }

    /**
     * Method for listing all trusted devices by authId.
     *
     * @param serviceType The service name of caller service
     * @param authId      the caller device authId
     * @return All devices which trust caller service in the local device
     */
    public List<String> listTrustPeers(String serviceType, String authId) {
        // Only authId is checked; serviceType is passed through as given, null included.
        if (ValidationUtils.isEmpty(authId)) {
            LogUtils.error(TAG, "invalid parameters when call listTrustDevices");
            // An empty list is returned both on failure and in place of a real result, so
            // emptiness alone does not mean there are no trusted peers.
            return Collections.emptyList();
        }

        IHichainService service = mDeviceAuthService;
        if (service != null) {
            try {
                return service.listTrustPeers(serviceType, authId);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call listTrustDevices");
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call listTrustDevices");
        }
        return Collections.emptyList();
    }

    /**
     * Method for listing all trusted devices.
     *
     * @param serviceType The service name of caller service
     * @return All devices which trust caller service in the local device
     */
    public List<String> listTrustPeers(String serviceType) {
        IHichainService service = mDeviceAuthService;
        if (service != null) {
            try {
                // Passes null as authId. Unlike the two-argument overload, nothing is validated
                // before the call.
                return service.listTrustPeers(serviceType, null);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call listTrustDevices");
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call listTrustDevices");
        }
        return Collections.emptyList();
    }

    /**
     * Method to register local machine.
     *
     * @param userInfo the userInfo for registering
     * @return 0 for success, others for failed
     */
    public int registerNewUser(UserInfo userInfo) {
        if (!checkUserInfoValidity(userInfo)) {
            LogUtils.error(TAG, "invalid parameters when call registerLocalDevice");
            // Example: a 65-byte authId fails checkUserInfoValidity and returns -268435455 without
            // contacting the service.
            return -268435455;
        }
        if (mDeviceAuthService != null) {
            try {
                LogUtils.info(TAG, "invoke local register");
                // A successful call returns the service's own code unchanged. Per the javadoc, 0
                // means success.
                return mDeviceAuthService.register(mCallerPackageName, userInfo);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call registerLocalDevice");
                return -2147483640;
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call registerLocalDevice");
            return -2147483641;
        }
    }

    /**
     * Method to unregister local machine.
     *
     * @param userInfo the userInfo for unregistering
     * @return 0 for success, others for failed
     */
    public int unregisterLocalUser(UserInfo userInfo) {
        if (!checkUserInfoValidity(userInfo)) {
            LogUtils.error(TAG, "invalid parameters when call unregisterLocalDevice");
            return -268435455;
        }
        if (mDeviceAuthService != null) {
            try {
                LogUtils.info(TAG, "invoke local unregister");
                // Mirrors registerNewUser, with the same validation and the same three local error
                // codes.
                return mDeviceAuthService.unregister(mCallerPackageName, userInfo);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call unregisterLocalDevice");
                return -2147483640;
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call unregisterLocalDevice");
            return -2147483641;
        }
    }

    /**
     * Method for cancelling one operation.
     *
     * @param requestId unique id of request
     * @return 0 for success, others for failed
     */
    public int cancelRequest(String requestId) {
        // Only null is rejected; an empty request id is still sent to the service.
        if (requestId == null) {
            LogUtils.error(TAG, "invalid parameters when call cancel");
            return -268435455;
        }
        IHichainService service = mDeviceAuthService;
        if (service != null) {
            try {
                // Sends the same binder token that every SessionInfo from this manager carries.
                return service.cancel(mCallerPackageName, requestId, mBinderToken);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "remote exception occurs when call cancel");
                return -2147483640;
            }
        } else {
            LogUtils.error(TAG, "service disconnected when call cancel");
            return -2147483641;
        }
    }

    /**
     * Authenticate peer device with specific owner package name.
     *
     * @param requestParams the requestParams of doing register
     * @param ownerPkgName  the owner package name passed to the service
     * @param flag          request flag
     * @return 0 for success, others for failed
     */
    public int authenticatePeer(OperationParameter requestParams, @Nullable String ownerPkgName, int flag) {
        // A negative flag is rejected. Zero and positive flags are passed through untouched.
        if (!ValidationUtils.checkParamsValidity(requestParams) || flag < 0) {
            LogUtils.error(TAG, "invalid parameters when call authDevice");
            return -268435455;
        }
        if (mDeviceAuthService == null) {
            LogUtils.error(TAG, "service disconnected when call authDevice");
            return -2147483641;
        }

        try {
            // Builds the session the same way createSessionInfo does, but also sets the owner
            // package name, which may be null.
            SessionInfo sessionInfo = new SessionInfo(requestParams.getReqId(),
                requestParams.getServiceType(), mBinderToken);
            sessionInfo.setOwnerPkgName(ownerPkgName);
            byte[] peerAuthId = requestParams.getPeerAuthId();

            // An over-long peer auth id does not fail the request; it is dropped. Example: a
            // 65-byte id is logged and replaced with null, and authentication is still sent.
            if (peerAuthId != null && peerAuthId.length > MAX_AUTH_ID_LEN) {
                LogUtils.error(TAG, "invalid peerAuthId");
                sessionInfo.setPeerAuthId(null);
            } else {
                sessionInfo.setPeerAuthId(peerAuthId);
            }
            return mDeviceAuthService.authenticate(mCallerPackageName, sessionInfo,
                getManagerCallback(requestParams.getCallbackHandler()), flag);
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call authDevice");
            return -2147483640;
        }
    }

    /**
     * Method for authenticating peer device.
     *
     * @param requestParams the requestParams of authenticating peer device
     * @param flag          request flag
     * @return 0 for success, others for failed
     */
    public int authenticatePeer(OperationParameter requestParams, int flag) {
        if (!ValidationUtils.checkParamsValidity(requestParams) || flag < 0) {
            LogUtils.error(TAG, "invalid parameters when call authDevice");
            return -268435455;
        }

        IHichainService service = mDeviceAuthService;
        if (service == null) {
            LogUtils.error(TAG, "service disconnected when call authDevice");
            return -2147483641;
        }

        try {
            // The returned int only reports whether the request was handed off. The authentication
            // outcome arrives later through onOperationFinished on the wrapped callback.
            return service.authenticate(mCallerPackageName, createSessionInfo(requestParams),
                getManagerCallback(requestParams.getCallbackHandler()), flag);
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call authDevice");
            return -2147483640;
        }
    }

    /**
     * Method for getting sessionKey.
     *
     * @param requestParams the requestParams of doing speke
     * @param pinCode       the pinCode of speke
     * @param flag          request flag
     * @return 0 for success, others for failed
     */
    public int getSessionKeyWithPin(OperationParameter requestParams, String pinCode, int flag) {
        // The PIN must be non-empty and is sent to the service as a String, together with the
        // session built from requestParams.
        if (!ValidationUtils.checkParamsValidity(requestParams) || ValidationUtils.isEmpty(pinCode) || flag < 0) {
            LogUtils.error(TAG, "invalid parameters when call runSpeke");
            return -268435455;
        }
        IHichainService service = mDeviceAuthService;
        if (service == null) {
            LogUtils.error(TAG, "service disconnected when call runSpeke");
            return -2147483641;
        }

        try {
            return service.authKeyAgree(mCallerPackageName, createSessionInfo(requestParams),
                getManagerCallback(requestParams.getCallbackHandler()), pinCode, flag);
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call runSpeke");
            return -2147483640;
        }
    }

    /**
     * Method for unBinding with peer device.
     *
     * @param requestParams the requestParams of unbinding
     * @return 0 for success, others for failed
     */
    public int unBindPeer(OperationParameter requestParams) {
        // Unbinding takes no flag, so only the request parameters are validated.
        if (!ValidationUtils.checkParamsValidity(requestParams)) {
            LogUtils.error(TAG, "invalid parameters when call unBindDevice");
            return -268435455;
        }
        IHichainService service = mDeviceAuthService;
        if (service == null) {
            LogUtils.error(TAG, "service disconnected when call unBindDevice");
            return -2147483641;
        }

        try {
            return service.unBind(mCallerPackageName, createSessionInfo(requestParams),
                getManagerCallback(requestParams.getCallbackHandler()));
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call unBindDevice");
            return -2147483640;
        }
    }

    /**
     * Method for binding with peer device.
     *
     * @param requestParams the requestParams of doing binding
     * @param targetAuthId  the target device which need to be bind
     * @param flag          bind flag
     * @return 0 for success, others for failed
     */
    public int bindPeer(OperationParameter requestParams, String targetAuthId, int flag) {
        // The target auth id must be non-empty. Unlike peerAuthId, its length is not checked
        // against MAX_AUTH_ID_LEN.
        if (!ValidationUtils.checkParamsValidity(requestParams) || ValidationUtils.isEmpty(targetAuthId) || flag < 0) {
            LogUtils.error(TAG, "invalid parameters when call bindDevice");
            return -268435455;
        }
        IHichainService service = mDeviceAuthService;
        if (service == null) {
            LogUtils.error(TAG, "service disconnected when call bindDevice");
            return -2147483641;
        }

        try {
            return service.bind(mCallerPackageName, createSessionInfo(requestParams),
                getManagerCallback(requestParams.getCallbackHandler()), targetAuthId, flag);
        } catch (RemoteException e) {
            LogUtils.error(TAG, "remote exception occurs when call bindDevice");
            return -2147483640;
        }
    }

    /**
     * Builds a new Binder stub for each request. The service calls back into the app through it,
     * translating int operation codes to OperationCode and each service method to the matching app
     * callback method.
     */
    private ICallbackMethods getManagerCallback(final HnDevAuthCallback callback) {
        return new ICallbackMethods.Stub() {
            @Override
            public boolean onPassthroughDataGenerated(String reqId, byte[] msg) {
                LogUtils.info(TAG, "start onPassthroughDataGenerated");
                // The boolean from the app's onDataTransmit is returned to the service as the
                // result of this Binder call.
                return callback.onDataTransmit(reqId, msg);
            }

            @Override
            public void onOperationFinished(String reqId, int opCode, int resultCode) {
                LogUtils.info(TAG, "start onOperationFinished");
                // Both finish methods go to one app method. This plain variant passes null data,
                // while onOperationFinishedWithData passes the bytes it received.
                callback.onOperationFinished(reqId, OperationCode.valueOf(opCode), resultCode, null);
            }

            @Override
            public ConfirmParams onReceiveRequest(String reqId, int opCode) {
                LogUtils.info(TAG, "start onReceiveRequest");
                // The app's ConfirmParams are returned to the service as the reply to this
                // incoming request.
                return callback.onReceiveRequest(reqId, OperationCode.valueOf(opCode));
            }

            @Override
            public void onSessionKeyReturned(String reqId, byte[] sessionKey) {
                LogUtils.info(TAG, "start onSessionKeyReturned");
                // The session key bytes are handed to the app exactly as received from the
                // service.
                callback.onSessionKeyReturned(reqId, sessionKey);
            }

            @Override
            public void onOperationFinishedWithData(String reqId, int opCode, int resultCode, byte[] data) {
                LogUtils.info(TAG, "start onOperationFinishedWithData");
                callback.onOperationFinished(reqId, OperationCode.valueOf(opCode), resultCode, data);
            }
        };
    }

    /**
     * Validates userInfo and may modify it in place: a null service type is replaced with the
     * caller package name before the check returns true.
     */
    private boolean checkUserInfoValidity(UserInfo userInfo) {
        if (userInfo == null) {
            LogUtils.error(TAG, "invalid userInfo when call checkUserInfoValidity");
            return false;
        }

        if (userInfo.getServiceType() == null) {
            userInfo.setServiceType(mCallerPackageName);
        }

        // A null authId is accepted. Example: a 64-byte authId passes and a 65-byte one fails.
        if (userInfo.getAuthId() != null && userInfo.getAuthId().length > MAX_AUTH_ID_LEN) {
            LogUtils.error(TAG, "authId is too long when call checkUserInfoValidity");
            return false;
        }

        return true;
    }

    /**
     * Callers must have validated requestParams already, since it is dereferenced without a null
     * check.
     */
    private SessionInfo createSessionInfo(OperationParameter requestParams) {
        SessionInfo sessionInfo = new SessionInfo(requestParams.getReqId(),
            requestParams.getServiceType(), mBinderToken);
        byte[] peerAuthId = requestParams.getPeerAuthId();
        // Same rule as authenticatePeer: a peer auth id longer than MAX_AUTH_ID_LEN is replaced
        // with null rather than failing the request.
        if (peerAuthId != null && peerAuthId.length > MAX_AUTH_ID_LEN) {
            LogUtils.error(TAG, "invalid peerAuthId");
            sessionInfo.setPeerAuthId(null);
        } else {
            sessionInfo.setPeerAuthId(peerAuthId);
        }

        return sessionInfo;
    }
}
