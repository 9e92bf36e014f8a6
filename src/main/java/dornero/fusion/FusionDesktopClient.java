/*
 * Hands out one fusion desktop API object backed by a bound remote service, binding on first use.
 * getFusionDesktopApi stores the application context and calls bindDorneRoService. It then blocks
 * on connectedLatch until DorneRoServiceConnection delivers the service binder, asks the service
 * for the manager binder and wraps it. destroy unbinds and clears the cache, and a later
 * getFusionDesktopApi binds again with the kept context.
 */
package dornero.fusion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.dornero.api.IFusionDesktopManager;
import com.hihonor.dornero.api.IDorneRoService;
import com.hihonor.dornero.api.DorneRoFusionDesktopApi;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds the remote service lazily and caches one DorneRoFusionDesktopApi. The cached fields are
 * read and changed under the static LOCK, which onServiceDisconnected also takes.
 */
public final class FusionDesktopClient {
    public Context appContext;
    /**
     * Starts at one; the countDown in onServiceConnected is the only thing that releases it.
     */
    public CountDownLatch connectedLatch;
    public DorneRoFusionDesktopApi fusionDesktopApi;
    public IDorneRoService dorneRoService;
    public DorneRoServiceConnection serviceConnection;

    /**
     * Because it is static, every client instance and its connection share this one lock.
     */
    public static final Object LOCK = new Object();

    public FusionDesktopClient() {
        this.connectedLatch = new CountDownLatch(1);
        this.serviceConnection = new DorneRoServiceConnection(this);
    }

    public final void destroy() {
        Log.d("FusionDesktopManager", "destroyFusionDesktopManager");
        synchronized (LOCK) {
            if (this.appContext != null) {
                try {
                    // With no connected service nothing is unbound. If unbindService throws
                    // IllegalArgumentException, both fields stay set and only a log line is
                    // written.
                    if (this.serviceConnection != null
                            && this.dorneRoService != null) {
                        this.appContext.unbindService(this.serviceConnection);
                        this.dorneRoService = null;
                        this.fusionDesktopApi = null;
                    }
                } catch (IllegalArgumentException e) {
                    Log.d("FusionDesktopManager", "destroyFusionDesktopManager exception");
                }
            } else {
                Log.d("FusionDesktopManager", "mAppContext is null");
            }
        }
    }

    public final DorneRoFusionDesktopApi getFusionDesktopApi(Context context)
            throws RemoteException, InterruptedException {
        synchronized (LOCK) {
            // The context is read only on the first call; later calls may pass null.
            if (this.appContext == null) {
                if (context == null) {
                    throw new RuntimeException("context is null");
                }
                this.appContext = context.getApplicationContext();
            }
            if (this.fusionDesktopApi == null) {
                // A service still held from an earlier connection skips both the bind and the
                // wait.
                if (this.dorneRoService == null) {
                    bindDorneRoService();
                    // Wait for onServiceConnected to deliver the service binder
                    boolean isConnected =
                            connectedLatch.await(15 * 1000, TimeUnit.MILLISECONDS);
                    // 15 * 1000 ms gives a 15 second wait. On timeout a RemoteException is thrown
                    // and nothing is cached, so the next call tries to bind again.
                    if (!isConnected) {
                        throw new RemoteException("bind service failed");
                    }
                }
                // The service returns the manager binder by name, and asInterface wraps it in a
                // proxy. A null binder gives a null manager, which FusionDesktopApiImpl rejects.
                IFusionDesktopManager fusionDesktopManager =
                        IFusionDesktopManager.Stub.asInterface(
                                this.dorneRoService.getInterface("FusionDesktopManager"));
                this.fusionDesktopApi = new FusionDesktopApiImpl(fusionDesktopManager);
            }
            return this.fusionDesktopApi;
        }
    }

    /**
     * A fresh latch is needed for each attempt. One already counted down by an earlier connection
     * would let await return at once with dorneRoService still null.
     */
    public final void bindDorneRoService() {
        this.connectedLatch = new CountDownLatch(1);
        if (this.dorneRoService != null) {
            return;
        }

        if (this.appContext == null) {
            throw new RuntimeException("not init() context is null");
        }
        // The intent is explicit through its package and action. If the package manager resolves
        // no service for it, the method throws a RuntimeException before any start or bind.
        Intent intent = new Intent();
        intent.setPackage("com.hihonor.dornero");
        intent.setAction("com.hihonor.dornero.FUSION_DESKTOP_MANAGER");

        List<ResolveInfo> targetServices =
                this.appContext
                        .getPackageManager()
                        .queryIntentServices(intent, PackageManager.MATCH_ALL);
        if (targetServices.isEmpty()) {
            throw new RuntimeException("dornero not support fusion desktop");
        }
        // The service is started and then bound with BIND_AUTO_CREATE. The bind result arrives
        // later on serviceConnection, not here.
        appContext.startService(intent);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
