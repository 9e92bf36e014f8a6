/*
 * Resolves Android NSD service details asynchronously and merges concurrent requests for the same
 * service into one resolution. resolveService records each listener in a static map keyed by
 * service name plus matched type, and queues a ServiceResolveTask only for the first request for a
 * key. The task starts NsdManager resolution, then blocks for up to RESOLVE_TIMEOUT_MS on a latch
 * that the resolve callbacks release. handleResolveResult then removes the key and notifies every
 * listener gathered for it. On timeout or interrupt, listeners get a failure and, on SDK levels
 * above 33, the pending resolution is stopped through reflection.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.hwddmp.MdnsResolveListener;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 单个微服务UDP组播信息解析
 */
public class NetworkServiceResolver {
    /**
     * 解析微服务单个信息的最大等待时间
     */
    public static final int RESOLVE_TIMEOUT_MS = 5000;

    private static final String TAG = "NetworkServiceResolver";

    /**
     * With one thread, resolutions run strictly one after another, and each can block for up to
     * 5000 ms, so a queued task waits behind every earlier one.
     */
    private static final ExecutorService SERVICE_RESOLVE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Static, so all instances share it; a present key means a task for that service is queued or
     * running, and its set holds every listener waiting on that task.
     */
    private static final Map<String, Set<MdnsResolveListener>> SERVICE_RESOLVE_MAP = new ConcurrentHashMap<>();

    private final NsdManager mNsdManager;

    public NetworkServiceResolver(Context context) {
        mNsdManager = context.getSystemService(NsdManager.class);
    }

    /**
     * Runs on the executor thread, and listener callbacks are invoked while the map lock is held.
     */
    private void handleResolveResult(NsdServiceInfo nsdServiceInfo, boolean resolveSucceed) {
        String serviceName = nsdServiceInfo.getServiceName();
        String serviceType = ServiceTypeUtil.matchServiceType(nsdServiceInfo.getServiceType());
        if (TextUtils.isEmpty(serviceType)) {
            LogUtil.e(TAG, "handleResolveResult: error service type format: " + nsdServiceInfo.getServiceType());
            return;
        }
        synchronized (SERVICE_RESOLVE_MAP) {
            // Removing the key before notifying means any later request for this service starts a
            // fresh resolution instead of joining the finished one.
            Set<MdnsResolveListener> resolveListeners = SERVICE_RESOLVE_MAP.remove(serviceName + serviceType);
            if (resolveListeners != null) {
                resolveListeners.forEach(listener -> listener.onResolveFinished(nsdServiceInfo, resolveSucceed));
            }
        }
    }

    /**
     * 执行微服务解析
     *
     * @param serviceInfo 待解析的服务信息
     * @param resolveListener 服务信息解析监听
     */
    public void resolveService(NsdServiceInfo serviceInfo, MdnsResolveListener resolveListener) {
        String serviceName = serviceInfo.getServiceName();
        String serviceType = ServiceTypeUtil.matchServiceType(serviceInfo.getServiceType());
        if (TextUtils.isEmpty(serviceType)) {
            LogUtil.e(TAG, "resolveService: error service type format: " + serviceInfo.getServiceType());
            return;
        }
        // Holding the lock makes the lookup, add and put one step, so two callers for the same key
        // cannot both queue a task.
        synchronized (SERVICE_RESOLVE_MAP) {
            Set<MdnsResolveListener> resolveListeners;
            if ((resolveListeners = SERVICE_RESOLVE_MAP.get(serviceName + serviceType)) == null) {
                resolveListeners = new HashSet<>();
            }
            resolveListeners.add(resolveListener);
            // For example, the first call for name "a" and a matched type creates the set, stores
            // it and queues a task, while a second call before the result finds the set, adds its
            // listener and queues nothing; the same listener object added twice is notified once
            // because the set is a HashSet.
            if (!SERVICE_RESOLVE_MAP.containsKey(serviceName + serviceType)) {
                SERVICE_RESOLVE_MAP.put(serviceName + serviceType, resolveListeners);
                SERVICE_RESOLVE_EXECUTOR.execute(new ServiceResolveTask(serviceInfo));
            }
        }
    }

    /**
     * 执行微服务具体信息解析的runnable
     */
    @NBSInstrumented
    public class ServiceResolveTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Count of one, released by whichever resolve callback arrives first.
         */
        private final CountDownLatch mCountDownLatch;

