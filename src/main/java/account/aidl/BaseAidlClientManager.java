/*
 * Queues commands and submits them to a shared three-thread pool once an Android service is bound;
 * a subclass supplies the service action, and PackageUtils2 supplies the package. addTask enqueues
 * a command and posts a message to ClientHandler on a private HandlerThread. That handler starts a
 * bind when idle and drains the queue once onServiceConnected has delivered the binder. It unbinds
 * after sendTaskFinished brings the pending count to zero. A separate watch thread waits up to
 * 4000 ms per bind attempt and retries three times before every queued command is failed. The
 * binder callbacks, the handler thread and the watch thread all share bindState, connected and the
 * latch.
 */
package account.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.hihonor.cloudservice.honorid.api.a_2;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import account.sdk.cloudservice.support.PackageUtils2;
import account.sdk.cloudservice.support.log.SdkLogger;

public abstract class BaseAidlClientManager implements ServiceConnection {
    /**
     * Static, so every manager instance submits its commands to the same three threads.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public final AtomicBoolean connected = new AtomicBoolean(false);
    public final Queue<a_2> taskQueue = new LinkedBlockingQueue<a_2>();
    /**
     * Static count of commands added but not yet finished or failed, shared by all instances. It
     * is changed under the taskQueue lock, so a zero reading and the finish message go together.
     */
    public static final AtomicInteger pendingTasks = new AtomicInteger();
    /**
     * 0 means not bound, 1 means a bind is in progress and 2 means bound; ClientHandler uses it to
     * choose between draining the queue, starting a bind or doing nothing.
     */
    public final AtomicInteger bindState = new AtomicInteger(0);

    /**
     * Replaced on each startTimeoutWatch; onServiceConnected counts it down to release the watch
     * thread.
     */
    public CountDownLatch serviceLatch = null;

    /**
     * Number of retries already made after connect timeouts; handleConnectTimeout retries only
     * while it is below 3.
     */
    public final AtomicInteger timeoutCount = new AtomicInteger(0);
    static final int MSG_DO_TASK = 3001;
    static final int MSG_SERVICE_CONNECTED = 3002;
    static final int MSG_SERVICE_DISCONNECTED = 3003;
    static final int MSG_FINISH_TASK = 3004;
    static final int MSG_START_SERVICE_FAILED = 3005;
    static final String TAG = "BaseAIDLClientManager";
    public final HandlerThread handlerThread = new HandlerThread(TAG);
    public Handler handler;
    public Context context;

    public abstract void onUnbound();

    public abstract String getServiceAction();

    public abstract void onBinderReady(IBinder iBinder);

    public BaseAidlClientManager(Context context) {
        this.context = context.getApplicationContext();
        // The thread must be running before its looper is taken, since getLooper returns null for
        // a thread that was never started.
        handlerThread.start();
        handler = new ClientHandler(this, handlerThread.getLooper());
    }

    /**
     * start service and auto connected service
     */
    public void addTask(a_2 command) {
        // A new command resets the retry budget, so a later connect failure gets three fresh
        // retries.
        timeoutCount.set(0);
        SdkLogger.debug(TAG, "times num = " + timeoutCount.get(), true);
        SdkLogger.debug(TAG, "addTask:", true);
        synchronized (taskQueue) {
            pendingTasks.incrementAndGet();
            taskQueue.add(command);
        }
        // The handler checks bindState to decide whether to run the queue now or to bind first.
        handler.sendEmptyMessage(MSG_DO_TASK);
    }

    public void sendTaskFinished() {
        SdkLogger.debug(TAG, "sendTaskFinishMsg", true);
        synchronized (taskQueue) {
            // Only the last finishing command sends MSG_FINISH_TASK; with two pending, the first
            // call leaves 1 and sends nothing.
            if (pendingTasks.decrementAndGet() == 0) {
                handler.sendEmptyMessage(MSG_FINISH_TASK);
            }
        }
    }

    public final void bindAidlService() {
        SdkLogger.debug(TAG, "begin to bindService", true);
        Intent intent = new Intent();
        String pkgName = PackageUtils2.getInstance(context).getPackageName();
        intent.setAction(getServiceAction());
        // bindService rejects implicit intents on Android 5.0 and later, so the target package is
        // set explicitly.
        intent.setPackage(pkgName);
        try {
            boolean ret = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            // A false result is only logged; the timeout watch then sees no connection and
            // retries.
            if (!ret) {
                SdkLogger.error(TAG, "bind service failed", true);
            }
        } catch (Exception e) {
            SdkLogger.error(TAG, "bind service exception", true);
        }

    }

