/*
 * An action that switches another scene, registered with Jackson under "switch_scene". It holds
 * the target scene's ID and name, an on/off flag and a deleted flag. convertCapability hands the
 * object to SwitchSceneActionMapper to produce an ActionCapability.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.SwitchSceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;

/**
 * 智慧场景
 */
@JsonTypeName("switch_scene")
public class SwitchSceneActionBO extends AbstractActionBO {

    /**
     * 是否已删除
     */
    public Boolean deleted;

    /**
     * 智慧场景Id
     */
    public String switchSceneId;

    /**
     * 智慧场景名称
     */
    public String switchSceneName;

    /**
     * 开启或关闭
     */
    public Boolean turnOn;

    public SwitchSceneActionBO() {
        setType("switch_scene");
    }

    @Override
    public ActionCapability convertCapability() {
        // Creates a fresh mapper per call, which reads this action's fields to build the result.
        return new SwitchSceneActionMapper().toCapability(this);
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getSwitchSceneId() {
        return switchSceneId;
    }

    public String getSwitchSceneName() {
        return switchSceneName;
    }

    public Boolean getTurnOn() {
        return turnOn;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setSwitchSceneId(String switchSceneId) {
        this.switchSceneId = switchSceneId;
    }

    public void setSwitchSceneName(String switchSceneName) {
        this.switchSceneName = switchSceneName;
    }

    public void setTurnOn(Boolean turnOn) {
        this.turnOn = turnOn;
    }
}
