/*
 * Maps the action that turns another scene on or off. toCapability copies the stored format,
 * target scene id, scene name and on/off flag into a SwitchSceneInfo and lets
 * SceneControllerResultHandler build the capability from it. toRequest reads the id and name from
 * the capability's source switch-scene info and takes the on/off flag from isEnableScene. The
 * action format goes into the capability but is not written into the request.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.domain.entity.output.SwitchSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.SwitchSceneActionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.SwitchSceneActionBO;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;
import com.hihonor.magichome.scene.ui.entity.scenecontroller.SwitchSceneActionCapability;

public class SwitchSceneActionMapper implements ICreateActionMapper<SwitchSceneActionCapability, SwitchSceneActionReq>,
        IActionCapabilityMapper<SwitchSceneActionBO, SwitchSceneActionCapability> {
    public SwitchSceneActionReq toRequest(SwitchSceneActionCapability capability) {
        SwitchSceneActionReq switchSceneAction = new SwitchSceneActionReq();
        switchSceneAction.switchSceneId = capability.getSourceSwitchSceneInfo().getSceneId();
        switchSceneAction.switchSceneName = capability.getSourceSwitchSceneInfo().getSceneName();
        switchSceneAction.turnOn = capability.isEnableScene();
        return switchSceneAction;
    }

    public SwitchSceneActionCapability toCapability(SwitchSceneActionBO dto) {
        SwitchSceneInfo sceneInfo = new SwitchSceneInfo();
        sceneInfo.setActionFormat(dto.getActionFormat());
        sceneInfo.setSceneId(dto.getSwitchSceneId());
        sceneInfo.setSceneName(dto.getSwitchSceneName());
        sceneInfo.setEnable(dto.getTurnOn());
        return SceneControllerResultHandler.toSwitchSceneCapability(sceneInfo);
    }
}