    public final void startTimeoutWatch() {
        SdkLogger.debug(TAG, "checkServiceConnectedTimeout start", true);
        // Cleared before each attempt so that handleConnectTimeout acts unless this attempt
        // connects.
        connected.set(false);
        serviceLatch = new CountDownLatch(1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false result means 4000 ms passed without onServiceConnected counting the
                    // latch down.
                    boolean await = serviceLatch.await(4000, TimeUnit.MILLISECONDS);
                    SdkLogger.debug(TAG, "startService await", true);
                    if (!await) {
                        handleConnectTimeout();
                    }
                } catch (InterruptedException e) {
                    SdkLogger.debug(TAG, "serviceStartDownLatch InterruptedException", true);
                    // Interruption is handled the same way as a timeout.
                    handleConnectTimeout();
                }
            }
        });

        thread.start();
    }

    /**
     * Submits queued commands until poll returns null; pendingTasks is not changed here and falls
     * only through sendTaskFinished.
     */
    public final void doTask() {
        SdkLogger.debug(TAG, "doTask", true);
        synchronized (taskQueue) {
            while (true) {
                a_2 command = taskQueue.poll();
                if (command == null) {
                    return;
                }
                try {
                    // A command that cannot be submitted is logged and dropped, and the loop
                    // continues with the next one.
                    executor.submit(command);
                } catch (RejectedExecutionException e) {
                    SdkLogger.error(TAG, "Execute submit RejectedExecutionException!", true);
                } catch (NullPointerException e) {
                    SdkLogger.error(TAG, "Execute submit NullPointerException!", true);
                } catch (Exception e) {
                    SdkLogger.error(TAG, "Execute submit Exception!", true);
                }
            }
        }
    }

    public final void failPendingTasks() {
        SdkLogger.debug(TAG, "onBindServiceFailed", true);
        synchronized (taskQueue) {
            while (true) {
                a_2 command = taskQueue.poll();
                if (command == null) {
                    return;
                }
                // Each dropped command is removed from the pending count before its b method
                // receives an ErrorStatus with code 40.
                pendingTasks.decrementAndGet();
                //表示启动服务失败
                command.b(new ErrorStatus(40, "start APK service ERROR"));
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        SdkLogger.debug(TAG, "onServiceConnected", true);
        try {
            timeoutCount.set(0);
            // onBinderReady runs before connected is set. If it throws, the latch is never counted
            // down, so the watch treats the attempt as timed out.
            onBinderReady(iBinder);
            connected.set(true);
            handler.sendEmptyMessage(MSG_SERVICE_CONNECTED);
            // Counting down last lets the watch thread return without calling
            // handleConnectTimeout.
            serviceLatch.countDown();
        } catch (RuntimeException e) {
            SdkLogger.error(TAG, "onServiceConnected RuntimeException!", true);
        } catch (Exception e) {
            SdkLogger.error(TAG, "onServiceConnected Exception!", true);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        SdkLogger.debug(TAG, "onServiceDisconnected", true);
        timeoutCount.set(0);
        // The handler resets bindState to 0 and calls onUnbound, so the next MSG_DO_TASK binds
        // again.
        handler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
    }

    public final void handleConnectTimeout() {
        SdkLogger.debug(TAG, "onServiceConnectedTimeout", true);
        // Skipped once connected, which includes after the failure branch below has set it to
        // true.
        if (!connected.get()) {
            unbindAidlService();
            SdkLogger.debug(TAG, "onServiceConnectedTimeout times num = " + timeoutCount.get(), true);
            // 拉起3次服务
            if (timeoutCount.get() < 3) {
                timeoutCount.addAndGet(1);
                startService();
            } else {
                // Setting this stops further timeout handling from acting until the next
                // startService clears it.
                connected.set(true);
                // The handler then sets bindState to 0 and fails every queued command.
                handler.sendEmptyMessage(MSG_START_SERVICE_FAILED);
            }
        }
    }

    public final void startService() {
        SdkLogger.debug(TAG, "startService", true);
        // Marks a bind as in progress, so a MSG_DO_TASK arriving meanwhile leaves the queue for
        // MSG_SERVICE_CONNECTED to drain.
        bindState.set(1);
        // The watch starts before the bind so the latch already exists when onServiceConnected
        // counts it down.
        startTimeoutWatch();
        bindAidlService();
    }

    public final void unbindAidlService() {
        SdkLogger.debug(TAG, "unbind Service", true);
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; that
            // is caught and logged, and onUnbound still runs.
            context.unbindService(this);
        } catch (Exception e) {
            SdkLogger.debug(TAG, "unbind service error", true);
        }
        onUnbound();
    }
}
