/*
 * Keeps one manager per process that binds to an external service by explicit component and hands
 * out wrappers around the manager binders that service returns. getCommonApi and getSceneApi take
 * the same path under LOCK: keep the application context once, bind if no service binder is held,
 * wait up to 5 seconds for onServiceConnected to count down bindLatch, then fetch the named
 * manager with getInterface, wrap it and cache the wrapper. onServiceDisconnected drops the binder
 * and both wrappers, so the next getter call binds again. The fusion-desktop path is separate: it
 * uses the instance monitor and delegates to a FusionDesktopClient created on first use.
 */
package com.hihonor.dornero.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dornero.fusion.CommonApiImpl;
import dornero.fusion.FusionDesktopClient;
import dornero.fusion.SceneApiImpl;

/**
 * DorneRoManager
 */
public class DorneRoManager {
    public DorneRoCommonApi commonApi;
    public DorneRoSceneApi sceneApi;
    public Context appContext;
    /**
     * Proxy for the bound service. While it is non-null the getters skip binding and go straight
     * to getInterface.
     */
    public IDorneRoService dorneRoService;
    /**
     * Counted down once, by onServiceConnected. bindDorneRoService replaces it with a new latch
     * on each call.
     */
    public CountDownLatch bindLatch = new CountDownLatch(1);
    /**
     * Guards appContext, dorneRoService, commonApi and sceneApi across the two getters and
     * onServiceDisconnected.
     */
    public static final Object LOCK = new Object();

    /**
     * Created on the first getFusionDesktopApi call and guarded by this object's monitor rather
     * than LOCK.
     */
    public FusionDesktopClient fusionDesktopFactory;

    private DorneRoManager() {
    }

    /**
     * The JVM initializes this holder class once, on first access, so INSTANCE is built lazily
     * without explicit locking.
     */
    public static class DorneRoManagerHolder {
        public static final DorneRoManager INSTANCE = new DorneRoManager();

        public static DorneRoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * getInstance
     */
    public static DorneRoManager getInstance() {
        return DorneRoManagerHolder.getInstance();
    }

    /**
     * 获取SmartIotCommonApi
     * @param context 上下文
     * @return DorneRoCommonApi
     * @throws RemoteException rpcException
     */
    public DorneRoCommonApi getCommonApi(Context context) throws RemoteException, InterruptedException {
        DorneRoCommonApi localCommonApi;
        synchronized (LOCK) {
            // Only the first context is kept; once appContext is set, later calls may pass any
            // context, even null.
            if (appContext == null) {
                if (context == null) {
                    throw new RuntimeException("context is null");
                }
                appContext = context.getApplicationContext();
            }

            localCommonApi = commonApi;
            if (localCommonApi == null) {
                if (dorneRoService == null) {
                    bindDorneRoService();
                    // If onServiceConnected has not run within 5000 ms the call fails and
                    // commonApi stays null, so the next call tries to bind again.
                    if (!bindLatch.await(5000, TimeUnit.MILLISECONDS)) {
                        throw new RemoteException("bind service failed");
                    }
                }
                // A binder call into the service. The manager binder it returns becomes a proxy,
                // or is used directly when the service runs in this process.
                ICommonManager commonManager =
                        ICommonManager.Stub.asInterface(dorneRoService.getInterface("CommonManager"));
                localCommonApi = new CommonApiImpl(commonManager);
                commonApi = localCommonApi;
            }
        }
        return localCommonApi;
    }

    /**
     * 获取SmartIotFusionDesktopApi
     * @param context 上下文
     * @return DorneRoFusionDesktopApi
     * @throws RemoteException rpcException
     */
    public DorneRoFusionDesktopApi getFusionDesktopApi(Context context) throws RemoteException, InterruptedException {
        // Holding this monitor instead of LOCK means a fusion call is not held up by a getter that
        // waits up to 5 seconds for binding under LOCK.
        synchronized (this) {
            if (context == null) {
                throw new RuntimeException("context is null");
            }
            if (!isDorneRoInstalled(context)) {
                throw new RuntimeException("dorneRo is not install");
            }
            if (fusionDesktopFactory == null) {
                fusionDesktopFactory = new FusionDesktopClient();
            }
            return fusionDesktopFactory.getFusionDesktopApi(context);
        }
    }

    /**
     * 释放SmartIotFusionDesktopApi
     */
    public void releaseFusionDesktopApi() {
        synchronized (this) {
            // The client is destroyed but kept in the field, so a later getFusionDesktopApi call
            // reuses this same instance.
            if (fusionDesktopFactory != null) {
                fusionDesktopFactory.destroy();
            }
        }
    }

    /**
     * 获取SmartIotSceneApi
     * @param context 上下文
     * @return DorneRoSceneApi
     * @throws RemoteException rpcException
     */
    public DorneRoSceneApi getSceneApi(Context context) throws RemoteException, InterruptedException {
        DorneRoSceneApi localSceneApi;
        synchronized (LOCK) {
            if (appContext == null) {
                if (context == null) {
                    throw new RuntimeException("context is null");
                }
                appContext = context.getApplicationContext();
            }

            localSceneApi = sceneApi;
            if (localSceneApi == null) {
                // Both getters share dorneRoService, so a binding made by either one serves the
                // other.
                if (dorneRoService == null) {
                    bindDorneRoService();
                    if (!bindLatch.await(5000, TimeUnit.MILLISECONDS)) {
                        throw new RemoteException("bind service failed");
                    }
                }
                ISceneManager sceneManager =
                        ISceneManager.Stub.asInterface(dorneRoService.getInterface("SceneManager"));
                localSceneApi = new SceneApiImpl(sceneManager);
                sceneApi = localSceneApi;
            }
        }
        return localSceneApi;
    }

    public final boolean isDorneRoInstalled(Context context) {
        try {
            // Flags 0 asks for no extra package details. The lookup only shows that the package
            // exists, and NameNotFoundException means it is absent.
            context.getPackageManager().getPackageInfo("com.hihonor.dornero", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public final void bindDorneRoService() {
        // The connection callback reads this field when it fires, so the new latch must be in
        // place before bindService is called.
        bindLatch = new CountDownLatch(1);
        // Callers invoke this only when dorneRoService is null. If called while connected, the
        // fresh latch stays at 1.
        if (dorneRoService != null) {
            return;
        }
        if (appContext == null) {
            throw new RuntimeException("not init() context is null");
        }
        if (!isDorneRoInstalled(appContext)) {
            throw new RuntimeException("dorneRo is not install");
        }

        Intent intent = new Intent();
        intent.setClassName("com.hihonor.dornero",
                "com.hihonor.dornero.DorneRoExternalService");
        // BIND_AUTO_CREATE starts the service if it is not running. The connection arrives later
        // through the callback, not from this call.
        appContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                dorneRoService = IDorneRoService.Stub.asInterface(service);
                bindLatch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing under LOCK keeps a getter from reading a binder and wrappers that are
                // only half reset.
                synchronized (LOCK) {
                    dorneRoService = null;
                    commonApi = null;
                    sceneApi = null;
                }
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
