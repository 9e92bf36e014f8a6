/*
 * Holds one scene action as plain fields with getters and setters, and turns its string type into
 * a numeric code through getTypeV1, which for the "phone" type also checks the event id against
 * SceneUtil's lists. The @Keep annotation stops code shrinking from removing or renaming the class
 * and its members.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.util.SceneUtil;

import java.util.List;

@Keep
public class Action {
    private String actionFormat;
    private String actionId;
    private List<AdditionalCondition> additionalConditionList;
    private String clientIdentity;
    private int delayMills; // 延迟执行时间
    private String eventId;
    private String param;
    private String prdId;
    private String type;
    private boolean selected; // 高亮标记

    public String getActionFormat()
    {
        return actionFormat;
    }

    public String getActionId()
    {
        return actionId;
    }

    public List<AdditionalCondition> getAdditionalConditionList()
    {
        return additionalConditionList;
    }

    public String getClientIdentity()
    {
        return clientIdentity;
    }

    public int getDelayMills()
    {
        return delayMills;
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

    public String getType()
    {
        return type;
    }

    /**
     * Maps type to an integer code, and an unlisted type keeps the starting value 5. type must be
     * non-null, because a switch on a null String throws NullPointerException. Example: "device"
     * gives 4 and "terminal_device" gives 8.
     */
    public int getTypeV1()
    {
        int result = 5;
        switch (type)
        {
            case "next_scene":
                result = 1;
                break;
            case "switch_scene":
                result = 2;
                break;
            case "push":
                result = 3;
                break;
            case "device":
                result = 4;
                break;
            case "phone":
                // The three lists are checked in this order, so an event id found in more than one
                // takes the first match. A "phone" action that matches none ends at 5, the same
                // code as an unknown type, and a reminder broadcast shares code 3 with "push".
                if (SceneUtil.ACTION_TYPE_PLAY_RECORDING.contains(eventId)) {
                    result = 6;
                } else if (SceneUtil.ACTION_TYPE_REMIND_BROADCAST.contains(eventId)) {
                    result = 3;
                } else if (SceneUtil.ACTION_TYPE_APP_SERVICE.contains(eventId)) {
                    result = 7;
                } else {
                    result = 5;
                }
                break;
            case "terminal_device":
                result = 8;
                break;
            default:
                break;
        }
        return result;
    }

    // 是否选择
    public int isSelectedV1()
    {
        // The encoding is inverted: selected gives 0 and unselected gives 1, while isSelectedV2
        // returns the raw flag.
        return selected ? 0 : 1;
    }

    public boolean isSelectedV2()
    {
        return selected;
    }

    public void setActionFormat(String actionFormat)
    {
        this.actionFormat = actionFormat;
    }

    public void setActionId(String actionId)
    {
        this.actionId = actionId;
    }

    public void setAdditionalConditionList(List<AdditionalCondition> additionalConditionList)
    {
        this.additionalConditionList = additionalConditionList;
    }

    public void setClientIdentity(String clientIdentity)
    {
        this.clientIdentity = clientIdentity;
    }

    public void setDelayMills(int delayMills)
    {
        this.delayMills = delayMills;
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

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
