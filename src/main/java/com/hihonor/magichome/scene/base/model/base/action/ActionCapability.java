/*
 * Abstract capability model for one kind of scene action. Jackson deserializes it into a concrete
 * subclass named by the "capabilityType" property, and @Keep keeps it intact through code
 * shrinking. Each subclass supplies the text reported for the action (getAutoName) and builds the
 * matching create request (convertDto). It also carries a support status, which getSupportStatus
 * exposes to the ISceneCapability contract.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionCapability;
import com.hihonor.magichome.scene.action.nextScene.ExecuteSceneActionCapability;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.action.push.NotificationCapability;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionCapability;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.ISceneCapability;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionCapability;
import com.hihonor.magichome.scene.template.recovervolume.RecoverVolumeActionCapability;
import com.hihonor.magichome.scene.template.savevolume.SaveVolumeActionCapability;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionActionCapability;

/**
 * 动作模型
 */
@Keep
@JsonTypeInfo(
        property = "capabilityType",
        use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
        // "push" and "noticeAction" both deserialize to NotificationCapability, so one class
        // answers to two names. The volume and audio names map to template capabilities that have
        // no request subtype in AbstractActionReq.
        @JsonSubTypes.Type(name = "phone", value = SystemActionCapability.class),
        @JsonSubTypes.Type(name = "push", value = NotificationCapability.class),
        @JsonSubTypes.Type(name = "next_scene", value = ExecuteSceneActionCapability.class),
        @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneActionCapability.class),
        @JsonSubTypes.Type(name = "device", value = DeviceActionCapability.class),
        @JsonSubTypes.Type(name = "terminal_device", value = TerminalDeviceActionCapability.class),
        @JsonSubTypes.Type(name = "noticeAction", value = NotificationCapability.class),
        @JsonSubTypes.Type(name = "playLocalAudioFilesAction", value = PlayLocalAudioActionCapability.class),
        @JsonSubTypes.Type(name = "volumeAction", value = VolumeActionActionCapability.class),
        @JsonSubTypes.Type(name = "recoverVolume", value = RecoverVolumeActionCapability.class),
        @JsonSubTypes.Type(name = "saveVolume", value = SaveVolumeActionCapability.class)
})
public abstract class ActionCapability implements ISceneCapability {
    private static final String TAG = "ActionCapability";

    // This is the Jackson discriminator, kept separate from type, which getType reports for
    // ISceneCapability.
    private String capabilityType;

    private String type;

    /**
     * 状态
     */
    private SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.Normal;

    /**
     * Gets capability type.
     *
     * @return the capability type
     */
    public String getCapabilityType() {
        return capabilityType;
    }

    /**
     * Sets capability type.
     *
     * @param capabilityType the capability type
     */
    public void setCapabilityType(String capabilityType) {
        this.capabilityType = capabilityType;
    }

    /**
     * Gets scene title by home id.
     *
     * @param homeId  the home id
     * @param sceneId the scene id
     * @return the scene title by home id
     */
    public String getSceneNamebyHomeId(String homeId, String sceneId) {
        // Looks up the scene name through the common scene service.
        return SceneService.getCommonService().getSceneNameByHomeId(homeId, sceneId);
    }

    /**
     * 前台给后台上报的动作文本类型
     *
     * @return String auto name
     */
    public abstract String getAutoName();

    /**
     * 动作Capability转成Request-Create的动作实体
     *
     * @return abstract create action req
     */
    public abstract AbstractActionReq convertDto();

    // Goes through getStatus rather than reading the field, so a subclass that overrides getStatus
    // also changes the reported support status. It stays Normal unless setStatus is called.
    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public SceneConstant.EcaSupportStatus getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(SceneConstant.EcaSupportStatus status) {
        this.status = status;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }
}
