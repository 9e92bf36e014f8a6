/*
 * Binds to a remote service named by a fixed package and class, then forwards permission and
 * app-info queries to it over Binder. One shared instance holds the proxy, a weak reference to the
 * application context and the latest bind callback. bindKitAssistantService must come first; its
 * outcome reaches the callback either at once (null context, already bound, bind refused) or later
 * from onServiceConnected. Until the proxy is set, each query logs and returns null, false or
 * nothing. On disconnect the proxy is cleared, the binding released and the callback told false.
 */
package com.hihonor.kitassistant.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.kitassistant.service.IKitAssistant;
import com.hihonor.kitassistant.service.IKitAssistantCallback;
import com.hihonor.kitassistant.service.result.AppInfoEntity;
import com.hihonor.kitassistant.service.result.ResultCode;

import java.lang.ref.WeakReference;

/**
 * kit assistant sdk use or add dependency
 */
public class KitAssistantSDK implements ServiceConnection {
    /**
     * Weak reference to the application context, used by onServiceDisconnected to unbind; null
     * until a bind call gets a non-null context.
     */
    private WeakReference<Context> mContext;
    /**
     * Null until onServiceConnected and again after disconnect or unbind; every query method and
     * isServiceBind test it.
     */
    private IKitAssistant mKitServiceProxy;
    /**
     * Replaced by each bind call with a non-null context, and also told the later connect and
     * disconnect results.
     */
    private IKitServiceBindCallback bindCallback;

    /**
     * Constructor of KitAssistantSDK.
     */
    private KitAssistantSDK() {
    }

