/*
 * Wraps a native listener from DataBusSessionNative and two scheduled thread pools. startListener
 * builds the pools once, creates the native listener bound to this object and returns its port.
 * stopListener frees the native handle and shuts the pools down, and each startListener failure
 * calls it. onConnectEvent and onDataEvent queue each event on the response pool, where subclasses
 * handle it in processConnectEvent and processDataEvent. The trigger methods pass a descriptor and
 * a trigger mode to the native handle.
 */
package com.hihonor.hwddmp.authmanager;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import com.hihonor.hwddmp.servicebus.DataBusSessionNative;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class BaseListener {

    /**
     * Trigger modes for addTrigger and modTrigger: LEVEL_TRIGGERED 0, EDGE_TRIGGERED 1,
     * ONESHOT_TRIGGERED 2, ONESHOT_OUT_TRIGGERED 3.
     */
    public static final int EDGE_TRIGGERED = 1;

    /**
     * Same bit values as the Linux epoll event flags EPOLLIN, EPOLLOUT, EPOLLERR and EPOLLHUP.
     */
    protected static final int EPOLLERR = 8;

    protected static final int EPOLLHUP = 16;

    protected static final int EPOLLIN = 1;

    protected static final int EPOLLOUT = 4;
    
    /**
     * Values written into the IP type-of-service byte by setTrafficClass.
     */
    protected static final int HIGH_PRIORITY_TRAFFIC_CLASS = 0xf8;

    /**
     * Idle time before surplus threads exit; on the response pool it also applies to core threads.
     */
    private static final int KEEP_ALIVE_MS = 500;
    
    public static final int LEVEL_TRIGGERED = 0;
    
    protected static final int LOW_PRIORITY_TRAFFIC_CLASS = 0x20;

    protected static final int NORMAL_PRIORITY_TRAFFIC_CLASS = 0;

    public static final int ONESHOT_OUT_TRIGGERED = 3;

    public static final int ONESHOT_TRIGGERED = 2;

    private static final String TAG = "BaseListener";

    /**
     * 0 means no native listener exists.
     */
    private long nativeHandle = 0;

    private ScheduledThreadPoolExecutor requestPool = null;

    private ScheduledThreadPoolExecutor responsePool = null;

    /**
     * True only when the native call returns 0; a negative fd is rejected before the native call.
     */
    public boolean addTrigger(int fd, int trigger) {
        if (fd < 0) {
            return false;
        }

        int ret = DataBusSessionNative.addTriggerNative(nativeHandle, fd, trigger);
        return ret == 0 ? true : false;
    }

    public boolean delTrigger(int fd) {
        if (fd < 0) {
            return false;
        }
        int ret = DataBusSessionNative.delTriggerNative(nativeHandle, fd);
        return ret == 0 ? true : false;
    }

    /**
     * A zero delay runs r as soon as a pool thread is free; false means the pool was missing, shut
     * down or rejected the task.
     */
    public boolean execute(Runnable r, boolean request) {
        return schedule(r, 0, TimeUnit.NANOSECONDS, request) != null;
    }

    public boolean modTrigger(int fd, int trigger) {
        if (fd < 0) {
            return false;
        }

        int ret = DataBusSessionNative.modTriggerNative(nativeHandle, fd, trigger);
        return ret == 0 ? true : false;
    }

    public boolean onConnectEvent(final int events, final int cfd, final String fromIp) {
        final int finalEvents = events;
        final int finalCfd = cfd;
        final String finalIp = fromIp;
        return execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                processConnectEvent(finalEvents, finalCfd, finalIp);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, false);
    }

    public boolean onDataEvent(final int events, final int fd) {
        final int finalEvents = events;
        final int finalFd = fd;
        return execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                processDataEvent(finalEvents, finalFd);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, false);
    }

    public abstract void processConnectEvent(int events, int cfd, String fromIp);

    public abstract void processDataEvent(int events, int fd);

    /**
     * request selects requestPool, otherwise responsePool; every failure returns null instead of
     * throwing.
     */
    public ScheduledFuture schedule(Runnable r, long delay, TimeUnit unit, boolean request) {
        if (r == null) {
            LogUtil.e(TAG, "schedule invalid param");
            return null;
        }

        ScheduledThreadPoolExecutor pool = request ? requestPool : responsePool;
        if ((pool == null) || pool.isShutdown()) {
            LogUtil.e(TAG, "threadPool is not available");
            return null;
        }

        ScheduledFuture future = null;
        try {
            future = pool.schedule(r, delay, unit);
        } catch (RejectedExecutionException e) {
            LogUtil.e(TAG, "schedule failed:" + e.getMessage());
        }
        return future;
    }

    /**
     * Wraps the raw int in a FileDescriptor by setting its private descriptor field through
     * reflection, sets IP_TOS, then reads the option back through a reflective getsockoptInt to
     * confirm it; any failure is only logged.
     */
    public void setTrafficClass(int cfd, int qos) {
        if (cfd < 0) {
            LogUtil.e(TAG, "set traffic class failed: invalid param");
            return;
        }

        try {
            FileDescriptor fd = new FileDescriptor();
            Field f = FileDescriptor.class.getDeclaredField("descriptor");
            f.setAccessible(true);
            f.set(fd, cfd);
            Os.setsockoptInt(fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, qos);

            final Class systemClazz = Class.forName("android.system.Os");
            final Method getsockoptInt = systemClazz.getMethod("getsockoptInt", FileDescriptor.class, Integer.TYPE,
                Integer.TYPE);
            int oldQos = (Integer) getsockoptInt.invoke(null, fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS);
            if (oldQos != qos) {
                LogUtil.e(TAG, "set traffic class failed:  " + cfd + oldQos + " " + qos);
            } else {
                LogUtil.i(TAG, "set traffic class successfully:  " + cfd + " " + oldQos);
            }
        } catch (ClassNotFoundException | NoSuchFieldException | SecurityException | IllegalArgumentException
            | IllegalAccessException | ErrnoException | NoSuchMethodException | InvocationTargetException e) {
            LogUtil.e(TAG, "set traffic class error: " + e.getMessage());
        }
    }

    /**
     * Pools are built only when absent, so a second call keeps the old pools and thread counts.
     * Every thread in a pool gets the same name, ending in the thread count, not a thread number:
     * prefix "auth" with 4 request threads names each one "auth_req_4".
     */
    public int startListener(String ip, int port, final int requestThreadNum, final int responseThreadNum,
        final String prefix) {
        if (TextUtils.isEmpty(ip) || (port < 0) || (requestThreadNum < 0) || (responseThreadNum < 0)) {
            LogUtil.e(TAG, "invalid param");
            return -1;
        }
        if (requestPool == null) {
            requestPool = new ScheduledThreadPoolExecutor(requestThreadNum, new ThreadFactory() {
                            
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, prefix + "_req_" + requestThreadNum);
                }
            });
            
            requestPool.setKeepAliveTime(KEEP_ALIVE_MS, TimeUnit.MILLISECONDS);
        }
        if (responsePool == null) {
            responsePool = new ScheduledThreadPoolExecutor(responseThreadNum, new ThreadFactory() {
                            
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, prefix + "_rep_" + responseThreadNum);
                }
            });
            
            responsePool.setKeepAliveTime(KEEP_ALIVE_MS, TimeUnit.MILLISECONDS);
            responsePool.allowCoreThreadTimeOut(true);
        }

        // Stored before the check so that stopListener sees the current handle.
        long handle = DataBusSessionNative.createListenerNative(this, ip, port);
        nativeHandle = handle;
        if (handle == 0) {
            stopListener();
            LogUtil.e(TAG, "create listener failed");
            return -1;
        }

        // The returned port comes from the native listener and may differ from the one requested;
        // when it is negative the listener is torn down and that negative value is returned.
        port = DataBusSessionNative.getListenPortNative(handle);
        if (port < 0) {
            stopListener();
            LogUtil.e(TAG, "get listen port failed");
        }
        return port;
    }

    /**
     * Releases each resource only if present and resets the fields, so a second call does nothing
     * and a later startListener rebuilds everything; shutdownNow interrupts running tasks and
     * drops queued ones.
     */
    public void stopListener() {

        if (nativeHandle != 0) {
            DataBusSessionNative.freeListenerNative(nativeHandle);
            nativeHandle = 0;
        }
        if (requestPool != null) {
            requestPool.shutdownNow();
            requestPool = null;
        }
        if (responsePool != null) {
            responsePool.shutdownNow();
            responsePool = null;
        }
    }
}
