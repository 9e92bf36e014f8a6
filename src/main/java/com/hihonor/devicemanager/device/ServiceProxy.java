/*
 * Base class for a binder client. It binds to a remote service through RemoteServiceConnection and
 * exposes the interface that subclasses build in asInterface. The blocking connect() binds and
 * then waits up to 500 ms for a connect or disconnect callback; the private connect(callback)
 * opens the binding once under lock. ConnectionListener sets remote and hasConnected when a binder
 * arrives and clears all state when the connection is destroyed. hasBound means a binding is open,
 * and hasConnected means a binder has arrived.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.hihonor.devicemanager.client.RemoteServiceConnection;
import com.hihonor.devicemanager.client.ServiceConnectCallback;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Waiter;

/**
 * DeviceManagerService代理类，负责创建和管理底层服务连接。
 */
public abstract class ServiceProxy<T extends IInterface> {
    private final static String TAG = "ServiceProxy";
    private final static long CONNECT_TIMEOUT = 500;
    public final static String CLIENT_VERSION_CODE = "1000001";
    public final static String CLIENT_VERSION = "1.0.001";
    protected final Object lock = new Object();
    private final RemoteServiceConnection connection;
    private final String pkgName;
    // 连接结果回调
    private volatile ServiceConnectCallback connectCallback = null;
    // 连接状态
    private volatile boolean hasConnected = false;
    // 绑定状态
    private volatile boolean hasBound = false;
    private final IBinder clientDeathBinder = new Binder();
    // 底层连接
    private volatile T remote = null;

    public ServiceProxy(Context context, String application) {
        pkgName = context.getPackageName();
        connection = new RemoteServiceConnection(context, application);
        DMLog.i(TAG, "Constructor pkgName:" + pkgName + " the version of client SDK is " + getClientVersion());
    }

    /**
     * Success is reported on a new thread after a 100 ms sleep, and only if remote is still set by
     * then. Failure is reported at once on the calling thread. Both read the connectCallback
     * field, so the most recently stored callback is the one notified.
     */
    private void invokeConnectCallback(boolean connSuccess) {
        if (this.connectCallback != null) {
            if (connSuccess) {
                // 绑定服务成功再返回到客户端
                new Thread(() -> {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        DMLog.i(TAG, "sleep failed: " + e.getMessage());
                    }
                    if (remote != null) {
                        connectCallback.onConnect();
                    }
                }, "DmInvokeConn").start();
            } else {
                connectCallback.onDisconnect();
            }
        }
    }

    public abstract T asInterface(IBinder binder);

    public T remote() {
        return this.remote;
    }

    /**
     * Empty hook that subclasses may override. It is called from disconnect and from onDestroyed
     * after remote has been cleared.
     */
    public void release() {}

    public static String getClientVersionCode() {
        return CLIENT_VERSION_CODE;
    }

    public static String getClientVersion() {
        return CLIENT_VERSION;
    }

    /**
     * 连接到 DeviceManager 服务<br>
     *
     * @return true 连接成功，否则连接失败
     */
    public boolean connect() {
        if (hasConnected()) {
            DMLog.i(TAG, "already connect to deviceManagerService");
            return true;
        }
        // Refused on the main thread because this method blocks on the waiter.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            DMLog.e(TAG,
                    "Failed to connect to deviceManagerService, error: connect method can't be invoked in the "
                            + "main thread");
            return false;
        }
        // 同步调用，需要进行绑定流程
        final Waiter waiter = new Waiter();
        // 异步连接成功则继续执行，否则直接提前返回
        return (connect(new ServiceConnectCallback() {
            // 连接成功
            @Override
            public void onConnect() {
                waiter.signal();
            }
            // 断开连接
            @Override
            public void onDisconnect() {
                waiter.signal();
            }
        })) && waiter.await(CONNECT_TIMEOUT);
    }
    /**
     * When already bound, this returns true without storing the new callback, so a second caller's
     * callback is never installed. If a remote already exists, success is reported before the
     * connection is opened again.
     */
    private boolean connect(ServiceConnectCallback connectCallback) {
        synchronized(lock) {
            if (hasBound) {
                DMLog.i(TAG, "connect to deviceManagerService. hasBound: " + hasBound);
                return true;
            }
            this.connectCallback = connectCallback;
            // 当之前连接已经成功，直接触发result callback
            if (this.remote != null) {
                invokeConnectCallback(true);
            }
            this.hasBound = connection.open(new ConnectionListener());
            DMLog.i(TAG, "connect to deviceManagerService. hasBound: " + hasBound);
            return hasBound;
        }
    }

    /**
     * 断开与 DeviceManager 服务的连接<br>
     *
     * @return true 断开连接成功，否则断开连接失败
     */
    public boolean disconnect() {
        // Always returns true. When bound, it clears remote and both flags and calls release, then
        // reports failure to the callback before closing the connection.
        synchronized(lock) {
            if (hasBound) {
                if (this.remote != null) {
                    this.remote = null;
                }
                release();
                hasConnected = false;
                hasBound = false;
                invokeConnectCallback(false);
                connection.close();
                DMLog.i(TAG, "disconnect to deviceManagerService");
            } else {
                DMLog.e(TAG, "already disconnect to deviceManagerService");
            }
        }
        return true;
    }
    // 已连接状态
    public boolean hasConnected() {
        return this.hasConnected;
    }

    public class ConnectionListener implements RemoteServiceConnection.Listener {
        private ConnectionListener() {}

        @Override
        public void onEstablished(IBinder binder) {
            if (binder != null) {
                remote = asInterface(binder);
                hasConnected = true;
                invokeConnectCallback(true);
                DMLog.i(TAG, "Succeed to connect to DeviceManagerService.");
            }
        }

        @Override
        public void onDestroyed() {
            remote = null;
            hasConnected = false;
            hasBound = false;
            invokeConnectCallback(false);
            release();
            DMLog.w(TAG, "Connection to DeviceManagerService is broken down.");
        }
    }
}
