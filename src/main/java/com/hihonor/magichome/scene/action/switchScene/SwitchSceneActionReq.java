/*
 * Request form of a switch-scene action, carrying the target scene id and name and the on/off
 * flag, with constraints requiring a non-blank id and name and a non-null flag. getActionBo passes
 * a fresh SwitchSceneActionBO through getAbstractActionBO, then sets the three fields and the type
 * on it.
 */
package com.hihonor.magichome.scene.action.switchScene;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@JsonTypeName("switch_scene")
public class SwitchSceneActionReq extends AbstractActionReq {
    private static final long serialVersionUID = -8991810081532755388L;
    @NotBlank
    public String switchSceneId;
    @NotBlank
    public String switchSceneName;
    @NotNull
    public Boolean turnOn;

    public SwitchSceneActionReq() {
        this.setType("switch_scene");
    }

    @Override
    public AbstractActionBO getActionBo() {
        SwitchSceneActionBO bo = (SwitchSceneActionBO)this.getAbstractActionBO(new SwitchSceneActionBO());
        bo.setSwitchSceneId(this.switchSceneId);
        bo.setSwitchSceneName(this.switchSceneName);
        bo.setTurnOn(this.turnOn);
        // The type is set again after the base call, so the returned object carries switch_scene
        // whatever the base call did.
        bo.setType("switch_scene");
        return bo;
    }
}
