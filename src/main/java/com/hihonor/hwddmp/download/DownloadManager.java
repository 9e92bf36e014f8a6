/*
 * Process-wide singleton that keeps one remote IResourceCallback per package and starts downloads
 * of shelf products for a package. registerResourceCallback links each callback's binder to a
 * death recipient so that a dying client is unregistered automatically. callbackMap and deathMap
 * are updated together so the same recipient can be unlinked later. startDownloadTask checks the
 * product with ConfigJsonManager, asks DexManager whether an update is needed, then either reports
 * the state straight to the registered callback or passes the job to DownloadServer.
 */
package com.hihonor.hwddmp.download;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.resourcemanage.DownloadInfo;
import com.hihonor.hwddmp.resourcemanage.IResourceCallback;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器
 * 负责多个app的请求，对下载状态结果进行转发
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private static volatile DownloadManager instance;

    /**
     * Package name to that package's callback, at most one per package.
     */
    private final Map<String, IResourceCallback> callbackMap = new ConcurrentHashMap<>();

    /**
     * Each registered callback to the recipient linked to its binder; unregister needs it to
     * unlink.
     */
    private final Map<IResourceCallback, IResourceCallbackDeath> deathMap = new ConcurrentHashMap<>();

    /**
     * Being an inner class, each recipient holds a reference to this manager and calls back into
     * it.
     */
    public class IResourceCallbackDeath implements IBinder.DeathRecipient {

        private String packageName;

        public IResourceCallbackDeath(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void binderDied() {
            if (packageName == null) {
                return;
            }

            LogUtil.i(TAG, new String[] {packageName + " died"});

            DownloadManager.this.unregisterResourceCallback(packageName);
        }
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        // Double-checked locking: the volatile field makes the instance created inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public IResourceCallback getCallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.e(TAG, "registerResourceCallback: invalid param, src=" + packageName);
            return null;
        }
        return callbackMap.get(packageName);
    }

    /**
     * 注册下载回调
     *
     * @param packageName 包名
     * @param callback 回调实例
     * @return 0：success -1：fail
     */
    public int registerResourceCallback(String packageName, IResourceCallback callback) {
        if (TextUtils.isEmpty(packageName) || callback == null) {
            LogUtil.e(TAG, "registerResourceCallback: invalid param, src=" + packageName);
            return -1;
        }

        // A second registration for the same package fails instead of replacing the first, so a
        // client must unregister before it registers a new callback.
        if (callbackMap.get(packageName) != null) {
            LogUtil.e(TAG, packageName + "already registered");
            return -1;
        }

        IResourceCallbackDeath recipient = new IResourceCallbackDeath(packageName);
        try {
            // Linking happens before either map is written, so if it throws, no partial entry is
            // left behind.
            callback.asBinder().linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "linkToDeath failed: " + e.getMessage());
            return -1;
        }

        deathMap.put(callback, recipient);
        callbackMap.put(packageName, callback);
        LogUtil.i(TAG, new String[] {"register success, pkg=" + packageName});
        return 0;
    }

    /**
     * 发送指令
     *
     * @param moduleId 模块id
     * @param command 指令id
     * @return 下载服务的返回值
     */
    public int sendCommand(int moduleId, int command) {
        // Uses the context from SystemUtils and passes the server's return value back unchanged.
        return DownloadServer.getInstance(SystemUtils.getMyContext()).sendCommand(moduleId, command);
    }

    /**
     * 启动下载任务，通过回调异步通知结果
     *
     * @param packageName 包名
     * @param productId 产品id
     * @return 0：success -1：fail
     */
    public int startDownloadTask(String packageName, String productId) {
        LogUtil.i(TAG, new String[] {"startDownloadTask"});

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId)) {
            LogUtil.e(TAG, "startDownloadTask: invalid param");
            return -1;
        }

        Context context = SystemUtils.getMyContext();

        // Only products the config knows are accepted; any other product fails with -1 before
        // DexManager is asked.
        if (!ConfigJsonManager.getInstance(context).exists(productId)) {
            LogUtil.e(TAG, "startDownloadTask: not a shelf product");
            return -1;
        }

        ResourceState state = DexManager.getInstance(context).needUpdateDexFile(productId);
        // 无需更新，直接通知完成结果
        if (state == ResourceState.ALREADY_UPDATED || state == ResourceState.NO_DEPEND) {
            DownloadInfo info = new DownloadInfo();
            info.setProductId(productId);
            info.setResourceState(state);
            IResourceCallback callback = getCallback(packageName);
            if (callback != null) {
                try {
                    callback.onState(info);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "can't call onState, pkg: " + packageName);
                }
            }
            return 0;
        } else if (state == ResourceState.NEED_DOWNLOAD || state == ResourceState.NEED_UPDATE) {
            DownloadServer.getInstance(context).download(packageName, productId, state,
                    new IDownloadListener() {
                        @Override
                        public void onResult(String productId, ResourceState state) {
                            LogUtil.i(TAG, new String[] {"by user, prodId:" + productId + ", state:" + state});
                        }
                    });
            return 0;
        }

        // Any other state, including UNKNOWN or null, gives -1.
        LogUtil.e(TAG, "startDownloadTask: UNKNOWN state");
        return -1;
    }

    /**
     * 取消注册下载回调
     *
     * @param packageName 包名
     * @return 0：success -1：fail
     */
    public int unregisterResourceCallback(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.e(TAG, "registerResourceCallback: invalid param, src=" + packageName);
            return -1;
        }

        IResourceCallback callback = callbackMap.get(packageName);
        // Unregistering a package that has no callback does nothing and still reports success.
        if (callback == null) {
            LogUtil.i(TAG, new String[] {packageName + "already unregistered"});
            return 0;
        }

        // Unlinks the recipient stored at registration, then drops both map entries. binderDied
        // also reaches this path.
        callback.asBinder().unlinkToDeath(deathMap.get(callback), 0);
        deathMap.remove(callback);
        callbackMap.remove(packageName);
        LogUtil.i(TAG, new String[] {"unregister success, pkg=" + packageName});
        return 0;
    }
}
