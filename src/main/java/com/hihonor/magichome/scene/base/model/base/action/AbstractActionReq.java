/*
 * Serializable request model for one scene action, holding what is sent to create or update it.
 * Jackson reads the "type" property to choose the concrete request subclass, and javax.validation
 * annotations check the format text, the type name and each nested condition request.
 * getAbstractActionBO copies the shared fields into a business object that the caller creates, and
 * getFlagId gives a key for the action whether or not it has an id yet.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.action.device.model.DeviceActionReq;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionReq;
import com.hihonor.magichome.scene.action.nextScene.NextSceneActionReq;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.action.push.PushActionReq;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;
import com.hihonor.magichome.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * The type Abstract create action req.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
        // Each name here must match a value in the FiledValues list on the type field below. No
        // default subtype is declared, so Jackson has no class to map an unlisted type name to.
        @JsonSubTypes.Type(name = "phone", value = PhoneActionReq.class),
        @JsonSubTypes.Type(name = "device", value = DeviceActionReq.class),
        @JsonSubTypes.Type(name = "terminal_device", value = TerminalDeviceActionReq.class),
        @JsonSubTypes.Type(name = "push", value = PushActionReq.class),
        @JsonSubTypes.Type(name = "next_scene", value = NextSceneActionReq.class),
        @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneActionReq.class),
})
public abstract class AbstractActionReq implements Serializable {
    private static final String TAG = "AbstractCreateActionReq";
    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = -1821529710348222884L;

    /**
     * 后台返回的actionid
     */
    public String actionId;
    /**
     * userId 用户id
     */
    public String userId;
    /**
     * 动作展示内容
     */
    @NotBlank
    public String actionFormat;
    /**
     * 执行动作的序号；
     * 用来标识动作的先后顺序
     */
    public Integer order = 1;
    /**
     * 动作类型
     */
    @FiledValues(in = {
            "phone",
            "push",
            "device",
            "terminal_device",
            "next_scene",
            "switch_scene"
    }, message = "type类型不匹配")
    public String type;
    /**
     * 附加条件列表
     */
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionList = new ArrayList<>();
    /**
     * 更新的附加条件列表
     */
    @Valid
    public List<AbstractAdditionalConditionReq> updateAdditionalConditionList = new ArrayList<>();
    // Copied unchanged into the business object by getAbstractActionBO.
    public Long delayMills;
    /**
     * 是否选中
     */
    public Boolean selected = true;

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Constructing any subclass runs the field defaults above: order 1, selected true, and two
    // empty condition lists.
    public AbstractActionReq() {
    }

    @Override
    public String toString() {
        // The labels differ from the field names (additionalConditionReqs,
        // updateAdditionalConditionReqs), so search logs by these labels rather than by field
        // name.
        return "AbstractCreateActionReq{" +
                "actionId='" + actionId + '\'' +
                ", userId='" + userId + '\'' +
                ", actionFormat='" + actionFormat + '\'' +
                ", order=" + order +
                ", type='" + type + '\'' +
                ", additionalConditionReqs=" + additionalConditionList +
                ", updateAdditionalConditionReqs=" + updateAdditionalConditionList +
                ", delayMills=" + delayMills +
                ", selected=" + selected +
                '}';
    }

    /**
     * Gets actionBo bo.
     *
     * @return the actionBo bo
     */
    public AbstractActionBO getActionBo() {
        // The base class has no business object to build and returns null.
        return null;
    }

    /**
     * 获取abstract action bo
     *
     * @param boResult the bo result
     * @return the abstract action bo
     */
    public <T extends AbstractActionBO> T getAbstractActionBO(T boResult) {
        // Only these fields are copied. The BO's setSelected turns a null selected into false,
        // while userId and updateAdditionalConditionList are not carried over.
        boResult.setActionId(actionId);
        boResult.setActionFormat(actionFormat);
        boResult.setSelected(selected);
        boResult.setOrder(order);
        boResult.setType(type);
        boResult.setDelayMills(delayMills);
        List<AbstractAdditionalConditionBO> additionalConditionBos = new ArrayList<>();
        // Each condition request is converted in list order, so two requests give two BOs in the
        // same positions.
        if (ListUtil.isNotEmpty(additionalConditionList)) {
            for (int i = 0; i < additionalConditionList.size(); i++) {
                additionalConditionBos.add(additionalConditionList.get(i).getAdditionalConditionBo());
            }
            // Runs only for a non-empty list. With an empty list the BO keeps the condition list
            // it already had, which is null on a fresh BO.
            boResult.setAdditionalConditionList(additionalConditionBos);
        }
        return boResult;
    }


    /**
     * Gets flag id.
     *
     * @return the flag id
     */
    @JsonIgnore
    public String getFlagId() {
        // @JsonIgnore keeps this derived key out of the serialized JSON.
        String flagId;
        if (actionId != null && !actionId.isEmpty()) {
            flagId = actionId;
        } else {
            // With no actionId yet, the order number becomes the key. Order 3 gives "3", and a
            // null order gives "null" because String.valueOf takes the Object overload.
            flagId = String.valueOf(order);
        }
        return flagId;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    // A null value is stored as is, unlike the BO setter, which replaces null with false.
    public void setSelected(Boolean selected) {
        this.selected = selected;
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
