/*
 * Enum singleton that starts and stops discovery through one DiscoveryBusinessProcessor, created
 * once when INSTANCE is constructed. startDiscovery checks its arguments, logs, and returns 0
 * straight away, while a cached thread pool runs the processor's start. The caller learns the
 * outcome only through InnerDiscoveryCallback. stopDiscovery runs on the calling thread and
 * returns the processor's code. Both paths return 31900001 for an empty module or for an
 * IllegalArgumentException thrown by the processor.
 */
package com.hihonor.hwddmp.discover;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.protocolshelfmanager.DiscoveryBusinessProcessor;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述：实现发现设备功能
 */
public enum ProtocolShelfDiscovery {
    INSTANCE;

    /**
     * 调用的模块
     */
    private static final String MODULE = "Discovery";

    /**
     * 功能
     */
    private static final String SUB_MODULE = "ProtocolShelf";

    private static final String CLASS = "ProtocolShelfDiscovery";

    /**
     * 日志TAG
     */
    private static final String TAG = "MagicLink";

    /**
     * Formats once to "[Discovery][ProtocolShelf][ProtocolShelfDiscovery]".
     */
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    /**
     * Gives "[Discovery][ProtocolShelf][ProtocolShelfDiscovery] %s: %s, ERRNO=%s", leaving three
     * placeholders for method name, message and error code.
     */
    private static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private DiscoveryBusinessProcessor mDiscoveryBusinessProcessor;

    /**
     * Creates threads on demand and reuses idle ones, so each start request runs off the caller's
     * thread.
     */
    private final ExecutorService exec = Executors.newCachedThreadPool();

    /**
     * Runs once, when the enum constant is first initialised, so a single processor serves every
     * caller.
     */
    ProtocolShelfDiscovery() {
        init();
    }

    /**
     * 获取该类的单例
     *
     * @return ProtocolShelfDiscovery
     */
    public static ProtocolShelfDiscovery getInstance() {
        return ProtocolShelfDiscovery.INSTANCE;
    }

    private void init() {
        mDiscoveryBusinessProcessor = new DiscoveryBusinessProcessor();
    }

    private void startDiscoveryTask(@NonNull String module, @NonNull SubscribeInfo subscribeInfo,
                                    @NonNull InnerDiscoveryCallback innerDiscoveryCallback) {
        // 使用线程池
        exec.execute(() -> {
            LogUtil.i(TAG, String.format("%s startDiscovery: start! module: %s, id: %s",
                    LOG_TITLE, module, subscribeInfo.getSubscribeId()));
            // Every outcome below is reported through innerDiscoveryCallback, because
            // startDiscovery has already returned 0 by the time this runs.
            try {
                // 通过bus调用
                int iStartDiscovery = mDiscoveryBusinessProcessor.startDiscovery(module,
                        subscribeInfo, innerDiscoveryCallback);
                // A result of 2 ends the task quietly: neither success nor failure is reported
                // from here.
                if (iStartDiscovery == 2) {
                    return;
                } else if (iStartDiscovery != 0) {
                    // Any other non-zero code is logged and passed to the callback as "ERROR:
                    // <code>".
                    LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery",
                            String.format("failed, module: %s, id: %s", module, subscribeInfo.getSubscribeId()),
                            iStartDiscovery));
                    innerDiscoveryCallback.onDiscoverFailed(subscribeInfo.getSubscribeId(),
                            String.format("ERROR: %s", iStartDiscovery));
                    return;
                }
                LogUtil.i(TAG, String.format("%s, startDiscovery: success, module: %s, id: %s",
                        LOG_TITLE, module, subscribeInfo.getSubscribeId()));
                // Only a result of 0 reaches the success callback.
                innerDiscoveryCallback.onDiscoverySuccess(subscribeInfo.getSubscribeId());
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException is turned into a failure callback, carrying the
                // exception message; other exceptions are not caught here.
                LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery",
                        "catch Illegal Argument Exception, reason: " + e.toString(),
                        31900001));
                innerDiscoveryCallback.onDiscoverFailed(subscribeInfo.getSubscribeId(), e.getMessage());
            }
        });
    }

    /**
     * 注册发现回调
     *
     * @param module             module
     * @param subscribeInfo      subscribeInfo
     * @param innerDiscoveryCallback InnerDiscoveryCallback
     * @return int
     */
    public int startDiscovery(final String module, final SubscribeInfo subscribeInfo,
                              final InnerDiscoveryCallback innerDiscoveryCallback) {
        // 参数判断
        if (TextUtils.isEmpty(module) || subscribeInfo == null || innerDiscoveryCallback == null) {
            // Bad arguments are rejected synchronously before any task is queued, so no callback
            // fires for them.
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery",
                    "Illegal Argument", 31900001));
            return 31900001;
        }

        LogUtil.i(TAG, String.format("%s startDiscovery: module: %s, id: %s",
                LOG_TITLE, module, subscribeInfo.getSubscribeId()));

        startDiscoveryTask(module, subscribeInfo, innerDiscoveryCallback);

        // 0 means only that the task was queued, not that discovery has started.
        return 0;
    }

    /**
     * 停止发现
     *
     * @param module      module
     * @param subscribeId subscribeId
     * @return int
     */
    public int stopDiscovery(final String module, int subscribeId) {
        // 参数判断
        if (TextUtils.isEmpty(module)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery",
                    "Illegal Argument", 31900001));
            return 31900001;
        }

        LogUtil.i(TAG, String.format("%s stopDiscovery: module: %s, id: %s", LOG_TITLE, module, subscribeId));

        try {
            // The processor's return code is passed through unchanged.
            return mDiscoveryBusinessProcessor.stopDiscovery(module, subscribeId);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "catch Illegal Argument Exception",
                    31900001));
            return 31900001;
        }
    }
}
