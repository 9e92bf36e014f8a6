/*
 * Lifecycle callback registered by SceneAbilityProxy.init. On the first activity creation it
 * starts a background fetch of the supported scene info and then unregisters itself; only
 * onActivityCreated does any work.
 */
package com.hihonor.magichome.scene.ability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * @Description ProxyLifecycleCallbacks
 * @PackageName com.hihonor.magichome.scene.ability
 */
class ProxyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    SceneAbilityProxy proxy;

    ProxyLifecycleCallbacks(SceneAbilityProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Unlocked fast path; the flag is checked again under the lock so that only one caller
        // starts the prefetch.
        if (this.proxy.initialized) {
            return;
        }
        // Locks on the ISceneAbility singleton. If no one has created it yet, getInstance creates
        // it here on the main thread, package and meta-data check included.
        synchronized (SceneAbilityProxy.getInstance(this.proxy.context)) {
            if (this.proxy.initialized) {
                return;
            }
            this.proxy.initialized = true;
            ThreadPoolManager.getInstance().execute(this::prefetchSupportSceneInfo);
            // proxy.lifecycleCallbacks is this object, so no later activity reaches this method.
            if (this.proxy.context instanceof Application) {
                ((Application) this.proxy.context).unregisterActivityLifecycleCallbacks(this.proxy.lifecycleCallbacks);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    private void prefetchSupportSceneInfo() {
        // Fills the chosen implementation's cache so later getSupportSceneInfo calls find it
        // ready.
        SceneAbilityProxy.getInstance(proxy.context).getSupportSceneInfo(proxy.context);
    }
}
