/*
 * Runnable that takes a React context and host and reaches into the context's CatalystInstance by
 * reflection. It calls onBatchComplete on the instance's native module registry. Whatever happens,
 * it then posts a task on UiHandler that calls the host's c() two seconds later.
 */
package com.hihonor.magichome.rn.utils;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactContext;
import com.hihonor.magichome.rn.UiHandler;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Field;

@NBSInstrumented
class ReactNativeUtils$1 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final ReactContext val$reactContext;
    final ReactNativeHost val$reactNativeHost;

    public ReactNativeUtils$1(ReactContext reactContext, ReactNativeHost reactNativeHost) {
        this.val$reactContext = reactContext;
        this.val$reactNativeHost = reactNativeHost;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            CatalystInstance catalystInstance = this.val$reactContext.getCatalystInstance();
            if (catalystInstance != null) {
                // force the native module registry to finish the current batch
                Field field = catalystInstance.getClass().getDeclaredField("mNativeModuleRegistry");
                // getDeclaredField searches only the instance's runtime class, so an absent field
                // throws NoSuchFieldException into the catch. setAccessible lets field.get read
                // the field regardless of its access modifier.
                field.setAccessible(true);
                NativeModuleRegistry moduleRegistry = (NativeModuleRegistry) field.get(catalystInstance);
                if (moduleRegistry != null) {
                    moduleRegistry.onBatchComplete();
                }
            }
        } catch (Exception exception) {
            // Exceptions are logged under the HandlerProcessUtil tag and swallowed, so the finally
            // block still runs.
            LogUtil.logError("HandlerProcessUtil", "triggerOnBatchComplete1, exception: " + exception);
        } finally {
            // Sits in finally, so the 2000 ms follow-up is posted alike after success, a null
            // CatalystInstance, a null registry or an exception.
            UiHandler.getInstance()
                    .postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            ReactNativeUtils$1.this.val$reactNativeHost.c();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                    }, 2_000L);
            // Inside finally, so it pairs with preRunMethod on every path.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
