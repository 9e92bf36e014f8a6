/*
 * Reflection helpers that read and write declared fields by name, plus releaseFabricResources(),
 * which uses UiHandler to clear a React Native host on the main thread and then nulls internal
 * Fabric fields and the instance manager's UI manager provider. The *Safe variants wrap the field
 * helpers and rethrow any failure unchanged without a throws clause.
 */
package com.dorbebex.react.utils;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.FabricUIManager;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactNativeUtils {

    private static final String TAG = "HandlerProcessUtil";

    /**
     * Any Throwable from getFieldValue, checked or not, propagates as-is; the throw keyword only
     * satisfies the compiler, since sneakyThrow never returns.
     */
    public static Object getFieldValueSafe(Object object, String fieldName) {
        try {
            return getFieldValue(object, fieldName);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void setFieldValueSafe(Object object, String fieldName, Object value) {
        try {
            setFieldValue(object, fieldName, value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up the field only among those declared on the object's runtime class, so a field
     * declared in a superclass raises NoSuchFieldException. A null object yields null rather than
     * an error.
     */
    public static Object getFieldValue(Object object, String fieldName)
            throws Exception {
        Object value = null;
        if (null == object) {
            return value;
        }

        Class<?> objectClass = object.getClass();
        Field field = objectClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        value = field.get(object);

        return value;
    }

    /**
     * Same lookup rule as getFieldValue; a null object makes the call a no-op.
     */
    public static void setFieldValue(Object object, String fieldName, Object value)
            throws Exception {
        if (null == object) {
            return;
        }

        Class<?> objectClass = object.getClass();
        Field field = objectClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * Runs in two main-thread steps: after 1000 ms it calls clear() on the host, and after another
     * 1000 ms it clears Fabric fields. Total delay is about 2 s.
     */
    public static void releaseFabricResources(final ReactNativeHost reactNativeHost) {
        if (reactNativeHost == null) {
            return;
        }
        try {
            // The manager and context are captured now, before clear() runs, so the second step
            // still reaches the objects the host held.
            ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            // The outer catch covers only this synchronous part; exceptions raised later inside
            // either runnable, such as from clear(), are not caught here.
            UiHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reactNativeHost.clear();
                    UiHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null captured context makes this throw NullPointerException,
                                // which the catch below logs, and the remaining nulling steps are
                                // skipped.
                                CatalystInstance catalystInstance = reactContext.getCatalystInstance();
                                if (catalystInstance != null) {
                                    Class<?> clazz = catalystInstance.getClass();
                                    Field field = clazz.getDeclaredField("mFabricUIManager");
                                    field.setAccessible(true);
                                    FabricUIManager fabricUIManager = (FabricUIManager) field.get(catalystInstance);
                                    // A null fabricUIManager is tolerated here: the get helper
                                    // returns null and the set helpers do nothing.
                                    CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) getFieldValueSafe(fabricUIManager, "mListeners");
                                    if (listeners != null) {
                                        listeners.clear();
                                    }
                                    setFieldValueSafe(fabricUIManager, "mReactApplicationContext", null);
                                    setFieldValueSafe(fabricUIManager, "mEventDispatcher", null);
                                    setFieldValueSafe(fabricUIManager, "mDispatchUIFrameCallback", null);
                                }
                                setFieldValueSafe(reactInstanceManager, "mUIManagerProvider", null);
                            } catch (Exception e) {
                                Log.e(TAG, "triggerOnBatchComplete, exception: " + e);
                            }
                        }
                    }, 1000);
                }
            }, 1000);
        } catch (Exception e) {
            Log.e(TAG, "triggerOnBatchComplete2, exception: " + e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
