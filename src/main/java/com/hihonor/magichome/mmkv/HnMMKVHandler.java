/*
 * Backs a dynamic proxy whose interface methods read and write keys in one MMKV instance. invoke
 * routes set-named calls to setValue and get- or is-named calls to getValue, deriving the key by
 * stripping the name prefix. Each value type picks its own MMKV accessor, and types other than the
 * listed boxed ones and String are stored as Gson JSON. The mmkv field must be assigned before the
 * proxy is used.
 */
package com.hihonor.magichome.mmkv;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class HnMMKVHandler implements InvocationHandler {

    public MMKV mmkv;

    /**
     * prefixLen strips "get" (3) or "is" (2), so getUserName reads key "UserName" and
     * isFirstLaunch reads key "FirstLaunch".
     */
    public final Object getValue(Method method, int prefixLen) {
        String methodName = method.getName();
        String key = methodName.substring(prefixLen);
        Class<?> resultType = method.getReturnType();
        // Matching is by exact boxed class; any other return type, such as a bean class, is
        // decoded by Gson from the same accessor used for String.
        if (resultType == Boolean.class) {
            return mmkv.e(key);
        } else if (resultType == Integer.class) {
            return mmkv.j(key);
        } else if (resultType == Long.class) {
            return mmkv.l(key);
        } else if (resultType == Float.class) {
            return mmkv.i(key);
        } else if (resultType == Double.class) {
            return mmkv.h(key);
        } else if (resultType == String.class) {
            return mmkv.m(key);
        } else if (resultType == Byte.class) {
            return mmkv.f(key);
        } else {
            Gson gson = new Gson();
            return gson.fromJson(mmkv.m(key), resultType);
        }
    }

    public final void setValue(String methodName, Object args) {
        // Dropping "set" means setUserName("a") writes key "UserName", the same key getUserName
        // reads.
        String key = methodName.substring(3);
        if (args instanceof Boolean) {
            mmkv.A(key, (Boolean) args);
        } else if (args instanceof Integer) {
            mmkv.w(key, (Integer) args);
        } else if (args instanceof Long) {
            mmkv.x(key, (Long) args);
        } else if (args instanceof Float) {
            mmkv.v(key, (Float) args);
        } else if (args instanceof Double) {
            mmkv.u(key, (Double) args);
        } else if (args instanceof String) {
            mmkv.y(key, (String) args);
        } else if (args instanceof Byte) {
            mmkv.w(key, (Byte) args);
        } else {
            // Values of other types are serialized to JSON and stored through the same call as
            // Strings, which the Gson branch of getValue reverses.
            Gson gson = new Gson();
            String json = gson.toJson(args);
            mmkv.y(key, json);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method != null && !TextUtils.isEmpty(method.getName())) {
            String methodName = method.getName();
            // Only single-argument calls count as setters; a set-named call with no arguments or
            // with several arguments skips storage.
            if (methodName.startsWith("set") && args != null && args.length == 1) {
                setValue(method.getName(), args[0]);
            } else if (methodName.startsWith("get")) {
                return getValue(method, 3);
            } else if (methodName.startsWith("is")) {
                return getValue(method, 2);
            }
        }

        return method.invoke(proxy, args);
    }
}
