/*
 * Maps a "run another scene" action between its stored NextSceneActionBO and its UI capability.
 * toCapability passes the scene id, name and deleted flag to SceneControllerResultHandler to build
 * the capability. toRequest reads back only the scene id and name from the capability's
 * execute-scene info, so the deleted flag does not reach the request.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.infrastructure.entity.common.NextSceneActionReq;
import com.hihonor.magichome.scene.action.nextScene.NextSceneActionBO;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;
import com.hihonor.magichome.scene.ui.entity.scenecontroller.ExecuteSceneActionCapability;

public class ExecuteSceneActionMapper implements ICreateActionMapper<ExecuteSceneActionCapability, NextSceneActionReq>,
        IActionCapabilityMapper<NextSceneActionBO, ExecuteSceneActionCapability> {
    public ExecuteSceneActionCapability toCapability(NextSceneActionBO dto) {
        return SceneControllerResultHandler.toExecuteSceneCapability(dto.getNextSceneId(),
                dto.getNextSceneName(),
                dto.getDeleted());
    }

    public NextSceneActionReq toRequest(ExecuteSceneActionCapability capability) {
        NextSceneActionReq nextSceneAction = new NextSceneActionReq();
        nextSceneAction.nextSceneId = capability.getExecuteSceneInfo().getSceneId();
        nextSceneAction.nextSceneName = capability.getExecuteSceneInfo().getSceneName();
        return nextSceneAction;
    }
}
