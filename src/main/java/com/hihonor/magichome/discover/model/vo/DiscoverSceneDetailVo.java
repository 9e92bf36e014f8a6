/*
 * Holds the detail of a discover scene: its id, title, image URL, description, template and
 * executor ids, a custom scene type and an execution-status switch value. It also carries three
 * lists that wrap capabilities as scene-wide conditions, triggers and actions. Every accessor
 * reads or writes a field directly, with no copying or validation.
 */
package com.hihonor.magichome.discover.model.vo;

import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;

import java.io.Serializable;
import java.util.List;

/**
 * None of the fields is transient, so default serialization writes all of them, including the
 * three capability lists.
 */
public class DiscoverSceneDetailVo implements Serializable {
    private String sceneId;

    private String title;

    private String imageUrl;

    private String desc;

    private String templateId;

    private String executorId;

    /**
     * Scene-wide conditions, each a ConditionVO wrapping a ConditionCapability.
     */
    private List<ConditionVO<ConditionCapability>> globalConditionList;

    /**
     * Triggers, each a TriggerVO wrapping an EventCapability.
     */
    private List<TriggerVO<EventCapability>> triggerList;

    /**
     * Actions, each an ActionVO wrapping an ActionCapability.
     */
    private List<ActionVO<ActionCapability>> actionList;

    /**
     * The explicit null is the same as a reference field's default, so an unset switch reads as
     * null.
     */
    private String execStatusSwitch = null;

    private String customSceneType;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ActionVO<ActionCapability>> getActionList() {
        return actionList;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    /**
     * 获取desc
     *
     * @return 获取的desc值
     */
    public String getDesc() {
        return desc;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    /**
     * 获取executorId
     *
     * @return 获取的executorId值
     */
    public String getExecutorId() {
        return executorId;
    }

    /**
     * 获取globalConditionList
     *
     * @return 获取的globalConditionList值
     */
    public List<ConditionVO<ConditionCapability>> getGlobalConditionList() {
        // No copy is made here either, so callers share the stored list.
        return globalConditionList;
    }

    /**
     * 获取imageUrl
     *
     * @return 获取的imageUrl值
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取sceneId
     *
     * @return 获取的sceneId值
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 获取templateId
     *
     * @return 获取的templateId值
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 获取title
     *
     * @return 获取的title值
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取triggerList
     *
     * @return 获取的triggerList值
     */
    public List<TriggerVO<EventCapability>> getTriggerList() {
        // The stored list is shared with the caller, just as with the other two lists.
        return triggerList;
    }

    /**
     * 设置actionList
     *
     * @param actionList actionList
     */
    public void setActionList(List<ActionVO<ActionCapability>> actionList) {
        // The caller's list is kept as given, so later edits the caller makes to it show through
        // here.
        this.actionList = actionList;
    }

    /**
     * 设置customSceneType
     *
     * @param customSceneType customSceneType
     */
    public void setCustomSceneType(String customSceneType) {
        this.customSceneType = customSceneType;
    }

    /**
     * 设置desc
     *
     * @param desc desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 设置execStatusSwitch
     *
     * @param execStatusSwitch execStatusSwitch
     */
    public void setExecStatusSwitch(String execStatusSwitch) {
        // Any string, including null, is accepted without checks.
        this.execStatusSwitch = execStatusSwitch;
    }

    /**
     * 设置executorId
     *
     * @param executorId executorId
     */
    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    /**
     * 设置globalConditionList
     *
     * @param globalConditionList globalConditionList
     */
    public void setGlobalConditionList(List<ConditionVO<ConditionCapability>> globalConditionList) {
        // The list is stored by reference, as with the action list.
        this.globalConditionList = globalConditionList;
    }

    /**
     * 设置imageUrl
     *
     * @param imageUrl imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 设置sceneId
     *
     * @param sceneId sceneId
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 设置templateId
     *
     * @param templateId templateId
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 设置title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置triggerList
     *
     * @param triggerList triggerList
     */
    public void setTriggerList(List<TriggerVO<EventCapability>> triggerList) {
        // The list is stored by reference, as with the other two lists.
        this.triggerList = triggerList;
    }

    /**
     * toString
     *
     * @return String返回字符串
     */
    @Override
    public String toString() {
        // The output runs from sceneId through actionList but leaves out execStatusSwitch and
        // customSceneType. The lists print through their own toString, and null fields print as
        // null.
        return "DiscoverSceneDetailVo{" +
                "sceneId='" + sceneId + '\'' +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", templateId='" + templateId + '\'' +
                ", executorId='" + executorId + '\'' +
                ", globalConditionList=" + globalConditionList +
                ", triggerList=" + triggerList +
                ", actionList=" + actionList +
                '}';
    }
}
