/*
 * Bound service that takes request bundles over the Call binder and routes each one to a
 * BaseFunction picked by its service and function names. onCreate publishes the application
 * context and registers two function factories before any client can bind. onBind exposes enqueue,
 * which replies through a callback, and execute, which returns a bundle. Both go through
 * onReceiveDispatch, which resolves the function with parseFunction and then either passes it a
 * CallbackWrapper or stamps the names onto its direct result. Unknown names give
 * CODE_INVALID_FUNCTION to callbacks and a null return to execute.
 */
package com.hihonor.capability.export;

import static com.hihonor.capability.kit.Constant.CODE_INVALID_FUNCTION;
import static com.hihonor.capability.kit.Constant.CODE_INVALID_PARAMS;
import static com.hihonor.capability.kit.Constant.KEY_FUNCTION_NAME;
import static com.hihonor.capability.kit.Constant.KEY_SERVICE_NAME;
import static com.hihonor.capability.kit.Constant.RESULT_CODE;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.capability.Call;
import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.BaseFunction;
import com.hihonor.capability.kit.FunctionFactory;
import com.hihonor.capability.kit.KitApplication;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.kit.ServiceFactory;
import com.hihonor.capability.spp.function.SppFunctionFactory;
import com.hihonor.capability.temperature.function.TempFunctionFactory;

public class CapabilityKitService extends Service {
    private static final String TAG = "kit_core";

    /**
     * Wraps the client's callback so each reply carries the request's service and function names,
     * read once at construction from the incoming request bundle.
     */
    public static class CallbackWrapper extends Callback.Stub {
        private final String mServiceName;

        private final String mFunctionName;

        private final Callback mCallback;

        private CallbackWrapper(Bundle bundle, Callback callback) {
            mServiceName = bundle.getString(KEY_SERVICE_NAME);
            mFunctionName = bundle.getString(KEY_FUNCTION_NAME);
            mCallback = callback;
        }

        @Override
        public void onResponse(Bundle bundle) throws RemoteException {
            // A function that answers with null still reaches the client, as a bundle holding only
            // CODE_INVALID_PARAMS plus the two names.
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putInt(RESULT_CODE, CODE_INVALID_PARAMS);
            }
            bundle.putString(KEY_SERVICE_NAME, mServiceName);
            bundle.putString(KEY_FUNCTION_NAME, mFunctionName);
            mCallback.onResponse(bundle);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Call.Stub() {
            @Override
            public void enqueue(Bundle bundle, Callback callback) throws RemoteException {
                // The wrapper passed here is never null, so enqueue always takes the asynchronous
                // branch of onReceiveDispatch.
                onReceiveDispatch(bundle, new CallbackWrapper(bundle, callback));
            }

            @Override
            public Bundle execute(Bundle bundle) throws RemoteException {
                return onReceiveDispatch(bundle, null);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any request arrives, so functions built later can read it through
        // KitApplication.getContext().
        KitApplication.setContext(getApplicationContext());
        // These keys must equal the serviceName values clients put into their request bundles.
        ServiceFactory.getInstance().registerFunctionFactory("audio_spp", SppFunctionFactory.class);
        ServiceFactory.getInstance().registerFunctionFactory("audio_temperature", TempFunctionFactory.class);
    }

    private Bundle onReceiveDispatch(Bundle bundle, Callback callback) {
        // Lets Parcelable values inside the request be unmarshalled with this app's classes.
        bundle.setClassLoader(getClassLoader());
        String serviceName = bundle.getString(KEY_SERVICE_NAME);
        String functionName = bundle.getString(KEY_FUNCTION_NAME);
        LogUtil.info(TAG, "{ serviceName: " + serviceName + ", functionName: " + functionName + " }");
        BaseFunction function = parseFunction(serviceName, functionName);
        if (function == null) {
            handleInvalidFunction(callback);
            return null;
        }
        // Async: the function answers later through the callback, so the binder caller gets null
        // back at once.
        if (callback != null) {
            function.call(bundle, callback);
        } else {
            // Sync: the function's result must be non-null, because the names are written into it
            // before returning.
            Bundle responseBundle = function.call(bundle);
            responseBundle.putString(KEY_SERVICE_NAME, serviceName);
            responseBundle.putString(KEY_FUNCTION_NAME, functionName);
            return responseBundle;
        }
        return null;
    }

    /**
     * Two-step lookup: the factory by serviceName, then a function from that factory by
     * functionName; either miss is logged with the offending name and gives null.
     */
    private BaseFunction parseFunction(String serviceName, String functionName) {
        FunctionFactory functionFactory = ServiceFactory.getInstance().getFunctionFactory(serviceName);
        if (functionFactory == null) {
            LogUtil.error(TAG, "invalid serviceName: " + serviceName);
            return null;
        }
        BaseFunction baseFunction = functionFactory.getFunction(functionName);
        if (baseFunction == null) {
            LogUtil.error(TAG, "invalid functionName: " + functionName);
            return null;
        }
        return baseFunction;
    }

    /**
     * Only the enqueue path gets a reply here; for execute the null returned by onReceiveDispatch
     * is what the client sees, and BaseManagerImpl.execute maps it to CODE_UNBIND_SERVICE.
     */
    private void handleInvalidFunction(Callback callback) {
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_CODE, CODE_INVALID_FUNCTION);
        try {
            callback.onResponse(bundle);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "handleInvalidFunction RemoteException");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the default restart behaviour of Service; clients reach this service by binding.
        return super.onStartCommand(intent, flags, startId);
    }
}
