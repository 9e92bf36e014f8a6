/*
 * Binds to RNHostService and forwards one plugin's requests and event registrations to it over the
 * IRNService binder, tagging each call with the plugin name. Calls made before onServiceConnected
 * are held as runnables in pendingRunnables. Once the binder arrives, a PluginRequestListener is
 * registered and the queued runnables are handed to the shared thread pool. Replies from the
 * service come back through that listener and fan out to every IReqListener added with
 * addListener. bindRNService must run first. unbindRNService unregisters from the service, drops
 * queued calls and listeners, and releases the connection.
 */
package com.hihonor.magichome.rn.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RNServiceManager {
    private static final String TAG = RNServiceManager.class.getSimpleName();
    /**
     * Receives every asynchronous reply from the service. Loops over it synchronize on the list
     * itself, since the synchronized wrapper does not guard iteration.
     */
    private final List<IReqListener> listeners = Collections.synchronizedList(new ArrayList<>());
    // Calls made before the service is connected wait here
    private final List<Runnable> pendingRunnables = Collections.synchronizedList(new ArrayList<>());
    private final Context context;
    private final String pluginName;
    /**
     * Set by bindRNService and cleared by unbindRNService. It is volatile so other threads see the
     * current connection.
     */
    public volatile ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs. request and registerEvent read it to choose between
     * queueing a call and running it at once.
     */
    private volatile IRNService irnService = null;

    public RNServiceManager(Context context, String pluginName) {
        this.context = context;
        this.pluginName = pluginName;
    }

    /**
     * Binding is asynchronous, so irnService stays null after this returns until the callback
     * below runs.
     */
    public void bindRNService() {
        Intent intent = new Intent(context, RNHostService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                irnService = IRNService.Stub.asInterface(service);
                LogUtil.logInfo(TAG, "onServiceConnected irnService: " + irnService);

                // The listener is registered before the queue is drained so that replies to queued
                // requests already have a path back.
                registerListener();
                executePendingRunnables();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.logInfo(TAG, "onServiceDisconnected");
                // Queued calls and reply listeners are discarded when the service connection is
                // lost.
                synchronized (pendingRunnables) {
                    pendingRunnables.clear();
                }

                synchronized (listeners) {
                    listeners.clear();
                }
            }
        };

        // API 34 and later take the long-flags BindServiceFlags overload; older releases take the
        // int flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // BIND_AUTO_CREATE | BIND_ALLOW_ACTIVITY_STARTS
            context.bindService(intent, serviceConnection, Context.BindServiceFlags.of(513L));
        } else {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void executePendingRunnables() {
        synchronized (pendingRunnables) {
            LogUtil.logInfo(TAG, "executePendingRunnableList, size=" + pendingRunnables.size());
            // Each runnable goes to the thread pool instead of running on the binder callback
            // thread. request and registerEvent add under this same lock, so nothing can slip in
            // between the loop and the clear.
            for (Runnable sendRunnable : pendingRunnables) {
                ThreadPoolManager.getInstance().execute(sendRunnable);
            }

            pendingRunnables.clear();
        }
    }

    private void registerListener() {
        LogUtil.logInfo(TAG, "registerListener");
        if (irnService == null) {
            return;
        }

        try {
            // The stub holds this manager only weakly, so the service's reference to it does not
            // keep the manager alive.
            IPluginRequestListener iPluginRequestListener = new PluginRequestListener(this);
            irnService.registerListener(pluginName, iPluginRequestListener);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "registerListener Exception");
        }
    }

    public void addListener(IReqListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Binder stub that the service calls back on. It forwards a reply to dispatchResponse while
     * the manager is still reachable; otherwise the reply is only logged.
     */
    public static class PluginRequestListener extends IPluginRequestListener.Stub {
        private final WeakReference<RNServiceManager> rnServiceManagerWeakReference;

        public PluginRequestListener(RNServiceManager rnServiceManager) {
            this.rnServiceManagerWeakReference = new WeakReference<>(rnServiceManager);
        }

        @Override
        public void onResponse(int req, Bundle bundle, Bundle passThrough) throws RemoteException {
            RNServiceManager rnServiceManager = rnServiceManagerWeakReference.get();
            LogUtil.logInfo(TAG, "request  onResponse rnServiceManager: " + rnServiceManager
                    + ", req:" + req + "--bundle:" + bundle + "--passthrough.ts: "
                    + (passThrough != null ? Long.valueOf(passThrough.getLong("ts")) : null));

            if (rnServiceManager != null) {
                rnServiceManager.dispatchResponse(req, bundle, passThrough);
            }
        }
    }

    /**
     * Hands one reply to each registered listener in insertion order, skipping null entries, while
     * holding the list lock.
     */
    private void dispatchResponse(int req, Bundle bundle, Bundle passThrough) {
        synchronized (listeners) {
            for (IReqListener listener : listeners) {
                if (listener != null) {
                    listener.onResponse(req, bundle, passThrough);
                }
            }
        }
    }

    /**
     * Queues the call if the binder is not there yet, otherwise runs it on the thread pool. Either
     * way this returns at once, and the caller learns of failure only through the listener.
     */
    public void registerEvent(int req, Bundle bundle, IReqListener listener) {
        Runnable sendRunnable = () -> doRegisterEvent(req, bundle, listener);

        if (irnService == null) {
            LogUtil.logInfo(TAG, "registerEvent irnService == null");
            synchronized (pendingRunnables) {
                pendingRunnables.add(sendRunnable);
            }

            return;
        }

        ThreadPoolManager.getInstance().execute(sendRunnable);
    }

    private void doRegisterEvent(int req, Bundle bundle, IReqListener listener) {
        try {
            int code = irnService.registerEvent(pluginName, req, bundle);
            LogUtil.logInfo(TAG, "registerEvent irnService: " + irnService + ", code: " + code);

            // A non-success return code becomes an immediate error reply with a null passThrough.
            // On success this listener is not called here.
            if (listener != null && code != JsErrorCode.SUCCESS.getErrorCode()) {
                Bundle errorBundle = buildErrorBundle(JsErrorCode.getStatus(code));
                listener.onResponse(req, errorBundle, null);
            }
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "registerEvent Exception");
            if (listener != null) {
                // Any failed binder transaction is reported with this one fixed error code,
                // whatever the cause.
                Bundle errorBundle = buildErrorBundle(JsErrorCode.HONORCONNECT_DEVICE_BIND_REMOTE_FAIL);
                listener.onResponse(req, errorBundle, null);
            }
        }
    }

    /**
     * Builds the error reply shape: isSuccess is false, and "data" is a JSON string with the
     * status and msg from the error code.
     */
    private Bundle buildErrorBundle(JsErrorCode errorCode) {
        Bundle bundle = new Bundle();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", errorCode.getErrorCode());
        jsonObject.put("msg", errorCode.getErrorMsg());

        bundle.putBoolean("isSuccess", false);
        bundle.putString("data", jsonObject.toJSONString());

        return bundle;
    }

    /**
     * Follows the same queue-or-dispatch path as registerEvent, but passThrough goes to the
     * service and is echoed back in any error reply so the caller can match it.
     */
    public void request(int req, Bundle bundle, Bundle passThrough, IReqListener listener) {
        Runnable sendRunnable = () -> doRequest(req, bundle, passThrough, listener);

        if (irnService == null) {
            LogUtil.logInfo(TAG, "request irnService == null");
            synchronized (pendingRunnables) {
                pendingRunnables.add(sendRunnable);
            }
            return;
        }

        ThreadPoolManager.getInstance().execute(sendRunnable);
    }

    private void doRequest(int req, Bundle bundle, Bundle passThrough, IReqListener listener) {
        try {
            int code = irnService.request(pluginName, req, bundle, passThrough);
            LogUtil.logInfo(TAG, "irnService.request irnService: " + irnService + ",req: " + req + ", code: " + code);

            if (listener != null && code != JsErrorCode.SUCCESS.getErrorCode()) {
                Bundle errorBundle = buildErrorBundle(JsErrorCode.getStatus(code));
                listener.onResponse(req, errorBundle, passThrough);
            }
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "request Exception");
            if (listener != null) {
                Bundle errorBundle = buildErrorBundle(JsErrorCode.HONORCONNECT_DEVICE_BIND_REMOTE_FAIL);
                listener.onResponse(req, errorBundle, passThrough);
            }
        }
    }

    /**
     * Unlike request and registerEvent, this runs on the caller's thread. When the service is not
     * yet connected it is skipped, not queued.
     */
    public void unregisterEvent(int req, Bundle bundle) {
        if (irnService == null) {
            return;
        }

        try {
            irnService.unRegisterEvent(pluginName, req, bundle);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "unRegisterEvent Exception");
        }
    }

    private void unregisterListener() {
        LogUtil.logInfo(TAG, "unRegisterListener");
        if (irnService == null) {
            return;
        }

        try {
            irnService.unregisterListener(pluginName);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, "registerListener Exception");
        }
    }

    /**
     * Unregisters from the service before clearing local state so the remote side stops calling
     * back. Any exception, including unbinding a connection that was never bound, is logged and
     * swallowed.
     */
    public void unbindRNService() {
        try {
            LogUtil.logInfo(TAG, "unbindService, serviceConnection: " + serviceConnection);
            unregisterListener();
            synchronized (pendingRunnables) {
                pendingRunnables.clear();
            }

            synchronized (listeners) {
                listeners.clear();
            }

            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
                // Nulling the field makes a second call skip unbindService.
                serviceConnection = null;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "unbindService Exception");
        }
    }
}
