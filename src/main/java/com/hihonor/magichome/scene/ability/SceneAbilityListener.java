package com.hihonor.magichome.scene.ability;

import com.hihonor.sceneservice.client.entity.SceneResponse;

/**
 * @Description SceneAbilityListener
 * @PackageName com.hihonor.magichome.scene.ability
 */
public interface SceneAbilityListener {

    /**
     * 执行场景
     *
     * @param sceneType sceneType
     */
    void executeScene(String sceneType);

    /**
     * 执行场景
     *
     * @param sceneResponse sceneResponse
     * @param sceneId sceneId
     */
    void executeSceneResponse(SceneResponse sceneResponse, String sceneId);
}
