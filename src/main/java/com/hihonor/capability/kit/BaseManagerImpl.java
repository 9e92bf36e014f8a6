/*
 * Client-side base for kit managers: it binds to a kit service when constructed, then sends
 * request bundles over the Call binder, either asynchronously with enqueue or blocking with
 * execute. A one-shot latch released in onServiceConnected gates every request, and each request
 * waits at most WAIT_TIME_OUT ms for it. Requests built with createRequestBundle carry the names
 * the service uses for routing. If the binding is not ready, the remote call throws, or execute
 * gets null back, callers receive a bundle with CODE_UNBIND_SERVICE rather than an exception.
 */
package com.hihonor.capability.kit;

import static com.hihonor.capability.kit.Constant.CODE_SUCCESS;
import static com.hihonor.capability.kit.Constant.CODE_UNBIND_SERVICE;
import static com.hihonor.capability.kit.Constant.KEY_FUNCTION_NAME;
import static com.hihonor.capability.kit.Constant.KEY_SERVICE_NAME;
import static com.hihonor.capability.kit.Constant.PROCESS_WIDGET;
import static com.hihonor.capability.kit.Constant.RESULT_CODE;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.capability.Call;
import com.hihonor.capability.Callback;
import com.hihonor.capability.export.CapabilityKitService;
import com.hihonor.capability.export.WidgetCapabilityKitService;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseManagerImpl {
    /**
     * Milliseconds a request waits for the first connection before it gives up with
     * CODE_UNBIND_SERVICE.
     */
    private static final int WAIT_TIME_OUT = 3000;

    private static final String TAG = "kit_core";

    /**
     * Counted down once, on the first connection; from then on every readiness check passes at
     * once, also after a disconnect.
     */
    private final CountDownLatch mCountDownLatch = new CountDownLatch(1);

    protected final Context mContext;

    /**
     * Proxy to the service's binder, assigned in onServiceConnected and used by request threads
     * once the latch has opened.
     */
    private Call mCall;

    /**
     * BaseManagerImpl
     *
     * @param context context
     */
    public BaseManagerImpl(Context context) {
        mContext = context;
        bindTempDataService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binderService) {
                LogUtil.info(TAG, "onServiceConnected: " + componentName);
                // Assigned before countDown so that any thread released by await already sees a
                // non-null proxy.
                mCall = Call.Stub.asInterface(binderService);
                mCountDownLatch.countDown();
                // Runs each time a connection is delivered, not only the first time.
                onServiceReady();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only logged: mCall keeps the old proxy and the latch stays open, so later calls
                // go to it and any RemoteException they raise ends in CODE_UNBIND_SERVICE.
                LogUtil.info(TAG, "onServiceDisconnected: ");
            }
        });
    }

    /**
     * BaseManagerImpl
     *
     * @param context     context
     * @param processName processName
     */
    public BaseManagerImpl(Context context, String processName) {
        mContext = context;
        bindTempDataService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binderService) {
                // processName is used here only for logging; it already chose the target service
                // in bindTempDataService.
                LogUtil.info(TAG, "onServiceConnected: " + componentName + " processName = " + processName);
                mCall = Call.Stub.asInterface(binderService);
                mCountDownLatch.countDown();
                onServiceReady();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtil.info(TAG, "onServiceDisconnected: ");
            }
        }, processName);
    }

    /**
     * bindService & mContext.bindService
     *
     * @param serviceConnection serviceConnection
     */
    public void bindTempDataService(ServiceConnection serviceConnection) {
        // With no context nothing is bound, the latch never opens, and every request ends with
        // CODE_UNBIND_SERVICE after the timeout.
        if (mContext == null) {
            LogUtil.error(TAG, "bindTempDataService: mContext is null");
            return;
        }
        Intent intent = new Intent(mContext, CapabilityKitService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; on a false return no
        // connection callback arrives, so requests time out.
        if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            LogUtil.info(TAG, "bindTempDataService: OK");
        } else {
            LogUtil.error(TAG, "bindTempDataService: FAIL");
        }
    }

    /**
     * bindService & mContext.bindService
     *
     * @param serviceConnection serviceConnection
     * @param processName       processName
     */
    public void bindTempDataService(ServiceConnection serviceConnection, String processName) {
        if (mContext == null) {
            LogUtil.error(TAG, "bindTempDataService: mContext is null");
            return;
        }
        Intent intent;
        // TextUtils.equals accepts null, so a null or any name other than PROCESS_WIDGET binds
        // CapabilityKitService.
        if (TextUtils.equals(processName, PROCESS_WIDGET)) {
            intent = new Intent(mContext, WidgetCapabilityKitService.class);
        } else {
            intent = new Intent(mContext, CapabilityKitService.class);
        }

        if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            LogUtil.info(TAG, "bindTempDataService: OK");
        } else {
            LogUtil.error(TAG, "bindTempDataService: FAIL");
        }
    }

    /**
     * check the service is ready or not
     *
     * @return CountDownLatch.await
     */
    private boolean checkServiceReady() {
        // The first request blocks its thread for up to WAIT_TIME_OUT ms; false means timeout or
        // interruption.
        try {
            return mCountDownLatch.await(WAIT_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            LogUtil.error(TAG, "InterruptedException");
            return false;
        }
    }

    /**
     * log
     *
     * @param bundle    bundle
     * @param isRequest If it is a request, return true. Otherwise, return false
     */
    private static void logDispatcher(Bundle bundle, boolean isRequest) {
        String dispatcherType = isRequest ? "request" : "response";
        boolean isSuccess = false;
        if (bundle == null) {
            LogUtil.info(TAG, dispatcherType + " null bundle");
            return;
        }
        String serviceName = bundle.getString(KEY_SERVICE_NAME);
        String functionName = bundle.getString(KEY_FUNCTION_NAME);
        // Requests always log isSuccess true; a response with no RESULT_CODE reads as 0, which
        // equals CODE_SUCCESS, so it also logs true.
        if (isRequest || bundle.getInt(RESULT_CODE) == CODE_SUCCESS) {
            isSuccess = true;
        }
        LogUtil.info(TAG, "{ dispatcherType: " + dispatcherType +
                ", isSuccess: " + isSuccess +
                ", serviceName: " + serviceName +
                ", functionName: " + functionName + " }");
    }

    /**
     * return bundle with result code
     *
     * @return bundle
     */
    private Bundle returnUnBind() {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_CODE, CODE_UNBIND_SERVICE);
        return bundle;
    }

    /**
     * get bundle
     *
     * @param serviceName  serviceName
     * @param functionName functionName
     * @return bundle
     */
    public Bundle createRequestBundle(String serviceName, String functionName) {
        // These are the two keys the service's dispatcher reads to choose a factory and a
        // function.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SERVICE_NAME, serviceName);
        bundle.putString(KEY_FUNCTION_NAME, functionName);
        return bundle;
    }

    /**
     * Runs the task on the thread pool when called from the main thread, otherwise directly
     *
     * @param bundle bundle
     */
    public void enqueue(Bundle bundle, Callback callback) {
        // checkServiceReady inside may block for up to WAIT_TIME_OUT ms, which is why a
        // main-thread caller hands the task off; on other threads the caller blocks until the
        // request is sent or rejected.
        Runnable task = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The not-ready reply goes straight to the caller's callback, bypassing
                // CallbackWrapper, so it carries no service or function names and is not logged.
                if (!checkServiceReady()) {
                    try {
                        Bundle unbindBundle = new Bundle();
                        unbindBundle.putInt(RESULT_CODE, CODE_UNBIND_SERVICE);
                        callback.onResponse(unbindBundle);
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "execute RemoteException");
                    }
                } else {
                    try {
                        logDispatcher(bundle, true);
                        // mCall needs no null check here because the latch only opens after it was
                        // assigned.
                        mCall.enqueue(bundle, new CallbackWrapper(callback));
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "execute RemoteException");
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolHelper.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * service is ready, time out is 3000ms
     *
     * @param bundle bundle
     * @return service result, or a bundle with the unbind result code if the remote service is not ready,
     * returns no response or throws RemoteException
     */
    public Bundle execute(Bundle bundle) {
        // Waiting on the latch and the synchronous binder transaction would block the UI, so
        // main-thread calls are refused outright.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Cannot dispatch this method on main thread");
        }

        if (checkServiceReady() && mCall != null) {
            try {
                logDispatcher(bundle, true);
                Bundle responseBundle = mCall.execute(bundle);
                // The service returns null when it cannot resolve the function, so an unknown name
                // surfaces to the caller as CODE_UNBIND_SERVICE.
                if (responseBundle == null) {
                    LogUtil.error(TAG, "execute response==null");
                    return returnUnBind();
                }
                // Lets Parcelable values in the response be read with this library's classes.
                responseBundle.setClassLoader(getClass().getClassLoader());
                logDispatcher(responseBundle, false);
                return responseBundle;
            } catch (RemoteException e) {
                LogUtil.error(TAG, "execute RemoteException");
            }
        }
        return returnUnBind();
    }

    /**
     * A bundle without RESULT_CODE reads as 0, which is CODE_SUCCESS, so it counts as success;
     * only null is a guaranteed failure.
     */
    public boolean isSuccess(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getInt(RESULT_CODE) == CODE_SUCCESS;
    }

    /**
     * Empty hook for subclasses, called from onServiceConnected on the thread that delivers
     * connection callbacks.
     */
    public void onServiceReady() {
    }

    /**
     * Client-side counterpart of the service's wrapper: sets this library's class loader on each
     * reply so its Parcelables can be read, logs it, then forwards it.
     */
    public static class CallbackWrapper extends Callback.Stub {
        private final Callback mCallback;

        private CallbackWrapper(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onResponse(Bundle bundle) throws RemoteException {
            bundle.setClassLoader(getClass().getClassLoader());
            logDispatcher(bundle, false);
            mCallback.onResponse(bundle);
        }
    }

}
