/*
 * Binds an Android bound service through an Intent that carries the environment, country code, app
 * channel and load strategy, then forwards device registration, configuration and account calls to
 * the binder proxy that binding yields. The ServiceConnection built in the constructor is the only
 * writer of the shared bound flag and loginService proxy besides the bind-failure branch and
 * unbindLoginService, and these writes happen under one ReentrantLock. Each forwarding method
 * snapshots the proxy, reports a not-ready fault through the caller's callback when it is absent
 * (or only logs when the method takes no callback), and turns a RemoteException into a
 * remote-exception fault the same way. The expected order is: construct, call one of the bind
 * methods, wait for the listener's onServiceConnected, issue operations, then unbindLoginService.
 */
package com.hihonor.clouddevicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.clouddevicemanager.service.ICloudLoginService;
import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * stLoginService interface
 *
 */
public class CloudDeviceManager {
    private static final String TAG = "CloudDeviceManager";

    /**
     * Application or component context used for both bindService and unbindService; a null value
     * makes binding throw and unbinding a logged no-op.
     */
    public Context context;
    /**
     * Binder proxy set in onServiceConnected and cleared to null by every disconnect path and by
     * unbindLoginService; null means calls fail fast with CLOUD_LOGIN_SERVICE_NOT_READY_FAULT.
     */
    public ICloudLoginService loginService;
    /**
     * True from onServiceConnected until any disconnect, null-binding, binding-died, bind-failure
     * or unbind path resets it; unbindLoginService skips the unbind call while it is false.
     */
    public boolean bound = false;

    /**
     * Guards writes to bound and loginService made from the connection callbacks and the bind and
     * unbind methods, and the read in getConnectedService.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Consumer hook; may be null, in which case connection changes are not reported and a failed
     * bindService leaves state untouched.
     */
    public ServiceConnectionListener listener;

    /**
     * Single connection instance created in the constructor so the same object reaches both
     * bindService and unbindService, which Android matches by identity.
     */
    public ServiceConnection serviceConnection;

    /**
     * stLoginService connection listener interface
     *
     */
    public interface ServiceConnectionListener {
        void onServiceConnected();

        /**
         * Called for a normal disconnect and also for a null binding, a dead binding and a
         * bindService call that returns false.
         */
        void onServiceDisconnected();
    }

    /**
     * construct function
     *
     * @param contextTemp consumer context
     * @param listenerTemp consumer callback function
     */
    public CloudDeviceManager(Context contextTemp, ServiceConnectionListener listenerTemp) {
        context = contextTemp;
        listener = listenerTemp;
        // Built once here rather than per bind, so repeated bind calls reuse one connection and
        // unbind can release it.
        serviceConnection = this.createServiceConnection();
    }

    public final ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.i(TAG, "CloudLoginService onServiceConnected");
                // The proxy is assigned under the lock so getConnectedService never sees bound
                // updated without loginService.
                lock.lock();
                try {
                    // bound is set before the null check, so a null proxy still leaves bound true
                    // and allows a later unbindLoginService to run.
                    bound = true;
                    loginService = ICloudLoginService.Stub.asInterface(service);
                    // On a null proxy the early return skips the listener notification below; the
                    // finally block still releases the lock.
                    if (loginService == null) {
                        Log.e(TAG, "onServiceConnected cloudLoginService null");
                        return;
                    }
                } finally {
                    lock.unlock();
                }

                // listener is notified outside the lock
                if (listener != null) {
                    listener.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.i(TAG, "CloudLoginService onServiceDisconnected");
                // The listener runs before the fields are cleared, so code in its
                // onServiceDisconnected can still read the old proxy through getConnectedService.
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
                lock.lock();
                try {
                    bound = false;
                    loginService = null;
                } finally {
                    lock.unlock();
                }
            }

            @Override
            public void onNullBinding(ComponentName componentName) {
                Log.e(TAG, componentName + " Service onNullBinding");
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
                lock.lock();
                try {
                    bound = false;
                    loginService = null;
                } finally {
                    lock.unlock();
                }
            }

