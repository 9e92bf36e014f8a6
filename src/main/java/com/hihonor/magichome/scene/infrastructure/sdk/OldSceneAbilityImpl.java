/*
 * Fallback ISceneAbility used when the scene service is not enabled; it never contacts a service.
 * With a listener, executeScene only reports onSceneExecuted on the main thread. Without one, it
 * returns an OK response. Support info is built once per instance, only from the interface
 * defaults, under double-checked locking. All other operations return null, or an empty device id.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Communication with the old scene SDK
 *
 * @Description Communication with the old scene SDK
 */
public class OldSceneAbilityImpl implements ISceneAbility {
    public static final String TAG = "OldSceneAbilityImpl";

    /**
     * Static, so all instances share one lock even though each instance has its own
     * supportSceneInfo.
     */
    public static final Object LOCK = new Object();

    /**
     * Volatile so the unlocked null check in getSupportSceneInfo sees a write made under LOCK.
     */
    public volatile SupportSceneInfo supportSceneInfo = null;

    @Override
    public SceneResponse executeScene(String sceneId, String executeType, int source, Context context,
                                      SceneAbilityListener listener) {
        // With a listener, this response is returned with no code or message set.
        SceneResponse response = new SceneResponse();
        if (listener != null) {
            context.getMainExecutor()
                    .execute(
                            () -> {
                                listener.onSceneExecuted(sceneId);
                            });
        } else {
            // Without a listener nothing runs, yet the caller is told OK.
            response.setCode(SceneResponseEnum.OK.getCode());
            response.setMessage(SceneResponseEnum.OK.getMessage());
        }
        return response;
    }

    @Override
    @Nullable
    public SupportSceneInfo getSupportSceneInfo(Context context) {
        if (supportSceneInfo == null) {
            synchronized (LOCK) {
                if (supportSceneInfo == null) {
                    supportSceneInfo = new SupportSceneInfo();
                    // Merging fills each null list with its default list and adds missing defaults
                    // to the others.
                    mergeSupportSceneInfo(supportSceneInfo);
                }
            }
        }
        return supportSceneInfo;
    }

    @Override
    public SceneResponse deleteScene(@NotNull String scenceId, String type, Context context) {
        return null;
    }

    @Override
    public SceneResponse setPrivacyStatementState(boolean isAgree, Context context) {
        return null;
    }

    @Override
    @Nullable
    public String getDeviceId(Context context) {
        // Always empty, never null, despite the @Nullable marker.
        return "";
    }

    @Override
    public SceneResponse notifySceneChange(@NonNull String sceneId, @Nullable String type, @NonNull Context mActivity) {
        return null;
    }

    @Override
    public SceneResponse stopService(Context context) {
        return null;
    }
}
