/*
 * Maps function names to BaseFunction classes and builds a new instance on each lookup; subclasses
 * fill the map in registerFunction().
 */
package com.hihonor.capability.kit;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class FunctionFactory {

    private static final String TAG = "kit_core";

    private final Map<String, Class<? extends BaseFunction>> mFunctionMap = new HashMap<>();

    /**
     * registerFunction() runs inside the base constructor, before subclass field initializers, so
     * overrides must not rely on subclass instance fields.
     */
    public FunctionFactory() {
        registerFunction();
    }

    public void registerFunction(String name, Class<? extends BaseFunction> clazz) {
        mFunctionMap.put(name, clazz);
    }

    public abstract void registerFunction();

    /**
     * get the Function by functionName
     *
     * @param functionName functionName
     * @return Function
     */
    public BaseFunction getFunction(String functionName) {
        // An unknown name, a failed construction or a class that is not a BaseFunction all give
        // null.
        Class<? extends BaseFunction> aClass = mFunctionMap.get(functionName);
        if (aClass == null) {
            return null;
        }

        Object object = newInstance(aClass);
        if (!(object instanceof BaseFunction)) {
            return null;
        }

        return (BaseFunction) object;
    }

    /**
     * newInstance
     *
     * @param aClass aClass
     * @return instance
     */
    public Object newInstance(Class<?> aClass) {
        Object manager = null;
        try {
            // Needs a no-argument constructor, which may be private because access is forced;
            // failures are logged and give null.
            Constructor<?> constructor = aClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            manager = constructor.newInstance();
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                | IllegalAccessException e) {
            LogUtil.error(TAG, "newInstance get function exception");
        }
        return manager;
    }
}
