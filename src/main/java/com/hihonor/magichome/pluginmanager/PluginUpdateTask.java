/*
 * Downloads a plugin package on a worker thread and then installs it, reporting progress to the
 * caller's listener. run() asks the native or RN plugin manager to start the download and hands it
 * an internal listener. That listener forwards every callback to the caller. When operation code 7
 * succeeds, it records the downloaded file, reports a download-success event and starts the
 * install step with the same listener. On failure it deletes the recorded file, and for operation
 * code 6 it also reports a download-failure event.
 */
package com.hihonor.magichome.pluginmanager;

import android.content.Context;

import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.utils.FileUtils;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 插件更新任务
 */
public class PluginUpdateTask implements Runnable {
    private static final String TAG = PluginUpdateTask.class.getSimpleName();

    private Context mContext;
    private String mUrl;
    private String prodId;
    private boolean isReportEvent;
    private String sessionId;
    private PluginUpdateStatusListener mStatusListener;
    private String mPackageName;
    private int mPluginType;
    private String mPluginFile;
    private Runnable onSuccessRunnable;

    /**
     * Bridges the plugin managers and the caller's listener. Because the install step reuses this
     * same object, install callbacks also pass through here.
     */
    private PluginUpdateStatusListener mInternalListener = new PluginUpdateStatusListener() {
        @Override
        public void onFailed(int operation, String packagename, String url, String desc) {
            LogUtil.logDebug(TAG, "operation=" + operation);
            // mPluginFile stays null until an operation-7 success stores a path. A failure before
            // that deletes nothing; a later failure, such as one raised through the install step,
            // removes the downloaded file.
            deleteFile(mPluginFile);
            // The caller's listener is optional, so every forward is null-checked.
            if (mStatusListener != null) {
                mStatusListener.onFailed(operation, packagename, url, desc);
            }
            // 埋点上报操作结果
            if (operation == 6) {
                LinkedHashMap<String, String> paramMaps = new LinkedHashMap<>();
                paramMaps.put("eventTag", "020000117");
                paramMaps.put("eventDesc", "pluginDownLoad");
                paramMaps.put("operName", "pluginDownLoad");
                paramMaps.put("operResult", "failure");
                HAUtil.reportEvent880012100(paramMaps);
            }
        }

        @Override
        public void onSuccess(int operation, String packagename, String file) {
            LogUtil.logDebug(TAG, "operation=" + operation);
            if (mStatusListener != null) {
                mStatusListener.onSuccess(operation, packagename, file);
            }
            // Only operation code 7 leads on to the event report and the install. Other successes
            // are only forwarded.
            if (operation == 7) {
                // 埋点上报操作结果
                LinkedHashMap<String, String> paramMaps = new LinkedHashMap<>();
                paramMaps.put("eventTag", "020000117");
                paramMaps.put("eventDesc", "pluginDownLoad");
                paramMaps.put("operName", "pluginDownLoad");
                paramMaps.put("operResult", "success");
                HAUtil.reportEvent880012100(paramMaps);

                // 安装插件
                mPluginFile = file;
                int ret;
                // The install call is chosen by mPluginType, the same way run() chooses the
                // download call.
                if (Plugins.NATIVE.type() == mPluginType) {
                    ret = NativePluginManager.getInstance().installPlugin(packagename, mPluginFile, mInternalListener);
                } else if (Plugins.RN.type() == mPluginType) {
                    ret = RnPluginManager.getInstance().removePlugin(packagename, mPluginFile, mInternalListener);
                } else {
                    // A type that is neither NATIVE nor RN yields 0. Since that is not 10, the
                    // caller receives onFailed(9).
                    ret = 0;
                }
                if (mStatusListener != null) {
                    // The manager's return value is turned into a second callback: 10 is passed on
                    // as onSuccess(10), and any other value, for example 0, becomes onFailed(9)
                    // with a null url and description.
                    if (ret == 10) {
                        mStatusListener.onSuccess(10, packagename, file);
                    } else {
                        mStatusListener.onFailed(9, packagename, null,
                                null);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String packagename, int status) {
            if (mStatusListener != null) {
                mStatusListener.onStatusChanged(packagename, status);
            }
        }
    };

    /**
     * 插件更新任务构造方法
     *
     * @param context 应用上下文对象
     * @param packagename 插件包名
     * @param url 插件的url
     * @param plugintype 插件的类型:RN或是Native
     * @param productID 设备的productID
     * @param isReportEvent 是否上报下载耗时
     * @param sessionId 当前请求唯一标识
     * @param listener 接口返回
     */
    public PluginUpdateTask(Context context, String packagename, String url, int plugintype,
                            String productID, boolean isReportEvent, String sessionId,
                            PluginUpdateStatusListener listener) {
        mContext = context;
        mUrl = url;
        prodId = productID;
        this.isReportEvent = isReportEvent;
        this.sessionId = sessionId;
        mStatusListener = listener;
        mPackageName = packagename;
        mPluginType = plugintype;
    }

    /**
     * 插件更新带任务构造方法
     *
     * @param context 应用上下文对象
     * @param packagename 插件包名
     * @param url 插件的url
     * @param plugintype 插件的类型:RN或是Native
     * @param productID 设备的productID
     * @param isReportEvent 是否上报下载耗时
     * @param sessionId 当前请求唯一标识
     * @param listener 接口返回
     * @param runnable 成功回调
     */
    public PluginUpdateTask(Context context, String packagename, String url, int plugintype,
                            String productID, boolean isReportEvent, String sessionId,
                            PluginUpdateStatusListener listener, Runnable runnable) {
        mContext = context;
        mUrl = url;
        prodId = productID;
        this.isReportEvent = isReportEvent;
        this.sessionId = sessionId;
        mStatusListener = listener;
        mPackageName = packagename;
        mPluginType = plugintype;
        onSuccessRunnable = runnable;
    }

    /**
     * Does nothing for a null path or a file that is not on disk.
     */
    private void deleteFile(String file) {
        if (file != null) {
            File f = new File(file);
            if (f.exists()) {
                FileUtils.j(f);
            }
        }
    }

    @Override
    public void run() {
        // Clears the file left by any earlier run, so a download failure in this run cannot delete
        // a stale path.
        mPluginFile = null;
        // If the type matches neither NATIVE nor RN, run() starts nothing and no callback is ever
        // delivered.
        if (Plugins.NATIVE.type() == mPluginType) {
            boolean success = NativePluginManager.getInstance().downloadPlugin(
                    mPackageName,
                    mUrl,
                    prodId,
                    "plugin",
                    isReportEvent,
                    sessionId,
                    mInternalListener,
                    onSuccessRunnable
            );
            // A start-up failure goes straight to the caller's listener and skips
            // mInternalListener. No event is reported and no file is deleted.
            if (!success) {
                LogUtil.logDebug(TAG, "native plugin: init download failed");
                if (mStatusListener != null) {
                    mStatusListener.onFailed(6, mPackageName, mUrl,
                            "failed to init");
                }
            }
        } else if (Plugins.RN.type() == mPluginType) {
            boolean success = RnPluginManager.getInstance().updatePluginFromUrl(
                    mPackageName,
                    mUrl,
                    prodId,
                    "RN",
                    isReportEvent,
                    sessionId,
                    mInternalListener,
                    onSuccessRunnable
            );
            // Handled the same way as the native start-up failure above: the caller gets
            // onFailed(6) directly.
            if (!success) {
                LogUtil.logDebug(TAG, "rn plugin: init download failed");
                if (mStatusListener != null) {
                    mStatusListener.onFailed(6, mPackageName, mUrl,
                            "failed to init");
                }
            }
        }
    }
}
