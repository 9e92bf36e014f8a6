/*
 * Keeps a registry that maps a process name to a FunctionFactory class, plus a cache of created
 * instances for each process. getFunctionFactory returns the cached instance, or creates one
 * through its no-argument constructor on first use and caches it. Registration only stores the
 * class, so nothing is created until a lookup asks for it.
 */
package com.hihonor.capability.kit;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private static final String TAG = "kit_core";

    private final Map<String, Class<? extends FunctionFactory>> mFactoryMap = new HashMap<>();

    private final Map<String, FunctionFactory> mFunctionMap = new HashMap<>();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * setAccessible lets a private no-argument constructor be used; any reflection failure is
     * logged and null is returned.
     */
    private Object newInstance(Class<?> clazz) {
        Object factory;
        try {
            Constructor<?> cons = clazz.getDeclaredConstructor();
            cons.setAccessible(true);
            factory = cons.newInstance();
            return factory;
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                 | IllegalAccessException e) {
            LogUtil.error(TAG, "newInstance get function factory exception");
            return null;
        }
    }

    public synchronized FunctionFactory getFunctionFactory(String processName) {
        // Once an instance is cached, it is returned as is; a later registerFunctionFactory for
        // that process does not replace it.
        FunctionFactory functionFactory = mFunctionMap.get(processName);
        if (functionFactory == null) {
            Class<? extends FunctionFactory> functionFactoryClass = mFactoryMap.get(processName);
            if (functionFactoryClass != null) {
                Object factory = newInstance(functionFactoryClass);
                // A failed creation returns null without caching, so the next call tries again; an
                // unregistered name also gives null.
                if (factory instanceof FunctionFactory) {
                    functionFactory = (FunctionFactory) factory;
                    mFunctionMap.put(processName, functionFactory);
                }
            }
        }

        return functionFactory;
    }

    public void registerFunctionFactory(String processName, Class<? extends FunctionFactory> functionFactory) {
        mFactoryMap.put(processName, functionFactory);
    }
}
