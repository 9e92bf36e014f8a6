/*
 * Chooses, once per process, which ISceneAbility implementation serves the app and keeps it in a
 * static singleton. The new implementation is picked only when the scene service package is
 * installed and its enable_scene meta-data is true. Otherwise the old one is used. init separately
 * registers ProxyLifecycleCallbacks so that the first activity triggers a prefetch.
 */
package com.hihonor.magichome.scene.ability;

import android.app.Application;
import android.content.Context;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description SceneAbilityProxy
 * @PackageName com.hihonor.magichome.scene.ability
 */
public class SceneAbilityProxy {
    /**
     * Null until the first check, then holds the cached result.
     */
    public static volatile AtomicBoolean newSceneAbilityEnabled = null;
    public static volatile ISceneAbility instance = null;
    public Context context;
    public boolean initialized;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ProxyLifecycleCallbacks(this);

    /**
     * Keeps the application context and registers the lifecycle callbacks that prefetch the
     * supported scene info when the first activity is created.
     */
    public static void init(Context context) {
        SceneAbilityProxy proxy = new SceneAbilityProxy();
        proxy.context = context.getApplicationContext();
        // Registration needs an Application. Each init call creates and registers its own proxy,
        // reachable only through that callback.
        if (proxy.context instanceof Application) {
            ((Application) proxy.context).registerActivityLifecycleCallbacks(proxy.lifecycleCallbacks);
        }
    }

    /**
     * getInstance
     *
     * @param context context
     * @return ISceneAbility
     */
    public static ISceneAbility getInstance(Context context) {
        // Double-checked locking on the volatile field; once set, the choice stays fixed even if
        // the service is later installed or removed.
        if (instance == null) {
            synchronized (SceneAbilityProxy.class) {
                if (instance == null) {
                    if (isNewSceneAbilityEnabled(context)) {
                        instance = new NewSceneAbilityImpl();
                    } else {
                        instance = new OldSceneAbilityImpl();
                    }
                }
            }
        }
        return instance;
    }

    public static boolean isNewSceneAbilityEnabled(Context context) {
        if (newSceneAbilityEnabled == null) {
            newSceneAbilityEnabled = new AtomicBoolean(SysUtil.isPackageInstalled(context.getApplicationContext(),
                    "com.hihonor.sceneservice")
                    && ApkUtil.getBooleanMetaData(context.getApplicationContext(), "com.hihonor.sceneservice",
                    "enable_scene"));
        }
        return newSceneAbilityEnabled.get();
    }
}