            @Override
            public void onBindingDied(ComponentName componentName) {
                Log.e(TAG, componentName + " Service onBindingDied");
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
                lock.lock();
                try {
                    bound = false;
                    loginService = null;
                } finally {
                    lock.unlock();
                }
            }
        };
    }

    /**
     * bind stLoginService
     *
     * @param envValue envValue stLoginService runs env value
     * @param countryCode countryCode
     * @throws IllegalArgumentException param error
     */
    public void bindLoginService(int envValue, String countryCode) throws IllegalArgumentException {
        // Defaults loadStrategy to 0, which the later check rejects if combined with appChannel 2;
        // the channel here resolves to 1, so the combination cannot arise from this overload.
        bindLoginService(envValue, countryCode, 0);
    }

    /**
     * bind stLoginService
     *
     * @param envValue envValue stLoginService runs env value
     * @param countryCode countryCode
     * @param loadStrategy loadStrategy from 0 to 4, 0: all local load
     * @throws IllegalArgumentException param error
     */
    public void bindLoginService(int envValue, String countryCode, int loadStrategy)
        throws IllegalArgumentException {
        // Fixes appChannel at 1, so the unchecked-channel restriction in
        // bindLoginServiceWithChannel never triggers through this path.
        bindLoginServiceWithChannel(envValue, countryCode, loadStrategy, 1);
    }

    /**
     * bind stLoginService
     *
     * @param envValue envValue stLoginService runs env value
     * @param countryCode countryCode
     * @param loadStrategy loadStrategy from 0 to 4, 0: all local load
     * @param appChannel indicate the current app mode, 2: unchecked
     * @throws IllegalArgumentException param error
     */
    public void bindLoginServiceWithChannel(int envValue, String countryCode, int loadStrategy, int appChannel)
        throws IllegalArgumentException {
        // Checked first because bindService below needs a context; the failure is thrown, not
        // reported through the listener.
        if (context == null) {
            Log.e(TAG, "bindLoginService context null");
            throw new IllegalArgumentException("bindLoginService context null");
        }

        // Channel 2 is rejected with load strategy 0 or env 1: for example (env 0, strategy 3,
        // channel 2) passes, while (env 1, strategy 3, channel 2) and (env 0, strategy 0, channel
        // 2) both throw. This runs before the range check, so channel 2 with strategy 0 reports
        // this message.
        if (appChannel == 2 && (loadStrategy == 0 || envValue == 1)) {
            LogUtil.e(TAG, "unchecked can not be used in release or all local strategy");
            throw new IllegalArgumentException("unchecked can not be used in release or local strategy");
        }

        // Accepts 0 to 4 inclusive; -1 or 5 throw. envValue and countryCode are not validated and
        // are passed through as extras unchanged.
        if (loadStrategy < 0 || loadStrategy > 4) {
            LogUtil.e(TAG, "setLoadStrategy invalid value");
            throw new IllegalArgumentException("load strategy value invalid");
        }

        // The action names the service, and setPackage below restricts resolution to one package,
        // making the intent explicit as bindService requires.
        Intent intent = new Intent("com.hihonor.iconnect.CloudLoginService");

        intent.setPackage(Utils.getPackageName(context));

        // These four extras are the only parameters delivered to the service at bind time; its
        // binder is what later operations use.
        intent.putExtra("envValue", envValue);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("appChannel", appChannel);
        intent.putExtra("loadStrategy", loadStrategy);
        // BIND_AUTO_CREATE starts the service if it is not running; a true return only means
        // binding was accepted, and the proxy arrives later in onServiceConnected.
        boolean bindFlag = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The failure branch, including the state reset under the lock, is entered only when a
        // listener is registered.
        if (!bindFlag && listener != null) {
            Log.e(TAG, "bind LoginService fail");
            listener.onServiceDisconnected();
            lock.lock();
            try {
                bound = false;
                loginService = null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Delivers a fault as a JSON string {"errorCode": fault code, "errorDesc": error log} through
     * onRequestResult, the callback's only result method used here; a null callback or fault makes
     * it a no-op.
     */
    public final void notifyRequestFail(RequestCallback requestCallback, FaultType errorType) {
        if (requestCallback == null || errorType == null) {
            return;
        }
        try {
            JSONObject errorJson = new JSONObject();
            errorJson.put("errorCode", errorType.getFaultCode());
            errorJson.put("errorDesc", errorType.getErrorLog());

            requestCallback.onRequestResult(errorJson.toString());
        } catch (JSONException | RemoteException e) {
            Log.e(TAG, "notifyRequestFail: Exception: " + e.getMessage());
        }
    }

    /**
     * Unlike the JSON-based helpers, passes the fault code and log text as separate arguments to
     * onFailure.
     */
    public final void notifyOperationFail(OperationCallback operationCallback, FaultType errorType) {
        if (operationCallback == null || errorType == null) {
            return;
        }

        try {
            operationCallback.onFailure(errorType.getFaultCode(), errorType.getErrorLog());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyOperationFail: Exception: " + e.getMessage());
        }
    }

    /**
     * Same JSON shape as notifyRequestFail, delivered through onGetListFail for list-style
     * operations.
     */
    public final void notifyGetListFail(GetListCallback getListCallback, FaultType errorType) {
        if (getListCallback == null || errorType == null) {
            return;
        }

        try {
            JSONObject errorJson = new JSONObject();
            errorJson.put("errorCode", errorType.getFaultCode());
            errorJson.put("errorDesc", errorType.getErrorLog());

            getListCallback.onGetListFail(errorJson.toString());
        } catch (JSONException | RemoteException e) {
            Log.e(TAG, "notifyGetListFail: Exception: " + e.getMessage());
        }
    }

    /**
     * unbind stLoginService
     */
    public void unbindLoginService() {
        Log.i(TAG, "unbindLoginService");
        // A null context returns quietly here, whereas binding with a null context throws.
        if (context == null) {
            Log.e(TAG, "unbindLoginService context null");
            return;
        }

        // bound is already false after any disconnect-type callback, so once the service has died
        // this returns without calling unbindService.
        if (!bound) {
            Log.w(TAG, "Service bound fail, cannot unbind");
            return;
        }

        lock.lock();
        try {
            // The proxy is cleared before unbinding, so callers taking the lock afterwards see the
            // service as not ready even if unbindService throws.
            loginService = null;
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unbindLoginService illegal argument exception" + e.getLocalizedMessage());
        } finally {
            bound = false;
            lock.unlock();
        }
    }

    /**
     * Returns a snapshot of the proxy taken under the lock; the reference may be cleared right
     * after, in which case a later call on it surfaces as a RemoteException in the caller.
     */
    public final ICloudLoginService getConnectedService() {
        Log.e(TAG, " getLoginService");

        ICloudLoginService cloudLoginService;
        lock.lock();
        try {
            cloudLoginService = loginService;
        } finally {
            lock.unlock();
        }

        return cloudLoginService;
    }

    /**
     * register proxy device
     *
     * @param deviceId deviceId
     * @param deviceModel deviceModel
     * @param deviceInfo deviceInfo
     * @param operationCallback callback function
     */
    public void proxyRegisterDevice(final String deviceId, final String deviceModel,
        final String deviceInfo, final OperationCallback operationCallback) {
        Log.i(TAG, "enter proxyRegisterDevice");
        try {
            // Reads the field directly instead of through getConnectedService; the local copy
            // keeps the null check and the call on the same reference even if a callback clears
            // the field in between.
            ICloudLoginService cloudLoginService = loginService;
            if (cloudLoginService == null) {
                Log.e(TAG, "proxyRegisterDevice: not ready!");
                notifyOperationFail(operationCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // The method returns nothing, so the outcome reaches the caller only through
            // operationCallback, handed to the service as is.
            cloudLoginService.proxyRegisterDevice(deviceId, deviceModel, deviceInfo, operationCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "proxyRegisterDevice: Exception: " + e.getMessage());
            // A RemoteException here is reported through the same callback, so the caller receives
            // a failure whether the service was absent or the call broke.
            notifyOperationFail(operationCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * stop register proxy device
     *
     * @param operationCallback callback function
     */
    public void stopProxyRegisterDevice(final OperationCallback operationCallback) {
        Log.i(TAG, "enter stop proxyRegisterDevice");
        try {
            // Same direct field read as proxyRegisterDevice; failures use OperationCallback, so
            // they arrive through onFailure rather than JSON.
            ICloudLoginService cloudLoginService = loginService;
            if (cloudLoginService == null) {
                Log.e(TAG, "proxyRegisterDevice: not ready!");
                notifyOperationFail(operationCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.stopProxyRegisterDevice(operationCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "stop proxyRegisterDevice: Exception: " + e.getMessage());
            notifyOperationFail(operationCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * delete proxy device
     *
     * @param deviceId deviceId
     * @param deviceModel deviceModel
     * @param requestCallback requestCallback
     */
    public void deleteProxyDevice(final String deviceId, final String deviceModel, final RequestCallback requestCallback) {
        Log.i(TAG, "enter deleteProxyDevice");
        try {
            // From here most operations take the proxy through getConnectedService, so they see
            // the value last written under the lock.
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "deleteProxyDevice: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // Identifiers are forwarded unchanged; null or empty values are not checked on this
            // side.
            cloudLoginService.deleteProxyDevice(deviceId, deviceModel, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "deleteDevice: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * query register status for Device
     *
     * @param deviceId deviceId
     * @param requestCallback requestCallback
     */
    public void queryRegisterStatus(String deviceId, RequestCallback requestCallback) {
        Log.i(TAG, "enter queryRegisterStatus");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "queryRegisterStatus: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.queryRegisterStatus(deviceId, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "queryRegisterStatus: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * add refresh account callback
     *
     * @param requestCallback callback function
     */
    public void addRefreshAccountCallback(RequestCallback requestCallback) {
        Log.i(TAG, "enter addRefreshAccountCallback");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "addRefreshAccountCallback: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // The callback is handed to the service; when the service is not ready the callback
            // receives the not-ready JSON once through onRequestResult instead.
            cloudLoginService.addRefreshAccountCallback(requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "addRefreshAccountCallback: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * set account info
     *
     * @param tokenAuthType account auth type
     * @param tokenAuthValue account auth value
     */
    public void setAccountInfo(String tokenAuthType, String tokenAuthValue) {
        Log.i(TAG, "enter setAccountInfo");
        try {
            // Takes no callback, so a missing proxy or a RemoteException is only logged and the
            // caller cannot tell that the account values were not delivered.
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "setAccountInfo: not ready!");
                return;
            }
            cloudLoginService.setAccountInfo(tokenAuthType, tokenAuthValue);
        } catch (RemoteException e) {
            Log.e(TAG, "setAccountInfo: Exception: " + e.getMessage());
        }
    }

    /**
     * refresh cloud device information
     *
     * @param countryCode country code
     * @param appScope range of apps
     * @param getListCallback callback function
     */
    public void refreshCloudDeviceInfo(String countryCode, boolean appScope, GetListCallback getListCallback) {
        Log.i(TAG, "enter refreshCloudDeviceInfo");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "refreshCloudDeviceInfo: not ready!");
                // List operations report failures through notifyGetListFail, so a GetListCallback
                // receives the fault JSON via onGetListFail.
                notifyGetListFail(getListCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // appScope and countryCode are passed through as given; the country code here is
            // independent of the one sent in the bind intent extras.
            cloudLoginService.refreshCloudDeviceInfo(countryCode, appScope, getListCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "refreshCloudDeviceInfo: Exception: " + e.getMessage());
            notifyGetListFail(getListCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * refresh cloud device status
     *
     * @param getListCallback callback function
     */
    public void refreshCloudDeviceStatus(GetListCallback getListCallback) {
        Log.i(TAG, "enter refreshCloudDeviceStatus");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "refreshCloudDeviceStatus: not ready!");
                notifyGetListFail(getListCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.refreshCloudDeviceStatus(getListCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "refreshCloudDeviceStatus: Exception: " + e.getMessage());
            notifyGetListFail(getListCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * refresh third devices
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param token token
     * @param requestCallback requestCallback
     */
    public void refreshThirdDevs(String deviceUdid, String cloudService, String token, RequestCallback requestCallback) {
        Log.i(TAG, "enter refreshThirdDevs");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "refreshThirdDevs: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // The token is forwarded to the service as is, with no local check or storage.
            cloudLoginService.refreshThirdDevs(deviceUdid, cloudService, token, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "refreshThirdDevs: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * clear third party devices
     *
     * @param deviceUdid deviceUdid
     * @param requestCallback requestCallback
     */
    public void clearThirdDevs(String deviceUdid, RequestCallback requestCallback) {
        Log.i(TAG, "enter clearThirdDevs");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "clearThirdDevs: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.clearThirdDevs(deviceUdid, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "clearThirdDevs: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * bind third party cloud
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param requestCallback requestCallback
     */
    public void bindThirdCloud(String deviceUdid, String cloudService, RequestCallback requestCallback) {
        Log.i(TAG, "enter bindThirdCloud");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "bindThirdCloud: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.bindThirdCloud(deviceUdid, cloudService, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "bindThirdCloud: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * device self register
     *
     * @param callback callback
     * @param multiAccountSupport multiAccountSupport
     */
    public void stDevSelfRegister(RequestCallback callback, String multiAccountSupport) {
        Log.i(TAG, "enter stDevSelfRegister");
        try {
            // Reads loginService directly, like proxyRegisterDevice, while magicDevSelfRegister
            // below goes through getConnectedService.
            ICloudLoginService stLoginService = loginService;
            if (stLoginService == null) {
                Log.e(TAG, "stDevSelfRegister: not ready!");

                notifyRequestFail(callback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }

            // multiAccountSupport is a String forwarded unchanged; no format is checked here.
            stLoginService.stDevSelfRegister(callback, multiAccountSupport);
        } catch (RemoteException e) {
            Log.e(TAG, "stDevSelfRegister: Exception: " + e.getMessage());
            notifyRequestFail(callback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * cloud operation self register
     *
     * @param forceRefresh forceRefresh
     * @param callback callback
     * @param multiAccountSupport multiAccountSupport
     */
    public void magicDevSelfRegister(boolean forceRefresh, RequestCallback callback, String multiAccountSupport) {
        Log.i(TAG, "enter magicDevSelfRegister");
        try {
            ICloudLoginService stLoginService = getConnectedService();
            if (stLoginService == null) {
                Log.e(TAG, "magicDevSelfRegister: not ready!");

                notifyRequestFail(callback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }

            stLoginService.magicDevSelfRegister(forceRefresh, callback, multiAccountSupport);
        } catch (RemoteException e) {
            Log.e(TAG, "magicDevSelfRegister: Exception: " + e.getMessage());
            notifyRequestFail(callback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * device self unregister
     *
     * @param keepData keepData
     * @param callback callback
     */
    public void stDevSelfUnregister(boolean keepData, RequestCallback callback) {
        Log.i(TAG, "enter stDevSelfUnregister");
        try {
            // Direct field read again; keepData is forwarded as given and the result arrives
            // through callback.
            ICloudLoginService stLoginService = loginService;
            if (stLoginService == null) {
                Log.e(TAG, "stDevSelfUnregister: not ready!");

                notifyRequestFail(callback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }

            stLoginService.stDevSelfUnregister(keepData, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "stDevSelfUnregister: Exception: " + e.getMessage());
            notifyRequestFail(callback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * cloud operation self unregister
     *
     * @param keepData keepData
     * @param ifDeleteThird ifDeleteThird
     * @param callback callback
     */
    public void magicDevSelfUnregister(boolean keepData, boolean ifDeleteThird, RequestCallback callback) {
        Log.i(TAG, "enter magicDevSelfUnregister");
        try {
            ICloudLoginService stLoginService = getConnectedService();
            if (stLoginService == null) {
                Log.e(TAG, "magicDevSelfUnregister: not ready!");

                notifyRequestFail(callback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }

            // Both flags are forwarded unchanged; the service decides how they combine.
            stLoginService.magicDevSelfUnregister(keepData, ifDeleteThird, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "magicDevSelfUnregister: Exception: " + e.getMessage());
            notifyRequestFail(callback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * delete device
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param requestCallback callback function
     */
    public void deleteDevice(String deviceUdid, String cloudService, RequestCallback requestCallback) {
        Log.i(TAG, "enter deleteDevice");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "deleteDevice: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.deleteDevice(deviceUdid, cloudService, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "deleteDevice: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * delete device list
     *
     * @param deviceUdidList deviceUdidList
     * @param requestCallback callback function
     */
    public void deleteDeviceList(List<String> deviceUdidList, RequestCallback requestCallback) {
        Log.i(TAG, "enter deleteDeviceList");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "deleteDeviceList: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // The list is passed as is, so a null or empty list reaches the service unchanged.
            cloudLoginService.deleteDeviceList(deviceUdidList, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "deleteDeviceList: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * get register information
     *
     * @param cloudService cloudService
     * @param requestCallback callback function
     */
    public void getRegisterInfo(String cloudService, RequestCallback requestCallback) {
        Log.i(TAG, "enter getRegisterInfo");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "getRegisterInfo: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.getRegisterInfo(cloudService, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "getRegisterInfo: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * Forwards network configuration text for one device and reports a not-ready or remote failure
     * through requestCallback as JSON.
     */
    public void sendNetCfgInfo(String deviceId, String netCfgInfo, RequestCallback requestCallback) {
        Log.i(TAG, "enter sendNetCfgInfo");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "sendNetCfgInfo: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.sendNetCfgInfo(deviceId, netCfgInfo, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "sendNetCfgInfo: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * init device list
     *
     * @param getListCallback callback function
     */
    public void magicDevListInit(GetListCallback getListCallback) {
        Log.i(TAG, "enter magicDevListInit");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "magicDevListInit: not ready!");
                notifyGetListFail(getListCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // A GetListCallback receives either the service's reply or one of the two fault JSON
            // strings.
            cloudLoginService.magicDevListInit(getListCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "magicDevListInit: Exception: " + e.getMessage());
            notifyGetListFail(getListCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * get config information
     *
     * @param statusId statusId
     * @param deviceId deviceId
     * @param requestCallback callback function
     */
    public void getConfigInfo(int statusId, String deviceId, RequestCallback requestCallback) {
        Log.i(TAG, "getConfigInfo: ");
        try {
            // Reads the field directly rather than through getConnectedService; statusId is not
            // range-checked.
            ICloudLoginService stLoginService = loginService;
            if (stLoginService == null) {
                Log.e(TAG, "getConfigInfo: not ready");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            stLoginService.getConfigInfo(statusId, deviceId, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "getConfigInfo: error" + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * bind cloud device
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param serialNumber serialNumber
     * @param tokenAuthValue account auth value
     */
    public void bindCloudDevice(final String deviceUdid, final String cloudService,
        final String serialNumber, final String tokenAuthValue) {
        Log.i(TAG, "enter bindCloudDevice");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                // Takes no callback, so the not-ready case and a RemoteException are only logged
                // and the caller gets no signal of failure.
                Log.e(TAG, "bindCloudDevice: not ready!");
                return;
            }
            cloudLoginService.bindCloudDevice(deviceUdid, cloudService, serialNumber, tokenAuthValue);
        } catch (RemoteException e) {
            Log.e(TAG, "bindCloudDevice: Exception: " + e.getMessage());
        }
    }

    /**
     * config device
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param configInfo configInfo
     * @param serialNumber serialNumber
     * @param requestCallback requestCallback
     */
    public void configDevice(String deviceUdid, String cloudService, String configInfo,
        String serialNumber, RequestCallback requestCallback) {
        Log.i(TAG, "enter ConfigDevice");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "ConfigDevice: not ready!");
                notifyRequestFail(requestCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // Uses RequestCallback and JSON fault reporting, unlike configDeviceCommon and
            // configDeviceSplit, which report through OperationCallback.
            cloudLoginService.configDevice(deviceUdid, cloudService, configInfo, serialNumber, requestCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "ConfigDevice: Exception: " + e.getMessage());
            notifyRequestFail(requestCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * common config device
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param configInfo configInfo
     * @param operationCallback operationCallback
     */
    public void configDeviceCommon(String deviceUdid, String cloudService, String configInfo,
        OperationCallback operationCallback) {
        Log.i(TAG, "enter ConfigDevice");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "ConfigDevice: not ready!");
                // Failures go through notifyOperationFail, so the caller gets the fault code and
                // text as onFailure arguments.
                notifyOperationFail(operationCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            cloudLoginService.configDeviceCommon(deviceUdid, cloudService, configInfo, operationCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "ConfigDevice: Exception: " + e.getMessage());
            notifyOperationFail(operationCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * split config device
     *
     * @param deviceUdid deviceUdid
     * @param cloudService cloudService
     * @param configInfo configInfo
     * @param splitFlag splitFlag
     * @param operationCallback operationCallback
     */
    public void configDeviceSplit(String deviceUdid, String cloudService, String configInfo,
        int splitFlag, OperationCallback operationCallback) {
        Log.i(TAG, "enter ConfigDevice");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "ConfigDevice: not ready!");
                notifyOperationFail(operationCallback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
                return;
            }
            // splitFlag is forwarded unchanged; its meaning is defined by the service.
            cloudLoginService.configDeviceSplit(deviceUdid, cloudService, configInfo, splitFlag, operationCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "ConfigDevice: Exception: " + e.getMessage());
            notifyOperationFail(operationCallback, FaultType.REMOTE_EXCEPTION_FAULT);
        }
    }

    /**
     * stop cloud config
     *
     * @param deviceUdid deviceUdid
     * @param configInfo configInfo
     */
    public void stopCloudConfig(String deviceUdid, String configInfo) {
        Log.i(TAG, "enter stopCloudConfig");
        try {
            ICloudLoginService cloudLoginService = getConnectedService();
            if (cloudLoginService == null) {
                Log.e(TAG, "stopCloudConfig: not ready!");
                // Takes no callback, so the not-ready case and a RemoteException only produce log
                // lines, and the caller cannot tell whether the stop request reached the service.
                return;
            }
            cloudLoginService.stopCloudConfig(deviceUdid, configInfo);
        } catch (RemoteException e) {
            Log.e(TAG, "stopCloudConfig: Exception: " + e.getMessage());
        }
    }
}
