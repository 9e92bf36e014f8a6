/*
 * Manages the binding between this SDK and the health app's service, bound only in package
 * com.hihonor.health among the services resolved for the action
 * com.hihonor.healthservice.action.MAIN. bindWearService starts the bind and then waits on
 * bindLock for up to five seconds. Meanwhile the ServiceConnection callbacks run on the thread
 * pool, set the service, status, proxy and death link, and then call notifyAll. The status field
 * is the shared state: statusLock guards the check-and-set at the start of a bind or unbind, and
 * bindLock guards the callback work and the wait. The connection callbacks pass connect and
 * disconnect events to the ServiceConnectionListener through a Handler on its own HandlerThread,
 * which setServiceListener creates.
 */
package com.hihonor.fitness.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.UserHandle;

import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.component.monitor.MonitorComponent;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.utils.JsonUtil;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.StringUtil;
import com.hihonor.fitness.utils.ThreadPoolManager;
import com.hihonor.healthservice.IHealthService;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class HealthServiceBinder {
    private static final String TAG = "HealthServiceBinder";
    public static volatile HealthServiceBinder instance = null;
    /**
     * Written by the connection callbacks, the death recipient and unbind; volatile so threads
     * outside the locks see a null once the link is dropped.
     */
    public volatile IHealthService service = null;

    public Context context = null;
    public ServiceConnectionListener listener = null;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Set at the start of each bind and given the service on connect; its service is set back to
     * null on failure, disconnect and unbind.
     */
    public HealthServiceProxy proxy;

    /**
     * Guards only the first status check in bind and unbind. bindLock is the monitor that the bind
     * waits on and the callbacks notify, and the callbacks write status while holding it.
     */
    public final Object statusLock = new Object();
    public final Object bindLock = new Object();
    // 0: unbound, 1: binding or unbinding, 2: bound, 3: connection refused by a SecurityException
    public int status = 0;

    /**
     * On binder death, removes the link and drops the service reference but leaves status and
     * proxy unchanged; those are reset only by onServiceDisconnected or unbindWearService.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.info(TAG, "binderDied enter");
            if (service != null) {
                try {
                    service.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.error(TAG, "unBinderLinkToDeath error");
                } catch (Exception e) {
                    LogUtil.error(TAG, "unBinderLinkToDeath error");
                }
                service = null;
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The work is moved to the thread pool and runs under bindLock, so it can start only
            // after the binding thread has released that lock, either by entering wait or by
            // finishing.
            ThreadPoolManager.execute(() -> {
                synchronized (bindLock) {
                    LogUtil.info(TAG, "onServiceConnected");
                    try {
                        service = IHealthService.Stub.asInterface(binder);
                        proxy.setHealthService(service);
                        linkDeathRecipient();
                        // fetchApiLevel makes a remote call through the proxy, so setHealthService
                        // must run before it. A SecurityException from any step here sets status 3
                        // below.
                        ApiLevelManager.getInstance().serviceApiLevel = fetchApiLevel();
                        status = 2;
                        if (handler != null) {
                            handler.obtainMessage(0).sendToTarget();
                        }
                    } catch (SecurityException e) {
                        LogUtil.error(TAG, "onServiceConnected SecurityException");
                        status = 3;
                        service = null;
                        unbindService(context);
                    } catch (Exception e) {
                        LogUtil.error(TAG, "onServiceConnected error" + e.getMessage());
                        status = 0;
                        proxy.setHealthService(null);
                        unlinkDeathRecipient();
                        service = null;
                        unbindService(context);
                    }
                    LogUtil.info(TAG, "onServiceConnected notifyAll");
                    // Ends the bind's five-second wait whichever branch ran above.
                    bindLock.notifyAll();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThreadPoolManager.execute(() -> {
                synchronized (bindLock) {
                    LogUtil.info(TAG, "onServiceDisconnected");
                    // Registered monitor items are cleared along with the proxy state on every
                    // disconnect.
                    if (MonitorComponent.instance != null) {
                        MonitorComponent.instance.clearRegisterItems();
                    }
                    unlinkDeathRecipient();
                    proxy.reset();
                    proxy.setHealthService(null);
                    service = null;
                    // Going back to 0 lets a later bindWearService start a fresh bind. The notify
                    // below also ends any bind that is still waiting, which then reports code 22.
                    status = 0;
                    if (handler != null) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                    LogUtil.info(TAG, "onServiceDisConnected, notifyAll");
                    bindLock.notifyAll();
                }
            });
        }
    };

    /**
     * Blocking bind. It returns quietly when the context is null, when status is already 2, or
     * when com.hihonor.health is not among the resolved services. It throws 21 when another bind
     * or unbind is in progress, 2 when no service resolves, 16 when the bind call is refused, and
     * 22, 20 or 23 when status is 0, 1 or 3 after the wait. Example: no callback within 5000 ms
     * leaves status 1, which becomes code 20 and resets status to 0.
     */
    public void bindWearService(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        this.context = context;
        synchronized (statusLock) {
            if (status == 2) {
                LogUtil.info(TAG, "bind succeed,return");
                return;
            }
            if (status == 1) {
                throw new WearKitException(21);
            }
            status = 1;
        }
        proxy = HealthServiceProxy.getInstance(context);
        Intent intent = new Intent("com.hihonor.healthservice.action.MAIN");
        ArrayList<String> packageList = queryHealthPackages(context, intent);
        // Other packages that answer the same action are not bound; status is reset so a later
        // call can try again.
        if (packageList.isEmpty() || !packageList.contains("com.hihonor.health")) {
            LogUtil.warn(TAG, "health app uninstall");
            status = 0;
            return;
        }
        intent.setPackage("com.hihonor.health");
        // bindLock is held across the bind call so that the connection callback, which needs the
        // same lock, cannot send its notify before the wait below has released the lock.
        synchronized (bindLock) {
            boolean bindRes = bindHealthService(intent, context, serviceConnection);
            if (!bindRes) {
                status = 0;
                throw new WearKitException(16);
            }
            if (status == 1) {
                try {
                    LogUtil.info(TAG, "bindWearService begin wait");
                    // woken up by the connection callbacks once the service answers
                    bindLock.wait(5000L);
                } catch (IllegalStateException illegalStateException) {
                    status = 0;
                    throw WearKitException.convertIllegalStateException(illegalStateException);
                } catch (InterruptedException interruptedException) {
                    status = 0;
                    throw new WearKitException(16);
                } catch (Exception exception) {
                    status = 0;
                    throw new WearKitException(12);
                }
            }
            if (status == 0) {
                status = 0;
                throw new WearKitException(22);
            } else if (status == 1) {
                status = 0;
                throw new WearKitException(20);
            } else if (status == 3) {
                status = 0;
                throw new WearKitException(23);
            }
        }
    }

    /**
     * Acts only when status is neither 0 nor 1. It moves status to 1, so a concurrent bind fails
     * with code 21, then unbinds, clears the service and calls the listener directly on the
     * caller's thread rather than through the handler. Finally it sets status to 0 under bindLock.
     */
    public void unbindWearService(Context context) {
        LogUtil.info(TAG, "unbindWearService");
        synchronized (statusLock) {
            if (status == 1 || status == 0) {
                LogUtil.warn(TAG, "unbindWearService mServiceBinderStatus is unbind or binding,return");
                return;
            }
            status = 1;
        }
        unlinkDeathRecipient();
        try {
            if (context != null && serviceConnection != null) {
                LogUtil.info(TAG, "unbind health service start");
                context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("unbindWearService Exception:"), TAG);
        }
        proxy.setHealthService(null);
        service = null;
        if (listener != null) {
            try {
                listener.onServiceDisconnect();
            } catch (Exception e) {
                LogUtil.error(TAG, "unbindWearService error");
            }
        }
        synchronized (bindLock) {
            status = 0;
        }
    }

    /**
     * Used by the connect callback's failure paths. It logs and swallows the exceptions that
     * unbindService raises, such as IllegalArgumentException when the connection is not
     * registered.
     */
    private void unbindService(Context context) {
        try {
            if (context != null) {
                context.unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException ignore) {
            LogUtil.error(TAG, "unbindService error");
        } catch (Exception e) {
            LogUtil.error(TAG, "unbindService Exception:" + e.getMessage());
        }
    }

    /**
     * Does nothing when service is null. Unlinking a recipient that was never linked throws
     * NoSuchElementException, which is logged and ignored.
     */
    public void unlinkDeathRecipient() {
        if (service != null) {
            try {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException ignore) {
                LogUtil.error(TAG, "unBinderLinkToDeath error");
            } catch (Exception e) {
                LogUtil.error(TAG, "unBinderLinkToDeath error");
            }
        }
    }

    /**
     * Binds as the user that owns the calling UID on Android 11 (R) and later, and with plain
     * bindService before that. It returns false without binding when either argument is null.
     * Outside a binder transaction, getCallingUid returns this process's own UID, so the user is
     * then this app's own user.
     */
    public static boolean bindHealthService(Intent intent, Context context, ServiceConnection serviceConnection) {
        boolean bindRes = false;
        if (context == null || serviceConnection == null) {
            LogUtil.error(TAG, "bindService param error");
            return bindRes;
        }
        int callingUid = Binder.getCallingUid();
        UserHandle userHandle = UserHandle.getUserHandleForUid(callingUid);
        int versionSdk = Build.VERSION.SDK_INT;
        LogUtil.info(TAG, "android version:" + versionSdk
                + " callingUid:" + callingUid
                + " app is:"
                + StringUtil.formatForLog(context.getPackageName()));
        if (versionSdk >= Build.VERSION_CODES.R) {
            bindRes = context.bindServiceAsUser(intent, serviceConnection, Context.BIND_AUTO_CREATE, userHandle);
        } else {
            bindRes = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return bindRes;
    }

    /**
     * Returns -1 when the reply is empty or carries no data. Otherwise it parses the data's string
     * form as a double and truncates it, which accepts forms such as "3.0" that Integer.parseInt
     * would reject: "3.0" gives 3. A non-numeric value throws NumberFormatException to the caller.
     */
    public int fetchApiLevel() {
        int reqId = HealthServiceProxy.makeReqId(1003, 1);
        String result = proxy.sendDeviceCmd(null, reqId, null);
        if (StringUtil.isEmpty(result)) {
            return -1;
        }
        Response response = (Response) JsonUtil.fromJson(result);
        if (response != null && response.getData() != null) {
            return (int) Double.parseDouble(response.getData().toString());
        }
        return -1;
    }

    /**
     * Expects service to be set already. If the remote process has already died, linkToDeath
     * throws RemoteException, which is only logged here, so no death notice will arrive for this
     * binder.
     */
    public void linkDeathRecipient() {
        try {
            service.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "binderLinkToDeath exception");
        } catch (Exception e) {
            LogUtil.error(TAG, "binderLinkToDeath exception");
        }
    }

    /**
     * Creates the handler thread only on the first call; later calls just replace the listener.
     * The connection callbacks send message 0 for connect and 1 for disconnect.
     */
    public void setServiceListener(ServiceConnectionListener listener) {
        if (handler == null) {
            handlerThread = new HandlerThread("health_open_sdk_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            handleSendConnectedMsg();
                            break;
                        case 1:
                            handleSendDisconnectedMsg();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        this.listener = listener;
    }

    private void handleSendConnectedMsg() {
        try {
            if (listener != null) {
                LogUtil.info(TAG, "handleSendConnectedMsg.mListener is not null");
                listener.onServiceConnect();
            } else {
                LogUtil.error(TAG, "handleSendConnectedMsg.mListener is null");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "handleSendConnectedMsg exception");
        }
    }

    private void handleSendDisconnectedMsg() {
        try {
            if (listener != null) {
                LogUtil.info(TAG, "handleSendDisconnectedMsg.mListener is not null");
                listener.onServiceDisconnect();
            } else {
                LogUtil.error(TAG, "handleSendDisconnectedMsg.mListener is null");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "handleSendDisconnectedMsg exception");
        }
    }

    /**
     * Returns the package name of every service that resolves the intent. It resets status and
     * throws code 2 when none resolves, and returns an empty list only when there is no
     * PackageManager.
     */
    public ArrayList<String> queryHealthPackages(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> packageNames = new ArrayList<>();
        if (pm != null) {
            List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, 0);
            if (resolveInfoList == null || resolveInfoList.isEmpty()) {
                synchronized (bindLock) {
                    status = 0;
                }
                throw new WearKitException(2);
            }

            for (ResolveInfo info : resolveInfoList) {
                packageNames.add(info.serviceInfo.packageName);
            }
        }
        return packageNames;
    }
}
