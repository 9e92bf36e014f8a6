/*
 * Binds to the daemon open service, obtains the IHealthOpenService it exposes and tracks the
 * connection in bindState: 0 unbound, 1 binding or unbinding, 2 bound. bindDaemonService claims
 * the state under bindLock, starts the bind and waits on waitLock for up to five seconds. The
 * connection callbacks run on ThreadPoolManager: they turn the binder into a proxy, fetch the open
 * service through setProxy, store its API level and then notify the waiter. Listener callbacks are
 * posted to a ListenerHandler on the HandlerThread that setListener creates. The death recipient,
 * a disconnect and unbindDaemonService each clear the proxy and service through setProxy(null).
 */
package com.hihonor.fitness.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.component.DeviceStateComponent;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.PkgUtil;
import com.hihonor.fitness.utils.StringUtil;
import com.hihonor.fitness.utils.ThreadPoolManager;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.IHealthOpenServiceProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.NoSuchElementException;
import java.util.Objects;

public class HealthDaemonServiceBinder {
    private static final String TAG = "HealthDaemonServiceBinder";
    /**
     * Singleton; volatile so the double-checked lock in getInstance publishes a fully built
     * object.
     */
    public static volatile HealthDaemonServiceBinder instance;
    /**
     * Filled by setProxy from the proxy, and set to null whenever setProxy receives null.
     */
    public IHealthOpenService healthOpenService;
    /**
     * Stored by bindDaemonService and used later by setProxy and the unbind paths.
     */
    public Context context;
    public ServiceConnectionListener listener;
    public IHealthOpenServiceProxy proxy;
    /**
     * Moved to 1 under bindLock when a bind or unbind starts, and to 0 or 2 under waitLock by the
     * callbacks and the wait logic.
     */
    public int bindState = 0;
    public final Object bindLock = new Object();
    public final Object waitLock = new Object();

