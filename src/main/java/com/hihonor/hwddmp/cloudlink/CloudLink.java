/*
 * Binds to a bound service in the app's own package, keeps the binder proxy it receives and
 * forwards cloud messaging calls to it, usually tagged with this instance's module name. The proxy
 * field is shared between the service-connection callbacks and the forwarding methods and is read
 * and written only under the lock array, while isBound is guarded by the instance monitor through
 * the two synchronized bind methods. Callers must call bindCloudLink and wait for the connection
 * callback before the forwarding methods reach the service. Until then, after a disconnect, or
 * after unbindCloudLink, each forwarding method only logs and returns null, false or nothing
 * without invoking the given ActionCallback. The callback-registration and push-message methods
 * are placeholders that only log that they are unsupported.
 */
package com.hihonor.hwddmp.cloudlink;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * CloudLink
 *
 */
public class CloudLink {
    /**
     * Prefix for every log line written when a binder call throws RemoteException.
     */
    private static final String REMOTE_EXCEPTION = "RemoteException: ";

    private static final String TAG = "CloudLink";

    private final Context mContext;

    private final CloudLinkCallback mCallback;

    private final String moduleName;

    /**
     * Null until onServiceConnected arrives; reset to null by onServiceDisconnected and
     * unbindCloudLink, so non-null means a usable connection was last reported.
     */
    private ICloudLinkService mCloudLinkService = null;

    private String clientId;

    /**
     * True from a successful bindService call until unbindCloudLink; it stays true across an
     * unexpected disconnect, so bindCloudLink will not bind again in that state.
     */
    private boolean isBound = false;

    /**
     * Zero-length array used only as a monitor for mCloudLinkService; the connection callbacks
     * take this lock rather than the instance monitor held by bindCloudLink and unbindCloudLink.
     */
    private final byte[] lock = new byte[0];

    /**
     * constructor
     *
     * @param context context
     * @param moduleName name
     * @param callback callback
     */
    public CloudLink(Context context, String moduleName, CloudLinkCallback callback) {
        LogUtil.i(TAG, "Call " + "constructor" + " for module:  " + moduleName);
        this.moduleName = moduleName;
        mContext = context;
        mCallback = callback;

        // The cast throws ClassCastException if the application context is not an Application
        // subclass.
        Application application = (Application) context.getApplicationContext();
        LogUtil.setApplication(application);
        LogUtil.setIsDebug(true);
    }

