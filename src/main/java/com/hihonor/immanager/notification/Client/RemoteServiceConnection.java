/*
 * Binds to a remote Android service found by an action inside one of two candidate packages, and
 * hands the resulting binder to a listener. open records the listener, resolves the service, adds
 * caller and environment extras to the intent, and binds. The platform then calls the
 * ServiceConnection callbacks, which store or clear the binder and notify the listener. A shared
 * lock guards the binder and the listener because those callbacks and the caller's open and close
 * calls touch both. The device ids must be set before open, because they are copied into the
 * intent at that point.
 */
package com.hihonor.immanager.notification.Client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.ImException;
import com.hihonor.immanager.utils.IMLog;

/**
 * Remote service connection
 */
public class RemoteServiceConnection {
    /**
     * Listener
     */
    public interface Listener {
        /**
         * On established
         *
         * @param binder Binder
         */
        void onEstablished(IBinder binder);

        /**
         * On destroyed
         */
        void onDestroyed();
    }

    private static final String TAG = "RmtSvcConn";

    private Listener listener;

    /**
     * Empty by default. It is sent as an intent extra, and a setter call only affects later open
     * calls.
     */
    private String businessDevId = "";

    private String devId = "";

    private final String LINKTIME_PKG_NAME = "com.hihonor.linktime";

    private final String MAGICHOME_PKG_NAME = "com.hihonor.magichome";

    /**
     * Guards binder and listener, which the connection callbacks and open or close change from
     * different calls.
     */
    private final Object lock = new Object();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IMLog.i(TAG, "service connected");

            synchronized (lock) {
                // The binder is stored before the listener is told, so the listener sees the same
                // binder this object holds.
                RemoteServiceConnection.this.binder = binder;

                if (listener != null) {
                    listener.onEstablished(RemoteServiceConnection.this.binder);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                // The listener is notified only when a binder was held, so a disconnect after
                // close does nothing.
                if (RemoteServiceConnection.this.binder != null) {
                    RemoteServiceConnection.this.binder = null;
                    if (listener != null) {
                        listener.onDestroyed();
                    }

                    IMLog.e(TAG, "Connection to data service is disconnected unexpectedly.");
                }
            }
        }
    };

    private final Context context;

    private final String serviceAction;

    private final int envFlag;

    /**
     * 服务分发的国家码
     */
    private final String countryCode;

    private IBinder binder;

    /**
     * Constructor
     *
     * @param context       context
     * @param serviceAction action
     * @param envFlag       flag
     * @param countryCode   country code
     */
    public RemoteServiceConnection(Context context, String serviceAction, int envFlag, String countryCode) {
        this.context = context;
        this.serviceAction = serviceAction;
        this.envFlag = envFlag;
        this.countryCode = countryCode;
        this.binder = null;
    }

    /**
     * Open connection
     *
     * @param listener    listener
     * @param accountInfo account info
     * @throws ImException exception
     */
    public void open(Listener listener, String accountInfo) throws ImException {
        // Fails with error code 2 before any state changes if there is no context.
        if (this.context == null) {
            IMLog.e(TAG, "open, context is null.");
            throw new ImException(2, ImErrorCode.getErrorMsg(2));
        }
        // The listener is set before binding so the connection callback can find it.
        synchronized (lock) {
            this.listener = listener;
        }

        Intent intent = createImplicitIntent(this.serviceAction);
        // Null means there was no package manager or neither candidate package resolved the
        // action. This becomes error 10003.
        if (intent == null) {
            IMLog.e(TAG, "Failed to find the target service.");
            throw new ImException(10003, ImErrorCode.getErrorMsg(10003));
        }

        IMLog.i(TAG, this.context.getPackageName() + ",bind service:" + ((intent.getComponent() != null)
            ? intent.getComponent().toString() : "null"));

        try {
            // The account extra is added only when it is non-empty. open(listener) passes "", so
            // that form never sends it.
            if (!TextUtils.isEmpty(accountInfo)) {
                intent.putExtra("accountInfo", accountInfo);
            }
            intent.putExtra("envFlag", this.envFlag);
            intent.putExtra("countryCode", this.countryCode);
            intent.putExtra("pkgName", this.context.getPackageName());
            intent.putExtra("businessDevId", this.businessDevId);
            intent.putExtra("devId", this.devId);

            IMLog.i(TAG, "context.bindService:");
            // BIND_AUTO_CREATE lets the service be created for this binding. A false result
            // becomes error 10004.
            boolean result = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            if (!result) {
                IMLog.e(TAG, "Failed to bind to the target service.");
                throw new ImException(10004, ImErrorCode.getErrorMsg(10004));
            }
        } catch (RuntimeException e) {
            IMLog.e(TAG, "Failed to bind service, error: " + e.getMessage());
            throw new ImException(10005, ImErrorCode.getErrorMsg(10005));
        }
    }

    /**
     * Open connection
     *
     * @param listener listener
     * @throws ImException exception
     */
    public void open(Listener listener) throws ImException {
        open(listener, "");
    }

    /**
     * Create full link time implicit intent
     *
     * @param action action
     * @return Intent
     */
    private Intent createImplicitIntent(String action) {
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager == null) {
            IMLog.e(TAG, "packageManager == null:");
            return null;
        }

        IMLog.i(TAG, "createImplicitIntent action:" + action);
        Intent intent = new Intent(action);
        // Resolution is limited to the first package. If nothing matches there, the same flags
        // value is tried in the fallback package.
        intent.setPackage(LINKTIME_PKG_NAME);

        ResolveInfo info = packageManager.resolveService(intent, 131072);
        if (info == null) {
            IMLog.w(TAG, "linkTime: info is null,try magicHome");
            intent.setPackage(MAGICHOME_PKG_NAME);
            info = packageManager.resolveService(intent, 131072);
        }

        if (info == null) {
            IMLog.e(TAG, "magicHome: info is null");
            return null;
        }

        // The package and class names from serviceInfo are required to build an explicit
        // component.
        if (info.serviceInfo == null) {
            IMLog.e(TAG, "serviceInfo is null");
            return null;
        }

        ComponentName componentName = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        // Setting the component makes the intent explicit, so bindService targets exactly the
        // service resolved above.
        intent.setComponent(componentName);
        return intent;
    }

    /**
     * Close connection
     */
    public void close() {
        try {
            this.context.unbindService(this.connection);
        } catch (IllegalArgumentException ex) {
            // the connection is not registered, can't unbind the service
            IMLog.e(TAG, "unbind service catch an exception:" + ex.getMessage());
        }

        synchronized (lock) {
            // close clears the listener without calling onDestroyed.
            this.binder = null;
            this.listener = null;
        }

        IMLog.i(TAG, "unbindService");
    }

    /**
     * The value is read only by open when it builds the intent.
     */
    public void setBusinessDevId(String businessDevId) {
        this.businessDevId = businessDevId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
