/*
 * Implements the scene ability without the scene service; SceneAbilityProxy uses it when that
 * service is missing or disabled. Supported scene info comes only from the built-in defaults.
 * Execute and stop requests are handed straight to the listener on the main thread. The other
 * service operations return null, false or an empty string and do nothing else.
 */
package com.hihonor.magichome.scene.ability;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import org.jetbrains.annotations.NotNull;

/**
 * @Description OldSceneAbilityImpl
 * @PackageName com.hihonor.magichome.scene.ability
 */
public class OldSceneAbilityImpl implements ISceneAbility {
    private static final String TAG = "OldSceneAbilityImpl";
    /**
     * Static lock shared by every instance; it guards only the first creation of the supported
     * scene info.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile, so a thread that skips the lock sees a fully assigned reference; its default lists
     * are still filled later on a pool thread.
     */
    public volatile SupportSceneInfo supportSceneInfo = null;

    @Nullable
    @Override
    public SupportSceneInfo getSupportSceneInfo(Context context) {
        // Double-checked creation: at most one object is made and filled, and every later call
        // returns that same object.
        if (this.supportSceneInfo == null) {
            synchronized (LOCK) {
                if (this.supportSceneInfo == null) {
                    this.supportSceneInfo = new SupportSceneInfo();
                    fillDefaultCapabilitiesAsync(supportSceneInfo);
                }
            }
        }
        return supportSceneInfo;
    }

    @Override
    public SceneResponse deleteScene(@NotNull String sceneType, String sceneId, Context context) {
        // Deleting is not supported here, so the result is null.
        return null;
    }

    @Override
    public SceneResponse executeScene(String sceneType, String sceneId, int executeId, Context context,
            SceneAbilityListener listener) {
        // With a listener, the response is returned empty, with no code or message, and the
        // listener's executeScene runs later on the main thread. Without a listener, the response
        // carries the OK code and message.
        SceneResponse sceneResponse = new SceneResponse();
        if (listener != null) {
            context.getMainExecutor().execute(() -> notifyListenerExecuteScene(listener, sceneType));
        } else {
            sceneResponse.setCode(SceneResponseEnum.OK.getCode());
            sceneResponse.setMessage(SceneResponseEnum.OK.getMessage());
        }
        return sceneResponse;
    }

    @Override
    public SceneResponse setPrivacyStatementState(boolean agreementState, Context context) {
        return null;
    }

    @Nullable @Override public String getDeviceId(Context context) {
        return "";
    }

    @Override
    public SceneResponse stopService(Context context) {
        return null;
    }

    @Override
    public SceneResponse stopExecuteScene(String sceneType, @NonNull String sceneId, String executeId, Context context,
            SceneStopAbilityListener listener) {
        SceneResponse sceneResponse = new SceneResponse();
        if (listener != null) {
            // executeId reaches the listener as its stop parameter.
            context.getMainExecutor()
                    .execute(
                            () -> notifyListenerStopScene(listener, sceneType, sceneId, executeId));
        } else {
            sceneResponse.setCode(SceneResponseEnum.OK.getCode());
            sceneResponse.setMessage(SceneResponseEnum.OK.getMessage());
        }
        return sceneResponse;
    }

    @Override
    public SceneResponse notifySceneListChange(String[] equipmentTypes, Context context, boolean exist) {
        return null;
    }

    @Override
    public boolean syncAllSceneOncePerDay(@NonNull Context context) {
        return false;
    }

    @Override
    public SceneResponse notifySceneChangeWaitPermissionRequest(@NonNull String changeType,
            @Nullable String changeScene, @NonNull Context context) {
        return null;
    }

    @Override public SceneResponse notifySceneChange(@NonNull String changeType, @Nullable String changeScene,
            @NonNull Context context) {
        return null;
    }

    private static void notifyListenerExecuteScene(SceneAbilityListener listener, String sceneType) {
        listener.executeScene(sceneType);
    }

    private static void notifyListenerStopScene(SceneStopAbilityListener listener, String sceneType, String sceneId,
            String stopParam) {
        listener.onSceneStop(sceneType, sceneId, stopParam);
    }
}