    /**
     * Field initializers run before the constructor body, but the anonymous class reads moduleName
     * and mCallback only when a callback fires, by which time the constructor has set them.
     */
    private final ServiceConnection mServiceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    LogUtil.i(TAG, moduleName + " Bind service success");
                    synchronized (lock) {
                        // Published under the lock so forwarding methods on other threads see the
                        // proxy as soon as the connection is reported.
                        mCloudLinkService = ICloudLinkService.Stub.asInterface(service);
                    }
                    try {
                        // The proxy is stored before addCallback, so if addCallback throws, the
                        // client's onServiceConnected is skipped yet forwarding methods can still
                        // reach the service.
                        ICloudLinkService.Stub.asInterface(service).addCallback(moduleName, mCallback);
                        mCallback.onServiceConnected();
                    } catch (RemoteException remoteException) {
                        LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    LogUtil.i(TAG, "Service disconnect");
                    synchronized (lock) {
                        // Cleared so later forwarding calls take the not-connected branch; with
                        // BIND_AUTO_CREATE the system may call onServiceConnected again when the
                        // service restarts, restoring the proxy.
                        mCloudLinkService = null;
                    }
                    try {
                        // Caught because the callback method is declared to throw RemoteException.
                        mCallback.onServiceDisconnected();
                    } catch (RemoteException remoteException) {
                        LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
                    }
                }
            };

    /**
     * bind cloudlink
     */
    public synchronized void bindCloudLink() {
        LogUtil.i(TAG, "Call " + "bind" + " for module: " + moduleName);
        if (!isBound) {
            // Action string is built by concatenation; the service is matched by this action plus
            // the package set below.
            Intent intent =
                    new Intent("com.hihonor.hwddmp.cloudlink" + ".CloudLinkService");
            // Android refuses bindService with an implicit intent, so the package is pinned to
            // this app's own package.
            intent.setPackage(SystemUtils.getSelfPackageName());
            // A true result means only that binding has started; the proxy arrives later through
            // onServiceConnected, so forwarding calls made right after this still see null.
            if (mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                isBound = true;
                LogUtil.i(TAG, "Bind cloud link");
            } else {
                LogUtil.e(TAG, "Bind cloud link fail");
            }
        } else {
            // A second bind while already bound is a logged no-op, so one instance holds at most
            // one binding.
            LogUtil.e(TAG, moduleName + "already bound");
        }
    }

    /**
     * unbind cloudlink
     */
    public synchronized void unbindCloudLink() {
        LogUtil.i(TAG, "Call " + "unbind" + " for module: " + moduleName);
        if (isBound) {
            // The module is removed from the service before unbinding; a RemoteException is only
            // logged and unbinding still proceeds.
            ICloudLinkService cloudLinkService = getCloudLinkService();
            if (cloudLinkService != null) {
                try {
                    cloudLinkService.removeModule(moduleName);
                } catch (RemoteException remoteException) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
                }
            }
            // Cleared here explicitly because unbindService does not trigger
            // onServiceDisconnected.
            synchronized (lock) {
                mCloudLinkService = null;
            }
            mContext.unbindService(mServiceConnection);
            isBound = false;
        } else {
            LogUtil.e(TAG, moduleName + " unbindCloudLink: Service haven't bound yet");
        }
    }

    /**
     * connect cloudlink
     *
     * @param productId productId
     * @param deviceId deviceId
     * @param callback callback
     */
    public void connect(String productId, String deviceId, ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "connect" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            // Resets the binder calling identity to this process for the outgoing call, which
            // matters when this runs inside an incoming binder transaction; the saved token is
            // restored after the call.
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.connect(moduleName, productId, deviceId, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            // In this branch the ActionCallback is never invoked, so a caller waiting on it gets
            // no result.
            LogUtil.e(TAG, moduleName + " Service haven't connected yet");
        }
    }

    /**
     * disconnect cloudlink
     *
     * @param callback callback
     */
    public void disconnect(ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "disconnect" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.disconnect(moduleName, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);

        } else {
            LogUtil.e(TAG, moduleName + " disconnect: Service haven't connected yet");
        }
    }

    /**
     * publish cloudlink
     *
     * @param topic topic
     * @param payload payload
     * @param qos qos
     * @param callback callback
     */
    public void publish(String topic, byte[] payload, int qos, ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "publish" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                // Unlike the other forwarding calls, the module name is not passed here; only
                // topic, payload, qos and callback go to the service.
                cloudLinkService.publish(topic, payload, qos, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);

        } else {
            LogUtil.e(TAG, moduleName + " publish: Service haven't connected yet");
        }
    }

    /**
     * subscribe cloudlink
     *
     * @param topic topic
     * @param qos qos
     * @param callback callback
     */
    public void subscribe(String topic, int qos, ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "subscribe" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.subscribe(moduleName, topic, qos, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);

        } else {
            LogUtil.e(TAG, moduleName + " subscribe: Service haven't connected yet");
        }
    }

    /**
     * unsubscribe cloudlink
     *
     * @param topic topic
     * @param callback callback
     */
    public void unsubscribe(String topic, ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "unsubscribe" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.unsubscribe(moduleName, topic, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, moduleName + " unsubscribe: Service haven't connected yet");
        }
    }

    /**
     * subscribe cloudlink
     *
     * @param topics topics
     * @param qos qos
     * @param callback callback
     */
    public void subscribe(String[] topics, int[] qos, ActionCallback callback) {
        // Array variant; topics and qos are passed unchanged to subscribeArray with no length
        // check on this side.
        LogUtil.i(TAG, "Call " + "subscribearray" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.subscribeArray(moduleName, topics, qos, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);

        } else {
            LogUtil.e(TAG, moduleName + " subscribeArray: Service haven't connected yet");
        }
    }

    /**
     * unsubscribe cloudlink
     *
     * @param topics topics
     * @param callback callback
     */
    public void unsubscribe(String[] topics, ActionCallback callback) {
        LogUtil.i(TAG, "Call " + "unsubscribearray" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                cloudLinkService.unsubscribeArray(moduleName, topics, callback);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, moduleName + " unsubscribeArray: Service haven't connected yet");
        }
    }

    /**
     * set connection management callback (not support)
     *
     * @param connectionManagementCallback callback
     */
    public void setConnectionManagementCallback(
            IConnectionManagementCallback connectionManagementCallback) {
        // Argument is ignored; nothing is stored or forwarded.
        LogUtil.e(TAG, "setConnectionManagementCallback NotSupport!");
    }

    /**
     * set message callback (not support)
     *
     * @param receiveMessageCallback callback
     */
    public void setMessageCallback(ReceiveMessageCallback receiveMessageCallback) {
        LogUtil.e(TAG, "setMessageCallback NotSupport!");
    }

    /**
     * register message callback (not support)
     *
     * @param callback type
     * @param data topics
     */
    public void registerMessageCallback(int callback, String data) {
        LogUtil.e(TAG, "registerMessageCallback NotSupport!");
    }

    /**
     * unregister message callback (not support)
     *
     * @param callback callback type
     * @param data data topics
     */
    public void unregisterMessageCallback(int callback, String data) {
        LogUtil.e(TAG, "unregisterMessageCallback NotSupport!");
    }

    /**
     * register pushtoken callback (not support)
     *
     * @param pushTokenCallback callback
     */
    public void registerPushTokenCallback(PushTokenCallback pushTokenCallback) {
        LogUtil.e(TAG, "registerPushTokenCallback NotSupport!");
    }

    /**
     * unregister pushtoken callback (not support)
     *
     * @param pushTokenCallback callback
     */
    public void unregisterPushTokenCallback(PushTokenCallback pushTokenCallback) {
        LogUtil.e(TAG, "unregisterPushTokenCallback NotSupport!");
    }

    /**
     * onReceivePushMessage (not support)
     *
     * @param data data callback
     */
    public void onReceivePushMessage(String data) {
        LogUtil.e(TAG, "onReceivePushMessage NotSupport!");
    }

    /**
     * get local devId.
     *
     * @return local devId
     */
    public String getLocalDevId() {
        LogUtil.i(TAG, "Call " + "getlogcaldevid" + " for module: " + " " + moduleName);
        // Stays null when the service is not connected or the call throws, so a null return does
        // not tell the two cases apart from a null id sent by the service.
        String str = null;
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                str = cloudLinkService.getLocalDevId();
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, moduleName + " " + "getLocalDevId" + ": Service haven't connected yet");
        }
        return str;
    }

    /**
     * isconnected.
     *
     * @return true or false
     */
    public boolean isConnected() {
        LogUtil.i(TAG, "Call " + "isconnected" + " for module: " + " " + moduleName);
        // Defaults to false, so false is returned both when the service reports not connected and
        // when it cannot be reached.
        boolean result = false;
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                result = cloudLinkService.isConnected();
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, moduleName + " " + "isConnected" + ": Service haven't connected yet");
        }
        return result;
    }

    /**
     * set devSecret.
     *
     * @param secret secret
     */
    public void setDevSecret(String secret) {
        LogUtil.i(TAG, "Call " + "setdevsecret" + " for module: " + " " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                // The secret is forwarded as given and never written to the log.
                cloudLinkService.setDevSecret(secret);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, moduleName + " " + "setDevSecret" + ": Service haven't connected yet");
        }
    }

    /**
     * set server uri
     *
     * @param serverUri server uri
     * @return set result: true or false
     */
    public boolean setServerUri(String serverUri) {
        LogUtil.i(TAG, "setServerUri: called by: " + moduleName);
        // False is returned when the service is absent, when the call throws, or when the service
        // itself reports failure.
        boolean rel = false;
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                rel = cloudLinkService.setServerUri(serverUri);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, " setServerUri: Service haven't connected by " + moduleName);
        }
        return rel;
    }

    /**
     * set test value
     *
     * @param testValue test value
     * @return set result: true or false
     */
    public boolean setTestValue(int testValue) {
        LogUtil.i(TAG, "setTestValue: called by: " + moduleName);
        boolean rel = false;
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long identity = Binder.clearCallingIdentity();
            try {
                rel = cloudLinkService.setTestValue(testValue);
            } catch (RemoteException remoteException) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + remoteException.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        } else {
            LogUtil.e(TAG, " setTestValue: Service haven't connected by " + moduleName);
        }
        return rel;
    }

    /**
     * Returns a snapshot under the lock; callers keep it in a local variable, so a concurrent
     * disconnect cannot null it between the check and the call, and a dead proxy surfaces as a
     * caught RemoteException.
     */
    private ICloudLinkService getCloudLinkService() {
        synchronized (lock) {
            return mCloudLinkService;
        }
    }
}
