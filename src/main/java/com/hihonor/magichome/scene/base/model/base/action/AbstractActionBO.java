package com.hihonor.magichome.scene.base.model.base.action;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.action.device.ai.DeviceAlarmActionBo;
import com.hihonor.magichome.scene.action.device.ai.DeviceRemindActionBo;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.action.nextScene.NextSceneActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionBO;
import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

import java.util.List;

/**
 * Jackson picks the subclass from the "type" property. An unlisted or missing type becomes
 * DefaultActionBo, so an unknown action still deserializes instead of failing.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = DefaultActionBo.class)
@JsonSubTypes({
        // Each name must match the type string the server sends. A new action kind needs an entry
        // here, or it falls back to DefaultActionBo.
        @JsonSubTypes.Type(name = "next_scene", value = NextSceneActionBO.class),
        @JsonSubTypes.Type(name = "device", value = DeviceActionBO.class),
        @JsonSubTypes.Type(name = "terminal_device", value = TerminalDeviceActionBO.class),
        @JsonSubTypes.Type(name = "push", value = PushActionBO.class),
        @JsonSubTypes.Type(name = "switch_scene", value = SwitchSceneActionBO.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneActionBO.class),
        @JsonSubTypes.Type(name = "deviceMulti", value = DeviceMultiActionBo.class),
        @JsonSubTypes.Type(name = "device_alarm", value = DeviceAlarmActionBo.class),
        @JsonSubTypes.Type(name = "device_remind", value = DeviceRemindActionBo.class)
})
public abstract class AbstractActionBO extends SuperLItemData {
    // Defaults to true. Only an explicit call to setSceneServiceSupport turns it off.
    @Content
    protected boolean sceneServiceSupport = true;
    @Key
    private String actionId;
    @Content
    private String actionFormat;
    @Content
    private boolean editable;
    @Content
    private Boolean selected;
    @Content
    private Integer order;
    @Content
    private Integer version;
    @Content
    private String type;
    @Content
    private Integer ExecutorFlag;
    @Content
    private Long delayMills;

    /**
     * 附加条件
     */
    @Content
    private List<AbstractAdditionalConditionBO> additionalConditionList;

    /**
     * 是否更新附加条件
     */
    @Content
    private boolean isUpdateAdditionalCondition;

    /**
     * 判断是否当前传参合理
     */
    public void checkParamValid() {


    }

    /**
     * Convert capability abstract action capability.
     *
     * @return the abstract action capability
     */
    public ActionCapability convertCapability() {
        return null;
    }

    /**
     * 是否有控件未编辑
     *
     * @return boolean boolean
     */
    public boolean hasUnEdited() {
        return false;
    }

    /**
     * Gets ability *
     */
    public IotCapability.Ability getAbility() {
        // A null version is sent as 0. The two empty strings are passed as they stand.
        return new IotCapability.Ability(type, "", "", version != null ? version : 0);
    }

    /**
     * Gets action format.
     *
     * @return ActionFormat action format
     */
    public String getActionFormat() {
        return actionFormat;
    }

    /**
     * Sets action format.
     *
     * @param actionFormat the action format
     */
    public void setActionFormat(String actionFormat) {

        this.actionFormat = actionFormat;
        // Every format set on a non-default action is written to the debug log.
        LogUtil.logDebug("AbstractActionBO", "actionFormat：" + actionFormat);
    }

    /**
     * Is editable boolean.
     *
     * @return the boolean
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets editable.
     *
     * @param editable the editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Gets action id.
     *
     * @return the action id
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * Sets action id.
     *
     * @param actionId the action id
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * Gets selected.
     *
     * @return the selected
     */
    public Boolean getSelected() {
        // A null is replaced with false and stored, so later reads and getDefaultBo see false too.
        if (selected == null) {
            selected = false;
        }
        return selected;
    }

    /**
     * Sets selected.
     *
     * @param selected the selected
     */
    public void setSelected(Boolean selected) {
        // Null is stored as false, so selected holds null only until the first set or get.
        if (selected == null) {
            this.selected = false;
        } else {
            this.selected = selected;
        }

    }

    /**
     * Gets order.
     *
     * @return the order
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Sets order.
     *
     * @param order the order
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Sets version.
     *
     * @param version the version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * 是否支持执行
     *
     * @return the boolean
     */
    public boolean isSupport() {
        // True for a null, 0 or 1 version. Any other version, such as 2, counts as not supported.
        return version == null || version == 0 || version == 1;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * 默认不处理，具体子类实现
     *
     * @param context
     * @param outerFormat
     */
    public void updateActionFormat(Context context, String outerFormat) {

    }

    /**
     * Gets additional condition bo s.
     *
     * @return the additional condition bo s
     */
    public List<AbstractAdditionalConditionBO> getAdditionalConditionList() {
        return additionalConditionList;
    }

    /**
     * Sets additional condition bo s.
     *
     * @param additionalConditionList the additional condition bo s
     */
    public void setAdditionalConditionList(List<AbstractAdditionalConditionBO> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }

    /**
     * Is update additional condition boolean.
     *
     * @return the boolean
     */
    public boolean isUpdateAdditionalCondition() {
        return isUpdateAdditionalCondition;
    }

    /**
     * Sets update additional condition.
     *
     * @param updateAdditionalCondition the update additional condition
     */
    public void setUpdateAdditionalCondition(boolean updateAdditionalCondition) {
        isUpdateAdditionalCondition = updateAdditionalCondition;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the ExecutorFlag
     */
    public Integer getExecutorFlag() {
        return ExecutorFlag;
    }

    /**
     * @param executorFlag the ExecutorFlag to set
     */
    public void setExecutorFlag(Integer executorFlag) {
        this.ExecutorFlag = executorFlag;
    }

    /**
     * isSceneServiceSupport
     *
     * @return boolean
     */
    public boolean isSceneServiceSupport() {
        return sceneServiceSupport;
    }

    /**
     * setSceneServiceSupport
     *
     * @param sceneServiceSupport boolean
     */
    public void setSceneServiceSupport(boolean sceneServiceSupport) {
        this.sceneServiceSupport = sceneServiceSupport;
    }

    // Copies id, format, selection, editability, order, additional conditions, version and delay
    // into a new default action. Type stays "default", and the executor flag and
    // sceneServiceSupport are not copied. The condition list is the same instance, so changes
    // through either object affect both.
    public DefaultActionBo getDefaultBo() {
        DefaultActionBo defaultActionBo = new DefaultActionBo();
        defaultActionBo.setActionId(actionId);
        defaultActionBo.setActionFormat(actionFormat);
        // Reads the field directly, so a null is normalised to false by the default action's
        // setter.
        defaultActionBo.setSelected(selected);
        defaultActionBo.setEditable(editable);
        defaultActionBo.setOrder(order);
        defaultActionBo.setAdditionalConditionList(additionalConditionList);
        defaultActionBo.setVersion(version);
        defaultActionBo.setDelayMills(delayMills);
        return defaultActionBo;
    }

    public Long getDelayMills() {
        return delayMills;
    }

    public void setDelayMills(Long delayMills) {
        this.delayMills = delayMills;
    }
}
