/*
 * Represents an action that runs or turns off a linked scene, under the "switch_scene" subtype
 * name. It stores the linked scene's id and name, a deleted flag and a turnOn flag.
 * convertCapability hands the whole BO to a new DiscoverSwitchSceneActionMapper.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverSwitchSceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;

/**
 * 执行联动场景动作、关闭联动场景动作
 */
@JsonTypeName(value = "switch_scene")
public class DiscoverSwitchSceneActionBO extends AbstractDiscoverActionBO {

    private static final long serialVersionUID = -1095238780854880316L;

    /**
     * 联动场景ID
     */
    private String switchSceneId;

    /**
     * 是否已删除
     */
    private Boolean deleted;

    /**
     * 联动场景名称
     */
    private String switchSceneName;

    /**
     * 是否开启
     */
    private Boolean turnOn;

    public DiscoverSwitchSceneActionBO() {
        this.setType("switch_scene");
    }

    @Override
    public ActionCapability convertCapability() {
        return new DiscoverSwitchSceneActionMapper().toSwitchSceneActionCapability(this);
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

    /**
     * turnOn and deleted are Boolean objects, so either may be null when never set. This class
     * passes such a null on to the mapper unchanged.
     */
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