    /**
     * get instance of KitAssistantSDK, then bind service and call Api
     *
     * @return instance
     */
    public static KitAssistantSDK getInstance() {
        // The holder class is initialized on first access, so the instance is created lazily and
        // exactly once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * bind internal kit assistant service
     *
     * @param context context
     * @param callback IKitServiceBindCallback
     */
    public void bindKitAssistantService(Context context, IKitServiceBindCallback callback) {
        // A null context cannot bind, so failure goes straight to the callback and no field
        // changes.
        if (context == null) {
            LogUtil.log("KitAssistantSDK", "context is null, bind kit assistant service fail.");
            if (callback != null) {
                callback.onKitServiceBind(false);
            }
            return;
        }
        mContext = new WeakReference<>(context.getApplicationContext());
        bindCallback = callback;
        // Already connected: success is reported at once without rebinding, though the callback
        // was still replaced above.
        if (mKitServiceProxy != null) {
            if (callback != null) {
                callback.onKitServiceBind(true);
            }
            return;
        }
        // A refused bind or a SecurityException reports failure now; on success the callback waits
        // for onServiceConnected.
        if (!bindKitAssistantService(context.getApplicationContext())) {
            LogUtil.log("KitAssistantSDK", "The kit assistant service does not exist, or cannot be bind.");
            if (callback != null) {
                callback.onKitServiceBind(false);
            }
        } else {
            LogUtil.log("KitAssistantSDK", "bind kit assistant service success.");
        }
    }

    /**
     * bind kit assistant service
     *
     * @param context main context
     */
    private boolean bindKitAssistantService(Context context) {
        try {
            Intent intent = new Intent();
            String packageName = "com.hihonor.id";
            String className = "com.hihonor.kitassistant.service.KitAssistantService";
            ComponentName componentName = new ComponentName(packageName, className);
            intent.setComponent(componentName);
            LogUtil.log("KitAssistantSDK", "bindKitAssistantService component--->" + intent.getComponent());
            // BIND_AUTO_CREATE creates the service if needed; true only means the system accepted
            // the request.
            return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException exception) {
            LogUtil.log("KitAssistantSDK", "bindKitAssistantService error--->" + exception);
        }
        return false;
    }

    /**
     * check permission with result
     *
     * @param uid callerUid
     * @param permission permission
     * @return ResultCode
     */
    public ResultCode checkPermission(int uid, String permission) {
        // Null here means not bound, a RemoteException, or a null answer from the service; the
        // result alone cannot tell which.
        try {
            if (mKitServiceProxy != null) {
                return mKitServiceProxy.checkPermission(uid, permission);
            } else {
                LogUtil.log("KitAssistantSDK", "please bind service first then use Api: checkPermission.");
            }
        } catch (RemoteException e) {
            LogUtil.log("KitAssistantSDK", "KitAssistantSDK.checkPermission error: " + e);
        }
        return null;
    }
    /**
     * check permission with callback
     *
     * @param uid callerUid
     * @param permission permission
     * @param callback IKitAssistantCallback callback result
     */
    public void checkPermissionAsync(int uid, String permission, IKitAssistantCallback callback) {
        // When unbound or when the call fails, the callback is never invoked.
        try {
            if (mKitServiceProxy != null) {
                mKitServiceProxy.checkPermissionAsync(uid, permission, callback);
            } else {
                LogUtil.log("KitAssistantSDK", "please bind service first then use Api: checkPermissionAsync.");
            }
        } catch (RemoteException e) {
            LogUtil.log("KitAssistantSDK", "mKitServiceProxy.checkPermissionAsync error: " + e);
        }
    }

    /**
     * get app info with scope
     *
     * @param vid user id
     * @param packageName packageName
     */
    public AppInfoEntity getAppInfoWithScope(int vid, String packageName) {
        try {
            if (mKitServiceProxy != null) {
                return mKitServiceProxy.getAppInfoWithScope(vid, packageName);
            } else {
                LogUtil.log("KitAssistantSDK", "please bind service first then use Api: getAppInfoWithScope.");
            }
        } catch (RemoteException e) {
            LogUtil.log("KitAssistantSDK", "KitAssistantSDK.getAppInfoWithScope error: " + e);
        }
        return null;
    }

    /**
     *
     * @param uid user id
     * @param permission permission
     * @return true: can access
     */
    public boolean hasPermission(int uid, String permission) {
        // False covers both a denied permission and an unbound or failed service; isServiceBind
        // tells the unbound case apart.
        try {
            if (mKitServiceProxy != null) {
                return mKitServiceProxy.hasPermission(uid, permission);
            } else {
                LogUtil.log("KitAssistantSDK", "please bind service first then use Api: hasPermission.");
            }
        } catch (RemoteException e) {
            LogUtil.log("KitAssistantSDK", "KitAssistantSDK.hasPermission error: " + e);
        }
        return false;
    }

    public boolean isServiceBind() {
        return mKitServiceProxy != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.log("KitAssistantSDK", "service connected: " + name);
        // asInterface gives the local object in-process or a Proxy otherwise; only a null binder
        // yields null, reported as false.
        mKitServiceProxy = IKitAssistant.Stub.asInterface(service);
        if (bindCallback != null) {
            bindCallback.onKitServiceBind(mKitServiceProxy != null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.log("KitAssistantSDK", "service disConnected: " + name);
        mKitServiceProxy = null;
        // Unbinding stops automatic reconnection when the service restarts, so a new bind call is
        // needed; skipped if the context was collected.
        if (mContext != null && mContext.get() != null) {
            unBindKitAssistantService(mContext.get());
        }
        if (bindCallback != null) {
            bindCallback.onKitServiceBind(false);
        }
    }

    /**
     * unbind service
     *
     * @param context context
     */
    public void unBindKitAssistantService(Context context) {
        try {
            // Uses the application context, as bindService did; if unbinding throws, the following
            // lines are skipped and the proxy stays set.
            context.getApplicationContext().unbindService(this);
            mKitServiceProxy = null;
            mContext.clear();
            LogUtil.log("KitAssistantSDK", "unBindKitAssistantService success");
        } catch (Exception exception) {
            LogUtil.log("KitAssistantSDK", "unBindKitAssistantService error--->" + exception);
        }
    }

    public static class SingletonHolder {
        public static final KitAssistantSDK INSTANCE = new KitAssistantSDK();
    }
}
