/*
 * Adapts a one-argument callback to the static
 * LocalServiceInfoInitializerHelper.loadDefaultServices routine. The constructor captures nine
 * shared objects, and each accept call passes all of them, plus the current item cast to
 * IServiceProvider, to that routine. Because the same list, buffers and maps are handed over on
 * every call, successive items all reach the same objects.
 */
package com.hihonor.devicemanager.device.initializer;

import android.os.RemoteException;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.device.IServiceProvider;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;
import java.util.Map;

/**
 * consumer to init local service info
 */
public final class LocalServiceInfoInitConsumer implements ServiceProviderHelper.ConsumerWithRemoteException {
    public final LocalServiceInfoInitializerHelper helper;

    public final List items;

    public final StringBuffer outputBuffer;

    public final Map serviceMap;

    public final String key;

    public final LocalServiceInfoInitializerHelper.LocalModelChecker modelChecker;

    public final ManagedDevice device;

    public final Map deviceMap;

    public final StringBuffer logBuffer;

    /**
     * Stores each argument as given, without copying, so every later accept call works on these
     * same objects.
     */
    public LocalServiceInfoInitConsumer(LocalServiceInfoInitializerHelper helper, List items, StringBuffer outputBuffer,
        Map serviceMap, String key, LocalServiceInfoInitializerHelper.LocalModelChecker modelChecker,
        ManagedDevice device, Map deviceMap, StringBuffer logBuffer) {
        this.helper = helper;
        this.items = items;
        this.outputBuffer = outputBuffer;
        this.serviceMap = serviceMap;
        this.key = key;
        this.modelChecker = modelChecker;
        this.device = device;
        this.deviceMap = deviceMap;
        this.logBuffer = logBuffer;
    }

    @Override
    public final void accept(Object item) {
        try {
            // The item is cast to IServiceProvider with no type check, so any other type throws
            // ClassCastException here, which the catch below does not handle.
            LocalServiceInfoInitializerHelper.loadDefaultServices(helper, items, outputBuffer, serviceMap, key,
                modelChecker, device, deviceMap, logBuffer, (IServiceProvider) item);
        } catch (RemoteException e) {
            // A RemoteException from the helper is logged and not rethrown, so accept returns
            // normally after that failure.
            DMLog.e("LocalSvcInitConsumer", "loadDefaultServices failed: " + e.getMessage());
        }
    }
}
