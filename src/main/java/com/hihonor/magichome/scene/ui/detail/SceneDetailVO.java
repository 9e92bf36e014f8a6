/*
 * Holds a scene's detail: its identity, home, template origin, status and flags, and its lists of
 * global conditions, triggers and actions typed by capability. It is a plain bean with a getter
 * and setter per field. It adds isValid and isInvalid, which judge completeness from the trigger
 * and action lists alone, and a toString for logging. @Keep stops code shrinking from removing or
 * renaming the class, which matters when its members are reached by reflection.
 */
package com.hihonor.magichome.scene.ui.detail;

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
 * 场景详情信息的VO
 */

@Keep
public final class SceneDetailVO {
    // 场景Id
    private String sceneId;
    /**
     * 场景名称
     */
    private String sceneName;
    private String homeId;
    private String imageUrl;
    /**
     * A primitive, so it reads false until set. Nothing in this class checks it against
     * templateId.
     */
    private boolean fromTemplate;
    private String templateId;
    private String timeZone;
    /**
     * Kept as a free-form string; this class enforces no set of allowed values.
     */
    private String status;
    private String shortcut;
    /**
     * 是否包含手动条件集合
     */
    private Boolean haveHandCondition;
    /**
     * 是否包含自动条件集合
     */
    private Boolean haveAutoCondition;
    private String subSceneId;
    /**
     * 是否支持自动化场景
     */
    private boolean isSupportAuto;
    /**
     * 是否展示的标志
     */
    private Boolean isShowFlag = Boolean.FALSE;
    private String wi;
    /**
     * 全局条件集合
     */
    private List<ConditionVO<ConditionCapability>> globalConditionList;
    /**
     * 场景触发器集合
     */
    private List<TriggerVO<EventCapability>> triggerList;
    /**
     * 动作集合
     */
    private List<ActionVO<ActionCapability>> actionList;
    private String executorId;
    private String execStatusSwitch;
    private String deeplink;
    /**
     * closeAutoExeType is a primitive int and reads 0 when never set. closeAutoExeInfo beside it
     * reads null.
     */
    private int closeAutoExeType;
    private String closeAutoExeInfo;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFromTemplate() {
        return fromTemplate;
    }

    public void setFromTemplate(boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Returns the wrapper as stored, so it can be true, false or null when never set. Callers that
     * unbox it need to handle null.
     */
    public Boolean getHaveHandCondition() {
        return haveHandCondition;
    }

    public void setHaveHandCondition(Boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    /**
     * Same three possible values as haveHandCondition: true, false or null.
     */
    public Boolean getHaveAutoCondition() {
        return haveAutoCondition;
    }

    public void setHaveAutoCondition(Boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    /**
     * The getter and setter drop the "is" prefix from the field name. Bean-style tools therefore
     * see this property as supportAuto.
     */
    public boolean isSupportAuto() {
        return isSupportAuto;
    }

    public void setSupportAuto(boolean supportAuto) {
        isSupportAuto = supportAuto;
    }

    /**
     * Returns Boolean.FALSE until a setter changes it, because the field starts at that value
     * rather than null. setShowFlag(null) can still make it null.
     */
    public Boolean getShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(Boolean showFlag) {
        isShowFlag = showFlag;
    }

    public String getWi() {
        return wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    /**
     * The list reference is returned and stored as is. Changes a caller makes to the list are
     * visible through this object.
     */
    public List<ConditionVO<ConditionCapability>> getGlobalConditionList() {
        return globalConditionList;
    }

    public void setGlobalConditionList(List<ConditionVO<ConditionCapability>> globalConditionList) {
        this.globalConditionList = globalConditionList;
    }

    public List<TriggerVO<EventCapability>> getTriggerList() {
        return triggerList;
    }

    public void setTriggerList(List<TriggerVO<EventCapability>> triggerList) {
        this.triggerList = triggerList;
    }

    public List<ActionVO<ActionCapability>> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionVO<ActionCapability>> actionList) {
        this.actionList = actionList;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getCloseAutoExeType() {
        return closeAutoExeType;
    }

    public void setCloseAutoExeType(int closeAutoExeType) {
        this.closeAutoExeType = closeAutoExeType;
    }

    public String getCloseAutoExeInfo() {
        return closeAutoExeInfo;
    }

    public void setCloseAutoExeInfo(String closeAutoExeInfo) {
        this.closeAutoExeInfo = closeAutoExeInfo;
    }

    /**
     * 判断 SceneDetailVO 是否有效
     */
    public boolean isValid() {
        // Needs both triggerList and actionList to be non-empty according to ListUtil;
        // globalConditionList plays no part. Example: one trigger, one action and no global
        // conditions gives true, while one trigger and zero actions gives false.
        return ListUtil.isNotEmpty(triggerList) && ListUtil.isNotEmpty(actionList);
    }

    /**
     * 判断 SceneDetailVO 是否无效
     */
    public boolean isInvalid() {
        // The exact negation of isValid, so a scene lacking either triggers or actions is invalid.
        return !isValid();
    }

    @Override
    public String toString() {
        // Prints the fields from sceneId through execStatusSwitch; isSupportAuto, deeplink,
        // closeAutoExeType and closeAutoExeInfo are not included. Most string values are wrapped
        // in single quotes, but executorId and execStatusSwitch are printed bare.
        return "SceneDetailVO{"
                + "sceneId='"
                + sceneId
                + '\''
                + ", sceneName='"
                + sceneName
                + '\''
                + ", homeId='"
                + homeId
                + '\''
                + ", imageUrl='"
                + imageUrl
                + '\''
                + ", fromTemplate="
                + fromTemplate
                + ", templateId='"
                + templateId
                + '\''
                + ", timeZone='"
                + timeZone
                + '\''
                + ", status='"
                + status
                + '\''
                + ", shortcut='"
                + shortcut
                + '\''
                + ", haveHandCondition="
                + haveHandCondition
                + ", haveAutoCondition="
                + haveAutoCondition
                + ", subSceneId='"
                + subSceneId
                + '\''
                + ", isShowFlag="
                + isShowFlag
                + ", wi='"
                + wi
                + '\''
                + ", globalConditionList="
                + globalConditionList
                + ", triggerList="
                + triggerList
                + ", actionList="
                + actionList
                + ", executorId="
                + executorId
                + ", execStatusSwitch="
                + execStatusSwitch
                + '}';
    }
}
