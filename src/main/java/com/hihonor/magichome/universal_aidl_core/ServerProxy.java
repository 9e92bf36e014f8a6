/*
 * Creates the server binder for an interface by loading a class named after the interface plus
 * "_server_proxy", calling its constructor that takes the interface, and casting the result to
 * Call.Stub. Any failure is logged and yields null.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.util.Log;

import java.lang.reflect.Constructor;

public class ServerProxy {

    private static final String TAG = "ServerProxy";

    public static <T> Call.Stub createServerStub(Class<T> clientInterface, T realService) {
        String binderClassName = clientInterface.getName() + "_server_proxy";
        try {
            Class<?> aClass = Class.forName(binderClassName);
            Constructor<?> constructor = aClass.getConstructor(clientInterface);
            Object binder = constructor.newInstance(realService);
            return (Call.Stub) binder;
        } catch (Exception e) {
            Log.e(TAG, "create: Exception " + e.getMessage());
        }
        return null;
    }
}
