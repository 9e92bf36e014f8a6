/*
 * Holds, in one process-wide singleton, a single IAuthListener that a remote service registers,
 * and delivers incoming auth data to it. When data arrives before any listener exists,
 * onAuthDataReceived binds that service and blocks for up to MAX_SVC_BIND_TIMEOUT ms on bcSyncCV,
 * which registerAuthListener and unregisterAuthListener open. The listener, its death recipient
 * and the condition variable are static, while the context and connection are set once by init(),
 * which must run before binding can happen. If the listener's process dies, its death recipient
 * unregisters it.
 */
package com.hihonor.hwddmp.blockchain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.hwddmp.servicebus.IAuthListener;

public class BlockChainSyncManager {
    /*
     * Life cycle of BlockChainSyncManager
     * (1) From the invoking of registerAuthListener() to the invoking of unregisterAuthListener(), the
     * authListener is avaliable and onAuthDataReceived() can be called.
     * (2) After the invoking of unregisterAuthListener(), onAuthDataReceived() will bind blockChain service
     * and get the binder with moment of bcSyncCV.
     * (3) From the success of registerAuthListener() to the failure of linkToDeath, the authListener is
     * unavaliable. it is still need to call unregisterAuthListener() to treat as a legitimate unregister.
     */
    private static final String TAG = "BlockChainSyncManager";

    private static final String BLOCK_CHAIN_PKG_NAME = "com.hihonor.hichain.platform";

    /**
     * The action is built from the package name, and bindBlockChainService also restricts the
     * intent to that package.
     */
    private static final String BLOCK_CHAIN_SVC_ACTION = BLOCK_CHAIN_PKG_NAME + ".BlockchainServiceAction";

    /**
     * Milliseconds, passed to ConditionVariable.block.
     */
    private static final int MAX_SVC_BIND_TIMEOUT = 2000;

    /**
     * Read without a lock by onAuthDataReceived, which copies it to a local before calling.
     */
    private static IAuthListener authListener;

    private static AuthListenerDeathRecipient authListenerDeath;

    // the conditional of authListener
    private static ConditionVariable bcSyncCV = new ConditionVariable(false);

    private static BlockChainSyncManager instance = null;

    private Context context = null;

    private ServiceConnection serviceConn = null;

    /**
     * Set only by the connection callbacks and unbindBlockChainService.
     */
    private boolean isBinded = false;

    private BlockChainSyncManager() {
    };

    /**
     * Asynchronous; if init() has not supplied a context, it only logs.
     */
    private void bindBlockChainService() {
        Log.e(TAG, "bind BlockchainService");
        Intent intent = new Intent(BLOCK_CHAIN_SVC_ACTION);
        intent.setPackage(BLOCK_CHAIN_PKG_NAME);
        if (context != null) {
            Log.e(TAG, "bind BlockchainService");
            context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            Log.e(TAG, "bindBusService: bad context");
        }
    }

    /**
     * The binder handed to onServiceConnected is not kept; the listener reaches this class only
     * through registerAuthListener.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.i(TAG, "the block chain service connected");
                isBinded = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.i(TAG, "the block chain service disconnected");
                isBinded = false;
            }
        };
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized BlockChainSyncManager getInstance() {
        if (instance == null) {
            instance = new BlockChainSyncManager();
        }
        return instance;
    }

    private boolean isValidListener(IAuthListener listener) {
        if (listener == null) {
            Log.e(TAG, "invalid listener");
            return false;
        }
        return true;
    }

    private void unbindBlockChainService() {
        if (isBinded) {
            if (context != null) {
                context.unbindService(serviceConn);
                isBinded = false;
                return;
            }
        }
        Log.e(TAG, "unbindBusService: bad context");
    }

    /**
     * Once a non-null context is stored, later calls return early, so serviceConn stays the
     * instance that bindService received.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context;
        this.isBinded = false;
        this.serviceConn = createServiceConnection();
    }

    /**
     * Keeps the exact listener object so the identity check in unregisterAuthListener matches when
     * the binder dies.
     */
    public final class AuthListenerDeathRecipient implements IBinder.DeathRecipient {
        private IAuthListener listener;

        public AuthListenerDeathRecipient(IAuthListener listener) {
            this.listener = listener;
        }

        @Override
        public void binderDied() {
            Log.i(TAG, "binderDied: authListener");
            unregisterAuthListener(listener);
        }
    }

    /**
     * Example: with no listener, it binds and waits; a register within 2000 ms opens bcSyncCV and
     * the data is delivered, otherwise it returns -1. bcSyncCV is never closed here, so after any
     * register or unregister, later waits return immediately.
     */
    public int onAuthDataReceived(String deviceId, byte[] data) {
        int result = -1;

        if (authListener == null) { // do a synchronization with timeout in case the blockChain have not get registered yet.
            bindBlockChainService();    // bind the block chain service so that it can register its listener.
            if (authListener == null) {
                bcSyncCV.block(MAX_SVC_BIND_TIMEOUT);
            }
        }

        Log.d(TAG, "onAuthDataReceived: data.length=" + data.length);
        if (authListener == null) {
            Log.e(TAG, "on auth data received: authListener is null");
        }
        try {
            // The local copy keeps a concurrent unregister, which nulls the field, from causing a
            // null call between the check and the call.
            IAuthListener listener = authListener;
            if (listener != null) {
                result = listener.onAuthDataReceived(deviceId, data);
            } else {
                Log.e(TAG, "onAuthDataReceived listener is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "onAuthDataReceived:" + e.getMessage());
        }

        return result;
    }

    /**
     * When a listener already exists, it returns 0 without replacing it. The field is set before
     * linkToDeath, so if linking throws, the listener stays stored, bcSyncCV is not opened, and
     * the result is -1.
     */
    public int registerAuthListener(IAuthListener listener) {
        if (!isValidListener(listener)) {
            return -1;
        }
        int result = -1;
        try {
            if (authListener != null) {
                Log.e(TAG, "registerAuthListener authListener has been registered");
                result = 0;
            } else {
                authListenerDeath = new AuthListenerDeathRecipient(listener);
                authListener = listener;
                authListener.asBinder().linkToDeath(authListenerDeath, 0);
                // set the synchronized flag
                bcSyncCV.open();
                result = 0;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "registerAuthListener: Failed to link to death, error: " + e.getMessage());
        }
        Log.d(TAG, "registerAuthListener ret=" + result);
        return result;
    }

    /**
     * A null stored listener counts as success; a different listener returns -1. A match unlinks
     * it, clears it and opens bcSyncCV, and any waiter then finds no listener and returns -1.
     */
    public int unregisterAuthListener(IAuthListener listener) {
        if (!isValidListener(listener)) {
            return -1;
        }

        int result = -1;

        if (authListener == null) {
            // succeed if no listener has been registered
            result = 0;
        } else if (authListener != listener) {
            Log.e(TAG, "unregisterAuthListener: the listener is not registered");
        } else {
            // Unlinks with the same recipient object that registerAuthListener linked.
            authListener.asBinder().unlinkToDeath(authListenerDeath, 0);
            authListenerDeath = null;
            authListener = null;
            // release any thread waiting on the synchronized flag
            bcSyncCV.open();
            result = 0;
        }
        Log.d(TAG, "unregisterAuthListener ret=" + result);
        return result;
    }
}
