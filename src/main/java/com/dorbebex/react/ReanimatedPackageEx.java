/*
 * Reanimated package whose instance-manager lookup prefers the manager from an
 * IReactInstanceManagerProvider, falling back to the parent's lookup from the context.
 */
package com.dorbebex.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.ReanimatedPackage;

import java.lang.ref.WeakReference;

/**
 * 重写 getReactInstanceManager，优先返回 provider 提供的 ReactInstanceManager。
 */
public class ReanimatedPackageEx extends ReanimatedPackage {
    /**
     * Held weakly, so this package does not keep the provider reachable; once the provider is
     * collected, get() returns null and the fallback is used.
     */
    public final WeakReference<IReactInstanceManagerProvider> providerRef;
    public ReanimatedPackageEx(IReactInstanceManagerProvider provider) {
        super();
        providerRef = new WeakReference<>(provider);
    }

    @Override
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
        final IReactInstanceManagerProvider provider = providerRef.get();
        return provider != null ? provider.getReactInstanceManager() : super.getReactInstanceManager(reactContext);
    }
}
