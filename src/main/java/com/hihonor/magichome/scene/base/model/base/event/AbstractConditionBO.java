/*
 * Base business object for one scene trigger condition. Jackson builds it from JSON by reading the
 * "type" property and choosing a concrete subclass. It holds the condition id, the raw condition
 * JSON string, order, version, type, additional conditions and several flags. Each subclass must
 * supply convertCapability. The other hooks default to no-ops or false here, so subclasses
 * override only what they need. getDefaultBo and isSupport work only on the shared fields, so
 * callers can handle any subclass the same way.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.event.device.DeviceConditionBO;
import com.hihonor.magichome.scene.event.device.ai.DeviceTimeClientConditionBo;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.event.iot.base.IOTEvent;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.event.phone.nfctouchcondition.NfcTouchCondition;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO;
import com.hihonor.magichome.scene.event.schedule.TimeClientConditionBO;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

import java.util.List;

/**
 * Jackson maps the "type" property to a class from the list below. A type id that is missing or
 * has no mapping falls back to DefaultConditionBo instead of failing.
 */
@JsonTypeInfo(defaultImpl = DefaultConditionBo.class,use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,property = "type")
@JsonSubTypes({
        // Type names must match the incoming "type" value exactly, including mixed-case ids such
        // as "IOT_AI" and "NfcTouch".
        @JsonSubTypes.Type(name = "hand", value = HandConditionBO.class),
        @JsonSubTypes.Type(name = "device", value = DeviceConditionBO.class),
        @JsonSubTypes.Type(name = "schedule", value = ScheduleConditionBO.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneConditionBO.class),
        @JsonSubTypes.Type(name = "gps", value = GpsConditionBO.class),
        @JsonSubTypes.Type(name = "IOT_AI", value = IOTEvent.class),
        @JsonSubTypes.Type(name = "NfcTouch", value = NfcTouchCondition.class),
        @JsonSubTypes.Type(name = "time_client", value = TimeClientConditionBO.class),
        @JsonSubTypes.Type(name = "device_time_client", value = DeviceTimeClientConditionBo.class)
})
public abstract class AbstractConditionBO extends SuperLItemData {
    private static final long serialVersionUID = -7356131095989296716L;

    /**
     * 条件编号.
     */
    @Key
    private String conditionId;

    /**
     * 条件json串.
     */
    @Content
    private String conditionFormat;

    /**
     * 条件顺序.
     */
    @Content
    private Integer order;

    /**
     * 条件版本，null、0 和 1 视为支持
     */
    @Content
    private Integer version;

    /**
     * 条件类型
     */
    @Content
    private String type;

    /**
     * 附加条件.
     */
    @Content
    private List<AbstractAdditionalConditionBO> additionalConditionList;

    @Content
    private Integer ExecutorFlag;

    // Starts as true, so a condition counts as supported unless a subclass or the setter clears
    // it.
    @Content
    protected boolean sceneServiceSupport = true;

    @Content
    private boolean isUpdateAdditionalCondition;


    // The base answer is false. Subclasses that can hold unfinished edits override this.
    public boolean hasUnEdited(){
        return false;
    }
    // Each concrete subclass maps itself to an EventCapability.
    public abstract EventCapability convertCapability();

    // Does nothing here. Subclasses may rebuild conditionFormat using the context and scene id.
    public void updateConditionFormat(Context context,String sceneId) {
    }

    public void setExecutorFlag(Integer executorFlag) {
        ExecutorFlag = executorFlag;
    }


    public String getConditionFormat() {
        return conditionFormat;
    }


    // Each call logs the class name and the whole format string at debug level. That also happens
    // when the value is copied, as in getDefaultBo.
    public void setConditionFormat(String conditionFormat) {
        this.conditionFormat = conditionFormat;
        LogUtil.logDebug("AbstractConditionBO",AbstractConditionBO.class.getName()+"："+conditionFormat);
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getExecutorFlag() {
        return ExecutorFlag;
    }

    public List<AbstractAdditionalConditionBO> getAdditionalConditionList() {
        return additionalConditionList;
    }

    public void setAdditionalConditionList(List<AbstractAdditionalConditionBO> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }


    // Builds an ability from type and version, with two empty strings in between. A null version
    // is passed as 0: version null gives Ability(type, "", "", 0), and version 3 gives
    // Ability(type, "", "", 3).
    public IotCapability.Ability getAbility() {
        return new IotCapability.Ability(type, "", "", version == null ? 0 : version);
    }

    // Validation hook that does nothing here. Subclasses may override it to check their own
    // parameters.
    public void checkParamValid(){}

    public boolean isSceneServiceSupport() {
        return sceneServiceSupport;
    }

    public void setSceneServiceSupport(boolean sceneServiceSupport) {
        this.sceneServiceSupport = sceneServiceSupport;
    }

    public boolean isUpdateAdditionalCondition() {
        return isUpdateAdditionalCondition;
    }

    public void setUpdateAdditionalCondition(boolean updateAdditionalCondition) {
        isUpdateAdditionalCondition = updateAdditionalCondition;
    }

    // Copies id, format, order, version and the additional-condition list into a new
    // DefaultConditionBo. Type, ExecutorFlag, sceneServiceSupport and isUpdateAdditionalCondition
    // are not copied, so the copy keeps DefaultConditionBo's own values for them. The list
    // reference is shared, so changes to its elements show in both objects.
    public  DefaultConditionBo getDefaultBo(){
        DefaultConditionBo defaultConditionBo = new DefaultConditionBo();
        defaultConditionBo.setConditionId(conditionId);
        defaultConditionBo.setConditionFormat(conditionFormat);
        defaultConditionBo.setOrder(order);
        defaultConditionBo.setVersion(version);
        defaultConditionBo.setAdditionalConditionList(additionalConditionList);
        return defaultConditionBo;
    }


    // Checks null first, so the later comparisons unbox safely. Version null, 0 or 1 gives true,
    // and version 2 gives false.
    public boolean isSupport(){
        if(version == null || version == 0 || version == 1){
            return true;
        }
        return false;
    }

}
