/*
 * Maps a discover switch-scene action into a SwitchSceneActionCapability. It fills a
 * SwitchSceneInfo with the action format, the target scene id and name, and an enable flag, then
 * delegates the build to SceneControllerResultHandler.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverSwitchSceneActionBO;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionCapability;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneInfo;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;

public class DiscoverSwitchSceneActionMapper {
    public SwitchSceneActionCapability toSwitchSceneActionCapability(DiscoverSwitchSceneActionBO comboBusiness) {
        SwitchSceneInfo switchSceneInfo = new SwitchSceneInfo();
        switchSceneInfo.setActionFormat(comboBusiness.getActionFormat());
        switchSceneInfo.setSceneId(comboBusiness.getSwitchSceneId());
        switchSceneInfo.setSceneName(comboBusiness.getSwitchSceneName());
        // A missing turnOn counts as disabled, and the null check keeps a null Boolean from being
        // unboxed.
        switchSceneInfo.setEnable(comboBusiness.getTurnOn() == null ? false : comboBusiness.getTurnOn());
        return SceneControllerResultHandler.buildSwitchSceneCapability(switchSceneInfo);
    }
}
