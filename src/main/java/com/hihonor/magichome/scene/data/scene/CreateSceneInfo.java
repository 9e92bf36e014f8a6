/*
 * Carries the data for creating or describing a scene: home and people strings, naming, template
 * and time zone strings, a logic string, three int flags, an EffectivePeriod, and lists of
 * conditions and actions. Every field is set and read through its own accessor with no validation,
 * so callers fill it field by field after the no-argument constructor. Strings, the period and the
 * lists start as null, and the ints start as 0 until set.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;

import java.util.List;

@Keep
public class CreateSceneInfo {
    private String homeId;
    private String creator;
    private String author;
    private String executor;
    private String nameType;
    private String sceneId;
    private String templateId;
    private String timeZone;
    private String sceneName;
    private String sceneSubName;
    private String logic;
    private String imageUrl;
    private String ruleType;
    /**
     * shortcut, status and order are plain ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int shortcut;
    private int status;
    private int order;
    private EffectivePeriod effectivePeriod;
    /**
     * Conditions use ConditionUiInfo2, while actions use ActionUiInfo, the same action type that
     * Content holds.
     */
    private List<ConditionUiInfo2> conditions;
    private List<ActionUiInfo> actions;

    public CreateSceneInfo() {
    }

    public List<ActionUiInfo> getActions() {
        return actions;
    }

    public String getAuthor() {
        return author;
    }

    public List<ConditionUiInfo2> getConditions() {
        return conditions;
    }

    public String getCreator() {
        return creator;
    }

    public EffectivePeriod getEffectivePeriod() {
        return effectivePeriod;
    }

    public String getExecutor() {
        return executor;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogic() {
        return logic;
    }

    public String getNameType() {
        return nameType;
    }

    public int getOrder() {
        return order;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneSubName() {
        return sceneSubName;
    }

    public int getShortcut() {
        return shortcut;
    }

    public int getStatus() {
        return status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Stores the caller's list reference as given, so later edits the caller makes to that list
     * change this object too; null is accepted.
     */
    public void setActions(List<ActionUiInfo> actions) {
        this.actions = actions;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setConditions(List<ConditionUiInfo2> conditions) {
        this.conditions = conditions;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Stores the period reference without cloning it, so setters called later on that
     * EffectivePeriod are seen here.
     */
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneSubName(String sceneSubName) {
        this.sceneSubName = sceneSubName;
    }

    public void setShortcut(int shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        // Builds one line of text, starting with SceneInfo{, that covers most fields; nameType,
        // sceneId, templateId and sceneSubName are not included, and null fields print as null.
        return "SceneInfo{" + "homeId='" + homeId + '\'' + ", sceneName='" + sceneName + '\'' + ",imageUrl='" + imageUrl
                + '\'' + ", timeZone='" + timeZone + '\'' + ", logic='" + logic + '\'' + ", creator='" + creator
                + '\'' + ", author='" + author + '\'' + ", executor='" + executor + '\'' + ", status=" + status
                + ", shortcut=" + shortcut + ", order=" + order + ", effectivePeriod=" + effectivePeriod
                + ", ruleType=" + ruleType + ", conditions=" + conditions + ", actions=" + actions + '}';
    }
}
