/*
 * Holds one additional condition of a scene, both as a list item and as a polymorphic JSON model.
 * Jackson reads the "type" property to choose the subclass ("phone", "time", "gps" or "bodyTem");
 * any other value or a missing one yields DefaultAdditionalConditionBo. Fields are tagged @Key or
 * @Content for the list adapter library. Subclasses supply convertCapability to turn the stored
 * condition into a ConditionCapability. isSupport, getDefaultBO and getAbility derive a support
 * check, a placeholder copy and an IoT ability from the shared fields.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.temperature.BodyTemAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

@JsonSubTypes({
        @JsonSubTypes.Type(
                value = PhoneAdditionalConditionBO.class,
                name = "phone"
        ),
        @JsonSubTypes.Type(
                value = TimeAdditionalConditionBO.class,
                name = "time"
        ),
        @JsonSubTypes.Type(
                value = GpsAdditionalConditionBO.class,
                name = "gps"
        ),
        @JsonSubTypes.Type(
                value = BodyTemAdditionalConditionBO.class,
                name = "bodyTem"
        )
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
        property = "type", defaultImpl = DefaultAdditionalConditionBo.class)
public abstract class AbstractAdditionalConditionBO extends SuperLItemData {

    private static final long serialVersionUID = -245250673091009889L;
    // Tells which part of a scene the condition is attached to. It holds one of the
    // AddConditionParentType strings and is "none" until set.
    @AddConditionParentType
    private String parentType = AddConditionParentType.NONE;
    @Key
    private String additionalConditionId;
    /**
     * type字段的version
     */
    @Content
    private Integer version;
    // Passed by getAbility as the first argument of the ability it builds.
    @Content
    private String type;
    @Content
    private String serviceId;
    // Defaults to true; setting it to false makes BaseAdditionalConditionVH draw the condition as
    // not supported.
    @Content
    protected boolean sceneServiceSupport = true;
    @Content
    private String additionalConditionFormat;
    @Content
    private String userId;
    @Content
    private Integer ExecutorFlag;

    public AbstractAdditionalConditionBO() {
    }

    public String getAdditionalConditionId() {
        return additionalConditionId;
    }

    public void setAdditionalConditionId(String additionalConditionId) {
        this.additionalConditionId = additionalConditionId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public boolean isSceneServiceSupport() {
        return sceneServiceSupport;
    }

    public void setSceneServiceSupport(boolean supportUploadEnable) {
        this.sceneServiceSupport = supportUploadEnable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    abstract public ConditionCapability convertCapability();

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAdditionalConditionFormat() {
        return additionalConditionFormat;
    }

    // Does nothing at this level.
    public void updateAdditionalConditionFormat(Context context, String id) {}

    public void setAdditionalConditionFormat(String additionalConditionFormat) {
        this.additionalConditionFormat = additionalConditionFormat;
        // Every call logs the new format at debug level, prefixed with the class name.
        LogUtil.logDebug("AbstractAdditionalConditionBO",
                AbstractAdditionalConditionBO.class.getName() + "：" + additionalConditionFormat);
    }

    public void checkParamValid() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSupport() {
        // Only a null version, 0 or 1 counts as supported. For example, version 2 gives false, and
        // the view holder then shows the format text with a not-supported capsule.
        return version == null || version == 0 || version == 1;
    }

    public DefaultAdditionalConditionBo getDefaultBO() {
        // The copy carries the id, format, service id, user id and version. Its type stays
        // "default" from its constructor, and the parent type, support flag and executor flag are
        // not copied.
        DefaultAdditionalConditionBo defaultAdditionalConditionBo = new DefaultAdditionalConditionBo();
        defaultAdditionalConditionBo.setAdditionalConditionId(additionalConditionId);
        defaultAdditionalConditionBo.setAdditionalConditionFormat(additionalConditionFormat);
        defaultAdditionalConditionBo.setServiceId(serviceId);
        defaultAdditionalConditionBo.setUserId(userId);
        defaultAdditionalConditionBo.setVersion(version);
        return defaultAdditionalConditionBo;
    }

    public Integer getExecutorFlag() {
        return ExecutorFlag;
    }

    public void setExecutorFlag(Integer executorFlag) {
        ExecutorFlag = executorFlag;
    }

    @AddConditionParentType
    public String getParentType() {
        return parentType;
    }

    public void setParentType(@AddConditionParentType String parentType) {
        this.parentType = parentType;
    }

    public IotCapability.Ability getAbility() {
        // A null version is sent as 0, so a condition of type "gps" with no version yields the
        // ability ("gps", "", "", 0).
        return new IotCapability.Ability(type, "", "", version == null ? 0 : version);
    }

    /**
     * 是否有未编辑的内容
     */
    public boolean hasUnEdited() {
        // No unedited content is reported at this level.
        return false;
    }

    /**
     * 添加条件的类型
     */
    public @interface AddConditionParentType {
        /**
         * String values accepted by parentType; the annotation marks the fields and parameters
         * that take them.
         */
        String CONDITION = "Condition";
        String ACTION = "Action";
        String NONE = "none";
    }

}
