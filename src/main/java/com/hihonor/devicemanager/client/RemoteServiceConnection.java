package com.hihonor.devicemanager.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.IConnectBindUtils;

/**
 * RemoteServiceConnection.
 * \~chinese
 * 远端服务连接。
 */
public class RemoteServiceConnection {
    /**
     * <p>Defines a remote service listener by implementing this interface.
     * When the manager establishes the connection to the service, the
     * onEstablished method is called to obtain the binder object of the remote service.
     * When the service is disconnected, the onDestroyed method is called, allowing
     * the caller to manually call the open function again to create a service connection.</p>
     * \~chinese
     * <p>定义远端服务监听器。
     * 当connection建立和服务disconnection会有相应的回调，
     * connection建立预留binder接口、disconnection会有重试open接口。</p>
     */
    public interface Listener {
        /**
         * <p>When the manager establishes the connection to the service,
         * the onEstablished method is called to obtain the binder object of the remote service.</p>
         * \~chinese
         * <p>当manager建立到manager连接后回调，获取binder对象。</p>
         *
         * @param binder binder
         */
        void onEstablished(IBinder binder);

        /**
         * <p>When the service is disconnected, the onDestroyed method is called,
         * allowing the caller to manually call the open function again to create a service connection.</p>
         * \~chinese
         * <p>manager与manager断开连接时回调。</p>
         */
        void onDestroyed();
    }

    private static final String TAG = "RmtSvcConn";

    /**
     * SVC_ACTION and SVC identify the service that receives the serviceExpand bundle in open.
     */
    private static final String SVC_ACTION = "com.hihonor.devicemanager.CLOUD_DEVICE_MANAGER_SERVICE";

    private static final String SVC = "com.hihonor.devicemanager.service.CloudDeviceManagerService";

    public static final String DISTRIBUTED_DATA_ACTION = "com.hihonor.devicemanager.service.DeviceManagerService.START";

    private IBinder binder;

    private final Context context;

    private final String serviceAction;

    private final String servicePackageName;

    /**
     * Guards binder and listener, which are touched by the connection callbacks on the main thread
     * and by open and close.
     */
    private final Object lock = new Object();

    private final String countryCode;

