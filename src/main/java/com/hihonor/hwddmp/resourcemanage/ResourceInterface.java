/*
 * Client-side holder of one binding to the resource service, shared as a process-wide singleton.
 * connectResourceService binds by intent action. When the binding completes, serviceConn stores an
 * IResourceService proxy in resourceService and forwards the event to the IBindCallback last
 * passed to connect. The other calls go through that proxy, tag requests with the caller's package
 * name, and return -1 while no service is connected or when the remote call fails. Events come
 * back through ResourceCallback, which converts the raw result int to a ResourceState before
 * passing it to the registered IResourceNotify.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分发接口类（定义回调函数，连接及断开资源管理服务，命令下发，触发下载任务）
 *
 */
public class ResourceInterface {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ResourceInterface instance = null;

    // 资源管理服务对应的Action
    private static final String RES_SVC_ACTION =
            "com.hihonor.hwddmp.resourcemanage.ResourceService";
    /**
     * Serialises connect and disconnect against each other; the register, command, task and
     * unregister calls do not take it.
     */
    private static final Object LOCK = new Object();
    private static final String TAG = "ResourceInterface";
    private final Context context;
    // 调用者包名
    private final String callerPackageName;
    /**
     * bindService异步执行后的回调
     */
    private final ExecutorService callbackJob = Executors.newSingleThreadExecutor();
    // 服务对象
    private IResourceService resourceService = null;
    /**
     * Replaced on each connectResourceService call; serviceConn reports to whichever callback is
     * current when a connection event fires.
     */
    private IBindCallback bindCallback;

    private final ServiceConnection serviceConn =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    LogUtil.i(TAG, "onServiceConnected");
                    // Runs on callbackJob's single thread on Android Q and later, and on the main
                    // thread before that. From this point, calls that need the service stop
                    // returning -1 for a missing connection.
                    resourceService = IResourceService.Stub.asInterface(binder);

