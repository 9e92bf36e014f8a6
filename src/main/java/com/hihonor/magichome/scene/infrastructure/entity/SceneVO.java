/*
 * Holds one whole scene as plain state: its identity, home, time zone and status, template origin,
 * executing device and shortcut. It also holds the global conditions, triggers and actions that
 * make up the scene, plus its close auto-execute settings. There is no logic here; every field has
 * one getter and one setter. The lists are stored and returned as the same references, so changes
 * made through a returned list show up in the scene. Support checks live on the TriggerVO and
 * ActionVO entries, not on the scene itself.
 */
package com.hihonor.magichome.scene.infrastructure.entity;

import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

import java.util.List;

/**
 * 场景
 */
public final class SceneVO {

    private String sceneId;

    private String sceneName;

    private String homeId;

    private String timeZone;

    // 状态
    private String status;

    // 是否来自场景模板
    private boolean fromTemplate;

    // 模板id
    private String templateId;

    // 生效设备id
    private String executorId;

    // 快捷键
    private String shortcut;

    // 全局条件
    private List<ConditionVO<ConditionCapability>> globalConditionList;

    // 触发器集合
    private List<TriggerVO<EventCapability>> triggerList;

    // 动作集合
    private List<ActionVO<ActionCapability>> actionList;

    // 关闭后自动执行类型
    private int closeAutoExeType;

    // 关闭后自动执行信息
    private String closeAutoExeInfo;

    /**
     * Kept as a string rather than a boolean; no parsing happens in this class.
     */
    private String execStatusSwitch;

    /**
     * Defaults to true, unlike fromTemplate, which starts false.
     */
    private boolean isFullMode = true;

    /**
     * Returns null until setActionList is called, so callers must check before iterating.
     */
    public List<ActionVO<ActionCapability>> getActionList() {
        return actionList;
    }

    public String getCloseAutoExeInfo() {
        return closeAutoExeInfo;
    }

    /**
     * Stays 0 until set, since the field has no initializer.
     */
    public int getCloseAutoExeType() {
        return closeAutoExeType;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public String getExecutorId() {
        return executorId;
    }

    /**
     * Uses the same ConditionVO type as the per-action and per-trigger conditions, but holds the
     * conditions that apply to the whole scene.
     */
    public List<ConditionVO<ConditionCapability>> getGlobalConditionList() {
        return globalConditionList;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Each entry can be checked on its own with TriggerVO.getSupportStatus; the list is null until
     * setTriggerList is called.
     */
    public List<TriggerVO<EventCapability>> getTriggerList() {
        return triggerList;
    }

    public boolean isFromTemplate() {
        return fromTemplate;
    }

    public boolean isFullMode() {
        return isFullMode;
    }

    public void setActionList(List<ActionVO<ActionCapability>> actionList) {
        this.actionList = actionList;
    }

    public void setCloseAutoExeInfo(String closeAutoExeInfo) {
        this.closeAutoExeInfo = closeAutoExeInfo;
    }

    public void setCloseAutoExeType(int closeAutoExeType) {
        this.closeAutoExeType = closeAutoExeType;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setFromTemplate(boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public void setFullMode(boolean fullMode) {
        isFullMode = fullMode;
    }

    public void setGlobalConditionList(List<ConditionVO<ConditionCapability>> globalConditionList) {
        this.globalConditionList = globalConditionList;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTriggerList(List<TriggerVO<EventCapability>> triggerList) {
        this.triggerList = triggerList;
    }
}
