/*
 * Stop callbacks: onSceneStop comes from OldSceneAbilityImpl, and onStopExecuteResponse carries
 * the service response from NewSceneAbilityImpl.
 */
package com.hihonor.magichome.scene.ability;

import com.hihonor.sceneservice.client.entity.SceneResponse;

/**
 * @Description SceneStopAbilityListener
 * @PackageName com.hihonor.magichome.scene.ability
 */
public interface SceneStopAbilityListener {
    void onSceneStop(String sceneType, String sceneId, String param);

    void onStopExecuteResponse(SceneResponse sceneResponse, String sceneId);
}