                    if (bindCallback != null) {
                        bindCallback.onServiceConnected();
                        LogUtil.i(TAG, "inform service connection");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.i(TAG, "onServiceDisconnected");
                    // Cleared when the service's process goes away, so later calls return -1 until
                    // the connection comes back.
                    resourceService = null;
                    if (bindCallback != null) {
                        bindCallback.onServiceDisconnected();
                    }
                }
            };

    /**
     * 资源管理回调接口（通过注册的回调对象处理监控结果）
     *
     * @see com.hihonor.hwddmp.resourcemanage.IResourceCallback.Stub
     */
    public class ResourceCallback extends IResourceCallback.Stub {
        // 需要通知的回调对象
        private IResourceNotify notifier;

        public ResourceCallback(IResourceNotify notifier) {
            this.notifier = notifier;
        }

        /**
         * onProcess（下载）
         *
         * @param downloadId 下载ID
         * @param bytesSoFar 已下载的字节数
         * @param totalBytes 总字节数
         */
        @Override
        public void onProcess(int downloadId, int bytesSoFar, int totalBytes) {
            // Read once into a local so that the null check and the call use the same reference.
            IResourceNotify notifier = this.notifier;
            if (null != notifier) {
                notifier.onProcess(downloadId, bytesSoFar, totalBytes);
            }
        }

        /**
         * onResult（下载结果）
         *
         * @param downloadId 下载ID
         * @param result 下载结果
         */
        @Override
        public void onResult(int downloadId, int result) {
            IResourceNotify notifier = this.notifier;
            if (null != notifier) {
                // The wire int is converted here, so the notifier receives a ResourceState rather
                // than the raw number.
                notifier.onResult(downloadId, ResourceState.valueOf(result));
            }
        }

        /**
         * onState
         *
         * @param downloadInfo 下载状态信息
         */
        @Override
        public void onState(DownloadInfo downloadInfo) {
            IResourceNotify notifier = this.notifier;
            if (null != notifier) {
                notifier.onState(downloadInfo);
            }
        }
    }

    private ResourceInterface(Context context) {
        // Keeps the application context so the singleton does not hold the Activity or Service
        // that first asked for it; the package name comes from the context passed in.
        this.context = context.getApplicationContext();
        this.callerPackageName = context.getPackageName();
    }

    /**
     * 获取ResourceInterface实例（单例）
     *
     * @param context the application context
     * @return ResourceInterface实例
     */
    public static ResourceInterface getInstance(Context context) {
        if (null == context) {
            LogUtil.e(TAG, "invalid context");
            return null;
        }

        // The first non-null context creates the instance; contexts passed on later calls are
        // ignored.
        if (null == instance) {
            synchronized (ResourceInterface.class) {
                if (null == instance) {
                    instance = new ResourceInterface(context);
                }
            }
        }

        return instance;
    }

    /**
     * connectResourceService（连接资源管理服务）
     *
     * @param callback 连接回调对象
     * @return 0 ： 操作成功
     * -1 ： 操作失败
     */
    public int connectResourceService(IBindCallback callback) {
        synchronized (LOCK) {
            if (null == callback) {
                LogUtil.e(TAG, "cb null");
                return -1;
            }

            // Stored before the early return, so a second connect with a new callback redirects
            // later connection events to that callback.
            bindCallback = callback;

            // When already connected, the new callback is told at once on the calling thread and
            // no second bind is made.
            if (null != resourceService) {
                LogUtil.i(TAG, "service has already been connected");
                bindCallback.onServiceConnected();
                return 0;
            }

            Intent extIntent = new Intent(RES_SVC_ACTION);
            // Setting the package makes the intent explicit, limiting the bind to the package
            // returned by SystemUtils.getSelfPackageName().
            extIntent.setPackage(SystemUtils.getSelfPackageName());

            try {
                // Android Q及以上版本使用带Executor的bindService，连接回调在callbackJob中执行
                boolean bindResult;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bindResult = context.bindService(extIntent, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT,
                        callbackJob, serviceConn);
                } else {
                    // Releases below Q use the overload without an executor, whose connection
                    // callbacks arrive on the main thread.
                    bindResult = context.bindService(extIntent, serviceConn, Context.BIND_ABOVE_CLIENT);
                }
                // true only means the bind request was accepted. The service is usable once
                // serviceConn.onServiceConnected has run, so callers should wait for IBindCallback
                // before registering or starting tasks.
                if (bindResult) {
                    return 0;
                }
                LogUtil.e(TAG, "failed to bind resource service");
                // A refused bind is reported through onServiceDisconnected on the calling thread,
                // as well as by the -1 return.
                bindCallback.onServiceDisconnected();
                return -1;
            } catch (SecurityException exception) {
                // Here -1 is returned without notifying bindCallback.
                LogUtil.e(TAG, "can't find resource service or no permission");
                return -1;
            }
        }
    }

    /**
     * disconnectResourceService（断开资源管理服务）
     *
     * @return 0 ： 操作成功
     * -1 ： 操作失败
     */
    public int disconnectResourceService() {
        synchronized (LOCK) {
            LogUtil.i(TAG, "disconnect resource service");

            try {
                if (context != null) {
                    // unbindService does not trigger onServiceDisconnected, so bindCallback is not
                    // told here; resourceService is cleared below instead.
                    context.unbindService(serviceConn);
                }
            } catch (IllegalArgumentException exception) {
                // Thrown when serviceConn is not currently bound; resourceService then keeps its
                // current value.
                LogUtil.e(TAG, "service has not been connected");
                return -1;
            }

            resourceService = null;
            return 0;
        }
    }

    /**
     * registerResourceNotifier（注册资源管理回调）
     *
     * @param notify 需要注册的资源管理回调
     * @return 服务返回的注册结果，失败时返回-1
     */
    public int registerResourceNotifier(IResourceNotify notify) {
        if (null == notify) {
            LogUtil.e(TAG, "registerResourceNotifier: invalid notify param");
            return -1;
        }

        if (null == resourceService) {
            LogUtil.e(TAG, "service disconnect when call registerResourceNotifier");
            return -1;
        }

        // Each call creates a new Binder callback object, which the service receives under
        // callerPackageName.
        ResourceCallback callback = new ResourceCallback(notify);
        try {
            return resourceService.registerResourceCallback(callerPackageName, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "registerResourceNotifier RemoteException: " + e.getMessage());
        }

        return -1;
    }

    /**
     * sendCommand（命令下发）
     *
     * @param downloadId 下载ID
     * @param cmd 需要下发的命令
     * @return 服务返回的操作结果，失败时返回-1
     */
    public int sendCommand(int downloadId, int cmd) {
        // Rejects ids of zero or below and CMD_INVALID; any other cmd, such as 0 or 5, goes to the
        // service. For example, (3, CMD_DOWNLOAD) is sent, while (0, CMD_DOWNLOAD) returns -1
        // without a remote call.
        if (downloadId <= 0 || ResourceCommand.CMD_INVALID == cmd) {
            LogUtil.e(TAG, "sendCommand: invalid param");
            return -1;
        }

        // Copied to a local so a disconnect on another thread between the null check and the call
        // cannot cause a NullPointerException.
        IResourceService resourceService = this.resourceService;
        if (null == resourceService) {
            LogUtil.e(TAG, "service disconnect when call sendCommand");
            return -1;
        }

        try {
            return resourceService.sendCommand(downloadId, cmd);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendCommand RemoteException: " + e.getMessage());
        }

        return -1;
    }

    /**
     * startDownloadTask（触发下载任务）
     *
     * @param xmlTask 下载任务具体描述
     * @return 服务返回的操作结果，失败时返回-1
     */
    public int startDownloadTask(String xmlTask) {
        // Null or empty task text is rejected before any remote call.
        if (TextUtils.isEmpty(xmlTask)) {
            LogUtil.e(TAG, "startDownloadTask: get resource manager failed");
            return -1;
        }

        IResourceService resourceService = this.resourceService;
        if (null == resourceService) {
            LogUtil.e(TAG, "service disconnect when call sendCommand");
            return -1;
        }

        try {
            return resourceService.startDownloadTask(callerPackageName, xmlTask);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "startDownloadTask RemoteException: " + e.getMessage());
        }

        return -1;
    }

    /**
     * unregisterResourceNotifier（注销资源管理回调）
     *
     * @return 服务返回的注销结果，失败时返回-1
     */
    public int unregisterResourceNotifier() {
        IResourceService resourceService = this.resourceService;
        if (null == resourceService) {
            LogUtil.e(TAG, "service disconnect when call unregisterResourceNotifier");
            return -1;
        }

        try {
            // Sends the same callerPackageName that registerResourceNotifier used.
            return resourceService.unregisterResourceCallback(callerPackageName);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "unregisterResourceNotifier RemoteException: " + e.getMessage());
        }

        return -1;
    }
}
