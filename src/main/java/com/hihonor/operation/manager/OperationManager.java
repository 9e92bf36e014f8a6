/*
 * Keeps one process-wide instance that holds a Context, binds to the local OperationServer and
 * records an installed package's version code. initInstance creates the instance under
 * double-checked locking. Its constructor calls init, which, while no server is connected, starts
 * a worker thread for the binding and the version lookup and initialises OperationRasterizedUI.
 * serviceConnection fills in the server reference asynchronously, so getOperationServer throws
 * until the connection has arrived. The version string is static and starts at "0", meaning not
 * looked up or not found.
 */
package com.hihonor.operation.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.hihonor.magichome.operation.magichome.service.OperationServer;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.magichome.IOperationServer;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class OperationManager {
    private static final String TAG = "OperationManager";
    /**
     * Volatile so that the unlocked null check in initInstance sees a fully built object.
     */
    public static volatile OperationManager instance;

    public Context context;
    public IOperationServer operationServer;
    public static String sceneServiceVersion = "0";

    public OperationManager(Context context) {
        init(context);
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (OperationManager.class) {
                if (instance == null) {
                    instance = new OperationManager(context);
                }
            }
        }
    }

    public static OperationManager getInstance() {
        // Throws NullPointerException if initInstance has not run yet.
        Objects.requireNonNull(instance);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Held weakly so the manager does not keep a finished Activity alive, in which case
     * getActivity returns null.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * The page in front, from which the operation floors open their targets.
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public static String getSceneVersionTag() {
        return sceneServiceVersion;
    }

    public IOperationServer getOperationServer() {
        // Null until onServiceConnected runs and again after a disconnect, so calls made right
        // after initInstance can throw.
        Objects.requireNonNull(operationServer);
        return operationServer;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            operationServer = IOperationServer.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            operationServer = null;
        }
    };

    public void init(Context context) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        this.context = weakReference.get();
        // On first construction this field is always null here, so both the bind and the UI init
        // run.
        if (operationServer == null) {
            startServiceAndFetchVersion();
            OperationRasterizedUI.init(context.getApplicationContext());
        }
    }

    public final void startServiceAndFetchVersion() {
        Thread workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 绑定服务
                if (operationServer == null && context != null) {
                    // Binds through the application context so the binding is not tied to the
                    // lifetime of the Context that was passed in.
                    Context applicationContext = context.getApplicationContext();
                    try {
                        Intent intent = new Intent(context, OperationServer.class);
                        // From Android 14 the flag set is passed as BindServiceFlags and adds
                        // BIND_NOT_FOREGROUND. Older releases bind with BIND_AUTO_CREATE alone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            applicationContext.bindService(
                                intent,
                                serviceConnection,
                                Context.BindServiceFlags.of(Context.BIND_AUTO_CREATE | Context.BIND_NOT_FOREGROUND)
                            );
                        } else {
                            applicationContext.bindService(
                                intent,
                                serviceConnection,
                                Context.BIND_AUTO_CREATE
                            );
                        }
                    } catch (Throwable exp) {
                        // 绑定失败时忽略
                    }
                }

                // The lookup runs only while the version is still "0". A missing package leaves it
                // at "0", so a later call tries again.
                if (context != null && "0".equals(sceneServiceVersion)) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.sceneservice", 0);
                        int versionCode = packageInfo.versionCode;
                        sceneServiceVersion = String.valueOf(versionCode);
                    } catch (PackageManager.NameNotFoundException exception) {
                        // 未安装时保持默认版本号
                    }
                }
            }
        });
        workThread.start();
    }

    public static String getSceneServiceVersion() {
        return sceneServiceVersion;
    }

    /**
     * Setting "0" here makes the next startServiceAndFetchVersion query the package again.
     */
    public static void setSceneServiceVersion(String sceneServiceVersion) {
        OperationManager.sceneServiceVersion = sceneServiceVersion;
    }
}
