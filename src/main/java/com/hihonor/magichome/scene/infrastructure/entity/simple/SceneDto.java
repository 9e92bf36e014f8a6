/*
 * Describes one scene for display and exchange: identity and ownership fields, flags for its
 * conditions and automatic execution, and the list of SubScene entries that carry the conditions
 * and actions. The list adapter annotations mark name as the item's content and sceneId as its
 * key. Except for getStatusV1, which turns the status string into 1 or 0, each accessor reads or
 * writes its field directly. The class extends the data-binding BaseObservable class.
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;

import java.util.List;

@Keep
public class SceneDto extends BaseObservable {
    // 是否含有条件
    private boolean haveAutoCondition;
    /**
     * Stored as passed to setHaveHandCondition. Nothing in this class derives it from
     * subSceneList, and the same holds for haveAutoCondition.
     */
    private boolean haveHandCondition;
    private String subName;

    // 是否关闭自动执行
    private int closeAutoExeType;

    // 关闭自动执行相关信息
    private String closeAutoExeInfo;

    @Content
    private String name;
    private String executor;
    private String executorId;
    private String homeId;
    @Key
    private String sceneId;
    private int order;
    private int shortcut;
    /**
     * subBusinessType and subBusinessCode are stored independently, and neither setter touches the
     * other.
     */
    private String subBusinessType;
    private String subBusinessCode;
    private String status;
    private String timeZone;
    /**
     * fromTemplate and templateId are set separately, so templateId can hold a value while
     * fromTemplate is false, or the other way round.
     */
    private boolean fromTemplate;
    private String templateId;
    private String userId;
    private boolean involvingAPP;

    /**
     * Set and returned by reference, so edits to the returned list change this scene's sub-scenes.
     */
    private List<SubScene> subSceneList;

    public String getCloseAutoExeInfo()
    {
        return closeAutoExeInfo;
    }

    /**
     * An int code stored as given; this class gives its values no meaning.
     */
    public int getCloseAutoExeType()
    {
        return closeAutoExeType;
    }

    public String getExecutor()
    {
        return executor;
    }

    public String getExecutorId()
    {
        return executorId;
    }

    public String getHomeId()
    {
        return homeId;
    }

    public String getName()
    {
        return name;
    }

    public int getOrder()
    {
        return order;
    }

    public String getSceneId()
    {
        return sceneId;
    }

    /**
     * order and shortcut are ints, so they read 0 when never set.
     */
    public int getShortcut()
    {
        return shortcut;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Only the exact lowercase string "on" gives 1. "ON", "off" and null all give 0, because
     * "on".equals(null) returns false rather than throwing.
     */
    public int getStatusV1()
    {
        return "on".equals(status) ? 1 : 0;
    }

    public String getSubBusinessCode()
    {
        return subBusinessCode;
    }

    public String getSubBusinessType()
    {
        return subBusinessType;
    }

    public String getSubName()
    {
        return subName;
    }

    public List<SubScene> getSubSceneList()
    {
        return subSceneList;
    }

    public String getTemplateId()
    {
        return templateId;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public String getUserId()
    {
        return userId;
    }

    public boolean isFromTemplate()
    {
        return fromTemplate;
    }

    public boolean isHaveAutoCondition()
    {
        return haveAutoCondition;
    }

    public boolean isHaveHandCondition()
    {
        return haveHandCondition;
    }

    public boolean isInvolvingAPP()
    {
        return involvingAPP;
    }

    public void setCloseAutoExeInfo(String closeAutoExeInfo)
    {
        this.closeAutoExeInfo = closeAutoExeInfo;
    }

    public void setCloseAutoExeType(int closeAutoExeType)
    {
        this.closeAutoExeType = closeAutoExeType;
    }

    public void setExecutor(String executor)
    {
        this.executor = executor;
    }

    public void setExecutorId(String executorId)
    {
        this.executorId = executorId;
    }

    public void setFromTemplate(boolean fromTemplate)
    {
        this.fromTemplate = fromTemplate;
    }

    public void setHaveAutoCondition(boolean haveAutoCondition)
    {
        this.haveAutoCondition = haveAutoCondition;
    }

    public void setHaveHandCondition(boolean haveHandCondition)
    {
        this.haveHandCondition = haveHandCondition;
    }

    public void setHomeId(String homeId)
    {
        this.homeId = homeId;
    }

    public void setInvolvingAPP(boolean involvingAPP)
    {
        this.involvingAPP = involvingAPP;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setSceneId(String sceneId)
    {
        this.sceneId = sceneId;
    }

    public void setShortcut(int shortcut)
    {
        this.shortcut = shortcut;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSubBusinessCode(String subBusinessCode)
    {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType)
    {
        this.subBusinessType = subBusinessType;
    }

    public void setSubName(String subName)
    {
        this.subName = subName;
    }

    public void setSubSceneList(List<SubScene> subSceneList)
    {
        this.subSceneList = subSceneList;
    }

    public void setTemplateId(String templateId)
    {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
