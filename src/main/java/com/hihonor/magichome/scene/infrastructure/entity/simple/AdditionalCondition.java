/*
 * Carries one extra condition as plain fields with getters and setters: its id, format, event id
 * and parameter string. Action, Condition and SubScene each hold a list of these.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

@Keep
public class AdditionalCondition {
    private String additionalConditionFormat;
    private String additionalConditionId;
    private String eventId;
    /**
     * Stored exactly as passed to setParam; nothing in this class parses or checks it.
     */
    private String param;

    public String getAdditionalConditionFormat()
    {
        return additionalConditionFormat;
    }

    public String getAdditionalConditionId()
    {
        return additionalConditionId;
    }

    public String getEventId()
    {
        return eventId;
    }

    public String getParam()
    {
        return param;
    }

    public void setAdditionalConditionFormat(String additionalConditionFormat)
    {
        this.additionalConditionFormat = additionalConditionFormat;
    }

    public void setAdditionalConditionId(String additionalConditionId)
    {
        this.additionalConditionId = additionalConditionId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setParam(String param)
    {
        this.param = param;
    }
}
