/*
 * Lazily creates and caches one manager object per requested type and process name. On a cache
 * miss, getInstance finds the registered implementation in the impl map, checks that it implements
 * the requested type, and builds it reflectively with a (Context) or (Context, String)
 * constructor. Both maps come from the caller, so a subclass decides what is registered and
 * whether the cache is shared. Both getInstance methods are synchronized on this loader, so
 * concurrent first calls on the same loader do not build two objects for one key.
 */
package com.hihonor.capability.export;

import android.content.Context;

import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.kit.ProcessClassKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class InstanceLoader {
    private static final String TAG = "kit_core";

    /**
     * Requested type to implementation class; only types listed here can ever be created.
     */
    private final Map<Class<?>, Class<?>> mImplMap;

    /**
     * Cache of built managers, keyed by a ProcessClassKey made from the requested class and
     * process name.
     */
    private final Map<ProcessClassKey, Object> mInstanceMap;

    public InstanceLoader(Map<Class<?>, Class<?>> implMap, Map<ProcessClassKey, Object> instanceMap) {
        mImplMap = implMap;
        mInstanceMap = instanceMap;
    }

    /**
     * get instance
     *
     * @param context context
     * @param clazz   clazz
     * @param <T>     <T>
     * @return instance
     */
    public synchronized <T> T getInstance(Context context, Class<T> clazz) {
        ProcessClassKey processClassKey = new ProcessClassKey(clazz, null);
        Object manager = mInstanceMap.get(processClassKey);
        if (manager == null) {
            Class<?> impl = mImplMap.get(clazz);
            // An unregistered type, or a mapping to a class that does not implement clazz, yields
            // null instead of an object the unchecked cast below would mistype.
            if (impl == null || !clazz.isAssignableFrom(impl)) {
                return null;
            }
            manager = newInstance(context, impl);
            // If construction failed, null is stored; because get then returns null again, the
            // next call retries the build.
            mInstanceMap.put(processClassKey, manager);
        }
        return (T) manager;
    }

    /**
     * newInstance
     *
     * @param context context
     * @param impl    impl
     * @return manager
     */
    private Object newInstance(Context context, Class<?> impl) {
        Object manager = null;
        try {
            // The implementation needs a constructor taking exactly one Context; it may be
            // non-public since access is forced, and any reflective failure, including an
            // exception thrown by the constructor, is logged and gives null.
            Constructor<?> constructor = impl.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            manager = constructor.newInstance(context);
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
            | IllegalAccessException e) {
            LogUtil.error(TAG, "newInstance get manager service instance exception");
        }
        return manager;
    }

    /**
     * getInstance
     *
     * @param context     context
     * @param clazz       clazz
     * @param processName processName
     * @param <T>         <T>
     * @return instance
     */
    public synchronized <T> T getInstance(Context context, Class<T> clazz, String processName) {
        ProcessClassKey processClassKey = new ProcessClassKey(clazz, processName);
        Object manager = mInstanceMap.get(processClassKey);
        if (manager == null) {
            Class<?> impl = mImplMap.get(clazz);
            if (impl == null || !clazz.isAssignableFrom(impl)) {
                return null;
            }
            // Same flow as the overload without a name, but the process name is part of the cache
            // key and is passed to the constructor.
            manager = newInstance(context, impl, processName);
            mInstanceMap.put(processClassKey, manager);
        }
        return (T) manager;
    }

    /**
     * newInstance
     *
     * @param context     context
     * @param impl        impl
     * @param processName processName
     * @return manager
     */
    private Object newInstance(Context context, Class<?> impl, String processName) {
        Object manager = null;
        try {
            // Requires a (Context, String) constructor; a class that only has the one-argument
            // form fails here and yields null.
            Constructor<?> constructor = impl.getDeclaredConstructor(Context.class, String.class);
            constructor.setAccessible(true);
            manager = constructor.newInstance(context, processName);
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                 | IllegalAccessException e) {
            LogUtil.error(TAG, "newInstance get manager service instance exception");
        }
        return manager;
    }

}