    /**
     * On remote death, removes the registration and clears both proxy and service.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            LogUtil.info(TAG, "binderDied" + " enter");
            unlinkDeathRecipient();
            setProxy(null);
        }
    };

    /**
     * Both stay null until setListener runs; until then, connect and disconnect messages are not
     * posted.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    @NBSInstrumented
    class ListenerHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    try {
                        // The listener is read when the message is handled, not when it was
                        // posted.
                        if (HealthDaemonServiceBinder.this.listener != null) {
                            LogUtil.info(TAG, "handleSendConnectedMsg.mListener");
                            HealthDaemonServiceBinder.this.listener.onServiceConnect();
                        } else {
                            LogUtil.error(TAG, "handleSendConnectedMsg.mListener is null");
                        }
                    } catch (Exception e) {
                        LogUtil.error(TAG, "handleSendConnectedMsg exception");
                    }
                    break;
                case 1:
                    try {
                        if (HealthDaemonServiceBinder.this.listener != null) {
                            LogUtil.info(TAG,
                                    "handleSendDisconnectedMsg" + ".mListener");
                            HealthDaemonServiceBinder.this.listener.onServiceDisconnect();
                        } else {
                            LogUtil.error(TAG,
                                    "handleSendDisconnectedMsg" + ".mListener is null");
                        }
                    } catch (Exception e2) {
                        LogUtil.error(TAG,
                                "handleSendDisconnectedMsg" + " exception");
                    }
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        // Runs on a pool thread and holds waitLock, so a waiting bindDaemonService cannot resume
        // until bindState is final.
        private void onDaemonConnected(IBinder iBinder) {
            synchronized (waitLock) {
                LogUtil.info(TAG, "onDaemonServiceConnected");
                try {
                    // 将后台服务连接成功返回的IBinder对象转换成为IBinderProxy对象
                    proxy = IHealthOpenServiceProxy.Stub.asInterface(iBinder);
                    // 获取HealthOpenService对象
                    setProxy(proxy);
                    // 死亡回调
                    linkDeathRecipient();
                    // getApiLevel throws if setProxy did not obtain the service, which sends
                    // control to the catch block and leaves the state at 0.
                    ApiLevelManager.getInstance().serviceApiLevel = getApiLevel();
                    // State 2 is set only after the API level is stored, so a woken
                    // bindDaemonService sees a fully set-up connection.
                    bindState = 2;
                    LogUtil.info(TAG, "onServiceConnected notifyAll");
                    // 连接成功后回调给adapter
                    if (handler != null) {
                        handler.obtainMessage(0).sendToTarget();
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "onServiceConnected error" + e.getMessage());
                    // Any failure rolls back to state 0 and unbinds; the waiting bind then throws
                    // code 22.
                    bindState = 0;
                    unlinkDeathRecipient();
                    setProxy(null);
                    try {
                        if (context != null) {
                            LogUtil.info(TAG, "unbind daemon service start");
                            context.unbindService(HealthDaemonServiceBinder.this.serviceConnection);
                        }
                    } catch (IllegalArgumentException | NoSuchElementException e1) {
                        LogUtil.error(TAG, "unbindService error");
                    } catch (Exception e1) {
                        LogUtil.error(TAG, "unbindService Exception:" + e1.getMessage());
                    }
                }
                // Notifies on success and failure alike, so the binding thread is released as soon
                // as a callback finishes.
                waitLock.notifyAll();
            }
        }

        private void onDaemonDisconnected() {
            synchronized (waitLock) {
                LogUtil.info(TAG, "onServiceDisconnected");
                // Unlinks before setProxy(null) because unlinkDeathRecipient needs the old proxy
                // to reach its binder.
                unlinkDeathRecipient();
                // 清除设备状态监听
                DeviceStateComponent.getInstance(context).clearListener();
                setProxy(null);
                bindState = 0;
                if (handler != null) {
                    handler.obtainMessage(1).sendToTarget();
                }
                LogUtil.info(TAG, "onServiceDisconnected, notifyAll");
                waitLock.notifyAll();
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Hands the work to a pool thread, so the remote calls in onDaemonConnected do not run
            // on the thread that delivers the callback.
            ThreadPoolManager.execute(() -> onDaemonConnected(iBinder));
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            ThreadPoolManager.execute(() -> onDaemonDisconnected());
        }
    };

    public static HealthDaemonServiceBinder getInstance() {
        if (Objects.isNull(HealthDaemonServiceBinder.instance)) {
            synchronized (HealthDaemonServiceBinder.class) {
                if (Objects.isNull(HealthDaemonServiceBinder.instance)) {
                    instance = new HealthDaemonServiceBinder();
                }
            }
        }
        return HealthDaemonServiceBinder.instance;
    }

    /**
     * Does nothing while proxy is null; failures are logged.
     */
    public final void linkDeathRecipient() {
        if (proxy != null) {
            try {
                proxy.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "binderLinkToDeath exception");
            } catch (Exception e1) {
                LogUtil.error(TAG, "binderLinkToDeath exception");
            }
        }
    }

    /**
     * Needs the proxy still set, which is why callers run it before setProxy(null).
     */
    public final void unlinkDeathRecipient() {
        if (proxy != null) {
            try {
                proxy.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                LogUtil.error(TAG, "unlinkToDeath error IllegalArgumentException or NoSuchElementException");
            } catch (Exception e1) {
                LogUtil.error(TAG, "unlinkToDeath error");
            }
        }
    }

    /**
     * 绑定后台服务
     *
     * @param context context
     */
    public final void bindDaemonService(Context context) {
        // A null context returns quietly, without an exception.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        // Stored before the state check so setProxy and the unbind paths use this context.
        this.context = context;
        synchronized (bindLock) {
            // 状态为已绑定则直接返回成功
            if (bindState == 2) {
                LogUtil.info(TAG, "bind succeed,return");
                return;
            } else if (bindState == 1) {
                throw new WearKitException(21);
            } else {
                // 状态为正在绑定
                bindState = 1;
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.health",
                "com.hihonor.module.device.open.service.DaemonHealthOpenService"));
        synchronized (waitLock) {
            // Rechecked under waitLock in case a callback finished between the two locks.
            if (bindState != 2) {
                // A false result from the bind call resets the state to 0 and throws code 16.
                if (!HealthServiceBinder.bindHealthService(intent, context, serviceConnection)) {
                    bindState = 0;
                    throw new WearKitException(16);
                } else if (this.bindState == 1) {
                    try {
                        LogUtil.info(TAG, "bindWearService begin wait");
                        // wait releases waitLock so onDaemonConnected can take it; it returns on
                        // notifyAll or after 5000 ms, and the result is judged from bindState
                        // below.
                        waitLock.wait(5000L);
                    } catch (IllegalStateException e) {
                        bindState = 0;
                        throw WearKitException.convertIllegalStateException(e);
                    } catch (InterruptedException e) {
                        bindState = 0;
                        throw new WearKitException(16);
                    } catch (Exception e1) {
                        bindState = 0;
                        throw new WearKitException(12);
                    }
                }
                // 0 means the connect callback failed or a disconnect arrived (code 22); 1 means
                // no callback came in time (reset to 0, code 20); 2 means success.
                if (bindState == 0) {
                    throw new WearKitException(22);
                } else if (bindState == 1) {
                    bindState = 0;
                    throw new WearKitException(20);
                } else {
                    LogUtil.debug(TAG, "bindWearService end");
                }
            }
        }
    }

    /**
     * Stores the proxy first, then fetches the open service from it; null clears both.
     */
    public final void setProxy(IHealthOpenServiceProxy iHealthOpenServiceProxy) {
        this.proxy = iHealthOpenServiceProxy;
        if (iHealthOpenServiceProxy == null) {
            LogUtil.warn(TAG, "setHealthOpenService mHealthDaemonService is null");
            healthOpenService = null;
            return;
        }
        try {
            IBinder iBinder;
            // When PkgUtil's check against the given version string passes, the caller's package
            // name is sent in a Bundle; otherwise the parameterless getService is used.
            if (PkgUtil.isVersionSupported(context, "170701100")) {
                // 获取申请接口的应用包名
                String packageName = context.getPackageName();
                LogUtil.info(TAG, "app is" + StringUtil.formatForLog(packageName));
                Bundle bundle = new Bundle();
                bundle.putString("packageName", packageName);
                // 获取HealthOpenService对象
                iBinder = this.proxy.getServiceWithParams(bundle);
            } else {
                iBinder = this.proxy.getService();
            }
            this.healthOpenService = IHealthOpenService.Stub.asInterface(iBinder);
        } catch (RemoteException e) {
            // Failures are logged, not rethrown; callers such as onDaemonConnected find out
            // through getApiLevel.
            LogUtil.error(TAG, e.getMessage());
        } catch (Exception e1) {
            ExceptionLogger.logException(e1, new StringBuilder("setHealthOpenService Exception:"), TAG);
        }
    }

    /**
     * Returns the open service's version; a remote error becomes code 13, and other failures also
     * surface as WearKitException.
     */
    public final int getApiLevel() throws WearKitException {
        try {
            if (healthOpenService == null) {
                LogUtil.error(TAG, "service is null");
                throw new WearKitException(2002);
            }
            return healthOpenService.getVersion();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "get service api level error" + e.getMessage());
            throw new WearKitException(13);
        } catch (Exception e1) {
            LogUtil.error(TAG, "get service api Exception " + e1.getMessage());
            throw new WearKitException(12);
        }
    }

    /**
     * 解除绑定
     */
    public final void unbindDaemonService() {
        synchronized (bindLock) {
            // Unbinding while unbound or during a bind does nothing; from state 2 the state is
            // claimed as 1 to block a concurrent bind or unbind.
            if (bindState == 1 || bindState == 0) {
                // 状态为未绑定或者正在绑定，直接返回成功
                LogUtil.warn(TAG, "unbindWearService mServiceBinderStatus is unbind or binding,return");
                return;
            }
            bindState = 1;
        }
        // Runs while the proxy is still set, before setProxy(null) clears it.
        unlinkDeathRecipient();
        try {
            if (context != null) {
                LogUtil.info(TAG, "unbind daemon service start");
                context.unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            LogUtil.error(TAG, "unbindService error");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("unbindService Exception:"), TAG);
        }
        // 设置将ServiceProxy置空
        setProxy(null);
        // A deliberate unbindService does not trigger onServiceDisconnected, so the listener is
        // called here directly, on the calling thread and not the handler thread.
        if (listener != null) {
            try {
                listener.onServiceDisconnect();
            } catch (Exception e) {
                LogUtil.error(TAG, "unbindWearService error");
            }
        }
        synchronized (waitLock) {
            // Reset under waitLock, the same lock the callbacks use when they change bindState.
            bindState = 0;
        }
    }

    public final void setListener(ServiceConnectionListener serviceConnectionListener) {
        // The thread and handler are created once, on the first call; later calls only replace the
        // listener.
        if (handler == null) {
            handlerThread = new HandlerThread("health_open_sdk_thread");
            handlerThread.start();
            handler = new ListenerHandler(handlerThread.getLooper());
        }
        listener = serviceConnectionListener;
    }

}
