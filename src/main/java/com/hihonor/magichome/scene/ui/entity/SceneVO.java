package com.hihonor.magichome.scene.ui.entity;

import java.util.List;

/**
 * 场景的 VO
 *
 */
public final class SceneVO {
    /**
     * sceneId
     */
    public String sceneId;

    /**
     * 业务id
     */
    public String executorId;

    /**
     * sceneName
     */
    public String sceneName;

    /**
     * homeId
     */
    public String homeId;

    /**
     * templateId
     */
    public String templateId;

    /**
     * trigger集合
     */
    public List<TriggerVO<EventCapability>> triggerList;

    /**
     * 条件的集合
     */
    public List<ConditionVO<ConditionCapability>> globalConditionList;

    /**
     * action
     */
    public List<ActionVO<ActionCapability>> actionList;

    /**
     * fromTemplate
     */
    public boolean fromTemplate;

    /**
     * 是否完整模式
     */
    public boolean isFullMode = true;

    /**
     * 时区
     */
    public String timeZone;

    /**
     * shortcut
     */
    public String shortcut;

    /**
     * 场景状态
     */
    public String status;

    /**
     * 默认构造方法
     */
    public SceneVO() {
    }

    /**
     * 获取 actionList属性
     *
     * @return actionList属性
     */
    public List<ActionVO<ActionCapability>> getActionList() {
        return actionList;
    }

    /**
     * 获取 executorId属性
     *
     * @return executorId属性
     */
    public String getExecutorId() {
        return executorId;
    }

    /**
     * 获取 globalConditionList属性
     *
     * @return globalConditionList属性
     */
    public List<ConditionVO<ConditionCapability>> getGlobalConditionList() {
        return globalConditionList;
    }

    /**
     * 获取 homeId属性
     *
     * @return homeId属性
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * 获取 sceneId属性
     *
     * @return sceneId属性
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 获取 sceneName属性
     *
     * @return sceneName属性
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * 获取 shortcut属性
     *
     * @return shortcut属性
     */
    public String getShortcut() {
        return shortcut;
    }

    /**
     * 获取 status属性
     *
     * @return status属性
     */
    public String getStatus() {
        return status;
    }

    /**
     * 获取 templateId属性
     *
     * @return templateId属性
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 获取 timeZone属性
     *
     * @return timeZone属性
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * 获取 triggerList属性
     *
     * @return triggerList属性
     */
    public List<TriggerVO<EventCapability>> getTriggerList() {
        return triggerList;
    }

    /**
     * 获取 fromTemplate属性
     *
     * @return fromTemplate属性
     */
    public boolean isFromTemplate() {
        return fromTemplate;
    }

    /**
     * 获取 isFullMode属性
     *
     * @return isFullMode属性
     */
    public boolean isFullMode() {
        return isFullMode;
    }

    /**
     * 设置 actionList属性变量
     *
     * @param actionList actionList属性变量
     */
    public void setActionList(List<ActionVO<ActionCapability>> actionList) {
        this.actionList = actionList;
    }

    /**
     * 设置 executorId属性变量
     *
     * @param executorId executorId属性变量
     */
    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    /**
     * 设置 fromTemplate属性变量
     *
     * @param fromTemplate fromTemplate属性变量
     */
    public void setFromTemplate(boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    /**
     * 设置 isFullMode属性变量
     *
     * @param fullMode isFullMode属性变量
     */
    public void setFullMode(boolean fullMode) {
        isFullMode = fullMode;
    }

    /**
     * 设置 globalConditionList属性变量
     *
     * @param globalConditionList globalConditionList属性变量
     */
    public void setGlobalConditionList(List<ConditionVO<ConditionCapability>> globalConditionList) {
        this.globalConditionList = globalConditionList;
    }

    /**
     * 设置 homeId属性变量
     *
     * @param homeId homeId属性变量
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * 设置 sceneId属性变量
     *
     * @param sceneId sceneId属性变量
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 设置 sceneName属性变量
     *
     * @param sceneName sceneName属性变量
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * 设置 shortcut属性变量
     *
     * @param shortcut shortcut属性变量
     */
    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * 设置 status属性变量
     *
     * @param status status属性变量
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置 templateId属性变量
     *
     * @param templateId templateId属性变量
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 设置 timeZone属性变量
     *
     * @param timeZone timeZone属性变量
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * 设置 triggerList属性变量
     *
     * @param triggerList triggerList属性变量
     */
    public void setTriggerList(List<TriggerVO<EventCapability>> triggerList) {
        this.triggerList = triggerList;
    }
}
