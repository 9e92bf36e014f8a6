/*
 * Process-wide singleton that fans device-state callbacks from the daemon service out to any
 * number of app listeners. It keeps a single service registration, stateListener, made when a
 * listener is added while none is registered and removed when unregistering leaves the list empty.
 * The listenerRegistered flag mirrors that registration, and the methods that change the list or
 * flag are synchronized on the instance.
 */
package com.hihonor.fitness.component;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.service.HealthDaemonServiceProxy;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import java.util.LinkedList;

public class DeviceStateComponent {

    private static final String TAG = "DeviceStateComponent";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile DeviceStateComponent instance;

    public final Context appContext;

    /**
     * Raw list of DeviceStateListener objects, cast back in the callback; duplicates are possible
     * because registerListener does not check for them.
     */
    public final LinkedList listeners;

    public boolean listenerRegistered = false;


    public final IDeviceStateToThirdAppListener stateListener = new IDeviceStateToThirdAppListener.Stub() {
        @Override
        public final void onStateChange(String devId, int state) throws RemoteException {
            LogUtil.info(TAG, "device state change state:" + state);
            // Only states 2 and 3 are forwarded; any other value is logged and dropped.
            if (state != 2 && state != 3) {
                LogUtil.error(TAG, "unknown device state:" + state);
                return;
            }
            if (listeners == null || listeners.isEmpty()) {
                LogUtil.info(TAG, "mListeners is null or empty");
                return;
            }
            for (DeviceManager.DeviceStateListener listener
                    : (LinkedList<DeviceManager.DeviceStateListener>) DeviceStateComponent.this.listeners) {
                if (listener != null) {
                    try {
                        // Each listener receives the device id, the fixed value 16 and the state;
                        // one listener throwing is logged and does not stop the others.
                        listener.onStateChange(devId, 16, state);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("listener Exception:"), TAG);
                    }

                } else {
                    LogUtil.error(TAG, "listener is null");
                }
            }
        }
    };

    public final synchronized boolean unregisterListener(DeviceManager.DeviceStateListener listener) {
        // Removal compares by identity and removes every occurrence, so a listener added twice is
        // fully removed by one call; the result is true if anything was removed.
        boolean result = listeners.removeIf(t -> t == listener);
        // The daemon registration is dropped only when the list becomes empty; with listeners A
        // and B, removing A keeps it, removing B then unregisters.
        if (listeners.isEmpty()) {
            if (listenerRegistered) {
                HealthDaemonServiceProxy.getInstance().unregisterDeviceStateListener(appContext.getPackageName());
                LogUtil.info(TAG, "unregisterListenerToService result:" + "true");
                listenerRegistered = false;
            } else {
                LogUtil.info(TAG, "unregisterListenerToService not registered");
            }
        }
        LogUtil.info(TAG, "unregisterListener result:" + result);
        return result;
    }

    /**
     * Stores the context as given, not its application context.
     */
    public DeviceStateComponent(@NonNull Context context) {
        appContext = context;
        listeners = new LinkedList();
    }


    /**
     * Only the first caller's context is kept; later contexts are ignored once the instance
     * exists.
     */
    public static DeviceStateComponent getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceStateComponent.class) {
                if (instance == null) {
                    instance = new DeviceStateComponent(context);
                }
            }
        }

        return instance;
    }


    /**
     * Resets local state only, without calling the daemon; the next registerListener call will
     * register stateListener again.
     */
    public final synchronized void clearListener() {
        LogUtil.info(TAG, "clearListener");
        listenerRegistered = false;
        listeners.clear();
    }

    /**
     * The listener is always appended; the daemon is contacted only when no registration is
     * recorded yet.
     */
    public final synchronized void registerListener(DeviceManager.DeviceStateListener listener) {
        listeners.add(listener);
        if (!listenerRegistered) {
            HealthDaemonServiceProxy.getInstance()
                    .registerDeviceStateListener(appContext.getPackageName(), stateListener);
            LogUtil.info(TAG, "registerListenerToService result:" + "true");
            listenerRegistered = true;
        } else {
            LogUtil.info(TAG, "registerListenerToService already registered");
        }
    }

    /**
     * True when the daemon reports a count above zero; zero or a negative count gives false.
     */
    public final boolean hasBondedDevice() {
        int count = HealthDaemonServiceProxy.getInstance().getBondedDeviceCount();
        LogUtil.info(TAG, "hasBondedDevice device count:" + count);
        return count > 0;
    }
}
