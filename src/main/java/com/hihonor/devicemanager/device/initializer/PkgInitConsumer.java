/*
 * Consumer passed to Set.forEach over the app package names. It carries the shared per-run state
 * and starts one fetch thread per package through
 * LocalServiceInfoInitializerHelper.startInitThread.
 */
package com.hihonor.devicemanager.device.initializer;

import com.hihonor.devicemanager.ManagedDevice;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/**
 * Every field is shared by reference with all package threads, so they all write to the same map,
 * buffers, set and latch.
 */
public final class PkgInitConsumer implements Consumer {
    public final LocalServiceInfoInitializerHelper helper;
    public final Set allUpgradedPkgNames;
    public final boolean capabilityChanged;
    public final Set bindFailedPkgNames;
    public final Map resultMap;
    public final StringBuffer pkgNameBuffer;
    public final Map pkgNameInfo;
    public final StringBuffer errCodeBuffer;
    public final LocalServiceInfoInitializerHelper.LocalModelChecker modelChecker;
    public final ManagedDevice device;
    public final StringBuffer switchBuffer;
    public final Set failedPkgSet;
    public final CountDownLatch latch;

    public PkgInitConsumer(LocalServiceInfoInitializerHelper init, Set allVersionUpdatedPkgNames,
            boolean capabilityChanged, Set bindFailedPkgNames, Map resultMap, StringBuffer pkgNameBuffer,
            Map pkgNameInfo, StringBuffer errCodeBuffer,
            LocalServiceInfoInitializerHelper.LocalModelChecker modelChecker,
            ManagedDevice device, StringBuffer switchBuffer, Set failedPkgSet, CountDownLatch latch) {
        this.helper = init;
        this.allUpgradedPkgNames = allVersionUpdatedPkgNames;
        this.capabilityChanged = capabilityChanged;
        this.bindFailedPkgNames = bindFailedPkgNames;
        this.resultMap = resultMap;
        this.pkgNameBuffer = pkgNameBuffer;
        this.pkgNameInfo = pkgNameInfo;
        this.errCodeBuffer = errCodeBuffer;
        this.modelChecker = modelChecker;
        this.device = device;
        this.switchBuffer = switchBuffer;
        this.failedPkgSet = failedPkgSet;
        this.latch = latch;
    }

    @Override
    public final void accept(Object obj) {
        // Each element is cast to String as the package name; any element that is not a String
        // throws ClassCastException before a thread starts.
        LocalServiceInfoInitializerHelper.startInitThread(this.helper, this.allUpgradedPkgNames,
                this.capabilityChanged, this.bindFailedPkgNames, this.resultMap, this.pkgNameBuffer,
                this.pkgNameInfo, this.errCodeBuffer, this.modelChecker, this.device, this.switchBuffer,
                this.failedPkgSet, this.latch, (String) obj);
    }
}
