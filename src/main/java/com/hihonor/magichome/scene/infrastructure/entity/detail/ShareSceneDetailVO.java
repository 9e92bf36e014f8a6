/*
 * Describes a shared scene for display: its identity, home, template origin, status and shortcut
 * settings, display flags, a deeplink, and three lists of global conditions, triggers and actions
 * typed by their capability. All state is private with one getter and setter per field and no
 * checks in the setters. isValid and isInvalid are the only methods with logic; they judge the
 * object by whether both the trigger and action lists hold entries. @Keep tells Android code
 * shrinking to keep the class, and toString prints every field.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.ConditionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * vo
 * 分享场景详情
 */
@Keep
public final class ShareSceneDetailVO {

    /**
     * 场景ID
     */
    private String sceneId;

    /**
     * 智慧场景名称
     */
    private String sceneName;

    /**
     * 家庭ID
     */
    private String homeId;

    /**
     * 图片链接
     */
    private String imageUrl;

    /**
     * 来自模版
     */
    private boolean fromTemplate;

    /**
     * 模版ID
     */
    private String templateId;

    /**
     * 执行者ID
     */
    private String executorId;

    /**
     * 时区
     */
    private String timeZone;

    /**
     * 状态,on开启，off关闭
     */
    private String status;

    /**
     * Stored as a plain string with no check on its value.
     */
    private String shortcut;

    /**
     * true:包含手动触发条件
     */
    private Boolean haveHandCondition;

    /**
     * true:包含自动触发条件
     */
    private Boolean haveAutoCondition;

    /**
     * 子场景ID
     */
    private String subSceneId;

    /**
     * 是否显示标识，默认false
     */
    private Boolean isShowFlag = false;

    private String wi;

    /**
     * 跳转链接
     */
    private String deeplink;

    /**
     * 是否显示原场景
     */
    private boolean showOriginalScene;

    /**
     * 场景中包含的全局条件集合
     */
    private List<ConditionVO<ConditionCapability>> globalConditionList;

    /**
     * 场景中包含的触发器集合
     */
    private List<TriggerVO<EventCapability>> triggerList;

    /**
     * 动作集合
     */
    private List<ActionVO<ActionCapability>> actionList;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ActionVO<ActionCapability>> getActionList() {
        return actionList;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getExecutorId() {
        return executorId;
    }

    /**
     * Global conditions take no part in isValid.
     */
    public List<ConditionVO<ConditionCapability>> getGlobalConditionList() {
        return globalConditionList;
    }

    /**
     * Boxed Boolean, null until set; unboxing the result to boolean when unset throws
     * NullPointerException.
     */
    public Boolean getHaveAutoCondition() {
        return haveAutoCondition;
    }

    /**
     * Like getHaveAutoCondition, this returns null unless a value was set.
     */
    public Boolean getHaveHandCondition() {
        return haveHandCondition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getImageUrl() {
        return imageUrl;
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

    /**
     * Accessor for isShowFlag; the getter and setter drop the is prefix, so bean-style tools see a
     * property named showFlag. Starts at false, not null.
     */
    public Boolean getShowFlag() {
        return isShowFlag;
    }

    /**
     * The field comment gives on and off as its values; the setter does not check them.
     */
    public String getStatus() {
        return status;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * Returns whatever string was set; no format is enforced here.
     */
    public String getTimeZone() {
        return timeZone;
    }

    public List<TriggerVO<EventCapability>> getTriggerList() {
        return triggerList;
    }

    public String getWi() {
        return wi;
    }
    /**
     * Primitive boolean, so it reads false until set.
     */
    public boolean isFromTemplate() {
        return fromTemplate;
    }

    /**
     * Exact negation of isValid: true when either triggerList or actionList is empty according to
     * ListUtil.
     */
    public boolean isInvalid() {
        return !isValid();
    }

    public boolean isShowOriginalScene() {
        return showOriginalScene;
    }

    /**
     * A shared scene counts as valid when both triggerList and actionList are non-empty according
     * to ListUtil.isNotEmpty; for example, two triggers and no actions gives false.
     * globalConditionList and all scalar fields are ignored.
     */
    public boolean isValid() {
        return ListUtil.isNotEmpty(triggerList) && ListUtil.isNotEmpty(actionList);
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setActionList(List<ActionVO<ActionCapability>> actionList) {
        this.actionList = actionList;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setFromTemplate(boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public void setGlobalConditionList(List<ConditionVO<ConditionCapability>> globalConditionList) {
        this.globalConditionList = globalConditionList;
    }

    public void setHaveAutoCondition(Boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    public void setHaveHandCondition(Boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * Accepts null, which replaces the default false.
     */
    public void setShowFlag(Boolean showFlag) {
        isShowFlag = showFlag;
    }

    public void setShowOriginalScene(boolean showOriginalScene) {
        this.showOriginalScene = showOriginalScene;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Setting an empty list here makes isValid return false.
     */
    public void setTriggerList(List<TriggerVO<EventCapability>> triggerList) {
        this.triggerList = triggerList;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    /**
     * Lists every field in declaration order; the lists print through their own toString, so long
     * trigger or action lists give long output.
     */
    @Override
    public String toString() {
        return "ShareSceneDetailVO{" +
                "sceneId='" + sceneId + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", homeId='" + homeId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fromTemplate=" + fromTemplate +
                ", templateId='" + templateId + '\'' +
                ", executorId='" + executorId + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", status='" + status + '\'' +
                ", shortcut='" + shortcut + '\'' +
                ", haveHandCondition=" + haveHandCondition +
                ", haveAutoCondition=" + haveAutoCondition +
                ", subSceneId='" + subSceneId + '\'' +
                ", isShowFlag=" + isShowFlag +
                ", wi='" + wi + '\'' +
                ", showOriginalScene=" + showOriginalScene +
                ", globalConditionList=" + globalConditionList +
                ", triggerList=" + triggerList +
                ", actionList=" + actionList +
                '}';
    }
}
