/*
 * Scene callbacks. NewSceneAbilityImpl delivers onSceneResponse on the main thread, and
 * OldSceneAbilityImpl delivers onSceneExecuted there.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import com.hihonor.sceneservice.client.entity.SceneResponse;

/**
 * SceneAbilityListener
 *
 * @Description SceneAbilityListener
 */
public interface SceneAbilityListener {
    void onSceneResponse(SceneResponse response);

    void onSceneExecuted(String scenceId);

    void onSceneChanged(String sceneId, String sceneServiceId);
}