        private final NsdManager.ResolveListener mServiceResolveListener;

        /**
         * Starts as a copy holding only name and type, and is replaced by the info a callback
         * delivers.
         */
        private NsdServiceInfo mNsdServiceInfo;

        private boolean mIsResolveSucceed;

        public ServiceResolveTask(NsdServiceInfo nsdServiceInfo) {
            // Only name and type are copied, so resolution starts from those two fields of the
            // caller's object.
            NsdServiceInfo updateServiceInfo = new NsdServiceInfo();
            updateServiceInfo.setServiceName(nsdServiceInfo.getServiceName());
            updateServiceInfo.setServiceType(nsdServiceInfo.getServiceType());
            mNsdServiceInfo = updateServiceInfo;
            mCountDownLatch = new CountDownLatch(1);
            mServiceResolveListener = new NetworkServiceResolveListener(this);
        }

        private void stopServiceResolution() {
            // android 14后支持主动取消serviceResolution
            if (Build.VERSION.SDK_INT > 33) {
                try {
                    Method method = mNsdManager.getClass().getMethod("stopServiceResolution", NsdManager.ResolveListener.class);
                    method.invoke(mNsdManager, mServiceResolveListener);
                    LogUtil.d(TAG, "stop service resolution successful");
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    LogUtil.e(TAG, "stop service resolution failed: " + e.getLocalizedMessage());
                }
            }
        }

        /**
         * 微服务信息解析失败回调
         *
         * @param serviceInfo 解析的微服务信息
         * @param errorCode 解析失败码
         */
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            LogUtil.e(TAG, "onResolveFailed: " + serviceInfo.getServiceType() + ", errorCode: " + errorCode);
            // Written on the NSD callback thread; countDown followed by a successful await in run
            // makes these writes visible there.
            mNsdServiceInfo = serviceInfo;
            mIsResolveSucceed = false;
            mCountDownLatch.countDown();
        }

        /**
         * 微服务信息解析成功回调
         *
         * @param serviceInfo 解析出的微服务信息
         */
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            LogUtil.d(TAG, "onServiceResolved: " + serviceInfo.getServiceType());
            mNsdServiceInfo = serviceInfo;
            mIsResolveSucceed = true;
            mCountDownLatch.countDown();
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            boolean resolveSucceed = false;
            // Returns at once, and the result arrives later through the listener on another
            // thread.
            mNsdManager.resolveService(mNsdServiceInfo, mServiceResolveListener);
            try {
                // True only if a callback counted down within the timeout; false means no result
                // arrived in time.
                if (mCountDownLatch.await(RESOLVE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    resolveSucceed = mIsResolveSucceed;
                    handleResolveResult(mNsdServiceInfo, resolveSucceed);
                } else {
                    LogUtil.e(TAG, "resolve timeout");
                    // After a timeout the info still holds only the copied name and type.
                    handleResolveResult(mNsdServiceInfo, false);
                    stopServiceResolution();
                }
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "resolve service await failed: " + e.getLocalizedMessage());
                handleResolveResult(mNsdServiceInfo, false);
                stopServiceResolution();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 微服务具体信息解析监听
     */
    public static class NetworkServiceResolveListener implements NsdManager.ResolveListener {
        /**
         * Weak, so this listener does not keep the task alive; once the task is collected,
         * callbacks are dropped.
         */
        private final WeakReference<ServiceResolveTask> mServiceResolveTaskWeakRef;

        public NetworkServiceResolveListener(ServiceResolveTask serviceResolveTask) {
            mServiceResolveTaskWeakRef = new WeakReference<>(serviceResolveTask);
        }

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int i) {
            ServiceResolveTask serviceResolveTask = mServiceResolveTaskWeakRef.get();
            // A cleared reference means the task is gone, and the failure is ignored.
            if (serviceResolveTask != null) {
                serviceResolveTask.onResolveFailed(serviceInfo, i);
            }
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            ServiceResolveTask serviceResolveTask = mServiceResolveTaskWeakRef.get();
            // Forwards to the task only while the task is still reachable.
            if (serviceResolveTask != null) {
                serviceResolveTask.onServiceResolved(serviceInfo);
            }
        }
    }
}
