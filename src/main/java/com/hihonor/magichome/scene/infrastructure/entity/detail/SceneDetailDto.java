/*
 * Holds one scene's details: its ID, home, user, name, order, status, executor, template origin,
 * shortcut flag, time zone, update time and a list of branches. Fields are public, and the getters
 * and setters offer a second way in. The branch list and the update time are copied by their
 * setters and getters, so changing a list or Date passed in or handed out does not change what
 * this object stores. Field access goes straight to the stored objects, and the branch list copy
 * is shallow: the SubSceneBO elements are shared.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * 场景模型
 */
public class SceneDetailDto {
    /**
     * 执行方式
     */
    public String executor;

    /**
     * 执行者ID
     */
    public String executorId;

    /**
     * 来自模板的场景
     */
    public Boolean fromTemplate;

    /**
     * 是否包含自动类型的触发条件
     */
    public Boolean haveAutoCondition;

    /**
     * 是否包含手动类型的触发条件
     */
    public Boolean haveHandCondition;

    /**
     * 场景所属家庭ID
     */
    public String homeId;

    /**
     * 场景名称
     */
    public String name;

    /**
     * 排列序号
     */
    public Integer order;

    /**
     * 场景ID
     */
    public String sceneId;

    /**
     * 是否加入桌面快捷方式
     */
    public String shortcut;

    /**
     * 场景状态
     */
    public String status;

    /**
     * 子场景名称
     */
    public String subName;

    /**
     * 分支
     */
    public List<SubSceneBO> subSceneList;

    /**
     * 场景模板ID
     */
    public String templateId;

    /**
     * 时区
     */
    public String timeZone;

    /**
     * 更新的时间
     */
    public Date updateTime;

    /**
     * 所属用户
     */
    public String userId;

    /**
     * 判断执行方式
     *
     * @return 执行方式
     */
    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    /**
     * 判断是否来自模板
     *
     * @return 是否模板
     */
    public Boolean getFromTemplate() {
        return fromTemplate;
    }

    public Boolean getHaveAutoCondition() {
        return haveAutoCondition;
    }

    public Boolean getHaveHandCondition() {
        return haveHandCondition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getShortcut() {
        return shortcut;
    }

    /**
     * 获取场景状态
     */
    public String getStatus() {
        return status;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * 获取子场景列表
     */
    public List<SubSceneBO> getSubSceneList() {
        // Returns a new ArrayList holding the stored branches, or a new empty list when the field
        // is null, so callers never get null. Adding to or removing from the returned list leaves
        // the stored list unchanged, but the SubSceneBO objects inside are the same instances.
        return Optional.ofNullable(subSceneList).map(e -> new ArrayList<>(subSceneList)).orElse(new ArrayList<>());
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Date getUpdateTime() {
        // Builds a new Date from the stored millisecond value, so calling setTime on the result
        // does not move the stored time. A null field stays null.
        return Optional.ofNullable(updateTime).map(u -> new Date(u.getTime())).orElse(null);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 设置场景执行方式
     */
    public void setExecutor(String executor) {
        this.executor = executor;
    }

    /**
     * 设置执行者ID
     */
    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    /**
     * 设置场景是否属于模板
     */
    public void setFromTemplate(Boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    /**
     * 是否包含自动触发条件
     */
    public void setHaveAutoCondition(Boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    /**
     * 是否含有手动触发条件
     */
    public void setHaveHandCondition(Boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    /**
     * 所属家庭
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * 设置场景名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置场景序号
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * 设置场景ID
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 是否加入桌面快捷方式
     */
    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * 设置场景状态
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置子场景名称
     */
    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * 设置子场景列表
     */
    public void setSubSceneList(List<SubSceneBO> list) {
        // Always replaces the field with a fresh ArrayList and copies the entries in. For example,
        // passing a list of two branches stores a new two-element list, and later adds to the
        // caller's list are not seen here. An empty argument leaves an empty, non-null list. A
        // null argument throws NullPointerException at isEmpty, after the field has already been
        // reset to an empty list.
        this.subSceneList = new ArrayList<>();
        if (!list.isEmpty()) {
            this.subSceneList.addAll(list);
        }
    }

    /**
     * 设置场景模板ID
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 设置时区
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * 设置更新时间
     */
    public void setUpdateTime(Date updateTime) {
        // Stores a new Date with the same millisecond value, so later changes to the caller's Date
        // do not reach this object. Passing null clears the stored time.
        if (Objects.nonNull(updateTime)) {
            this.updateTime = new Date(updateTime.getTime());
        } else {
            this.updateTime = null;
        }
    }

    /**
     * 设置场景用户
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
