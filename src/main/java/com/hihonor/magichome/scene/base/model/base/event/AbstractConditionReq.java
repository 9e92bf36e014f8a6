/*
 * Request payload for one scene condition. Jackson deserializes it polymorphically by "type" into
 * a subclass listed below. Bean Validation annotations constrain the format, the type and each
 * additional-condition request. getAbstractConditionBO copies the shared fields, plus converted
 * additional conditions, into a business object supplied by the caller. getFlagId gives a key for
 * matching conditions even when no id has been assigned yet.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;
import com.hihonor.magichome.scene.event.device.DeviceConditionReq;
import com.hihonor.magichome.scene.event.gps.GpsConditionReq;
import com.hihonor.magichome.scene.event.hand.HandConditionReq;
import com.hihonor.magichome.scene.event.nfctouch.NfcTouchConditionReq;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionReq;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionReq;
import com.hihonor.magichome.scene.event.schedule.TimeClientConditionReq;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * Maps request "type" values to subclasses. Unlike the business-object side, no "IOT_AI" or
 * "device_time_client" entry appears here.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(name = "hand", value = HandConditionReq.class),
        @JsonSubTypes.Type(name = "schedule", value = ScheduleConditionReq.class),
        @JsonSubTypes.Type(name = "device", value = DeviceConditionReq.class),
        @JsonSubTypes.Type(name = "gps", value = GpsConditionReq.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneConditionReq.class),
        @JsonSubTypes.Type(name = "NfcTouch", value = NfcTouchConditionReq.class),
        @JsonSubTypes.Type(name = "time_client", value = TimeClientConditionReq.class)
})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
public abstract class AbstractConditionReq implements Serializable {

    /**
     * log tag.
     */
    private static final String TAG = "AbstractCreateCondition";

    private static final long serialVersionUID = 6344432788724483588L;

    /**
     * 用户编号
     */
    public String userId;

    /**
     * 条件编号.
     */
    public String conditionId;

    /**
     * 条件json串.
     */
    @NotBlank
    public String conditionFormat;

    /**条件顺序*/
    public Integer order = 1;

    // @Valid cascades validation into each element of the list. Of the four lists, only
    // additionalConditionList is converted in getAbstractConditionBO.
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionReqs;
    @Valid
    public List<AbstractAdditionalConditionReq> updateAdditionalConditionReqs;
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionList;
    @Valid
    public List<AbstractAdditionalConditionReq> updateAdditionalConditionList;

    // Custom constraint listing the allowed values for type. How it is enforced is defined by
    // FiledValues.
    @FiledValues(in = {"hand", "schedule", "device", "gps"})
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    // Fills the caller's object and returns that same instance. The additional-condition list is
    // set only when the request list is non-empty. A null or empty list leaves the target's
    // existing list unchanged. Each element is converted with getAdditionalConditionBo, keeping
    // its order. userId and the update lists are not copied.
    public <T extends AbstractConditionBO> T getAbstractConditionBO(T abstractConditionBO) {
        abstractConditionBO.setConditionId(conditionId);
        abstractConditionBO.setConditionFormat(conditionFormat);
        abstractConditionBO.setOrder(order);
        abstractConditionBO.setType(type);
        List<AbstractAdditionalConditionBO> addlist = new ArrayList<>();
        if(ListUtil.isNotEmpty(additionalConditionList)){
            for(int i=0;i<additionalConditionList.size();i++){
                addlist.add(additionalConditionList.get(i).getAdditionalConditionBo());
            }
            abstractConditionBO.setAdditionalConditionList(addlist);
        }
        return abstractConditionBO;
    }

    // The base returns null. Subclasses override this to build their own business object.
    public AbstractConditionBO getConditionBO() {
        return null;
    }

    /**
     * 比较标志：conditionId 为空时使用 order
     */
    @JsonIgnore
    public String getFlagId(){
        // @JsonIgnore keeps this key out of JSON. With conditionId "" and order 3 the key is "3".
        // With order also null, String.valueOf returns "null".
        if(conditionId==null || conditionId.isEmpty()){
            LogUtil.logDebug(TAG, "getConditionId: conditionId is null or empty. conditionFormat=" + conditionFormat);
            return String.valueOf(order);
        }
        return conditionId;
    }

    @Override
    public String toString() {
        // userId is left out. The list fields are printed through the lists' own toString.
        return "AbstractCreateConditionReq{" +
                "conditionId='" + conditionId + '\'' +
                ", conditionFormat='" + conditionFormat + '\'' +
                ", order=" + order +
                ", additionalConditionReqs=" + additionalConditionList +
                ", updateAdditionalConditionReqs=" + updateAdditionalConditionList +
                ", type='" + type + '\'' +
                '}';
    }
}
