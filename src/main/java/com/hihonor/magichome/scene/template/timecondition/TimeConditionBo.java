/*
 * Holds the event id, param and service id of a time condition, and marks every new instance with
 * type "phone" in its constructor. It produces no EventCapability of its own.
 */
package com.hihonor.magichome.scene.template.timecondition;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

import java.util.List;

/**
 * 默认时间条件的类
 *
 */
public class TimeConditionBo extends AbstractConditionBO {
    private String eventId;
    private List<TimeAdditionalConditionBO> additionalConditionList;
    private String param;
    private String serviceId;

    public TimeConditionBo() {
        // Set at construction, so each instance reports "phone" unless setType is called later.
        setType("phone");
    }

    /**
     * 各个条件的转换不同
     *
     * @return EventCapability
     */
    @Override
    public EventCapability convertCapability() {
        // Callers always get null for this condition type.
        return null;
    }

    public String getEventId() {
        return eventId;
    }

    public String getParam() {
        return param;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
