package com.hihonor.magichome.scene.infrastructure.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Communication with the scene SDK
 *
 * @Description Communication with the scene SDK
 */
public interface ISceneAbility {

    /**
     * Execute scene
     *
     * @param sceneId  scene id
     * @param context  Context
     * @param listener SceneAbilityListener
     * @return SceneResponse
     */
    SceneResponse executeScene(String sceneId, String executeType, int source, Context context,
                               SceneAbilityListener listener);

    /**
     * Delete scene
     *
     * @param scenceId scene id
     * @param type     scene type
     * @param context  context
     * @return SceneResponse
     */
    SceneResponse deleteScene(@NonNull String scenceId, String type, Context context);

    /**
     * Set privacy statement agree status
     *
     * @param agree   true.agree  false.reject
     * @param context context
     * @return SceneResponse
     */
    SceneResponse setPrivacyStatementState(boolean agree, Context context);

    /**
     * Gain the devicId of the phone
     *
     * @param context context
     * @return deviceId
     */
    String getDeviceId(Context context);

    /**
     * upload offline log
     *
     * @param context context
     * @return SceneResponse
     */
    @Nullable
    default SceneResponse uploadOfflineLog(@NonNull Context context) {
        // Default for implementations with no log upload: null means nothing was sent.
        return null;
    }

    /**
     * notify sceneService of a scene change
     *
     * @param sceneId   scene id
     * @param type      scene type
     * @param mActivity context
     * @return SceneResponse
     */
    SceneResponse notifySceneChange(@NonNull String sceneId, @Nullable String type, @NonNull Context mActivity);

    /**
     * send command to stop service of sceneservice
     *
     * @param context context
     * @return SceneResponse
     */
    SceneResponse stopService(Context context);

    /**
     * get SupportSceneInfo from SDK
     *
     * @param context context
     * @return SupportSceneInfo
     */
    SupportSceneInfo getSupportSceneInfo(Context context);

    /**
     * mergeSupportSceneInfo
     *
     * @param supportSceneInfo SupportSceneInfo
     */
    default void mergeSupportSceneInfo(SupportSceneInfo supportSceneInfo) {
        // Null input is ignored, so callers may pass an SDK result that failed to load.
        if (supportSceneInfo == null) {
            return;
        }
        // A null list is replaced with the defaults; an existing list is only extended, so entries
        // the SDK already reported stay and keep their order.
        if (supportSceneInfo.getSupportEvents() == null) {
            supportSceneInfo.setSupportEvents(getDefaultConditionTypes());
        } else {
            // Adds only defaults not already present, so merging twice adds nothing. Example:
            // getSupportEvents() = ["hand","gps"] becomes ["hand","gps","schedule","device"].
            List<String> result = getDefaultConditionTypes().stream().filter(
                    item -> !supportSceneInfo.getSupportEvents().contains(item)).collect(Collectors.toList());
            // Mutates the SDK's own list in place; this fails if that list cannot be modified.
            supportSceneInfo.getSupportEvents().addAll(result);
        }

        if (supportSceneInfo.getSupportConditions() == null) {
            supportSceneInfo.setSupportConditions(getDefaultDeviceTypes());
        } else {
            List<String> result =
                    getDefaultDeviceTypes().stream()
                            .filter(item -> !supportSceneInfo.getSupportConditions().contains(item))
                            .collect(Collectors.toList());
            supportSceneInfo.getSupportConditions().addAll(result);
        }

        if (supportSceneInfo.getSupportActions() == null) {
            supportSceneInfo.setSupportActions(getDefaultActionTypes());
        } else {
            List<String> result =
                    getDefaultActionTypes().stream()
                            .filter(item -> !supportSceneInfo.getSupportActions().contains(item))
                            .collect(Collectors.toList());
            supportSceneInfo.getSupportActions().addAll(result);
        }
    }

    /**
     * get default device types
     *
     * @return device types
     */
    static List<String> getDefaultDeviceTypes() {
        // Each default getter returns a new mutable list, so a list set on a SupportSceneInfo can
        // later be extended without touching other callers.
        List<String> deviceType = new ArrayList<>();
        deviceType.add("device");
        deviceType.add("schedule");
        return deviceType;
    }

    /**
     * get default condition types
     *
     * @return condition types
     */
    static List<String> getDefaultConditionTypes() {
        List<String> deviceType = new ArrayList<>();
        deviceType.add("hand");
        deviceType.add("schedule");
        deviceType.add("device");
        return deviceType;
    }

    /**
     * get default action types
     *
     * @return action types
     */
    static List<String> getDefaultActionTypes() {
        List<String> deviceType = new ArrayList<>();
        deviceType.add("device");
        deviceType.add("notification");
        deviceType.add("sceneController");
        return deviceType;
    }
}
