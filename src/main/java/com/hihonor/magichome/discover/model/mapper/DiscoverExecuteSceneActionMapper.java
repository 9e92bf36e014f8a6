/*
 * Builds an ExecuteSceneActionCapability for an action that runs another scene, taking the next
 * scene's id, name and deleted flag from the BO.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverNextSceneActionBO;
import com.hihonor.magichome.scene.action.nextScene.ExecuteSceneActionCapability;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;

/**
 * 执行场景操作符能力。
 *
 */
public class DiscoverExecuteSceneActionMapper {
    /**
     * All building is delegated to SceneControllerResultHandler.buildExecuteSceneCapability.
     */
    public ExecuteSceneActionCapability toExecuteSceneAction(DiscoverNextSceneActionBO nextSceneActionVO) {
        return SceneControllerResultHandler.buildExecuteSceneCapability(
            nextSceneActionVO.getNextSceneId(),
            nextSceneActionVO.getNextSceneName(),
            nextSceneActionVO.getDeleted());
    }
}
