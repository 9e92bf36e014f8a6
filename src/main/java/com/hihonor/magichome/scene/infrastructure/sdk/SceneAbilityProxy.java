/*
 * Chooses the ISceneAbility implementation once per process. It uses NewSceneAbilityImpl when the
 * scene service package is installed and its "enable_scene" meta-data is true, and
 * OldSceneAbilityImpl otherwise. Both the choice and the enabled flag are cached in static fields.
 * A later install or change of the flag does not switch the implementation while these fields stay
 * set.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.content.Context;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Get scene SDK interface instance
 *
 * @Description Get scene SDK interface instance
 */
public class SceneAbilityProxy {

    public static volatile ISceneAbility instance;
    public static AtomicBoolean sceneServiceEnabled;

    public static ISceneAbility getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneAbilityProxy.class) {
                if (instance == null) {
                    // Example: the package is installed but "enable_scene" is false, so
                    // OldSceneAbilityImpl is chosen and kept.
                    if (isSceneServiceEnabled(context)) {
                        instance = new NewSceneAbilityImpl();
                    } else {
                        instance = new OldSceneAbilityImpl();
                    }
                }
            }
        }
        return instance;
    }

    public static boolean isSceneServiceEnabled(Context context) {
        if (sceneServiceEnabled == null) {
            // Computed on first call only; a false result is cached too. Both checks use the
            // application context.
            sceneServiceEnabled =
                    new AtomicBoolean(
                            SysUtil.isPackageInstalled(context.getApplicationContext(), "com.hihonor.sceneservice")
                                    && ApkUtil.getBooleanMetaData(
                                    context.getApplicationContext(),
                                    "com.hihonor.sceneservice",
                                    "enable_scene"));
        }
        return sceneServiceEnabled.get();
    }
}
