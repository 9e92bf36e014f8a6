/*
 * Public entry point that forwards every call to the ResourceInterface singleton. It keeps the
 * context given to the first getInstance call and passes it to ResourceInterface.getInstance in
 * each method; the first such call creates the shared binding holder, and later ones return it.
 * Callers should connect first and wait for IBindCallback.onServiceConnected before registering,
 * sending commands or starting downloads, because those calls return -1 while no service is
 * connected.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.content.Context;

import com.hihonor.hwddmp.utils.LogUtil;

/**
 * 提供外部接口供应用使用，将应用的调用委托给ResourceInterface处理。 1、连接或断开资源管理服务通过ResourceInterface的connectResourceService或
 * disconnectResourceService接口 2、应用注册资源回调或注销资源回调及命令下发通过ResourceInterface 的sendCommand接口 3、应用触发下载任务通过
 * ResourceInterface的startDownloadTask接口
 *
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";
    /**
     * Stored exactly as passed in; ResourceInterface reduces it to the application context only if
     * this call is the one that creates its instance.
     */
    private final Context context;
    private static volatile ResourceManager instance;

    private ResourceManager(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Uses double-checked locking on a volatile field: the first non-null context fixes the
     * instance, and later contexts are ignored. A null context returns null and creates nothing.
     */
    public static ResourceManager getInstance(Context context) {
        if (null == context) {
            LogUtil.e(TAG, "invalid context");
            return null;
        }
        if (null == instance) {
            synchronized (ResourceManager.class) {
                if (null == instance) {
                    instance = new ResourceManager(context);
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
        // Each method looks the singleton up again instead of caching it;
        // ResourceInterface.getInstance returns null only for a null context.
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());

        if (null == resourceInterface) {
            LogUtil.e(TAG, "connectResourceService: get resource manager failed");
            return -1;
        }

        // Returns 0 when a bind is requested or the service is already connected, and -1
        // otherwise; the actual connection is reported later through callback.
        return resourceInterface.connectResourceService(callback);
    }

    /**
     * disconnectResourceService（断开资源管理服务）
     *
     * @return 0 ： 操作成功
     * -1 ： 操作失败
     */
    public int disconnectResourceService() {
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());

        if (null == resourceInterface) {
            LogUtil.e(TAG, "disconnectResourceService: get resource manager failed");
            return -1;
        }

        // Returns -1 when there is no binding to release.
        return resourceInterface.disconnectResourceService();
    }

    /**
     * registerResourceNotifier（注册资源管理回调）
     *
     * @param notify 需要注册的资源管理回调
     * @return 服务返回的注册结果，失败时返回-1
     */
    public int registerResourceNotifier(IResourceNotify notify) {
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());

        if (null == resourceInterface) {
            LogUtil.e(TAG, "registerResourceNotifier: get resource manager failed");
            return -1;
        }

        // The notifier is wrapped in a new Binder callback on each call, so calling twice
        // registers two callback objects with the service.
        return resourceInterface.registerResourceNotifier(notify);
    }

    /**
     * sendCommand（命令下发）
     *
     * @param downloadId 下载ID
     * @param cmd 需要下发的命令
     * @return 服务返回的操作结果，失败时返回-1
     */
    public int sendCommand(int downloadId, int cmd) {
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());

        if (null == resourceInterface) {
            LogUtil.e(TAG, "sendCommand: get resource manager failed");
            return -1;
        }

        // The argument checks (id above zero, cmd not CMD_INVALID) happen in ResourceInterface.
        return resourceInterface.sendCommand(downloadId, cmd);
    }

    /**
     * startDownloadTask（触发下载任务）
     *
     * @param xmlTask 下载任务具体描述
     * @return 服务返回的操作结果，失败时返回-1
     */
    public int startDownloadTask(String xmlTask) {
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());

        if (null == resourceInterface) {
            LogUtil.e(TAG, "sendCommand: get resource manager failed");
            return -1;
        }

        // An empty task is rejected in ResourceInterface before any service call.
        return resourceInterface.startDownloadTask(xmlTask);
    }

    /**
     * unregisterResourceNotifier（注销资源管理回调）
     *
     * @return 服务返回的注销结果，失败时返回-1
     */
    public int unregisterResourceNotifier() {
        ResourceInterface resourceInterface = ResourceInterface.getInstance(getContext());
        if (null == resourceInterface) {
            LogUtil.e(TAG, "unregisterResourceNotifier: get resource manager failed");
            return -1;
        }

        // Returns the service's result, or -1 when no service is connected or the remote call
        // fails.
        return resourceInterface.unregisterResourceNotifier();
    }
}
