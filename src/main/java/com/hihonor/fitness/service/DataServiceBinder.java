/*
 * Binds to the today-data health service and blocks the caller until the connection callback
 * arrives or five seconds pass, then hands the resulting IHealthDataService to the shared
 * DataServiceProxy. bindHealthDataService claims the binding flag under stateLock, starts
 * bindService and waits on waitLock. serviceConnection's callback sets connected and calls
 * notifyAll to release it. On connect the callback also reads the server version, registers
 * deathRecipient so a dead remote process drops the service reference, and tells the optional
 * ServiceConnectionListener. unbindHealthDataService does the remote teardown only when a
 * connection was recorded, then resets both flags.
 */
package com.hihonor.fitness.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.health.provider.IHealthDataService;
import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.StringUtil;

import java.util.NoSuchElementException;
import java.util.Objects;

public class DataServiceBinder {
    private static final String TAG = "DataServiceBinder";
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built object.
     */
    public static volatile DataServiceBinder instance;
    /**
     * Cleared at the start of each bind and at the end of unbind, set by the connection callbacks,
     * and read after the timed wait to tell a completed bind from a timeout.
     */
    public boolean connected;
    public ServiceConnectionListener connectionListener;
    public IHealthDataService healthDataService;
    public DataServiceProxy dataServiceProxy;
    /**
     * stateLock guards the test-and-set of binding at the start of bind and unbind; waitLock is
     * the monitor the binding thread waits on and the callbacks notify.
     */
    public final Object stateLock = new Object();
    public final Object waitLock = new Object();
    /**
     * True while a bind or unbind runs; a second bind in that window throws code 21, and a second
     * unbind returns at once.
     */
    public boolean binding = false;
    /**
     * Stays -1 until a connection returns a non-null numeric version string.
     */
    public int serverVersion = -1;

    public static DataServiceBinder getInstance() {
        if (Objects.isNull(DataServiceBinder.instance)) {
            synchronized (HealthServiceBinder.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (Objects.isNull(DataServiceBinder.instance)) {
                    instance = new DataServiceBinder();
                }
            }
        }
        return DataServiceBinder.instance;
    }