    private final int envFlag;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DMLog.i(TAG, "service connected");
            // Listener callbacks run while holding lock, so a slow listener delays open and close
            // on other threads.
            synchronized (lock) {
                binder = iBinder;
                if (listener != null) {
                    listener.onEstablished(binder);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                // Only a connection that had delivered a binder reports onDestroyed. After close()
                // clears binder, a later disconnect stays silent.
                if (binder != null) {
                    binder = null;
                    if (listener != null) {
                        listener.onDestroyed();
                    }
                    DMLog.e(TAG, "Connection to data service is disconnected unexpectedly.");
                }
            }
        }
    };

    private Listener listener;

    public RemoteServiceConnection(Context ctx, String servicePkgName, String svcAction, int envFlag) {
        this(ctx, servicePkgName, svcAction, envFlag, "");
    }

    /**
     * construct a connection proxy for remote service.
     *
     * @param ctx        context
     * @param servicePkgName package name of the service
     * @param svcAction  service action string
     * @param envFlag environment flag passed to the service
     * @param countryCode country code passed to the service
     */
    public RemoteServiceConnection(Context ctx, String servicePkgName, String svcAction, int envFlag, String countryCode) {
        context = ctx;
        serviceAction = svcAction;
        servicePackageName = servicePkgName;
        this.envFlag = envFlag;
        this.countryCode = countryCode;
        binder = null;
    }

    /**
     * construct a connection proxy for remote service.
     *
     * @param ctx       context
     * @param svcAction service action string
     * \~chinese
     * 描述行为字符串。
     */
    public RemoteServiceConnection(Context ctx, String svcAction) {
        // A null package name makes createImplicitIntent fall back to the iconnect package lookup;
        // envFlag is 0.
        this(ctx, null, svcAction, 0);
    }

    /**
     * open to bind remote service.
     *
     * @param li listener
     * @return open bind result.
     * \~chinese
     * 绑定remote service的方法。
     */
    public boolean open(Listener li) {
        return open(li, "");
    }

    /**
     * open to bind remote service.
     *
     * @param li listener
     * @param accountInfo account info
     * @return open bind result.
     * \~chinese
     * 绑定remote service的方法。
     */
    public boolean open(Listener li, String accountInfo) {
        if (context == null) {
            DMLog.e(TAG, "open, context is null.");
            return false;
        }

        synchronized (lock) {
            // The listener is stored before the service is resolved, so it stays set even when
            // open returns false.
            listener = li;
        }
        Intent implicitIntent = createImplicitIntent(servicePackageName, serviceAction);
        if (implicitIntent == null) {
            DMLog.e(TAG, "Failed to find the target service.");
            return false;
        }

        DMLog.i(TAG, context.getPackageName() + " bind svc:" + (implicitIntent.getComponent() != null
                ? implicitIntent.getComponent().toString() : "null"));
        try {
            if (!TextUtils.isEmpty(accountInfo)) {
                implicitIntent.putExtra("accountInfo", accountInfo);
            }
            implicitIntent.putExtra("envFlag", envFlag);
            implicitIntent.putExtra("countryCode", countryCode);
            implicitIntent.putExtra("pkgName", context.getPackageName());

            // Takes bits 4 to 7 of envFlag; e.g. 0x21 gives 2 and 0x05 gives 0.
            int dataEnvFlag = (envFlag >> 4) & 0xf;
            if (dataEnvFlag == 0) {
                // The login-status bundle is added only when those bits are zero and the target is
                // the cloud service, matched by action or by resolved class name.
                if (SVC_ACTION.equals(serviceAction)
                        || (implicitIntent.getComponent() != null
                        && SVC.equals(implicitIntent.getComponent().getClassName()))) {
                    Bundle serviceExpand = new Bundle();
                    serviceExpand.putString("hnidloginstatus", "SUCCESS_LOW/SUCCESS_MID");
                    implicitIntent.putExtra("serviceExpand", serviceExpand);
                }
            }

            // True means the bind request was accepted; the binder arrives later through
            // onServiceConnected.
            if (context.bindService(implicitIntent, connection, Context.BIND_AUTO_CREATE)) {
                return true;
            } else {
                DMLog.e(TAG, "Failed to bind to the target service.");
            }
        } catch (RuntimeException e) {
            // A RuntimeException from bindService, such as a SecurityException, is reported as
            // false instead of propagating.
            DMLog.e(TAG, "Failed to bind service, error: " + e.getMessage());
        }
        return false;
    }

    @Nullable
    private Intent createImplicitIntent(String pkgName, String action) {
        String outDevice = "outDevice";
        if (TextUtils.equals(outDevice, "outDevice") && (pkgName == null || pkgName.isEmpty())) {
            // 未指定包名时使用iconnect的包名
            pkgName = IConnectBindUtils.getPackageName(context, false);
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        Intent intent = new Intent(action);
        intent.setPackage(pkgName);
        // Returns null when no service in the package answers the action, which open reports as a
        // failed lookup.
        ResolveInfo resolveInfo = packageManager.resolveService(intent, PackageManager.MATCH_ALL);
        if (resolveInfo == null) {
            return null;
        }
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        ComponentName component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        // Setting the resolved component makes the intent explicit, which bindService requires for
        // services.
        intent.setComponent(component);
        return intent;
    }

    /**
     * close service.
     * \~chinese
     * 断开连接方法。
     */
    public void close() {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException; it is
            // swallowed so close can be called repeatedly.
            context.unbindService(connection);
        } catch (IllegalArgumentException le) {
            DMLog.i(TAG, "unbind service catch an exception");
        }
        synchronized (lock) {
            // Cleared after unbinding so the same object can be opened again with a new listener.
            binder = null;
            listener = null;
        }
    }
}
