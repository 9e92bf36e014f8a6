/*
 * Holds the settings of a scene action that turns another scene on or off: the target scene's id
 * and name, the on/off choice and a deleted flag. The getters turn a missing turnOn or deleted
 * into false. convertCapability hands the object to the action capability mapper registered under
 * switch_scene, which builds its editing model.
 */
package com.hihonor.magichome.scene.action.switchScene;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

@Keep
@JsonTypeName("switch_scene")
public class SwitchSceneActionBO extends AbstractActionBO {
    @Content
    private String switchSceneId;
    @Content
    private String switchSceneName;
    @Content
    private Boolean turnOn;
    @Content
    private Boolean deleted;

    /**
     * Sets the type tag to switch_scene, the same value given to JsonTypeName on the class.
     */
    public SwitchSceneActionBO() {
        this.setType("switch_scene");
    }

    @Override
    public ActionCapability convertCapability() {
        // The mapper is looked up by type on each call, and requireNonNull throws
        // NullPointerException when none is registered for switch_scene.
        return ((IActionCapabilityMapper) Objects.requireNonNull(SceneService.findActionCapabilityMapper("switch_scene"))).dtoToVo(this);
    }

    public Boolean getDeleted() {
        // A null flag reads as false, so callers can unbox the result without a null check.
        return this.deleted == null ? Boolean.FALSE : this.deleted;
    }

    public String getSwitchSceneId() {
        return this.switchSceneId;
    }

    public String getSwitchSceneName() {
        return this.switchSceneName;
    }

    public Boolean getTurnOn() {
        return this.turnOn == null ? Boolean.FALSE : this.turnOn;
    }

    @Override
    public boolean hasUnEdited() {
        // The action counts as unedited while either the target id or the name is null or empty;
        // for example id "a1" with an empty name still counts as unedited.
        return TextUtils.isEmpty(this.getSwitchSceneId()) || TextUtils.isEmpty(this.getSwitchSceneName());
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setSwitchSceneId(String scenesId) {
        this.switchSceneId = scenesId;
    }

    public void setSwitchSceneName(String scenesName) {
        this.switchSceneName = scenesName;
    }

    public void setTurnOn(Boolean turnOn) {
        this.turnOn = turnOn;
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        // Runs the base handling first, then stores the given text as this action's format.
        super.updateActionFormat(context, actionFormat);
        this.setActionFormat(actionFormat);
    }
}