    /**
     * Runs when the remote process dies: unregisters itself and drops healthDataService, so the
     * next bindHealthDataService gets past its already-bound check.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            LogUtil.info(TAG, "binderDied" + " enter");
            if (healthDataService != null) {
                try {
                    healthDataService.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.error(TAG, "unlinkToDeath Exception:" + e.getMessage());
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("unlinkToDeath Exception:"), TAG);
                }
                healthDataService = null;
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder iBinder) {
            LogUtil.info(TAG, "mDataServiceConnected");
            try {
                // If asInterface throws, healthDataService keeps its previous value and the steps
                // below still run.
                healthDataService = IHealthDataService.Stub.asInterface(iBinder);
            } catch (Exception e) {
                LogUtil.info(TAG, "onServiceConnected binder Exception:" + e.getMessage());
            }
            // dataServiceProxy must already be assigned, which bindHealthDataService does before
            // calling bindService.
            dataServiceProxy.setHealthDataService(healthDataService);
            // A null service makes binderLinkToDeath fail inside its own try, where the failure is
            // only logged.
            binderLinkToDeath();
            if (healthDataService != null) {
                try {
                    String str = healthDataService.getHealthDataVersion();
                    if (str != null) {
                        // For example "3" gives serverVersion 3; a null string leaves the field
                        // unchanged, and a non-numeric one is logged.
                        DataServiceBinder.this.serverVersion = Integer.parseInt(str);
                    }
                } catch (NumberFormatException | RemoteException e) {
                    LogUtil.error(TAG, "get serverVersionCode failed version");
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("get serverVersionCode Exception:"), TAG);
                }
            }
            // The flags are set under waitLock, and notifyAll wakes the thread in
            // bindHealthDataService, which then rechecks connected.
            synchronized (waitLock) {
                binding = false;
                connected = true;
                LogUtil.info(TAG, "onServiceConnected, notifyAll");
                waitLock.notifyAll();
            }
            // The listener runs after the waiter is released, so a slow or throwing listener does
            // not hold up the bind.
            if (connectionListener != null) {
                try {
                    connectionListener.onServiceConnect();
                } catch (Exception ex) {
                    LogUtil.error(TAG, "onServiceConnected error");
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "mDataServiceDisconnected");
            // Both the proxy and this class drop the service, then any waiter is woken the same
            // way as on connect.
            dataServiceProxy.setHealthDataService(null);
            healthDataService = null;
            synchronized (waitLock) {
                binding = false;
                connected = true;
                LogUtil.info(TAG, "onServiceDisconnected, notifyAll");
                waitLock.notifyAll();
            }
            if (connectionListener != null) {
                try {
                    connectionListener.onServiceDisconnect();
                } catch (Exception e) {
                    LogUtil.error(TAG, "onServiceDisconnected error");
                }
            }
        }
    };

    /**
     * Registers deathRecipient on the service's binder; failures, including a null service, are
     * logged and not rethrown.
     */
    private void binderLinkToDeath() {
        try {
            healthDataService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "binderLinkToDeath RemoteException:" + e.getMessage());
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("binderLinkToDeath Exception:"), TAG);
        }
    }

    public final void unbindHealthDataService(Context context) {
        synchronized (this.stateLock) {
            // Claims the binding flag; if a bind or unbind already holds it, this call returns
            // without doing anything.
            if (!binding) {
                binding = true;
            } else {
                return;
            }
        }
        if (connected) {
            if (healthDataService != null) {
                try {
                    // Removes the registration made in binderLinkToDeath before the connection is
                    // released.
                    healthDataService.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.error(TAG, "binderUnlinkToDeath Exception:" + e.getMessage());
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("binderUnlinkToDeathData Exception:"), TAG);
                }
            }

            if (context != null) {
                try {
                    if (serviceConnection != null) {
                        context.unbindService(serviceConnection);
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("unbindWearService Exception:"), TAG);
                }
            }
            // Clearing the proxy's reference means later requestTodayData calls no longer reach
            // the released service.
            dataServiceProxy.setHealthDataService(null);
            healthDataService = null;
            if (connectionListener != null) {
                try {
                    // A deliberate unbindService does not trigger onServiceDisconnected, so the
                    // listener is told here, on the calling thread.
                    connectionListener.onServiceDisconnect();
                } catch (Exception e) {
                    LogUtil.error(TAG, "unbindWearService error");
                }
            }
        }
        synchronized (waitLock) {
            binding = false;
            connected = false;
        }
    }

    public final void bindHealthDataService(Context context) {
        // The reference is cleared by unbind, onServiceDisconnected and binderDied, which lets a
        // later bind go ahead.
        if (healthDataService != null) {
            LogUtil.info(TAG, "service already bind");
            return;
        }
        synchronized (stateLock) {
            if (binding) {
                throw new WearKitException(21);
            }
            binding = true;
        }
        // Assigned before bindService because the connection callback calls setHealthDataService
        // on it.
        dataServiceProxy = DataServiceProxy.getInstance();
        Intent intent = new Intent("com.hihonor.health.action.HEALTH_TODAY_DATA_SERVICE");
        intent.setPackage("com.hihonor.health");
        synchronized (waitLock) {
            // Rechecked under waitLock in case a callback set the service since the early check;
            // if so, the else branch only releases binding.
            if (healthDataService == null) {
                connected = false;
                LogUtil.info(TAG, "app is:" + StringUtil.formatForLog(context.getPackageName()));
                // A false result means no binding was started, so binding is released and code 16
                // is thrown.
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    binding = false;
                    throw new WearKitException(16);
                } else if (!connected) {
                    try {
                        LogUtil.info(TAG, "bindHealthDataService begin wait");
                        // wait releases waitLock so onServiceConnected can take it; it returns on
                        // notifyAll, after 5000 ms, or spuriously, so connected is rechecked
                        // instead of assumed.
                        waitLock.wait(5000L);
                        if (!connected) {
                            binding = false;
                            throw new WearKitException(20);
                        }
                    } catch (IllegalStateException e) {
                        binding = false;
                        throw WearKitException.convertIllegalStateException(e);
                    } catch (InterruptedException e) {
                        binding = false;
                        throw new WearKitException(16);
                    } catch (Exception e) {
                        binding = false;
                        throw new WearKitException(12);
                    }
                }
            } else {
                binding = false;
            }
        }
    }
}
