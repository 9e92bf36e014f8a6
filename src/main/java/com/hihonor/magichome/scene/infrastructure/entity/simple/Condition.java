/*
 * Holds one scene condition's fields, and through getTypeV1 renames a few stored type strings.
 * Every other case falls back to getTypeV2, which returns the stored type unchanged.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.util.SceneUtil;

import java.util.List;

@Keep
public class Condition {
    private List<AdditionalCondition> additionalConditionList;
    private String conditionFormat;
    private String conditionId;
    private String eventId;
    private String param;
    private String prdId;
    private String subType;
    /**
     * Read raw by getTypeV2 and mapped by getTypeV1; setType stores it without any check.
     */
    private String type;

    public List<AdditionalCondition> getAdditionalConditionList()
    {
        return additionalConditionList;
    }

    public String getConditionFormat()
    {
        return conditionFormat;
    }

    public String getConditionId()
    {
        return conditionId;
    }

    public String getEventId()
    {
        return eventId;
    }

    public String getParam()
    {
        return param;
    }

    public String getPrdId()
    {
        return prdId;
    }

    public String getSubType()
    {
        return subType;
    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException. Any
     * type not listed is returned as stored. Example: "schedule" becomes "daily_timer" and "timer"
     * stays "timer".
     */
    public String getTypeV1()
    {
        // 将端侧类型映射为服务器类型
        String newType;
        switch (type)
        {
            case "device":
                newType = "device_data";
                break;
            case "hand":
                newType = "no_detected";
                break;
            case "schedule":
                newType = "daily_timer";
                break;
            case "phone":
                // "phone" is the only type whose event id is checked. If the event id is in
                // SceneUtil.CONDITION_TYPE_APP_SERVICE the result is "app_service"; otherwise
                // "phone" itself is returned.
                if (SceneUtil.CONDITION_TYPE_APP_SERVICE.contains(eventId)) {
                    newType = "app_service";
                } else {
                    newType = getTypeV2();
                }
                break;
            default:
                newType = getTypeV2();
                break;
        }
        return newType;
    }

    // 直接返回原类型
    public String getTypeV2()
    {
        return type;
    }

    public void setAdditionalConditionList(List<AdditionalCondition> additionalConditionList)
    {
        this.additionalConditionList = additionalConditionList;
    }

    public void setConditionFormat(String conditionFormat)
    {
        this.conditionFormat = conditionFormat;
    }

    public void setConditionId(String conditionId)
    {
        this.conditionId = conditionId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public void setPrdId(String prdId)
    {
        this.prdId = prdId;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
