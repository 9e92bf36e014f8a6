/*
 * Connects to a data bus service and forwards auth-listener registration and auth data sends to
 * it. There are two ways to connect: bindBusService() binds asynchronously through the Context,
 * and init() fetches the binder synchronously from ServiceManager by reflection. Both store the
 * proxy in dataBus, the shared state every public call checks; null means "not ready", and those
 * calls then return -1. One of the two connection paths must succeed before
 * registerBlockChainListener or sendAuthData can reach the bus, and unregister only accepts the
 * listener that the last successful register stored in bcListener.
 */
package com.hihonor.hwddmp.blockchain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.hwddmp.servicebus.IAuthListener;
import com.hihonor.hwddmp.servicebus.IDataBus;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BlockChainAuthManager {
    /**
     * Callbacks forwarded from serviceConn; onServiceConnected fires after dataBus is set, so the
     * callback can use the manager at once.
     */
    public interface ServiceBindListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private static final String TAG = "BlockChainAuthManager";

    private static final String DATABUS_SERVICE_ACTION = "com.hihonor.hwddmp.servicebus.DataBusService";

    private static final String DATABUS_SERVICE_NAME = "DdmpDataBusService";

    private Context context;

    private IDataBus dataBus;

    private ServiceBindListener bindListener;

    /**
     * True only between onServiceConnected and onServiceDisconnected or unbindBusService; it gates
     * unbindService so an unbound connection is never unbound.
     */
    private boolean isBinded;

    /**
     * The listener the bus last accepted with result 0; unregisterBlockChainListener compares
     * against it by identity.
     */
    private IAuthListener bcListener;

    private ServiceConnection serviceConn;

    public BlockChainAuthManager(Context context, ServiceBindListener listener) {
        this.context = context;
        this.dataBus = null;
        this.bindListener = listener;
        this.isBinded = false;
        this.bcListener = null;
        // One connection object is kept for the manager's life because unbindService must receive
        // the same instance that bindService used.
        this.serviceConn = createServiceConnection();
    }

    /**
     * Fails, with a log, when the listener is null or dataBus is not set; both public listener
     * calls return -1 in that case.
     */
    private boolean checkServiceAndListener(IAuthListener listener) {
        if (listener == null) {
            Log.e(TAG, "listener is null");
            return false;
        }
        if (!isServiceReady()) {
            return false;
        }
        return true;
    }

    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.i(TAG, "DdmpDataBusService connected");
                // dataBus is assigned before the listener is notified so work started from the
                // callback sees a ready bus.
                dataBus = IDataBus.Stub.asInterface(iBinder);
                if (bindListener != null) {
                    bindListener.onServiceConnected();
                }
                isBinded = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.i(TAG, "DdmpDataBusService disconnected");
                dataBus = null;
                if (bindListener != null) {
                    bindListener.onServiceDisconnected();
                }
                isBinded = false;
            }
        };
    }

    /**
     * Calls the hidden ServiceManager.getService through reflection; any reflection failure, or a
     * result that is not an IBinder, is logged and yields null.
     */
    private static IBinder getServiceFromManager(String serviceName) {
        IBinder binder = null;
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method getService = clazz.getMethod("getService", String.class);
            Object obj = getService.invoke(clazz.newInstance(), serviceName);
            if (obj instanceof IBinder) {
                binder = (IBinder) obj;
            }
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
            | IllegalAccessException | ClassNotFoundException e) {
            Log.e(TAG, "failed to reflect " + serviceName + " service from ServiceManager, reason: "
                + e.getMessage());
        }

        if (binder == null) {
            Log.e(TAG, "Can not find " + serviceName + " from ServiceManager");
            return null;
        }
        return binder;
    }

    private boolean isServiceReady() {
        if (dataBus == null) {
            Log.e(TAG, "data bus is not ready");
            return false;
        }
        return true;
    }

    /**
     * Binding is asynchronous: dataBus stays null until onServiceConnected runs. The intent is
     * restricted to this app's own package.
     */
    public void bindBusService() {
        Intent intent = new Intent(DATABUS_SERVICE_ACTION);
        intent.setPackage(SystemUtils.getSelfPackageName());
        if (context != null) {
            context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            Log.e(TAG, "bindBusService: bad context");
        }
    }

    /**
     * Only drops the local proxy; it does not unbind, so the binding and isBinded are left as they
     * are.
     */
    public void clean() {
        if (isServiceReady()) {
            this.dataBus = null;
        }
    }

    /**
     * Skips the lookup when a proxy already exists, for example after bindBusService connected,
     * and then only links to death. Returns false when the lookup fails or linkToDeath throws; in
     * the latter case clean() resets dataBus.
     */
    public boolean init() {
        boolean result = true;
        if (!isServiceReady()) {
            // A null binder from the lookup makes asInterface return null, so the second ready
            // check catches a failed lookup.
            dataBus = IDataBus.Stub.asInterface(getServiceFromManager(DATABUS_SERVICE_NAME));
            if (!isServiceReady()) {
                result = false;
                Log.e(TAG, "Failed to get databus service " + DATABUS_SERVICE_NAME);
                return result;
            }
        }

        try {
            // When the remote process dies, dataBus is cleared so later calls fail the ready check
            // and return -1.
            dataBus.asBinder().linkToDeath(() -> {
                Log.i(TAG, "the block chain auth manager is died");
                clean();
            }, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to link to death");
            result = false;
            clean();
        }
        return result;
    }

    /**
     * Returns -1 for a null listener, a bus that is not ready, or a RemoteException; otherwise it
     * returns the bus's code. A second successful register replaces bcListener.
     */
    public int registerBlockChainListener(IAuthListener listener) {
        if (!checkServiceAndListener(listener)) {
            return -1;
        }

        int result = -1;
        try {
            result = dataBus.registerAuthListener(listener);
            if (result == 0) {
                this.bcListener = listener;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException: failed to register the block chain listener");
        }

        return result;
    }

    /**
     * Rejects a null device id and null or empty data before touching the bus; the fixed value 4
     * is passed through unchanged as the second argument.
     */
    public int sendAuthData(String deviceId, byte[] data) {
        int result = -1;
        if (deviceId == null || data == null || data.length == 0) {
            Log.e(TAG, "sendAuthData: bad params");
            return result;
        }
        if (!isServiceReady()) {
            return result;
        }
        try {
            result = dataBus.sendAuthData(deviceId, 4, data);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException: send data failed");
        }
        return result;
    }

    /**
     * The proxy is dropped first so nothing uses it after the unbind.
     */
    public void unbindBusService() {
        clean();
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
     * The listener must be the same object that was registered; bcListener is cleared only when
     * the bus returns 0.
     */
    public int unregisterBlockChainListener(IAuthListener listener) {
        if (!checkServiceAndListener(listener)) {
            return -1;
        }

        int result = -1;
        if ((listener != bcListener)) {
            Log.e(TAG, "unregisterAuthListener: not the registered listener");
            return result;
        }
        try {
            result = dataBus.unregisterAuthListener(listener);
            if (result == 0) {
                this.bcListener = null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException: failed to unregister the block chain listener");
        }
        return result;
    }
}
